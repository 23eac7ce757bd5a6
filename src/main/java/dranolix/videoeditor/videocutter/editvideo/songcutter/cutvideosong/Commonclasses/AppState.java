/*
 * Holds process-wide static fields that screens write and read directly; nothing here is
 * persisted, so every value resets when the process ends.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import java.util.ArrayList;

/**
 * State shared by the screens for the life of the process: the screen size, the promo feed's
 * slot-35 (exit screen) and slot-36 (banner) apps, and the folder cuts are saved in.
 */
public class AppState {

    private static final AppState instance = new AppState();

    public static int screenWidth;
    public static int screenHeight;

    public static ArrayList<String> moreAppNames = new ArrayList<String>();
    public static ArrayList<String> moreAppImageUrls = new ArrayList<String>();
    public static ArrayList<String> moreAppPackages = new ArrayList<String>();

    public static ArrayList<String> topAdNames = new ArrayList<String>();
    public static ArrayList<String> topAdImageUrls = new ArrayList<String>();
    public static ArrayList<String> topAdPackages = new ArrayList<String>();

    // HomeScreen's banner shows the same slot-36 apps that Splashscreen fills in.
    public static ArrayList<String> appNames = topAdNames;
    /**
     * These fields refer to the same list objects as the topAd fields, so an item added through
     * one name shows through the other, and assigning a new list to either field breaks that link.
     */
    public static ArrayList<String> appIconUrls = topAdImageUrls;
    public static ArrayList<String> appPackages = topAdPackages;

    // Raised when the user leaves for the store to rate the app; HomeScreen shows one ad on return.
    public static int rateVariable = 0;
    /**
     * Null until a home screen or Setting assigns it from Preferencemanager; MyWork and
     * TrimmerActivity read it as the save folder.
     */
    public static String videoDirectory;
    public static int counter = 0;

    public static AppState getInstance() {
        return instance;
    }
}
