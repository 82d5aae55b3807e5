/*
 * Runs the app's start in stages: the terms dialog, then ad setup, billing, the update check, the
 * main page, the workout-of-the-day fetch and, a second later, the once-prompts. Most state is
 * static and shared by the activity, its page fragment and the listener classes, so static helpers
 * need the activity created (for example, database is opened in onCreate). Jobs go through a
 * hidden button: requestJob stores a code and clicks it, and runPendingAction switches on that
 * code to show a page or dialog. One fragment class, MainPagesHost, fills every page by its name,
 * and refreshViews re-runs that setup on the page on screen. Purchases set owned flags in the
 * default shared preferences, which turn the ads off and unlock pro content.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Session;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.inappupdate.AppUpdateInfo;
import app.inappupdate.AppUpdateManager;
import app.inappupdate.ContextHolder;
import app.inappupdate.ModuleProviderFactory;
import app.inappupdate.ProviderWrapper;
import app.inappupdate.SwitchingProvider;
import app.inappupdate.UpdateService;
import app.workout.CancelDialogListener;
import app.workout.ColumnReader;
import app.workout.ExerciseItem;
import app.workout.LogoutCallback;
import app.workout.Metric;
import app.workout.SessionInsertFailureListener;
import app.workout.SessionInsertSuccessListener;
import app.workout.WorkoutDatabaseHelper;
import app.workout.WorkoutDurationComparator;
import app.workout.WorkoutTabletAdapter;
import app.workout.plan.PlanColumnWriter;
import app.workout.tasks.CompleteListener;
import app.workout.tasks.Task;

import app.workout.AlertDismissListener;
import app.workout.DialogConfirmListener;
import app.workout.DismissDialogListener;
import app.workout.ExitAppClickListener;
import app.workout.FitChallengeOptionListener;
import app.workout.FreeSampleLaterListener;
import app.workout.FreeSampleSkipListener;
import app.workout.FreeSampleWatchListener;
import app.workout.OrientationResetListener;
import app.workout.TermsAcceptListener;
import app.workout.BannerAdLoadListener;
import app.workout.CoffeePurchaseConsumer;
import app.workout.CoffeeSeekBarListener;
import app.workout.FaqAdapter;
import app.workout.InterstitialAdLoadCallbackImpl;
import app.workout.PrefsWriter;
import app.workout.RemoveAdsClickListener;
import app.workout.RewardAdDialogClickListener;
import app.workout.RewardedAdLoadCallbackImpl;
import app.workout.SkipAdDialogClickListener;
import app.workout.WorkoutAlertOptionListener;
import app.workout.WorkoutRow;
import db.Database;
import db.DatabaseReference;
import inject.ValueProvider;
import kotlin.Triple;
import request.Request;
import suppliers.ValueSupplier;
import tasks.PendingResult;
import util.StreamUtils;

/**
 * The app's start: the terms gate, the database, ads, the bottom navigation pages and the hidden
 * trigger button through which every list click reaches its job.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Also the first part of the Google Fit session identifier, TAG + "-" + start millis, so each
     * workout start gets its own session id.
     */
    public static final String TAG = "SevenMinuteHomeWorkouts";

    // ---------- start and pages ----------
    public static boolean termsAccepted;
    /**
     * The single writable database opened in onCreate. Every static reader and writer here uses
     * it, so none of them may run before onCreate.
     */
    public static SQLiteDatabase database;
    /**
     * Hidden by WorkoutRun.start while a workout counts down and shown again by WorkoutRun.end.
     */
    public static BottomNavigationView bottomBar;
    /**
     * The app's files directory. PhotoDownloadTask saves each person's photo there as "<person
     * id>.jpg" and the person page reads it back from there.
     */
    public static String photoDirectory;
    /**
     * The item confirmPendingItem asks about, held until the dialog is answered.
     * processPendingItem clears it before acting on it.
     */
    public static Object pendingItem;

    // ---------- the hidden trigger and its code ----------
    public static View actionTrigger;
    /**
     * Its click requests job 800 (see setupWorkoutTriggers), starting the workout held in
     * pendingWorkoutData or the selected one.
     */
    public static View secondaryActionTrigger;
    /**
     * Buys whatever selectedSku holds at the moment of the click, so selectedSku must be set
     * first, as buy does.
     */
    public static View purchaseButton;
    /**
     * Opens openBmiEntry. Callers set bmiEntrySelected first: true edits the selected history
     * entry, false asks for a new weight.
     */
    public static View bmiEntryButton;
    /**
     * The job code requestJob stores just before clicking the trigger. runPendingAction reads it
     * and copies it into currentJobCode.
     */
    public static int pendingAction;
    /**
     * The job in progress, or 0 for none. showPage resets 814 to 0 when another page is shown, and
     * onDialogCanceled resets any code.
     */
    public static int currentJobCode;
    /**
     * Set by WorkoutRun.start (job 800) and by the WorkoutEditor constructor (job 803), whichever
     * ran last. The editor's back key calls it when pressed, so it reaches the handler current at
     * that moment.
     */
    public static CancelHandler cancelHandler;

    // ---------- selection state ----------
    public static int selectedWorkoutId;
    /**
     * When true, WorkoutRun.complete moves the plan in selectedPlanId on by one day.
     * prepareWorkoutSelection clears it and showPlanDay sets it.
     */
    public static boolean planWorkoutSelected;
    public static boolean selectedProUnlocked;
    /**
     * Filled by prepareSpecialWorkout and handed on by applySpecialWorkout.
     */
    public static WorkoutData specialWorkoutData;
    /**
     * Taken and cleared by the WorkoutRun constructor. When it is null, the run reads
     * selectedWorkoutId from the database instead.
     */
    public static WorkoutData pendingWorkoutData;

    // ---------- BMI ----------
    public static Long selectedBmiDate;
    /**
     * The selected history entry's weight in both units. openBmiEntry prefills the one for the
     * unit shown, and only when bmiEntrySelected is true.
     */
    public static Integer selectedBmiWeightLbs;
    public static Integer selectedBmiWeightKg;
    public static boolean bmiEntrySelected;

    // ---------- community ----------
    private static final Map<String, FirebasePerson> personMap = new LinkedHashMap<>();
    /**
     * Follower records by uid. The feed and requestPort read the signed-in user's entry.
     */
    public static final Map<String, FirebaseFollowers> followersMap = new LinkedHashMap<>();
    /**
     * For each person id, that person's workout results by key. It feeds the results feed, the
     * person page and requestPort.
     */
    private static final Map<String, Map<String, FirebaseWorkoutResult>> workoutResultMap = new LinkedHashMap<>();
    public static boolean personAdded;
    /**
     * personsProcessed and personsTotal are reset and set by PersonLoadTask, which sets the total
     * to the number of distinct people it reads.
     */
    public static int personsProcessed;
    public static int personsTotal;
    /**
     * Reset by ResultsSync.start: the total is the number of loaded people whose results are read,
     * and the finished count starts at 0.
     */
    public static int finishedSyncCount;
    public static int totalSyncCount;
    public static boolean syncFinished;
    /**
     * The person the person page (job 806) shows. showPerson sets it.
     */
    public static String selectedPersonId;
    /**
     * Both buttons are reassigned from the new view on each community page setup. requestSearch
     * greys them out while a search is pending.
     */
    public static View searchButton;
    public static View followButton;
    private static boolean personSynced;
    private static boolean personChanged;
    private static boolean workoutResultsSynced;
    /**
     * Set by onAllPersonsLoaded. While it is set, refreshResults sends the loaded data to the
     * backend through requestPort.
     */
    private static boolean portPending;

    // ---------- money and ads ----------
    public static String selectedSku;
    /**
     * Six display prices, one for each coffee SKU 00 to 05. Each stays empty until querySkuDetails
     * receives that SKU's details from the store.
     */
    public static String coffeePrice00 = "";
    public static String coffeePrice01 = "";
    public static String coffeePrice02 = "";
    public static String coffeePrice03 = "";
    public static String coffeePrice04 = "";
    public static String coffeePrice05 = "";
    /**
     * Set once the store returns details for the yearly subscription.
     */
    public static boolean offerProSubscription;
    /**
     * Created in AdsSetup.start even for users without ads. It is attached to bannerAdLayout only
     * for users who still see ads.
     */
    public static AdView adView;
    public static View bannerAdLayout;
    public static View bannerAdSpacer;
    /**
     * Both full-screen ads are loaded in onAdsReady only for users who still see ads, and
     * handlePurchases nulls them once ads are removed.
     */
    public static InterstitialAd interstitialAd;
    public static RewardedAd rewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the findViewById calls below, and Firebase must be
        // initialised before any auth or database call.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FirebaseApp.initializeApp(this);
        bottomBar = findViewById(R.id.bottomNavigation_Main);
        actionTrigger = findViewById(R.id.button_Main_ActionTrigger);
        secondaryActionTrigger = findViewById(R.id.button_Main_SecondaryActionTrigger);
        purchaseButton = findViewById(R.id.button_Main_Purchase);
        bmiEntryButton = findViewById(R.id.button_Main_BmiEntry);
        bannerAdLayout = findViewById(R.id.layout_Main_BannerAd);
        bannerAdSpacer = findViewById(R.id.view_Main_BannerAdSpacer);
        // Must be assigned before any photo download or person page setup reads it.
        photoDirectory = getFilesDir().getAbsolutePath();
        // Opened before the terms check, because later stages and every page setup read this
        // static field.
        database = new WorkoutDatabaseHelper(this).getWritableDatabase();
        bottomBar.setOnNavigationItemSelectedListener(new NavigationItemListener(this));
        // Every requestJob click lands here. performClick calls the listener synchronously, so the
        // job runs inside requestJob.
        actionTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                runPendingAction();
            }
        });
        purchaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchPurchase();
            }
        });
        // Placed after the trigger fields are assigned, because setupWorkoutTriggers reads the
        // static secondaryActionTrigger.
        setupWorkoutTriggers(this);
        bmiEntryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBmiEntry();
            }
        });

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplication());
        // Without a stored acceptance the terms dialog is shown instead. It cannot be cancelled,
        // so the start only goes on through its accept button.
        termsAccepted = preferences.getBoolean("userAcceptedTermsAndPrivacy", false);
        if (termsAccepted) {
            continueAfterTerms();
        } else {
            Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.dialog_terms);
            dialog.setCancelable(false);
            // kept in the orientation it opened in until it is answered
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            dialog.setOnDismissListener(new OrientationResetListener(this));
            dialog.findViewById(R.id.button_Terms_Accept).setOnClickListener(new TermsAcceptListener(this, dialog));
            dialog.findViewById(R.id.button_Terms_Exit).setOnClickListener(new ExitAppClickListener(this));
            dialog.show();
        }
    }

    /** Runs once the terms are accepted: ads first, the rest of the start follows their setup. */
    public void continueAfterTerms() {
        // Starts the staged start. AdsSetup begins ad initialisation, and the later stages follow
        // from its completion.
        new AdsSetup().start();
    }

    /**
     * Loads the interstitial and rewarded ads only for users without pro or remove-ads. Billing
     * starts in either case.
     */
    public static void onAdsReady(MainActivity activity) {
        if (!adsRemoved(activity)) {
            loadInterstitialAd(activity);
            loadRewardedAd(activity);
        }
        activity.startBilling();
    }

    /**
     * Runs in this order: update check, main page, workout-of-the-day fetch. The delayed action
     * runs 1000 ms later, so the main page's lists exist when runDelayedAction looks for the first
     * card.
     */
    public static void continueStartup(MainActivity activity) {
        requestUpdateInfo(activity);
        activity.showPage("Main");
        activity.new WodLoadTask().execute();
        activity.new DelayedAction().post(1000);
    }

    /** Shows the page with the given name in the content area (see {@link MainPagesHost}). */
    public void showPage(String page) {
        Bundle arguments = new Bundle();
        arguments.putString("page", page);
        // The Workouts page needs the WorkoutsFragment subclass, because setupWorkoutsPage casts
        // the fragment to it for its listeners.
        MainPagesHost fragment = "Workouts".equals(page) ? new MainPagesHost.WorkoutsFragment() : new MainPagesHost();
        fragment.setArguments(arguments);
        // commitAllowingStateLoss does not throw when the page is changed from a callback after
        // the activity state has been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_Main_Content, fragment).commitAllowingStateLoss();
        // free users are offered the sample of the own workouts until they skip it or take it
        if ("Workouts".equals(page) && !isProOwned(this)
                && PreferenceManager.getDefaultSharedPreferences(this).getInt("getFreeSample_MyWorkouts_userSelection", 0) <= 1) {
            showFreeSamplePrompt(this);
        }
        // leaving the subscribe page ends job 814: a banner reload shows the banner again
        if (currentJobCode == 814 && !"Subscribe".equals(page)) {
            currentJobCode = 0;
            if (!adsRemoved(this)) {
                // The reload goes through the banner's listener, so the banner can appear again
                // once the subscribe page is left.
                adView.loadAd(new Request(new Request.Builder()));
            }
        }
    }

    /** Back from Settings: its Google Fit connect or disconnect tick is stored as the user's choice, once. */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Example: only connect ticked stores userAcceptedGoogleFit true. Only disconnect ticked
        // stores false. Both ticked stores true, because connect's value is copied. Both ticks are
        // then cleared, so the next resume changes nothing.
        if (preferences.getBoolean("pref_google_fit_connect", false) || preferences.getBoolean("pref_google_fit_disconnect", false)) {
            preferences.edit().putBoolean("userAcceptedGoogleFit", preferences.getBoolean("pref_google_fit_connect", false))
                    .putBoolean("pref_google_fit_connect", false).putBoolean("pref_google_fit_disconnect", false).apply();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the settings screen. The Google Fit ticks made there are read back in onResume.
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Shows the community page for the sign-in state; signing out drops the user's data. */
    public void updateSignInState(String state) {
        // Signing out empties the person, follower and result maps and resets the flags, so a
        // later sign-in loads its data from scratch.
        if ("SignedOut".equals(state)) {
            clearPersonData(this);
            clearFollowerData(this);
            clearWorkoutData(this);
            personAdded = false;
            personSynced = false;
        }
        // The state doubles as the page name. "SignedIn" and "SignedOut" both inflate the
        // community layout, and its setup shows the part matching the auth state.
        showPage(state);
    }

    /** Sets the code for the hidden trigger and clicks it. */
    public void requestJob(int code) {
        // Must be set before the click, because the trigger's handler reads the code inside
        // performClick.
        pendingAction = code;
        actionTrigger.performClick();
    }

    /** The hidden trigger's handler: the code set before the click names the job. */
    public void runPendingAction() {
        // A workout start may be taken over by an ad offer. Then no job starts and currentJobCode
        // keeps its old value; the next 800 request passes the offer (see offerAdBeforeJob).
        if (pendingAction == 800 && offerAdBeforeJob(this)) {
            return;
        }
        // Stored before the switch, so even an unknown code becomes the current job.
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

    /** Opens the confirmed item: a link such as the store page of an update. */
    public void processPendingItem(Object item) {
        // Cleared first, so the same item is not acted on twice. Only a Uri is acted on, opened
        // with ACTION_VIEW; any other item is only dropped.
        pendingItem = null;
        if (item instanceof Uri) {
            startActivity(new Intent(Intent.ACTION_VIEW, (Uri) item));
        }
    }

    /** Once the main page has settled: the once-prompts, and today's workout card pressed for a moment. */
    public void runDelayedAction() {
        // Only one of the thanks and the start prompts is usually visible at a time; both check
        // stored flags, so they show only once.
        showCoffeeThanks(this);
        showStartPrompts(this);
        MainPagesHost page = MainPagesHost.current;
        // The main page may have been replaced during the one-second delay. Nothing is pressed
        // unless it is still on screen with its view.
        if (page != null && "Main".equals(page.page) && page.getView() != null) {
            RecyclerView list = page.getView().findViewById(R.id.recyclerView_MainPage_Wod);
            if (list.getChildCount() > 0) {
                // Posted to the list, so it runs on the main thread after the list's pending
                // layout work.
                list.post(new PressAndReleaseRunnable(page, list.getChildAt(0).findViewById(R.id.cardView_FragmentMainPageWODItem)));
            }
        }
    }

    /** Clears the selection state before a list click sets its own. */
    public static void prepareWorkoutSelection() {
        // Clears what an earlier click left behind, so a new selection does not inherit a plan
        // flag or a pending workout.
        selectedProUnlocked = false;
        planWorkoutSelected = false;
        pendingWorkoutData = null;
    }

    /** Reads the selected workout (workout 9) into specialWorkoutData. */
    public static void prepareSpecialWorkout() {
        specialWorkoutData = readWorkoutData(selectedWorkoutId);
    }

    /** Hands the special workout to the next run (job 800 starts from pendingWorkoutData). */
    public static void applySpecialWorkout(Context context) {
        pendingWorkoutData = specialWorkoutData;
    }

    /** Dialog 802 is needed when there is no special workout with exercises to run (workout 7). */
    public static boolean needsDialog(Context context, WorkoutData data) {
        // Example: null (the workout row does not exist) or a workout with 0 exercises gives true.
        // A workout with 12 exercises gives false.
        return data == null || data.getExerciseCount() == 0;
    }

    /** Shows dialog 802; its cancel is routed by CancelDialogListener. */
    public static void showDialog(Context context, int code) {
        // Only code 802 is handled. The OK button just dismisses, while back or a tap outside
        // cancels and goes to CancelDialogListener.
        if (code == 802) {
            currentJobCode = code;
            new AlertDialog.Builder(context).setMessage(R.string.workout_NoExercises).setPositiveButton(R.string.ok, null)
                    .setOnCancelListener(new CancelDialogListener()).show();
        }
    }

    /** A dialog of a job other than 800/803 was cancelled: that job ends. */
    public static void onDialogCanceled() {
        currentJobCode = 0;
    }

    /** Moves the selected plan on after one of its day's workouts has finished. */
    public static void onPlanDayFinished(Context context) {
        // Precondition: selectedPlanId names an existing my_plan row, because moveToFirst's result
        // is not checked before the columns are read.
        Cursor cursor = database.query("my_plan", null, "my_plan_id = ?", new String[]{String.valueOf(selectedPlanId)}, null, null, null);
        cursor.moveToFirst();
        // Example: with 30 days total, 5 days completed become 6 and only that is stored. 29
        // become 30, which is not below 30, so the plan gets status 3, its days start again at 0
        // and its times completed grows by 1.
        int daysCompleted = ColumnReader.getIntColumn(cursor, "my_plan_result_days_completed") + 1;
        int daysTotal = ColumnReader.getIntColumn(cursor, "my_plan_days_total");
        int timesCompleted = ColumnReader.getIntColumn(cursor, "my_plan_result_times_completed");
        cursor.close();
        // The last day completes the plan: status 3 counts it and starts the days over.
        if (daysCompleted < daysTotal) {
            PlanColumnWriter.updateDaysCompleted(database, selectedPlanId, daysCompleted);
        } else {
            PlanColumnWriter.updateStatus(database, selectedPlanId, 3);
            PlanColumnWriter.updateDaysCompleted(database, selectedPlanId, 0);
            PlanColumnWriter.updateTimesCompleted(database, selectedPlanId, timesCompleted + 1);
        }
    }

    /** The cancel handling of the running workout (800) or the workout editor (803). */
    public interface CancelHandler {
        void handleCancel();
    }

    // ---------- community ----------
    public static FirebaseUser getCurrentUser() {
        // Null while nobody is signed in. Callers that read getUid from it need a signed-in user.
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public static Map<String, FirebasePerson> getPersonMap() {
        return personMap;
    }

    public static Map<String, Map<String, FirebaseWorkoutResult>> getWorkoutResultMap() {
        return workoutResultMap;
    }

    public static void notifyDataChanged(String kind, String userId, String key) {
        // Only logs the change.
        Log.d(TAG, "data changed: " + kind + " " + userId + " " + key);
    }

    public static void clearPersonData(MainActivity activity) {
        personMap.clear();
    }

    public static void clearFollowingData(MainActivity activity) {
        for (FirebasePerson person : personMap.values()) {
            // Empties each person's following map in place, keeping the people themselves.
            person.getFollowing().clear();
        }
    }

    public static void clearFollowerData(MainActivity activity) {
        followersMap.clear();
    }

    public static void clearWorkoutData(MainActivity activity) {
        workoutResultMap.clear();
    }

    public static DatabaseReference getDatabaseReference() {
        return Database.getInstance().getReference();
    }

    /**
     * The user's person came from the Firebase database with everyone they follow or are followed
     * by: their results are read next, and once all are in, the data is ported to the backend.
     */
    public static void onAllPersonsLoaded(MainActivity activity) {
        // Set before the sync starts, so that refreshResults, once every result is in, knows a
        // port is wanted.
        setPortPending(true);
        activity.new ResultsSync().start();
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

    /** Asks for another user name and sends it to the backend, which answers whether it is free. */
    public static void promptUserName(final MainActivity activity) {
        // A single-line field, so the entered name cannot contain line breaks.
        final EditText userNameEdit = new EditText(activity);
        userNameEdit.setSingleLine();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.community_UserNamePrompt)
                .setView(userNameEdit)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Surrounding spaces are trimmed before the name is sent.
                        activity.requestPersonUpdate(userNameEdit.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Shows the person page (job 806) for the person; with follow set, the user follows them first. */
    public static void showPerson(MainActivity activity, String uid, boolean follow) {
        // Set before the job request, because the person page reads it while being built.
        selectedPersonId = uid;
        if (follow) {
            // The follow is recorded locally before the backend is told, so the lists show it at
            // once. The signed-in user's own person must already be in personMap.
            getPersonMap().get(getCurrentUser().getUid()).getFollowing().put(uid, true);
            activity.requestFollow(uid, "ADD");
        }
        activity.requestJob(806);
    }

    /** Formats seconds as minutes and seconds. */
    public static String formatDuration(int seconds) {
        // Example: 125 seconds give "2:05" and 59 give "0:59". The US locale keeps ASCII digits.
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    // ---------- money and ads ----------
    public static void loadInterstitialAd(Context context) {
        // The context must be the MainActivity, because it is cast for the load callback.
        InterstitialAd.load(context, context.getString(R.string.admob_InterstitialAd_UnitId), new Request(new Request.Builder()),
                new InterstitialAdLoadCallbackImpl((MainActivity) context));
    }

    public static void loadRewardedAd(Context context) {
        RewardedAd.load(context, context.getString(R.string.admob_RewardedAd_UnitId), new Request(new Request.Builder()),
                new RewardedAdLoadCallbackImpl((MainActivity) context));
    }

    /** Records whether an ad was shown (offered) before the job that is about to start. */
    public static void markAdShown(Context context, boolean shown) {
        // The context is not used. Only the shared flag that offerAdBeforeJob toggles is set.
        adShown = shown;
    }

    // ---------- start and main page ----------
    /** The slot of the newest workout of the day; older days take the slots below it. */
    public static final int WOD_SLOT = 100;

    /** The gender the workout images show: "m", "f", or "" for either. */
    public static String getGender(Context context) {
        // Defaults to "" (either gender) when the setting has never been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_general_gender", "");
    }

    /** Reads workouts with their exercise lists in sort order; each key is "MyWorkout" and the id. */
    public static WorkoutEntry[] readWorkouts(String selection, String[] selectionArgs, String orderBy) {
        List<WorkoutEntry> workouts = new ArrayList<>();
        // Every column is read, because the name, timings, sort order and photo URLs all go into
        // each entry.
        Cursor cursor = database.query("my_workout", null, selection, selectionArgs, null, null, orderBy);
        while (cursor.moveToNext()) {
            int id = ColumnReader.getIntColumn(cursor, "_id");
            // A second query per workout fetches its exercise ids in their sort order.
            Cursor exerciseCursor = database.query("my_workout_exercise_list", new String[]{"exercise_id"}, "my_workout_id = ?",
                    new String[]{String.valueOf(id)}, null, null, "my_workout_exercise_list_sort_order");
            // The array is sized from the cursor's count, and the loop below fills it in the same
            // order.
            WorkoutEntry.Exercise[] exercises = new WorkoutEntry.Exercise[exerciseCursor.getCount()];
            for (int i = 0; exerciseCursor.moveToNext(); i++) {
                exercises[i] = new WorkoutEntry.Exercise();
                exercises[i].setId(i, ColumnReader.getIntColumn(exerciseCursor, "exercise_id"), id);
            }
            exerciseCursor.close();
            WorkoutEntry workout = new WorkoutEntry();
            // The stored name is passed where setupMainPage later reads the title. The key is
            // "MyWorkout" plus the id in three digits, so id 7 gives "MyWorkout007".
            workout.update(id, cursor.getString(cursor.getColumnIndexOrThrow("my_workout_name")), String.format(Locale.US, "MyWorkout%03d", id),
                    ColumnReader.getIntColumn(cursor, "my_workout_duration"), ColumnReader.getIntColumn(cursor, "my_workout_rest"), null,
                    ColumnReader.getIntColumn(cursor, "my_workout_sort_order"), null, null, null,
                    cursor.getString(cursor.getColumnIndexOrThrow("my_workout_image_photo_female_url")),
                    cursor.getString(cursor.getColumnIndexOrThrow("my_workout_image_photo_male_url")), exercises);
            workouts.add(workout);
        }
        cursor.close();
        return workouts.toArray(new WorkoutEntry[0]);
    }

    /**
     * Keeps the workout of the day rows as workouts, one date each, the newest in {@link #WOD_SLOT}
     * and the older ones below it, named by their yyyymmdd date.
     */
    public static void storeWorkoutsOfTheDay(WorkoutRow[] rows) {
        // Dates are yyyymmdd integers, so the reversed TreeMap puts the newest date first, and
        // rows of the same date are grouped under one key.
        TreeMap<Integer, List<WorkoutRow>> days = new TreeMap<>(Collections.reverseOrder());
        for (WorkoutRow row : rows) {
            if (!days.containsKey(row.getDate())) {
                days.put(row.getDate(), new ArrayList<>());
            }
            days.get(row.getDate()).add(row);
        }
        int slot = WOD_SLOT;
        for (Map.Entry<Integer, List<WorkoutRow>> day : days.entrySet()) {
            // Stops after seven days. With eight dates, the newest goes to slot 100, the seventh
            // to slot 94, and the eighth is dropped.
            if (slot <= WOD_SLOT - 7) {
                break;
            }
            // Timings and images are taken from the day's first row and apply to the whole day's
            // workout.
            WorkoutRow first = day.getValue().get(0);
            ContentValues values = new ContentValues();
            // The date is stored as the name, and setupMainPage turns it into a local date for
            // display.
            values.put("my_workout_name", String.valueOf(day.getKey()));
            values.put("my_workout_description", "WOD");
            values.put("my_workout_duration", first.getDuration());
            values.put("my_workout_rest", first.getRest());
            values.put("my_workout_image_url", first.getImageUrl());
            values.put("my_workout_image_photo_female_url", first.getImagePhotoFemaleUrl());
            values.put("my_workout_image_photo_male_url", first.getImagePhotoMaleUrl());
            String[] slotArgs = {String.valueOf(slot)};
            // Update only changes existing rows, so a slot row that does not exist is left absent.
            database.update("my_workout", values, "_id = ?", slotArgs);
            // The slot's old exercise list is deleted before the day's rows are inserted, so a
            // reused slot holds only the new day's exercises.
            database.delete("my_workout_exercise_list", "my_workout_id = ?", slotArgs);
            for (WorkoutRow row : day.getValue()) {
                ContentValues exercise = new ContentValues();
                exercise.put("my_workout_id", slot);
                exercise.put("exercise_id", row.getExerciseId());
                exercise.put("my_workout_exercise_list_sort_order", row.getExerciseListSortOrder());
                database.insert("my_workout_exercise_list", null, exercise);
            }
            slot--;
        }
    }

    /** Fetches the workout of the day rows from the app's backend and shows them on the main page. */
    public class WodLoadTask extends AsyncTask<Void, Void, WorkoutRow[]> {
        /**
         * Read on the main thread when the task is created, before the background work begins.
         */
        private final String backendUrl = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("backendUrl", null);

        @Override
        protected WorkoutRow[] doInBackground(Void... voids) {
            // Without a backend address nothing is fetched, and the stored workouts of the day
            // stay as they are.
            if (backendUrl == null) {
                return null;
            }
            try {
                // A plain GET on the backend address followed by "/wod".
                HttpURLConnection connection = (HttpURLConnection) new URL(backendUrl + "/wod").openConnection();
                try (InputStream stream = connection.getInputStream()) {
                    // Gson parses the JSON array into WorkoutRow objects.
                    return new Gson().fromJson(StreamUtils.streamToString(stream), WorkoutRow[].class);
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.w(TAG, "No workout of the day: " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(WorkoutRow[] rows) {
            // Null means no address or a failed fetch; the stored workouts and the page are left
            // as they are.
            if (rows != null) {
                storeWorkoutsOfTheDay(rows);
                MainPagesHost.refreshViews();
            }
        }
    }

    /** Asks for the update info; without a Play Store the request fails with -9, which is logged. */
    public static void requestUpdateInfo(MainActivity activity) {
        // Wraps the application context rather than the activity, which is what the update classes
        // receive.
        ContextHolder appContext = new ContextHolder(activity.getApplicationContext());
        ValueSupplier<UpdateService> updateService = ProviderWrapper.wrapProvider(new ValueSupplier<UpdateService>() {
            @Override
            public UpdateService get() {
                return new UpdateService(appContext.getContext());
            }
        });
        ModuleProviderFactory managerFactory = new ModuleProviderFactory(new ValueProvider<UpdateService>() {
            @Override
            public UpdateService get() {
                return updateService.get();
            }
        }, new SwitchingProvider(appContext, 0), appContext, 0);
        // The manager is taken from the provider at index 1 of the factory built above.
        AppUpdateManager updateManager = (AppUpdateManager) new SwitchingProvider(managerFactory, 1).get();
        updateManager.requestUpdateInfo().addListener(new PendingResult.Listener<Object>() {
            @Override
            public void onComplete(PendingResult<Object> result) {
                if (result.isSuccessful()) {
                    // Example: an available version 42 against an installed version 41 asks
                    // whether to open the app's store page. 41 or lower asks nothing.
                    int available = ((AppUpdateInfo) result.getResult()).availableVersionCode;
                    Log.i(TAG, "Update info: version " + available);
                    try {
                        if (available > activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode) {
                            // The store link becomes the pending item, and confirming opens it
                            // through processPendingItem.
                            confirmPendingItem(activity, R.string.generic_update_app, Uri.parse("market://details?id=" + activity.getPackageName()));
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.w(TAG, "No package info: " + e.getMessage());
                    }
                } else {
                    Log.i(TAG, "No update info: " + result.getException().getMessage());
                }
            }
        });
    }

    /**
     * Shows the first once-prompt whose choice is not stored yet: the workout alerts, then at a
     * later start the 30-day challenge.
     */
    public static void showStartPrompts(MainActivity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // 0 means no choice was stored. Only the first unanswered prompt is shown on each call.
        // The dialogs cannot be cancelled, so they end only through their OK listeners.
        if (preferences.getInt("getWorkoutAlerts_userSelection", 0) == 0) {
            new AlertDialog.Builder(activity).setTitle(R.string.prompt_workoutAlerts_Title).setMessage(R.string.prompt_workoutAlerts_Message)
                    .setPositiveButton(R.string.ok, new WorkoutAlertOptionListener(activity)).setCancelable(false).show();
        } else if (preferences.getInt("get30DayFitChallenges_userSelection", 0) == 0) {
            new AlertDialog.Builder(activity).setTitle(R.string.prompt_30DayChallenge_Title).setMessage(R.string.prompt_30DayChallenge_Message)
                    .setPositiveButton(R.string.ok, new FitChallengeOptionListener(activity)).setCancelable(false).show();
        }
    }

    /** Asks before the item is opened: yes hands it to {@link #processPendingItem}, no drops it. */
    public static void confirmPendingItem(MainActivity activity, int message, Object item) {
        pendingItem = item;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, null);
        ((TextView) view.findViewById(R.id.textView_Confirm_Message)).setText(message);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
        view.findViewById(R.id.button_Confirm_Ok).setOnClickListener(new DialogConfirmListener(activity, dialog));
        view.findViewById(R.id.button_Confirm_Cancel).setOnClickListener(new DismissDialogListener(activity, dialog));
        dialog.show();
    }

    /** Thanks once for a coffee whose purchase was consumed. */
    public static void showCoffeeThanks(MainActivity activity) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (preferences.getBoolean("toastCoffeeThankyou", false)) {
            // Removed with commit, which writes synchronously, before the dialog shows, so the
            // thanks appears only once.
            preferences.edit().remove("toastCoffeeThankyou").commit();
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_confirm, null);
            ((TextView) view.findViewById(R.id.textView_Confirm_Message)).setText(R.string.prompt_coffee_Thankyou);
            // The thanks needs only its OK button.
            view.findViewById(R.id.button_Confirm_Cancel).setVisibility(View.GONE);
            AlertDialog dialog = new AlertDialog.Builder(activity).setView(view).create();
            view.findViewById(R.id.button_Confirm_Ok).setOnClickListener(new AlertDismissListener(activity, dialog));
            dialog.show();
        }
    }

    /** Whether the free sample of the own workouts, begun by watching the video, has not expired. */
    public static boolean isFreeSampleActive(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Both conditions are needed: the stored choice 2 and a time before the stored expiry. A
        // missing expiry reads as 0, which is always past, so the result is false.
        return preferences.getInt("getFreeSample_MyWorkouts_userSelection", 0) == 2
                && System.currentTimeMillis() < preferences.getLong("getFreeSample_MyWorkouts_Expiration", 0);
    }

    /** Offers a free user the sample of the own workouts: watch, later (asked again) or skip. */
    public static void showFreeSamplePrompt(MainActivity activity) {
        new AlertDialog.Builder(activity).setTitle(R.string.prompt_freeSample_Title).setMessage(R.string.prompt_freeSample_Message)
                .setPositiveButton(R.string.prompt_freeSample_Watch, new FreeSampleWatchListener(activity))
                .setNeutralButton(R.string.prompt_freeSample_Later, new FreeSampleLaterListener(activity))
                .setNegativeButton(R.string.prompt_freeSample_Skip, new FreeSampleSkipListener(activity)).show();
    }

    // ---------- BMI ----------
    public static final double KG_PER_POUND = 0.45359237;

    /**
     * The bmiEntryButton's handler: a dialog for a new weight, or, after a history row click, for
     * the selected entry to change or delete it. The weight is in the unit the BMI page shows.
     */
    public void openBmiEntry() {
        final boolean usePounds = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("usePounds", false);
        // The date is captured only when a history row was selected, so a null date means a new
        // entry.
        final Long date = bmiEntrySelected ? selectedBmiDate : null;
        final EditText weightText = (EditText) LayoutInflater.from(this).inflate(R.layout.dialog_bmi_entry, null);
        if (date != null) {
            // Prefills the stored value of the unit the page shows. Both units were stored when
            // the entry was saved.
            weightText.setText(String.valueOf(usePounds ? selectedBmiWeightLbs : selectedBmiWeightKg));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.bmi_entry_title, getString(usePounds ? R.string.weight_abbreviation_lbs : R.string.weight_abbreviation_kg)));
        builder.setView(weightText);
        builder.setPositiveButton(R.string.bmi_entry_save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty field saves nothing.
                if (weightText.length() > 0) {
                    saveBmiEntry(date, Integer.parseInt(weightText.getText().toString()), usePounds);
                }
            }
        });
        // Only an existing entry can be deleted.
        if (date != null) {
            builder.setNegativeButton(R.string.bmi_entry_delete, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteBmiEntry(date);
                }
            });
        }
        builder.setNeutralButton(android.R.string.cancel, null);
        builder.show();
    }

    /** Keeps a weight in both units: a new entry at the current time, or the entry of the given date. */
    public static void saveBmiEntry(Long date, int weight, boolean usePounds) {
        ContentValues values = new ContentValues();
        // Both units are stored, each rounded to whole numbers. Example: 70 kg gives round(70 /
        // 0.45359237) = round(154.32) = 154 lbs. 154 lbs gives round(69.85) = 70 kg.
        values.put("bmi_pounds", usePounds ? weight : (int) Math.round(weight / KG_PER_POUND));
        values.put("bmi_kilograms", usePounds ? (int) Math.round(weight * KG_PER_POUND) : weight);
        if (date == null) {
            values.put("bmi_datetime", System.currentTimeMillis());
            database.insert("bmi", null, values);
        } else {
            // An existing entry is found by its timestamp, and both weight columns are rewritten.
            database.update("bmi", values, "bmi_datetime = ?", new String[]{String.valueOf(date)});
        }
        // The BMI page re-reads the table, so its history and value show the change.
        MainPagesHost.refreshViews();
    }

    public static void deleteBmiEntry(long date) {
        // Deletes every row with that timestamp, then refreshes the page.
        database.delete("bmi", "bmi_datetime = ?", new String[]{String.valueOf(date)});
        MainPagesHost.refreshViews();
    }

    // ---------- my workouts and plans ----------
    /** The plan whose day's workout was started last; {@link #onPlanDayFinished} moves it on. */
    public static int selectedPlanId;

    /** Pro is what the purchase state stored. */
    public static boolean isProOwned(Context context) {
        // False until a purchase has been stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("iapInventory_Pro_Owns", false);
    }

    /** All exercises in the given order, named as the workout run names them. */
    public static ExerciseItem[] readExerciseItems(String orderBy) {
        Cursor cursor = database.query("exercise", null, null, null, null, null, orderBy);
        // Sized by the cursor's count, and the loop fills one item per row.
        ExerciseItem[] items = new ExerciseItem[cursor.getCount()];
        for (int i = 0; cursor.moveToNext(); i++) {
            items[i] = readExerciseItem(cursor);
        }
        cursor.close();
        return items;
    }

    /** The exercise of the cursor's row, named as the workout run names it. */
    public static ExerciseItem readExerciseItem(Cursor cursor) {
        // The cursor must include exercise_id, exercise_category_id, exercise_animation_name,
        // exercise_image_1_name and exercise_flip_horizontal.
        return new ExerciseItem(ColumnReader.getIntColumn(cursor, "exercise_id"), ColumnReader.getIntColumn(cursor, "exercise_category_id"),
                exerciseName(cursor.getString(cursor.getColumnIndexOrThrow("exercise_animation_name"))),
                cursor.getString(cursor.getColumnIndexOrThrow("exercise_image_1_name")), ColumnReader.getIntColumn(cursor, "exercise_flip_horizontal"));
    }

    /** Offers the workouts of a plan's day; the one picked runs (800) as a plan workout. */
    public void showPlanDay(int planId, int day) {
        String[] planArgs = {String.valueOf(planId)};
        Cursor plan = database.query("my_plan", null, "my_plan_id = ?", planArgs, null, null, null);
        // Precondition: the plan row exists, because moveToFirst's result is not checked.
        plan.moveToFirst();
        int perDay = ColumnReader.getIntColumn(plan, "my_plan_workouts_per_day");
        int daysTotal = ColumnReader.getIntColumn(plan, "my_plan_days_total");
        plan.close();
        // A day's workouts are the sort orders above (day - 1) * perDay up to day * perDay.
        // Example: 2 per day, day 3 gives sort orders 5 and 6.
        Cursor list = database.query("my_plan_workout_list", new String[]{"workout_id"}, "my_plan_id = ? AND my_plan_workout_list_sort_order > ?"
                + " AND my_plan_workout_list_sort_order <= ?", new String[]{planArgs[0], String.valueOf((day - 1) * perDay), String.valueOf(day * perDay)},
                null, null, "my_plan_workout_list_sort_order");
        final int[] workoutIds = new int[list.getCount()];
        String[] names = new String[workoutIds.length];
        for (int i = 0; list.moveToNext(); i++) {
            workoutIds[i] = ColumnReader.getIntColumn(list, "workout_id");
            // Names come from string resources by workout id, so plan days can only name workouts
            // with a db_MyWorkout_NNN_Name string.
            names[i] = getString(getResources().getIdentifier(String.format(Locale.US, "db_MyWorkout_%03d_Name", workoutIds[i]), "string", getPackageName()));
        }
        list.close();
        new AlertDialog.Builder(this).setTitle(getString(R.string.generic_Day) + " " + day + " / " + daysTotal).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The selection is cleared first, so no pending workout from an earlier click
                // overrides the picked one.
                prepareWorkoutSelection();
                selectedWorkoutId = workoutIds[which];
                planWorkoutSelected = true;
                // Kept so that completing the workout moves this plan on.
                selectedPlanId = planId;
                requestJob(800);
            }
        }).show();
    }

    // ---------- run workout ----------
    /** The workout of job 800; it stays while its page is refreshed and shows its end. */
    public static WorkoutRun workoutRun;

    /** The secondary trigger starts the workout held in pendingWorkoutData. */
    public static void setupWorkoutTriggers(MainActivity activity) {
        // Reads the static trigger field, so it must already be assigned.
        secondaryActionTrigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.requestJob(800);
            }
        });
    }

    /** The workout row with its exercise count, or null when there is no such workout. */
    public static WorkoutData readWorkoutData(int workoutId) {
        String[] args = {String.valueOf(workoutId)};
        Cursor cursor = database.query("my_workout", null, "_id = ?", args, null, null, null);
        WorkoutData data = null;
        if (cursor.moveToFirst()) {
            data = new WorkoutData();
            // Counts the workout's exercise rows. A count of 0 makes needsDialog true.
            int count = (int) DatabaseUtils.queryNumEntries(database, "my_workout_exercise_list", "my_workout_id = ?", args);
            data.populate(workoutId, null, ColumnReader.getIntColumn(cursor, "my_workout_duration"), null,
                    cursor.getString(cursor.getColumnIndexOrThrow("my_workout_name")), cursor.getString(cursor.getColumnIndexOrThrow("my_workout_description")),
                    null, null, ColumnReader.getIntColumn(cursor, "my_workout_rest"), count, null, null, null, null, null);
        }
        cursor.close();
        return data;
    }

    /** The shown name of an exercise from its animation name: "jumping_jack" gives "Jumping Jack". */
    public static String exerciseName(String animationName) {
        StringBuilder name = new StringBuilder();
        for (String word : animationName.split("_")) {
            // Each word is capitalised and the words are joined with single spaces.
            name.append(name.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return name.toString();
    }

    /**
     * A running workout (job 800): each exercise counts down the workout's exercise seconds, then its
     * rest seconds before the next one; the last pref_voice_countdown seconds are spoken. At the end
     * the result is kept, sent to Google Fit and the backend, and a plan day moves on.
     */
    public static class WorkoutRun implements Runnable, CancelHandler, TextToSpeech.OnInitListener {
        public final MainPagesHost host;
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final TextToSpeech textToSpeech;
        public final int workoutId;
        public final String name;
        public final int exerciseSeconds;
        public final int restSeconds;
        /**
         * The last seconds of each countdown that are spoken aloud.
         */
        public final int voiceSeconds;
        public final ExerciseItem[] exercises;
        public final String[] animationNames;
        public final String[] fileNames;
        public final String[] fitnessActivities;
        public OnBackPressedCallback backCallback;
        public boolean speechReady;
        /**
         * True while counting a rest. The exercise at index is then done and the next one is
         * shown.
         */
        public boolean resting;
        /**
         * Set by end. It stops handleCancel and the view-destroy observer from restarting or
         * ending the run again, and switches the page to the completion view.
         */
        public boolean finished;
        /**
         * The current exercise. It moves on only after a rest, or right away when restSeconds is
         * 0.
         */
        public int index;
        public int secondsLeft;
        /**
         * Counts every tick, exercise and rest alike, and becomes the stored duration of the
         * result.
         */
        public int secondsDone;
        /**
         * Starts at -1, so the first show loads the first exercise's image.
         */
        public int shownImage = -1;
        /**
         * The start millis. It becomes the result's datetime, the Fit session start and the
         * backend DateTime.
         */
        public long startTime;

        /** Reads pendingWorkoutData's workout if one is pending, else the selected workout. */
        public WorkoutRun(MainPagesHost host) {
            this.host = host;
            Context context = host.requireContext();
            // Cleared after it is taken, so a later run reads its own selection instead of
            // repeating this one.
            WorkoutData data = pendingWorkoutData != null ? pendingWorkoutData : readWorkoutData(selectedWorkoutId);
            pendingWorkoutData = null;
            workoutId = data.workoutId;
            // The built-in workouts 1 to 16 are named by their string resources, and every other
            // workout by the stored name.
            name = workoutId >= 1 && workoutId <= 16 ? context.getString(context.getResources().getIdentifier(String.format(Locale.US,
                    "db_MyWorkout_%03d_Name", workoutId), "string", context.getPackageName())) : data.name;
            exerciseSeconds = data.getDuration();
            restSeconds = data.restSeconds;
            // The setting is stored as a string, and "3" speaks 3, 2, 1.
            voiceSeconds = Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString("pref_voice_countdown", "3"));
            // The join gives each listed exercise its columns in the workout's sort order.
            Cursor cursor = database.rawQuery("SELECT exercise.exercise_id, exercise_category_id, exercise_image_1_name, exercise_flip_horizontal,"
                    + " exercise_animation_name, exercise_url, exercise_fitness_activities FROM my_workout_exercise_list"
                    + " JOIN exercise ON exercise.exercise_id = my_workout_exercise_list.exercise_id"
                    + " WHERE my_workout_id = ? ORDER BY my_workout_exercise_list_sort_order", new String[]{String.valueOf(workoutId)});
            exercises = new ExerciseItem[cursor.getCount()];
            animationNames = new String[exercises.length];
            fileNames = new String[exercises.length];
            fitnessActivities = new String[exercises.length];
            for (int i = 0; cursor.moveToNext(); i++) {
                animationNames[i] = cursor.getString(cursor.getColumnIndexOrThrow("exercise_animation_name"));
                fileNames[i] = cursor.getString(cursor.getColumnIndexOrThrow("exercise_url"));
                fitnessActivities[i] = cursor.getString(cursor.getColumnIndexOrThrow("exercise_fitness_activities"));
                exercises[i] = readExerciseItem(cursor);
            }
            cursor.close();
            // TextToSpeech starts asynchronously. Until onInit reports success, speechReady stays
            // false and nothing is spoken.
            textToSpeech = new TextToSpeech(context, this);
        }

        @Override
        public void onInit(int status) {
            speechReady = status == TextToSpeech.SUCCESS;
        }

        /** Starts the first exercise's countdown; the bottom bar is hidden while the workout runs. */
        public void start() {
            // From here on, a cancel of job 800 reaches this run.
            cancelHandler = this;
            startTime = System.currentTimeMillis();
            secondsLeft = exerciseSeconds;
            // A workout without exercises never ticks and keeps the bottom bar. The page only
            // shows that it has no exercises.
            if (exercises.length > 0) {
                bottomBar.setVisibility(View.GONE);
                handler.postDelayed(this, 1000);
            }
        }

        /** One second: counts down, then moves from an exercise to its rest and from a rest to the next exercise. */
        @Override
        public void run() {
            // Example: 30 seconds of exercise, 10 of rest and 3 exercises. After 30 ticks,
            // exercise 0 goes to a 10-second rest. After 10 more, exercise 1 starts with 30. When
            // the last exercise reaches 0, the run completes with secondsDone 30*3 + 10*2 = 110.
            secondsLeft--;
            secondsDone++;
            if (secondsLeft == 0) {
                // The last exercise ends the workout with no rest after it. That is why
                // showWorkoutRun may always show index + 1 during a rest.
                if (!resting && index == exercises.length - 1) {
                    complete();
                    return;
                }
                // With restSeconds 0, the run goes from one exercise straight to the next.
                if (resting || restSeconds == 0) {
                    index++;
                    resting = false;
                    secondsLeft = exerciseSeconds;
                } else {
                    resting = true;
                    secondsLeft = restSeconds;
                }
            }
            // A new countdown starts above voiceSeconds unless a short rest fits within it, so
            // mostly only the final seconds are spoken. QUEUE_FLUSH replaces a number still being
            // spoken.
            if (speechReady && secondsLeft <= voiceSeconds) {
                textToSpeech.speak(String.valueOf(secondsLeft), TextToSpeech.QUEUE_FLUSH, null, "countdown");
            }
            show();
            // Each tick schedules the next. removeCallbacks on this runnable is what stops the
            // countdown.
            handler.postDelayed(this, 1000);
        }

        public void show() {
            // The page may have been replaced. Without its view, the tick updates only the
            // counters.
            if (host.getView() != null) {
                host.setupWorkoutPage(host.getView());
            }
        }

        /** Leaving asks first; the countdown waits for the answer. */
        public void askToLeave() {
            // Pauses the countdown and the voice while the dialog is open. Continue resumes
            // through handleCancel, and stop ends the run.
            handler.removeCallbacks(this);
            textToSpeech.stop();
            new AlertDialog.Builder(host.requireContext()).setTitle(R.string.workout_Leave_Title).setMessage(R.string.workout_Leave_Message)
                    .setPositiveButton(R.string.workout_Stop, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            end();
                            ((MainActivity) host.requireActivity()).showPage("Main");
                        }
                    })
                    .setNegativeButton(R.string.workout_Leave_Continue, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handleCancel();
                        }
                    })
                    .setOnCancelListener(new CancelDialogListener()).show();
        }

        /** The leave dialog was cancelled: the workout goes on. */
        @Override
        public void handleCancel() {
            if (!finished) {
                // Removed first, so a resume never leaves two pending ticks counting twice a
                // second.
                handler.removeCallbacks(this);
                handler.postDelayed(this, 1000);
            }
        }

        /** Stops the countdown and the voice and gives back the bottom bar and the back key. */
        public void end() {
            finished = true;
            // The text-to-speech engine is shut down and cannot be used again by this run. The
            // back callback must have been set by setupWorkoutPage before the run started.
            handler.removeCallbacks(this);
            textToSpeech.shutdown();
            backCallback.setEnabled(false);
            bottomBar.setVisibility(View.VISIBLE);
        }

        /** The last exercise is done: keeps the result and reports it. */
        public void complete() {
            // Ends first, so no further tick can run while the result is stored and reported.
            end();
            Context context = host.requireContext();
            long endTime = System.currentTimeMillis();
            ContentValues values = new ContentValues();
            values.put("workout_result_datetime", startTime);
            values.put("workout_result_name", name);
            values.put("workout_result_duration", secondsDone);
            values.put("workout_result_notes", "");
            values.put("my_workout_id", workoutId);
            // The new row id links the result's exercise rows below. SQLite returns -1 when the
            // insert fails.
            long resultId = database.insert("workout_result", null, values);
            for (int i = 0; i < exercises.length; i++) {
                ContentValues exercise = new ContentValues();
                exercise.put("workout_result_id", resultId);
                exercise.put("exercise_id", exercises[i].id);
                // Here sort orders start at 0, while the workout editor stores its exercise lists
                // starting at 1.
                exercise.put("workout_result_exercise_list_sort_order", i);
                database.insert("workout_result_exercise_list", null, exercise);
            }
            // Sent to Google Fit only after the user connected it in Settings. The session's
            // activity is taken from the first exercise.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("userAcceptedGoogleFit", false)) {
                Session session = new Session.Builder().setName(name).setIdentifier(TAG + "-" + startTime).setDescription(name)
                        .setActivity(fitnessActivities[0]).setStartTime(startTime, TimeUnit.MILLISECONDS).setEndTime(endTime, TimeUnit.MILLISECONDS).build();
                Fitness.getSessionsClient(context).insertSession(session)
                        .addOnSuccessListener(new SessionInsertSuccessListener()).addOnFailureListener(new SessionInsertFailureListener());
            }
            // Reported to the backend only for a signed-in user.
            if (getCurrentUser() != null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("Action", "WorkoutResult_Insert");
                    json.put("RequestedBy", getCurrentUser().getUid());
                    json.put("FirebaseUID", getCurrentUser().getUid());
                    json.put("DateTime", startTime);
                    json.put("WorkoutID", workoutId);
                    json.put("Duration", secondsDone);
                    json.put("ExerciseCount", exercises.length);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ((MainActivity) host.requireActivity()).new ServerRequestTask(json).execute();
            }
            if (planWorkoutSelected) {
                onPlanDayFinished(context);
            }
            // With finished set, the page shows the completion view with the total time.
            show();
        }
    }

    // ---------- purchases and ads ----------
    /** The store's details of each product it offers, by SKU; filled once billing is set up. */
    public static final Map<String, SkuDetails> skuDetailsMap = new LinkedHashMap<>();
    public static BillingClient billingClient;
    /**
     * The toggle offerAdBeforeJob uses to offer an ad before every other workout start.
     */
    private static boolean adShown;

    /** Whether the user owns pro or remove-ads; either keeps the ads off. */
    public static boolean adsRemoved(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Either flag turns the ads off. Both are false until a purchase has been stored.
        return preferences.getBoolean("iapInventory_Pro_Owns", false) || preferences.getBoolean("iapInventory_RemoveAds_Owns", false);
    }

    /** Connects to the store; once it is set up, asks for the prices and the purchases the user owns. */
    public void startBilling() {
        // Cleared before the new connection, so details from an earlier client are not used with
        // this one.
        skuDetailsMap.clear();
        // Purchase-flow results arrive through this listener and go on to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                MainActivity.this.onPurchasesUpdated(billingResult, purchases);
            }
        }).enablePendingPurchases().build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Without a working connection nothing is queried, so the prices stay empty and
                // launchPurchase finds no details.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "IAP: billing unavailable: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
                    return;
                }
                // One query per product type, because each details request takes a single type.
                // The answers may arrive in either order.
                querySkuDetails(BillingClient.SkuType.INAPP, "buy_developer_a_coffee_00", "buy_developer_a_coffee_01", "buy_developer_a_coffee_02",
                        "buy_developer_a_coffee_03", "buy_developer_a_coffee_04", "buy_developer_a_coffee_05", "pro_00", "remove_ads_00");
                querySkuDetails(BillingClient.SkuType.SUBS, "subscription_pro_yearly_00");
                // Reads the owned products again on every start, so a purchase made on another
                // device or refunded is picked up.
                queryOwnedPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(TAG, "IAP: billing service disconnected.");
            }
        });
    }

    /** Keeps the store's details and prices; the yearly subscription is offered once the store has it. */
    public void querySkuDetails(String skuType, String... skus) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(skuType).setSkusList(Arrays.asList(skus)).build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // A failed query may give no list. Then nothing changes.
                if (skuDetailsList == null) {
                    return;
                }
                for (SkuDetails skuDetails : skuDetailsList) {
                    // Every SKU is kept for launchPurchase. The switch also stores the coffee
                    // prices and notes the subscription.
                    skuDetailsMap.put(skuDetails.getSku(), skuDetails);
                    switch (skuDetails.getSku()) {
                        case "buy_developer_a_coffee_00":
                            coffeePrice00 = skuDetails.getPrice();
                            break;
                        case "buy_developer_a_coffee_01":
                            coffeePrice01 = skuDetails.getPrice();
                            break;
                        case "buy_developer_a_coffee_02":
                            coffeePrice02 = skuDetails.getPrice();
                            break;
                        case "buy_developer_a_coffee_03":
                            coffeePrice03 = skuDetails.getPrice();
                            break;
                        case "buy_developer_a_coffee_04":
                            coffeePrice04 = skuDetails.getPrice();
                            break;
                        case "buy_developer_a_coffee_05":
                            coffeePrice05 = skuDetails.getPrice();
                            break;
                        case "subscription_pro_yearly_00":
                            offerProSubscription = true;
                            break;
                        default:
                    }
                }
            }
        });
    }

    /** Reads the owned flags back from the store: a product the store no longer lists loses its flag. */
    public void queryOwnedPurchases() {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult inappResult, List<Purchase> inappPurchases) {
                // The subscription query is nested in the in-app answer, so both answers are at
                // hand together.
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult subsResult, List<Purchase> subsPurchases) {
                        // Flags are reset only when both queries succeeded. A failed query keeps
                        // the flags from before, and a product no longer returned loses its flag.
                        if (inappResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && subsResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            PrefsWriter prefsWriter = new PrefsWriter(MainActivity.this);
                            // Both flags are cleared first, then handlePurchases sets them again
                            // from the combined list.
                            prefsWriter.storeFlag("iapInventory_Pro_Owns", false);
                            prefsWriter.storeFlag("iapInventory_RemoveAds_Owns", false);
                            List<Purchase> purchases = new ArrayList<>(inappPurchases);
                            purchases.addAll(subsPurchases);
                            handlePurchases(purchases);
                        }
                    }
                });
            }
        });
    }

    /** The purchaseButton's handler: the store's purchase flow for {@link #selectedSku}. */
    public void launchPurchase() {
        // Details exist only for SKUs the store returned. An unknown or unset SKU only logs.
        SkuDetails skuDetails = skuDetailsMap.get(selectedSku);
        if (skuDetails == null) {
            Log.d(TAG, "IAP: " + selectedSku + " is not offered by the store.");
            return;
        }
        billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
    }

    /** The store's answer to a purchase flow. */
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A cancelled or failed flow only logs, and a null list is treated the same way.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases);
        } else {
            Log.d(TAG, "IAP: no purchase: " + billingResult.getResponseCode() + " " + billingResult.getDebugMessage());
        }
    }

    /** Coffees are consumed; pro and remove-ads are kept as owned flags, which turn the ads off. */
    public void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            // Skips purchases that are still pending, so only completed ones grant anything.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            // The first SKU decides. Pro and the yearly subscription set the same flag, and any
            // other SKU is a coffee and is consumed so it can be bought again.
            switch (purchase.getSkus().get(0)) {
                case "pro_00":
                case "subscription_pro_yearly_00":
                    keepOwned(purchase, "iapInventory_Pro_Owns");
                    break;
                case "remove_ads_00":
                    keepOwned(purchase, "iapInventory_RemoveAds_Owns");
                    break;
                default:
                    billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                            new CoffeePurchaseConsumer(this, purchase));
            }
        }
        // Once either flag is set, the banner and its spacer are hidden and the full-screen ads
        // are dropped.
        if (adsRemoved(this)) {
            bannerAdLayout.setVisibility(View.GONE);
            bannerAdSpacer.setVisibility(View.GONE);
            interstitialAd = null;
            rewardedAd = null;
        }
        // The pages re-read the flags, so pro content opens at once.
        MainPagesHost.refreshViews();
    }

    /** Stores the owned flag of a bought product and acknowledges the purchase to the store. */
    public void keepOwned(Purchase purchase, String flag) {
        // The flag is stored whether or not the purchase was already acknowledged.
        new PrefsWriter(this).storeFlag(flag, true);
        // Only unacknowledged purchases are acknowledged. Google Play refunds purchases left
        // unacknowledged.
        if (!purchase.isAcknowledged()) {
            billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    new AcknowledgePurchaseResponseListener() {
                        @Override
                        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                            Log.d(TAG, "IAP: acknowledged " + flag + ": " + billingResult.getResponseCode());
                        }
                    });
        }
    }

    /** The coffee dialog: the seek bar picks the coffee, its button buys it. */
    public void showCoffeeDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_coffee);
        SeekBar seekBar = dialog.findViewById(R.id.seekBar_Coffee);
        TextView buyButton = dialog.findViewById(R.id.button_Coffee_Buy);
        CoffeeSeekBarListener listener = new CoffeeSeekBarListener(this, buyButton, dialog.findViewById(R.id.textView_Coffee_Amount));
        seekBar.setOnSeekBarChangeListener(listener);
        // Called once by hand, so the amount and button show the starting position before the bar
        // is moved.
        listener.onProgressChanged(seekBar, seekBar.getProgress(), false);
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The purchase button then buys whatever selectedSku holds at that moment.
                dialog.dismiss();
                purchaseButton.performClick();
            }
        });
        dialog.show();
    }

    /**
     * Before a workout a free user is offered an ad (the reward dialog) or the way to go ad-free
     * (the skip dialog's 814); once per start: the next request runs the job.
     */
    public static boolean offerAdBeforeJob(MainActivity activity) {
        // Example: the first request with ads sets the flag, shows the dialog and returns true, so
        // no job starts. The next request finds the flag set, clears it and returns false, so the
        // job runs. For users without ads, it always returns false.
        if (adShown || adsRemoved(activity)) {
            markAdShown(activity, false);
            return false;
        }
        markAdShown(activity, true);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_reward_ad);
        dialog.findViewById(R.id.button_RewardAd_Watch).setOnClickListener(new RewardAdDialogClickListener(dialog, activity, 800));
        dialog.findViewById(R.id.button_RewardAd_Skip).setOnClickListener(new SkipAdDialogClickListener(dialog));
        dialog.show();
        return true;
    }

    // ---------- community ----------
    /** Signs in to the account with the given name, shows the signed-in page and loads the user's data. */
    public void signIn(String displayName) {
        // The listener runs on the main thread whether sign-in succeeded or failed. It starts
        // loading the user's person and shows the signed-in page.
        FirebaseAuth.getInstance().signIn(displayName).addOnCompleteListener(new CompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                new PersonSelectTask().execute();
                updateSignInState("SignedIn");
            }
        });
    }

    /** Signs out; LogoutCallback then shows the signed-out page. */
    public void signOut() {
        // LogoutCallback receives the completion on the main thread.
        FirebaseAuth.getInstance().signOut().addOnCompleteListener(new LogoutCallback(this));
    }

    /** A backend request for the action, made by and about the signed-in user. */
    public static JSONObject newRequest(String action) throws JSONException {
        // Needs a signed-in user. The same uid is sent both as the requester and as the subject.
        String uid = getCurrentUser().getUid();
        return new JSONObject().put("Action", action).put("RequestedBy", uid).put("FirebaseUID", uid);
    }

    /** Sends the user's person with the user name they asked for; the backend answers whether it is free. */
    public void requestPersonUpdate(String userName) {
        FirebasePerson person = getPersonMap().get(getCurrentUser().getUid());
        try {
            // Both the current and the requested user name are sent. The user's person must be in
            // personMap.
            new ServerRequestTask(newRequest("Person_InsertOrUpdate").put("UserName_original", person.getUserName()).put("UserName", userName)
                    .put("DisplayName", person.getDisplayName()).put("PhotoUrl", person.getPhotoUrl())).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Tells the backend that the user starts ("ADD") or ends ("REMOVE") following the person. */
    public void requestFollow(String personId, String action) {
        try {
            // The action word is sent as it is given, "ADD" or "REMOVE".
            new ServerRequestTask(newRequest("PersonFollow_InsertOrUpdate").put("FollowedFirebaseUID", personId).put("FollowAction", action)).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Asks the backend to find the user name and follow its holder; the search buttons wait for the answer. */
    public void requestSearch(String userName) {
        // Greyed to half alpha and disabled, so the search cannot be sent twice while a reply is
        // pending.
        searchButton.setEnabled(false);
        searchButton.setAlpha(0.5f);
        followButton.setEnabled(false);
        followButton.setAlpha(0.5f);
        try {
            new ServerRequestTask(newRequest("Person_SearchAndFollowIfFound").put("UserName", userName)).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Sends the user's person, follows and results, loaded from the Firebase database, to the backend. */
    public void requestPort() {
        // Needs the user's person, follower record and result map all loaded. None of them is
        // checked for null here.
        String uid = getCurrentUser().getUid();
        FirebasePerson person = getPersonMap().get(uid);
        try {
            JSONArray followed = new JSONArray();
            for (String personId : person.getFollowing().keySet()) {
                // The user's own uid is left out of both lists.
                if (!personId.equals(uid)) {
                    followed.put(new JSONObject().put("FollowedFirebaseUID", personId));
                }
            }
            JSONArray followers = new JSONArray();
            for (String personId : followersMap.get(uid).getFollowers().keySet()) {
                if (!personId.equals(uid)) {
                    followers.put(new JSONObject().put("FollowerFirebaseUID", personId));
                }
            }
            JSONArray results = new JSONArray();
            // Sends every result of the user as its datetime, workout id, duration and exercise
            // count.
            for (FirebaseWorkoutResult result : getWorkoutResultMap().get(uid).values()) {
                results.put(new JSONObject().put("DateTime", result.getDateTime()).put("WorkoutID", result.getWorkoutId())
                        .put("Duration", result.getDuration()).put("ExerciseCount", result.getExerciseCount()));
            }
            new ServerRequestTask(newRequest("portFirebase2MySQL").put("UserName", person.getUserName()).put("DisplayName", person.getDisplayName())
                    .put("PhotoUrl", person.getPhotoUrl()).put("JSON_followed", followed).put("JSON_follower", followers)
                    .put("JSON_workoutResult", results)).execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Initialises the ads; its completion continues the start. */
    public class AdsSetup {
        public final MainActivity activity = MainActivity.this;

        public void start() {
            // Created even when ads are off, so the field is never null. It is attached and given
            // a listener only for users who still see ads.
            adView = new AdView(activity);
            if (!adsRemoved(activity)) {
                adView.setAdListener(new BannerAdLoadListener(activity));
                ((ViewGroup) bannerAdLayout).addView(adView, 0);
                // The remove-ads link next to the banner gets its handler here.
                bannerAdLayout.findViewById(R.id.textView_Main_RemoveAds).setOnClickListener(new RemoveAdsClickListener(activity));
            }
            // The next start stages follow from the completion of initialize.
            MobileAds.initialize(activity, new AdsInitCompleteListener(this));
        }
    }

    /** Runs {@link #runDelayedAction()} after a delay. */
    public class DelayedAction {
        public final MainActivity activity = MainActivity.this;

        public void post(long delayMillis) {
            // Posted on the main looper, so runDelayedAction runs on the main thread after the
            // delay.
            new Handler(Looper.getMainLooper()).postDelayed(new DelayedActionRunnable(this), delayMillis);
        }
    }

    /** Posts one JSON request to the app's backend and hands its reply to a ServerResponseThread. */
    public class ServerRequestTask extends AsyncTask<Void, Void, String> {
        public final MainActivity activity = MainActivity.this;
        public final JSONObject request;

        /** The backend's address from the app's setting; without one, no request is made. */
        private final String backendUrl = PreferenceManager.getDefaultSharedPreferences(MainActivity.this).getString("backendUrl", null);

        public ServerRequestTask(JSONObject request) {
            this.request = request;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Without a backend address nothing is sent and onPostExecute receives null.
            if (backendUrl == null) {
                return null;
            }
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(backendUrl).openConnection();
                try {
                    // setDoOutput makes HttpURLConnection send a POST with the JSON body.
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = connection.getOutputStream()) {
                        // Encoded as UTF-8 to match the charset in the Content-Type header.
                        out.write(request.toString().getBytes("UTF-8"));
                    }
                    try (InputStream stream = connection.getInputStream()) {
                        return StreamUtils.streamToString(stream);
                    }
                } finally {
                    // Disconnects in every case, including a failed write or read.
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.w(TAG, "No reply to " + request.optString("Action") + ": " + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String reply) {
            // A failed request produces no reply, and then no response handling runs.
            if (reply != null) {
                // The reply is handled on its own thread instead of the main thread.
                new ServerResponseThread(this, reply).start();
            }
        }
    }

    /** Reads the signed-in user's own person from the database (PersonSelectListener). */
    public class PersonSelectTask extends AsyncTask<Void, Void, Void> {
        public final MainActivity activity = MainActivity.this;

        @Override
        protected Void doInBackground(Void... voids) {
            // Only registers a one-time listener. The read itself completes later, in
            // PersonSelectListener.
            getDatabaseReference().child("person").child(getCurrentUser().getUid()).addListenerForSingleValueEvent(new PersonSelectListener(this));
            return null;
        }
    }

    /** Reads who follows the signed-in user from the database (FollowersLoadListener). */
    public class FollowersLoadTask extends AsyncTask<Void, Void, Void> {
        public final MainActivity activity = MainActivity.this;

        @Override
        protected Void doInBackground(Void... voids) {
            // Only registers a one-time listener, and FollowersLoadListener gets the result.
            getDatabaseReference().child("followers").child(getCurrentUser().getUid()).addListenerForSingleValueEvent(new FollowersLoadListener(this));
            return null;
        }
    }

    /**
     * Reads everyone the user follows or is followed by (the user included) from the database,
     * counting them in personsTotal (PersonLoadListener), and shows the signed-in page.
     */
    public class PersonLoadTask extends AsyncTask<Void, Void, Void> {
        public final MainActivity activity = MainActivity.this;

        @Override
        protected Void doInBackground(Void... voids) {
            String uid = getCurrentUser().getUid();
            // The union means a person who both follows the user and is followed by them is read
            // once. Example: following {a, b} and followers {b, c} give 3 reads and personsTotal
            // 3.
            Set<String> personIds = new LinkedHashSet<>(getPersonMap().get(uid).getFollowing().keySet());
            personIds.addAll(followersMap.get(uid).getFollowers().keySet());
            // Reset before the reads are registered, so the listeners count from 0 towards the new
            // total.
            personsProcessed = 0;
            personsTotal = personIds.size();
            for (String personId : personIds) {
                getDatabaseReference().child("person").child(personId).addListenerForSingleValueEvent(new PersonLoadListener(this));
            }
            // doInBackground runs on a worker thread, so this step is posted to the main thread.
            activity.runOnUiThread(new SignInRunnable(this));
            return null;
        }
    }

    /** Downloads a person's photo (person id, photo URL) to photoDirectory as "<person id>.jpg". */
    public class PhotoDownloadTask extends AsyncTask<String, Void, Boolean> {
        public final MainActivity activity = MainActivity.this;

        @Override
        protected Boolean doInBackground(String... personAndUrl) {
            try {
                // The argument order is person id first, then the photo URL.
                URLConnection connection = new URL(personAndUrl[1]).openConnection();
                // Gives up after 10 seconds of connecting or reading, logs the failure and returns
                // false.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream stream = connection.getInputStream()) {
                    // REPLACE_EXISTING lets a newer photo overwrite the saved one.
                    Files.copy(stream, new File(photoDirectory, personAndUrl[0] + ".jpg").toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                return true;
            } catch (Exception e) {
                Log.w(TAG, "No photo for " + personAndUrl[0] + ": " + e.getMessage());
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean downloaded) {
            // The community page redraws only when a photo was actually saved.
            if (downloaded) {
                MainPagesHost.refreshCommunity();
            }
        }
    }

    /**
     * Shows the community lists from the loaded data; it runs after the tasks queued before it
     * (AsyncTask's serial executor), so the photos started with the data are in.
     */
    public class LoadListsTask extends AsyncTask<Void, Void, Void> {
        public final MainActivity activity = MainActivity.this;

        @Override
        protected Void doInBackground(Void... voids) {
            // No background work. The task exists so that onPostExecute runs after the tasks
            // queued before it.
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            MainPagesHost.refreshCommunity();
        }
    }

    /** Reads every loaded person's workout results from the database; WorkoutSyncListener counts them in. */
    public class ResultsSync {
        public final MainActivity activity = MainActivity.this;

        public void start() {
            // The counters are reset before any listener is registered, so every answer counts
            // towards the new total.
            finishedSyncCount = 0;
            totalSyncCount = getPersonMap().size();
            syncFinished = false;
            // Iterates over a copy of the keys, so the person map may change while the listeners
            // are registered.
            for (String personId : new ArrayList<>(getPersonMap().keySet())) {
                getDatabaseReference().child("workoutResult").child(personId).addListenerForSingleValueEvent(new WorkoutSyncListener(this));
            }
        }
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
            // Example: "SignedIn" and "SignedOut" give page_community, and "EditWorkout" gives
            // page_editworkout.
            String layout = "page_" + ("SignedIn".equals(page) || "SignedOut".equals(page) ? "Community" : page).toLowerCase(Locale.US);
            return inflater.inflate(getResources().getIdentifier(layout, "layout", requireContext().getPackageName()), container, false);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // Set before setup, so a refresh requested during setup reaches this page.
            current = this;
            setupPage(view);
        }

        /** Fills the page's views; called on creation and on every refresh. */
        public void setupPage(View view) {
            // The same switch serves both the first fill and every refresh, so each setup must be
            // safe to run again on its own view.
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

        // ---------- Main page ----------
        public void setupMainPage(View view) {
            Context context = requireContext();
            String gender = getGender(context);
            boolean pro = isProOwned(context);
            // Landscape makes the workout-of-the-day cards compact.
            boolean compact = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            ListSetupHelper lists = new ListSetupHelper();

            // The workouts of the day are found by their "WOD" description. Ordered by slot id,
            // they run from the oldest day (slot 94) to the newest (slot 100).
            WorkoutEntry[] workoutsOfTheDay = readWorkouts("my_workout_description = ?", new String[]{"WOD"}, "_id");
            for (WorkoutEntry workout : workoutsOfTheDay) {
                // The stored name is the yyyymmdd date. It moves into the key, and the title
                // becomes the same date formatted for the locale.
                workout.key = workout.title;
                workout.title = DateFormat.getDateInstance().format(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(workout.key, new ParsePosition(0)));
            }
            lists.show(view, R.id.recyclerView_MainPage_Wod, new MainPageWodAdapter(pro, gender,
                    placeholder(-2, R.string.main_wod_Title, R.string.main_wod_None), placeholder(-1, R.string.main_wod_Pro, R.string.main_wod_ProSupporting),
                    compact, workoutsOfTheDay, new MainPageWodAdapter.WodListener() {}), false);

            lists.show(view, R.id.recyclerView_MainPage_Popular, new PopularWorkoutsAdapter(true, gender,
                    placeholder(-2, R.string.main_popular_Title, R.string.main_wod_None),
                    readWorkouts("_id <= 16", null, "(SELECT COUNT(*) FROM workout_result WHERE workout_result.my_workout_id = my_workout._id), _id DESC"),
                    new PopularWorkoutsAdapter.PopularWorkoutListener() {}), false);

            lists.show(view, R.id.recyclerView_MainPage_Beginner, new BeginnerWorkoutAdapter(!pro, gender,
                    placeholder(-2, R.string.main_beginner_Title, R.string.main_wod_None),
                    readWorkouts("_id <= 16", null, "(my_workout_duration + my_workout_rest) * (SELECT COUNT(*) FROM my_workout_exercise_list"
                            + " WHERE my_workout_exercise_list.my_workout_id = my_workout._id) DESC, _id DESC"),
                    new BeginnerWorkoutAdapter.OnBeginnerItemClickListener() {}), true);

            String[] apps = getResources().getStringArray(R.array.syroTecApps);
            Triple[] appItems = new Triple[apps.length];
            for (int i = 0; i < apps.length; i++) {
                // Each app is kept with its index, its name from the array and the app's own
                // launcher icon.
                appItems[i] = new Triple<>(i, apps[i], R.mipmap.ic_launcher);
            }
            lists.show(view, R.id.recyclerView_MainPage_MoreApps, new AppPromotionAdapter(appItems, new MainPageFragment.MoreAppsHandler(this)), false);
        }

        /** A list entry without exercises that stands for a missing list or the PRO offer. */
        public WorkoutEntry placeholder(int id, int title, int key) {
            WorkoutEntry entry = new WorkoutEntry();
            // Ids -2 and -1 mark these cards. Their title and key come from string resources, and
            // they have no exercises.
            entry.update(id, getString(title), getString(key), 0, 0, null, 0, null, null, null, null, null, new WorkoutEntry.Exercise[0]);
            return entry;
        }

        // ---------- My workouts page ----------
        public void setupWorkoutsPage(View view) {
            Context context = requireContext();
            // the built-in workouts and the user's own, then the new workout card (-1)
            // during the free sample its workout joins the list
            boolean sample = isFreeSampleActive(context);
            // The sample workout's id. It only counts when sample is true.
            String sampleId = String.valueOf(PreferenceManager.getDefaultSharedPreferences(context).getInt("currentMyWorkoutID", 0));
            // Ids 1 to 16 are built-in and ids above 100 are the user's own, which leaves out the
            // day slots 94 to 100. Example: with the sample active and id 20 stored, the bound "1"
            // makes (1 AND _id = 20) add workout 20.
            WorkoutEntry[] workouts = readWorkouts("_id <= ? OR _id > ? OR (? AND _id = ?)", new String[]{"16", "100", sample ? "1" : "0", sampleId},
                    "my_workout_sort_order");
            for (WorkoutEntry workout : workouts) {
                // shown in place of the summary by a workout without exercises
                workout.key = getString(R.string.MyWorkout_NoExercises);
            }
            WorkoutEntry[] entries = Arrays.copyOf(workouts, workouts.length + 1);
            // The card for a new workout is always last, after the list.
            entries[workouts.length] = placeholder(-1, R.string.MyWorkout_New_Title, R.string.MyWorkout_New_Supporting);
            RecyclerView list = view.findViewById(R.id.recyclerView_Workouts);
            list.setLayoutManager(new LinearLayoutManager(context));
            // Own workouts open for pro users and during the free sample. The cast needs the
            // WorkoutsFragment that showPage creates for this page.
            list.setAdapter(new MyWorkoutAdapter(isProOwned(context) || sample, getGender(context), entries, new WorkoutsFragment.WorkoutItemListener((WorkoutsFragment) this)));
            // free users find the subscribe page above their workouts
            View proButton = view.findViewById(R.id.button_Workouts_Pro);
            // Hidden for pro users.
            proButton.setVisibility(isProOwned(context) ? View.GONE : View.VISIBLE);
            proButton.setOnClickListener(new ProxyClickListener((WorkoutsFragment) this));
        }

        // ---------- Plans page ----------
        public void setupPlansPage(View view) {
            Context context = requireContext();
            Map<Integer, Integer> timesCompleted = new HashMap<>();
            Cursor cursor = database.query("my_plan", null, null, null, null, null, "my_plan_sort_order");
            WorkoutData[] plans = new WorkoutData[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                int planId = ColumnReader.getIntColumn(cursor, "my_plan_id");
                Cursor list = database.query("my_plan_workout_list", new String[]{"workout_id"}, "my_plan_id = ?", new String[]{String.valueOf(planId)},
                        null, null, "my_plan_workout_list_sort_order");
                WorkoutData.Exercise[] planWorkouts = new WorkoutData.Exercise[list.getCount()];
                for (int j = 0; list.moveToNext(); j++) {
                    planWorkouts[j] = new WorkoutData.Exercise();
                    // Each plan workout's id is kept in the seconds field of an Exercise.
                    planWorkouts[j].seconds = ColumnReader.getIntColumn(list, "workout_id");
                }
                list.close();
                // type from the status, day from the days completed, images as drawables (female, male)
                plans[i] = new WorkoutData();
                plans[i].populate(planId, ColumnReader.getIntColumn(cursor, "my_plan_result_times_completed"),
                        ColumnReader.getIntColumn(cursor, "my_plan_result_days_completed"), ColumnReader.getIntColumn(cursor, "my_plan_status"),
                        getString(planString(planId, "Name")), getString(planString(planId, "Description")),
                        ColumnReader.getIntColumn(cursor, "my_plan_days_total"), null, ColumnReader.getIntColumn(cursor, "my_plan_level"),
                        ColumnReader.getIntColumn(cursor, "my_plan_workouts_per_day"), null, null, R.drawable.loading_700x350, R.drawable.loading_700x350, planWorkouts);
                // Keeps by plan id the value the plan reads back as difficulty. The adapter below
                // checks it for plans 1 to 3.
                timesCompleted.put(planId, plans[i].difficulty);
            }
            cursor.close();
            // the workouts a plan day names, by id
            WorkoutEntry[] workouts = readWorkouts("_id <= ?", new String[]{"16"}, "_id");
            for (WorkoutEntry workout : workouts) {
                workout.title = getString(getResources().getIdentifier(String.format(Locale.US, "db_MyWorkout_%03d_Name", workout.id), "string",
                        context.getPackageName()));
            }
            // Pro shows every plan; plans 2 to 4 also open once the plan before them was completed.
            RecyclerView list = view.findViewById(R.id.recyclerView_Plans);
            list.setLayoutManager(new LinearLayoutManager(context));
            list.setAdapter(new WorkoutPageAdapter(isProOwned(context), getGender(context), timesCompleted.getOrDefault(1, 0) > 0,
                    timesCompleted.getOrDefault(2, 0) > 0, timesCompleted.getOrDefault(3, 0) > 0, plans, workouts, new PlanClickHandler()));
        }

        /** The string resource MyPlan_NN_<suffix> of a seeded plan. */
        public int planString(int planId, String suffix) {
            // Example: plan 3 with "Name" looks up MyPlan_03_Name.
            return getResources().getIdentifier(String.format(Locale.US, "MyPlan_%02d_%s", planId, suffix), "string", requireContext().getPackageName());
        }

        /**
         * A plan card's click: a locked plan leads to the subscribe page (814); an open one starts
         * unless it is running and offers its day's workouts; a long click puts it back to not started.
         */
        public class PlanClickHandler implements WorkoutsPage.ItemClickHandler {
            @Override
            public void onItemClick(View view, int planId, boolean longClick, int day, boolean selected) {
                MainActivity activity = (MainActivity) requireActivity();
                // A plan that is not selectable leads to the subscribe page.
                if (!selected) {
                    activity.requestJob(814);
                } else if (longClick) {
                    // A long click puts the plan back to status 1 with no days completed.
                    PlanColumnWriter.updateStatus(database, planId, 1);
                    PlanColumnWriter.updateDaysCompleted(database, planId, 0);
                    refreshViews();
                } else {
                    Cursor cursor = database.query("my_plan", new String[]{"my_plan_status"}, "my_plan_id = ?", new String[]{String.valueOf(planId)},
                            null, null, null);
                    cursor.moveToFirst();
                    // A plan not yet at status 2 is set to 2 with its days reset to 0. A running
                    // plan keeps its progress.
                    if (ColumnReader.getIntColumn(cursor, "my_plan_status") != 2) {
                        PlanColumnWriter.updateStatus(database, planId, 2);
                        PlanColumnWriter.updateDaysCompleted(database, planId, 0);
                        refreshViews();
                    }
                    cursor.close();
                    // The day passed in by the adapter picks which workouts are offered.
                    activity.showPlanDay(planId, day);
                }
            }

            @Override
            public void onItemLongClick(View view, int planId, boolean longClick, int day, boolean selectable) {
                // Passes on the flags as the adapter gave them.
                onItemClick(view, planId, longClick, day, selectable);
            }
        }

        // ---------- BMI page ----------
        public void setupBmiPage(View view) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
            boolean usePounds = preferences.getBoolean("usePounds", false);
            // 0 means no height was stored, and then no BMI is shown.
            int height = preferences.getInt("bmiHeight", 0);

            // The weight history, newest first: date millis, pounds, kilograms
            ArrayList<Triple> rows = new ArrayList<>();
            Cursor cursor = database.rawQuery("SELECT bmi_datetime, bmi_pounds, bmi_kilograms FROM bmi ORDER BY bmi_datetime DESC", null);
            while (cursor.moveToNext()) {
                rows.add(new Triple(cursor.getLong(cursor.getColumnIndexOrThrow("bmi_datetime")),
                        ColumnReader.getIntColumn(cursor, "bmi_pounds"), ColumnReader.getIntColumn(cursor, "bmi_kilograms")));
            }
            cursor.close();
            RecyclerView history = view.findViewById(R.id.recyclerView_BMI_History);
            history.setLayoutManager(new LinearLayoutManager(requireContext()));
            history.setAdapter(new BmiHistoryAdapter(rows.toArray(new Triple[0]), usePounds, null));

            // The BMI of the latest weight at the kept height (centimetres) on the scale from 10 to 40
            BMISeekBar seekBar = view.findViewById(R.id.seekBar_BMI);
            seekBar.setBars(bmiBars());
            seekBar.setMax(300);
            TextView bmiText = view.findViewById(R.id.textView_BMI_Value);
            if (rows.isEmpty() || height == 0) {
                bmiText.setText(R.string.bmi_value_none);
                seekBar.setProgress(0);
            } else {
                // Row 0 is the newest weight, because of the DESC order. Pounds are converted to
                // kilograms, while the kilogram column is used as stored.
                double kilograms = usePounds ? (Integer) rows.get(0).getSecond() * KG_PER_POUND : (Integer) rows.get(0).getThird();
                // Left to right this is h / 100 * h / 100 = h² / 10000. Example: 70 kg at 175 cm
                // gives 70 / 3.0625 = 22.86.
                double bmi = kilograms / (height / 100.0 * height / 100.0);
                bmiText.setText(getString(R.string.bmi_value, bmi));
                // The bar spans BMI 10 to 40 in tenths, so a max of 300 is BMI 40. Example: 22.86
                // gives round(128.6) = 129.
                seekBar.setProgress((int) Math.round((bmi - 10) * 10));
            }

            EditText heightText = view.findViewById(R.id.editText_BMI_Height);
            heightText.setText(height > 0 ? String.valueOf(height) : "");
            heightText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // An empty field stores 0. Returning false leaves the default handling of the
                    // action in place.
                    preferences.edit().putInt("bmiHeight", v.length() == 0 ? 0 : Integer.parseInt(v.getText().toString())).apply();
                    refreshViews();
                    return false;
                }
            });
            RadioGroup unitGroup = view.findViewById(R.id.radioGroup_BMI_Unit);
            unitGroup.check(usePounds ? R.id.radioButton_BMI_Pounds : R.id.radioButton_BMI_Kilograms);
            unitGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Redrawn in the new unit. Both units are already stored for each entry.
                    preferences.edit().putBoolean("usePounds", checkedId == R.id.radioButton_BMI_Pounds).apply();
                    refreshViews();
                }
            });
            // A new weight: the entry button's dialog without a selected entry
            view.findViewById(R.id.button_BMI_AddWeight).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cleared first, so the dialog asks for a new weight instead of editing the
                    // last selected entry.
                    bmiEntrySelected = false;
                    bmiEntryButton.performClick();
                }
            });
        }

        /** The seek bar's segments from BMI 10 to 40: underweight, normal, overweight, obese. */
        public static ArrayList<Metric> bmiBars() {
            double[] limits = {18.5, 25, 30, 40};
            String[] labels = {"18.5", "25", "30", "40"};
            int[] colors = {R.color.smhw_Blue, R.color.smhw_Green, R.color.smhw_Orange, R.color.smhw_Red};
            ArrayList<Metric> bars = new ArrayList<>();
            double lower = 10;
            for (int i = 0; i < limits.length; i++) {
                Metric bar = new Metric();
                bar.label = labels[i];
                // The color resource is kept in the count field.
                bar.count = colors[i];
                // Each bar's share of the 30-point scale, in percent. From 10, the limits give
                // 28.33, 21.67, 16.67 and 33.33, which add up to 100.
                bar.weight = (limits[i] - lower) * 100 / 30;
                bars.add(bar);
                lower = limits[i];
            }
            return bars;
        }

        // ---------- Community page ----------
        /**
         * Signed out: the sign-in form. Signed in: the user's names, sign-out and search, the
         * results feed (each followed person's longest workout, longest first) and the follow list.
         */
        public void setupCommunityPage(View view) {
            final MainActivity activity = (MainActivity) requireActivity();
            FirebaseUser user = getCurrentUser();
            view.findViewById(R.id.layout_Community_SignedOut).setVisibility(user == null ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.layout_Community_SignedIn).setVisibility(user == null ? View.GONE : View.VISIBLE);
            // Signed out, only the sign-in form is wired up.
            if (user == null) {
                final EditText displayNameEdit = view.findViewById(R.id.editText_Community_DisplayName);
                view.findViewById(R.id.button_Community_SignIn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.signIn(displayNameEdit.getText().toString().trim());
                    }
                });
                return;
            }
            FirebasePerson person = getPersonMap().get(user.getUid());
            // Only on the "Community" page. After a sign-in, the "SignedIn" page comes from
            // signIn, which has already started the load.
            if (person == null && "Community".equals(page)) {
                // Signed in on an earlier run: the data is loaded as on sign-in.
                activity.new PersonSelectTask().execute();
            }
            ((TextView) view.findViewById(R.id.textView_Community_Name)).setText(person == null ? user.getDisplayName() : person.getDisplayName());
            ((TextView) view.findViewById(R.id.textView_Community_UserName)).setText(person == null ? "" : person.getUserName());
            view.findViewById(R.id.button_Community_SignOut).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.signOut();
                }
            });
            final View searchLayout = view.findViewById(R.id.layout_Community_Search);
            final EditText userNameEdit = view.findViewById(R.id.editText_Community_UserName);
            // The static fields are pointed at this view's buttons on each setup, so requestSearch
            // greys out the visible ones.
            searchButton = view.findViewById(R.id.button_Community_Search);
            followButton = view.findViewById(R.id.button_Community_Follow);
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchLayout.setVisibility(searchLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.requestSearch(userNameEdit.getText().toString().trim());
                }
            });
            // The feed and the follow list need both the person and the follower record. Until
            // they are loaded, only the names and buttons are set up.
            if (person == null || followersMap.get(user.getUid()) == null) {
                return;
            }
            List<Map.Entry<String, FirebaseWorkoutResult>> longest = new ArrayList<>();
            for (Map.Entry<String, Map<String, FirebaseWorkoutResult>> results : getWorkoutResultMap().entrySet()) {
                // Only people the user follows and who have results are included. For each, the
                // single longest result is taken.
                if (person.getFollowing().containsKey(results.getKey()) && !results.getValue().isEmpty()) {
                    longest.add(new AbstractMap.SimpleEntry<>(results.getKey(), Collections.max(results.getValue().values(),
                            new Comparator<FirebaseWorkoutResult>() {
                                @Override
                                public int compare(FirebaseWorkoutResult first, FirebaseWorkoutResult second) {
                                    return first.getDuration().compareTo(second.getDuration());
                                }
                            })));
                }
            }
            Collections.sort(longest, new WorkoutDurationComparator());
            // A LinkedHashMap keeps the sorted order for the adapter.
            Map<String, FirebaseWorkoutResult> ranked = new LinkedHashMap<>();
            for (Map.Entry<String, FirebaseWorkoutResult> entry : longest) {
                ranked.put(entry.getKey(), entry.getValue());
            }
            RecyclerView resultsList = view.findViewById(R.id.recyclerView_Community_Results);
            resultsList.setLayoutManager(new LinearLayoutManager(requireContext()));
            resultsList.setAdapter(new CommunityPersonAdapter(photoDirectory, getPersonMap(), ranked, null));
            RecyclerView peopleList = view.findViewById(R.id.recyclerView_Community_People);
            peopleList.setLayoutManager(new LinearLayoutManager(requireContext()));
            peopleList.setAdapter(new FollowListAdapter(photoDirectory, user.getUid(), getPersonMap(), followersMap, new FirebaseXRefContactInformation(),
                    new FollowListAdapter.FollowListener() {
                        @Override
                        public void onFollowClicked(View v, int position, String personId, String action) {
                            activity.requestFollow(personId, action);
                        }
                    }));
        }

        // ---------- Person page, job 806 ----------
        /** The selected person's photo, names and results, newest first. */
        public void setupPersonPage(View view) {
            FirebasePerson person = getPersonMap().get(selectedPersonId);
            // Nothing is filled until the person is loaded.
            if (person == null) {
                return;
            }
            File photo = new File(photoDirectory, selectedPersonId + ".jpg");
            ImageView photoView = view.findViewById(R.id.imageView_Person_Image);
            // Falls back to the stock person icon until a photo has been downloaded.
            if (photo.exists()) {
                photoView.setImageBitmap(BitmapFactory.decodeFile(photo.getAbsolutePath()));
            } else {
                photoView.setImageResource(R.drawable.ic_round_person_24_black);
            }
            ((TextView) view.findViewById(R.id.textView_Person_Name)).setText(person.getDisplayName());
            ((TextView) view.findViewById(R.id.textView_Person_UserName)).setText(person.getUserName());
            List<FirebaseWorkoutResult> results = new ArrayList<>();
            if (getWorkoutResultMap().get(selectedPersonId) != null) {
                results.addAll(getWorkoutResultMap().get(selectedPersonId).values());
            }
            Collections.sort(results, new Comparator<FirebaseWorkoutResult>() {
                @Override
                public int compare(FirebaseWorkoutResult first, FirebaseWorkoutResult second) {
                    // Compared second to first, so the newest result comes first.
                    return second.getDateTime().compareTo(first.getDateTime());
                }
            });
            StringBuilder lines = new StringBuilder();
            for (FirebaseWorkoutResult result : results) {
                lines.append(DateFormat.getDateInstance().format(new Date(result.getDateTime()))).append("  ")
                        .append(formatDuration(result.getDuration())).append('\n');
            }
            ((TextView) view.findViewById(R.id.textView_Person_Results)).setText(lines.toString().trim());
        }

        // ---------- Workout run page, job 800 ----------
        public void setupWorkoutPage(View view) {
            // A refresh of the same page reuses its run. Only a new page instance, or no run at
            // all, starts a new one.
            if (workoutRun == null || workoutRun.host != this) {
                WorkoutRun run = new WorkoutRun(this);
                workoutRun = run;
                run.backCallback = new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        run.askToLeave();
                    }
                };
                // Tied to the view's lifecycle, so the callback is removed together with the page.
                requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), run.backCallback);
                getViewLifecycleOwner().getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
                        // When the page's view is destroyed, an unfinished run is ended, so its
                        // ticks stop and the bottom bar comes back.
                        if (event == Lifecycle.Event.ON_DESTROY && !run.finished) {
                            run.end();
                        }
                    }
                });
                view.findViewById(R.id.button_Workout_Stop).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        run.askToLeave();
                    }
                });
                // Set before the run starts and before showWorkoutRun below, because showing the
                // run uses imageView.
                imageView = view.findViewById(R.id.imageView_Workout_Exercise);
                placeholderView = view.findViewById(R.id.imageView_Workout_Placeholder);
                run.start();
            }
            showWorkoutRun(view, workoutRun);
        }

        /** Shows the exercise or rest with its countdown and, on large landscape screens, the exercise list. */
        public void showWorkoutRun(View view, WorkoutRun run) {
            TextView name = view.findViewById(R.id.textView_Workout_Name);
            TextView next = view.findViewById(R.id.textView_Workout_Next);
            TextView countdown = view.findViewById(R.id.textView_Workout_Countdown);
            if (run.exercises.length == 0) {
                name.setText(R.string.workout_NoExercises);
                return;
            }
            Configuration configuration = getResources().getConfiguration();
            // The tablet list appears only on large or extra-large screens in landscape.
            int size = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                    && (size == Configuration.SCREENLAYOUT_SIZE_LARGE || size == Configuration.SCREENLAYOUT_SIZE_XLARGE)) {
                RecyclerView list = view.findViewById(R.id.recyclerView_Workout_Exercises);
                // The adapter is created once. Later refreshes only move the highlighted row.
                if (list.getAdapter() == null) {
                    list.setVisibility(View.VISIBLE);
                    list.setLayoutManager(new LinearLayoutManager(requireContext()));
                    list.setAdapter(new WorkoutTabletAdapter(run.exercises));
                }
                WorkoutTabletAdapter adapter = (WorkoutTabletAdapter) list.getAdapter();
                if (adapter.selectedIndex != run.index) {
                    adapter.selectedIndex = run.index;
                    adapter.notifyDataSetChanged();
                    list.scrollToPosition(run.index);
                }
            }
            if (run.finished) {
                name.setText(R.string.workout_Complete);
                next.setText(run.name);
                countdown.setText(formatDuration(run.secondsDone));
                view.findViewById(R.id.button_Workout_Stop).setVisibility(View.GONE);
                return;
            }
            // A rest shows the next exercise.
            int shown = run.resting ? run.index + 1 : run.index;
            name.setText(run.resting ? getString(R.string.workout_Rest) : run.exercises[run.index].name);
            next.setText(run.resting ? getString(R.string.workout_Next, run.exercises[shown].name) : (run.index + 1) + " / " + run.exercises.length);
            countdown.setText(String.valueOf(run.secondsLeft));
            // The image is loaded only when the shown exercise changes. Otherwise the animation
            // already in place is kept running.
            if (run.shownImage != shown) {
                run.shownImage = shown;
                ImageInfo info = new ImageInfo();
                info.host = this;
                info.resourcePrefix = run.animationNames[shown];
                info.fileName = run.fileNames[shown];
                info.drawableName = run.exercises[shown].imageName;
                // A scale of -1 mirrors exercises marked with flip 1.
                imageView.setScaleX(run.exercises[shown].flipHorizontal == 1 ? -1 : 1);
                run.handler.post(new PhotoLoadRunnable(info));
            } else {
                new ListSetupHelper().startAnimation(imageView, run.handler);
            }
        }

        // ---------- Workout editor page, job 803 ----------
        public void setupEditWorkoutPage(View view) {
            // The editor's constructor also sets cancelHandler, which the back key below calls
            // when pressed.
            new WorkoutEditor(view, selectedWorkoutId);
            requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    cancelHandler.handleCancel();
                }
            });
        }

        /**
         * The editor of an own workout: the exercises checked in the upper list make up the lower
         * one, sorted with its up and down buttons; saving keeps the order, the name and the
         * description. Leaving without saving (the cancel handling of 803) returns to My workouts.
         */
        public class WorkoutEditor implements ExerciseSelectionHandler, ExerciseItemActionListener {
            public final View page;
            public final int workoutId;
            public final ExerciseAddRemoveAdapter selection;
            public final ExerciseSortAdapter order;

            public WorkoutEditor(View page, int workoutId) {
                this.page = page;
                this.workoutId = workoutId;
                String[] workoutArgs = {String.valueOf(workoutId)};
                Cursor workout = database.query("my_workout", null, "_id = ?", workoutArgs, null, null, null);
                workout.moveToFirst();
                ((TextView) page.findViewById(R.id.editText_EditWorkout_Name)).setText(workout.getString(workout.getColumnIndexOrThrow("my_workout_name")));
                ((TextView) page.findViewById(R.id.editText_EditWorkout_Description))
                        .setText(workout.getString(workout.getColumnIndexOrThrow("my_workout_description")));
                workout.close();

                // the saved exercises, in their order, are the checked ones
                ExerciseItem[] exercises = readExerciseItems("exercise_category_id, exercise_id");
                Cursor cursor = database.query("my_workout_exercise_list", new String[]{"exercise_id"}, "my_workout_id = ?", workoutArgs,
                        null, null, "my_workout_exercise_list_sort_order");
                int[] checkedIds = new int[cursor.getCount()];
                List<ExerciseItem> chosen = new ArrayList<>();
                for (int i = 0; cursor.moveToNext(); i++) {
                    checkedIds[i] = ColumnReader.getIntColumn(cursor, "exercise_id");
                    for (ExerciseItem exercise : exercises) {
                        // Matches the saved ids to the exercise objects from the same array, so
                        // the order list holds the same instances the selection list shows.
                        if (exercise.id == checkedIds[i]) {
                            chosen.add(exercise);
                            break;
                        }
                    }
                }
                cursor.close();
                selection = new ExerciseAddRemoveAdapter(exercises, checkedIds, this);
                order = new ExerciseSortAdapter(chosen.toArray(new ExerciseItem[0]), this);
                RecyclerView selectionList = page.findViewById(R.id.recyclerView_EditWorkout_Exercises);
                selectionList.setLayoutManager(new LinearLayoutManager(requireContext()));
                selectionList.setAdapter(selection);
                RecyclerView orderList = page.findViewById(R.id.recyclerView_EditWorkout_Sort);
                orderList.setLayoutManager(new LinearLayoutManager(requireContext()));
                orderList.setAdapter(order);
                // Sets the count, the empty text and the button states for the exercises loaded as
                // checked.
                showCount(selection.checkedCount);

                page.findViewById(R.id.button_EditWorkout_Save).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        save();
                        ((MainActivity) requireActivity()).showPage("Workouts");
                    }
                });
                page.findViewById(R.id.button_EditWorkout_Start).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saved first, so the run reads the edited list. prepareWorkoutSelection
                        // clears pendingWorkoutData, so the run reads selectedWorkoutId.
                        save();
                        prepareWorkoutSelection();
                        selectedWorkoutId = workoutId;
                        ((MainActivity) requireActivity()).requestJob(800);
                    }
                });
                // Makes this editor the target of 803's cancel, which returns to My workouts
                // without saving.
                cancelHandler = new CancelHandler() {
                    @Override
                    public void handleCancel() {
                        ((MainActivity) requireActivity()).showPage("Workouts");
                    }
                };
            }

            /** A row tap toggles its check box; a check box change adds the exercise to the end of the order or takes it out. */
            @Override
            public void onExerciseClicked(View view, int position, int exerciseId, int checkedCount) {
                // A row tap clicks its check box. The check box calls back here with its own view,
                // and that second call changes the order.
                if (view.getId() == R.id.rootLayout_MyWorkoutExerciseAddRemoveItem) {
                    view.findViewById(R.id.checkBox_MyWorkoutExerciseAddRemoveItem_OnOff).performClick();
                    return;
                }
                List<ExerciseItem> chosen = new ArrayList<>(Arrays.asList(order.exercises));
                if (selection.checkedStates.get(position)) {
                    chosen.add(selection.exercises[position]);
                } else {
                    // Removes by identity. ExerciseItem has no equals method, and both lists share
                    // the same objects.
                    chosen.remove(selection.exercises[position]);
                }
                order.exercises = chosen.toArray(new ExerciseItem[0]);
                order.notifyDataSetChanged();
                showCount(checkedCount);
            }

            /** The sort list has already moved the exercise at the position; saving keeps the order. */
            @Override
            public void onAction(View view, int position, int exerciseId) {
                Log.d(TAG, "exercise " + exerciseId + " at " + position);
            }

            /** The count of checked exercises; without any there is nothing to sort, save or start. */
            public void showCount(int checkedCount) {
                ((TextView) page.findViewById(R.id.textView_EditWorkout_Count)).setText(String.format(Locale.US, getString(R.string.EditWorkout_Count), checkedCount));
                page.findViewById(R.id.textView_EditWorkout_Empty).setVisibility(checkedCount == 0 ? View.VISIBLE : View.GONE);
                page.findViewById(R.id.recyclerView_EditWorkout_Sort).setVisibility(checkedCount == 0 ? View.GONE : View.VISIBLE);
                page.findViewById(R.id.button_EditWorkout_Save).setEnabled(checkedCount > 0);
                page.findViewById(R.id.button_EditWorkout_Start).setEnabled(checkedCount > 0);
            }

            /** Writes the name and description to my_workout and the sorted exercises to my_workout_exercise_list. */
            public void save() {
                String[] workoutArgs = {String.valueOf(workoutId)};
                ContentValues values = new ContentValues();
                values.put("my_workout_name", ((TextView) page.findViewById(R.id.editText_EditWorkout_Name)).getText().toString());
                values.put("my_workout_description", ((TextView) page.findViewById(R.id.editText_EditWorkout_Description)).getText().toString());
                database.update("my_workout", values, "_id = ?", workoutArgs);
                // The old list is deleted first. The rows are then inserted in the on-screen
                // order, with sort orders from 1.
                database.delete("my_workout_exercise_list", "my_workout_id = ?", workoutArgs);
                for (int i = 0; i < order.exercises.length; i++) {
                    ContentValues exercise = new ContentValues();
                    exercise.put("my_workout_id", workoutId);
                    exercise.put("exercise_id", order.exercises[i].id);
                    exercise.put("my_workout_exercise_list_sort_order", i + 1);
                    database.insert("my_workout_exercise_list", null, exercise);
                }
            }
        }

        // ---------- Subscribe page, job 814 ----------
        public void setupSubscribePage(View view) {
            // The banner stays hidden while job 814 is current (see BannerAdLoadListener).
            bannerAdLayout.setVisibility(View.GONE);
            bannerAdSpacer.setVisibility(View.GONE);
            RecyclerView faq = view.findViewById(R.id.recyclerView_Subscribe_FAQ);
            faq.setLayoutManager(new LinearLayoutManager(requireContext()));
            // The FAQ list gets its own adapter on each setup.
            faq.setAdapter(new FaqAdapter());
            view.findViewById(R.id.button_Subscribe_Yearly).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy("subscription_pro_yearly_00");
                }
            });
            view.findViewById(R.id.button_Subscribe_Pro).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy("pro_00");
                }
            });
            view.findViewById(R.id.button_Subscribe_RemoveAds).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy("remove_ads_00");
                }
            });
            view.findViewById(R.id.button_Subscribe_Coffee).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((MainActivity) requireActivity()).showCoffeeDialog();
                }
            });
        }

        /** Sets the SKU the purchase button reads, then clicks it. */
        public static void buy(String sku) {
            selectedSku = sku;
            // The purchase button's handler reads selectedSku, so it is set first.
            purchaseButton.performClick();
        }

        /** Fills the page on screen again from the current data. */
        public static void refreshViews() {
            if (current != null && current.getView() != null) {
                // Runs the page's setup again on the same view, replacing its adapters and
                // listeners with ones built from the current data.
                current.setupPage(current.getView());
            }
        }

        /** Every loaded person's results are in: data loaded from the Firebase database is ported now. */
        public static void refreshResults() {
            // Ports only while a port is pending and the page is still attached to the activity.
            if (isPortPending() && current != null && current.getActivity() != null) {
                ((MainActivity) current.getActivity()).requestPort();
            }
        }

        /** Fills the community or person page again, if one is on screen. */
        public static void refreshCommunity() {
            // "Person" is included, so a downloaded photo or new results also appear on the person
            // page.
            if (current != null && Arrays.asList("Community", "SignedIn", "Person").contains(current.page)) {
                refreshViews();
            }
        }

        /** Sets up the page's lists: horizontal rows, half-width cards where asked. */
        public class ListSetupHelper {
            public void show(View page, int listId, RecyclerView.Adapter<?> adapter, boolean halfWidth) {
                RecyclerView list = page.findViewById(listId);
                // Every list here scrolls horizontally. halfWidth swaps in the layout manager that
                // sizes the cards to half the width.
                list.setLayoutManager(halfWidth ? new HalfWidthLayoutManager(this, requireContext(), RecyclerView.HORIZONTAL, false)
                        : new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
                list.setAdapter(adapter);
            }

            /** Keeps an animated drawable shown in the image view running: each end starts it again. */
            public void startAnimation(ImageView view, Handler handler) {
                // Only a stopped animated drawable is started, with a callback that starts it
                // again each time it ends.
                if (view.getDrawable() instanceof AnimatedVectorDrawableCompat && !((AnimatedVectorDrawableCompat) view.getDrawable()).isRunning()) {
                    AnimatedVectorDrawableCompat drawable = (AnimatedVectorDrawableCompat) view.getDrawable();
                    drawable.registerAnimationCallback(new AnimationRestartCallback(this, handler, drawable));
                    drawable.start();
                }
            }
        }

        /** What one exercise image is loaded from. */
        public static class ImageInfo {
            /**
             * Filled by showWorkoutRun for the shown exercise and handed to PhotoLoadRunnable.
             */
            public MainPagesHost host;
            public String resourcePrefix;
            public String fileName;
            public String drawableName;
        }

        public interface ExerciseItemActionListener extends ExerciseSortAdapter.ExerciseSortListener {
            void onAction(View view, int position, int exerciseId);
        }

        public interface ExerciseSelectionHandler extends ExerciseAddRemoveAdapter.ExerciseSelectionListener {
            void onExerciseClicked(View view, int position, int exerciseId, int checkedCount);
        }

        /**
         * Needed because setupWorkoutsPage casts the page to this type for its list and button
         * listeners.
         */
        public static class WorkoutsFragment extends MainPagesHost {
            public static class WorkoutItemListener implements MyWorkoutAdapter.MyWorkoutListener {
                public final WorkoutsFragment fragment;

                public WorkoutItemListener(WorkoutsFragment fragment) {
                    this.fragment = fragment;
                }
            }
        }

        public static class WorkoutsPage {
            public interface ItemClickHandler extends WorkoutPageAdapter.PlanListener {
                void onItemClick(View view, int planId, boolean longClick, int day, boolean selected);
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
