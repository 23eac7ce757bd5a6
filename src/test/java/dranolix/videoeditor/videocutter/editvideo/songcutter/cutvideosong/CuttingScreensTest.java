/*
 * Robolectric tests that run the cutter, the song home, My Work and Setting against two media
 * files read from the module's test resources. The screens are driven by clicking their views, and
 * the tests read back toasts, started intents and files written to a JUnit temporary folder, so
 * each test starts with an empty folder.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.FileDataSourceImpl;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.MP3TrackImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Setting;
import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

/** Jobs 14, 16 and 17: the cutter, the song home, My Work and the save folder. */
@RunWith(RobolectricTestRunner.class)
public class CuttingScreensTest {

    static final String CLIP = "src/test/resources/media/clip.mp4";
    static final String SONG = "src/test/resources/media/song.mp3";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    Context app = RuntimeEnvironment.getApplication();

    TrimmerActivity open(String path) {
        Intent intent = new Intent(app, TrimmerActivity.class).putExtra(TrimmerActivity.EXTRA_VIDEO_PATH, path);
        // setup takes the activity through create, start and resume, so onCreate's parsing and any
        // early finish have already happened.
        return Robolectric.buildActivity(TrimmerActivity.class, intent).setup().get();
    }

    File cut(String path, String start, String end) {
        // Cuts go to a fresh subfolder that TrimmerActivity creates only after a valid range, so a
        // refused cut leaves no folder and this returns null.
        AppState.videoDirectory = new File(temp.getRoot(), "cuts").getPath();
        TrimmerActivity trimmer = open(path);
        ((EditText) trimmer.findViewById(R.id.etStart)).setText(start);
        ((EditText) trimmer.findViewById(R.id.etEnd)).setText(end);
        trimmer.findViewById(R.id.btnCut).performClick();
        File[] cuts = new File(AppState.videoDirectory).listFiles();
        // Returns the first listed file, which is the cut only while the folder holds a single
        // file.
        return cuts == null || cuts.length == 0 ? null : cuts[0];
    }

    /**
     * Uses the same formula as TrimmerActivity.lengthOf: duration divided by timescale.
     */
    static double seconds(Track track) {
        return (double) track.getDuration() / track.getTrackMetaData().getTimescale();
    }

    @Test
    public void cutsTheClipAndTheSongBetweenStartAndEnd() throws Exception {
        File video = cut(CLIP, "0.70", "1.50");
        assertEquals("clip_0.70-1.50.mp4", video.getName());
        assertEquals(app.getString(R.string.toast_cut_saved, video.getPath()), ShadowToast.getTextOfLatestToast());
        // The cut is parsed again from disk, so the checks cover what was written and not what was
        // built.
        List<Track> tracks = MovieCreator.build(video.getPath()).getTracks();
        assertEquals(2, tracks.size());
        for (Track track : tracks) {
            // the video begins at the sync sample before 0.70 (one each 0.5 s), the sound at 0.70
            assertEquals("vide".equals(track.getHandler()) ? 1.0 : 0.8, seconds(track), 0.05);
        }

        // Deleting the video leaves the song cut as the folder's only file, so cut returns the
        // song.
        assertTrue(video.delete());
        File song = cut(SONG, "0.50", "1.50");
        assertEquals("song_0.50-1.50.mp3", song.getName());
        // The cut is made of whole frames, so its length can miss 1.0 s by part of a frame; this
        // is why the tolerance is wider.
        assertEquals(1.0, seconds(new MP3TrackImpl(new FileDataSourceImpl(song))), 0.06);
    }

