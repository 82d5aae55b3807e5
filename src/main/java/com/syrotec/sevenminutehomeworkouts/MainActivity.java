package com.syrotec.sevenminutehomeworkouts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.workout.ExitAppClickListener;
import app.workout.TermsAcceptListener;

/**
 * The app's start: the terms gate, the database, ads, the bottom navigation pages and the hidden
 * trigger button through which every list click reaches its job.
 */
public class MainActivity extends AppCompatActivity {

    public static final String TAG = "SevenMinuteHomeWorkouts";

    // ---------- start and pages ----------
    public static boolean termsAccepted;
    public static SQLiteDatabase database;
    public static BottomNavigationView bottomBar;
    public static String photoDirectory;
    public static Object pendingItem;

    // ---------- the hidden trigger and its code ----------
    public static View actionTrigger;
    public static View secondaryActionTrigger;
    public static View purchaseButton;
    public static View bmiEntryButton;
    public static int pendingAction;
    public static int currentJobCode;
    public static CancelHandler cancelHandler;

    // ---------- selection state ----------
    public static int selectedWorkoutId;
    public static boolean planWorkoutSelected;
    public static boolean selectedProUnlocked;
    public static WorkoutData specialWorkoutData;
    public static WorkoutData pendingWorkoutData;

    // ---------- BMI ----------
    public static Long selectedBmiDate;
    public static Integer selectedBmiWeightLbs;
    public static Integer selectedBmiWeightKg;
    public static boolean bmiEntrySelected;

    // ---------- community ----------
    private static final Map<String, FirebasePerson> personMap = new LinkedHashMap<>();
    public static final Map<String, FirebaseFollowers> followersMap = new LinkedHashMap<>();
    private static final Map<String, Map<String, FirebaseWorkoutResult>> workoutResultMap = new LinkedHashMap<>();
    public static boolean personAdded;
    public static int personsProcessed;
    public static int personsTotal;
    public static int finishedSyncCount;
    public static int totalSyncCount;
    public static boolean syncFinished;
    public static String selectedPersonId;
    public static View searchButton;
    public static View followButton;
    private static boolean personSynced;
    private static boolean personChanged;
    private static boolean workoutResultsSynced;
    private static boolean portPending;

