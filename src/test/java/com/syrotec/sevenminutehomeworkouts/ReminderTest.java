/*
 * Checks the daily reminder alarm and the lazy nudge through the broadcasts the app receives. A
 * boot broadcast schedules the alarm. Sending the alarm's pending intent either posts notification
 * 1 or withholds it, and schedules the next alarm. With reminders on, the stored start hour and
 * minute and the chosen weekdays apply. With them off, the tests expect an 11:30 alarm and a nudge
 * held back until pref_notification_OnOff_Lazy_Expiration has passed. reminders must run first in
 * each test, since it fills the alarm and notification handles that the other helpers use. A
 * separate test checks that the push service logs a new token.
 */
package com.syrotec.sevenminutehomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.util.Calendar;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same default preferences the receivers read, so values written here decide which reminder
     * path runs.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private ShadowAlarmManager alarms;
    private NotificationManager notifications;
    /** Today as the stored days count it: 0 is Sunday. */
    private final String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);

    /**
     * Fetches the alarm and notification handles and writes the on/off switch and start time;
     * alarms and notifications stay null until this runs.
     */
    private void reminders(boolean on, int hour, int minute) {
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        prefs.edit().putBoolean("pref_notification_OnOff", on)
                .putInt("pref_notification_TimePicker.hour_Start", hour)
                .putInt("pref_notification_TimePicker.minute_Start", minute).commit();
    }

    private void reboot() {
        // Idling the main looper afterwards runs the boot receiver before any alarm is inspected.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the pending alarm's intent, as AlarmManager does when its time comes. */
    private void fireAlarm() throws Exception {
        // Cleared first so notificationText only sees what this firing posts.
        notifications.cancelAll();
        // getNextScheduledAlarm removes the alarm from the shadow's list, so the later peek finds
        // the one the receiver scheduled next.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String notificationText() {
        // Notification id 1 is the only id the tests read; null means nothing was posted.
        Notification posted = shadowOf(notifications).getNotification(1);
        return posted == null ? null : posted.extras.getString(Notification.EXTRA_TEXT);
    }

    /**
     * Uses peek, so the alarm stays scheduled for a later fireAlarm. Also requires an RTC_WAKEUP
     * alarm set in the future.
     */
    private void assertNextAlarmAt(int hour, int minute) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.peekNextScheduledAlarm().getType());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
    }

    @Test
    public void rebootRestoresTheReminderOrPostponesTheLazyNudge() {
        reminders(true, 6, 5);
        reboot();
        assertNextAlarmAt(6, 5);

        reminders(false, 6, 5);
        long before = System.currentTimeMillis();
        reboot();
        long expiry = prefs.getLong("pref_notification_OnOff_Lazy_Expiration", 0);
        // 84 hours is 302,400,000 ms, and the expiry must fall between that offset from just
        // before the reboot and from just after it.
        assertTrue(expiry >= before + 84 * 3600_000L && expiry <= System.currentTimeMillis() + 84 * 3600_000L);
        assertNextAlarmAt(11, 30);
        // Two reboots leave a single alarm, so the second schedule replaced the first.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    @Test
    public void alarmRemindsOnChosenDaysOnlyAndSchedulesTheNext() throws Exception {
        reminders(true, 21, 40);
        prefs.edit().putStringSet("pref_notification_DaysOfWeek", Collections.singleton(today)).commit();
        reboot();
        fireAlarm();
        assertEquals(app.getString(R.string.pref_category_notification_title), notificationText());
        assertNextAlarmAt(21, 40);

        // Wraps with % 7, so Saturday, 6, gives Sunday, 0.
        String tomorrow = String.valueOf((Integer.parseInt(today) + 1) % 7);
        prefs.edit().putStringSet("pref_notification_DaysOfWeek", Collections.singleton(tomorrow)).commit();
        fireAlarm();
        assertNull(notificationText());
        assertNextAlarmAt(21, 40);
    }

    @Test
    public void lazyNudgeWaitsForItsExpiry() throws Exception {
        reminders(false, 8, 30);
        reboot();
        fireAlarm();
        assertNull(notificationText());
        assertNextAlarmAt(11, 30);

        // One millisecond in the past, so the next firing finds the nudge due.
        prefs.edit().putLong("pref_notification_OnOff_Lazy_Expiration", System.currentTimeMillis() - 1).commit();
        fireAlarm();
        boolean lazy = false;
        // Builds names pref_category_notification_lazy_01 through _10 (%02d turns 1 into "01") and
        // accepts the text if it matches any one of the ten.
        for (int i = 1; i <= 10; i++) {
            lazy |= notificationText().equals(app.getString(app.getResources().getIdentifier(String.format("pref_category_notification_lazy_%02d", i), "string", app.getPackageName())));
        }
        assertTrue(lazy);
        assertNextAlarmAt(11, 30);
    }

    @Test
    public void pushServiceLogsANewToken() {
        ShadowLog.clear();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onNewToken("token-123");
        // The token is logged at debug level under the tag NEW_TOKEN.
        assertEquals("token-123", ShadowLog.getLogsForTag("NEW_TOKEN").get(0).msg);
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("NEW_TOKEN").get(0).type);
    }
}