    @Test
    public void refusesAMissingOrUnreadableFileAndABadRange() throws Exception {
        // A null path makes new File throw, and an empty notes.mp4 holds no readable media; both
        // end the screen with the same toast.
        for (String path : new String[]{null, temp.newFile("notes.mp4").getPath()}) {
            assertTrue(open(path).isFinishing());
            assertEquals(app.getString(R.string.toast_cannot_read_file), ShadowToast.getTextOfLatestToast());
        }
        // An empty start fails to parse, 1.50 to 0.50 puts start after end, and 9 s lies past the
        // clip's end; each is refused before any file is written.
        String[][] ranges = {{"", "1"}, {"1.50", "0.50"}, {"0", "9"}};
        for (String[] range : ranges) {
            assertNull(cut(CLIP, range[0], range[1]));
            assertEquals(app.getString(R.string.toast_bad_range), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void songHomeHandsThePickedSongToTheTrimmer() {
        String storage = Manifest.permission.READ_EXTERNAL_STORAGE;
        HomeScreenAudio songs = Robolectric.buildActivity(HomeScreenAudio.class).setup().get();
        songs.findViewById(R.id.btnPickSong).performClick();
        // With storage not yet granted, the click requests permission under code 101 instead of
        // opening the chooser.
        assertEquals(101, shadowOf(songs).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        songs.onRequestPermissionsResult(101, new String[]{storage}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The started activity is the chooser, and the actual pick intent is its EXTRA_INTENT.
        Intent pick = shadowOf(songs).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", pick.getType());

        // Uri.fromFile makes an absolute path, which the song home hands on unchanged.
        songs.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(SONG))));
        Intent trimmer = shadowOf(songs).getNextStartedActivity();
        assertEquals(TrimmerActivity.class.getName(), trimmer.getComponent().getClassName());
        assertEquals(new File(SONG).getAbsolutePath(), trimmer.getStringExtra(TrimmerActivity.EXTRA_VIDEO_PATH));

        // A result with no data uri gives the retrieve toast instead of a trimmer.
        songs.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(app.getString(R.string.toast_cannot_retrieve_selected_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myWorkListsTheCutsNewestFirstAndOpensOne() throws Exception {
        AppState.videoDirectory = temp.getRoot().getPath();
        MyWork empty = Robolectric.buildActivity(MyWork.class).setup().get();
        // The temp root is still empty, so the list's empty view shows.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tvNoWork).getVisibility());

        Files.copy(new File(CLIP).toPath(), temp.getRoot().toPath().resolve("old.mp4"));
        // The early fixed time makes old.mp4 older than new.mp3, which is copied next with the
        // current time.
        assertTrue(new File(temp.getRoot(), "old.mp4").setLastModified(1000000000L));
        Files.copy(new File(SONG).toPath(), temp.getRoot().toPath().resolve("new.mp3"));
        MyWork work = Robolectric.buildActivity(MyWork.class).setup().get();
        ListView list = (ListView) work.findViewById(R.id.lvMyWork);
        assertEquals(View.GONE, work.findViewById(R.id.tvNoWork).getVisibility());
        assertArrayEquals(new Object[]{"new.mp3", "old.mp4"}, new Object[]{list.getItemAtPosition(0), list.getItemAtPosition(1)});
        // After sorting, position 1 is old.mp4, and its mp4 extension must map to video/mp4.
        list.performItemClick(null, 1, 1);
        Intent viewer = shadowOf(work).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(new File(temp.getRoot(), "old.mp4")), viewer.getData());
        assertEquals("video/mp4", viewer.getType());
    }

    @Test
    public void settingSavesTheFolderAndRefusesAnEmptyOne() {
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        EditText folder = (EditText) setting.findViewById(R.id.etFolder);
        String before = Preferencemanager.getDefaultLocation();
        assertEquals(before, folder.getText().toString());

        // Spaces alone trim to empty and must be refused without touching the stored folder.
        folder.setText("  ");
        setting.findViewById(R.id.btnSaveFolder).performClick();
        assertEquals(app.getString(R.string.toast_empty_folder), ShadowToast.getTextOfLatestToast());
        assertEquals(before, Preferencemanager.getDefaultLocation());

        folder.setText("/sdcard/Cuts");
        setting.findViewById(R.id.btnSaveFolder).performClick();
        assertEquals("/sdcard/Cuts", Preferencemanager.getDefaultLocation());
        assertEquals("/sdcard/Cuts", AppState.videoDirectory);
        // Rules out a pass in which the default already equalled the new folder.
        assertFalse(before.equals("/sdcard/Cuts"));
    }
}