    // ---------- money and ads ----------
    public static String selectedSku;
    public static String coffeePrice00 = "";
    public static String coffeePrice01 = "";
    public static String coffeePrice02 = "";
    public static String coffeePrice03 = "";
    public static String coffeePrice04 = "";
    public static String coffeePrice05 = "";
    public static boolean offerProSubscription;
    public static com.google.android.gms.ads.AdView adView;
    public static View bannerAdLayout;
    public static View bannerAdSpacer;
    public static com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd;
    public static com.google.android.gms.ads.rewarded.RewardedAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        com.google.firebase.FirebaseApp.initializeApp(this);
        bottomBar = findViewById(R.id.bottomNavigation_Main);
        actionTrigger = findViewById(R.id.button_Main_ActionTrigger);
        secondaryActionTrigger = findViewById(R.id.button_Main_SecondaryActionTrigger);
        purchaseButton = findViewById(R.id.button_Main_Purchase);
        bmiEntryButton = findViewById(R.id.button_Main_BmiEntry);
        bannerAdLayout = findViewById(R.id.layout_Main_BannerAd);
        bannerAdSpacer = findViewById(R.id.view_Main_BannerAdSpacer);
        photoDirectory = getFilesDir().getAbsolutePath();
        database = new app.workout.WorkoutDatabaseHelper(this).getWritableDatabase();
        bottomBar.setOnNavigationItemSelectedListener(new NavigationItemListener(this));
        actionTrigger.setOnClickListener(v -> runPendingAction());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplication());
        termsAccepted = preferences.getBoolean("userAcceptedTermsAndPrivacy", false);
        if (termsAccepted) {
            continueAfterTerms();
        } else {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_terms);
            dialog.setCancelable(false);
            dialog.findViewById(R.id.button_Terms_Accept).setOnClickListener(new TermsAcceptListener(this, dialog));
            dialog.findViewById(R.id.button_Terms_Exit).setOnClickListener(new ExitAppClickListener(this));
            dialog.show();
        }
    }

    /** Runs once the terms are accepted: ads first, the rest of the start follows their setup. */
    public void continueAfterTerms() {
        new AdsSetup().start();
    }

    public static void onAdsReady(MainActivity activity) {
    }

    public static void continueStartup(MainActivity activity) {
        activity.showPage("Main");
    }

    /** Shows the page with the given name in the content area (see {@link MainPagesHost}). */
    public void showPage(String page) {
        Bundle arguments = new Bundle();
        arguments.putString("page", page);
        MainPagesHost fragment = "Workouts".equals(page) ? new MainPagesHost.WorkoutsFragment() : new MainPagesHost();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_Main_Content, fragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void updateSignInState(String state) {
        showPage(state);
    }

    /** Sets the code for the hidden trigger and clicks it. */
    public void requestJob(int code) {
        pendingAction = code;
        actionTrigger.performClick();
    }

    /** The hidden trigger's handler: the code set before the click names the job. */
    public void runPendingAction() {
        currentJobCode = pendingAction;
        switch (currentJobCode) {
            case 800:
                showPage("Workout");
                break;
            case 802:
                showDialog(this, 802);
                break;
            case 803:
                showPage("EditWorkout");
                break;
            case 806:
                showPage("Person");
                break;
            case 814:
                showPage("Subscribe");
                break;
            default:
                Log.d(TAG, "unknown job " + currentJobCode);
        }
    }

    public void processPendingItem(Object item) {
        pendingItem = null;
    }

    public void runDelayedAction() {
    }

    /** Clears the selection state before a list click sets its own. */
    public static void prepareWorkoutSelection() {
        selectedProUnlocked = false;
        planWorkoutSelected = false;
        pendingWorkoutData = null;
    }

    public static void prepareSpecialWorkout() {
    }

    public static void applySpecialWorkout(Context context) {
    }

    public static boolean needsDialog(Context context, WorkoutData data) {
        return false;
    }

    public static void showDialog(Context context, int code) {
    }

    public static void onDialogCanceled() {
    }

    /** Moves the selected plan on after one of its day's workouts has finished (J5). */
    public static void onPlanDayFinished(Context context) {
    }

    /** The cancel handling of the running workout (800) or the workout editor (803). */
    public interface CancelHandler {
        void handleCancel();
    }

    // ---------- community ----------
    public static com.google.firebase.auth.FirebaseUser getCurrentUser() {
        return com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser();
    }

    public static Map<String, FirebasePerson> getPersonMap() {
        return personMap;
    }

    public static Map<String, Map<String, FirebaseWorkoutResult>> getWorkoutResultMap() {
        return workoutResultMap;
    }

    public static void notifyDataChanged(String kind, String userId, String key) {
        Log.d(TAG, "data changed: " + kind + " " + userId + " " + key);
    }

    public static void clearPersonData(MainActivity activity) {
        personMap.clear();
    }

    public static void clearFollowingData(MainActivity activity) {
        for (FirebasePerson person : personMap.values()) {
            person.getFollowing().clear();
        }
    }

    public static void clearFollowerData(MainActivity activity) {
        followersMap.clear();
    }

    public static void clearWorkoutData(MainActivity activity) {
        workoutResultMap.clear();
    }

    public static db.DatabaseReference getDatabaseReference() {
        return db.Database.getInstance().getReference();
    }

    public static void onAllPersonsLoaded(MainActivity activity) {
    }

    public static boolean isPersonSynced() {
        return personSynced;
    }

    public static void setPersonSynced(boolean synced) {
        personSynced = synced;
    }

    public static void setPersonChanged(boolean changed) {
        personChanged = changed;
    }

    public static void setWorkoutResultsSynced(boolean synced) {
        workoutResultsSynced = synced;
    }

    public static boolean isPortPending() {
        return portPending;
    }

    public static void setPortPending(boolean pending) {
        portPending = pending;
    }

    public static void promptUserName(MainActivity activity) {
    }

    public static void showPerson(MainActivity activity, String uid, boolean follow) {
    }

    /** Formats seconds as minutes and seconds. */
    public static String formatDuration(int seconds) {
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    // ---------- money and ads ----------
    public static void loadInterstitialAd(Context context) {
    }

    public static void loadRewardedAd(Context context) {
    }

    public static void markAdShown(Context context, boolean shown) {
    }

    /** Initialises the ads; its completion continues the start. */
    public class AdsSetup {
        public final MainActivity activity = MainActivity.this;

        public void start() {
            new AuthCompleteListener(this).onComplete(null);
        }
    }

    /** Runs {@link #runDelayedAction()} after a delay. */
    public class DelayedAction {
        public final MainActivity activity = MainActivity.this;

        public void post(long delayMillis) {
            new Handler(Looper.getMainLooper()).postDelayed(new MainActivityTask(this), delayMillis);
        }
    }

    /** Posts one JSON request to the app's backend and hands its reply to a ServerResponseThread. */
    public class ServerRequestTask extends AsyncTask<Void, Void, String> {
        public final MainActivity activity = MainActivity.this;
        public final JSONObject request;

        public ServerRequestTask(JSONObject request) {
            this.request = request;
        }

        @Override
        protected String doInBackground(Void... voids) {
            return null;
        }
    }

    public class PersonSelectTask extends AsyncTask<Void, Void, Void> {
        public final MainActivity activity = MainActivity.this;

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }

    public class FollowersLoadTask extends AsyncTask<Void, Void, Void> {
        public final MainActivity activity = MainActivity.this;

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }

    public class PersonLoadTask extends AsyncTask<Void, Void, Void> {
        public final MainActivity activity = MainActivity.this;

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }

    public class PhotoDownloadTask extends AsyncTask<String, Void, Void> {
        public final MainActivity activity = MainActivity.this;

        @Override
        protected Void doInBackground(String... strings) {
            return null;
        }
    }

    public class LoadListsTask extends AsyncTask<Void, Void, Void> {
        public final MainActivity activity = MainActivity.this;

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }
    }

    public class ResultsSync {
        public final MainActivity activity = MainActivity.this;
    }

    /**
     * A page of the app; its name comes in the "page" argument and picks the layout page_<name>
     * and the setup method that fills it.
     */
    public static class MainPagesHost extends Fragment {
        /** The page on screen, refreshed by {@link #refreshViews()}. */
        public static MainPagesHost current;
        public String page;
        public ImageView imageView;
        public View placeholderView;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            page = requireArguments().getString("page");
            String layout = "page_" + ("SignedIn".equals(page) || "SignedOut".equals(page) ? "Community" : page).toLowerCase(Locale.US);
            return inflater.inflate(getResources().getIdentifier(layout, "layout", requireContext().getPackageName()), container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            current = this;
            setupPage(view);
        }

        /** Fills the page's views; called on creation and on every refresh. */
        public void setupPage(View view) {
            switch (page) {
                case "Main":
                    setupMainPage(view);
                    break;
                case "Workouts":
                    setupWorkoutsPage(view);
                    break;
                case "Plans":
                    setupPlansPage(view);
                    break;
                case "BMI":
                    setupBmiPage(view);
                    break;
                case "Community":
                case "SignedIn":
                case "SignedOut":
                    setupCommunityPage(view);
                    break;
                case "Workout":
                    setupWorkoutPage(view);
                    break;
                case "EditWorkout":
                    setupEditWorkoutPage(view);
                    break;
                case "Person":
                    setupPersonPage(view);
                    break;
                case "Subscribe":
                    setupSubscribePage(view);
                    break;
                default:
                    Log.d(TAG, "unknown page " + page);
            }
        }

        // ---------- Main page (J1/J2) ----------
        public void setupMainPage(View view) {
        }

        // ---------- My workouts page (J4) ----------
        public void setupWorkoutsPage(View view) {
        }

        // ---------- Plans page (J5) ----------
        public void setupPlansPage(View view) {
        }

        // ---------- BMI page (J6) ----------
        public void setupBmiPage(View view) {
        }

        // ---------- Community page (J7) ----------
        public void setupCommunityPage(View view) {
        }

        // ---------- Person page, job 806 (J7) ----------
        public void setupPersonPage(View view) {
        }

        // ---------- Workout run page, job 800 (J3) ----------
        public void setupWorkoutPage(View view) {
        }

        // ---------- Workout editor page, job 803 (J4) ----------
        public void setupEditWorkoutPage(View view) {
        }

        // ---------- Subscribe page, job 814 (J10) ----------
        public void setupSubscribePage(View view) {
        }

        /** Fills the page on screen again from the current data. */
        public static void refreshViews() {
            if (current != null && current.getView() != null) {
                current.setupPage(current.getView());
            }
        }

        public static void refreshResults() {
        }

        public static void refreshCommunity() {
        }

        public class ListSetupHelper {
        }

        /** What one exercise image is loaded from. */
        public static class ImageInfo {
            public MainPagesHost host;
            public String resourcePrefix;
            public String fileName;
            public String drawableName;
        }

        public interface ExerciseItemActionListener extends ExerciseSortAdapter.ExerciseSortListener {
            void onAction(View view, int position, int extra);
        }

        public interface ExerciseSelectionHandler extends ExerciseAddRemoveAdapter.ExerciseSelectionListener {
            void onExerciseClicked(View view, int position, int category, int checkedCount);
        }

        public static class WorkoutsFragment extends MainPagesHost {
            public static class WorkoutItemListener implements MyWorkoutAdapter.MyWorkoutListener {
                public final WorkoutsFragment this$0;

                public WorkoutItemListener(WorkoutsFragment fragment) {
                    this.this$0 = fragment;
                }
            }
        }

        public static class WorkoutsPage {
            public interface ItemClickHandler extends WorkoutPageAdapter.PlanListener {
                void onItemClick(View view, int position, boolean longClick, int variant, boolean selected);
            }
        }

        public static class MainPageFragment {
            public static class MoreAppsHandler implements AppPromotionAdapter.AppPromotionListener {
                public final Fragment fragment;

                public MoreAppsHandler(Fragment fragment) {
                    this.fragment = fragment;
                }
            }
        }
    }
}
