package app.workout;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/*
 * Sets a boolean preference to true, or removes it when the value is false.
 */
public class PrefsWriter {
    public Context context;

    public PrefsWriter(Context context) {
        this.context = context;
    }

    /**
     * A false value removes the key, so readers must treat a missing key as false.
     */
    public void storeFlag(String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        if (value) {
            editor.putBoolean(key, value);
        } else {
            editor.remove(key);
        }
        // commit writes synchronously and blocks until stored.
        editor.commit();
    }
}
