/*
 * Asks for storage permission when needed, lets the user choose an audio file, turns the returned
 * uri into a file path and starts TrimmerActivity with it. pickSong and the permission callback
 * form a loop: a failed check requests permission and returns, and a granted result calls pickSong
 * again to open the chooser.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AppState;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.applogic.util.FileUtils;
import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

/**
 * The song home: picks a song and hands its path to TrimmerActivity.
 */
public class HomeScreenAudio extends AppCompatActivity {

    private static final int songRequestCode = 1;
    private static final int permissionRequestCode = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen_audio);
        // Loads the save folder here so TrimmerActivity, reached from this screen, has a folder to
        // write into.
        AppState.videoDirectory = Preferencemanager.getDefaultLocation();
        findViewById(R.id.btnPickSong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickSong();
            }
        });
    }

    void pickSong() {
        if (checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                android.os.Process.myPid(), android.os.Process.myUid())
                != PackageManager.PERMISSION_GRANTED) {
            // The chooser opens only after a later grant, when onRequestPermissionsResult calls
            // pickSong again for this request code.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("audio/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The chooser lets the user pick which app supplies the song; CATEGORY_OPENABLE limits the
        // offers to content that can be opened as a stream.
        startActivityForResult(Intent.createChooser(intent, getString(R.string.label_select_song)), songRequestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant for this request retries the pick; denials and other codes go to the
        // default handling.
        if (requestCode == permissionRequestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            pickSong();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result for another request is ignored.
        if (resultCode != RESULT_OK || requestCode != songRequestCode) {
            return;
        }
        Uri uri = data.getData();
        if (uri == null) {
            Toast.makeText(this, R.string.toast_cannot_retrieve_selected_video, Toast.LENGTH_SHORT).show();
            return;
        }
        String filePath = "file".equalsIgnoreCase(uri.getScheme())
                ? uri.getPath()
                : FileUtils.getDataColumn(this, uri, null, null);
        Intent intent = new Intent(this, TrimmerActivity.class);
        intent.putExtra(TrimmerActivity.EXTRA_VIDEO_PATH, filePath);
        startActivity(intent);
    }
}
