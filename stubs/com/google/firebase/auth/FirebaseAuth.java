// Stand-in for the sign-in SDK's entry point: signing in gives a local account on this device.
// Its uid is made once and kept in the app's preferences, so signing out and in again (or a
// restart) gives the same account; the signed-in state is kept there too.
package com.google.firebase.auth;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import app.workout.tasks.Task;

import com.google.firebase.FirebaseApp;

public final class FirebaseAuth {

    private static final String PREFERENCES = "sign_in_stand_in";

    private static FirebaseAuth instance;

    private final SharedPreferences preferences;

    private FirebaseAuth(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Needs FirebaseApp.initializeApp(context) to have been called first. */
    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth(FirebaseApp.getInstance().getApplicationContext());
        }
        return instance;
    }

    /** The signed-in user, or null when signed out. */
    public FirebaseUser getCurrentUser() {
        if (!preferences.getBoolean("signedIn", false)) {
            return null;
        }
        return new FirebaseUser(preferences.getString("uid", null), preferences.getString("displayName", ""));
    }

    /** Signs in to the local account, making its uid on the first sign-in. */
    public Task<Void> signIn(String displayName) {
        String uid = preferences.getString("uid", null);
        if (uid == null) {
            uid = UUID.randomUUID().toString().replace("-", "");
        }
        preferences.edit().putString("uid", uid).putString("displayName", displayName).putBoolean("signedIn", true).commit();
        return Task.succeeded();
    }

    /**
     * Returns a Task, unlike the SDK, whose signOut returns nothing.
     */
    public Task<Void> signOut() {
        preferences.edit().putBoolean("signedIn", false).commit();
        return Task.succeeded();
    }
}
