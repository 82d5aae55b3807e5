/*
 * Robolectric tests of the custom workout editor and the plans page, checked against the rows in
 * MainActivity.database. Each test starts the activity through start with the terms accepted and
 * the pro flag set, opens a tab through the bottom bar, and clicks list rows laid out by row. It
 * then reads back the SQLite rows for workouts, exercise lists and plans. insertOwnWorkout and the
 * PlanColumnWriter calls prepare data once start has opened the database. Each click is followed
 * by idle, which runs what it posted to the main looper.
 */
package com.syrotec.sevenminutehomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.workout.PrefsWriter;

@RunWith(RobolectricTestRunner.class)
public class MyWorkoutsPlansTest {

    /** Starts the app with the terms accepted and pro as the purchase state stores it. */
    private static MainActivity start(boolean pro) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("userAcceptedTermsAndPrivacy", true).commit();
        // The pro flag is stored through PrefsWriter before the activity is built, so the activity
        // starts treating the user as pro or free.
        new PrefsWriter(context).storeFlag("iapInventory_Pro_Owns", pro);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView openPage(MainActivity activity, int navigationId, int listId) {
        MainActivity.bottomBar.setSelectedItemId(navigationId);
        idle();
        return activity.findViewById(listId);
    }

    /** The laid-out row of a list at the given position. */
    private static View row(RecyclerView list, int position) {
        // Scrolls to the row, then measures and lays out at 1080x4000 so the target row is bound.
        // Otherwise findViewHolderForAdapterPosition would return null for it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int insertOwnWorkout(int... exerciseIds) {
        ContentValues values = new ContentValues();
        values.put("my_workout_name", "Mine");
        values.put("my_workout_description", "");
        values.put("my_workout_duration", 30);
        values.put("my_workout_rest", 10);
        // The insert's row id becomes the workout id. Sort orders start at 1 and follow argument
        // order, so (5, 17, 24) reads back as "5 17 24".
        int id = (int) MainActivity.database.insert("my_workout", null, values);
        for (int i = 0; i < exerciseIds.length; i++) {
            ContentValues exercise = new ContentValues();
            exercise.put("my_workout_id", id);
            exercise.put("exercise_id", exerciseIds[i]);
            exercise.put("my_workout_exercise_list_sort_order", i + 1);
            MainActivity.database.insert("my_workout_exercise_list", null, exercise);
        }
        return id;
    }

    private static String exerciseIds(int workoutId) {
        StringBuilder ids = new StringBuilder();
        // Reads the ids in sort order and joins them with spaces. trim drops the trailing space.
        Cursor cursor = MainActivity.database.rawQuery("SELECT exercise_id FROM my_workout_exercise_list WHERE my_workout_id = ?"
                + " ORDER BY my_workout_exercise_list_sort_order", new String[]{String.valueOf(workoutId)});
        while (cursor.moveToNext()) {
            ids.append(cursor.getInt(0)).append(' ');
        }
        cursor.close();
        return ids.toString().trim();
    }

    private static int planColumn(int planId, String column) {
        // The column name is concatenated into the query text, so callers pass fixed names.
        // moveToFirst is not checked, so the plan row must exist.
        Cursor cursor = MainActivity.database.rawQuery("SELECT " + column + " FROM my_plan WHERE my_plan_id = ?", new String[]{String.valueOf(planId)});
        cursor.moveToFirst();
        int value = cursor.getInt(0);
        cursor.close();
        return value;
    }

