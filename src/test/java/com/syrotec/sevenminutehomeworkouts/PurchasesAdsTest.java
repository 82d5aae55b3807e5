/*
 * Drives MainActivity under Robolectric to check how banner, interstitial and rewarded ads, the
 * subscribe and coffee screens, and stored ownership flags react to preferences, billing callbacks
 * and job requests. Before every test, acceptTermsAndPrompts seeds shared preferences and resets
 * MainActivity's static fields. Each test then builds the activity through start and reads results
 * back from those statics, the preferences and the dialogs Robolectric records. Purchases are
 * built by purchase and passed directly to onPurchasesUpdated or to a CoffeePurchaseConsumer's
 * onConsumeResponse rather than through a purchase flow, so each test controls exactly which SKU
 * arrives and with which result.
 */
package com.syrotec.sevenminutehomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

import app.workout.CoffeePurchaseConsumer;
import request.Request;

/** Purchases and ads, from MainActivity's start. */
@RunWith(RobolectricTestRunner.class)
public class PurchasesAdsTest {
    /**
     * Shared success result handed to onPurchasesUpdated and onConsumeResponse; only its response
     * code is set.
     */
    private static final BillingResult OK = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    /**
     * Default shared preferences of the Robolectric application, assigned before each test and
     * read afterwards to see which ownership and thank-you flags purchase handling stored or
     * removed.
     */
    private SharedPreferences prefs;

    /**
     * Stores the terms acceptance and a selection of 1 for both prompt keys, so each start begins
     * with those already answered.
     */
    @Before
    public void acceptTermsAndPrompts() {
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putBoolean("userAcceptedTermsAndPrivacy", true).putInt("getWorkoutAlerts_userSelection", 1)
                .putInt("get30DayFitChallenges_userSelection", 1).commit();
        // These are static fields of MainActivity, so they belong to the class rather than to one
        // activity instance and could otherwise carry ads, offers, job codes or the selected
        // workout over from an earlier test.
        MainActivity.interstitialAd = null;
        MainActivity.rewardedAd = null;
        MainActivity.offerProSubscription = false;
        MainActivity.currentJobCode = 0;
        // Called with false and no activity before each test; the reward test calls it again with
        // an activity before its second workout request.
        MainActivity.markAdShown(null, false);
        MainActivity.selectedWorkoutId = 1;
    }

    private static MainActivity start() {
        // setup() takes the activity through create, start, resume and visible in one call.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main looper during startup, so the statics the tests inspect are
        // already filled.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Builds a Purchase from its JSON form with the given productId, purchase state 0, not
     * acknowledged and a token derived from the SKU ("pro_00" gives "token-pro_00"); the signature
     * argument is empty.
     */
    private static Purchase purchase(String sku) throws JSONException {
        return new Purchase("{\"orderId\":\"GPA.0\",\"packageName\":\"com.syrotec.sevenminutehomeworkouts\",\"productId\":\"" + sku
                + "\",\"purchaseTime\":1,\"purchaseState\":0,\"purchaseToken\":\"token-" + sku + "\",\"acknowledged\":false}", "");
    }

    /**
     * With no ownership flag stored, start is expected to put adView inside a visible
     * bannerAdLayout and load both full-screen ads. skuDetailsMap stays empty and
     * offerProSubscription stays false, which the test name treats as finding no store.
     */
    @Test
    public void startShowsTheBannerLoadsAdsAndFindsNoStore() {
        start();
        assertEquals(View.VISIBLE, MainActivity.bannerAdLayout.getVisibility());
        assertSame(MainActivity.bannerAdLayout, MainActivity.adView.getParent());
        assertNotNull(MainActivity.interstitialAd);
        assertNotNull(MainActivity.rewardedAd);
        assertTrue(MainActivity.skuDetailsMap.isEmpty());
        assertFalse(MainActivity.offerProSubscription);
    }

    @Test
    public void ownedRemoveAdsKeepsAdsOffAndAWorkoutStartsWithoutOffer() {
        // Stored before start so the activity reads ownership while it is created.
        prefs.edit().putBoolean("iapInventory_RemoveAds_Owns", true).commit();
        MainActivity activity = start();
        assertEquals(View.GONE, MainActivity.bannerAdLayout.getVisibility());
        assertNull(MainActivity.interstitialAd);
        assertNull(MainActivity.rewardedAd);
        // With ads removed, job 800 is set straight away; in the reward test the same request
        // first shows an offer dialog instead.
        activity.requestJob(800);
        assertEquals(800, MainActivity.currentJobCode);
        activity.requestJob(814);
        // Moving to another page after job 814 must still leave the banner gone.
        MainActivity.bottomBar.setSelectedItemId(R.id.navigation_Plans);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, MainActivity.bannerAdLayout.getVisibility());
    }

