/*
 * Robolectric tests that launch MainActivity with preferences seeded per test, then drive its
 * dialogs, page lists and SQLite database through clicks and main-looper idling. start() builds a
 * fresh activity each time, but preferences and MainActivity's static fields carry over between
 * calls within a test, and several tests depend on that. acceptTermsAndPrompts stores the answers
 * that would otherwise cover the main page with dialogs. The two upgrade tests open
 * WorkoutDatabaseHelper directly, lower the stored version to 278 and open it again so the upgrade
 * to 279 runs on rows the test planted.
 */
package com.syrotec.sevenminutehomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.inappupdate.UpdateService;
import app.workout.WorkoutDatabaseHelper;
import app.workout.WorkoutRow;

/** Start and main page: the start, its gates and prompts, the database, and the main page lists. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Robolectric's application context, shared by the preferences, string lookups and the package
     * manager calls below.
     */
    private Context context;

    @Before
    public void setUp() {
        // pendingAction and currentJobCode are static, so they are reset here and each test starts
        // from 0 whatever an earlier test left in them.
        context = RuntimeEnvironment.getApplication();
        MainActivity.pendingAction = 0;
        MainActivity.currentJobCode = 0;
    }

    private MainActivity start() {
        // setup() takes the activity through create, start and resume, so its first page and any
        // dialogs exist once this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the once-prompts wait for the delayed action
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    /**
     * A selection of 2 is the same value the prompt test finds stored after a positive click, so
     * with these keys set neither the workout alerts prompt nor the challenge prompt appears.
     */
    private void acceptTermsAndPrompts() {
        // Owning remove-ads keeps the ad offer out of the way of the jobs.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("userAcceptedTermsAndPrivacy", true)
                .putBoolean("iapInventory_RemoveAds_Owns", true).putInt("getWorkoutAlerts_userSelection", 2).putInt("get30DayFitChallenges_userSelection", 2).commit();
    }

    private RecyclerView list(MainActivity activity, int id) {
        // The generic findViewById returns null when the page currently shown has no view with
        // this id, which the terms test relies on.
        return activity.findViewById(id);
    }

    /** Lays the list out around the given position and returns that card. */
    private View card(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // scrollToPosition only records the target, so the list is measured at 1080 wide and at
        // most 1920 high and then laid out; without that pass no view holder is bound and the
        // .itemView access below would throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void termsAcceptStoresChoiceAndShowsMainPage() {
        MainActivity activity = start();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertTrue(terms.isShowing());
        // Until the terms are accepted the main page list is not in the view tree, so the lookup
        // is null.
        assertNull(activity.findViewById(R.id.recyclerView_MainPage_Wod));

        terms.findViewById(R.id.button_Terms_Accept).performClick();
        // Idling runs the work the click posted, such as showing the main page, before the checks.
        ShadowLooper.idleMainLooper();

        // Acceptance is recorded twice: in the preference and in the static
        // MainActivity.termsAccepted flag.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("userAcceptedTermsAndPrivacy", false));
        assertTrue(MainActivity.termsAccepted);
        assertFalse(terms.isShowing());
        assertNotNull(activity.findViewById(R.id.recyclerView_MainPage_Wod));
    }

    @Test
    public void termsExitShowsToastAndCloses() {
        MainActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_Terms_Exit).performClick();
        // The toast and the finish are both checked straight after the click, with no looper
        // idling in between.
        assertEquals(context.getString(R.string.tspp_popup_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void promptsShowOnceEachAndStoreTheirChoice() {
        // Only the terms are answered, so the first start shows the workout alerts prompt and not
        // the terms dialog.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("userAcceptedTermsAndPrivacy", true).commit();
        start();
        AlertDialog alerts = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.prompt_workoutAlerts_Message), shadowOf(alerts).getMessage());
        alerts.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(context).getInt("getWorkoutAlerts_userSelection", 0));

        // The alerts answer is now stored, so the next start moves on to the 30-day challenge
        // prompt.
        start();
        AlertDialog challenge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.prompt_30DayChallenge_Message), shadowOf(challenge).getMessage());
        challenge.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(context).getInt("get30DayFitChallenges_userSelection", 0));

        // With both answers stored, a third start must open no dialog, so the latest dialog stays
        // the one captured before it.
        Dialog last = ShadowDialog.getLatestDialog();
        start();
        assertEquals(last, ShadowDialog.getLatestDialog());
    }

    @Test
    public void confirmOpensThePendingItemAndDismissDropsIt() throws Exception {
        acceptTermsAndPrompts();
        // This flag makes start show a confirm dialog with the thank-you text; OK removes the key
        // entirely (contains is false), so the message is shown only once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("toastCoffeeThankyou", true).commit();
        MainActivity activity = start();
        AlertDialog thanks = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.prompt_coffee_Thankyou),
                ((TextView) thanks.findViewById(R.id.textView_Confirm_Message)).getText().toString());
        thanks.findViewById(R.id.button_Confirm_Ok).performClick();
        assertFalse(thanks.isShowing());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(context).contains("toastCoffeeThankyou"));

        // a newer version that the store lists is offered at start: Cancel drops it, OK opens its store page
        PackageInfo playStore = new PackageInfo();
        // With a package under UpdateService.PLAY_STORE_PACKAGE installed and listedVersionCode
        // one above this app's versionCode (for example 5 gives 6), the start-up check sees a
        // newer listed version and offers the update.
        playStore.packageName = UpdateService.PLAY_STORE_PACKAGE;
        shadowOf(context.getPackageManager()).installPackage(playStore);
        UpdateService.listedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode + 1;
        try {
            activity = startAndAwaitUpdateOffer();
            ShadowDialog.getLatestDialog().findViewById(R.id.button_Confirm_Cancel).performClick();
            // Cancel clears MainActivity.pendingItem and starts no activity.
            assertNull(MainActivity.pendingItem);
            assertNull(shadowOf(activity).getNextStartedActivity());

            activity = startAndAwaitUpdateOffer();
            ShadowDialog.getLatestDialog().findViewById(R.id.button_Confirm_Ok).performClick();
            // OK starts a view intent on the market details URI for this package and also clears
            // pendingItem.
            assertEquals(android.net.Uri.parse("market://details?id=" + context.getPackageName()), shadowOf(activity).getNextStartedActivity().getData());
            assertNull(MainActivity.pendingItem);
        } finally {
            // listedVersionCode is static, so it is reset to 0 even when an assertion fails,
            // keeping the offer out of later tests.
            UpdateService.listedVersionCode = 0;
        }
    }

    private MainActivity startAndAwaitUpdateOffer() throws InterruptedException {
        MainActivity activity = start();
        // The offer is awaited for up to 300 rounds of a 10 ms sleep plus main-looper idling
        // (about 3 s) until pendingItem is set; on a timeout the message check below fails.
        for (int i = 0; i < 300 && MainActivity.pendingItem == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(context.getString(R.string.generic_update_app),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textView_Confirm_Message)).getText().toString());
        return activity;
    }

    @Test
    public void freeSampleUnlocksTheOwnWorkoutsUntilItExpires() {
        acceptTermsAndPrompts();
        MainActivity activity = start();
        // Opening the Workouts tab without PRO shows the free-sample offer; accepting it opens
        // url_YouTube and finishes the activity.
        activity.bottomBar.setSelectedItemId(R.id.navigation_Workouts);
        ShadowLooper.idleMainLooper();
        AlertDialog sample = (AlertDialog) ShadowDialog.getLatestDialog();
        sample.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(context.getString(R.string.url_YouTube), shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(activity.isFinishing());

        activity = start();
        activity.bottomBar.setSelectedItemId(R.id.navigation_Workouts);
        ShadowLooper.idleMainLooper();
        // After the sample is taken, the same tab opens no new offer, so the latest dialog is
        // still the earlier one.
        assertEquals(sample, ShadowDialog.getLatestDialog());
        MyWorkoutAdapter workouts = (MyWorkoutAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView_Workouts)).getAdapter();
        assertTrue(workouts.proUnlocked);
        // The entry second from the end of the unlocked list must have id 17.
        assertEquals(17, workouts.workouts[workouts.workouts.length - 2].id.intValue());

        // An expiration one millisecond in the past ends the sample; the adapter is looked up
        // again after refreshViews, so the check sees whatever the refresh left in place.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("getFreeSample_MyWorkouts_Expiration", System.currentTimeMillis() - 1).commit();
        MainActivity.MainPagesHost.refreshViews();
        workouts = (MyWorkoutAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView_Workouts)).getAdapter();
        assertFalse(workouts.proUnlocked);
    }

    @Test
    public void mainPageListsAndTheirClicksReachTheTrigger() {
        acceptTermsAndPrompts();
        MainActivity activity = start();
        // the most done workout comes first
        for (int workoutId : new int[]{9, 9, 1}) {
            ContentValues result = new ContentValues();
            result.put("my_workout_id", workoutId);
            // The counts come out as 2 results for workout 9 and 1 for workout 1, so the popular
            // list starts 9, 1, followed by 2 and 3.
            MainActivity.database.insert("workout_result", null, result);
        }
        // The inserted rows reach the lists only after refreshViews rebuilds them.
        MainActivity.MainPagesHost.refreshViews();

        RecyclerView popular = list(activity, R.id.recyclerView_MainPage_Popular);
        assertEquals(15, popular.getAdapter().getItemCount());
        assertTrue(ids(((PopularWorkoutsAdapter) popular.getAdapter()).workouts).startsWith("9,1,2,3,"));
        RecyclerView beginner = list(activity, R.id.recyclerView_MainPage_Beginner);
        assertEquals(15, beginner.getAdapter().getItemCount());
        BeginnerWorkoutAdapter beginners = (BeginnerWorkoutAdapter) beginner.getAdapter();
        WorkoutEntry first = beginners.workouts[0];
        WorkoutEntry second = beginners.workouts[1];
        // Beginner entries must rise in total length, (duration + rest) × exercise count; for
        // example, 30 + 10 over 12 exercises gives 480.
        assertTrue((first.duration + first.rest) * first.exercises.length <= (second.duration + second.rest) * second.exercises.length);

        // Without a backend the workout of the day list is its header entry alone.
        RecyclerView wod = list(activity, R.id.recyclerView_MainPage_Wod);
        assertEquals(1, wod.getAdapter().getItemCount());
        assertEquals(context.getString(R.string.main_wod_None),
                ((TextView) card(wod, 0).findViewById(R.id.textView_FragmentMainPageWODItem_Supporting)).getText().toString());

        card(popular, 0).findViewById(R.id.cardView_FragmentMainPagePopularItem).performClick();
        ShadowLooper.idleMainLooper();
        // A popular card click sets job code 800 and selects that card's workout id.
        assertEquals(800, MainActivity.currentJobCode);
        assertEquals(((PopularWorkoutsAdapter) popular.getAdapter()).workouts[0].id.intValue(), MainActivity.selectedWorkoutId);

        // The click started job 800, so the main page is shown again before its more-apps list is
        // used.
        activity.showPage("Main");
        ShadowLooper.idleMainLooper();
        RecyclerView apps = list(activity, R.id.recyclerView_MainPage_MoreApps);
        card(apps, 0).findViewById(R.id.cardView_FragmentMainPageSyrotecAppItem).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(context.getString(R.string.syroTecApp_sevenminutehomeworkouts_DeepLink), opened.getDataString());
    }

    @Test
    public void workoutsOfTheDayAreStoredNewestFirstAndListedForFreeUsers() {
        acceptTermsAndPrompts();
        MainActivity activity = start();
        // There are four rows over three days; the middle day has two rows, with exercise 4 at
        // sort order 2 and exercise 5 at sort order 1.
        WorkoutRow[] rows = new com.google.gson.Gson().fromJson("["
                + "{\"yyyymmdd\":20240101,\"MyWorkoutDuration\":30,\"MyWorkoutRest\":10,\"ExerciseID\":3,\"MyWorkoutExerciseListSortOrder\":1},"
                + "{\"yyyymmdd\":20240102,\"MyWorkoutDuration\":40,\"MyWorkoutRest\":5,\"ExerciseID\":4,\"MyWorkoutExerciseListSortOrder\":2},"
                + "{\"yyyymmdd\":20240102,\"MyWorkoutDuration\":40,\"MyWorkoutRest\":5,\"ExerciseID\":5,\"MyWorkoutExerciseListSortOrder\":1},"
                + "{\"yyyymmdd\":20240103,\"MyWorkoutDuration\":20,\"MyWorkoutRest\":10,\"ExerciseID\":6,\"MyWorkoutExerciseListSortOrder\":1}]", WorkoutRow[].class);
        MainActivity.storeWorkoutsOfTheDay(rows);

        // Reading back by _id gives one entry per day. The last entry is the newest day, titled
        // with its yyyymmdd and given MainActivity.WOD_SLOT as its id. The middle day's first
        // exercise is 5, so exercises follow sort order, not row order.
        WorkoutEntry[] stored = MainActivity.readWorkouts("my_workout_description = ?", new String[]{"WOD"}, "_id");
        assertEquals(3, stored.length);
        assertEquals("20240103", stored[2].title);
        assertEquals(MainActivity.WOD_SLOT, stored[2].id.intValue());
        assertEquals(5, stored[1].exercises[0].id.intValue());

        MainActivity.MainPagesHost.refreshViews();
        RecyclerView wod = list(activity, R.id.recyclerView_MainPage_Wod);
        MainPageWodAdapter adapter = (MainPageWodAdapter) wod.getAdapter();
        // Free lists keep the newest two days, then the PRO offer.
        assertEquals(3, adapter.getItemCount());
        assertEquals("20240103", adapter.items[0].key);
        // An id of -1 marks the PRO offer entry; clicking it sets job 814.
        assertEquals(-1, adapter.items[2].id.intValue());
        card(wod, 2).findViewById(R.id.cardView_FragmentMainPageWODItem).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(814, MainActivity.currentJobCode);
    }

    @Test
    public void wodListRebuildFollowsProAndCompact() {
        // Header -2 and footer -1 are passed alongside days with 1, 0, 1, 1 and 1 exercises.
        // clone() gives each adapter its own array, in case an adapter reorders the one it
        // receives.
        WorkoutEntry header = entry(-2, 0);
        WorkoutEntry footer = entry(-1, 0);
        WorkoutEntry[] days = {entry(1, 1), entry(2, 0), entry(3, 1), entry(4, 1), entry(5, 1)};
        MainPageWodAdapter pro = new MainPageWodAdapter(true, "f", header, footer, false, days.clone(), null);
        // With PRO, the days come out newest first and the day without exercises (id 2) is
        // dropped: 5,4,3,1.
        assertEquals("5,4,3,1", ids(pro.items));
        MainPageWodAdapter compact = new MainPageWodAdapter(false, "f", header, footer, true, days.clone(), null);
        // A compact list without PRO stops after 5,4,3 and shows no footer.
        assertEquals("5,4,3", ids(compact.items));
        MainPageWodAdapter empty = new MainPageWodAdapter(false, "f", header, footer, false, new WorkoutEntry[]{entry(2, 0)}, null);
        // When the only day has no exercises, the list holds just the header.
        assertEquals("-2", ids(empty.items));
        PopularWorkoutsAdapter noPopular = new PopularWorkoutsAdapter(true, "f", header, new WorkoutEntry[]{entry(2, 0)}, null);
        // The popular adapter with only an exercise-less entry switches to its placeholder and
        // lists only the header.
        assertTrue(noPopular.showPlaceholder);
        assertEquals("-2", ids(noPopular.workouts));
    }

    private static WorkoutEntry entry(int id, int exercises) {
        WorkoutEntry entry = new WorkoutEntry();
        // The title and key are "t" and "k" followed by the id, the duration is 30 and the rest
        // 10. The exercise array has the given length but null slots, so only its length varies
        // between entries.
        entry.update(id, "t" + id, "k" + id, 30, 10, null, id, null, null, null, null, null, new WorkoutEntry.Exercise[exercises]);
        return entry;
    }

    private static String ids(WorkoutEntry[] entries) {
        // Joins the ids with commas, for example "5,4,3"; an empty array gives "".
        StringBuilder ids = new StringBuilder();
        for (WorkoutEntry entry : entries) {
            ids.append(ids.length() > 0 ? "," : "").append(entry.id);
        }
        return ids.toString();
    }

    @Test
    public void upgradeKeepsUserWorkoutsAndPlanProgress() {
        // Opening the helper creates the current schema, and the test writes progress into plan 3.
        SQLiteDatabase db = new WorkoutDatabaseHelper(context).getWritableDatabase();
        ContentValues progress = new ContentValues();
        progress.put("my_plan_result_times_completed", 2);
        progress.put("my_plan_result_days_completed", 14);
        progress.put("my_plan_status", 2);
        progress.put("my_plan_level", 3);
        db.update("my_plan", progress, "my_plan_id = ?", new String[]{"3"});
        ContentValues mine = new ContentValues();
        mine.put("my_workout_name", "Mine");
        // The insert is expected to return row id 101, and the same number is later looked up as
        // my_workout_id.
        assertEquals(101, db.insert("my_workout", null, mine));
        // Lowering the stored version to 278 makes the next open run the upgrade to 279 over these
        // rows.
        db.setVersion(278);
        db.close();

        db = new WorkoutDatabaseHelper(context).getWritableDatabase();
        assertEquals(279, db.getVersion());
        Cursor plan = db.rawQuery("SELECT my_plan_result_times_completed, my_plan_result_days_completed, my_plan_status, my_plan_level"
                + " FROM my_plan WHERE my_plan_id = 3", null);
        assertTrue(plan.moveToFirst());
        // All four progress columns of plan 3 must survive the upgrade unchanged.
        assertEquals("2 14 2 3", plan.getInt(0) + " " + plan.getInt(1) + " " + plan.getInt(2) + " " + plan.getInt(3));
        plan.close();
        Cursor workout = db.rawQuery("SELECT my_workout_name FROM my_workout WHERE my_workout_id = 101", null);
        assertTrue(workout.moveToFirst());
        assertEquals("Mine", workout.getString(0));
        workout.close();
        db.close();
    }

    @Test
    public void upgradeThatCannotMoveTheOwnWorkoutsMovesNoneOfTheirExercises() {
        SQLiteDatabase db = new WorkoutDatabaseHelper(context).getWritableDatabase();
        // Removing every row past _id 21 and then taking _id 101 sets up the collision described
        // below.
        db.delete("my_workout", "_id > 21", null);
        ContentValues mine = new ContentValues();
        mine.put("_id", 101);
        mine.put("my_workout_name", "Mine");
        db.insert("my_workout", null, mine);
        ContentValues link = new ContentValues();
        link.put("my_workout_id", 21);
        link.put("exercise_id", 5);
        db.insert("my_workout_exercise_list", null, link);
        db.setVersion(278);
        db.close();

        // workout 21 cannot move to 101, which is taken, so its exercise does not move there either
        db = new WorkoutDatabaseHelper(context).getWritableDatabase();
        // A count of 0 means the link for workout 21 was not renumbered to 101.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "my_workout_exercise_list", "my_workout_id = 101"));
        db.close();
    }
}
