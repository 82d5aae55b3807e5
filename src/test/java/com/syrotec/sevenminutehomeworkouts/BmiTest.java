package com.syrotec.sevenminutehomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class BmiTest {

    /** Starts the app with the terms accepted and opens the BMI page from the bottom navigation. */
    private MainActivity openBmiPage() {
        // The page starts in kilograms with no height stored, so the radio click and height entry
        // in each test decide the numbers.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("userAcceptedTermsAndPrivacy", true).putBoolean("usePounds", false).putInt("bmiHeight", 0).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.bottomBar.setSelectedItemId(R.id.navigation_BMI);
        // Idling runs the page switch posted to the main thread before the views are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Types the weight into the entry dialog and clicks one of its buttons. */
    private void answerEntryDialog(String weight, int button) {
        // The newest dialog is the one the last click opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        if (weight != null) {
            ((EditText) dialog.findViewById(R.id.editText_BMIEntry_Weight)).setText(weight);
        }
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String rowText(MainActivity activity, int position, int id) {
        RecyclerView history = activity.findViewById(R.id.recyclerView_BMI_History);
        // Positions are child indexes with the newest entry first; only rows already laid out are
        // children.
        return ((TextView) history.getChildAt(position).findViewById(id)).getText().toString();
    }

    @Test
    public void twoEntriesShowNewestFirstWithTheirDifference() {
        MainActivity activity = openBmiPage();
        activity.findViewById(R.id.radioButton_BMI_Pounds).performClick();
        EditText height = activity.findViewById(R.id.editText_BMI_Height);
        height.setText("180");
        // The done action confirms a height of 180 cm, that is 1.80 m, which the BMI below uses.
        height.onEditorAction(EditorInfo.IME_ACTION_DONE);

        activity.findViewById(R.id.button_BMI_AddWeight).performClick();
        answerEntryDialog("180", AlertDialog.BUTTON_POSITIVE);
        // A day apart gives the entries distinct bmi_datetime values, which order both the history
        // and the query below.
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        activity.findViewById(R.id.button_BMI_AddWeight).performClick();
        answerEntryDialog("175", AlertDialog.BUTTON_POSITIVE);

        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("usePounds", false));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerView_BMI_History)).getChildCount());
        assertEquals("175 lbs", rowText(activity, 0, R.id.textView_BMIManagerItem_Weight));
        // Each row shows its change from the entry before it: 175 - 180 = -5. The oldest entry has
        // nothing before it and shows 0.
        assertEquals("-5", rowText(activity, 0, R.id.textView_BMIManagerItem_Difference));
        assertEquals("180 lbs", rowText(activity, 1, R.id.textView_BMIManagerItem_Weight));
        assertEquals("0", rowText(activity, 1, R.id.textView_BMIManagerItem_Difference));
        // 175 lbs = 79.4 kg at 1.80 m
        assertEquals("BMI: 24.5", ((TextView) activity.findViewById(R.id.textView_BMI_Value)).getText().toString());
        // Progress counts tenths of a point above 10: (24.5 - 10) × 10 = 145.
        assertEquals(145, ((BMISeekBar) activity.findViewById(R.id.seekBar_BMI)).getProgress());
        Cursor cursor = MainActivity.database.rawQuery("SELECT bmi_kilograms FROM bmi ORDER BY bmi_datetime", null);
        cursor.moveToFirst();
        // The oldest entry is stored in kilograms too: 180 lbs × 0.4536 = 81.6, kept rounded as
        // 82.
        assertEquals(82, cursor.getInt(0));
        cursor.close();

        // the weight field takes four digits at most, so a long number still parses
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        activity.findViewById(R.id.button_BMI_AddWeight).performClick();
        answerEntryDialog("12345678901", AlertDialog.BUTTON_POSITIVE);
        assertEquals("1234 lbs", rowText(activity, 0, R.id.textView_BMIManagerItem_Weight));
    }

    @Test
    public void seekBarSegmentsTakeTheirShareOfTheWidth() {
        MainActivity activity = openBmiPage();
        BMISeekBar seekBar = activity.findViewById(R.id.seekBar_BMI);
        // Measuring and laying out at 300 × 60 gives onDraw a width to split.
        seekBar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        seekBar.layout(0, 0, 300, 60);
        final List<Rect> rects = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        // This canvas records each segment's rectangle and paint color instead of drawing it.
        seekBar.onDraw(new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(Rect rect, Paint paint) {
                rects.add(new Rect(rect));
                colors.add(paint.getColor());
            }
        });

        // 10-18.5, 18.5-25, 25-30 and 30-40 of the scale from 10 to 40
        int[] widths = {85, 65, 50, 100};
        // The 30-point scale over 300 px is 10 px a point, so 8.5, 6.5, 5 and 10 points give 85,
        // 65, 50 and 100.
        int[] colorIds = {R.color.smhw_Blue, R.color.smhw_Green, R.color.smhw_Orange, R.color.smhw_Red};
        int left = 0;
        for (int i = 0; i < 4; i++) {
            // Segments touch: each starts where the last one ended, within 1 px for rounding.
            assertEquals(left, rects.get(i).left, 1);
            assertEquals(widths[i], rects.get(i).width(), 1);
            assertEquals(activity.getResources().getColor(colorIds[i]), (int) colors.get(i));
            left = rects.get(i).right;
        }
    }

    @Test
    public void aRowClickOpensTheEntryToChangeOrDeleteIt() {
        MainActivity activity = openBmiPage();
        ContentValues values = new ContentValues();
        // Two 90 kg entries are stored at times 1000 and 2000. The newest is row 0, so row 1 is
        // the one at 1000.
        values.put("bmi_datetime", 1000L);
        values.put("bmi_pounds", 198);
        values.put("bmi_kilograms", 90);
        MainActivity.database.insert("bmi", null, values);
        values.put("bmi_datetime", 2000L);
        MainActivity.database.insert("bmi", null, values);
        // Rows written straight into the table show only after the views are refreshed.
        MainActivity.MainPagesHost.refreshViews();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView history = activity.findViewById(R.id.recyclerView_BMI_History);
        history.getChildAt(1).findViewById(R.id.rootLayout_BMIManagerItem).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("90", ((EditText) dialog.findViewById(R.id.editText_BMIEntry_Weight)).getText().toString());
        answerEntryDialog("80", AlertDialog.BUTTON_POSITIVE);
        // Lowering the older entry to 80 makes the newer one +10 against it.
        assertEquals("+10", rowText(activity, 0, R.id.textView_BMIManagerItem_Difference));
        assertEquals("80 kg", rowText(activity, 1, R.id.textView_BMIManagerItem_Weight));
        Cursor cursor = MainActivity.database.rawQuery("SELECT bmi_pounds FROM bmi WHERE bmi_datetime = 1000", null);
        cursor.moveToFirst();
        // Changing the weight rewrites pounds as well: 80 kg × 2.2046 = 176.4, stored as 176.
        assertEquals(176, cursor.getInt(0));
        cursor.close();

        history.getChildAt(0).findViewById(R.id.rootLayout_BMIManagerItem).performClick();
        // The negative button deletes the entry, so no weight is typed.
        answerEntryDialog(null, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, history.getChildCount());
        assertEquals("80 kg", rowText(activity, 0, R.id.textView_BMIManagerItem_Weight));
    }
}