    @Test
    public void proCreatesAndEditsACustomWorkout() {
        MainActivity activity = start(true);
        RecyclerView workouts = openPage(activity, R.id.navigation_Workouts, R.id.recyclerView_Workouts);
        // The last card in the workouts list is the new-workout card.
        int newCard = workouts.getAdapter().getItemCount() - 1;
        assertEquals("New workout", text(row(workouts, newCard), R.id.textView_FragmentMainPageWorkoutsItem_Primary));
        row(workouts, newCard).performClick();
        idle();

        assertEquals(803, MainActivity.currentJobCode);
        int workoutId = MainActivity.selectedWorkoutId;
        // The new workout's id is above 100, the same bound the free-user test uses to count own
        // workouts.
        assertTrue(workoutId > 100);
        RecyclerView exercises = activity.findViewById(R.id.recyclerView_EditWorkout_Exercises);
        ExerciseAddRemoveAdapter selection = (ExerciseAddRemoveAdapter) exercises.getAdapter();
        // Row 2 is checked first and row 0 selected second. The saved order follows selection
        // order, so row 2's exercise comes first.
        row(exercises, 2).findViewById(R.id.checkBox_MyWorkoutExerciseAddRemoveItem_OnOff).performClick();
        row(exercises, 0).findViewById(R.id.rootLayout_MyWorkoutExerciseAddRemoveItem).performClick();
        ((TextView) activity.findViewById(R.id.editText_EditWorkout_Name)).setText("Morning");
        activity.findViewById(R.id.button_EditWorkout_Save).performClick();
        idle();

        assertEquals(selection.exercises[2].id + " " + selection.exercises[0].id, exerciseIds(workoutId));
        workouts = activity.findViewById(R.id.recyclerView_Workouts);
        // The saved workout takes the card's old position, and the new-workout card moves one
        // place down.
        assertEquals("Morning", text(row(workouts, newCard), R.id.textView_FragmentMainPageWorkoutsItem_Primary));
        assertEquals("New workout", text(row(workouts, newCard + 1), R.id.textView_FragmentMainPageWorkoutsItem_Primary));
    }

    @Test
    public void editorReordersTheExercisesOfAnOwnWorkout() {
        MainActivity activity = start(true);
        int workoutId = insertOwnWorkout(5, 17, 24);
        RecyclerView workouts = openPage(activity, R.id.navigation_Workouts, R.id.recyclerView_Workouts);
        // The second-to-last card is the own workout inserted above, just before the new-workout
        // card.
        row(workouts, workouts.getAdapter().getItemCount() - 2).performClick();
        idle();

        RecyclerView order = activity.findViewById(R.id.recyclerView_EditWorkout_Sort);
        row(order, 0).findViewById(R.id.imageButton_MyWorkoutExerciseSortItem_Down).performClick();
        // Back leaves the editor for My workouts without saving
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals("Workouts", MainActivity.MainPagesHost.current.page);
        // The move was discarded, so the order is still 5 17 24.
        assertEquals("5 17 24", exerciseIds(workoutId));

        workouts = activity.findViewById(R.id.recyclerView_Workouts);
        row(workouts, workouts.getAdapter().getItemCount() - 2).performClick();
        idle();
        order = activity.findViewById(R.id.recyclerView_EditWorkout_Sort);
        // Down on the first row gives 17 5 24. Up on the last row then swaps the last two, giving
        // 17 24 5, which Save writes.
        row(order, 0).findViewById(R.id.imageButton_MyWorkoutExerciseSortItem_Down).performClick();
        row(order, 2).findViewById(R.id.imageButton_MyWorkoutExerciseSortItem_Up).performClick();
        activity.findViewById(R.id.button_EditWorkout_Save).performClick();
        assertEquals("17 24 5", exerciseIds(workoutId));
    }

    @Test
    public void sortListHidesMovesPastItsEnds() {
        MainActivity activity = start(true);
        insertOwnWorkout(5, 17, 24);
        RecyclerView workouts = openPage(activity, R.id.navigation_Workouts, R.id.recyclerView_Workouts);
        row(workouts, workouts.getAdapter().getItemCount() - 2).performClick();
        idle();

        RecyclerView order = activity.findViewById(R.id.recyclerView_EditWorkout_Sort);
        // The first row hides Up and the last row hides Down. INVISIBLE keeps the space of the
        // hidden buttons.
        assertEquals(View.INVISIBLE, row(order, 0).findViewById(R.id.imageButton_MyWorkoutExerciseSortItem_Up).getVisibility());
        assertEquals(View.VISIBLE, row(order, 0).findViewById(R.id.imageButton_MyWorkoutExerciseSortItem_Down).getVisibility());
        assertEquals(View.VISIBLE, row(order, 2).findViewById(R.id.imageButton_MyWorkoutExerciseSortItem_Up).getVisibility());
        assertEquals(View.INVISIBLE, row(order, 2).findViewById(R.id.imageButton_MyWorkoutExerciseSortItem_Down).getVisibility());
    }

