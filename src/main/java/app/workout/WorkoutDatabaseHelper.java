/*
 * Creates and migrates the app's SQLite database, which holds exercises, workouts and their
 * exercise lists, workout results, BMI entries and plans. SQLiteOpenHelper calls onCreate when no
 * database exists and onUpgrade when the stored version is lower than the one given to the
 * constructor. Both paths end with DatabasePopulator writing the built-in exercises, workouts and
 * plans. onUpgrade keeps data across the rebuild: it moves workouts from id 21 upward out of the
 * range 1 to 100, links old results to built-in workouts by name, and saves plan progress before
 * the plan tables are emptied and refilled.
 */
package app.workout;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import app.workout.data.DatabasePopulator;
import app.workout.plan.PlanColumnWriter;

import java.util.Locale;

public class WorkoutDatabaseHelper
	extends SQLiteOpenHelper
{
	/**
	 * Passed to DatabasePopulator and used for string resource lookups during an upgrade.
	 */
	public Context context;

	public WorkoutDatabaseHelper(Context context) {
		// Raising this version makes SQLiteOpenHelper run onUpgrade on the next open wherever the
		// stored version is lower; a new install goes through onCreate instead.
		super(context, "SevenMinuteHomeWorkouts.db", null, 279);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// These columns must stay identical to the exercise table that onUpgrade drops and
		// recreates on every upgrade.
		String createTableExercise = "CREATE TABLE exercise (" +
				"_id INTEGER PRIMARY KEY," +
				"exercise_id INTEGER," +
				"exercise_category_id INTEGER," +
				"exercise_url TEXT," +
				"exercise_image_1_name TEXT," +
				"exercise_image_2_name TEXT," +
				"exercise_animation_name TEXT," +
				"exercise_fitness_activities TEXT," +
				"exercise_flip_horizontal INTEGER" +
				" )";
		db.execSQL(createTableExercise);

		String createTableWorkout = "CREATE TABLE my_workout (" +
			"_id INTEGER PRIMARY KEY," +
			"my_workout_id INTEGER," +
			"my_workout_name TEXT," +
			"my_workout_description TEXT," +
			"my_workout_duration INTEGER," +
			"my_workout_rest INTEGER," +
			"my_workout_sort_order INTEGER," +
			"my_workout_image_url TEXT," +
			"my_workout_image_photo_female_url TEXT," +
			"my_workout_image_photo_male_url TEXT" +
			" )";
		db.execSQL(createTableWorkout);

		// After each insert the trigger copies the new rowid into my_workout_id and
		// my_workout_sort_order, so rows inserted without them still get both. Example: a row
		// given _id 7 ends up with my_workout_id 7 and sort order 7.
		String createTriggerWorkout = "CREATE TRIGGER my_workout_set_defaults" +
			" AFTER INSERT ON my_workout" +
			" BEGIN" +
				" UPDATE my_workout" +
					" SET my_workout_id = new._id," +
					" my_workout_sort_order = new._id" +
				" WHERE _id = new._id;" +
			" END";
		db.execSQL(createTriggerWorkout);

		// my_workout_id here refers to my_workout.my_workout_id, which is why the upgrade shifts
		// both tables by the same amount.
		String createTableMyWorkoutExercise = "CREATE TABLE my_workout_exercise_list (" +
				"_id INTEGER PRIMARY KEY," +
				"my_workout_id INTEGER," +
				"exercise_id INTEGER," +
				"my_workout_exercise_list_sort_order INTEGER" +
				" )";
		db.execSQL(createTableMyWorkoutExercise);

		String createTableWorkoutResult = "CREATE TABLE workout_result (" +
				"_id INTEGER PRIMARY KEY," +
				"workout_result_id INTEGER," +
				"workout_result_datetime INTEGER," +
				"workout_result_name TEXT," +
				"workout_result_duration INTEGER," +
				"workout_result_notes TEXT," +
				"my_workout_id INTEGER" +
				" )";
		db.execSQL(createTableWorkoutResult);

		// Results get the same default: workout_result_id becomes the row's own _id.
		String createTriggerWorkoutResult = "CREATE TRIGGER workout_result_set_defaults" +
			" AFTER INSERT ON workout_result" +
			" BEGIN" +
				" UPDATE workout_result" +
					" SET workout_result_id = new._id" +
				" WHERE _id = new._id;" +
			" END";
		db.execSQL(createTriggerWorkoutResult);

		String createTableWorkoutResultExercise = "CREATE TABLE workout_result_exercise_list (" +
				"_id INTEGER PRIMARY KEY," +
				"workout_result_id INTEGER," +
				"exercise_id INTEGER," +
				"workout_result_exercise_list_sort_order INTEGER" +
				" )";
		db.execSQL(createTableWorkoutResultExercise);

		String createTableBmi = "CREATE TABLE bmi (" +
				"_id INTEGER PRIMARY KEY," +
				"bmi_datetime INTEGER," +
				"bmi_pounds INTEGER," +
				"bmi_kilograms INTEGER" +
				" )";
		// onUpgrade creates this table only where it is missing, so existing BMI rows survive an
		// upgrade.
		db.execSQL(createTableBmi);

		String createTablePlan = "CREATE TABLE my_plan (" +
			"_id INTEGER PRIMARY KEY," +
			"my_plan_id INTEGER," +
			"my_plan_result_times_completed INTEGER," +
			"my_plan_result_days_completed INTEGER," +
			"my_plan_status INTEGER," +
			"my_plan_name TEXT," +
			"my_plan_description TEXT," +
			"my_plan_days_total INTEGER," +
			"my_plan_days_rest INTEGER," +
			"my_plan_level INTEGER," +
			"my_plan_workouts_per_day INTEGER," +
			"my_plan_sort_order INTEGER" +
			" )";
		db.execSQL(createTablePlan);

		// Plans get the same defaults as workouts: my_plan_id and my_plan_sort_order both take the
		// new _id.
		String createTriggerPlan = "CREATE TRIGGER my_plan_set_defaults" +
			" AFTER INSERT ON my_plan" +
			" BEGIN" +
				" UPDATE my_plan" +
					" SET my_plan_id = new._id," +
					" my_plan_sort_order = new._id" +
				" WHERE _id = new._id;" +
			" END";
		db.execSQL(createTriggerPlan);

		String createTablePlanWorkout = "CREATE TABLE my_plan_workout_list (" +
				"_id INTEGER PRIMARY KEY," +
				"my_plan_id INTEGER," +
				"workout_id INTEGER," +
				"my_plan_workout_list_sort_order INTEGER" +
				" )";
		db.execSQL(createTablePlanWorkout);

		int populatorVersion = 1;
		DatabasePopulator populator =
				new DatabasePopulator(context,
				populatorVersion);

		// The triggers already exist at this point, so any row the populator inserts without an id
		// gets one from its trigger.
		populator.populateExercises(db);
		populator.populateMyWorkouts(db);
		populator.populateMyPlans(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int currentVersion) {

		int populatorVersion = 1;

		// The exercise table is dropped and rebuilt empty on every upgrade, whatever oldVersion
		// is; populateExercises refills it further down, so no exercise row from the old database
		// is kept.
		db.execSQL("DROP TABLE IF EXISTS exercise");
		String createTableExercise = "CREATE TABLE exercise (" +
				"_id INTEGER PRIMARY KEY," +
				"exercise_id INTEGER," +
				"exercise_category_id INTEGER," +
				"exercise_url TEXT," +
				"exercise_image_1_name TEXT," +
				"exercise_image_2_name TEXT," +
				"exercise_animation_name TEXT," +
				"exercise_fitness_activities TEXT," +
				"exercise_flip_horizontal INTEGER" +
				" )";
		db.execSQL(createTableExercise);

		// CREATE TABLE throws SQLiteException when the table already exists, and the catch lets
		// the upgrade go on. If my_plan exists, the trigger and the workout list table in this
		// block are not attempted either. These definitions must match the plan tables in
		// onCreate.
		try {
			String plans = "CREATE TABLE my_plan (" +
					"_id INTEGER PRIMARY KEY," +
					"my_plan_id INTEGER," +
					"my_plan_result_times_completed INTEGER," +
					"my_plan_result_days_completed INTEGER," +
					"my_plan_status INTEGER," +
					"my_plan_name TEXT," +
					"my_plan_description TEXT," +
					"my_plan_days_total INTEGER," +
					"my_plan_days_rest INTEGER," +
					"my_plan_level INTEGER," +
					"my_plan_workouts_per_day INTEGER," +
					"my_plan_sort_order INTEGER" +
					" )";
			db.execSQL(plans);

			String trigger = "CREATE TRIGGER my_plan_set_defaults" +
					" AFTER INSERT ON my_plan" +
					" BEGIN" +
					" UPDATE my_plan" +
					" SET my_plan_id = new._id," +
					" my_plan_sort_order = new._id" +
					" WHERE _id = new._id;" +
					" END";
			db.execSQL(trigger);

			String planWorkoutList = "CREATE TABLE my_plan_workout_list (" +
					"_id INTEGER PRIMARY KEY," +
					"my_plan_id INTEGER," +
					"workout_id INTEGER," +
					"my_plan_workout_list_sort_order INTEGER" +
					" )";

			db.execSQL(planWorkoutList);
		} catch (SQLiteException e) {

		}

		// Same pattern for bmi: an existing table makes the create fail and leaves its rows
		// untouched.
		try {
			String bmi = "CREATE TABLE bmi (" +
					"_id INTEGER PRIMARY KEY," +
					"bmi_datetime INTEGER," +
					"bmi_pounds INTEGER," +
					"bmi_kilograms INTEGER" +
					" )";
			db.execSQL(bmi);
		} catch (SQLiteException e) {

		}

		// Adds the three image columns where they are missing. If the first column already exists,
		// its ALTER throws and the other two are skipped as well.
		try {
			db.execSQL("ALTER TABLE my_workout"
				+ " ADD COLUMN my_workout_image_url TEXT");
			db.execSQL("ALTER TABLE my_workout"
				+ " ADD COLUMN my_workout_image_photo_female_url TEXT");
			db.execSQL("ALTER TABLE my_workout"
				+ " ADD COLUMN my_workout_image_photo_male_url TEXT");
		} catch (SQLiteException e) {

		}

		// Moves workouts with id 21 and above up by 80 and fills ids 21 to 100 with placeholders.
		// A table with 100 or more rows skips the whole block. Example: a table of 30 rows has ids
		// 21 to 30 moved to 101 to 110.
		try {
			int workoutCount = 0;
			String countQuery = "SELECT COUNT(1) FROM my_workout;";
			Cursor countCursor = db.rawQuery(countQuery, null);
			if (countCursor.moveToFirst())
				workoutCount = countCursor.getInt(0);
			countCursor.close();

			if (workoutCount < 100) {
				// _id, my_workout_id and the sort order move by the same 80, so rows whose three
				// values matched, as the trigger makes them, still match.
				String updateWorkout = "UPDATE my_workout"
					+ " SET _id = _id + 80,"
					+ " my_workout_id = my_workout_id + 80,"
					+ " my_workout_sort_order = my_workout_sort_order + 80"
					+ " WHERE my_workout_id >= 21;";
				db.execSQL(updateWorkout);

				// The exercise list links are moved only once the workouts have moved, so they
				// still point at the same workouts after the shift, or after a shift that failed.
				// For example, workout 25 becomes 105.
				String updateWorkoutExercise = "UPDATE my_workout_exercise_list"
					+ " SET my_workout_id = my_workout_id + 80"
					+ " WHERE my_workout_id >= 21;";
				db.execSQL(updateWorkoutExercise);

				// Inserts 80 rows, _id 21 through 100, named Empty021 to Empty100 with duration 30
				// and rest 10; the trigger then sets each row's my_workout_id and sort order to
				// its _id.
				int emptyCount = 21;
				while (emptyCount <= 100) {
					ContentValues emptyWorkoutRow = new ContentValues();
					emptyWorkoutRow.put("_id", emptyCount);
					emptyWorkoutRow.put(
						"my_workout_name",
						"Empty" + String
							.format(Locale.US, "%03d",
								emptyCount));
					emptyWorkoutRow.put(
						"my_workout_description",
						"Empty");
					emptyWorkoutRow.put("my_workout_duration", 30);
					emptyWorkoutRow.put("my_workout_rest", 10);
					// SQLiteDatabase.insert returns -1 rather than throwing when an _id is already
					// taken, so the loop carries on past a clash.
					db.insert("my_workout", null, emptyWorkoutRow);

					emptyCount++;
				}
			}
		} catch (SQLiteException e) {

		}

		// Links old results to built-in workouts 1 to 9 by name. Everything here depends on the
		// ALTER succeeding, that is on the column being new; where it already exists the ALTER
		// throws and no result is relinked.
		try {
			db.execSQL("ALTER TABLE workout_result ADD COLUMN my_workout_id INTEGER");

			int workoutId = 1;
			// Only results with no workout yet (NULL or 0) whose name equals the localized name of
			// the built-in workout are updated. Example: workoutId 3 builds the resource name
			// db_MyWorkout_003_Name, and an unlinked result with that name gets my_workout_id 3.
			// The name is a bound argument, so quotes in it need no escaping.
			String updateWorkoutResultA =
				"UPDATE workout_result SET my_workout_id = " + workoutId
					+ " WHERE IFNULL(my_workout_id, 0) = 0"
					+ " AND workout_result_name = ?;";
			db.execSQL(updateWorkoutResultA, new Object[] {context.getString(
					context.getResources().getIdentifier(
						String.format(Locale.US,
							"db_MyWorkout_%03d_Name",
							workoutId),
						"string",
						context.getPackageName()))});

			workoutId = 2;
			String updateWorkoutResultB =
				"UPDATE workout_result SET my_workout_id = " + workoutId
					+ " WHERE IFNULL(my_workout_id, 0) = 0"
					+ " AND workout_result_name = ?;";
			db.execSQL(updateWorkoutResultB, new Object[] {context.getString(
					context.getResources().getIdentifier(
						String.format(Locale.US,
							"db_MyWorkout_%03d_Name",
							workoutId),
						"string",
						context.getPackageName()))});

			workoutId = 3;
			String updateWorkoutResultC =
				"UPDATE workout_result SET my_workout_id = " + workoutId
					+ " WHERE IFNULL(my_workout_id, 0) = 0"
					+ " AND workout_result_name = ?;";
			db.execSQL(updateWorkoutResultC, new Object[] {context.getString(
					context.getResources().getIdentifier(
						String.format(Locale.US,
							"db_MyWorkout_%03d_Name",
							workoutId),
						"string",
						context.getPackageName()))});

			workoutId = 4;
			String updateWorkoutResultD =
				"UPDATE workout_result SET my_workout_id = " + workoutId
					+ " WHERE IFNULL(my_workout_id, 0) = 0"
					+ " AND workout_result_name = ?;";
			db.execSQL(updateWorkoutResultD, new Object[] {context.getString(
					context.getResources().getIdentifier(
						String.format(Locale.US,
							"db_MyWorkout_%03d_Name",
							workoutId),
						"string",
						context.getPackageName()))});

			workoutId = 5;
			String updateWorkoutResultE =
				"UPDATE workout_result SET my_workout_id = " + workoutId
					+ " WHERE IFNULL(my_workout_id, 0) = 0"
					+ " AND workout_result_name = ?;";
			db.execSQL(updateWorkoutResultE, new Object[] {context.getString(
					context.getResources().getIdentifier(
						String.format(Locale.US,
							"db_MyWorkout_%03d_Name",
							workoutId),
						"string",
						context.getPackageName()))});

			workoutId = 6;
			String updateWorkoutResultF =
				"UPDATE workout_result SET my_workout_id = " + workoutId
					+ " WHERE IFNULL(my_workout_id, 0) = 0"
					+ " AND workout_result_name = ?;";
			db.execSQL(updateWorkoutResultF, new Object[] {context.getString(
					context.getResources().getIdentifier(
						String.format(Locale.US,
							"db_MyWorkout_%03d_Name",
							workoutId),
						"string",
						context.getPackageName()))});

			workoutId = 7;
			String updateWorkoutResultG =
				"UPDATE workout_result SET my_workout_id = " + workoutId
					+ " WHERE IFNULL(my_workout_id, 0) = 0"
					+ " AND workout_result_name = ?;";
			db.execSQL(updateWorkoutResultG, new Object[] {context.getString(
					context.getResources().getIdentifier(
						String.format(Locale.US,
							"db_MyWorkout_%03d_Name",
							workoutId),
						"string",
						context.getPackageName()))});

			workoutId = 8;
			String updateWorkoutResultH =
				"UPDATE workout_result SET my_workout_id = " + workoutId
					+ " WHERE IFNULL(my_workout_id, 0) = 0"
					+ " AND workout_result_name = ?;";
			db.execSQL(updateWorkoutResultH, new Object[] {context.getString(
					context.getResources().getIdentifier(
						String.format(Locale.US,
							"db_MyWorkout_%03d_Name",
							workoutId),
						"string",
						context.getPackageName()))});

			workoutId = 9;
			String updateWorkoutResultI =
				"UPDATE workout_result SET my_workout_id = " + workoutId
					+ " WHERE IFNULL(my_workout_id, 0) = 0"
					+ " AND workout_result_name = ?;";
			// Workout 9 is the last one matched; results with any other name keep my_workout_id
			// unset.
			db.execSQL(updateWorkoutResultI, new Object[] {context.getString(
					context.getResources().getIdentifier(
						String.format(Locale.US,
							"db_MyWorkout_%03d_Name",
							workoutId),
						"string",
						context.getPackageName()))});

		} catch (SQLiteException e) {

		}

		// Rebuilds the built-in data, starting with the exercises, which go into the table
		// recreated above.
		DatabasePopulator populator =
				new DatabasePopulator(context,
				populatorVersion);
		populator.populateExercises(db);
		// Every workout with my_workout_id up to 100, placeholders included, is deleted along with
		// its exercise links before populateMyWorkouts writes the built-in set again; rows at 101
		// and above, such as those moved earlier, stay.
		db.delete("my_workout_exercise_list", "my_workout_id <= ?",
			new String[] {String.valueOf(100)});
		db.delete("my_workout", "my_workout_id <= ?",
			new String[] {String.valueOf(100)});
		populator.populateMyWorkouts(db);

		// Reads plan progress before the plan tables are emptied. The outer SELECT has no FROM, so
		// it yields exactly one row of 20 columns: indexes 0 to 4 hold times completed for plans 1
		// to 5, 5 to 9 days completed, 10 to 14 status, and 15 to 19 level. Example: index 12 is
		// the status of plan 3.
		String getPlanQuery = "SELECT"
			+ " (SELECT my_plan_result_times_completed FROM my_plan WHERE my_plan_id = "
			+ "1"
			+ " )"
			+ " AS myPlanResultTimesCompleted_" + String
			.format(Locale.US, "%02d",
				1)
			+ ","
			+ " (SELECT my_plan_result_times_completed FROM my_plan WHERE my_plan_id = "
			+ "2"
			+ " )"
			+ " AS myPlanResultTimesCompleted_" + String
			.format(Locale.US, "%02d",
				2)
			+ ","
			+ " (SELECT my_plan_result_times_completed FROM my_plan WHERE my_plan_id = "
			+ "3"
			+ " )"
			+ " AS myPlanResultTimesCompleted_" + String
			.format(Locale.US, "%02d",
				3)
			+ ","
			+ " (SELECT my_plan_result_times_completed FROM my_plan WHERE my_plan_id = "
			+ "4"
			+ " )"
			+ " AS myPlanResultTimesCompleted_" + String
			.format(Locale.US, "%02d",
				4)
			+ ","
			+ " (SELECT my_plan_result_times_completed FROM my_plan WHERE my_plan_id = "
			+ "5"
			+ " )"
			+ " AS myPlanResultTimesCompleted_" + String
			.format(Locale.US, "%02d",
				5)
			+ ","
			+ " (SELECT my_plan_result_days_completed FROM my_plan WHERE my_plan_id = "
			+ "1"
			+ " )"
			+ " AS myPlanResultDaysCompleted_" + String
			.format(Locale.US, "%02d",
				1)
			+ ","
			+ " (SELECT my_plan_result_days_completed FROM my_plan WHERE my_plan_id = "
			+ "2"
			+ " )"
			+ " AS myPlanResultDaysCompleted_" + String
			.format(Locale.US, "%02d",
				2)
			+ ","
			+ " (SELECT my_plan_result_days_completed FROM my_plan WHERE my_plan_id = "
			+ "3"
			+ " )"
			+ " AS myPlanResultDaysCompleted_" + String
			.format(Locale.US, "%02d",
				3)
			+ ","
			+ " (SELECT my_plan_result_days_completed FROM my_plan WHERE my_plan_id = "
			+ "4"
			+ " )"
			+ " AS myPlanResultDaysCompleted_" + String
			.format(Locale.US, "%02d",
				4)
			+ ","
			+ " (SELECT my_plan_result_days_completed FROM my_plan WHERE my_plan_id = "
			+ "5"
			+ " )"
			+ " AS myPlanResultDaysCompleted_" + String
			.format(Locale.US, "%02d",
				5)
			+ ","
			+ " (SELECT my_plan_status FROM my_plan WHERE my_plan_id = "
			+ "1"
			+ " )"
			+ " AS myPlanStatus_" + String
			.format(Locale.US, "%02d",
				1)
			+ ","
			+ " (SELECT my_plan_status FROM my_plan WHERE my_plan_id = "
			+ "2"
			+ " )"
			+ " AS myPlanStatus_" + String
			.format(Locale.US, "%02d",
				2)
			+ ","
			+ " (SELECT my_plan_status FROM my_plan WHERE my_plan_id = "
			+ "3"
			+ " )"
			+ " AS myPlanStatus_" + String
			.format(Locale.US, "%02d",
				3)
			+ ","
			+ " (SELECT my_plan_status FROM my_plan WHERE my_plan_id = "
			+ "4"
			+ " )"
			+ " AS myPlanStatus_" + String
			.format(Locale.US, "%02d",
				4)
			+ ","
			+ " (SELECT my_plan_status FROM my_plan WHERE my_plan_id = "
			+ "5"
			+ " )"
			+ " AS myPlanStatus_" + String
			.format(Locale.US, "%02d",
				5)
			+ ","
			+ " (SELECT my_plan_level FROM my_plan WHERE my_plan_id = "
			+ "1"
			+ " )"
			+ " AS myPlanLevel_" + String
			.format(Locale.US, "%02d",
				1)
			+ ","
			+ " (SELECT my_plan_level FROM my_plan WHERE my_plan_id = "
			+ "2"
			+ " )"
			+ " AS myPlanLevel_" + String
			.format(Locale.US, "%02d",
				2)
			+ ","
			+ " (SELECT my_plan_level FROM my_plan WHERE my_plan_id = "
			+ "3"
			+ " )"
			+ " AS myPlanLevel_" + String
			.format(Locale.US, "%02d",
				3)
			+ ","
			+ " (SELECT my_plan_level FROM my_plan WHERE my_plan_id = "
			+ "4"
			+ " )"
			+ " AS myPlanLevel_" + String
			.format(Locale.US, "%02d",
				4)
			+ ","
			+ " (SELECT my_plan_level FROM my_plan WHERE my_plan_id = "
			+ "5"
			+ " )"
			+ " AS myPlanLevel_" + String
			.format(Locale.US, "%02d",
				5)
			+ " ;";
		Cursor getPlanCursor = db.rawQuery(getPlanQuery, null);
		getPlanCursor.moveToFirst();
		int getPlanResultTimesCompleted_01 = getPlanCursor.getInt(0);
		int getPlanResultTimesCompleted_02 = getPlanCursor.getInt(1);
		int getPlanResultTimesCompleted_03 = getPlanCursor.getInt(2);
		int getPlanResultTimesCompleted_04 = getPlanCursor.getInt(3);
		int getPlanResultTimesCompleted_05 = getPlanCursor.getInt(4);
		int getPlanResultDaysCompleted_01 = getPlanCursor.getInt(5);
		int getPlanResultDaysCompleted_02 = getPlanCursor.getInt(6);
		int getPlanResultDaysCompleted_03 = getPlanCursor.getInt(7);
		int getPlanResultDaysCompleted_04 = getPlanCursor.getInt(8);
		int getPlanResultDaysCompleted_05 = getPlanCursor.getInt(9);
		int getPlanStatus_01 = getPlanCursor.getInt(10);
		int getPlanStatus_02 = getPlanCursor.getInt(11);
		int getPlanStatus_03 = getPlanCursor.getInt(12);
		int getPlanStatus_04 = getPlanCursor.getInt(13);
		int getPlanStatus_05 = getPlanCursor.getInt(14);
		int getPlanLevel_01 = getPlanCursor.getInt(15);
		int getPlanLevel_02 = getPlanCursor.getInt(16);
		int getPlanLevel_03 = getPlanCursor.getInt(17);
		int getPlanLevel_04 = getPlanCursor.getInt(18);
		int getPlanLevel_05 = getPlanCursor.getInt(19);
		getPlanCursor.close();

		// The plan workout links are cleared together with the plans, so populateMyPlans starts
		// from two empty tables.
		db.delete("my_plan_workout_list", null, null);
		db.delete("my_plan", null, null);
		populator.populateMyPlans(db);

		// The saved values are written back by plan id, so progress lands on whichever plans 1 to
		// 5 the populator has just created.
		PlanColumnWriter.updateTimesCompleted(db, 1, getPlanResultTimesCompleted_01);
		PlanColumnWriter.updateTimesCompleted(db, 2, getPlanResultTimesCompleted_02);
		PlanColumnWriter.updateTimesCompleted(db, 3, getPlanResultTimesCompleted_03);
		PlanColumnWriter.updateTimesCompleted(db, 4, getPlanResultTimesCompleted_04);
		PlanColumnWriter.updateTimesCompleted(db, 5, getPlanResultTimesCompleted_05);

		PlanColumnWriter.updateDaysCompleted(db, 1, getPlanResultDaysCompleted_01);
		PlanColumnWriter.updateDaysCompleted(db, 2, getPlanResultDaysCompleted_02);
		PlanColumnWriter.updateDaysCompleted(db, 3, getPlanResultDaysCompleted_03);
		PlanColumnWriter.updateDaysCompleted(db, 4, getPlanResultDaysCompleted_04);
		PlanColumnWriter.updateDaysCompleted(db, 5, getPlanResultDaysCompleted_05);

		PlanColumnWriter.updateStatus(db, 1, getPlanStatus_01);
		PlanColumnWriter.updateStatus(db, 2, getPlanStatus_02);
		PlanColumnWriter.updateStatus(db, 3, getPlanStatus_03);
		PlanColumnWriter.updateStatus(db, 4, getPlanStatus_04);
		PlanColumnWriter.updateStatus(db, 5, getPlanStatus_05);

		PlanColumnWriter.updateLevel(db, 1, getPlanLevel_01);
		PlanColumnWriter.updateLevel(db, 2, getPlanLevel_02);
		PlanColumnWriter.updateLevel(db, 3, getPlanLevel_03);
		PlanColumnWriter.updateLevel(db, 4, getPlanLevel_04);
		PlanColumnWriter.updateLevel(db, 5, getPlanLevel_05);

	}
}
