package com.syrotec.sevenminutehomeworkouts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.workout.ExceptionLogger;

/**
 * This launches the stored deep link for the tapped app card.
 */
public class MoreAppsClickListener implements View.OnClickListener {

    public final AppPromotionAdapter adapter;
    public final int position;

    public MoreAppsClickListener(AppPromotionAdapter argumentAdapter, int argumentPosition) {
        this.adapter = argumentAdapter;
        this.position = argumentPosition;
    }

    @Override
    public void onClick(View v) {
        String packageName = (String) adapter.items[position].getSecond();
        MainActivity.MainPagesHost.MainPageFragment.MoreAppsHandler handler =
                (MainActivity.MainPagesHost.MainPageFragment.MoreAppsHandler) adapter.listener;
        MainActivity.prepareWorkoutSelection();
        try {
            if (v.getId() == R.id.cardView_FragmentMainPageSyrotecAppItem) {
                // opens the deep link stored for the selected app
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Fragment fragment = handler.fragment;
                // The string resource name comes from the package name minus "com.syrotec.". If
                // no resource matches, the lookup throws and the catch below logs the exception.
                intent.setData(Uri.parse(fragment.getString(fragment.getResources()
                        .getIdentifier(String.format("syroTecApp_%1$s_DeepLink", packageName.replace("com.syrotec.", "")),
                        "string", handler.fragment.getActivity().getPackageName()))));
                handler.fragment.startActivity(intent);
            }
        } catch (Exception ex) {
            ExceptionLogger.logException(ex, new StringBuilder("Exception in onClick: "), MainActivity.TAG);
        }
    }

}
