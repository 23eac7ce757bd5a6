/*
 * Fills a three-column grid with the promoted apps held in AppState's moreApp lists and answers
 * the leave question. The adapter reads the name, image and package lists at the same position, so
 * those three lists must stay the same length and in the same order. A tapped tile sends its
 * package to openMarket. Yes posts to the splash screen's handler before finishing; No only
 * finishes, which leaves the splash in place.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Splashscreen;
import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

/**
 * The exit screen that back opens on the splash when online: the feed's slot-35 apps and the
 * question whether to leave.
 */
public class AdScreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adscreen);

        RecyclerView grid = (RecyclerView) findViewById(R.id.recyler_grid_ads);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        grid.setAdapter(new MoreAppsAdapter());

        findViewById(R.id.btnYes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // message 111 closes the splash behind this screen
                Splashscreen.uiHandler.sendEmptyMessage(111);
                finish();
            }
        });
        findViewById(R.id.btnNo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Opens the store listing for a package through the market scheme first, and through the web
     * store address when no installed app handles that scheme. The flags start the listing as its
     * own document task and keep it out of the back stack once the user leaves it.
     */
    void openMarket(String packageString) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageString));
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageString)));
        }
    }

    class MoreAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, parent, false);
            final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(view) {
            };
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tile is tapped rather than captured here,
                    // because a holder is reused for other rows as the grid scrolls.
                    openMarket(AppState.moreAppPackages.get(holder.getAdapterPosition()));
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.appname_gridview_ads)).setText(AppState.moreAppNames.get(position));
            // Picasso loads the image in the background and sets it on the view when it arrives.
            Picasso.with(AdScreen.this).load(AppState.moreAppImageUrls.get(position))
                    .into((ImageView) holder.itemView.findViewById(R.id.android_gridview_image_ads));
        }

        @Override
        public int getItemCount() {
            // The count comes from the names list alone; the image and package lists are read at
            // the same positions.
            return AppState.moreAppNames.size();
        }
    }
}
