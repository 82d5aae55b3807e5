package com.syrotec.sevenminutehomeworkouts;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AlertController;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.workout.AlarmScheduler;
import app.workout.WorkoutDatabaseHelper;

import theme.ThemeColors;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Settings screen: opens the shared workout database for writing and hosts SettingsFragment as the
 * whole content view.
 */
public class SettingsActivity extends f.j_2 {
    /**
     * Static and set on every onCreate; the fragment's workout rest handler writes through this
     * handle, so it must be opened before any preference change can fire.
     */
    public static SQLiteDatabase database;
    /**
     * Static so applyColorTheme in the fragment can recolour the bar; it stays null if t() returns
     * no action bar, and the fragment code does not check for that.
     */
    public static f.a_2 actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WorkoutDatabaseHelper mDbHelper;

        super.onCreate(savedInstanceState);
        mDbHelper = new WorkoutDatabaseHelper(this);
        database = mDbHelper.getWritableDatabase();

        actionBar = t();
        if (actionBar != null) {
            actionBar.n(true);
        }

        // The fragment replaces android.R.id.content, so no layout file is needed and the
        // preference list fills the window.
        androidx.fragment.app.d0_2 fm = p();
        androidx.fragment.app.b_2 ft = new androidx.fragment.app.b_2(fm);
        ft.e(android.R.id.content, new SettingsFragment());
        ft.g();

    }

    public static class SettingsFragment extends androidx.preference.b_2 implements SharedPreferences.OnSharedPreferenceChangeListener {

        @Override
        public void w0(Bundle savedInstanceState, String rootKey) {

            // Inflate the preference hierarchy and attach it as this fragment's screen
            androidx.preference.e_2 preferenceManager = this.l0;
            if (preferenceManager == null) {
                throw new RuntimeException("This should be called after super.onCreate.");
            }
            Context context = q();
            // The flag stays true only while the XML is inflated and is cleared after pending
            // edits are applied; the pair must stay together or default writes can be left
            // unapplied.
            preferenceManager.e = true;
            f1.e_2 inflater = new f1.e_2(context, preferenceManager);
            XmlResourceParser parser = context.getResources().getXml(R.xml.preferences);
            Preference inflated;
            try {
                inflated = inflater.c(parser, null);
            } finally {
                parser.close();
            }
            // The root of R.xml.preferences must be a PreferenceScreen, or this cast throws
            // ClassCastException.
            PreferenceScreen rootScreen = (PreferenceScreen) inflated;
            Preference screen = rootScreen;
            screen.C(preferenceManager);
            SharedPreferences.Editor pendingEditor = preferenceManager.d;
            if (pendingEditor != null) {
                pendingEditor.apply();
            }
            preferenceManager.e = false;
            // A non-null rootKey narrows the display to a nested screen, which must itself be a
            // PreferenceScreen.
            if (rootKey != null) {
                screen = rootScreen.Y(rootKey);
                if (!(screen instanceof PreferenceScreen)) {
                    throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
                }
            }
            final PreferenceScreen preferenceScreen = (PreferenceScreen) screen;
            PreferenceGroup currentScreen = this.l0.g;
            boolean screenChanged;
            // The old screen is detached only when a different one is installed, so calling this
            // again with the same screen does nothing.
            if (preferenceScreen != currentScreen) {
                if (currentScreen != null) {
                    currentScreen.F();
                }
                this.l0.g = preferenceScreen;
                screenChanged = true;
            } else {
                screenChanged = false;
            }
            // A binding pass is queued only when none is already pending in q0, so repeated screen
            // changes post a single message.
            if (screenChanged && preferenceScreen != null) {
                n0 = true;
                if (o0 && !q0.hasMessages(1)) {
                    q0.obtainMessage(1).sendToTarget();
                }
            }
            //General
            e("pref_general_gender").T(((ListPreference) e("pref_general_gender")).Z());
            e("pref_general_color").T(((ListPreference) e("pref_general_color")).Z());
            e("pref_general_language").T(((ListPreference) e("pref_general_language")).Z());
            ((CheckBoxPreference) e("pref_google_fit_connect")).Y(false);
            ((CheckBoxPreference) e("pref_google_fit_disconnect")).Y(false);

            boolean userAcceptedGoogleFit = androidx.preference.e_2.a(m()).getBoolean("userAcceptedGoogleFit", false);
            Preference fit;
            // Only one Fit entry suits the current state, so the other one is removed from the
            // general category: connected users see disconnect and the rest see connect.
            if (userAcceptedGoogleFit) {
                fit = e("pref_google_fit_connect");
            } else {
                fit = e("pref_google_fit_disconnect");
            }
            ((PreferenceGroup) e("pref_category_general")).b0(fit);

            //Workout
            updateWorkoutRest(false);
            ((EditTextPreference) e("pref_workout_rest")).u = new Preference.d_2() {
                @Override
                public boolean a(Preference preference, Object newValue) {
                    // Rest entry is rejected unless it parses as an int of at least 5; for example
                    // "4", "" or "abc" shows the error dialog and the old value is kept.
                    boolean bCheckPass = true;
                    boolean isNumeric = true;
                    try {
                        int i = Integer.parseInt(newValue.toString());
                    } catch (NumberFormatException e) {
                        isNumeric = false;
                    }
                    // The empty-string check follows the parse check because parseInt("") already
                    // throws, so isNumeric is false before the second parse could fail.
                    if (!isNumeric || newValue.toString().length() == 0 || (Integer.parseInt(newValue.toString()) < 5)) {
                        androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(m());
                        builder.c(R.string.ErrorText_Dialog_Title);
                        String msg = String.format(Locale.US, (H(R.string.ErrorText_MinSeconds)), 5);
                        AlertController.b_2 p = builder.a;
                        p.g = msg;
                        builder.b(android.R.string.ok, null);
                        builder.a().show();
                        bCheckPass = false;
                    }
                    return bCheckPass;
                }
            };

            //Voice
            Preference btnTTS = e("pref_voice_AndroidSettings_TTS_Device_Settings");
            // The tip dialog opens first and the system TTS settings open only after its button is
            // pressed; any failure while building the dialog falls back to a toast.
            btnTTS.v = new Preference.e_2() {
                public boolean a(Preference pref) {
                    try {
                        View popupTTS_inflater = LayoutInflater.from(m())
                                .inflate(R.layout.popup_tts_tip, null);
                        androidx.appcompat.app.d_2.a_2 diaBox = new androidx.appcompat.app.d_2.a_2(m());
                        AlertController.b_2 p = diaBox.a;
                        p.q = popupTTS_inflater;
                        final androidx.appcompat.app.d_2 dialog = diaBox.a();
                        final TextView popupTTS_deviceSettingsBtn = (TextView) popupTTS_inflater.findViewById(R.id.textView_popup_tts_tip_positive_button);
                        popupTTS_deviceSettingsBtn.setOnClickListener(new android.view.View.OnClickListener() {

                            public void onClick(View v) {
                                dialog.dismiss();
                                Intent settingsIntent = new Intent();
                                settingsIntent.setAction("com.android.settings.TTS_SETTINGS");
                                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                v0(settingsIntent);
                            }

                        });
                        dialog.show();
                    } catch (Exception e) {
                        Toast.makeText(m(), R.string.ErrorText_TryAgain, Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
            };
            updateVoiceCountdownSummary();
            ((EditTextPreference) e("pref_voice_countdown")).u = new Preference.d_2() {
                @Override
                public boolean a(Preference preference, Object newValue) {
                    boolean bCheckPass = true;
                    boolean isNumeric = true;
                    try {
                        int i = Integer.parseInt(newValue.toString());
                    } catch (NumberFormatException e) {
                        isNumeric = false;
                    }
                    // Same rule as the rest field, with a minimum of 3 seconds for the voice
                    // countdown.
                    if (!isNumeric || newValue.toString().length() == 0 || (Integer.parseInt(newValue.toString()) < 3)) {
                        androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(m());
                        builder.c(R.string.ErrorText_Dialog_Title);
                        String msg = String.format(Locale.US, (H(R.string.ErrorText_MinSeconds)), 3);
                        AlertController.b_2 p = builder.a;
                        p.g = msg;
                        builder.b(android.R.string.ok, null);
                        builder.a().show();
                        bCheckPass = false;
                    }
                    return bCheckPass;
                }
            };

            //Notifications
            updateDaysOfWeekSummary();
            updateTimePickerSummary(false);

            //Support
            Preference btnTranslateHelp = e("pref_support_helptranslate");
            btnTranslateHelp.v = new Preference.e_2() {
                public boolean a(Preference pref) {

                    // The mail intent is tried first; if no activity takes it, the same intent is
                    // resent with the contact link as its data.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    try {
                        i.setData(Uri.parse("mailto:"));
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@fitness.example"});
                        i.putExtra(Intent.EXTRA_SUBJECT, "Translate Help");
                        i.putExtra(Intent.EXTRA_TEXT, "");
                        v0(i);
                    } catch (ActivityNotFoundException ex) {
                        i.setData(Uri.parse(H(R.string.link_rb_contact)));
                        v0(i);
                    }

                    return true;
                }
            };

             Preference btnTermsService = e("pref_support_termsService");
             btnTermsService.v = new Preference.e_2() {
                                 public boolean a(Preference pref) {
                                     Intent i = new Intent(Intent.ACTION_VIEW);
                                     i.setData(Uri.parse(H(R.string.tspp_terms_link)));
                                     v0(i);
                                     return true;
                                 }
                             };

            Preference btnPrivacyPolicy = e("pref_support_privacyPolicy");
            btnPrivacyPolicy.v = new Preference.e_2() {
                                 public boolean a(Preference pref) {
                                     Intent i = new Intent(Intent.ACTION_VIEW);
                                     i.setData(Uri.parse(H(R.string.tspp_privacy_link)));
                                     v0(i);
                                     return true;
                                 }
                             };

        }

        /**
         * Runs only between X() and W(), which register and unregister this listener, so it fires
         * only while the fragment is resumed.
         */
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            if (key.equals("pref_general_gender")) {
                e("pref_general_gender").T(((ListPreference) e("pref_general_gender")).Z());
            }

            if (key.equals("pref_general_color")) {
                applyColorTheme();
                e("pref_general_color").T(((ListPreference) e("pref_general_color")).Z());
            }

            if (key.equals("pref_general_language")) {
                e("pref_general_language").T(((ListPreference) e("pref_general_language")).Z());
                // Compares the configuration locale's string form, such as "en_US", with the
                // stored value; if they differ, the activity restarts so the new language is
                // applied.
                String currentLang = String.valueOf(D().getConfiguration().locale);
                String newLang = sharedPreferences.getString("pref_general_language", currentLang);
                    if (!currentLang.equals(newLang)) {
                        Locale newLocale = new Locale(newLang);
                        Locale.setDefault(newLocale);
                        Configuration config = D().getConfiguration();
                        config.locale = newLocale;
                        D().updateConfiguration(config, D().getDisplayMetrics());
                        m().finish();
                        v0(m().getIntent());
                    }

            }

            if (key.equals("pref_google_fit_connect")) {
                Preference fit = e("pref_google_fit_connect");
                boolean check = fit.n().getBoolean(fit.B, false);
                // Checking connect only closes the settings screen.
                if (check) {
                    m().finish();
                }
            }

            if (key.equals("pref_google_fit_disconnect")) {
                final Preference fit = e("pref_google_fit_disconnect");
                boolean check = fit.n().getBoolean(fit.B, false);
                if (check) {
                    androidx.appcompat.app.d_2.a_2 builder = new androidx.appcompat.app.d_2.a_2(m());
                    AlertController.b_2 p = builder.a;
                    p.c = R.drawable.fit;
                    builder.c(R.string.settings_GoogleFit_Disconnect_Title);
                    builder.a.g = H(R.string.settings_GoogleFit_Disconnect_Message);
                    // The dialog cannot be cancelled outside its buttons, so it always ends in
                    // either finish or unchecking the box.
                    builder.a.l = false;
                    builder.b(R.string.settings_GoogleFit_Disconnect_Button_Positive, new android.content.DialogInterface.OnClickListener() {
                        public void onClick(android.content.DialogInterface dialog, int id) {
                            dialog.dismiss();
                            m().finish();
                        }
                    });
                    AlertController.b_2 cancelParams = builder.a;
                    cancelParams.j = cancelParams.a.getText(android.R.string.cancel);
                    cancelParams.k = new android.content.DialogInterface.OnClickListener() {
                        public void onClick(android.content.DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // Cancel unchecks the box, which raises another change event; that
                            // event finds the box unchecked and shows nothing.
                            Preference pref = e("pref_google_fit_disconnect");
                            ((CheckBoxPreference) pref).Y(false);
                        }
                    };
                    androidx.appcompat.app.d_2 alertDialog = builder.a();
                    alertDialog.show();
                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    textView.setTextSize(14);
                }
            }

            if (key.equals("pref_workout_rest")) {
                updateWorkoutRest(true);
            }
            if (key.equals("pref_voice_countdown")) {
                updateVoiceCountdownSummary();
            }

            // contains, not equals, so any key holding this text also reaches this branch.
            if (key.contains("pref_notification_OnOff")) {
                CheckBoxPreference notificationOn = (CheckBoxPreference) e("pref_notification_OnOff");
                if (notificationOn.d0_3 == true) {
                    Preference NotificationTimePicker = e("pref_notification_TimePicker");
                    // Defaults of 8 and 30 give an 08:30 alarm when no time has been saved; these
                    // must match the defaults in f() and updateTimePickerSummary.
                    int hour = NotificationTimePicker.n().getInt(NotificationTimePicker.B + ".hour_Start", 8);
                    int minute = NotificationTimePicker.n().getInt(NotificationTimePicker.B + ".minute_Start", 30);
                    AlarmScheduler.scheduleDailyAlarm(m(), hour, minute);
                } else {
                    // The request code 1110123 and the receiver class identify the alarm to
                    // cancel, so they must stay the same as the ones used when it is scheduled.
                    Intent alarmIntent = new Intent(m(), AlarmBroadcastReceiver.class);
                    PendingIntent pendingIntent;
                    if (android.os.Build.VERSION.SDK_INT >= 23) {
                        pendingIntent = PendingIntent.getBroadcast(m(), 1110123, alarmIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent
                                        .FLAG_MUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(m(), 1110123, alarmIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                    }
                    AlarmManager alarmManager = (AlarmManager) m().getSystemService(Context.ALARM_SERVICE);
                    if (alarmManager != null) {
                        alarmManager.cancel(pendingIntent);
                    }
                }
            }

            if (key.equals("pref_notification_DaysOfWeek")) {
                updateDaysOfWeekSummary();
            }

        }

        @Override
        public void X() {
            super.X();
            applyColorTheme();
            // Listens on the preferences of the current screen; W() removes the same registration.
            l0.g.n().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void W() {
            super.W();
            l0.g.n().unregisterOnSharedPreferenceChangeListener(this);
        }


        @Override
        public boolean f(Preference preference) {
            switch (preference.B) {
                case "pref_notification_TimePicker": {
                    LayoutInflater li = LayoutInflater.from(m());
                    View promptsView = li.inflate(R.layout.pref_timepicker, null);
                    final Preference timePreference = e("pref_notification_TimePicker");
                    androidx.appcompat.app.d_2.a_2 alertTimePickerBuilder = new androidx.appcompat.app.d_2.a_2(m());
                    alertTimePickerBuilder.a.q = promptsView;
                    TimePicker timePicker = promptsView.findViewById(R.id.pref_TimePicker_Start);
                    timePicker.setCurrentHour(timePreference.n().getInt(timePreference.B + ".hour_Start", 8));
                    timePicker.setCurrentMinute(timePreference.n().getInt(timePreference.B + ".minute_Start", 30));
                    timePicker.setIs24HourView(DateFormat.is24HourFormat(timePicker.getContext()));

                    alertTimePickerBuilder.b(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                        public void onClick(android.content.DialogInterface dialog, int id) {
                            dialog.dismiss();
                            // The parse result is discarded, so a failure is only logged and the
                            // time is still saved below.
                            String str = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            try {
                                sdf.parse(str);
                            } catch (Exception e) {
                                Log.w("com.syrotec.sevenminutehomeworkouts".substring(13), "Error parsing dates", e);
                                e.printStackTrace();
                            }
                            timePicker.clearFocus();
                            SharedPreferences sharedPrefs = androidx.preference.e_2.a(m());
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            editor.putInt(timePreference.B + ".hour_Start", timePicker.getCurrentHour());
                            editor.putInt(timePreference.B + ".minute_Start", timePicker.getCurrentMinute());
                            // commit, not apply, so updateTimePickerSummary reads the new hour and
                            // minute right after.
                            editor.commit();
                            updateTimePickerSummary(true);
                        }
                    });
                    AlertController.b_2 cancelParams = alertTimePickerBuilder.a;
                    cancelParams.j = cancelParams.a.getText(android.R.string.cancel);
                    cancelParams.k = new android.content.DialogInterface.OnClickListener() {
                        public void onClick(android.content.DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    };
                    final androidx.appcompat.app.d_2 dialog = alertTimePickerBuilder.a();
                    dialog.show();
                    return true;
                }
                default:
                    return super.f(preference);
            }
        }

        public final void applyColorTheme() {
            SharedPreferences prefs = androidx.preference.e_2.a(m());
            final ThemeColors colorsHelper = new ThemeColors(m(), prefs.getString("pref_general_color", H(R.string.pref_color_Default)));
            int[] colors = colorsHelper.getColors();
            int primary = colors[0];
            int secondary = colors[1];
            actionBar.l(new ColorDrawable(primary));
            // A white secondary colour means the bar is dark, so the arrow and title are drawn
            // white; any other colour gets black.
            if (secondary == D().getColor(R.color.smhw_White)) {
                Drawable backArrowWhite = g.a_2.b(m(), R.drawable.ic_round_arrow_back_24_black);
                backArrowWhite.setColorFilter(D().getColor(R.color.smhw_White), PorterDuff.Mode.SRC_ATOP);
                actionBar.p(backArrowWhite);
                actionBar.r(Html.fromHtml("<font color='#FFFFFF'>" + H(R.string.action_settings) + "</font>"));
            } else {
                actionBar.p(g.a_2.b(m(), R.drawable.ic_round_arrow_back_24_black));
                actionBar.r(Html.fromHtml("<font color='#000000'>" + H(R.string.action_settings) + "</font>"));
            }
            float[] hsv = new float[3];
            Color.colorToHSV(primary, hsv);
            // Status and navigation bars use the primary colour at 80% brightness; for example
            // V=1.0 becomes 0.8.
            hsv[2] *= 0.8f; // value component
            primary = Color.HSVToColor(hsv);
            m().getWindow().setStatusBarColor(primary);
            m().getWindow().setNavigationBarColor(primary);
        }

        public final void updateDaysOfWeekSummary() {
            MultiSelectListPreference daysOfWeek = (MultiSelectListPreference) e("pref_notification_DaysOfWeek");

            Set<String> values = daysOfWeek.l0;

            Set<CharSequence> readableValues = new HashSet<CharSequence>();


            for (String val : values) {
                int index = -1;
                if ((val != null) && (daysOfWeek.k0 != null)) {
                    // Finds the position of the stored value in k0 so the matching label in j0 can
                    // be shown; a value not found leaves index at -1, and j0[-1] throws.
                    for (int i = daysOfWeek.k0.length - 1; i >= 0; i--) {
                        if (daysOfWeek.k0[i].equals(val)) {
                            index = i;
                            break;
                        }
                    }
                }
                readableValues.add(daysOfWeek.j0[index]);
            }

            String daysOfWeekSummary = "";

            // The fixed checks list days from Sunday to Saturday whatever order the set has; a
            // label that matches no day string is left out.
            if (readableValues.contains(H(R.string.pref_notification_DaysOfWeek_Sunday))) {
                daysOfWeekSummary += ", " + H(R.string.pref_notification_DaysOfWeek_Sunday);
            }
            if (readableValues.contains(H(R.string.pref_notification_DaysOfWeek_Monday))) {
                daysOfWeekSummary += ", " + H(R.string.pref_notification_DaysOfWeek_Monday);
            }
            if (readableValues.contains(H(R.string.pref_notification_DaysOfWeek_Tuesday))) {
                daysOfWeekSummary += ", " + H(R.string.pref_notification_DaysOfWeek_Tuesday);
            }
            if (readableValues.contains(H(R.string.pref_notification_DaysOfWeek_Wednesday))) {
                daysOfWeekSummary += ", " + H(R.string.pref_notification_DaysOfWeek_Wednesday);
            }
            if (readableValues.contains(H(R.string.pref_notification_DaysOfWeek_Thursday))) {
                daysOfWeekSummary += ", " + H(R.string.pref_notification_DaysOfWeek_Thursday);
            }
            if (readableValues.contains(H(R.string.pref_notification_DaysOfWeek_Friday))) {
                daysOfWeekSummary += ", " + H(R.string.pref_notification_DaysOfWeek_Friday);
            }
            if (readableValues.contains(H(R.string.pref_notification_DaysOfWeek_Saturday))) {
                daysOfWeekSummary += ", " + H(R.string.pref_notification_DaysOfWeek_Saturday);
            }

            // Removes only the leading separator, so "Monday, Friday" comes out with no leading
            // comma; no days selected gives an empty summary.
            if (daysOfWeekSummary.startsWith(", ")) {
                daysOfWeekSummary = daysOfWeekSummary.replaceFirst(", ", "");
            }
            daysOfWeek.T(daysOfWeekSummary);
        }

        public final void updateTimePickerSummary(boolean setAlarm) {
            Preference NotificationTimePicker = e("pref_notification_TimePicker");
            int hour = NotificationTimePicker.n().getInt(NotificationTimePicker.B + ".hour_Start", 8);
            int minute = NotificationTimePicker.n().getInt(NotificationTimePicker.B + ".minute_Start", 30);
            // True only after a user edit; when the screen is built only the summary is updated.
            if (setAlarm) {
               AlarmScheduler.scheduleDailyAlarm(m(), hour, minute);
            }
            java.text.DateFormat formatter = DateFormat.getTimeFormat(m());
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            NotificationTimePicker.U(formatter.format(calendar.getTime()));
        }

        public final void updateVoiceCountdownSummary() {
            Preference voiceCountdown = e("pref_voice_countdown");
            EditTextPreference pref = (EditTextPreference) e("pref_voice_countdown");
            String days = pref.j0;
            voiceCountdown.T(String.format(Locale.US, H(R.string.settings_summary_seconds), days));
        }

        public final void updateWorkoutRest(boolean setDatabase) {
            Preference workoutRestPref = e("pref_workout_rest");
            EditTextPreference pref = (EditTextPreference) e("pref_workout_rest");
            String workoutRest = pref.j0;
            workoutRestPref.T(String.format(Locale.US, H(R.string.settings_summary_seconds), workoutRest));
            if (setDatabase) {
                ContentValues values = new ContentValues();
                // Integer.valueOf throws on text that is not numeric; the change listener allows
                // only integers of at least 5 before this runs.
                values.put("my_workout_rest", Integer.valueOf(workoutRest));
                // A null where clause updates every row of my_workout.
                database.update("my_workout", values, null, null);
                setPreferenceLoadMyWorkoutTrue();
            }
        }

        private void setPreferenceLoadMyWorkoutTrue() {
            SharedPreferences prefs = androidx.preference.e_2.a(m());
            SharedPreferences.Editor editor = prefs.edit();
            // A flag for other screens to read, set with commit so it is written before the screen
            // can be left.
            editor.putBoolean("loadMyWorkout", true);
            editor.commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every menu item, including home, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);

    }

}
