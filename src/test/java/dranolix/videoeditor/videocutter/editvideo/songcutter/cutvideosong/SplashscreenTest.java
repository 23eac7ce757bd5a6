/*
 * Checks the splash screen's own start-up work without the promo server. Each launch is counted in
 * shared preferences, clears posted notifications, saves the day of the month and schedules a
 * daily alarm for AlarmReceiver, which posts a reminder only if the saved day is not today. The
 * other tests cover the start buttons, the frame promoting the app's own store page, which hides
 * once that package is installed, and the confirm dialog shown on back when offline.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.AlarmReceiver;
import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;
import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    /**
     * JUnit makes a new instance per test, so this is read afresh for each test's application.
     */
    Context app = RuntimeEnvironment.getApplication();

    Splashscreen launch() {
        // setup runs create, start and resume and makes the window visible, so everything the
        // splash does on start-up has happened when this returns.
        return Robolectric.buildActivity(Splashscreen.class).setup().get();
    }

    @Test
    public void launchCountsTheLaunchClearsNotificationsAndSchedulesTheReminder() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posted before launch, so the empty list below shows that the launch cleared it.
        notifications.notify(1, new Notification());
        launch();
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        launch();
        // Two launches give 2, so each launch adds one to a count that starts at 0; the file and
        // key names must match the ones the app uses.
        assertEquals(2, app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getLong("num_of_times_app_opened", 0));
        // Only the day of the month is saved, not a full date.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Preferencemanager.getSavedDate());
        // The alarm must first fire at 21:00 local time, repeat every day and target
        // AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // The StartAppSDK stub writes one log line per init call, so two launches giving two lines
        // means one init per launch.
        assertEquals(2, ShadowLog.getLogsForTag("StartAppSDK").size());
    }

    @Test
    public void startButtonsOpenTheVideoAndSongHomes() {
        Splashscreen splash = launch();
        splash.findViewById(R.id.start).performClick();
        assertEquals(HomeScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        splash.findViewById(R.id.starttwo).performClick();
        assertEquals(HomeScreenAudio.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promoFrameOpensStorePagesAndHidesOnceInstalled() {
        Splashscreen splash = launch();
        // All three buttons open the same store page, for the package the frame promotes.
        for (int button : new int[]{R.id.button1, R.id.button2, R.id.button3}) {
            splash.findViewById(button).performClick();
            assertEquals("market://details?id=dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong",
                    shadowOf(splash).getNextStartedActivity().getDataString());
        }
        ((ViewGroup) splash.findViewById(R.id.myappadframe)).getChildAt(3).performClick();
        assertEquals("market://details?id=com.universaldream.musiceditor.mp3editorpro.songcutterpro",
                shadowOf(splash).getNextStartedActivity().getDataString());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.myappadframe).getVisibility());

        // Once the promoted package is installed, a fresh launch hides the whole frame.
        PackageInfo promoted = new PackageInfo();
        promoted.packageName = "dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong";
        shadowOf(app.getPackageManager()).installPackage(promoted);
        assertEquals(View.GONE, launch().findViewById(R.id.myappadframe).getVisibility());
    }

    @Test
    public void backOfflineAsksBeforeExiting() {
        // No active network is how the splash sees that it is offline; back then asks through a
        // dialog.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Splashscreen splash = launch();
        splash.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.sure_exit), shadowOf(dialog).getMessage().toString());
        // The negative button closes the dialog and keeps the splash open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(splash.isFinishing());

        splash.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click posted to the main looper before the finishing check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void reminderIsPostedUnlessTheAppWasOpenedToday() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // A saved day equal to today means the app was opened today, so the receiver posts
        // nothing.
        Preferencemanager.setSavedDate(today);
        new AlarmReceiver().onReceive(app, new Intent());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // today % 28 + 1 always differs from today and stays between 1 and 28: day 5 gives 6, day
        // 28 gives 1, day 31 gives 4.
        Preferencemanager.setSavedDate(today % 28 + 1);
        new AlarmReceiver().onReceive(app, new Intent());
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), shadowOf(reminder).getContentTitle().toString());
        // Tapping the reminder opens the splash screen.
        assertEquals(Splashscreen.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
