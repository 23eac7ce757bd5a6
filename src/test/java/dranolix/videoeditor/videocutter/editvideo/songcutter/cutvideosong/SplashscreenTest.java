package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses.Preferencemanager;

@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    @Test
    public void launchCountsTheLaunchAndSchedulesTheReminder() {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        Context app = RuntimeEnvironment.getApplication();
        assertEquals(1, app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getLong("num_of_times_app_opened", 0));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Preferencemanager.getSavedDate());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        System.out.println(ShadowLog.getLogs());
    }
}
