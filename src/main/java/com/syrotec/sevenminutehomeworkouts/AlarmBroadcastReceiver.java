/*
 * Handles the alarm broadcast by posting a reminder notification and arranging the next alarm.
 * onReceive stores the context and preferences in fields, then branches on the on/off preference.
 * When reminders are on, it notifies only on selected weekdays and reschedules at the stored start
 * time. When they are off, it shows one of ten random messages once the stored lazy expiration
 * time has passed, and reschedules at 11:30. showNotification reads the context field, so
 * onReceive must assign it before any notification is built.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import app.workout.AlarmScheduler;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.Set;

public class AlarmBroadcastReceiver
    extends BroadcastReceiver
{

    /**
     * Loaded from the default shared preferences in onReceive, which is the only place that reads
     * it.
     */
    public SharedPreferences preferences;
    /**
     * Assigned at the start of onReceive, and showNotification depends on it, so showNotification
     * needs onReceive to have run first.
     */
    public Context context;

    /**
     * Posts text under the fixed notification id 1, so a new reminder replaces any earlier one
     * still shown instead of adding a second entry.
     */
    public final void showNotification(String text)
    {
        final String CHANNEL_ID = "my_channel_01";
        NotificationCompat.Builder builder;
        // The channel id is left null here and set only on Android O and later, further down,
        // where notification channels exist.
        builder =
                new NotificationCompat.Builder(context, (String) null);

        builder.setSmallIcon(R.drawable.ic_stat_notify);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setLights(Color.RED, 500 /* ms on */, 500 /* ms off */);
        builder.setContentText(text);
        builder.setOnlyAlertOnce(true); // Notification.FLAG_ONLY_ALERT_ONCE
        builder.setAutoCancel(true); // Notification.FLAG_AUTO_CANCEL

        // The pattern alternates off and on times in milliseconds: no wait, 750 on, 500 off, 300
        // on, 500 off, 100 on, then 0 off. The channel below reuses it on Android O and later.
        long[] fireVibrate = new long[]{0, 750, 500, 300, 500, 100, 0};
        builder.setVibrate(fireVibrate);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Tapping opens MainActivity, and CLEAR_TOP closes any activities above an existing
        // MainActivity in its task instead of stacking a new copy.
        Intent broadCastIntent = new Intent(context, MainActivity.class);
        broadCastIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Build the PendingIntent for the notification manager
        PendingIntent pendingBroadCastItent;
        // Both paths use the same fixed request code with FLAG_CANCEL_CURRENT, so any earlier
        // pending intent with this code is cancelled and replaced. On Android M and later the
        // intent is also marked mutable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            pendingBroadCastItent = PendingIntent.getActivity(context, 1110456, broadCastIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
        }
        else
        {
            pendingBroadCastItent = PendingIntent.getActivity(context, 1110456, broadCastIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        builder.setContentIntent(pendingBroadCastItent);

        // Notification channels exist from Android O (26) on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            CharSequence name = context.getString(R.string.app_name);
            String description = context.getString(R.string.app_name);
            // IMPORTANCE_HIGH lets notifications on this channel make sound and appear as heads-up
            // alerts.
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(fireVibrate);
            if (notificationManager != null)
            {
                // Creating a channel with an id that already exists leaves one channel with that
                // id, so repeating this on every alarm does not add channels.
                notificationManager.createNotificationChannel(mChannel);
            }
            builder.setChannelId(CHANNEL_ID);
        }

        // Post a notification to be shown in the status bar
        final int NOTIFICATION_ID = 1;
        // getSystemService can return null, and in that case nothing is posted.
        if (notificationManager != null)
        {
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.context = context;

        // With readAgain false, the XML defaults are written only if they have not been applied
        // before, so values the user has already chosen are kept.
        PreferenceManager.setDefaultValues(this.context, R.xml.preferences, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
        // If the key is missing, the value falls back to false, which sends control to the
        // lazy-message branch.
        Boolean notificationOnOff = preferences.getBoolean("pref_notification_OnOff", false);
        if (notificationOnOff)
        {
            // A null set means no day selection is stored, and the check below then notifies on
            // every day.
            Set<String> daysOfWeek = preferences.getStringSet("pref_notification_DaysOfWeek",null);
            //SHowNotification based on the current day
            Calendar calendar = Calendar.getInstance();
            //Calendar.DAY_OF_WEEK runs from 1 to 7 (Sunday == 1)
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK minus one maps Sunday to "0" through Saturday to "6". For example,
            // Wednesday is 4, so the set must contain "3".
            if ((daysOfWeek == null) || (daysOfWeek.contains(String.valueOf(dayOfWeek - 1))))
            {
                showNotification(this.context.getString(R.string.pref_category_notification_title));
            }
            // Schedule the next reminder
            int hour = preferences.getInt("pref_notification_TimePicker.hour_Start", 8);
            // If the keys are missing, the time falls back to 8:30.
            int minute = preferences.getInt("pref_notification_TimePicker.minute_Start", 30);
            // The next alarm is scheduled whether or not today's day matched, so days without a
            // notification still re-arm the alarm.
            AlarmScheduler.scheduleDailyAlarm(this.context, hour, minute);
        }
        else
        {
            Date currentDate = new Date();
            Calendar calender = Calendar.getInstance();
            calender.setTime(currentDate);
            // The value defaults to 0 when no expiration is stored, so the check below passes and
            // a message is shown.
            Long cancelDate = preferences.getLong("pref_notification_OnOff_Lazy_Expiration", 0);
            if (cancelDate <= calender.getTimeInMillis())
            {
                //Lazy period is over, show a random lazy message
                int minVal = 1;
                int maxVal = 10;
                Random rn = new Random();
                // nextInt(10) yields 0 to 9, so number runs from 1 to 10 with equal chance, one
                // value for each case below.
                int number = rn.nextInt(maxVal - minVal + 1) + minVal;
                switch (number)
                {
                    case 1:
                        showNotification(context.getString(R.string.pref_category_notification_lazy_01));
                        break;
                    case 2:
                        showNotification(context.getString(R.string.pref_category_notification_lazy_02));
                        break;
                    case 3:
                        showNotification(context.getString(R.string.pref_category_notification_lazy_03));
                        break;
                    case 4:
                        showNotification(context.getString(R.string.pref_category_notification_lazy_04));
                        break;
                    case 5:
                        showNotification(context.getString(R.string.pref_category_notification_lazy_05));
                        break;
                    case 6:
                        showNotification(context.getString(R.string.pref_category_notification_lazy_06));
                        break;
                    case 7:
                        showNotification(context.getString(R.string.pref_category_notification_lazy_07));
                        break;
                    case 8:
                        showNotification(context.getString(R.string.pref_category_notification_lazy_08));
                        break;
                    case 9:
                        showNotification(context.getString(R.string.pref_category_notification_lazy_09));
                        break;
                    case 10:
                        showNotification(context.getString(R.string.pref_category_notification_lazy_10));
                        break;
                    default:
                        showNotification(context.getString(R.string.pref_category_notification_lazy_01));
                        break;
                }
            } // if (cancelDate <= calender.getTimeInMillis())
            // This branch always re-arms at 11:30, whether or not a message was shown, so the
            // expiration is checked again on the next alarm.
            AlarmScheduler.scheduleDailyAlarm(this.context, 11, 30);

        }
    }
}
