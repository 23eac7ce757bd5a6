/*
 * Reuses PromoFeedTest's serve and waitFor, then walks the window's view tree twice: iconsShown
 * decides when loading is done and print writes out what is shown. Native graphics mode lets the
 * window be drawn into real pixels.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

/**
 * The start (README): the phone's part. Serves the sample promo feed, launches the app through its
 * launcher intent, waits for the feed and its icons, prints the screen's texts and saves it as
 * target/splashscreen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        PromoFeedTest.serve(PromoFeedTest.SAMPLE_FEED);
        Context app = RuntimeEnvironment.getApplication();
        // The launcher intent names the manifest's launcher activity, so the test does not name
        // the first screen itself.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launched = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        final Activity screen = Robolectric.buildActivity(launched, launcher).setup().get();

        final RecyclerView grid = (RecyclerView) screen.findViewById(R.id.recyler_grid_ads);
        // Done once the grid has rows and every shown image has its icon, so the picture is not
        // taken mid-load.
        PromoFeedTest.waitFor(() -> grid.getChildCount() > 0 && iconsShown(screen.getWindow().getDecorView()));
        print(screen.getWindow().getDecorView());

        View decor = screen.getWindow().getDecorView();
        // The bitmap takes the window's laid-out size, which setup has already given it.
        Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(picture));
        // The target folder must already exist, because FileOutputStream does not create folders.
        try (FileOutputStream out = new FileOutputStream("target/splashscreen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/splashscreen.png");
    }

    /**
     * A shown ImageView counts only if it has a drawable; hidden images and other leaves count as
     * done, and a group is done only if all its children are, so one visible image still lacking
     * its icon makes the whole tree false.
     */
    static boolean iconsShown(View view) {
        if (view instanceof ImageView && view.isShown()) {
            return ((ImageView) view).getDrawable() != null;
        }
        boolean shown = true;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shown &= iconsShown(((ViewGroup) view).getChildAt(i));
        }
        return shown;
    }

    static void print(View view) {
        // Buttons are TextViews too, so their labels are printed; a hidden group is still walked,
        // but its children are not shown either, so nothing under it is printed.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("| " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