    @Test
    public void checkedCountFillsTheSortListAndEmptyListsShowTheirPlaceholder() {
        MainActivity activity = start(true);
        RecyclerView workouts = openPage(activity, R.id.navigation_Workouts, R.id.recyclerView_Workouts);
        row(workouts, workouts.getAdapter().getItemCount() - 1).performClick();
        idle();

        View empty = activity.findViewById(R.id.textView_EditWorkout_Empty);
        View save = activity.findViewById(R.id.button_EditWorkout_Save);
        // A new workout starts with no exercises: the placeholder is shown and Save is disabled.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertFalse(save.isEnabled());
        RecyclerView exercises = activity.findViewById(R.id.recyclerView_EditWorkout_Exercises);
        RecyclerView order = activity.findViewById(R.id.recyclerView_EditWorkout_Sort);
        row(exercises, 1).findViewById(R.id.checkBox_MyWorkoutExerciseAddRemoveItem_OnOff).performClick();
        row(exercises, 3).findViewById(R.id.checkBox_MyWorkoutExerciseAddRemoveItem_OnOff).performClick();
        // Checking two exercises fills the sort list with two items and enables Save.
        assertEquals("2 exercises", ((TextView) activity.findViewById(R.id.textView_EditWorkout_Count)).getText().toString());
        assertEquals(2, order.getAdapter().getItemCount());
        assertTrue(save.isEnabled());
        row(exercises, 1).findViewById(R.id.checkBox_MyWorkoutExerciseAddRemoveItem_OnOff).performClick();
        row(exercises, 3).findViewById(R.id.checkBox_MyWorkoutExerciseAddRemoveItem_OnOff).performClick();
        // Unchecking both sets the sort list to GONE and brings back the placeholder and the
        // disabled Save.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, order.getVisibility());
        assertFalse(save.isEnabled());

        // leaving without saving keeps the new workout without exercises, which shows the placeholder
        MainActivity.cancelHandler.handleCancel();
        idle();
        workouts = activity.findViewById(R.id.recyclerView_Workouts);
        // The kept workout is the second-to-last card, and its supporting line shows the
        // no-exercises text.
        assertEquals(activity.getString(R.string.MyWorkout_NoExercises),
                text(row(workouts, workouts.getAdapter().getItemCount() - 2), R.id.textView_FragmentMainPageWorkoutsItem_Supporting));
    }

    @Test
    public void freeUserGetsTheSubscribeSnackbarInsteadOfANewWorkout() {
        MainActivity activity = start(false);
        RecyclerView workouts = openPage(activity, R.id.navigation_Workouts, R.id.recyclerView_Workouts);
        int count = workouts.getAdapter().getItemCount();
        row(workouts, count - 1).performClick();
        idle();

        TextView snackbarText = findText(activity.getWindow().getDecorView(), activity.getString(R.string.iab_pro_00_snackbar));
        assertTrue(snackbarText != null);
        // No own workout was created: no my_workout row has an id above 100.
        Cursor cursor = MainActivity.database.rawQuery("SELECT COUNT(*) FROM my_workout WHERE _id > 100", null);
        cursor.moveToFirst();
        assertEquals(0, cursor.getInt(0));
        cursor.close();
        // The yearly buy button records the yearly SKU as selected, but pro is still not owned
        // afterwards.
        findText(activity.getWindow().getDecorView(), activity.getString(R.string.prompt_subscribe_Button_Buy_Yearly)).performClick();
        assertEquals("subscription_pro_yearly_00", MainActivity.selectedSku);
        assertFalse(MainActivity.isProOwned(activity));
        // the button above the list leads to the subscribe page
        activity.findViewById(R.id.button_Workouts_Pro).performClick();
        idle();
        assertEquals(814, MainActivity.currentJobCode);
    }

