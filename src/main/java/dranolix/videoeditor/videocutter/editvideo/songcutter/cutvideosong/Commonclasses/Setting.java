/*
 * Loads the saved folder into a text field and, on save, checks the trimmed entry and stores it.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

/**
 * Shows the folder cuts are saved in and lets the user change it.
 */
public class Setting extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        final EditText folder = (EditText) findViewById(R.id.etFolder);
        folder.setText(Preferencemanager.getDefaultLocation());
        findViewById(R.id.btnSaveFolder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String location = folder.getText().toString().trim();
                // Input of spaces alone trims to empty, so it is refused and the stored folder
                // stays as it was.
                if (location.isEmpty()) {
                    Toast.makeText(Setting.this, R.string.toast_empty_folder, Toast.LENGTH_SHORT).show();
                    return;
                }
                Preferencemanager.setDefaultLocation(location);
                // Writing AppState as well lets screens in this process use the new folder without
                // reading preferences again.
                AppState.videoDirectory = location;
                Toast.makeText(Setting.this, getString(R.string.toast_folder_saved, location), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
