/*
 * Robolectric tests of the app's community features. They run against a local backend HTTP server
 * started for each test and the in-process database reached through
 * MainActivity.getDatabaseReference(). setUp accepts the terms, points the app at the backend,
 * records the sign-in uid once and wipes the database's person, followers and workoutResult
 * subtrees, so each test starts signed out with no community data. Tests drive the UI through page
 * views and buttons, poll static state on MainActivity with await until background work lands, and
 * check the backend by posting its own JSON actions. tearDown settles and signs out so nothing
 * carries into the next test.
 */
package com.syrotec.sevenminutehomeworkouts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Community: sign-in, people, follows, results and search, against the backend and database stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

    /** The local account's uid (made once by the sign-in stand-in and kept). */
    private String me;

    /**
     * Base URL of the backend started in setUp. post sends every backend check here, and the app
     * reads the same address from the backendUrl preference.
     */
    private String backend;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh backend for each test. Its URL goes into preferences below so the app's own
        // requests reach the same server the assertions query.
        backend = BackendServer.start();
        // Written with commit, which is synchronous, so the activity built on the next line
        // already sees the accepted terms, the two selection values and the backend URL.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("userAcceptedTermsAndPrivacy", true)
                .putInt("getWorkoutAlerts_userSelection", 2).putInt("get30DayFitChallenges_userSelection", 2).putString("backendUrl", backend).commit();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // Signing in with an empty name only serves to learn the uid the auth layer gives the
        // local account. Tests compare against that uid throughout, and the account is signed out
        // again so every test starts signed out.
        auth.signIn("");
        me = auth.getCurrentUser().getUid();
        auth.signOut();
        // A null value for each top-level path clears that subtree, removing people, followers and
        // results an earlier test wrote to the shared database.
        Map<String, Object> wipe = new HashMap<>();
        wipe.put("person", null);
        wipe.put("followers", null);
        wipe.put("workoutResult", null);
        MainActivity.getDatabaseReference().updateChildren(wipe);
        // Resets the static port flag and the page's sign-in state, so no port or signed-in page
        // from before is under way when the test body runs.
        MainActivity.setPortPending(false);
        activity.updateSignInState("SignedOut");
        // Runs what the sign-in state change posted to the main looper before the test body
        // begins.
        ShadowLooper.idleMainLooper();
    }

    // ---------- the jobs ----------

    @Test
    public void signInWithoutAnyDataCreatesThePersonOnTheBackend() throws Exception {
        signIn("Ann Lee");
        // The expected user name is the display name lowercased with the space removed. person(me)
        // is checked for null first because the person record arrives asynchronously.
        await(() -> "annlee".equals(person(me) == null ? null : person(me).getUserName()));
        assertEquals("SignedIn", MainActivity.MainPagesHost.current.page);
        assertEquals("Ann Lee", text(R.id.textView_Community_Name));
        // Person_Select returns a ResultSet array whose first row is the requested person as the
        // backend stored it.
        JSONObject row = post(request("Person_Select", me)).getJSONArray("ResultSet").getJSONObject(0);
        assertEquals("Ann Lee", row.getString("DisplayName"));
        assertEquals("annlee", row.getString("UserName"));
    }

    @Test
    public void anAccountSignedInOnAnEarlierRunIsLoadedWhenTheCommunityPageOpens() throws Exception {
        // The person already exists on the backend and the auth layer is signed in directly,
        // without the form, so opening the Community tab alone must load the account.
        addPerson(me, "Ann", "ann");
        FirebaseAuth.getInstance().signIn("Ann");
        MainActivity.bottomBar.setSelectedItemId(R.id.navigation_Community);
        await(() -> person(me) != null && MainActivity.isPersonSynced());
        assertEquals("ann", person(me).getUserName());
        assertEquals(View.VISIBLE, page().findViewById(R.id.layout_Community_SignedIn).getVisibility());
    }

    @Test
    public void signInWithFirebaseDataLoadsItAndPortsItToTheBackend() throws Exception {
        // A three-byte temp file serves as the photo source. Sign-in copies it into the photo
        // directory under the uid, which is checked below.
        File photo = File.createTempFile("photo", ".jpg");
        photo.deleteOnExit();
        try (OutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        Map<String, Object> data = new HashMap<>();
        // Old-format data in the database: the user with a following map, the followed person, a
        // followers entry and one result for each of the two. The app must read all of it and port
        // it to the backend.
        data.put("person/" + me, map("displayName", "Ann", "userName", "ann", "photoUrl", photo.toURI().toString(), "following", map("bob", true)));
        data.put("person/bob", map("displayName", "Bob", "userName", "bob"));
        data.put("followers/" + me, map("followers", map("bob", true)));
        data.put("workoutResult/" + me, map("r1", result(1_600_000_000_000L, 420)));
        data.put("workoutResult/bob", map("r1", result(1_600_000_100_000L, 200)));
        MainActivity.getDatabaseReference().updateChildren(data);

        signIn("Ann");
        // Waits until the local result map holds the result keyed uid-dateTime, the port has
        // finished and the person is synced. Only then are the backend and the database stable
        // enough to check.
        await(() -> MainActivity.getWorkoutResultMap().containsKey(me) && MainActivity.getWorkoutResultMap().get(me).containsKey(me + "-1600000000000")
                && !MainActivity.isPortPending() && MainActivity.isPersonSynced());

        assertTrue(MainActivity.syncFinished);
        // Two people are loaded: the signed-in user and the person they follow.
        assertEquals(2, MainActivity.personsTotal);
        assertTrue(new File(MainActivity.photoDirectory, me + ".jpg").exists());
        // the port reached the backend: the result and both follows
        JSONObject row = post(request("Person_Select", me)).getJSONArray("ResultSet").getJSONObject(0);
        // Only the signed-in user's own result is ported: one row with its 420-second duration,
        // not the followed person's result.
        assertEquals(1, new JSONArray(row.getString("JSON_workoutResult")).length());
        assertEquals(420, new JSONArray(row.getString("JSON_workoutResult")).getJSONObject(0).getInt("Duration"));
        // The following map becomes a followed row and the followers entry a follower row, both
        // pointing at the other uid.
        assertEquals("bob", new JSONArray(row.getString("JSON_followed")).getJSONObject(0).getString("FollowedFirebaseUID"));
        assertEquals("bob", new JSONArray(row.getString("JSON_follower")).getJSONObject(0).getString("FollowerFirebaseUID"));
        // and the Firebase copy is marked as ported
        assertEquals("Google Play Store", read("person/" + me + "/displayName"));
        // The ported subtrees are deleted, so read returns null here. This is distinct from its
        // unread sentinel, which would fail inside read.
        assertNull(read("workoutResult/" + me));
        assertNull(read("followers/" + me));
    }

    @Test
    public void followListShowsEachStateAndItsButtonTogglesTheFollow() throws Exception {
        addPerson(me, "Ann", "ann");
        addPerson("bob", "Bob", "bob");
        addPerson("carl", "Carl", "carl");
        addPerson("dave", "Dave", "dave");
        // follow(a, b) makes a follow b. This gives three states: the user follows one person
        // only, follows and is followed by another, and is followed by a third only.
        follow("bob", me);
        follow(me, "carl");
        follow(me, "dave");
        follow("dave", me);
        signInAndLoad("Ann");

        RecyclerView people = list(R.id.recyclerView_Community_People);
        // Each row reads as name plus action text: a one-way follow by the user shows Requested, a
        // mutual follow shows Following, and an incoming-only follow shows Accept.
        assertEquals("Carl Requested", row(people, 0));
        assertEquals("Dave Following", row(people, 1));
        assertEquals("Bob Accept", row(people, 2));

        // Accepting the incoming follow makes it mutual. Tapping the mutual one unfollows, which
        // leaves only the other side's follow, so that row then shows Accept.
        people.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.textView_FirebasePersonFollowItem_Action).performClick();
        people.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textView_FirebasePersonFollowItem_Action).performClick();
        // list measures and lays the RecyclerView out again, so the rows read next are the rebound
        // ones.
        people = list(R.id.recyclerView_Community_People);
        assertEquals("Bob Following", row(people, 2));
        assertEquals("Dave Accept", row(people, 1));
        // Ignoring rows marked Unfollowed, the backend's followed set is now the original one-way
        // follow plus the accepted one.
        await(() -> followedOnBackend().equals(Set.of("carl", "bob")));
    }

    @Test
    public void resultsFeedRanksByLongestWorkoutAndARowOpensThePersonPage() throws Exception {
        addPerson(me, "Ann", "ann");
        addPerson("bob", "Bob", "bob");
        addPerson("dave", "Dave", "dave");
        follow(me, "bob");
        follow(me, "dave");
        insertResult(me, 1_600_000_000_000L, 420);
        // The second person has two results, 300 and 200 seconds. The feed is expected to show
        // only the longest of them.
        insertResult("bob", 1_600_000_000_000L, 300);
        insertResult("bob", 1_600_100_000_000L, 200);
        insertResult("dave", 1_600_000_000_000L, 600);
        signInAndLoad("Ann");

        RecyclerView results = list(R.id.recyclerView_Community_Results);
        // Rows are sorted by duration, longest first, and formatted minutes:seconds: 600 s gives
        // 10:00, 420 s gives 7:00, and the second person's 300 s gives 5:00. The 200 s result does
        // not appear.
        assertEquals("Dave 10:00", row(results, 0));
        assertEquals("Ann 7:00", row(results, 1));
        assertEquals("Bob 5:00", row(results, 2));

        // Clicking a feed row opens that person's page. Its results text has one line per result,
        // here two.
        results.findViewHolderForAdapterPosition(2).itemView.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(806, MainActivity.currentJobCode);
        assertEquals("Person", MainActivity.MainPagesHost.current.page);
        assertEquals("Bob", text(R.id.textView_Person_Name));
        assertEquals(2, text(R.id.textView_Person_Results).split("\n").length);
    }

    @Test
    public void takenUserNamePromptsForAnotherOne() throws Exception {
        // Another uid already holds the user name the sign-in would derive, so the app must show
        // the taken toast and a dialog asking for a different name.
        addPerson("bob", "Bob", "ann");
        signIn("Ann");
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.firebase_person_username_already_taken), ShadowToast.getTextOfLatestToast());

        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first EditText found in the dialog's view tree is taken as the user name field.
        findEditText(prompt.getWindow().getDecorView()).setText("ann2");
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "ann2".equals(person(me).getUserName()));
        // The replacement name must reach both the local person map and the backend.
        assertEquals("ann2", post(request("Person_Select", me)).getJSONArray("ResultSet").getJSONObject(0).getString("UserName"));
    }

    @Test
    public void searchFollowsOnTheBackendElseLooksInTheDatabase() throws Exception {
        addPerson("bob", "Bob", "bob");
        // This person exists only in the database, not on the backend, so a search for it has to
        // fall back to the database.
        MainActivity.getDatabaseReference().updateChildren(Map.of("person/carl", map("displayName", "Carl", "userName", "carl")));
        signInAndLoad("Ann");
        MainActivity.searchButton.performClick();
        assertEquals(View.VISIBLE, page().findViewById(R.id.layout_Community_Search).getVisibility());

        // A name found in neither place. Once the follow button is enabled again, the not-found
        // toast is shown and search is enabled too.
        search("nobody");
        await(() -> MainActivity.followButton.isEnabled());
        assertEquals(activity.getString(R.string.firebase_person_username_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.searchButton.isEnabled());

        // A name found only in the database opens that person's page instead of following.
        search("carl");
        await(() -> "Person".equals(MainActivity.MainPagesHost.current.page) && page() != null);
        assertEquals("carl", MainActivity.selectedPersonId);
        assertEquals("Carl", text(R.id.textView_Person_Name));

        // Returns to the signed-in page, because search() reads its field from the current page.
        activity.showPage("SignedIn");
        ShadowLooper.idleMainLooper();
        // A name on the backend is followed. It shows up in the local following map, on the
        // backend, and as a one-way Requested row.
        search("bob");
        await(() -> MainActivity.followButton.isEnabled() && person(me).getFollowing().containsKey("bob"));
        // Lets the follow request to the backend finish before the backend is queried.
        settle();
        assertTrue(followedOnBackend().contains("bob"));
        assertTrue(MainActivity.searchButton.isEnabled());
        assertEquals("Bob Requested", row(list(R.id.recyclerView_Community_People), 0));
    }

    @Test
    public void signOutShowsTheSignInFormAndDropsTheData() throws Exception {
        signInAndLoad("Ann");
        page().findViewById(R.id.button_Community_SignOut).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.firebase_logged_out), ShadowToast.getTextOfLatestToast());
        assertEquals("SignedOut", MainActivity.MainPagesHost.current.page);
        assertEquals(View.VISIBLE, page().findViewById(R.id.layout_Community_SignedOut).getVisibility());
        // Signing out clears the current user and empties the person map.
        assertNull(MainActivity.getCurrentUser());
        assertTrue(MainActivity.getPersonMap().isEmpty());
    }

    // ---------- the rules under them ----------

    @Test
    public void repliesForAnotherUserAreDroppedAndFailuresAskToTryAgain() throws Exception {
        signInAndLoad("Ann");
        // A reply addressed to another uid is ignored, so the person keeps the display name it
        // already had.
        reply(new JSONObject().put("Result", "Success").put("RequestedBy", "someoneElse").put("Action", "Person_Select").put("ResultSet", new JSONArray()));
        assertEquals("Ann", person(me).getDisplayName());

        // A reply whose Result is Error shows the try-again toast.
        reply(new JSONObject().put("Result", "Error"));
        assertEquals(activity.getString(R.string.ErrorText_TryAgain), ShadowToast.getTextOfLatestToast());

        // A person row without a name or photo is stored with empty ones.
        JSONArray rows = new JSONArray();
        for (String uid : new String[]{me, "bob"}) {
            rows.put(new JSONObject().put("FirebaseUID", uid).put("UserName", uid).put("DisplayName", JSONObject.NULL).put("PhotoUrl", JSONObject.NULL)
                    .put("JSON_followed", "[]").put("JSON_follower", "[]").put("JSON_workoutResult", "[]"));
        }
        // Null DisplayName and PhotoUrl values in a row are stored as empty strings, not as null.
        reply(new JSONObject().put("Result", "Success").put("RequestedBy", me).put("Action", "Person_Select").put("ResultSet", rows));
        assertEquals("", person("bob").getDisplayName());
        assertEquals("", person("bob").getPhotoUrl());
    }

    @Test
    public void databaseResultsWithTheSameTimeAreKeptOnce() throws Exception {
        // Without a backend URL, results come from the database only. r1 and r2 share a dateTime,
        // so r1 is kept and r2 dropped, while r3, with a later time, stays.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("backendUrl").commit();
        MainActivity.getDatabaseReference().updateChildren(Map.of("person/" + me, map("displayName", "Ann"), "workoutResult/" + me,
                map("r1", result(1_600_000_000_000L, 420), "r2", result(1_600_000_000_000L, 300), "r3", result(1_600_000_100_000L, 100))));
        signIn("Ann");
        await(() -> MainActivity.getWorkoutResultMap().containsKey(me));
        assertEquals(Set.of("r1", "r3"), MainActivity.getWorkoutResultMap().get(me).keySet());
    }

    @Test
    public void aResultSentTwiceIsKeptOnce() throws Exception {
        signInAndLoad("Ann");
        // The same result request goes through the app's own task twice. Both the local map and
        // the backend must end up holding one result.
        for (int i = 0; i < 2; i++) {
            activity.new ServerRequestTask(MainActivity.newRequest("WorkoutResult_Insert").put("DateTime", 1_600_000_000_000L)
                    .put("WorkoutID", 1).put("Duration", 420).put("ExerciseCount", 12)).execute();
        }
        await(() -> MainActivity.getWorkoutResultMap().get(me).size() == 1);
        settle();
        assertEquals(1, new JSONArray(post(request("Person_Select", me)).getJSONArray("ResultSet").getJSONObject(0)
                .getString("JSON_workoutResult")).length());
    }

    @Test
    public void withoutABackendAddressSignInStillShowsTheAccount() throws Exception {
        // With no backend address, the signed-in page still shows the name, but no person is
        // loaded into the map.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().remove("backendUrl").commit();
        signIn("Ann");
        await(() -> "SignedIn".equals(MainActivity.MainPagesHost.current.page) && page() != null);
        assertEquals("Ann", text(R.id.textView_Community_Name));
        assertNull(person(me));
    }

    // ---------- helpers ----------

    private void signIn(String name) {
        // Opens the Community tab and idles so its page view exists before the name field is set.
        MainActivity.bottomBar.setSelectedItemId(R.id.navigation_Community);
        ShadowLooper.idleMainLooper();
        ((EditText) page().findViewById(R.id.editText_Community_DisplayName)).setText(name);
        page().findViewById(R.id.button_Community_SignIn).performClick();
        // Idling runs the first steps of sign-in that were posted to the main looper. Callers
        // await the rest.
        ShadowLooper.idleMainLooper();
    }

    private void signInAndLoad(String name) throws Exception {
        signIn(name);
        // These three conditions together mark sign-in as done: the person is present, synced and
        // has results loaded. settle then drains leftover work.
        await(() -> person(me) != null && MainActivity.isPersonSynced() && MainActivity.getWorkoutResultMap().containsKey(me));
        settle();
    }

    private void search(String userName) {
        ((EditText) page().findViewById(R.id.editText_Community_UserName)).setText(userName);
        MainActivity.followButton.performClick();
    }

    private void reply(JSONObject reply) throws InterruptedException {
        // Feeds a raw reply through the app's response handling as if the backend had sent it; the
        // request task carries no request. join followed by idle runs both the thread and whatever
        // it posted to the main looper before the caller asserts.
        Thread thread = new ServerResponseThread(activity.new ServerRequestTask(null), reply.toString());
        thread.start();
        thread.join();
        ShadowLooper.idleMainLooper();
    }

    /** Lets the work still under way finish, so that it does not reach the next test; leaves the account signed out. */
    @After
    public void tearDown() throws InterruptedException {
        settle();
        FirebaseAuth.getInstance().signOut();
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds of idling with 10 ms sleeps, about 200 ms in total, give background
        // threads time to post their results and have them run.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private static FirebasePerson person(String uid) {
        return MainActivity.getPersonMap().get(uid);
    }

    private static View page() {
        // The view of the page MainPagesHost holds as current. Some awaits check it for null
        // before reading fields from it.
        return MainActivity.MainPagesHost.current.getView();
    }

    private static String text(int id) {
        return ((TextView) page().findViewById(id)).getText().toString();
    }

    private static RecyclerView list(int id) {
        RecyclerView list = page().findViewById(id);
        // A RecyclerView binds view holders only once it is measured and laid out. Without this
        // step, findViewHolderForAdapterPosition finds no holder for the rows read here.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The texts of a list row, joined by spaces. */
    private static String row(RecyclerView list, int position) {
        ViewGroup item = (ViewGroup) list.findViewHolderForAdapterPosition(position).itemView;
        StringBuilder texts = new StringBuilder();
        // Only direct TextView children are joined, so any nested text is left out. A follow row
        // therefore gives a name and an action, such as a name followed by Requested.
        for (int i = 0; i < item.getChildCount(); i++) {
            if (item.getChildAt(i) instanceof TextView) {
                texts.append(texts.length() > 0 ? " " : "").append(((TextView) item.getChildAt(i)).getText());
            }
        }
        return texts.toString();
    }

    /**
     * Depth-first search that returns the first EditText in the tree, or null if there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = findEditText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, roughly 5 s plus idling time, and stops early
        // once the condition holds. The final assert fails the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Object read(String path) throws InterruptedException {
        // The array lets the anonymous listener store the value. The unread sentinel tells a
        // callback that never ran apart from a null value, which means the path is absent.
        Object[] value = {"unread"};
        MainActivity.getDatabaseReference().child(path).addListenerForSingleValueEvent(new db.ValueListener() {
            @Override
            public void onDataChanged(db.Snapshot snapshot) {
                value[0] = snapshot.indexedNode.node.getValue();
            }

            @Override
            public void onCancelled(db.DbError error) {
            }
        });
        // The check below assumes idling the main looper delivers the single-value callback.
        ShadowLooper.idleMainLooper();
        assertFalse("unread".equals(value[0]));
        return value[0];
    }

    /**
     * Builds a map from alternating keys and values. An odd count throws, and every key must be a
     * String.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> result(long dateTime, int duration) {
        // A result in the database's field layout, with a fixed exercise count and workout id.
        return map("dateTime", dateTime, "duration", duration, "exerciseCount", 12, "workoutId", 1);
    }

    // ---------- the backend, through its own actions ----------

    private static JSONObject request(String action, String uid) throws Exception {
        // RequestedBy and FirebaseUID hold the same uid, so each call acts as that user on their
        // own record.
        return new JSONObject().put("Action", action).put("RequestedBy", uid).put("FirebaseUID", uid);
    }

    private JSONObject post(JSONObject request) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST carrying the JSON body. The whole reply
        // is read and parsed as one JSON object.
        HttpURLConnection connection = (HttpURLConnection) new URL(backend).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private void addPerson(String uid, String displayName, String userName) throws Exception {
        // Creates a person on the backend only, with an empty photo URL, without going through the
        // app.
        post(request("Person_InsertOrUpdate", uid).put("UserName", userName).put("DisplayName", displayName).put("PhotoUrl", ""));
    }

    private void follow(String follower, String followed) throws Exception {
        // The follower is the requester and names the person they follow.
        post(request("PersonFollow_InsertOrUpdate", follower).put("FollowedFirebaseUID", followed).put("FollowAction", "ADD"));
    }

    private void insertResult(String uid, long dateTime, int duration) throws Exception {
        post(request("WorkoutResult_Insert", uid).put("DateTime", dateTime).put("WorkoutID", 1).put("Duration", duration).put("ExerciseCount", 12));
    }

    /** Whom the backend holds as followed by the user, unfollowed rows left out. */
    private Set<String> followedOnBackend() {
        // Exceptions are rethrown as AssertionError so the method can be called inside a
        // BooleanSupplier lambda, which cannot throw checked exceptions.
        try {
            JSONArray followed = new JSONArray(post(request("Person_Select", me)).getJSONArray("ResultSet").getJSONObject(0).getString("JSON_followed"));
            Set<String> uids = new LinkedHashSet<>();
            for (int i = 0; i < followed.length(); i++) {
                // A row with a non-null Unfollowed value is a follow that was undone, so it is
                // skipped.
                if (followed.getJSONObject(i).isNull("Unfollowed")) {
                    uids.add(followed.getJSONObject(i).getString("FollowedFirebaseUID"));
                }
            }
            return uids;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
