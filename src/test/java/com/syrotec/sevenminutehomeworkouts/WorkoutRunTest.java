/*
 * Robolectric tests that run a workout from start to finish on MainActivity and check what it
 * shows, speaks and stores. startApp seeds preferences and builds the activity. startWorkout
 * inserts a short workout into MainActivity.database and fires job 800 through the static
 * actionTrigger. idle advances the main looper's clock by whole seconds, so each second of the
 * countdown can be observed. The tests then read the workout screen texts, the speech recorded by
 * the TextToSpeech shadow, the workout_result tables, the stored Google Fit sessions and the
 * backend result map. One run takes 8 s: two exercises of 3 s with one 2 s rest between them.
 */
package com.syrotec.sevenminutehomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.workout.WorkoutTabletAdapter;
import backend.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WorkoutRunTest {

    private MainActivity activity;
    /**
     * Row id of the workout inserted by startWorkout; resultCount and the result query filter on
     * it.
     */
    private int workoutId;

    private void startApp(boolean googleFit) {
        // With the terms accepted, no terms dialog appears. A voice countdown of "2" makes the
        // last two seconds of each phase spoken, which the spoken list of 2,1 three times bears
        // out.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("userAcceptedTermsAndPrivacy", true).putBoolean("userAcceptedGoogleFit", googleFit)
                .putString("pref_voice_countdown", "2").commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A zero-length idle runs only the tasks already due, without moving the clock.
        idle(0);
    }

    /**
     * Adds a workout of two exercises (3 s each, 2 s rest, stored out of sort order) and runs it as
     * job 800 through the hidden trigger, right after an ad was shown; the voice counts the last 2 s.
     */
    private void startWorkout(boolean googleFit) {
        startApp(googleFit);
        ContentValues workout = new ContentValues();
        workout.put("my_workout_name", "Short");
        workout.put("my_workout_duration", 3);
        workout.put("my_workout_rest", 2);
        workoutId = (int) MainActivity.database.insert("my_workout", null, workout);
        // Each pair is {exercise_id, sort order}. Exercise 2 is stored first with order 1,
        // exercise 1 second with order 0, and the run shows exercise 1 first.
        int[][] list = {{2, 1}, {1, 0}};
        for (int[] row : list) {
            ContentValues exercise = new ContentValues();
            exercise.put("my_workout_id", workoutId);
            exercise.put("exercise_id", row[0]);
            exercise.put("my_workout_exercise_list_sort_order", row[1]);
            MainActivity.database.insert("my_workout_exercise_list", null, exercise);
        }
        MainActivity.prepareWorkoutSelection();
        MainActivity.selectedWorkoutId = workoutId;
        MainActivity.markAdShown(activity, true);
        MainActivity.pendingAction = 800;
        MainActivity.actionTrigger.performClick();
        idle(0);
        // The test reports a successful init through the listener the shadow stored, so speaking
        // can begin.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /** Clicks the card at the position of the My workouts page, right after an ad was shown. */
    private void clickWorkoutCard(int position) {
        MainActivity.bottomBar.setSelectedItemId(R.id.navigation_Workouts);
        idle(0);
        RecyclerView list = activity.findViewById(R.id.recyclerView_Workouts);
        // Scrolling and then idling lets the list bind a holder for that position before it is
        // looked up.
        list.scrollToPosition(position);
        idle(0);
        MainActivity.markAdShown(activity, true);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cardView_FragmentMainPageWorkoutsItem).performClick();
        idle(0);
    }

    private void idle(int seconds) {
        // idleFor runs every main-looper task that falls due within the given span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private String screen() {
        // Name and countdown joined by a space, for example "Rest 2".
        return ((TextView) activity.findViewById(R.id.textView_Workout_Name)).getText() + " "
                + ((TextView) activity.findViewById(R.id.textView_Workout_Countdown)).getText();
    }

    private int resultCount() {
        Cursor cursor = MainActivity.database.query("workout_result", null, "my_workout_id = ?",
                new String[]{String.valueOf(workoutId)}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void shortWorkoutKeepsItsResultAndFitSession() {
        startWorkout(true);
        idle(9);

        // 3 + 2 + 3 seconds gives the 0:08 shown after nine seconds of idling.
        assertEquals("Workout complete 0:08", screen());
        assertEquals(View.VISIBLE, MainActivity.bottomBar.getVisibility());
        Cursor result = MainActivity.database.rawQuery("SELECT workout_result_name, workout_result_duration, exercise_id"
                + " FROM workout_result JOIN workout_result_exercise_list USING (workout_result_id) WHERE my_workout_id = ?"
                + " ORDER BY workout_result_exercise_list_sort_order", new String[]{String.valueOf(workoutId)});
        List<String> rows = new ArrayList<>();
        while (result.moveToNext()) {
            rows.add(result.getString(0) + " " + result.getInt(1) + " " + result.getInt(2));
        }
        result.close();
        // There is one joined row per exercise, in sort order, each carrying the result name and 8
        // s.
        assertEquals(Arrays.asList("Short 8 1", "Short 8 2"), rows);
        // Google Fit was accepted in this run, so exactly one session is stored.
        assertEquals(1, activity.getSharedPreferences("google_fit_sessions", Context.MODE_PRIVATE).getAll().size());
    }

    @Test
    public void signedInResultReachesTheBackend() throws Exception {
        startWorkout(false);
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("backendUrl", BackendServer.start()).commit();
        FirebaseAuth.getInstance().signIn("Ann");
        String uid = MainActivity.getCurrentUser().getUid();
        FirebasePerson person = new FirebasePerson();
        person.FirebasePerson("ann", "Ann", "", "", new HashMap<>(Collections.singletonMap(uid, true)));
        MainActivity.getPersonMap().put(uid, person);
        // Any earlier result for this uid is removed, so the poll below waits for the one from
        // this run.
        MainActivity.getWorkoutResultMap().remove(uid);
        try {
            idle(9);
            // Up to 300 rounds of a 10 ms sleep plus idling (about 3 s) for the backend result to
            // arrive in the map.
            for (int i = 0; i < 300 && !MainActivity.getWorkoutResultMap().containsKey(uid); i++) {
                Thread.sleep(10);
                idle(0);
            }
            // Results are keyed by uid, then by uid + "-" + the run's startTime.
            FirebaseWorkoutResult result = MainActivity.getWorkoutResultMap().get(uid).get(uid + "-" + MainActivity.workoutRun.startTime);
            assertEquals(Arrays.asList(workoutId, 8, 2), Arrays.asList(result.getWorkoutId(), result.getDuration(), result.getExerciseCount()));
        } finally {
            FirebaseAuth.getInstance().signOut();
        }
    }

    @Test
    public void eachExerciseCountsDownThenRestsBeforeTheNext() {
        startWorkout(false);
        List<String> screens = new ArrayList<>();
        for (int second = 0; second < 8; second++) {
            screens.add(screen());
            idle(1);
        }

        // Samples at seconds 0 through 7 show 3,2,1 of exercise, 2,1 of rest, then 3,2,1 of the
        // next exercise.
        assertEquals(Arrays.asList("Abdominal Crunch 3", "Abdominal Crunch 2", "Abdominal Crunch 1", "Rest 2", "Rest 1",
                "Arm Circle 3", "Arm Circle 2", "Arm Circle 1"), screens);
        assertEquals(Arrays.asList("2", "1", "2", "1", "2", "1"),
                shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void largeLandscapeScreenListsTheExercisesAndMarksTheCurrentOne() {
        startWorkout(false);
        // After 6 s the run is past 3 s of exercise and 2 s of rest, so it is in the second
        // exercise and index 1 is marked.
        idle(6);
        RecyclerView list = activity.findViewById(R.id.recyclerView_Workout_Exercises);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, ((WorkoutTabletAdapter) list.getAdapter()).selectedIndex);
    }

    @Test
    public void leavingAsksFirstAndKeepsNoResult() {
        startWorkout(false);
        idle(1);
        activity.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // While the leave dialog is open the countdown holds: three idle seconds still show 2.
        idle(3);
        assertEquals("Abdominal Crunch 2", screen());

        // Cancelling the dialog resumes the count, so one more second shows 1.
        dialog.cancel();
        idle(1);
        assertEquals("Abdominal Crunch 1", screen());

        activity.findViewById(R.id.button_Workout_Stop).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the stop returns to the main page with the bottom bar visible and stores no
        // result row.
        idle(20);
        assertEquals("Main", MainActivity.MainPagesHost.current.page);
        assertEquals(View.VISIBLE, MainActivity.bottomBar.getVisibility());
        assertEquals(0, resultCount());
    }

    @Test
    public void workoutSevenAsksUntilWorkoutNineGaveItsSpecialWorkout() {
        startApp(false);
        // Clearing specialWorkoutData restores the state where the card at position 6 has no
        // exercises to run.
        MainActivity.specialWorkoutData = null;
        clickWorkoutCard(6);
        assertEquals(activity.getString(R.string.workout_NoExercises),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        clickWorkoutCard(8);
        assertEquals(9, MainActivity.workoutRun.workoutId);
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);

        // After workout 9 has been started once, the card at position 6 runs a workout whose id
        // reads 9, with ten exercises, on the Workout page.
        clickWorkoutCard(6);
        assertEquals(9, MainActivity.workoutRun.workoutId);
        assertEquals(10, MainActivity.workoutRun.exercises.length);
        assertEquals("Workout", MainActivity.MainPagesHost.current.page);
    }
}
