/*
 * Robolectric tests of HomeScreen's buttons, its screen-based sizing, its ads and the ways a
 * picked or recorded video becomes a path handed to TrimmerActivity. Each test gets a fresh,
 * already set-up HomeScreen, because JUnit builds a new test instance for each method. Ads are
 * counted as log lines under the ad tag, and MediaProvider answers content queries so that paths
 * built from queries can be compared as plain strings.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Setting;
import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    Context app = RuntimeEnvironment.getApplication();
    /**
     * setup takes the activity through create, start and resume, so the opening ad is logged
     * before any test body runs.
     */
    ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
    HomeScreen home = controller.get();

    /** Answers each query with one "_data" row made from the uri and its selection argument. */
    public static class MediaProvider extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{"/storage" + uri.getPath() + (selectionArgs == null ? "" : "/" + selectionArgs[0])});
            return cursor;
        }

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    int adsShown() {
        // Each ad shown leaves one entry under this tag, so the count includes the one logged on
        // opening.
        return ShadowLog.getLogsForTag("StartAppAd").size();
    }

    @Test
    public void opensWithItsMenuSizedFromTheScreenAndAnAd() {
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // Each size is a screen dimension scaled by a fixed ratio in integer arithmetic.
        assertEquals(height * 280 / 1280, ((RelativeLayout.LayoutParams) home.findViewById(R.id.viewframe).getLayoutParams()).topMargin);
        assertEquals(width * 500 / 720, home.findViewById(R.id.frmOpenCamera).getLayoutParams().width);
        // The integer division runs first and the 0.6 scale last, e.g. width 480 gives 480 * 520 /
        // 720 = 346, then 207.6, cast to 207.
        assertEquals((int) (width * 520 / 720 * 0.6), home.findViewById(R.id.frmRateUs).getLayoutParams().width);
        assertEquals(1, adsShown());
        assertEquals(Preferencemanager.getDefaultLocation(), AppState.videoDirectory);
    }

    @Test
    public void shareOffersTheShareTextAndRateUsOpensTheStoreThenOneAd() {
        home.findViewById(R.id.frmShareWithFriends).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text ends with the web store link for this app's own package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + app.getPackageName()));

        home.findViewById(R.id.frmRateUs).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        // Coming back after rating shows one more ad, and the second return shows none, so the ad
        // belongs to the rate visit only.
        controller.pause().resume();
        assertEquals(2, adsShown());
        controller.pause().resume();
        assertEquals(2, adsShown());
    }

    @Test
    public void moreAppsShowsAnAdOnAboutHalfTheTaps() {
        for (int i = 0; i < 200; i++) {
            home.findViewById(R.id.frmmoreapp).performClick();
        }
        // 200 taps at an even chance average 100 ads; the bounds leave 39 on either side of that,
        // on top of the opening ad.
        assertTrue(adsShown() > 1 + 60 && adsShown() < 1 + 140);
    }

    @Test
    public void myWorkAndSettingsOpenTheirScreens() {
        home.findViewById(R.id.frmmywork).performClick();
        assertEquals(MyWork.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.frmsetting).performClick();
        assertEquals(Setting.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recordedClipReachesTheTrimmerWithItsPath() {
        home.findViewById(R.id.frmOpenCamera).performClick();
        // The camera intent is read back and answered with a file uri, which HomeScreen must turn
        // into its path.
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        // receiveResult calls onActivityResult with the request code the camera intent was started
        // with.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/DCIM/clip.mp4")));
        Intent trimmer = shadowOf(home).getNextStartedActivity();
        assertEquals(TrimmerActivity.class.getName(), trimmer.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/clip.mp4", trimmer.getStringExtra(TrimmerActivity.EXTRA_VIDEO_PATH));
    }

    @Test
    public void galleryAsksForStorageAndOpensTheChooserOnceGranted() {
        String storage = Manifest.permission.READ_EXTERNAL_STORAGE;
        home.findViewById(R.id.frmOpenGallery).performClick();
        // On the first ask no rationale is due, so permission is requested directly and no dialog
        // appears.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(101, shadowOf(home).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        home.onRequestPermissionsResult(101, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());

        // With the permission denied and a rationale due, a new screen has to explain before
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(storage);
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(storage, true);
        HomeScreen again = Robolectric.buildActivity(HomeScreen.class).setup().get();
        again.findViewById(R.id.frmOpenGallery).performClick();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.permission_title_rationale),
                ((TextView) rationale.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // No request is made while the dialog is up; it follows the positive button.
        assertNull(shadowOf(again).getLastRequestedPermission());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any work the button click queued, so the request is checked
        // only after it has happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(101, shadowOf(again).getLastRequestedPermission().requestCode);
    }

    /**
     * Feeds a picked uri to HomeScreen's result handler under request code 1 and returns the path
     * extra of the activity it starts.
     */
    String pathHandedOnFor(Uri picked) {
        home.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked));
        return shadowOf(home).getNextStartedActivity().getStringExtra(TrimmerActivity.EXTRA_VIDEO_PATH);
    }

    @Test
    public void pickedVideoIsResolvedToAPathOrGivesAToast() {
        // Registering MediaProvider under the media and downloads authorities makes queries there
        // answer a path built from the uri.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Robolectric.setupContentProvider(MediaProvider.class, "downloads");
        String[] documents = {"com.android.externalstorage.documents", "com.android.providers.downloads.documents", "com.android.providers.media.documents"};
        // Listing the three authorities as document providers lets the platform treat uris built
        // on them as document uris.
        for (String authority : documents) {
            ResolveInfo provider = new ResolveInfo();
            provider.providerInfo = new ProviderInfo();
            provider.providerInfo.authority = authority;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), provider);
        }

        // A primary external-storage document maps to a path under external storage without any
        // query.
        assertEquals(Environment.getExternalStorageDirectory() + "/Movies/clip.mp4",
                pathHandedOnFor(DocumentsContract.buildDocumentUri(documents[0], "primary:Movies/clip.mp4")));
        // These expected paths are what MediaProvider returns: /storage, then the path of the uri
        // that was queried, then the first selection argument, if any.
        assertEquals("/storage/public_downloads/5", pathHandedOnFor(DocumentsContract.buildDocumentUri(documents[1], "5")));
        // A raw: document id is already a path and is handed on as it is.
        assertEquals("/storage/emulated/0/Download/clip.mp4", pathHandedOnFor(DocumentsContract.buildDocumentUri(documents[1], "raw:/storage/emulated/0/Download/clip.mp4")));
        assertEquals("/storage/external/file/12", pathHandedOnFor(DocumentsContract.buildDocumentUri(documents[1], "msf:12")));
        assertEquals("/storage/external/video/media/42", pathHandedOnFor(DocumentsContract.buildDocumentUri(documents[2], "video:42")));
        assertEquals("/storage/external/video/media/7", pathHandedOnFor(Uri.parse("content://media/external/video/media/7")));
        // A file uri passes its path straight through.
        assertEquals("/sdcard/clip.mp4", pathHandedOnFor(Uri.parse("file:///sdcard/clip.mp4")));

        home.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.toast_cannot_retrieve_selected_video), ShadowToast.getTextOfLatestToast());
        // No trimmer is started when the result carries no uri.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
