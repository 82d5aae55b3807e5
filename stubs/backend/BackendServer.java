// Stand-in for the app's own backend server (the MySQL-backed web service that
// MainActivity.ServerRequestTask posts JSON to): a small HTTP server on a free localhost port that
// keeps persons, follows and workout results in memory. POST / takes one JSON request and answers
// its "Action" (Person_Select, Person_InsertOrUpdate, PersonFollow_InsertOrUpdate,
// WorkoutResult_Insert, Person_SearchAndFollowIfFound, portFirebase2MySQL) with the fields
// ServerResponseThread reads; GET /wod answers the workout-of-the-day rows that WorkoutRow parses.
// Start it with BackendServer.start(), which returns its base URL for the app's "backendUrl" setting.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BackendServer {

    /**
     * The workouts the workout of the day is picked from, one per day in turn: category, level,
     * exercise duration and rest in seconds, then the exercise ids in order.
     */
    private static final int[][] WOD_SEED = {
            {1, 1, 30, 10, 17, 52, 40, 3, 42, 31, 7, 23, 5, 44, 25, 45},
            {2, 2, 40, 15, 1, 12, 23, 34, 45, 56, 66, 9},
            {3, 1, 30, 10, 2, 8, 14, 20, 26, 32, 38, 44, 50},
            {4, 3, 45, 15, 60, 61, 62, 63, 64, 65, 6, 11},
    };

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private static final class Person {
        String userName = "";
        String displayName = "";
        String photoUrl = "";
    }

    private static final class Follow {
        final String follower;
        final String followed;
        /** When the follow was ended (milliseconds), or null while it holds. */
        Long unfollowed;

        Follow(String follower, String followed) {
            this.follower = follower;
            this.followed = followed;
        }
    }

    private static final class Result {
        final String uid;
        final long dateTime;
        final int workoutId;
        final int duration;
        final int exerciseCount;

        Result(String uid, long dateTime, int workoutId, int duration, int exerciseCount) {
            this.uid = uid;
            this.dateTime = dateTime;
            this.workoutId = workoutId;
            this.duration = duration;
            this.exerciseCount = exerciseCount;
        }
    }

    private final Map<String, Person> persons = new LinkedHashMap<>();
    private final List<Follow> follows = new ArrayList<>();
    private final List<Result> results = new ArrayList<>();

    private BackendServer() {
    }

    /** Starts a new, empty server on a free localhost port and returns its base URL. */
    public static String start() throws IOException {
        BackendServer backend = new BackendServer();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", backend::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String reply;
        if ("GET".equals(exchange.getRequestMethod()) && "/wod".equals(exchange.getRequestURI().getPath())) {
            reply = GSON.toJson(workoutsOfTheDay());
        } else if ("POST".equals(exchange.getRequestMethod())) {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            reply = GSON.toJson(answer(body));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One row per exercise of each day's workout, for the last 7 days including today. */
    private static JsonArray workoutsOfTheDay() {
        JsonArray rows = new JsonArray();
        LocalDate today = LocalDate.now();
        for (int daysBack = 0; daysBack < 7; daysBack++) {
            LocalDate day = today.minusDays(daysBack);
            int[] workout = WOD_SEED[(int) (day.toEpochDay() % WOD_SEED.length)];
            int date = day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
            for (int i = 4; i < workout.length; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("yyyymmdd", date);
                row.addProperty("MyWorkoutCategoryID", workout[0]);
                row.addProperty("MyWorkoutLevel", workout[1]);
                row.addProperty("MyWorkoutDuration", workout[2]);
                row.addProperty("MyWorkoutRest", workout[3]);
                row.addProperty("MyWorkoutSortOrder", daysBack + 1);
                row.addProperty("MyWorkoutImageURL", "");
                row.addProperty("MyWorkoutImagePhotoFemaleURL", "");
                row.addProperty("MyWorkoutImagePhotoMaleURL", "");
                row.addProperty("ExerciseID", workout[i]);
                row.addProperty("MyWorkoutExerciseListSortOrder", i - 3);
                rows.add(row);
            }
        }
        return rows;
    }

    /** Answers one request; anything that cannot be answered gets Result "Error". */
    private synchronized JsonObject answer(String body) {
        JsonObject reply = new JsonObject();
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            String action = request.get("Action").getAsString();
            reply.addProperty("Result", "Success");
            reply.addProperty("RequestedBy", request.get("RequestedBy").getAsString());
            reply.addProperty("Action", action);
            String uid = request.get("FirebaseUID").getAsString();
            switch (action) {
                case "Person_Select":
                    reply.add("ResultSet", personSelect(uid));
                    break;
                case "Person_InsertOrUpdate":
                    personInsertOrUpdate(uid, request, reply);
                    break;
                case "PersonFollow_InsertOrUpdate":
                    reply.addProperty("OnSuccessUpdateAppObject", setFollow(uid, request.get("FollowedFirebaseUID").getAsString(),
                            "ADD".equals(request.get("FollowAction").getAsString())));
                    break;
                case "WorkoutResult_Insert":
                    reply.addProperty("FirebaseUID", uid);
                    reply.addProperty("OnSuccessUpdateAppObject", insertResult(uid, request));
                    reply.add("JSON_workoutResult", resultsOf(uid));
                    break;
                case "Person_SearchAndFollowIfFound":
                    personSearchAndFollow(uid, request.get("UserName").getAsString(), reply);
                    break;
                case "portFirebase2MySQL":
                    reply.addProperty("ActionsResultsContainsError", !port(uid, request));
                    break;
                default:
                    reply.addProperty("Result", "Error");
            }
        } catch (RuntimeException e) {
            reply.addProperty("Result", "Error");
        }
        return reply;
    }

    /**
     * The person and everyone they follow or who follows them (only those the server holds), each
     * with their follow rows and results as JSON text; empty when the person is not held.
     */
    private JsonArray personSelect(String uid) {
        JsonArray rows = new JsonArray();
        if (!persons.containsKey(uid)) {
            return rows;
        }
        Set<String> uids = new LinkedHashSet<>();
        uids.add(uid);
        for (Follow follow : follows) {
            if (follow.unfollowed == null && follow.follower.equals(uid)) {
                uids.add(follow.followed);
            }
            if (follow.unfollowed == null && follow.followed.equals(uid)) {
                uids.add(follow.follower);
            }
        }
        for (String id : uids) {
            Person person = persons.get(id);
            if (person == null) {
                continue;
            }
            JsonArray followed = new JsonArray();
            JsonArray followers = new JsonArray();
            for (Follow follow : follows) {
                if (follow.follower.equals(id)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("FollowedFirebaseUID", follow.followed);
                    row.addProperty("Unfollowed", follow.unfollowed);
                    followed.add(row);
                }
                if (follow.followed.equals(id)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("FollowerFirebaseUID", follow.follower);
                    row.addProperty("Unfollowed", follow.unfollowed);
                    followers.add(row);
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("FirebaseUID", id);
            row.addProperty("UserName", person.userName);
            row.addProperty("DisplayName", person.displayName);
            row.addProperty("PhotoUrl", person.photoUrl);
            row.addProperty("JSON_followed", GSON.toJson(followed));
            row.addProperty("JSON_follower", GSON.toJson(followers));
            row.addProperty("JSON_workoutResult", GSON.toJson(resultsOf(id)));
            rows.add(row);
        }
        return rows;
    }

    /**
     * Stores the person's display name and photo; the user name asked for (or, when none is
     * given, one made from the display name) is stored only when nobody else holds it.
     */
    private void personInsertOrUpdate(String uid, JsonObject request, JsonObject reply) {
        Person person = persons.computeIfAbsent(uid, key -> new Person());
        person.displayName = text(request, "DisplayName", person.displayName);
        person.photoUrl = text(request, "PhotoUrl", person.photoUrl);
        String userName = text(request, "UserName", "");
        if (userName.isEmpty()) {
            userName = person.userName.isEmpty() ? person.displayName.toLowerCase().replaceAll("[^a-z0-9]", "") : person.userName;
        }
        boolean taken = holderOf(userName) != null && !uid.equals(holderOf(userName));
        if (!taken) {
            person.userName = userName;
        }
        reply.addProperty("DisplayName", person.displayName);
        reply.addProperty("UserName", person.userName);
        reply.addProperty("UserNameAlreadyTaken", taken);
    }

    /** Starts or ends a follow; true when that changed what is held. */
    private boolean setFollow(String follower, String followed, boolean follow) {
        for (Follow row : follows) {
            if (row.follower.equals(follower) && row.followed.equals(followed)) {
                if (follow == (row.unfollowed == null)) {
                    return false;
                }
                row.unfollowed = follow ? null : Long.valueOf(System.currentTimeMillis());
                return true;
            }
        }
        if (follow) {
            follows.add(new Follow(follower, followed));
        }
        return follow;
    }

    /** Stores one result; a second result of the person with the same DateTime is skipped. */
    private boolean insertResult(String uid, JsonObject row) {
        long dateTime = row.get("DateTime").getAsLong();
        for (Result result : results) {
            if (result.uid.equals(uid) && result.dateTime == dateTime) {
                return false;
            }
        }
        results.add(new Result(uid, dateTime, row.get("WorkoutID").getAsInt(), row.get("Duration").getAsInt(), row.get("ExerciseCount").getAsInt()));
        return true;
    }

    private JsonArray resultsOf(String uid) {
        JsonArray rows = new JsonArray();
        for (Result result : results) {
            if (result.uid.equals(uid)) {
                JsonObject row = new JsonObject();
                row.addProperty("DateTime", result.dateTime);
                row.addProperty("WorkoutID", result.workoutId);
                row.addProperty("Duration", result.duration);
                row.addProperty("ExerciseCount", result.exerciseCount);
                rows.add(row);
            }
        }
        return rows;
    }

    /** Follows the person holding the user name; FollowedFirebaseUID is "" when nobody holds it. */
    private void personSearchAndFollow(String uid, String userName, JsonObject reply) {
        String found = holderOf(userName);
        if (found != null && !found.equals(uid)) {
            setFollow(uid, found, true);
        } else {
            found = "";
        }
        reply.addProperty("FollowedFirebaseUID", found);
        reply.addProperty("UserName", userName);
    }

    /**
     * Takes over a person's data from the Firebase database: the person (their user name only when
     * nobody else holds it), whom they follow, who follows them and their results. False when a
     * row could not be stored.
     */
    private boolean port(String uid, JsonObject request) {
        Person person = persons.computeIfAbsent(uid, key -> new Person());
        person.displayName = text(request, "DisplayName", person.displayName);
        person.photoUrl = text(request, "PhotoUrl", person.photoUrl);
        String userName = text(request, "UserName", "");
        if (holderOf(userName) == null) {
            person.userName = userName;
        }
        boolean allStored = true;
        for (JsonElement row : request.getAsJsonArray("JSON_followed")) {
            try {
                setFollow(uid, row.getAsJsonObject().get("FollowedFirebaseUID").getAsString(), true);
            } catch (RuntimeException e) {
                allStored = false;
            }
        }
        for (JsonElement row : request.getAsJsonArray("JSON_follower")) {
            try {
                setFollow(row.getAsJsonObject().get("FollowerFirebaseUID").getAsString(), uid, true);
            } catch (RuntimeException e) {
                allStored = false;
            }
        }
        for (JsonElement row : request.getAsJsonArray("JSON_workoutResult")) {
            try {
                insertResult(uid, row.getAsJsonObject());
            } catch (RuntimeException e) {
                allStored = false;
            }
        }
        return allStored;
    }

    private String holderOf(String userName) {
        if (userName.isEmpty()) {
            return null;
        }
        for (Map.Entry<String, Person> entry : persons.entrySet()) {
            if (entry.getValue().userName.equalsIgnoreCase(userName)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private static String text(JsonObject request, String key, String otherwise) {
        return request.has(key) && !request.get(key).isJsonNull() ? request.get(key).getAsString() : otherwise;
    }
}