    private static TextView findText(View view, String text) {
        // contentEquals compares the view's CharSequence with the string character by character.
        // The search is depth-first and returns the first match, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void planClickOpensItsDayAndFinishingItsWorkoutsMovesThePlanOn() {
        MainActivity activity = start(true);
        RecyclerView plans = openPage(activity, R.id.navigation_Plans, R.id.recyclerView_Plans);
        assertEquals("30-Day Full Body Plan", text(row(plans, 0), R.id.textView_FragmentMainPagePlansItem_Primary));
        row(plans, 0).performClick();
        idle();

        // Clicking the plan sets plan 1's status column to 2. The dialog it shows is titled with
        // the day and the plan length and lists three workouts.
        assertEquals(2, planColumn(1, "my_plan_status"));
        AlertDialog day = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Day 1 / 30", shadowOf(day).getTitle().toString());
        assertEquals(3, day.getListView().getAdapter().getCount());
        // Choosing the first entry opens workout 9 as a plan workout.
        shadowOf(day).clickOnItem(0);
        idle();
        assertEquals(800, MainActivity.currentJobCode);
        assertTrue(MainActivity.planWorkoutSelected);
        assertEquals(9, MainActivity.selectedWorkoutId);

        // Finishing the day raises the days-completed count from 0 to 1.
        MainActivity.onPlanDayFinished(activity);
        assertEquals(1, planColumn(1, "my_plan_result_days_completed"));
    }

    @Test
    public void aRunningPlanListsItsDayAndLeavesWorkoutsItCannotFindUnnamed() {
        MainActivity activity = start(true);
        // Status 2 is set directly, the value the click test sees after opening a plan, so the
        // page lists the current day's workouts.
        app.workout.plan.PlanColumnWriter.updateStatus(MainActivity.database, 1, 2);
        // the day's first slot names no workout and its second one a workout that is not listed
        String slot = "UPDATE my_plan_workout_list SET workout_id = ? WHERE my_plan_id = 1 AND my_plan_workout_list_sort_order = ?";
        // Slot 1 gets workout id -1 and slot 2 gets id 99. Both are expected to show as " - "
        // lines with no name, while the third slot keeps its name, as the regex requires.
        MainActivity.database.execSQL(slot, new Object[]{-1, 1});
        MainActivity.database.execSQL(slot, new Object[]{99, 2});
        RecyclerView plans = openPage(activity, R.id.navigation_Plans, R.id.recyclerView_Plans);
        String day = text(row(plans, 0), R.id.textView_FragmentMainPagePlansItem_Supporting);
        assertTrue(day, day.matches("Day 1 / 30\n\n - \n - \n - .+"));
    }

    @Test
    public void lastPlanDayCompletesThePlan() {
        start(true);
        // Plan 2 has 29 days done, so finishing one more completes it: status becomes 3, days
        // reset to 0, and times completed goes to 1.
        app.workout.plan.PlanColumnWriter.updateStatus(MainActivity.database, 2, 2);
        app.workout.plan.PlanColumnWriter.updateDaysCompleted(MainActivity.database, 2, 29);
        MainActivity.selectedPlanId = 2;
        MainActivity.onPlanDayFinished(RuntimeEnvironment.getApplication());
        assertEquals(3, planColumn(2, "my_plan_status"));
        assertEquals(0, planColumn(2, "my_plan_result_days_completed"));
        assertEquals(1, planColumn(2, "my_plan_result_times_completed"));
    }

    @Test
    public void withoutProOnlyPlansAfterACompletedPlanOpen() {
        MainActivity activity = start(false);
        // Plan 1 counts as completed once.
        app.workout.plan.PlanColumnWriter.updateTimesCompleted(MainActivity.database, 1, 1);
        RecyclerView plans = openPage(activity, R.id.navigation_Plans, R.id.recyclerView_Plans);
        // Row 1, which is plan 2, opens for a free user, and its status becomes 2.
        row(plans, 1).performClick();
        idle();
        assertEquals(2, planColumn(2, "my_plan_status"));

        // Row 2, which is plan 3, stays at status 1, and the app switches to job code 814 instead.
        row(plans, 2).performClick();
        idle();
        assertEquals(1, planColumn(3, "my_plan_status"));
        assertEquals(814, MainActivity.currentJobCode);
    }
}
