/*
 * Builds and posts a reminder notification that opens the splash screen, and skips it when the
 * saved launch day equals today's day of month.
 */
package dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Commonclasses;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import dranolix.videoeditor.videocutter.editvideo.songcutter.cutvideosong.Splashscreen;
import videosongcutter.songcutter.songeeitor.videoeditor.musicmaker.editor.R;

/**
 * The daily 21:00 alarm that Splashscreen schedules: reminds the user of the app, unless it was
 * already opened today.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The saved value defaults to 0, which no day of month equals, so an install with no saved
        // day always gets the reminder.
        if (Preferencemanager.getSavedDate() == Calendar.getInstance().get(Calendar.DAY_OF_MONTH)) {
            return;
        }
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, Splashscreen.class), PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed notification id of 1 makes each reminder replace the previous one instead of
        // stacking, and auto-cancel removes it once tapped.
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, notification);
    }
}
