package app.workout.plan;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Writes one progress column of a my_plan row, found by my_plan_id. Used after an upgrade to put
 * the progress read from the old plan rows back onto the reseeded ones.
 */
public final class PlanColumnWriter {

    /**
     * Writes the value as given, 0 included, unlike status and level.
     */
    public static void updateTimesCompleted(SQLiteDatabase db, int planId, int timesCompleted) {
        updateColumn(db, planId, "my_plan_result_times_completed", timesCompleted);
    }

    /**
     * A 0 is written too; that is how a completed or restarted plan starts its days over.
     */
    public static void updateDaysCompleted(SQLiteDatabase db, int planId, int daysCompleted) {
        updateColumn(db, planId, "my_plan_result_days_completed", daysCompleted);
    }

    /**
     * Status and level are seeded with values of 1 and up; a 0 is what a plan that did not exist
     * before the upgrade reads as, so it keeps the seeded value.
     */
    public static void updateStatus(SQLiteDatabase db, int planId, int status) {
        if (status > 0) {
            updateColumn(db, planId, "my_plan_status", status);
        }
    }

    public static void updateLevel(SQLiteDatabase db, int planId, int level) {
        // As with status, a 0 keeps the seeded level.
        if (level > 0) {
            updateColumn(db, planId, "my_plan_level", level);
        }
    }

    /**
     * Changes every row with that plan id; an id with no row changes nothing.
     */
    private static void updateColumn(SQLiteDatabase db, int planId, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        db.update("my_plan", values, "my_plan_id = ?", new String[] {String.valueOf(planId)});
    }
}
