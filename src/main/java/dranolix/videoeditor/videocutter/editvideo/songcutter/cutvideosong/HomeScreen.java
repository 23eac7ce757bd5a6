/*
 * Home screen activity that sizes its menu buttons to the display, sends each button tap to video
 * capture, gallery picking, saved work, settings, rating or sharing, and fills a promotion area
 * with other apps. A recorded or picked video returns through onActivityResult, which turns the
 * returned Uri into a file path and hands it to TrimmerActivity. Gallery access first passes a
 * read-storage permission check, and the grant callback calls openGallery again. When a network is
 * connected, onCreate fetches a JSON list of promoted apps with Volley and keeps the entries for
 * one slot that are not installed. The grid shows them from three parallel lists that the adapter
 * and holder read by position, while screen size, the video directory and the rate flag live in
 * static fields of AppState.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppSettings;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Setting;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.util.FileUtils;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

/**
 * The activity is the listener for its own menu frames, and onClick compares the tapped view
 * against the stored frame fields to choose the action.
 */
public class HomeScreen extends AppCompatActivity implements View.OnClickListener {


    /**
     * Set in onCreate from isNetworkAvailable. Because it is static, it holds the result from the
     * most recent creation of this screen, shared across instances.
     */
    public static boolean isOnline = false;
    /**
     * Request code shared by the camera capture and the gallery chooser, so both results reach the
     * same branch of onActivityResult.
     */
    private static int videoRequestCode = 1;
    private static int permissionRequestCode = 2;



    /**
     * Opens this app's store listing, trying the market scheme first and falling back to the web
     * page when no activity handles that scheme. Setting AppState.rateVariable to 1 makes onResume
     * call StartAppAd.showAd once the user comes back.
     */
    protected void rateUs() {
        final String appPackageName = getPackageName();
        AppState.rateVariable = 1;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (android.content.ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Builds a plain-text invitation holding the app name and this package's store web link, then
     * lets the user pick the receiving app from a chooser.
     */
    private void shareApp() {
        String shareBody = null;

        String apptitleName = getResources().getString(R.string.app_name);
        shareBody = "Hey,I'm using this " + apptitleName + " app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Share via..."));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

       
    }

    FrameLayout shareLayout;
    FrameLayout moreAppsLayout;
    FrameLayout myWorkLayout;
    FrameLayout cameraLayout;
    FrameLayout galleryLayout;
    FrameLayout rateUsLayout;
    FrameLayout settingLayout;
    /**
     * Display size in pixels, read at the start of onCreate. Every layout size below and scale()
     * derive from these, so they must be set before any sizing code runs.
     */
    int screenWidth;
    int screenHeight;
    SharedPreferences spf;
    SharedPreferences.Editor editor;
    private String permissionTag = "Marshmallow Permission";
    /**
     * r draws the value c in onClick, and c decides whether a tap on the more-apps frame shows an
     * ad.
     */
    Random r = new Random();
    int c = 0;
    AppSettings appSettings = AppSettings.getInstance();

    /**
     * Loaded from the MyPreferences file in onCreate, together with isRated.
     */
    long numOfTimesAppOpened = 0;
    boolean isRated = false;
    AppState appState = AppState.getInstance();


    private AdView adView;

