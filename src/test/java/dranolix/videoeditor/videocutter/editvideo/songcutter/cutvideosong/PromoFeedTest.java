/*
 * Drives the splash, home and exit screens under Robolectric against a local HTTP server that
 * serves a JSON promo feed, and checks which promoted apps reach the grids and banners and which
 * store page each tap opens. serve starts the server and routes the app's plain-http requests to
 * it through JVM proxy settings. waitFor then pumps the main looper while the feed and icons load
 * on background threads, and gridNames and startedStorePage read the outcome. The feed lands in
 * static lists on Splashscreen and AppState that later screens read, so they are emptied before
 * each test; each test must set server, because stopServer stops it afterwards.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AdScreen;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import promo.PromoServer;
import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

/** Jobs 3, 4, 6 online, 7 and 15: the promo grids, banners and exit screen, through the promo feed stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PromoFeedTest {

    /**
     * A relative path, so it resolves against the JVM's working directory; PromoServer also looks
     * for icons in an image folder next to this file.
     */
    static final File SAMPLE_FEED = new File("stubs/promo/feed.json");
    HttpServer server;

    /** Serves the feed and points the app's feed addresses at it, as a phone's network would. */
    static HttpServer serve(File feed) throws Exception {
        // Port 0 lets the system pick a free port, so the real one is read back from the server's
        // address below.
        HttpServer server = PromoServer.start(0, feed);
        // These JVM-wide settings send every plain-http connection through the server, which
        // answers the proxy-form request, so the app's feed URLs need no change; they apply only
        // to http URLs, not https, and nothing here clears them, so a later serve call just
        // overwrites the port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Runs the main looper until done holds: the feed and the icons arrive on other threads. */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds, each advancing the looper clock by 100 ms and sleeping 20 ms of real
        // time so the network threads can progress: about 10 s of simulated time and at least 2 s
        // of real time in all.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Returns the final check; the tests here ignore it and let the assertions that follow
        // report a timeout.
        return done.getAsBoolean();
    }

    /**
     * Reads the names of the grid rows currently attached as children, in child order, so it
     * counts only rows laid out, not the adapter's full count; an empty grid gives an empty list.
     */
    static List<String> gridNames(Activity activity) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recyler_grid_ads);
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.appname_gridview_ads)).getText().toString());
        }
        return names;
    }

    static String startedStorePage(Activity activity) {
        // Takes the next started intent off the activity's queue, so each call sees a newer one,
        // and returns its data URI, here a market details link.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Before
    public void clearFeedLists() {
        // The feed lists are static, so without this an earlier test's entries would stay and the
        // list assertions would see them.
        for (List<String> list : Arrays.asList(Splashscreen.adNames, Splashscreen.adImageUrls, Splashscreen.adUrls,
                AppState.moreAppNames, AppState.moreAppImageUrls, AppState.moreAppPackages,
                AppState.topAdNames, AppState.topAdImageUrls, AppState.topAdPackages)) {
            list.clear();
        }
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void splashGridListsSlotNineAppsButThisOneAndInstalledOnesOncePerLaunch() throws Exception {
        // Marking blueradio installed checks that the grid drops installed packages: only two
        // names are expected.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.promo.blueradio";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        server = serve(SAMPLE_FEED);
        final Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();

        waitFor(() -> gridNames(splash).size() == 2);
        assertEquals(Arrays.asList("Red Notes", "Green Maps"), gridNames(splash));
        ((RecyclerView) splash.findViewById(R.id.recyler_grid_ads)).getChildAt(1).performClick();
        // The second row opens greenmaps, so each row's tap uses the package of its own feed
        // entry.
        assertEquals("market://details?id=com.example.promo.greenmaps", startedStorePage(splash));

        // Second launch in the same process: the static lists still hold the first launch's
        // entries, so lists of the same length, not doubled, show that a relaunch does not append
        // the feed again.
        final Splashscreen again = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // Waits for the banner too, so all three lists have been filled before they are compared.
        waitFor(() -> gridNames(again).size() > 0 && again.findViewById(R.id.lineartopAd).getVisibility() == View.VISIBLE);
        assertEquals(Arrays.asList("Red Notes", "Green Maps"), Splashscreen.adNames);
        assertEquals(Arrays.asList("Amber Games", "Red Puzzle"), AppState.moreAppNames);
        assertEquals(Arrays.asList("Green Camera"), AppState.topAdNames);
    }

    @Test
    public void bannerShowsSlotThirtySixAndBackOpensTheSlotThirtyFiveExitScreen() throws Exception {
        server = serve(SAMPLE_FEED);
        final Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();

        waitFor(() -> splash.findViewById(R.id.lineartopAd).getVisibility() == View.VISIBLE);
        // The banner shows the feed's single top entry, the one stored in AppState.topAdNames.
        assertEquals("Green Camera", ((TextView) splash.findViewById(R.id.topadname)).getText().toString());
        splash.findViewById(R.id.lineartopAd).performClick();
        assertEquals("market://details?id=com.example.promo.greencamera", startedStorePage(splash));
        // The exit screen's list is already filled by the splash before back is pressed.
        assertEquals(Arrays.asList("Amber Games", "Red Puzzle"), AppState.moreAppNames);

        splash.onBackPressed();
        // The exit screen is built from the intent the splash started on back, so it receives
        // whatever that intent carries.
        final AdScreen exit = Robolectric.buildActivity(AdScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        waitFor(() -> gridNames(exit).size() == 2);
        assertEquals(Arrays.asList("Amber Games", "Red Puzzle"), gridNames(exit));
        ((RecyclerView) exit.findViewById(R.id.recyler_grid_ads)).getChildAt(1).performClick();
        assertEquals("market://details?id=com.example.promo.redpuzzle", startedStorePage(exit));
        // No closes only the exit screen; the splash stays open.
        exit.findViewById(R.id.btnNo).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(splash.isFinishing());

        splash.onBackPressed();
        AdScreen exitAgain = Robolectric.buildActivity(AdScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        exitAgain.findViewById(R.id.btnYes).performClick();
        // Runs anything posted to the main looper so both screens have begun finishing before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(exitAgain.isFinishing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeScreenShowsSlotFifteenGridAndTheSplashBanner() throws Exception {
        server = serve(SAMPLE_FEED);
        final Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // The home banner shows the splash's banner entry, so the test waits until that entry is
        // loaded before pressing start.
        waitFor(() -> AppState.topAdNames.size() == 1);
        splash.findViewById(R.id.start).performClick();
        final HomeScreen home = Robolectric.buildActivity(HomeScreen.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        waitFor(() -> gridNames(home).size() == 2);
        // A different pair of names from the splash grid: the home grid takes its own entries from
        // the feed.
        assertEquals(Arrays.asList("Purple Clock", "Teal Weather"), gridNames(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.outer).getVisibility());
        assertEquals("Green Camera", ((TextView) home.findViewById(R.id.appname)).getText().toString());
        home.findViewById(R.id.appiconad).performClick();
        assertEquals("market://details?id=com.example.promo.greencamera", startedStorePage(home));
        ((RecyclerView) home.findViewById(R.id.recyler_grid_ads)).getChildAt(0).performClick();
        assertEquals("market://details?id=com.example.promo.purpleclock", startedStorePage(home));
    }

    @Test
    public void feedThatIsNoArrayLeavesTheGridEmpty() throws Exception {
        File feed = File.createTempFile("feed", ".json");
        // A JSON object instead of an array: the app must not build a grid from it.
        Files.write(feed.toPath(), "{\"name\": \"not a list\"}".getBytes("UTF-8"));
        server = serve(feed);
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();

        // Never true, so this always runs all 100 rounds, giving the fetch its full window before
        // the check.
        waitFor(() -> false);
        // No adapter at all means the grid was never set up, not merely given an empty list.
        assertNull(((RecyclerView) splash.findViewById(R.id.recyler_grid_ads)).getAdapter());
    }
}
