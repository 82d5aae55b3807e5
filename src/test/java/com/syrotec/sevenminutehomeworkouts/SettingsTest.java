/*
 * Exercises SettingsActivity's preference screen the way a user reaches it, from MainActivity's
 * options menu. It clicks rows, answers their dialogs, and checks summaries, stored preferences,
 * the my_workout table, scheduled alarms and started intents. The two activity controllers are
 * fields shared by the helpers. openSettings seeds preferences and starts MainActivity,
 * openSettingsFromMenu pauses it and starts Settings with the intent the menu produced, and
 * backToApp destroys Settings and resumes the main activity so it can react to what Settings
 * stored. The click, press and choose helpers idle the main looper after acting, so dialog
 * callbacks have run before anything is read.
 */
package com.syrotec.sevenminutehomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Controller of the main activity; kept so Settings can be reopened from its menu and the
     * activity resumed after Settings closes.
     */
    private ActivityController<MainActivity> main;
    private ActivityController<SettingsActivity> controller;
    private SettingsActivity settings;
    /**
     * The preference screen itself, found in the settings activity's content container; rows are
     * looked up on it by key.
     */
    private SettingsActivity.SettingsFragment fragment;
    private SharedPreferences prefs;

    /** Starts the app with the terms accepted and opens Settings from its options menu. */
    private void openSettings(boolean fitAccepted) {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("userAcceptedTermsAndPrivacy", true).putBoolean("userAcceptedGoogleFit", fitAccepted).commit();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        openSettingsFromMenu();
    }

    private void openSettingsFromMenu() {
        // The menu click only records a start request; the intent is taken back from it and used
        // to build the real SettingsActivity.
        shadowOf(main.get()).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Pausing main mimics it leaving the foreground, so backToApp's resume is a real return.
        main.pause();
        controller = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        settings = controller.get();
        fragment = (SettingsActivity.SettingsFragment) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Settings has closed: the app comes back to the front. */
    private void backToApp() {
        controller.pause().stop().destroy();
        main.resume();
    }

    /** Clicks a row of the settings list and returns the dialog it opens, if any. */
    private AlertDialog click(String key) {
        fragment.findPreference(key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the most recent dialog, which may belong to an earlier click if this row opens
        // none.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks each listed item index in order: a multi-choice item toggles, a single-choice one may
     * close the dialog itself, so OK is pressed only while it is still showing.
     */
    private void choose(String key, int... items) {
        AlertDialog dialog = click(key);
        for (int item : items) {
            // Passes no view and uses the position as the item id.
            dialog.getListView().performItemClick(null, item, item);
        }
        if (dialog.isShowing()) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types text into an entry's dialog, presses OK and returns the dialog shown last. */
    private AlertDialog enter(String key, String text) {
        AlertDialog dialog = click(key);
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // When the input is rejected this is the error dialog shown on top; otherwise it is the
        // entry dialog itself.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String summary(String key) {
        // String.valueOf turns a missing summary into the text "null" rather than throwing.
        return String.valueOf(fragment.findPreference(key).getSummary());
    }

    /**
     * Returns null when no alarm is scheduled; otherwise asserts that the alarm targets
     * AlarmBroadcastReceiver before returning its local hour and minute.
     */
    private int[] alarmHourMinute() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) settings.getSystemService(Context.ALARM_SERVICE));
        if (alarms.peekNextScheduledAlarm() == null) {
            return null;
        }
        assertEquals(AlarmBroadcastReceiver.class.getName(), shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.peekNextScheduledAlarm().getTriggerAtMs());
        return new int[]{at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)};
    }

    @Test
    public void eachPreferenceOfTheSettingsScreenTakesEffect() {
        openSettings(false);

        // Before any change the gender summary shows the male option.
        assertEquals(settings.getString(R.string.pref_general_gender_male), summary("pref_general_gender"));
        choose("pref_general_gender", 1);
        assertEquals(settings.getString(R.string.pref_general_gender_female), summary("pref_general_gender"));

        // A colour recolours the bars: status and navigation bar take its primary at 80% brightness.
        choose("pref_general_color", 1);
        assertEquals(settings.getString(R.string.pref_color_Red), summary("pref_general_color"));
        // colorToHSV splits the colour into hue, saturation and value; only the value at index 2
        // is scaled, so a value of 1.0 becomes 0.8.
        float[] hsv = new float[3];
        Color.colorToHSV(settings.getResources().getColor(R.color.smhw_Red), hsv);
        hsv[2] *= 0.8f;
        assertEquals(Color.HSVToColor(hsv), settings.getWindow().getStatusBarColor());
        assertEquals(Color.HSVToColor(hsv), settings.getWindow().getNavigationBarColor());

        // Rest seconds go to every my_workout row and flag the list for reloading.
        enter("pref_workout_rest", "20");
        assertEquals("20 seconds", summary("pref_workout_rest"));
        // No row may keep another rest value; the second check makes sure the table is not empty,
        // which would make the first pass trivially.
        assertEquals(0, DatabaseUtils.queryNumEntries(SettingsActivity.database, "my_workout", "my_workout_rest != 20"));
        assertTrue(DatabaseUtils.queryNumEntries(SettingsActivity.database, "my_workout") > 0);
        assertTrue(prefs.getBoolean("loadMyWorkout", false));

        enter("pref_voice_countdown", "5");
        assertEquals("5 seconds", summary("pref_voice_countdown"));
        assertEquals("5", prefs.getString("pref_voice_countdown", null));

        // The TTS tip dialog's button opens the system TTS settings.
        AlertDialog tip = click("pref_voice_AndroidSettings_TTS_Device_Settings");
        tip.findViewById(R.id.textView_popup_tts_tip_positive_button).performClick();
        // Pressing the button also closes the tip dialog.
        assertFalse(tip.isShowing());
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(settings).getNextStartedActivity().getAction());

        // Reminders on schedule the alarm at the default 08:30; the picker saves and reschedules.
        click("pref_notification_OnOff");
        // The click ticks the switch on and schedules the alarm.
        assertEquals(8, alarmHourMinute()[0]);
        assertEquals(30, alarmHourMinute()[1]);
        AlertDialog picker = click("pref_notification_TimePicker");
        TimePicker timePicker = picker.findViewById(R.id.pref_TimePicker_Start);
        timePicker.setHour(7);
        timePicker.setMinute(15);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals(7, prefs.getInt("pref_notification_TimePicker.hour_Start", 0));
        assertEquals(15, prefs.getInt("pref_notification_TimePicker.minute_Start", 0));
        assertEquals(7, alarmHourMinute()[0]);
        assertEquals(15, alarmHourMinute()[1]);
        // The expected summary uses the device's own time format, 12 or 24 hour, so it matches
        // whichever the environment uses.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 7);
        time.set(Calendar.MINUTE, 15);
        assertEquals(DateFormat.getTimeFormat(settings).format(time.getTime()), summary("pref_notification_TimePicker"));
        // Ticking the switch off again leaves no alarm scheduled.
        click("pref_notification_OnOff");
        assertNull(alarmHourMinute());

        // Unticking Sunday and Saturday leaves the weekdays, listed in week order.
        choose("pref_notification_DaysOfWeek", 6, 0);
        assertEquals("Monday, Tuesday, Wednesday, Thursday, Friday", summary("pref_notification_DaysOfWeek"));

        // With any activity accepted, the row starts a send intent with the subject "Translate
        // Help".
        click("pref_support_helptranslate");
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Translate Help", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        click("pref_support_termsService");
        assertEquals(settings.getString(R.string.tspp_terms_link), String.valueOf(shadowOf(settings).getNextStartedActivity().getData()));
        click("pref_support_privacyPolicy");
        assertEquals(settings.getString(R.string.tspp_privacy_link), String.valueOf(shadowOf(settings).getNextStartedActivity().getData()));
        // Without a mail app the contact page opens instead.
        shadowOf(settings.getApplication()).checkActivities(true);
        // Registers a browser only for the contact page's VIEW intent, so that intent is the one
        // that can start.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getString(R.string.link_rb_contact))), browser);
        click("pref_support_helptranslate");
        Intent contact = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        assertEquals(settings.getString(R.string.link_rb_contact), String.valueOf(contact.getData()));

        // Another language restarts the screen.
        Locale locale = Locale.getDefault();
        // Picking index 1 changes the default locale; restoring it right after keeps the other
        // tests in their usual language.
        choose("pref_general_language", 1);
        Locale.setDefault(locale);
        assertEquals("Deutsch", summary("pref_general_language"));
        // The screen finishes and starts a new SettingsActivity.
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void restBelowFiveAndCountdownBelowThreeAreRejected() {
        openSettings(false);
        // A value below 5 and a non-number both give the same error message.
        for (String rest : new String[]{"4", "abc"}) {
            AlertDialog error = enter("pref_workout_rest", rest);
            assertEquals("Please enter at least 5 seconds.", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        }
        // Both rejected entries leave rest at 10, every my_workout row at 10, and the reload flag
        // unset.
        assertEquals("10", prefs.getString("pref_workout_rest", null));
        assertEquals(0, DatabaseUtils.queryNumEntries(SettingsActivity.database, "my_workout", "my_workout_rest != 10"));
        assertFalse(prefs.getBoolean("loadMyWorkout", false));

        AlertDialog error = enter("pref_voice_countdown", "2");
        assertEquals("Please enter at least 3 seconds.", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // 2 is refused and the countdown stays at 3.
        assertEquals("3", prefs.getString("pref_voice_countdown", null));
    }

    @Test
    public void fitConnectAndConfirmedDisconnectAreKeptWhenTheAppComesBack() {
        openSettings(false);
        // The disconnect row is absent until the connection is accepted.
        assertNull(fragment.findPreference("pref_google_fit_disconnect"));
        click("pref_google_fit_connect");
        // Connect closes Settings; the accepted flag is checked after the app comes back.
        assertTrue(settings.isFinishing());
        backToApp();
        assertTrue(prefs.getBoolean("userAcceptedGoogleFit", false));

        openSettingsFromMenu();
        // After reconnecting, only the disconnect row is shown.
        assertNull(fragment.findPreference("pref_google_fit_connect"));
        CheckBoxPreference disconnect = fragment.findPreference("pref_google_fit_disconnect");
        AlertDialog ask = click("pref_google_fit_disconnect");
        assertEquals(settings.getString(R.string.settings_GoogleFit_Disconnect_Message), ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        // Cancelling keeps the checkbox unticked, keeps Settings open and leaves the flag true.
        press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(disconnect.isChecked());
        assertFalse(settings.isFinishing());
        backToApp();
        assertTrue(prefs.getBoolean("userAcceptedGoogleFit", false));

        openSettingsFromMenu();
        // Confirming closes Settings and clears the flag.
        press(click("pref_google_fit_disconnect"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(settings.isFinishing());
        backToApp();
        // The default of true means this passes only when the key is stored as false.
        assertFalse(prefs.getBoolean("userAcceptedGoogleFit", true));
        openSettingsFromMenu();
        assertNull(fragment.findPreference("pref_google_fit_disconnect"));
    }
}