    /**
     * Parallel lists filled from the ad response, where index i of each describes the same app
     * (name, full image URL, package). They must always be appended together so that a grid
     * position selects matching entries.
     */
    ArrayList<String> adImageUrls = new ArrayList<String>();
    ArrayList<String> adAppNames = new ArrayList<String>();
    ArrayList<String> adAppUrls = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features can't be requested once content is added, so this must come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final Window win = getWindow();
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_home_screen);

        // Sizes below are scaled from a 720 x 1280 reference: a value v becomes screenWidth * v /
        // 720 horizontally or screenHeight * v / 1280 vertically, with integer division
        // truncating.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;


        LinearLayout fl = (LinearLayout) findViewById(R.id.viewframe);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) fl
                .getLayoutParams();
        // Pushes the menu column down by 280/1280 of the height, e.g. 420 px on a 1920 px tall
        // display. The cast requires viewframe's parent to be a RelativeLayout.
        rl.topMargin = (screenHeight * 280) / 1280;


        // Each frame registers the activity as its click listener, and onClick tells the frames
        // apart by reference.
        shareLayout = (FrameLayout) findViewById(R.id.frmShareWithFriends);
        shareLayout.setOnClickListener(this);

        moreAppsLayout = (FrameLayout) findViewById(R.id.frmmoreapp);
        moreAppsLayout.setOnClickListener(this);

        cameraLayout = (FrameLayout) findViewById(R.id.frmOpenCamera);
        cameraLayout.setOnClickListener(this);


        galleryLayout = (FrameLayout) findViewById(R.id.frmOpenGallery);
        galleryLayout.setOnClickListener(this);


        myWorkLayout = (FrameLayout) findViewById(R.id.frmmywork);
        myWorkLayout.setOnClickListener(this);


        settingLayout = (FrameLayout) findViewById(R.id.frmsetting);
        settingLayout.setOnClickListener(this);

        rateUsLayout = (FrameLayout) findViewById(R.id.frmRateUs);
        rateUsLayout.setOnClickListener(this);


        // Getting the sizes to set dimensions to the user launchable
        // component
        int cameraOuterWidth = (screenWidth * 500) / 720;
        // Keeps the 500:80 aspect ratio, so on a 1080 px wide screen the camera frame is 750 x 120
        // px.
        int cameraOuterHeight = (cameraOuterWidth * 80) / 500;
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) cameraLayout
                .getLayoutParams();
        lp1.width = cameraOuterWidth;
        lp1.height = cameraOuterHeight;

        // Icon side is 60/720 of the width (90 px at 1080) with a left margin of half that (45
        // px). The label starts at 120/720 of the width (180 px), clear of the icon's right edge
        // at 135 px.
        int cameraInnerDim = (screenWidth * 60) / 720;
        FrameLayout.LayoutParams lp2 = (FrameLayout.LayoutParams) findViewById(R.id.ivCamera)
                .getLayoutParams();
        lp2.height = cameraInnerDim;
        lp2.width = cameraInnerDim;
        lp2.leftMargin = (cameraInnerDim * 30) / 60;
        TextView tvCamera = (TextView) findViewById(R.id.tvCamera);
        // Text size is in raw pixels from scale(), so 44 becomes 66 px at 1080 px wide,
        // independent of the user's font scale setting.
        tvCamera.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(44));
        FrameLayout.LayoutParams lpCam = (FrameLayout.LayoutParams) tvCamera
                .getLayoutParams();
        lpCam.leftMargin = (screenWidth * 120) / 720;

        // Gallery frame is wider than the camera frame (550 vs 500 units) but keeps the same
        // 80-unit height, giving 825 x 120 px at 1080 px.
        int galleryOuterWidth = (screenWidth * 550) / 720;
        int galleryOuterHeight = (galleryOuterWidth * 80) / 550;
        LinearLayout.LayoutParams lp3 = (LinearLayout.LayoutParams) galleryLayout
                .getLayoutParams();
        lp3.width = galleryOuterWidth;
        lp3.height = galleryOuterHeight;
        lp3.topMargin = (screenHeight * 12) / 1280;

        int galleryInnerDim = (screenWidth * 60) / 720;
        FrameLayout.LayoutParams lp4 = (FrameLayout.LayoutParams) findViewById(R.id.ivGallery)
                .getLayoutParams();
        lp4.height = galleryInnerDim;
        lp4.width = galleryInnerDim;
        lp4.leftMargin = (galleryInnerDim * 30) / 60;
        TextView tvGallery = (TextView) findViewById(R.id.tvGallery);
        tvGallery.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(44));
        FrameLayout.LayoutParams lpGal = (FrameLayout.LayoutParams) tvGallery
                .getLayoutParams();
        lpGal.leftMargin = (screenWidth * 120) / 720;

        View vSeperator = findViewById(R.id.vSeperator);
        LinearLayout.LayoutParams lp5 = (LinearLayout.LayoutParams) vSeperator
                .getLayoutParams();
        // Separator thickness divides the width by 1280, which gives 3 px at 1080 px wide after
        // integer division (4320 / 1280 = 3.375).
        lp5.height = (screenWidth * 4) / 1280;
        lp5.bottomMargin = (screenHeight * 20) / 1280;
        lp5.topMargin = (screenHeight * 40) / 1280;
        lp5.rightMargin = (screenWidth * 100) / 720;
        lp5.leftMargin = (screenWidth * 100) / 720;

        // My-work frame repeats the gallery frame's geometry and icon and label placement.
        int mywOuterWidth = (screenWidth * 550) / 720;
        int mywOuterHeight = (mywOuterWidth * 80) / 550;
        LinearLayout.LayoutParams mywlp1 = (LinearLayout.LayoutParams) myWorkLayout
                .getLayoutParams();
        mywlp1.width = mywOuterWidth;
        mywlp1.height = mywOuterHeight;

        int mywInnerDim = (screenWidth * 60) / 720;
        FrameLayout.LayoutParams mywlp2 = (FrameLayout.LayoutParams) findViewById(R.id.ivmywork)
                .getLayoutParams();
        mywlp2.height = mywInnerDim;
        mywlp2.width = mywInnerDim;
        mywlp2.leftMargin = (mywInnerDim * 30) / 60;
        TextView tvmywork = (TextView) findViewById(R.id.tvmywork);
        tvmywork.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(44));
        FrameLayout.LayoutParams mywlp3 = (FrameLayout.LayoutParams) tvmywork
                .getLayoutParams();
        mywlp3.leftMargin = (screenWidth * 120) / 720;


        int settingOuterWidth = (screenWidth * 520) / 720;
        int settingOuterHeight = (settingOuterWidth * 80) / 520;
        LinearLayout.LayoutParams settingslp1 = (LinearLayout.LayoutParams) settingLayout
                .getLayoutParams();
        // Secondary buttons take 60% of a 520-unit width, so at 1080 px the frame is 780 * 0.6 =
        // 468 px wide and 120 px tall.
        settingslp1.width = (int) (settingOuterWidth * 0.6);
        settingslp1.height = settingOuterHeight;
        settingslp1.topMargin = (12 * screenHeight) / 1280;

        int settingInnerDim = (screenWidth * 60) / 720;
        FrameLayout.LayoutParams settingslp2 = (FrameLayout.LayoutParams) findViewById(R.id.ivsetting)
                .getLayoutParams();
        settingslp2.height = settingInnerDim;
        settingslp2.width = settingInnerDim;
        settingslp2.leftMargin = (settingInnerDim * 30) / 60;
        TextView tvsetting = (TextView) findViewById(R.id.tvsetting);
        // Secondary labels use the smaller 35-unit text, 52 px at 1080 px wide.
        tvsetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(35));
        FrameLayout.LayoutParams settingslp3 = (FrameLayout.LayoutParams) tvsetting
                .getLayoutParams();
        settingslp3.leftMargin = (screenWidth * 120) / 720;


        // Rate and share frames use the same 468 x 120 px geometry and 35-unit labels as the
        // settings frame.
        int rateUsOuterWidth = (screenWidth * 520) / 720;
        int rateUsOuterHeight = (rateUsOuterWidth * 80) / 520;
        LinearLayout.LayoutParams ratelp1 = (LinearLayout.LayoutParams) rateUsLayout
                .getLayoutParams();
        ratelp1.width = (int) (rateUsOuterWidth * 0.6);
        ratelp1.height = rateUsOuterHeight;
        ratelp1.topMargin = (12 * screenHeight) / 1280;

        int rateUsInnerDim = (screenWidth * 60) / 720;
        FrameLayout.LayoutParams ratelp2 = (FrameLayout.LayoutParams) findViewById(R.id.ivRateUs)
                .getLayoutParams();
        ratelp2.height = rateUsInnerDim;
        ratelp2.width = rateUsInnerDim;
        ratelp2.leftMargin = (rateUsInnerDim * 30) / 60;
        TextView tvRateUs = (TextView) findViewById(R.id.tvRateUs);
        tvRateUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(35));
        FrameLayout.LayoutParams ratelp3 = (FrameLayout.LayoutParams) tvRateUs
                .getLayoutParams();
        ratelp3.leftMargin = (screenWidth * 120) / 720;


        int shareOuterWidth = (screenWidth * 520) / 720;
        int shareOuterHeight = (shareOuterWidth * 80) / 520;
        LinearLayout.LayoutParams sharelp1 = (LinearLayout.LayoutParams) shareLayout
                .getLayoutParams();
        sharelp1.width = (int) (shareOuterWidth * 0.6);
        sharelp1.height = shareOuterHeight;
        sharelp1.topMargin = (12 * screenHeight) / 1280;

        int shareInnerDim = (screenWidth * 60) / 720;
        FrameLayout.LayoutParams sharelp2 = (FrameLayout.LayoutParams) findViewById(R.id.ivShare)
                .getLayoutParams();
        sharelp2.height = shareInnerDim;
        sharelp2.width = shareInnerDim;
        sharelp2.leftMargin = (shareInnerDim * 30) / 60;
        TextView tvShare = (TextView) findViewById(R.id.tvShare);
        tvShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(35));
        FrameLayout.LayoutParams sharelp3 = (FrameLayout.LayoutParams) tvShare
                .getLayoutParams();
        sharelp3.leftMargin = (screenWidth * 120) / 720;


        // More-apps frame spans 400 units at full width with the 80-unit height, giving 600 x 120
        // px at 1080 px.
        int moreappOuterWidth = (screenWidth * 400) / 720;
        int moreappOuterHeight = (moreappOuterWidth * 80) / 400;
        LinearLayout.LayoutParams moreapplp1 = (LinearLayout.LayoutParams) moreAppsLayout
                .getLayoutParams();
        moreapplp1.width = moreappOuterWidth;
        moreapplp1.height = moreappOuterHeight;
        moreapplp1.topMargin = (12 * screenHeight) / 1280;

        int moreAppInnerDim = (screenWidth * 60) / 720;
        FrameLayout.LayoutParams moreapplp2 = (FrameLayout.LayoutParams) findViewById(R.id.ivmoreapp)
                .getLayoutParams();
        moreapplp2.height = moreAppInnerDim;
        moreapplp2.width = moreAppInnerDim;
        moreapplp2.leftMargin = (moreAppInnerDim * 30) / 60;
        TextView tvmoreApp = (TextView) findViewById(R.id.tvmoreapp);
        tvmoreApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(35));
        FrameLayout.LayoutParams moreapplp3 = (FrameLayout.LayoutParams) tvmoreApp
                .getLayoutParams();
        moreapplp3.leftMargin = (screenWidth * 120) / 720;


        View adlayout = findViewById(R.id.myappadframe);

        // Hides the promotion frame when the fixed package it advertises is already installed on
        // the device.
        if (isPackageInstalled("universaldream.filterart.instastudio.photoeditorpro")) {
            adlayout.setVisibility(View.GONE);
        }

        // All three promotion buttons open the same store listing. FLAG_ACTIVITY_NO_HISTORY keeps
        // the store screen off the back stack once the user leaves it.
        findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String appPackageName = "universaldream.filterart.instastudio.photoeditorpro";
                final Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    // Devices with no handler for the market scheme get the store web page
                    // instead.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String appPackageName = "universaldream.filterart.instastudio.photoeditorpro";
                final Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                String appPackageName = "universaldream.filterart.instastudio.photoeditorpro";
                final Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
                final Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        // Resets shared session state: the default save directory from Preferencemanager and
        // AppState.counter.
        AppState.videoDirectory = Preferencemanager.getDefaultLocation();
        AppState.counter = 0;
        // commit returns only after the values are written to disk, on the main thread.
        spf = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        editor = spf.edit();
        numOfTimesAppOpened = spf.getLong("num_of_times_app_opened", 0);
        isRated = spf.getBoolean("is_rated", false);
        editor.putLong("num_of_times_app_opened", numOfTimesAppOpened);
        editor.commit();
        // Cached in the static isOnline field for other code to read.
        isOnline = isNetworkAvailable();


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // AppState keeps the screen size for the adapter and holder classes. It is set here before
        // the ad request is queued, so it is ready before any grid cell is created.
        AppState.screenWidth = displaymetrics.widthPixels;
        AppState.screenHeight = displaymetrics.heightPixels;


        // Calls StartAppAd.showAd each time this activity is created.
        StartAppAd.showAd(this);

        // Cancels every notification this app has posted.
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();
        // Remote promotions are fetched only while a network is connected. Offline, the grid and
        // the single-app banner stay as they were inflated.
        if (isNetworkAvailable()) {
            // Volley delivers the response and error callbacks on the main thread, so the listener
            // can change views directly.
            StringRequest jsonArrayRequest = new StringRequest(
                    adzUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // Expects a JSON array of objects with url, sloatid, name and
                                // image keys. A missing key throws JSONException, which stops the
                                // loop with the lists partly filled and no adapter attached.
                                JSONArray adArray = new JSONArray(response);

                                for (int i = 0; i < adArray.length(); i++) {
                                    JSONObject jsonobject = adArray.getJSONObject(i);
                                    // Skips the entry for this app's own package so it is not
                                    // promoted to itself.
                                    if (jsonobject.getString("url").equals(getPackageName())) {
                                        continue;
                                    }

                                    // Keeps only entries whose sloatid equals slotId (15) and
                                    // whose package is not installed, appending to all three lists
                                    // together so positions stay aligned. For example, an entry
                                    // with image a.png gets imageBaseUrl followed by a.png.
                                    if (jsonobject.getInt("sloatid") == slotId) {
                                        if (!(isPackageInstalled(jsonobject.getString("url")))) {
                                            adAppNames.add(jsonobject.getString("name"));
                                            adImageUrls.add(imageBaseUrl + (jsonobject.getString("image")));
                                            adAppUrls.add(jsonobject.getString("url"));
                                        }
                                    }
                                }
                                // The adapter receives adImageUrls itself, so its item count
                                // equals the number of kept entries. The grid uses gridColumns (3)
                                // columns.
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(HomeScreen.this, gridColumns);
                                RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(gridLayoutManager);
                                AdGridAdapter ga = new AdGridAdapter(HomeScreen.this, adImageUrls);
                                recyclerView.setAdapter(ga);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    error -> {
                        // A failed ad request leaves the grid empty
                    }
            );
            // Creates a new request queue on each creation. The call returns at once and the
            // listener runs later.
            Volley.newRequestQueue(this).add(jsonArrayRequest);
            try {
                int len = AppState.appNames.size();
                // AppState's names, icon URLs and packages are indexed in parallel. An empty name
                // list makes nextInt(0) throw IllegalArgumentException before any view is made
                // visible, and the catch below swallows it.
                final int i = new Random().nextInt(len);
                ImageView appIconAd = (ImageView) findViewById(R.id.appiconad);
                LinearLayout outerLayout = (LinearLayout) findViewById(R.id.outer);
                outerLayout.setVisibility(View.VISIBLE);
                TextView appName = (TextView) findViewById(R.id.appname);
                appName.setVisibility(View.VISIBLE);
                TextView adTextView = (TextView) findViewById(R.id.adinfo);
                adTextView.setVisibility(View.VISIBLE);
                // Picasso loads the icon asynchronously; with a null callback, load failures are
                // not reported.
                Picasso.with(this)
                        .load(AppState.appIconUrls.get(i))
                        .into(appIconAd, null);
                appName.setText(AppState.appNames.get(i));
                // i is final, so the handler captures the index chosen above and opens that same
                // app's listing.
                appIconAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String appPackageName = AppState.appPackages.get(i);
                        Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
                        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(marketIntent);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Adapter for the promotion grid. Its item count comes from urls, while binding reads the
     * activity's adAppNames and adImageUrls; this lines up because urls is the same list object as
     * adImageUrls.
     */
    public final class AdGridAdapter extends RecyclerView.Adapter {
        private Context context;
        ArrayList<String> urls = new ArrayList<String>();

        public AdGridAdapter(Context context, ArrayList<String> urls) {
            this.context = context;
            this.urls = urls;

        }


        @Override
        public final int getItemCount() {
            return urls.size();
        }

        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only AdViewHolder instances.
            AdViewHolder mHolder = (AdViewHolder) holder;
            mHolder.appName.setText(adAppNames.get(position));

            // The image target is a square a fifth of the screen width on each side, e.g. 216 x
            // 216 px at 1080. centerCrop trims the longer side, and onlyScaleDown leaves images
            // that are already smaller at their own size.
            int width = AppState.screenWidth / 5;
            int height = AppState.screenWidth / 5;
            Picasso.with(context)
                    .load(adImageUrls.get(position))
                    .resize(width, height)
                    .centerCrop()
                    .onlyScaleDown()
                    .noFade()
                    .into(mHolder.image, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Nothing to do once the image is loaded
                        }

                        @Override
                        public void onError() {
                            // Failed image loads are ignored
                        }
                    });

        }


        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so layout params on the item's root are not applied;
            // AdViewHolder sets the card size itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
            AdViewHolder mHolder = new AdViewHolder(view);
            return mHolder;
        }
    }

    /**
     * Holds one grid cell and handles its tap by looking up adAppUrls at the holder's current
     * adapter position.
     */
    public final class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView appName;
        ImageView image;
        CardView cardView;


        public AdViewHolder(View convertView) {
            super(convertView);
            convertView.setOnClickListener(this);
            image = (ImageView) convertView.findViewById(R.id.android_gridview_image_ads);
            appName = (TextView) convertView.findViewById(R.id.appname_gridview_ads);
            cardView = (CardView) convertView.findViewById(R.id.card_view_ads_item);

            // The card is 1/3.5 of the screen width wide and 1/3.35 tall (308 x 322 px at 1080),
            // so three cards fit across a row. The cast requires the card's parent in the item
            // layout to be a FrameLayout.
            FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) cardView.getLayoutParams();

            param.width = (int) (AppState.screenWidth / 3.5);
            param.height = (int) (AppState.screenWidth / 3.35);

        }

        @Override
        public final void onClick(View v) {
            // getAdapterPosition gives the cell's current position, so the opened package matches
            // the app the cell shows even after recycling.
            int position = getAdapterPosition();
            String appPackageName = adAppUrls.get(position);
            Uri marketUri = Uri.parse("market://details?id=" + appPackageName);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
            }
        }
    }


    /**
     * Only whether the lookup succeeds matters, and the returned info is discarded. An unknown
     * package throws NameNotFoundException, which is mapped to false.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * Converts a size given for a 720 px wide reference to this screen. For example, scale(35) at
     * 1080 px is 37800 / 720 = 52.5, truncated to 52.
     */
    private int scale(int width) {
        return (screenWidth * width) / 720;
    }

    /**
     * Dispatches by comparing v with the stored frame references, so only those exact views
     * trigger actions.
     */
    @Override
    public void onClick(View v) {
        if (v == shareLayout) {
            shareApp();
        } else if (v == cameraLayout) {
            // Recording is handed to whichever app handles video capture, and the returned
            // Intent's data Uri identifies the recorded clip.
            Intent videoIntent = new Intent(
                    MediaStore.ACTION_VIDEO_CAPTURE);
            // A recorded clip goes through the same onActivityResult path as a gallery pick.
            startActivityForResult(videoIntent, videoRequestCode);

        } else if (v == galleryLayout) {
            openGallery();
        } else if (v == myWorkLayout) {
            Intent mw = new Intent(HomeScreen.this, MyWork.class);
            startActivity(mw);

        } else if (v == rateUsLayout) {
            rateUs();

        } else if (v == moreAppsLayout) {
            // nextInt(2) returns 0 or 1, so StartAppAd.showAd runs on about half of the taps;
            // otherwise the tap does nothing.
            c = r.nextInt(2);
            if (c == 1) {

                StartAppAd.showAd(this);

            }

        } else if (v == settingLayout) {
            Intent intent = new Intent(HomeScreen.this, Setting.class);
            startActivity(intent);


        }

    }


    @Override
    protected void onPause() {

        // Forwards pause to the banner ad view when one exists, before super.onPause.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
        // rateVariable is set by rateUs, so returning from the store listing triggers one showAd
        // call. Clearing the flag stops later resumes from repeating it.
        if (AppState.rateVariable == 1) {
            AppState.rateVariable = 0;
            StartAppAd.showAd(this);


        }

    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();

        }
        super.onDestroy();


    }

    /**
     * TargetApi tells lint that calls such as setTypeAndNormalize, which needs API 16, are
     * intended here.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void openGallery() {
        // checkPermission with this process's pid and uid tests whether the app itself holds the
        // read-storage permission.
        if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                android.os.Process.myPid(), android.os.Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            String rationale = getString(R.string.permission_read_storage_rationale);

            // A rationale needs to be shown telling user about this
            // permission, and why the permission is needed.
            boolean shouldShowRequestPermissionRationale = false;

            // The ShouldShowRequestPermissionRationale was added in API 23.
            // Not having this check will result in NoSuchMethodError to be
            // thrown below API 23.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            // If the rationale needs to be shown for the permission request,
            // display a dialog with rationale and positive and negative
            // buttons.
            // User clicks the positive button to initiate a request for the
            // permission to be granted, while negative button to cancel.
            if (shouldShowRequestPermissionRationale) {
                // Request code 101 routes the later onRequestPermissionsResult call back into this
                // flow. The negative button has no listener, so it only closes the dialog.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                dialogBuilder.setTitle(getString(R.string.permission_title_rationale));
                dialogBuilder.setMessage(rationale);
                String buttonPositive = getString(R.string.label_ok);
                final String permission = Manifest.permission.READ_EXTERNAL_STORAGE;
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positive button pressed, requesting the permission
                        ActivityCompat.requestPermissions(HomeScreen.this,
                                new String[]{permission}, 101);
                    }

                };
                dialogBuilder.setPositiveButton(buttonPositive, onClickListener);
                String buttonNegative = getString(R.string.label_cancel);
                dialogBuilder.setNegativeButton(buttonNegative, null);
                dialogBuilder.create().show();// Alert

            } else {
                // Requesting permission as rationale should not be shown and
                // permission is being requested for the first time.
                ActivityCompat
                        .requestPermissions(
                                this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                101);
            } // if-else
        } else {
            // With the permission held, opens a chooser for any video type. The chosen Uri returns
            // to onActivityResult under videoRequestCode.
            Intent intent = new Intent();
            String select_video_activity_title = getString(R.string.label_select_video);
            intent.setTypeAndNormalize("video/*");// video/* set all types
            intent.setAction(Intent.ACTION_GET_CONTENT);
            // Limits results to items that can be opened as a stream.
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(
                    Intent.createChooser(intent, select_video_activity_title),
                    videoRequestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // filePath stays null when no branch below resolves the Uri, and it is then passed to
        // TrimmerActivity as null.
        String filePath = null;
        Uri contentUri = null;
        // DocumentsContract and document Uris exist from API 19, so the document branch is taken
        // only on those versions.
        boolean isKitKat = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);

        // Canceled results and other request codes are ignored; only RESULT_OK for
        // videoRequestCode proceeds.
        if (resultCode == RESULT_OK && requestCode == videoRequestCode) {
            Uri uri = data.getData();
            if (uri != null) {
                // Trimming the selected video file
                Intent intent = new Intent(this, TrimmerActivity.class);
                // Resolving the selected uri to a file path
                if (isKitKat && DocumentsContract.isDocumentUri(this, uri)) {
                    if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                        // The document id has the form volume:relative path, so
                        // primary:Movies/clip.mp4 becomes the external storage directory plus
                        // /Movies/clip.mp4. Ids for other volumes leave filePath null.
                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                        if ("primary".equalsIgnoreCase(split[0])) {
                            filePath = Environment.getExternalStorageDirectory() + "/" + split[1];
                        }
                    } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                        // Ids are a download's number, or on newer systems "raw:" and the file's
                        // path, or "msf:" and the file's media store id.
                        String documentId = DocumentsContract.getDocumentId(uri);
                        if (documentId.startsWith("raw:")) {
                            // Drops the four-character prefix, leaving the absolute path that
                            // follows it.
                            filePath = documentId.substring(4);
                        } else if (documentId.startsWith("msf:")) {
                            // An msf id is a row in the external Files table, looked up by _id for
                            // its data column.
                            filePath = FileUtils.getDataColumn(this, MediaStore.Files.getContentUri("external"),
                                    "_id=?", new String[]{documentId.substring(4)});
                        } else if (documentId.matches("\\d+")) {
                            // A plain number is a download id, appended to the public downloads
                            // content Uri before querying its data column.
                            filePath = FileUtils.getDataColumn(this,
                                    ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                            Long.valueOf(documentId)), null, null);
                        }
                    } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                        // The id is type:row, so video:42 selects the video table and queries _id
                        // = 42 for its data column.
                        String[] split = DocumentsContract.getDocumentId(uri).split(":");
                        String type = split[0];
                        if ("image".equals(type)) {
                            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        } else if ("video".equals(type)) {
                            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                        } else if ("audio".equals(type)) {
                            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                        }
                        filePath = FileUtils.getDataColumn(this,
                                contentUri, "_id=?", new String[]{split[1]});
                    }
                } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                    // For this photos-provider authority, the last path segment is taken as the
                    // path. Other content Uris are queried directly for their data column.
                    filePath = "com.google.android.apps.photos.content".equals(uri.getAuthority())
                            ? uri.getLastPathSegment()
                            : FileUtils.getDataColumn(this, uri, null, null);
                } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                    // A file Uri already carries the path.
                    filePath = uri.getPath();
                }
                // The trimmer receives the path under TrimmerActivity.EXTRA_VIDEO_PATH.
                intent.putExtra(TrimmerActivity.EXTRA_VIDEO_PATH, filePath);
                startActivity(intent);
            } else {
                // A result with no data Uri shows a toast instead of opening the trimmer.
                String msg = getString(R.string.toast_cannot_retrieve_selected_video);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT)
                        .show();
            }

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only 101, the read-storage request, is handled here. On a grant, openGallery runs again
        // and now passes the check, so the chooser opens without another tap; a denial does
        // nothing.
        switch (requestCode) {
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0)
                        && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    openGallery();
                }

                return;
            }// READ_EXTERNAL_STORAGE

            default: {
                super.onRequestPermissionsResult(requestCode,
                        permissions, grantResults);
            }

        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts as online only with a connected active network. getActiveNetworkInfo returns null
        // when there is no default network.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Prefix joined with each entry's image name to form the URL a grid cell loads.
     */
    String imageBaseUrl = "http://www.promo-catalog.example/Adminpanel/image/";

    private String categoryUrl = "http://www.promo-catalog.example/Adminpanel/CategoryJson.php?category";
    private String productUrl = "http://www.promo-catalog.example/Adminpanel/CategoryJson.php?product&id=";
    /**
     * Source of the promoted-app JSON array that onCreate fetches.
     */
    private String adzUrl = "http://www.promo-catalog.example/Adminpanel/CategoryJson.php?adz";

    private String storeUrl = "https://play.google.com/store/apps/details?id=";
    /**
     * Column count for the promotion grid's GridLayoutManager.
     */
    int gridColumns = 3;
    /**
     * The sloatid value an entry must carry to be shown in the grid.
     */
    int slotId = 15;
}
