/*
 * Re-arms the reminder alarm when its broadcast arrives, using the same on/off preference as
 * AlarmBroadcastReceiver. With reminders on, it schedules the alarm at the stored start time. With
 * them off, it moves the lazy expiration 84 hours ahead and schedules 11:30, so
 * AlarmBroadcastReceiver shows no lazy message before that time.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.workout.AlarmScheduler;

import java.util.Calendar;
import java.util.Date;

public class AlarmRebootReceiver
	extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent)
	{
      SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
      Boolean notificationOnOff = preferences.getBoolean("pref_notification_OnOff", false);
      if (notificationOnOff)
      {
        int hour = preferences.getInt("pref_notification_TimePicker.hour_Start", 8);
        int minute = preferences.getInt("pref_notification_TimePicker.minute_Start", 30);
        AlarmScheduler.scheduleDailyAlarm(context, hour, minute);
      }
      else
      {
       //Wait 84 hours before showing the next lazy notification
        Date currentDate = new Date();
        long reminderTime;
        Calendar calender = Calendar.getInstance();
        calender.setTime(currentDate);
        // 24 + 60 = 84 hours. For example, Monday 10:00 becomes Thursday 22:00.
        calender.add(Calendar.HOUR, 24 + 60);
        reminderTime = calender.getTimeInMillis();
        //Save the reminder time into the preferences
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("pref_notification_OnOff_Lazy_Expiration", reminderTime);
        // commit writes synchronously, so the new expiration is stored before the alarm is
        // scheduled.
        editor.commit();
        AlarmScheduler.scheduleDailyAlarm(context, 11, 30);
      }
	}
}
