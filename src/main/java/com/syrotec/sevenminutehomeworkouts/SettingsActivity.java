/*
 * Builds a settings screen whose values live in the app's default shared preferences. onCreate
 * opens a writable database and stores it and the action bar in static fields, then puts a
 * preference fragment in as the whole content. The fragment inflates the preference tree, fills
 * summaries from stored values and checks numeric input before it is saved. While resumed, it
 * reacts to saved changes: it recolours the bars, restarts on a language change, finishes on the
 * fit checkboxes, schedules or cancels a daily alarm, and copies the rest time into the database.
 * The time row opens its own picker dialog, which stores hour and minute under keys built from the
 * row's key.
 */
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
import android.os.Build;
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

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import app.workout.AlarmScheduler;
import app.workout.WorkoutDatabaseHelper;

import app.misc.support.MultiTypeHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Hosts the preference fragment; any options item, including the home/up arrow enabled in
 * onCreate, closes the screen.
 */
public class SettingsActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Assigned in onCreate before the fragment is committed, so updateWorkoutRest(true) can write
     * to it later; it is never closed here.
     */
    public static SQLiteDatabase database;
    /**
     * Static so applyColorTheme in the fragment can recolour the bar; it stays null if getSupportActionBar() returns
     * no action bar, and the fragment code does not check for that.
     */
    public static androidx.appcompat.app.ActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        WorkoutDatabaseHelper mDbHelper;

        super.onCreate(savedInstanceState);
        // The helper is kept only as a local; only the database handle it returns outlives
        // onCreate.
        mDbHelper = new WorkoutDatabaseHelper(this);
        database = mDbHelper.getWritableDatabase();

        // Set before the fragment transaction below, so applyColorTheme, which runs from the
        // fragment's onResume, sees this value and not a stale one.
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        // Replacing android.R.id.content makes the fragment fill the activity without a layout
        // file; commit() schedules the transaction, so the fragment's callbacks run after onCreate
        // returns.
        ft.replace(android.R.id.content, new SettingsFragment());
        ft.commit();

    }

    /**
     * Implements the shared-preference listener itself, so the fragment both builds the screen and
     * handles every saved change to it.
     */
    public static class SettingsFragment extends androidx.preference.PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

        /**
         * Every findPreference here expects its key to exist in R.xml.preferences; a missing key
         * returns null and the next cast or call throws.
         */
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

            // Inflate the preference hierarchy and attach it as this fragment's screen
            setPreferencesFromResource(R.xml.preferences, rootKey);
            //General
            findPreference("pref_general_gender").setSummary(((ListPreference) findPreference("pref_general_gender")).getEntry());
            // getEntry() gives the label of the selected value, not the stored value, so the
            // summary reads as the user saw it; it is null when no entry matches.
            findPreference("pref_general_color").setSummary(((ListPreference) findPreference("pref_general_color")).getEntry());
            findPreference("pref_general_language").setSummary(((ListPreference) findPreference("pref_general_language")).getEntry());
            ((CheckBoxPreference) findPreference("pref_google_fit_connect")).setChecked(false);
            ((CheckBoxPreference) findPreference("pref_google_fit_disconnect")).setChecked(false);

            // Only one fit row stays visible: if the user accepted, the connect row is removed and
            // disconnect remains; otherwise disconnect is removed and connect remains.
            boolean userAcceptedGoogleFit = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("userAcceptedGoogleFit", false);
            Preference fit;
            if (userAcceptedGoogleFit) {
                fit = findPreference("pref_google_fit_connect");
            } else {
                fit = findPreference("pref_google_fit_disconnect");
            }
            ((PreferenceGroup) findPreference("pref_category_general")).removePreference(fit);

            //Workout
            updateWorkoutRest(false);
            ((EditTextPreference) findPreference("pref_workout_rest")).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                // Returning false rejects newValue, so it is not stored and no change event fires;
                // only whole numbers of 5 or more pass.
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean bCheckPass = true;
                    boolean isNumeric = true;
                    try {
                        int i = Integer.parseInt(newValue.toString());
                    } catch (NumberFormatException e) {
                        isNumeric = false;
                    }
                    // The !isNumeric test comes first so the short-circuit stops the second
                    // parseInt from throwing; for example "abc" and "" stop there, while "4"
                    // parses and fails 4 < 5.
                    if (!isNumeric || newValue.toString().length() == 0 || (Integer.parseInt(newValue.toString()) < 5)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.ErrorText_Dialog_Title);
                        // The minimum, 5, is formatted into the resource's placeholder so the
                        // message names the same limit the check uses.
                        String msg = String.format(Locale.US, (getString(R.string.ErrorText_MinSeconds)), 5);
                        builder.setMessage(msg);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.create().show();
                        bCheckPass = false;
                    }
                    return bCheckPass;
                }
            });

            //Voice
            Preference btnTTS = findPreference("pref_voice_AndroidSettings_TTS_Device_Settings");
            // Shows a tip popup first; only its positive text view goes on to the system
            // text-to-speech settings. Failures while inflating or showing become a short toast.
            btnTTS.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference pref) {
                    try {
                        View popupTTS_inflater = LayoutInflater.from(getActivity())
                                .inflate(R.layout.popup_tts_tip, null);
                        AlertDialog.Builder diaBox = new AlertDialog.Builder(getActivity());
                        diaBox.setView(popupTTS_inflater);
                        final AlertDialog dialog = diaBox.create();
                        final TextView popupTTS_deviceSettingsBtn = (TextView) popupTTS_inflater.findViewById(R.id.textView_popup_tts_tip_positive_button);
                        popupTTS_deviceSettingsBtn.setOnClickListener(new android.view.View.OnClickListener() {

                            public void onClick(View v) {
                                // The popup is dismissed before the settings screen opens, so it
                                // is gone when the user comes back.
                                dialog.dismiss();
                                Intent settingsIntent = new Intent();
                                // The intent has only this action and no component; the system
                                // settings app resolves it.
                                settingsIntent.setAction("com.android.settings.TTS_SETTINGS");
                                settingsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(settingsIntent);
                            }

                        });
                        dialog.show();
                    } catch (Exception e) {
                        Toast.makeText(getActivity(), R.string.ErrorText_TryAgain, Toast.LENGTH_SHORT).show();
                    }
                    // Returning true marks the click as handled.
                    return true;
                }
            });
            // Same pattern as the rest time above: the summary is filled first, then input is
            // checked, here with a minimum of 3 seconds.
            updateVoiceCountdownSummary();
            ((EditTextPreference) findPreference("pref_voice_countdown")).setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    boolean bCheckPass = true;
                    boolean isNumeric = true;
                    try {
                        int i = Integer.parseInt(newValue.toString());
                    } catch (NumberFormatException e) {
                        isNumeric = false;
                    }
                    // The same short-circuit order as the rest check: "2" parses and fails 2 < 3,
                    // while "" and non-digits fail at !isNumeric.
                    if (!isNumeric || newValue.toString().length() == 0 || (Integer.parseInt(newValue.toString()) < 3)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(R.string.ErrorText_Dialog_Title);
                        String msg = String.format(Locale.US, (getString(R.string.ErrorText_MinSeconds)), 3);
                        builder.setMessage(msg);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.create().show();
                        bCheckPass = false;
                    }
                    return bCheckPass;
                }
            });

            //Notifications
            updateDaysOfWeekSummary();
            // Passing false only fills the summary, so building the screen never reschedules the
            // alarm.
            updateTimePickerSummary(false);

            //Support
            Preference btnTranslateHelp = findPreference("pref_support_helptranslate");
            // Offers a way to reach support about translations, by mail or by a contact link.
            btnTranslateHelp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                public boolean onPreferenceClick(Preference pref) {

                    // The mail intent is tried first; if no activity takes it, the contact link is
                    // opened instead.
                    Intent i = new Intent(Intent.ACTION_SEND);
                    try {
                        i.setData(Uri.parse("mailto:"));
                        i.setType("text/plain");
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@fitness.example"});
                        i.putExtra(Intent.EXTRA_SUBJECT, "Translate Help");
                        i.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(i);
                    } catch (ActivityNotFoundException ex) {
                        i.setAction(Intent.ACTION_VIEW);
                        // setData clears the text/plain type set above, so the view intent is
                        // resolved from the link alone; the mail extras stay on the intent.
                        i.setData(Uri.parse(getString(R.string.link_rb_contact)));
                        startActivity(i);
                    }

                    return true;
                }
            });

             // Opens the terms link in whatever app handles ACTION_VIEW for that URI.
             Preference btnTermsService = findPreference("pref_support_termsService");
             btnTermsService.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                                 public boolean onPreferenceClick(Preference pref) {
                                     Intent i = new Intent(Intent.ACTION_VIEW);
                                     i.setData(Uri.parse(getString(R.string.tspp_terms_link)));
                                     startActivity(i);
                                     return true;
                                 }
                             });

            // Same as terms of service, with the privacy link.
            Preference btnPrivacyPolicy = findPreference("pref_support_privacyPolicy");
            btnPrivacyPolicy.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                                 public boolean onPreferenceClick(Preference pref) {
                                     Intent i = new Intent(Intent.ACTION_VIEW);
                                     i.setData(Uri.parse(getString(R.string.tspp_privacy_link)));
                                     startActivity(i);
                                     return true;
                                 }
                             });

        }

        /**
         * Runs only between onResume() and onPause(), which register and unregister this listener, so it fires
         * only while the fragment is resumed.
         */
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

            // Each key has its own if rather than an else-if chain, so a key is checked against
            // every branch, and only the branches whose test matches it run.
            if (key.equals("pref_general_gender")) {
                findPreference("pref_general_gender").setSummary(((ListPreference) findPreference("pref_general_gender")).getEntry());
            }

            // applyColorTheme reads the new colour from the default preferences, so the bars
            // change at once, before the summary is updated.
            if (key.equals("pref_general_color")) {
                applyColorTheme();
                findPreference("pref_general_color").setSummary(((ListPreference) findPreference("pref_general_color")).getEntry());
            }

            if (key.equals("pref_general_language")) {
                findPreference("pref_general_language").setSummary(((ListPreference) findPreference("pref_general_language")).getEntry());
                // currentLang is the locale's toString, for example "en_US"; the stored value
                // falls back to it, so a missing preference never triggers a restart.
                String currentLang = String.valueOf(getResources().getConfiguration().locale);
                String newLang = sharedPreferences.getString("pref_general_language", currentLang);
                    // For example, a stored "de" against "en_US" sets the default locale and
                    // resource configuration to "de". The screen then finishes and starts again
                    // from its own intent, so every label reloads in the new language.
                    if (!currentLang.equals(newLang)) {
                        Locale newLocale = new Locale(newLang);
                        Locale.setDefault(newLocale);
                        Configuration config = getResources().getConfiguration();
                        config.locale = newLocale;
                        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
                        getActivity().finish();
                        startActivity(getActivity().getIntent());
                    }

            }

            // setChecked(false) in onCreatePreferences runs before onResume registers this
            // listener, so that reset is not seen here; only a later switch to checked finishes
            // the activity.
            if (key.equals("pref_google_fit_connect")) {
                Preference fit = findPreference("pref_google_fit_connect");
                boolean check = fit.getSharedPreferences().getBoolean(fit.getKey(), false);
                if (check) {
                    getActivity().finish();
                }
            }

            // Asks for confirmation when the disconnect box becomes checked; setCancelable(false)
            // means the user must press one of the two buttons.
            if (key.equals("pref_google_fit_disconnect")) {
                final Preference fit = findPreference("pref_google_fit_disconnect");
                boolean check = fit.getSharedPreferences().getBoolean(fit.getKey(), false);
                if (check) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setIcon(R.drawable.fit);
                    builder.setTitle(R.string.settings_GoogleFit_Disconnect_Title);
                    builder.setMessage(getString(R.string.settings_GoogleFit_Disconnect_Message));
                    builder.setCancelable(false);
                    // The positive button closes the screen and leaves the stored value true.
                    builder.setPositiveButton(R.string.settings_GoogleFit_Disconnect_Button_Positive, new android.content.DialogInterface.OnClickListener() {
                        public void onClick(android.content.DialogInterface dialog, int id) {
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    });
                    // Cancel unchecks the box. That write fires this listener again with false,
                    // which skips the dialog.
                    builder.setNegativeButton(builder.getContext().getText(android.R.string.cancel), new android.content.DialogInterface.OnClickListener() {
                        public void onClick(android.content.DialogInterface dialog, int id) {
                            dialog.dismiss();
                            Preference pref = findPreference("pref_google_fit_disconnect");
                            ((CheckBoxPreference) pref).setChecked(false);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                    // The message view exists only after show(), so its text size can only be
                    // changed at this point.
                    TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
                    textView.setTextSize(14);
                }
            }

            // Passing true writes the new rest time to the database as well as the summary; the
            // validator above has already ensured it is a whole number of at least 5.
            if (key.equals("pref_workout_rest")) {
                updateWorkoutRest(true);
            }
            if (key.equals("pref_voice_countdown")) {
                updateVoiceCountdownSummary();
            }

            // Matches with contains rather than equals, so any key containing this text runs the
            // branch; the checkbox's current state decides what happens.
            if (key.contains("pref_notification_OnOff")) {
                CheckBoxPreference notificationOn = (CheckBoxPreference) findPreference("pref_notification_OnOff");
                if (notificationOn.isChecked() == true) {
                    Preference timePreference = findPreference("pref_notification_TimePicker");
                    // Defaults of 8 and 30 give an 08:30 alarm when no time has been saved; these
                    // must match the defaults in onPreferenceTreeClick() and updateTimePickerSummary.
                    int hour = timePreference.getSharedPreferences().getInt(timePreference.getKey() + ".hour_Start", 8);
                    // The same keys and defaults as the time picker, so turning notifications on
                    // with no saved time schedules an alarm for 8:30.
                    int minute = timePreference.getSharedPreferences().getInt(timePreference.getKey() + ".minute_Start", 30);
                    AlarmScheduler.scheduleDailyAlarm(getActivity(), hour, minute);
                } else {
                    // Cancellation finds the alarm through an equivalent PendingIntent, so the
                    // receiver class and request code 1110123 must match the ones used when the
                    // alarm was set.
                    Intent alarmIntent = new Intent(getActivity(), AlarmBroadcastReceiver.class);
                    PendingIntent pendingIntent;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        pendingIntent = PendingIntent.getBroadcast(getActivity(), 1110123, alarmIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent
                                        .FLAG_MUTABLE);
                    } else {
                        pendingIntent = PendingIntent.getBroadcast(getActivity(), 1110123, alarmIntent,
                                PendingIntent.FLAG_CANCEL_CURRENT);
                    }
                    AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                    // getSystemService can return null, so the cancel is skipped rather than
                    // throwing.
                    if (alarmManager != null) {
                        alarmManager.cancel(pendingIntent);
                    }
                }
            }

            // Recomputes the day list summary whenever the selection is saved.
            if (key.equals("pref_notification_DaysOfWeek")) {
                updateDaysOfWeekSummary();
            }

        }

        /**
         * The theme is applied on every resume, not only once, so the bars match the stored colour
         * whenever the screen comes back.
         */
        @Override
        public void onResume() {
            super.onResume();
            applyColorTheme();
            // Listens on the preferences of the current screen; onPause() removes the same registration.
            getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public void onPause() {
            super.onPause();
            // Removes the registration made in onResume, so no change events reach the fragment
            // while it is paused.
            getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        }


        /**
         * Handles only the time row with its own dialog; every other key goes to the default
         * handling.
         */
        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            switch (preference.getKey()) {
                case "pref_notification_TimePicker": {
                    LayoutInflater li = LayoutInflater.from(getActivity());
                    View promptsView = li.inflate(R.layout.pref_timepicker, null);
                    final Preference timePreference = findPreference("pref_notification_TimePicker");
                    AlertDialog.Builder alertTimePickerBuilder = new AlertDialog.Builder(getActivity());
                    alertTimePickerBuilder.setView(promptsView);
                    TimePicker timePicker = promptsView.findViewById(R.id.pref_TimePicker_Start);
                    // The picker opens at the stored time, or at 8:30 when nothing has been saved
                    // yet.
                    timePicker.setCurrentHour(timePreference.getSharedPreferences().getInt(timePreference.getKey() + ".hour_Start", 8));
                    timePicker.setCurrentMinute(timePreference.getSharedPreferences().getInt(timePreference.getKey() + ".minute_Start", 30));
                    // The 12- or 24-hour display follows the device's time format setting.
                    timePicker.setIs24HourView(DateFormat.is24HourFormat(timePicker.getContext()));

                    alertTimePickerBuilder.setPositiveButton(android.R.string.ok, new android.content.DialogInterface.OnClickListener() {
                        public void onClick(android.content.DialogInterface dialog, int id) {
                            dialog.dismiss();
                            String time = timePicker.getCurrentHour() + ":" + timePicker.getCurrentMinute();
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            try {
                                sdf.parse(time);
                            } catch (Exception e) {
                                Log.w("com.syrotec.sevenminutehomeworkouts".substring(13), "Error parsing dates", e);
                                e.printStackTrace();
                            }
                            timePicker.clearFocus();
                            // The hour and minute go to the default preferences under keys built
                            // from the row's key, for example
                            // "pref_notification_TimePicker.hour_Start"; commit() writes them
                            // synchronously before the summary and alarm are refreshed from the
                            // same keys.
                            SharedPreferences sharedPrefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            editor.putInt(timePreference.getKey() + ".hour_Start", timePicker.getCurrentHour());
                            editor.putInt(timePreference.getKey() + ".minute_Start", timePicker.getCurrentMinute());
                            editor.commit();
                            // Passing true makes the refresh also schedule the daily alarm at the
                            // newly chosen time.
                            updateTimePickerSummary(true);
                        }
                    });
                    alertTimePickerBuilder.setNegativeButton(alertTimePickerBuilder.getContext().getText(android.R.string.cancel), new android.content.DialogInterface.OnClickListener() {
                        public void onClick(android.content.DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
                    // Returning true after show() tells the framework the click is consumed, so
                    // the default handling does not run.
                    final AlertDialog dialog = alertTimePickerBuilder.create();
                    dialog.show();
                    return true;
                }
                default:
                    return super.onPreferenceTreeClick(preference);
            }
        }

        /**
         * Gets a colour pair from MultiTypeHelper for the stored colour name: index 0 fills the
         * action bar, and index 1 decides whether the back arrow and title are white or black. The
         * status and navigation bars get a darker shade of index 0.
         */
        public final void applyColorTheme() {
            SharedPreferences prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
            final MultiTypeHelper colorsHelper = new MultiTypeHelper(getActivity(), prefs.getString("pref_general_color", getString(R.string.pref_color_Default)));
            int[] colors = colorsHelper.getThemeColors();
            int primary = colors[0];
            int secondary = colors[1];
            actionBar.setBackgroundDrawable(new ColorDrawable(primary));
            // Only an exact match with the white resource gives white bar content; any other
            // colour gives black.
            if (secondary == getResources().getColor(R.color.smhw_White)) {
                Drawable backArrowWhite = androidx.appcompat.content.res.AppCompatResources.getDrawable(getActivity(), R.drawable.ic_round_arrow_back_24_black);
                backArrowWhite.setColorFilter(getResources().getColor(R.color.smhw_White), PorterDuff.Mode.SRC_ATOP);
                actionBar.setHomeAsUpIndicator(backArrowWhite);
                // The title is wrapped in a font tag so Html.fromHtml returns text already
                // coloured to match the arrow.
                actionBar.setTitle(Html.fromHtml("<font color='#FFFFFF'>" + getString(R.string.action_settings) + "</font>"));
            } else {
                actionBar.setHomeAsUpIndicator(androidx.appcompat.content.res.AppCompatResources.getDrawable(getActivity(), R.drawable.ic_round_arrow_back_24_black));
                actionBar.setTitle(Html.fromHtml("<font color='#000000'>" + getString(R.string.action_settings) + "</font>"));
            }
            // Darkens by scaling HSV value by 0.8 while keeping hue and saturation; pure red
            // (255,0,0) has value 1.0, which becomes 0.8, giving about (204,0,0).
            float[] hsv = new float[3];
            Color.colorToHSV(primary, hsv);
            hsv[2] *= 0.8f; // value component
            primary = Color.HSVToColor(hsv);
            getActivity().getWindow().setStatusBarColor(primary);
            getActivity().getWindow().setNavigationBarColor(primary);
        }

        /**
         * Turns the stored day values into their labels, then builds the summary in a fixed
         * Sunday-to-Saturday order, whatever order the sets iterate in.
         */
        public final void updateDaysOfWeekSummary() {
            MultiSelectListPreference daysOfWeek = (MultiSelectListPreference) findPreference("pref_notification_DaysOfWeek");

            Set<String> values = daysOfWeek.getValues();

            // Labels are collected in a set only to test membership below, so this set's iteration
            // order never reaches the summary.
            Set<CharSequence> readableValues = new HashSet<CharSequence>();


            for (String val : values) {
                int index = -1;
                if ((val != null) && (daysOfWeek.getEntryValues() != null)) {
                    // Finds the position of the stored value in getEntryValues() so the matching label in getEntries() can
                    // be shown; a value not found leaves index at -1, and getEntries()[-1] throws.
                    for (int i = daysOfWeek.getEntryValues().length - 1; i >= 0; i--) {
                        if (daysOfWeek.getEntryValues()[i].equals(val)) {
                            index = i;
                            break;
                        }
                    }
                }
                readableValues.add(daysOfWeek.getEntries()[index]);
            }

            String daysOfWeekSummary = "";

            // Compares labels with the day string resources, so the list entries must equal these
            // strings exactly or the day is left out.
            if (readableValues.contains(getString(R.string.pref_notification_DaysOfWeek_Sunday))) {
                daysOfWeekSummary += ", " + getString(R.string.pref_notification_DaysOfWeek_Sunday);
            }
            if (readableValues.contains(getString(R.string.pref_notification_DaysOfWeek_Monday))) {
                daysOfWeekSummary += ", " + getString(R.string.pref_notification_DaysOfWeek_Monday);
            }
            if (readableValues.contains(getString(R.string.pref_notification_DaysOfWeek_Tuesday))) {
                daysOfWeekSummary += ", " + getString(R.string.pref_notification_DaysOfWeek_Tuesday);
            }
            if (readableValues.contains(getString(R.string.pref_notification_DaysOfWeek_Wednesday))) {
                daysOfWeekSummary += ", " + getString(R.string.pref_notification_DaysOfWeek_Wednesday);
            }
            if (readableValues.contains(getString(R.string.pref_notification_DaysOfWeek_Thursday))) {
                daysOfWeekSummary += ", " + getString(R.string.pref_notification_DaysOfWeek_Thursday);
            }
            if (readableValues.contains(getString(R.string.pref_notification_DaysOfWeek_Friday))) {
                daysOfWeekSummary += ", " + getString(R.string.pref_notification_DaysOfWeek_Friday);
            }
            if (readableValues.contains(getString(R.string.pref_notification_DaysOfWeek_Saturday))) {
                daysOfWeekSummary += ", " + getString(R.string.pref_notification_DaysOfWeek_Saturday);
            }

            // Every day is added with a leading ", ", so the first separator is removed. For
            // example, Monday and Friday give ", Mon, Fri", which becomes "Mon, Fri"; an empty
            // selection stays "".
            if (daysOfWeekSummary.startsWith(", ")) {
                daysOfWeekSummary = daysOfWeekSummary.replaceFirst(", ", "");
            }
            daysOfWeek.setSummary(daysOfWeekSummary);
        }

        /**
         * Reads the stored time, defaulting to 8:30, and formats it for the summary with the
         * device's time format, for example "8:30 AM" or "08:30". With setAlarm true it first
         * schedules the daily alarm for that time.
         */
        public final void updateTimePickerSummary(boolean setAlarm) {
            Preference timePreference = findPreference("pref_notification_TimePicker");
            int hour = timePreference.getSharedPreferences().getInt(timePreference.getKey() + ".hour_Start", 8);
            int minute = timePreference.getSharedPreferences().getInt(timePreference.getKey() + ".minute_Start", 30);
            if (setAlarm) {
               AlarmScheduler.scheduleDailyAlarm(getActivity(), hour, minute);
            }
            java.text.DateFormat formatter = DateFormat.getTimeFormat(getActivity());
            Calendar calendar = Calendar.getInstance();
            // Only hour and minute are set on today's calendar; the formatter shows no date or
            // seconds, so the other fields do not reach the summary.
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            timePreference.setSummary(formatter.format(calendar.getTime()));
        }

        public final void updateVoiceCountdownSummary() {
            Preference voiceCountdown = findPreference("pref_voice_countdown");
            // The same preference is fetched twice; the cast copy is used only to read the stored
            // text.
            EditTextPreference pref = (EditTextPreference) findPreference("pref_voice_countdown");
            String seconds = pref.getText();
            // The stored text, for example "3", goes into the seconds string resource; it is not
            // parsed here.
            voiceCountdown.setSummary(String.format(Locale.US, getString(R.string.settings_summary_seconds), seconds));
        }

        /**
         * Always refreshes the summary. With setDatabase true, it also parses the text and writes
         * it to my_workout_rest in every row of my_workout, because the where clause is null, and
         * then sets the loadMyWorkout flag.
         */
        public final void updateWorkoutRest(boolean setDatabase) {
            Preference workoutRestPref = findPreference("pref_workout_rest");
            EditTextPreference pref = (EditTextPreference) findPreference("pref_workout_rest");
            String workoutRest = pref.getText();
            workoutRestPref.setSummary(String.format(Locale.US, getString(R.string.settings_summary_seconds), workoutRest));
            if (setDatabase) {
                ContentValues values = new ContentValues();
                // Integer.valueOf is reached only after the change listener accepted the text as
                // an integer of at least 5.
                values.put("my_workout_rest", Integer.valueOf(workoutRest));
                database.update("my_workout", values, null, null);
                setPreferenceLoadMyWorkoutTrue();
            }
        }

        /**
         * commit() stores loadMyWorkout = true synchronously, so the flag is on disk before the
         * rest-time update returns.
         */
        private void setPreferenceLoadMyWorkoutTrue() {
            SharedPreferences prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("loadMyWorkout", true);
            editor.commit();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Finishes for any selected item before passing it to the default handling.
        finish();
        return super.onOptionsItemSelected(item);

    }

}
