/*
 * Accept handler for the terms and privacy dialog. It saves userAcceptedTermsAndPrivacy as true,
 * mirrors that in the static MainActivity.termsAccepted, dismisses the dialog, and then lets the
 * activity carry on through continueAfterTerms.
 */
package app.workout;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.syrotec.sevenminutehomeworkouts.MainActivity;

public class TermsAcceptListener implements View.OnClickListener {
    public final Dialog dialog;
    public final MainActivity activity;

    public TermsAcceptListener(MainActivity mainActivity, Dialog dialog) {
        this.activity = mainActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity.getApplication());
        SharedPreferences.Editor sharedPrefEditor = sharedPreferences.edit();
        sharedPrefEditor.putBoolean("userAcceptedTermsAndPrivacy", true);
        sharedPrefEditor.commit();
        // Both the stored flag and the static field are set before continueAfterTerms runs, so any
        // code it reaches already sees the acceptance in both places.
        MainActivity.termsAccepted = true;
        dialog.dismiss();
        activity.continueAfterTerms();
    }
}
