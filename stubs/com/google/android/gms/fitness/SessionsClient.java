// Stand-in for Google Fit's SessionsClient (Google Fit is not on Maven Central in a usable form offline).
package com.google.android.gms.fitness;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.fitness.data.Session;

import org.json.JSONException;
import org.json.JSONObject;

import app.workout.tasks.Task;

/**
 * Inserts finished workout sessions into a local store (a private preferences file standing in
 * for the user's Fit history). A session needs a name, an identifier, an activity and an end time;
 * an identifier can be inserted only once.
 */
public class SessionsClient {
    private static final String STORE = "google_fit_sessions";
    private final Context context;

    SessionsClient(Context context) {
        this.context = context;
    }

    /**
     * Takes a bare Session, unlike the API, which takes a SessionInsertRequest.
     */
    public Task<Void> insertSession(Session session) {
        if (session.name == null || session.name.isEmpty() || session.identifier == null
                || session.identifier.isEmpty() || session.activity == null || session.endMillis == 0) {
            return Task.failed(new IllegalArgumentException(
                    "A session needs a name, an identifier, an activity and an end time"));
        }
        SharedPreferences store = context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
        if (store.contains(session.identifier)) {
            return Task.failed(new IllegalStateException(
                    "A session with identifier " + session.identifier + " already exists"));
        }
        try {
            JSONObject row = new JSONObject();
            row.put("name", session.name);
            row.put("description", session.description);
            row.put("activity", session.activity);
            row.put("start", session.startMillis);
            row.put("end", session.endMillis);
            store.edit().putString(session.identifier, row.toString()).commit();
        } catch (JSONException e) {
            return Task.failed(e);
        }
        return Task.succeeded();
    }
}