    /**
     * Job 814 hides the banner, and a later banner load must not bring it back while that page is
     * open. Only leaving for the main page resets currentJobCode to 0 and shows both the banner
     * and its spacer.
     */
    @Test
    public void job814ShowsTheFaqAndKeepsTheBannerHiddenUntilLeft() {
        MainActivity activity = start();
        activity.requestJob(814);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, MainActivity.bannerAdLayout.getVisibility());
        RecyclerView faq = activity.findViewById(R.id.recyclerView_Subscribe_FAQ);
        // getChildAt(0) only returns a row because setup and the idled looper have already laid
        // the list out.
        assertEquals(3, faq.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.prompt_subscribe_faq_Question_01),
                ((TextView) faq.getChildAt(0).findViewById(R.id.textView_FragmentSubscribeFAQItem_Primary)).getText().toString());
        // A fresh banner load while the FAQ page is open, which must not make the banner layout
        // visible again.
        MainActivity.adView.loadAd(new Request(new Request.Builder()));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, MainActivity.bannerAdLayout.getVisibility());

        MainActivity.bottomBar.setSelectedItemId(R.id.navigation_Main);
        ShadowLooper.idleMainLooper();
        assertEquals(0, MainActivity.currentJobCode);
        assertEquals(View.VISIBLE, MainActivity.bannerAdLayout.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.bannerAdSpacer.getVisibility());
    }

    /**
     * Fixes all six coffee prices in the statics so every seek position has a known label, then
     * opens the coffee dialog from the subscribe page reached by job 814.
     */
    @Test
    public void coffeeDialogPicksEachPositionsSkuAndPriceAndBuysNothingWithoutAStore() {
        MainActivity activity = start();
        // Indexed by seek position: position 0 maps to SKU suffix "01" and position 5 to "00".
        String[] skus = {"01", "02", "03", "04", "05", "00"};
        MainActivity.coffeePrice00 = "$0";
        MainActivity.coffeePrice01 = "$1";
        MainActivity.coffeePrice02 = "$2";
        MainActivity.coffeePrice03 = "$3";
        MainActivity.coffeePrice04 = "$4";
        MainActivity.coffeePrice05 = "$5";
        activity.requestJob(814);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.button_Subscribe_Coffee).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SeekBar seekBar = dialog.findViewById(R.id.seekBar_Coffee);
        TextView amount = dialog.findViewById(R.id.textView_Coffee_Amount);
        TextView buy = dialog.findViewById(R.id.button_Coffee_Buy);
        assertEquals(activity.getString(R.string.prompt_coffee01_Button_Buy), buy.getText().toString());
        // Counting down from 5 moves the bar to a new value on every call, so its change listener
        // runs for each position, including 0, even when the bar starts at 0.
        for (int position = 5; position >= 0; position--) {
            seekBar.setProgress(position);
            assertEquals("buy_developer_a_coffee_" + skus[position], MainActivity.selectedSku);
            // Position 5 gives suffix "00", which parses to 0, so the label must read "Buy $0",
            // matching coffeePrice00. Position 2 gives "02" and "Buy $2".
            assertEquals("Buy $" + Integer.parseInt(skus[position]), amount.getText().toString());
        }
        // Buying closes the dialog, but no activity starts and no thank-you flag is written.
        buy.performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs.contains("toastCoffeeThankyou"));
    }

    @Test
    public void removeAdsOpens814UnlessTheYearlySubscriptionIsOffered() {
        MainActivity activity = start();
        View removeAds = activity.findViewById(R.id.textView_Main_RemoveAds);
        removeAds.performClick();
        assertEquals(814, MainActivity.currentJobCode);
        // Cleared so the second click can be shown to leave the job code untouched.
        MainActivity.currentJobCode = 0;
        MainActivity.offerProSubscription = true;
        // With the yearly offer on, the same button selects the yearly SKU instead of opening 814,
        // and starts no activity here.
        removeAds.performClick();
        assertEquals("subscription_pro_yearly_00", MainActivity.selectedSku);
        assertEquals(0, MainActivity.currentJobCode);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void boughtProIsKeptAsOwnedAndTurnsTheAdsOff() throws Exception {
        MainActivity activity = start();
        // A "pro_00" purchase arriving with an OK result is expected to be stored as owned and to
        // hide the banner and drop both loaded ads at once.
        activity.onPurchasesUpdated(OK, Collections.singletonList(purchase("pro_00")));
        assertTrue(prefs.getBoolean("iapInventory_Pro_Owns", false));
        assertEquals(View.GONE, MainActivity.bannerAdLayout.getVisibility());
        assertNull(MainActivity.interstitialAd);
        assertNull(MainActivity.rewardedAd);
    }

    @Test
    public void consumeChangesPreferencesOnlyOnSuccessForEachSkuKind() throws Exception {
        MainActivity activity = start();
        // A coffee purchase passing through onPurchasesUpdated alone must not set the thank-you
        // flag. The looper is idled first so any posted work has had its chance.
        activity.onPurchasesUpdated(OK, Collections.singletonList(purchase("buy_developer_a_coffee_03")));
        ShadowLooper.idleMainLooper();
        assertFalse(prefs.contains("toastCoffeeThankyou"));
        // Both ownership flags are seeded so each consume below can be seen to remove only its own
        // key.
        prefs.edit().putBoolean("iapInventory_Pro_Owns", true).putBoolean("iapInventory_RemoveAds_Owns", true).commit();
        // A successful consume of a coffee SKU sets the thank-you flag.
        new CoffeePurchaseConsumer(activity, purchase("buy_developer_a_coffee_03")).onConsumeResponse(OK, "token");
        assertTrue(prefs.getBoolean("toastCoffeeThankyou", false));
        // Consuming "pro_00" removes only the Pro flag and keeps RemoveAds; consuming
        // "remove_ads_00" then removes RemoveAds.
        new CoffeePurchaseConsumer(activity, purchase("pro_00")).onConsumeResponse(OK, "token");
        assertFalse(prefs.contains("iapInventory_Pro_Owns"));
        assertTrue(prefs.contains("iapInventory_RemoveAds_Owns"));
        new CoffeePurchaseConsumer(activity, purchase("remove_ads_00")).onConsumeResponse(OK, "token");
        assertFalse(prefs.contains("iapInventory_RemoveAds_Owns"));
    }

    @Test
    public void rewardDialogStartsTheWorkoutOnTheEarnedRewardElseAfterAnInterstitial() {
        MainActivity activity = start();
        // Job 800 first shows the reward offer dialog, so the job code is not yet 800.
        activity.requestJob(800);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotEquals(800, MainActivity.currentJobCode);
        // Watch opens a second dialog, the ad itself, and the workout still does not start.
        offer.findViewById(R.id.button_RewardAd_Watch).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(offer, ad);
        assertNotEquals(800, MainActivity.currentJobCode);
        // the placeholder ad's close button: watched to its end, the reward is earned
        ((ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        // Once the reward is earned, the workout page opens for workout 1, set as
        // selectedWorkoutId before each test, and shows the first exercise's name.
        assertEquals(800, MainActivity.currentJobCode);
        assertEquals("Workout", MainActivity.MainPagesHost.current.page);
        assertEquals(1, MainActivity.workoutRun.workoutId);
        assertEquals(MainActivity.workoutRun.exercises[0].name, ((TextView) activity.findViewById(R.id.textView_Workout_Name)).getText().toString());

        // Second round without a rewarded ad: Watch still opens a different dialog, and job 800 is
        // set at once.
        MainActivity.markAdShown(activity, false);
        MainActivity.rewardedAd = null;
        activity.requestJob(800);
        offer = ShadowDialog.getLatestDialog();
        offer.findViewById(R.id.button_RewardAd_Watch).performClick();
        assertNotSame(offer, ShadowDialog.getLatestDialog());
        assertEquals(800, MainActivity.currentJobCode);
    }

    @Test
    public void skipDialogOpensTheSubscribePage() {
        MainActivity activity = start();
        activity.requestJob(800);
        // Skipping the reward offer leads to the subscribe page, job 814.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_RewardAd_Skip).performClick();
        assertEquals(814, MainActivity.currentJobCode);
    }
}
