/*
 * Schedules a single exact wake-up broadcast to AlarmBroadcastReceiver at the next occurrence of a
 * given hour and minute. Before scheduling, it cancels any alarm already set through the same
 * PendingIntent, so calling it again moves the alarm rather than adding a second one.
 */
package app.workout;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.syrotec.sevenminutehomeworkouts.AlarmBroadcastReceiver;

import java.util.Calendar;

public class AlarmScheduler {
    public static void scheduleDailyAlarm(Context context, int hour, int minute) {
        // Create pending intent
        int flags;
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code and
        // intent, so each call starts from a fresh one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE;
        } else {
            flags = PendingIntent.FLAG_CANCEL_CURRENT;
        }
        // The fixed request code and the same receiver intent make every call build a matching
        // PendingIntent, which is what lets the cancel below find an alarm set by an earlier call.
        PendingIntent mAlarmSender = PendingIntent.getBroadcast(context, 1110123, new Intent(context, AlarmBroadcastReceiver.class), flags);

        // Get the AlarmManager service
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(mAlarmSender); // cancel any pending alarm
        Calendar cal = Calendar.getInstance();
        Calendar calNow = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        // If today's time has already passed, schedule for tomorrow
        if (calNow.after(cal)) {
            // Example: at 21:30, a request for 07:00 first gives today at 07:00:00, which is
            // already past, so it moves to tomorrow at 07:00:00. A request for 22:00 stays today.
            cal.add(Calendar.DATE, 1);
        }
        // setExact fires once; RTC_WAKEUP uses wall-clock time and wakes the device.
        am.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), mAlarmSender);
    }
}
