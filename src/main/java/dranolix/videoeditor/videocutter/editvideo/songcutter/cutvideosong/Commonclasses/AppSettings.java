/*
 * Keeps a static reference to the running Application so code outside an Activity can reach a
 * Context; getInstance returns null until onCreate has run.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.app.Application;

/**
 * The application class; Preferencemanager reads its SharedPreferences through getInstance().
 */
public class AppSettings extends Application {

    private static AppSettings instance;

    public static AppSettings getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
