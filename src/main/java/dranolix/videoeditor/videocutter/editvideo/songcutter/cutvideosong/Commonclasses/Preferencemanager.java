/*
 * Reads and writes two values in a private preferences file reached through the application
 * instance, so it works only after the application's onCreate has run.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

/**
 * The settings kept in the application's SharedPreferences: the day of month of the last launch
 * and the folder cuts are saved in.
 */
public class Preferencemanager {

    private static SharedPreferences preferences() {
        return AppSettings.getInstance().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }

    public static int getSavedDate() {
        return preferences().getInt("saved_date", 0);
    }

    public static void setSavedDate(int date) {
        // commit writes synchronously rather than in the background.
        preferences().edit().putInt("saved_date", date).commit();
    }

    public static String getDefaultLocation() {
        String appFolder = new File(Environment.getExternalStorageDirectory(),
                AppSettings.getInstance().getString(R.string.app_name)).getPath();
        // With nothing saved, the folder is one named after the app at the root of external
        // storage.
        return preferences().getString("default_location", appFolder);
    }

    public static void setDefaultLocation(String location) {
        preferences().edit().putString("default_location", location).commit();
    }
}
