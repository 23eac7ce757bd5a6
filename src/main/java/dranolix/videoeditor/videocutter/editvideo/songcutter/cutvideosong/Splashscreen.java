/*
 * Runs the launch screen: it counts launches in preferences, wires buttons to two home screens and
 * to store pages, records the screen size in AppState and schedules a daily broadcast to
 * AlarmReceiver. When a network is connected it requests the same promo JSON twice with Volley.
 * One response fills the static ad lists that GridAdAdapter and GridAdHolder read by position for
 * a three-column grid. The other fills AppState's more-app and top-ad lists and shows a pulsing
 * top banner. Entries for this app's own package or for packages already installed are filtered
 * out with isPackageInstalled, and every store link goes through openMarket or the same
 * market-then-web fallback.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AdScreen;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AlarmReceiver;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

public class Splashscreen extends Activity {

	/**
	 * Opened in onCreate and used only there to keep the launch counter.
	 */
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Holds the stored count plus one once onCreate has run, so the first launch stores 1.
	 */
	long timesAppOpened = 0;
	/**
	 * Entries whose "sloatid" equals this value feed the top banner lists in AppState.
	 */
	final int topAdSlotId = 36;
	/**
	 * Static so code outside this activity can post to it; each onCreate replaces it with a
	 * handler bound to the newest instance.
	 */
	public static Handler uiHandler;
	public static String appName;
	InterstitialAd interstitialAd;
	
	private String categoryUrl = "http://www.promo-server.example/Adminpanel/CategoryJson.php?category";
	private String productUrl = "http://www.promo-server.example/Adminpanel/CategoryJson.php?product&id=";
	/**
	 * Prefixed to each entry's "image" field to build the full image URL that Picasso loads.
	 */
	String imageBaseUrl = "http://www.promo-server.example/Adminpanel/image/";
	/**
	 * Both network requests in onCreate fetch this same address and parse the reply as a JSON
	 * array.
	 */
	private String adzUrl = "http://www.promo-server.example/Adminpanel/CategoryJson.php?adz";
	private String playStoreUrl = "https://play.google.com/store/apps/details?id=";
	/**
	 * Column count for the GridLayoutManager of the ad grid.
	 */
	int gridColumns = 3;
	/**
	 * Entries whose "sloatid" equals this value go into the grid lists below.
	 */
	int gridSlotId = 9;
	/**
	 * The three lists are parallel: one index refers to the same entry's image, name and package,
	 * because each entry is appended to all three in one step.
	 */
	public static ArrayList<String> adImageUrls = new ArrayList<String>();
	public static ArrayList<String> adNames = new ArrayList<String>();
	public static ArrayList<String> adUrls = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splashscreen);
		
		// Private preferences file that holds the launch counter; getLong falls back to 0 when the
		// key has never been written.
		prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        timesAppOpened = prefs.getLong("num_of_times_app_opened", 0);
        // increment by one and store
        timesAppOpened = timesAppOpened + 1;
        prefsEditor.putLong("num_of_times_app_opened", timesAppOpened);
        // commit writes synchronously, so the new count is on disk before the rest of onCreate
        // runs.
        prefsEditor.commit();
        
        // message 111 closes this screen
        uiHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
            	
                if (msg.what == 111) {
					finish();
				}
            	
                return false;
            }
            
        });
		
        // Starts HomeScreen without finishing this activity, so back from there returns here.
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(Splashscreen.this, HomeScreen.class);
				startActivity(i);
		
			}
		});
        
        
        // Same as the start button but opens HomeScreenAudio.
        findViewById(R.id.starttwo).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(Splashscreen.this, HomeScreenAudio.class);
				startActivity(i);
		
			}
		});
		
		((NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		
		appName = getResources().getString(R.string.app_name);		
		
		
		// getPackageInfo succeeds only for a package present on the device; in that case the promo
		// frame is hidden.
		if(isPackageInstalled("dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong")) {
			
			findViewById(R.id.myappadframe).setVisibility(View.GONE);
		}
		
		
		findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					Uri uri = Uri.parse("market://details?id=" + "dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong");
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong")));
					}
					
			}
		});
		
		// Same store link and fallback as button3.
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					Uri uri = Uri.parse("market://details?id=" + "dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong");
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong")));
					}
					
			}
		});
		

		// Same store link and fallback as button3.
		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					Uri uri = Uri.parse("market://details?id=" + "dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong");
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
					try {
						startActivity(goToMarket);
					} catch (ActivityNotFoundException e) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + "dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong")));
					}
					
			}
		});
		
		
		// Screen size goes into AppState before any network reply arrives, since the grid and
		// banner size views from it; at 1080 px wide the grid icons are 1080/5 = 216 px square.
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		
		AppState.screenWidth = displaymetrics.widthPixels;
		AppState.screenHeight = displaymetrics.heightPixels;
		
		// Nothing is requested offline, and the empty error listener means a failed request leaves
		// the grid without an adapter.
		if (isNetworkAvailable() == true) {
			 StringRequest request = new StringRequest(adzUrl, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// A JSONException on any entry jumps to the catch, so the lists keep
							// the entries added so far and the RecyclerView setup below is
							// skipped.
							JSONArray imageArray = new JSONArray(response);
							// The lists are static, so a new launch replaces what an earlier one added.
							adNames.clear();
							adImageUrls.clear();
							adUrls.clear();
							
							for (int i = 0; i < imageArray.length(); i++) {
								JSONObject jsonobject = imageArray.getJSONObject(i);
								
								System.out.println("JSON...i = " + i +" jsonobject  = "+ jsonobject.toString());

								// The "url" field is a package name; it is compared with this
								// app's package and later used to build store links.
								if(!jsonobject.getString("url").equals(getPackageName())){

										// Only entries in the grid slot whose package is not
										// installed are kept, so the grid may end up with zero
										// items.
										if(jsonobject.getInt("sloatid") == gridSlotId) {
											
											if(!isPackageInstalled(jsonobject.getString("url"))){
												

											adNames.add(jsonobject.getString("name"));
											adImageUrls.add(imageBaseUrl + jsonobject.getString("image"));
											adUrls.add(jsonobject.getString("url"));
									}
								}
									}
							}

								

							// The grid is set up only after the loop has filled the lists; its
							// item count is the size of adImageUrls.
							GridLayoutManager lLayout = new GridLayoutManager(Splashscreen.this, gridColumns);

							RecyclerView rView = (RecyclerView)findViewById(R.id.recyler_grid_ads);
							rView.setHasFixedSize(true);
							rView.setLayoutManager(lLayout);

							GridAdAdapter rcAdapter = new GridAdAdapter(Splashscreen.this, adImageUrls);
							rView.setAdapter(rcAdapter);

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}}, new Response.ErrorListener() {
				public void onErrorResponse(VolleyError error) {}
			});
			// Each request builds its own Volley queue with newRequestQueue.
			Volley.newRequestQueue(Splashscreen.this).add(request);
		}
		// DAY_OF_MONTH is 1 to 31; the saved value is overwritten only when it differs, so it is
		// written at most once per day.
		int date = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		
		
		if (Preferencemanager.getSavedDate() != date) {
			Preferencemanager.setSavedDate(date);

			System.out.println(">>>>>alarm....get date of saved in shared preferences =" + Preferencemanager.getSavedDate());
	        
		}
		// daily alarm at 21:00
		Calendar calender = Calendar.getInstance();

		// The time is set to today at 21:00, or to tomorrow at 21:00 once that moment has passed.
		calender.set(Calendar.HOUR_OF_DAY, 21);
		calender.set(Calendar.MINUTE, 0);
		calender.set(Calendar.SECOND, 0);
		if (calender.getTimeInMillis() <= System.currentTimeMillis()) {
			calender.add(Calendar.DAY_OF_MONTH, 1);
		}

		Intent alarm = new Intent(Splashscreen.this, AlarmReceiver.class);
		
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every launch,
		// so setRepeating replaces the earlier alarm instead of adding another.
		PendingIntent pending = PendingIntent.getBroadcast(Splashscreen.this, 0, alarm, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager am = (AlarmManager)  getSystemService(Activity.ALARM_SERVICE);

		// RTC_WAKEUP fires at wall-clock time and wakes the device, then repeats every
		// INTERVAL_DAY.
		am.setRepeating(AlarmManager.RTC_WAKEUP, calender.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pending);
		
		if(isNetworkAvailable() == true){
		
		// Second request to the same address; it fills AppState's lists, clearing all six first so
		// entries from an earlier launch don't remain.
		StringRequest strq = new StringRequest(adzUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				
				try {
					JSONArray imageArray = new JSONArray(response);
					AppState.moreAppNames.clear();
					AppState.moreAppImageUrls.clear();
					AppState.moreAppPackages.clear();
					AppState.topAdNames.clear();
					AppState.topAdImageUrls.clear();
					AppState.topAdPackages.clear();
					
					for (int i = 0; i < imageArray.length(); i++) {
						JSONObject jsonobject = imageArray.getJSONObject(i);
						
						System.out.println("JSON...i = " + i +" jsonobject  = "+ jsonobject.toString());

						if(!jsonobject.getString("url").equals(getPackageName())){
							// The slot-35 check and the topAdSlotId check below are separate ifs,
							// not else-if, so each entry is tested against both slots.
							if(jsonobject.getInt("sloatid") == 35) {

								if(!isPackageInstalled(jsonobject.getString("url"))) {
								// A missing name or image field is caught here, so the loop moves
								// on to the next entry.
								try {
								
								AppState.moreAppNames.add(jsonobject.getString("name"));
								AppState.moreAppImageUrls.add(imageBaseUrl + jsonobject.getString("image"));
								AppState.moreAppPackages.add(jsonobject.getString("url"));
								
								
								}catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
							
							if(jsonobject.getInt("sloatid") == topAdSlotId) {
								if(!isPackageInstalled(jsonobject.getString("url"))) {
								try {
									
									AppState.topAdNames.add(jsonobject.getString("name"));
									AppState.topAdImageUrls.add(imageBaseUrl + jsonobject.getString("image"));
									AppState.topAdPackages.add(jsonobject.getString("url"));
							
									try {
										// The broad catch below covers any failure while finding
										// or resizing these views, so one bad entry doesn't stop
										// the loop.
										LinearLayout ln = (LinearLayout) findViewById(R.id.lineartopAd);
										ln.setVisibility(View.VISIBLE);
										
										
										// topAdCount is at least 1 because an entry was just added, so
										// nextInt(topAdCount) has a valid bound. The pick is redone for
										// every matching entry, so the last slot-36 entry
										// processed sets the banner text, image and click target.
										final int topAdCount = AppState.topAdNames.size();
										final int randomInt = new Random().nextInt(topAdCount);
										
										System.out.println("come or not....." + AppState.topAdNames.get(randomInt));
										System.out.println("come or not,,iiii....." + AppState.topAdImageUrls.get(randomInt));
										
										final TextView tv = (TextView) findViewById(R.id.topadname);
										tv.setVisibility(View.VISIBLE);
										final ImageView iv = (ImageView) findViewById(R.id.topadicon);
										
										final TextView buttonTv = (TextView) findViewById(R.id.topadsinstall);
										buttonTv.setVisibility(View.VISIBLE);
										// Starts the endless pulse from setAlphaAnimation on the
										// install label.
										setAlphaAnimation(buttonTv);
										
										final LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) iv.getLayoutParams();
										// Icon is a square one fifth of the screen width and the
										// label is width/4 by width/8; at 1080 px that is 216 px
										// and 270 by 135 px.
										params1.width =AppState.screenWidth/5;
										params1.height =AppState.screenWidth/5;
										
										final LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) buttonTv.getLayoutParams();
										params2.width =AppState.screenWidth/4;
										params2.height =AppState.screenWidth/8;
										
										Picasso.with(Splashscreen.this).load(AppState.topAdImageUrls.get(randomInt)).into(iv, null);
										
										tv.setText(AppState.topAdNames.get(randomInt));
										
										
										// The listener captures randomInt, so a tap opens the
										// package at the same index as the name and icon shown.
										ln.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												openMarket(AppState.topAdPackages.get(randomInt));
											}
										});
										
										
									} catch (Exception e) {
										e.printStackTrace();
									}
									
								
								}catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {}
		});
		Volley.newRequestQueue(Splashscreen.this).add(strq);
		}
		
		// Initialises the StartApp SDK with the id from string resources after all views and
		// requests are set up.
		StartAppSDK.init(Splashscreen.this, getResources().getString(R.string.StartAppId), true);
	}

	/**
	 * Gets its item count from the list passed in, but reads names and image URLs from the static
	 * lists at the same position.
	 */
	public class GridAdAdapter extends RecyclerView.Adapter {
		private Context context;
		ArrayList<String> imageUrls = new ArrayList<String>();

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
			// Inflated with a null parent; GridAdHolder then sets the card size directly.
			View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.gridview_item_ads, null);
			GridAdHolder imageViewHolder = new GridAdHolder(v);
			return imageViewHolder;
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

			final GridAdHolder holder = (GridAdHolder) viewHolder;

			holder.gridName.setText(adNames.get(position));
			
			// Images are resized to a square one fifth of the screen width; onlyScaleDown keeps
			// smaller images from being enlarged, and noFade shows them at once.
			final int imageHeight = AppState.screenWidth /5;
			final int imageWidth = AppState.screenWidth /5;
			
			System.out.println("JSON..URL....seting ....position = " + position + "::...url... = " + adImageUrls.get(position));

			Picasso.with(context).load(adImageUrls.get(position))
            .resize(imageWidth, imageHeight)
            .centerCrop()
            .onlyScaleDown()
            .noFade()
            .into(holder.gridImage, null);
		}
		

		public GridAdAdapter(Context mainActivity, ArrayList<String> imageUrls) {
			this.context = mainActivity;
			this.imageUrls = imageUrls;
		}

		@Override
		public int getItemCount() {
			System.out.println("JSON....url lenth = " + this.imageUrls.size() );
			return this.imageUrls.size();

		}
	}

	/**
	 * Holds one grid cell and opens the store page for the entry at its adapter position on tap.
	 */
	public class GridAdHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

		TextView gridName;
		ImageView gridImage;
		CardView gridCard;

		public GridAdHolder(View view) {
			super(view);
			view.setOnClickListener(this);


			gridImage = (ImageView) view.findViewById(R.id.android_gridview_image_ads);
			gridName = (TextView) view.findViewById(R.id.appname_gridview_ads);
			gridCard = (CardView) view.findViewById(R.id.card_view_ads_item);

			
			// The cast needs the card's parent in the item layout to be a FrameLayout; at 1080 px
			// the card is 308 by 322 px after int truncation.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) gridCard.getLayoutParams();
			params.width =(int)(AppState.screenWidth / 3.5);
			params.height = (int)(AppState.screenWidth /3.35);
		}

		@Override
		public void onClick(View v) {

			int myPosition = getAdapterPosition();
			openMarket(adUrls.get(myPosition));
		}
	}

	/**
	 * Fades between 0.6 and full opacity, 300 ms each way, reversing endlessly, so one full pulse
	 * takes 600 ms.
	 */
	public void setAlphaAnimation(View view) {

		final AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
		alphaAnimation.setDuration(300);
		alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
		alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
		view.startAnimation(alphaAnimation);
	}


	/**
	 * Takes a View so it can serve as a click handler; it opens the store page of a fixed package.
	 */
	public void gotopro(View view)
	{
		openMarket("com.universaldream.musiceditor.mp3editorpro.songcutterpro");
	}

	final void openMarket(String packageString) {
				
			Uri uri = Uri.parse("market://details?id=" + packageString);
			Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
			goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
			
			try {
				startActivity(goToMarket);
			} catch (ActivityNotFoundException e) {				
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageString)));
				
			}		
	
		}
	
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
	 * turned into false.
	 */
	final boolean isPackageInstalled(String packageName) {

        PackageManager packageManager = getPackageManager();
        boolean installed = false;
        
        try {

           packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
           installed = true;
        } catch (PackageManager.NameNotFoundException e) { installed = false; }
        
        return installed;
     }
	
	/**
	 * getActiveNetworkInfo returns null when there is no default network, so this returns false
	 * then.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	
	/**
	 * super is not called, so back never just closes this screen: online it opens AdScreen,
	 * offline it asks for confirmation first.
	 */
	@Override
	public void onBackPressed() {
		
			if (isNetworkAvailable() == true) {

				Intent i = new Intent(Splashscreen.this, AdScreen.class);
				startActivity(i);

			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(true);
				builder.setMessage(R.string.sure_exit);
				builder.setPositiveButton(R.string.alert_yes_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// On confirmation the activity finishes and the process is killed, which
						// ends every part of the app.
						finish();
						Process.killProcess(Process.myPid());

					}
				});
				builder.setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(interstitialAd != null) {		
			interstitialAd = null;		
		}
	}
}
