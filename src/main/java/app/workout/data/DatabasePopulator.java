/*
 * Seeds a SQLite database with fixed starter content, and reads a cached JSON settings file from
 * the app's private storage. The three populate methods each take an open SQLiteDatabase and write
 * rows with explicit ids: 66 exercises; workouts 1 to 16 with ordered exercise lists plus empty
 * workouts 17 to 100; and five plans whose 90-entry lists name workout ids between 1 and 16. Rows
 * are linked only by these hard-coded numbers, so a workout list stays correct only while the
 * exercise ids it names keep their meaning, and the plan lists depend on the workout ids in the
 * same way. The settings side keeps its one piece of state, a Context, in a public field.
 * loadCachedSettings asks getSettingsFile for the path and returns the parsed object, or null when
 * the file is absent or unreadable.
 */
package app.workout.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import org.json.JSONObject;

import util.StreamUtils;

/**
 * Only loadCachedSettings and getSettingsFile read instance state. The three populate methods use
 * nothing but the SQLiteDatabase argument and local ContentValues objects, so they need no context
 * and share no data between calls. None of them opens, closes or wraps the database in a
 * transaction; those choices are left to whoever passes the database in.
 */
public class DatabasePopulator {

    /**
     * Read by getSettingsFile to locate the files directory. The field is public and not final, so
     * any code can replace it after construction. If it is null when getSettingsFile runs, that
     * call throws a NullPointerException, which loadCachedSettings catches, logs and turns into a
     * null result.
     */
    public Context context;

    /**
     * Stores the given context without touching it, so a null or unusable context is not detected
     * here. The problem only shows up later, when getSettingsFile first asks it for the files
     * directory. The populate methods work on an instance built with any context.
     */
    public DatabasePopulator(Context context, int mode) {
        if (mode != 1) {
            this.context = context;
            return;
        }
        this.context = context;
    }

    /**
     * Populates the exercise table
     */
    public void populateExercises(SQLiteDatabase database) {
        // One ContentValues object is refilled for all 66 rows. Each put replaces the value
        // already stored under that key, so each insert writes whatever the eight keys hold at
        // that moment. Every block must therefore set all eight columns; a block that skipped a
        // key would silently inherit the previous exercise's value. For example, dropping the flip
        // line from the id 34 block would store flip 1, carried over from id 33.
        ContentValues values = new ContentValues();

        // Ids are given explicitly, 1 to 66 in order, instead of being left to the database,
        // because populateMyWorkouts names exercises only by these numbers. Renumbering or
        // reordering a block here would silently change which exercise each workout list points
        // at. New rows belong at the end with the next id, 67.
        values.put("exercise_id", 1);
        // Across all 66 rows this column takes only the values 1, 2, 3, 4, 6 and 7. Nothing here
        // checks the number; it is stored exactly as written.
        values.put("exercise_category_id", 4);
        // The file name, both image names and the animation name are stored as plain text. Nothing
        // in this method confirms that a matching asset exists, so a misspelt name is written
        // without complaint.
        values.put("exercise_url", "abdominal_crunch_s55_r42.gif");
        // Both image names are the animation name plus an underscore and four digits, e.g.
        // abdominal_crunch_5121 and abdominal_crunch_5101 for id 1. The two suffixes always differ
        // within a row but follow no fixed order: id 1 lists the larger number first, and id 2
        // lists the smaller first.
        values.put("exercise_image_1_name", "abdominal_crunch_5121");
        values.put("exercise_image_2_name", "abdominal_crunch_5101");
        values.put("exercise_animation_name", "abdominal_crunch");
        // Every row stores exactly one of two uppercase strings, CALISTHENICS or AEROBICS, even
        // though the column name is plural. Thirteen rows use AEROBICS and the other 53 use
        // CALISTHENICS.
        values.put("exercise_fitness_activities", "CALISTHENICS");
        // Stored as the integer 0 or 1. Only rows 33, 35, 55, 57, 59, 61 and 63 use 1, and each of
        // them repeats every string of the row just before it. Each such pair of ids therefore
        // shares one set of assets and differs only in this flag.
        values.put("exercise_flip_horizontal", 0);
        // SQLiteDatabase.insert returns the new row id, or -1 if the row is rejected, and does not
        // throw. The result is ignored here, so a rejected exercise is skipped silently and the
        // next block still runs. Any workout list that names the skipped id would then point at a
        // row that does not exist.
        database.insert("exercise", null, values);

        values.put("exercise_id", 2);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "arm_circle_s55_r42.gif");
        values.put("exercise_image_1_name", "arm_circle_1205");
        values.put("exercise_image_2_name", "arm_circle_1221");
        values.put("exercise_animation_name", "arm_circle");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 3);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "bicycle_crunch_s55_r83.gif");
        values.put("exercise_image_1_name", "bicycle_crunch_1901");
        values.put("exercise_image_2_name", "bicycle_crunch_1931");
        values.put("exercise_animation_name", "bicycle_crunch");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 4);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "bottle_book_curl_s55_r42.gif");
        values.put("exercise_image_1_name", "bottle_book_curl_4201");
        values.put("exercise_image_2_name", "bottle_book_curl_4217");
        values.put("exercise_animation_name", "bottle_book_curl");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 5);
        values.put("exercise_category_id", 1);
        values.put("exercise_url", "burpee_s55_r83.gif");
        values.put("exercise_image_1_name", "burpee_2037");
        values.put("exercise_image_2_name", "burpee_2015");
        values.put("exercise_animation_name", "burpee");
        values.put("exercise_fitness_activities", "AEROBICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 6);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "calf_raise_s55_r42.gif");
        values.put("exercise_image_1_name", "calf_raise_1601");
        values.put("exercise_image_2_name", "calf_raise_1625");
        values.put("exercise_animation_name", "calf_raise");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 7);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "chair_dip_s55_r42.gif");
        values.put("exercise_image_1_name", "chair_dip_0515");
        values.put("exercise_image_2_name", "chair_dip_0501");
        values.put("exercise_animation_name", "chair_dip");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 8);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "chair_step_up_s55_r83.gif");
        values.put("exercise_image_1_name", "chair_step_up_4401");
        values.put("exercise_image_2_name", "chair_step_up_4425");
        values.put("exercise_animation_name", "chair_step_up");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 9);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "chest_press_s55_r83.gif");
        values.put("exercise_image_1_name", "chest_press_3131");
        values.put("exercise_image_2_name", "chest_press_3101");
        values.put("exercise_animation_name", "chest_press");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 10);
        values.put("exercise_category_id", 6);
        values.put("exercise_url", "criss_cross_jack_s55_r42.gif");
        values.put("exercise_image_1_name", "criss_cross_jack_5501");
        values.put("exercise_image_2_name", "criss_cross_jack_5513");
        values.put("exercise_animation_name", "criss_cross_jack");
        values.put("exercise_fitness_activities", "AEROBICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 11);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "elevated_pike_push_up_s55_r83.gif");
        values.put("exercise_image_1_name", "elevated_pike_push_up_3725");
        values.put("exercise_image_2_name", "elevated_pike_push_up_3701");
        values.put("exercise_animation_name", "elevated_pike_push_up");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 12);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "forward_lunge_s55_r83.gif");
        values.put("exercise_image_1_name", "forward_lunge_0901");
        values.put("exercise_image_2_name", "forward_lunge_0925");
        values.put("exercise_animation_name", "forward_lunge");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 13);
        values.put("exercise_category_id", 7);
        values.put("exercise_url", "high_kick_rear_kick_combo_s55_r42.gif");
        values.put("exercise_image_1_name", "high_kick_rear_kick_combo_5601");
        values.put("exercise_image_2_name", "high_kick_rear_kick_combo_5627");
        values.put("exercise_animation_name", "high_kick_rear_kick_combo");
        values.put("exercise_fitness_activities", "AEROBICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 14);
        values.put("exercise_category_id", 6);
        values.put("exercise_url", "high_knee_running_in_place_s55_r42.gif");
        values.put("exercise_image_1_name", "high_knee_running_in_place_4610");
        values.put("exercise_image_2_name", "high_knee_running_in_place_4601");
        values.put("exercise_animation_name", "high_knee_running_in_place");
        values.put("exercise_fitness_activities", "AEROBICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 15);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "hover_push_up_s55_r83.gif");
        values.put("exercise_image_1_name", "hover_push_up_6201");
        values.put("exercise_image_2_name", "hover_push_up_6231");
        values.put("exercise_animation_name", "hover_push_up");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 16);
        values.put("exercise_category_id", 6);
        values.put("exercise_url", "jumping_jack_s55_r42.gif");
        values.put("exercise_image_1_name", "jumping_jack_0211");
        values.put("exercise_image_2_name", "jumping_jack_0203");
        values.put("exercise_animation_name", "jumping_jack");
        values.put("exercise_fitness_activities", "AEROBICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 17);
        values.put("exercise_category_id", 1);
        values.put("exercise_url", "jumping_jack_squat_s55_r83.gif");
        values.put("exercise_image_1_name", "jumping_jack_squat_1369");
        values.put("exercise_image_2_name", "jumping_jack_squat_1361");
        values.put("exercise_animation_name", "jumping_jack_squat");
        values.put("exercise_fitness_activities", "AEROBICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 18);
        values.put("exercise_category_id", 6);
        values.put("exercise_url", "jumping_oblique_twist_s55_r42.gif");
        values.put("exercise_image_1_name", "jumping_oblique_twist_5301");
        values.put("exercise_image_2_name", "jumping_oblique_twist_5312");
        values.put("exercise_animation_name", "jumping_oblique_twist");
        values.put("exercise_fitness_activities", "AEROBICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 19);
        values.put("exercise_category_id", 7);
        values.put("exercise_url", "mountain_climber_s55_r42.gif");
        values.put("exercise_image_1_name", "mountain_climber_0311");
        values.put("exercise_image_2_name", "mountain_climber_0315");
        values.put("exercise_animation_name", "mountain_climber");
        values.put("exercise_fitness_activities", "AEROBICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 20);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "narrow_squat_kickback_s55_r83.gif");
        values.put("exercise_image_1_name", "narrow_squat_kickback_6001");
        values.put("exercise_image_2_name", "narrow_squat_kickback_6059");
        values.put("exercise_animation_name", "narrow_squat_kickback");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 21);
        values.put("exercise_category_id", 6);
        values.put("exercise_url", "pendulum_swing_s55_r42.gif");
        values.put("exercise_image_1_name", "pendulum_swing_5713");
        values.put("exercise_image_2_name", "pendulum_swing_5701");
        values.put("exercise_animation_name", "pendulum_swing");
        values.put("exercise_fitness_activities", "AEROBICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 22);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "pike_push_up_s55_r42.gif");
        values.put("exercise_image_1_name", "pike_push_up_2119");
        values.put("exercise_image_2_name", "pike_push_up_2101");
        values.put("exercise_animation_name", "pike_push_up");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 23);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "plank_s55_r42.gif");
        values.put("exercise_image_1_name", "plank_1001");
        values.put("exercise_image_2_name", "plank_1007");
        values.put("exercise_animation_name", "plank");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 24);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "push_up_s55_r42.gif");
        values.put("exercise_image_1_name", "push_up_0719");
        values.put("exercise_image_2_name", "push_up_0739");
        values.put("exercise_animation_name", "push_up");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 25);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "push_up_plank_switch_s55_r83.gif");
        values.put("exercise_image_1_name", "push_up_plank_switch_1525");
        values.put("exercise_image_2_name", "push_up_plank_switch_1557");
        values.put("exercise_animation_name", "push_up_plank_switch");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 26);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "push_up_rotation_s55_r83.gif");
        values.put("exercise_image_1_name", "push_up_rotation_4703");
        values.put("exercise_image_2_name", "push_up_rotation_4727");
        values.put("exercise_animation_name", "push_up_rotation");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 27);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "reaching_side_crunch_s55_r83.gif");
        values.put("exercise_image_1_name", "reaching_side_crunch_1801");
        values.put("exercise_image_2_name", "reaching_side_crunch_1819");
        values.put("exercise_animation_name", "reaching_side_crunch");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 28);
        values.put("exercise_category_id", 7);
        values.put("exercise_url", "reverse_plank_lift_dip_s55_r83.gif");
        values.put("exercise_image_1_name", "reverse_plank_lift_dip_2801");
        values.put("exercise_image_2_name", "reverse_plank_lift_dip_2897");
        values.put("exercise_animation_name", "reverse_plank_lift_dip");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 29);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "reverse_prone_fly_s55_r83.gif");
        values.put("exercise_image_1_name", "reverse_prone_fly_5801");
        values.put("exercise_image_2_name", "reverse_prone_fly_5859");
        values.put("exercise_animation_name", "reverse_prone_fly");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 30);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "rolling_side_plank_s55_r83.gif");
        values.put("exercise_image_1_name", "rolling_side_plank_2601");
        values.put("exercise_image_2_name", "rolling_side_plank_2627");
        values.put("exercise_animation_name", "rolling_side_plank");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 31);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "side_lunge_s55_r83.gif");
        values.put("exercise_image_1_name", "side_lunge_4101");
        values.put("exercise_image_2_name", "side_lunge_4147");
        values.put("exercise_animation_name", "side_lunge");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 32);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "side_plank_dip_left_s55_r42.gif");
        values.put("exercise_image_1_name", "side_plank_dip_left_1417");
        values.put("exercise_image_2_name", "side_plank_dip_left_1401");
        values.put("exercise_animation_name", "side_plank_dip_left");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        // Same file, image and animation names as id 32; the two rows differ only in exercise_id
        // and the flip flag. Workout 4 uses them back to back at sort orders 8 and 9.
        values.put("exercise_id", 33);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "side_plank_dip_left_s55_r42.gif");
        values.put("exercise_image_1_name", "side_plank_dip_left_1417");
        values.put("exercise_image_2_name", "side_plank_dip_left_1401");
        values.put("exercise_animation_name", "side_plank_dip_left");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 1);
        database.insert("exercise", null, values);

        values.put("exercise_id", 34);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "side_plank_left_s55_r42.gif");
        values.put("exercise_image_1_name", "side_plank_left_4901");
        values.put("exercise_image_2_name", "side_plank_left_4917");
        values.put("exercise_animation_name", "side_plank_left");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        // Pair of id 34, built the same way. Workout 8 ends with 34 and then 35, at sort orders 12
        // and 13.
        values.put("exercise_id", 35);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "side_plank_left_s55_r42.gif");
        values.put("exercise_image_1_name", "side_plank_left_4901");
        values.put("exercise_image_2_name", "side_plank_left_4917");
        values.put("exercise_animation_name", "side_plank_left");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 1);
        database.insert("exercise", null, values);

        values.put("exercise_id", 36);
        values.put("exercise_category_id", 7);
        values.put("exercise_url", "single_leg_deadlift_s55_r83.gif");
        values.put("exercise_image_1_name", "single_leg_deadlift_1701");
        values.put("exercise_image_2_name", "single_leg_deadlift_1735");
        values.put("exercise_animation_name", "single_leg_deadlift");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 37);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "sit_up_s55_r42.gif");
        values.put("exercise_image_1_name", "sit_up_5023");
        values.put("exercise_image_2_name", "sit_up_5001");
        values.put("exercise_animation_name", "sit_up");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 38);
        values.put("exercise_category_id", 6);
        values.put("exercise_url", "skater_jump_s55_r42.gif");
        values.put("exercise_image_1_name", "skater_jump_5405");
        values.put("exercise_image_2_name", "skater_jump_5423");
        values.put("exercise_animation_name", "skater_jump");
        values.put("exercise_fitness_activities", "AEROBICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 39);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "sliding_forearm_press_s55_r83.gif");
        values.put("exercise_image_1_name", "sliding_forearm_press_3001");
        values.put("exercise_image_2_name", "sliding_forearm_press_3031");
        values.put("exercise_animation_name", "sliding_forearm_press");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 40);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "spiderman_push_up_s55_r83.gif");
        values.put("exercise_image_1_name", "spiderman_push_up_3501");
        values.put("exercise_image_2_name", "spiderman_push_up_3525");
        values.put("exercise_animation_name", "spiderman_push_up");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 41);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "squat_s55_r42.gif");
        values.put("exercise_image_1_name", "squat_0021");
        values.put("exercise_image_2_name", "squat_0001");
        values.put("exercise_animation_name", "squat");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 42);
        values.put("exercise_category_id", 6);
        values.put("exercise_url", "squat_jump_s55_r42.gif");
        values.put("exercise_image_1_name", "squat_jump_4005");
        values.put("exercise_image_2_name", "squat_jump_4017");
        values.put("exercise_animation_name", "squat_jump");
        values.put("exercise_fitness_activities", "AEROBICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 43);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "standing_crunch_s55_r83.gif");
        values.put("exercise_image_1_name", "standing_crunch_0119");
        values.put("exercise_image_2_name", "standing_crunch_0143");
        values.put("exercise_animation_name", "standing_crunch");
        // Category and activity vary independently. This row shares category 4 with the crunches
        // and planks yet is AEROBICS. Id 66 at the end shares category 1 with the burpee (id 5)
        // yet is CALISTHENICS.
        values.put("exercise_fitness_activities", "AEROBICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 44);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "sumo_squat_s55_r42.gif");
        values.put("exercise_image_1_name", "sumo_squat_1101");
        values.put("exercise_image_2_name", "sumo_squat_1127");
        values.put("exercise_animation_name", "sumo_squat");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 45);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "superman_banana_s55_r83.gif");
        values.put("exercise_image_1_name", "superman_banana_3801");
        values.put("exercise_image_2_name", "superman_banana_3837");
        values.put("exercise_animation_name", "superman_banana");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 46);
        values.put("exercise_category_id", 6);
        values.put("exercise_url", "switch_jump_s55_r42.gif");
        values.put("exercise_image_1_name", "switch_jump_0803");
        values.put("exercise_image_2_name", "switch_jump_0809");
        values.put("exercise_animation_name", "switch_jump");
        values.put("exercise_fitness_activities", "AEROBICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 47);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "towel_pull_s55_r83.gif");
        values.put("exercise_image_1_name", "towel_pull_4301");
        values.put("exercise_image_2_name", "towel_pull_4321");
        values.put("exercise_animation_name", "towel_pull");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 48);
        values.put("exercise_category_id", 7);
        values.put("exercise_url", "tricep_dip_leg_raise_s55_r83.gif");
        values.put("exercise_image_1_name", "tricep_dip_leg_raise_2215");
        values.put("exercise_image_2_name", "tricep_dip_leg_raise_2339");
        values.put("exercise_animation_name", "tricep_dip_leg_raise");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 49);
        values.put("exercise_category_id", 7);
        values.put("exercise_url", "upward_dog_s55_r42.gif");
        values.put("exercise_image_1_name", "upward_dog_3601");
        values.put("exercise_image_2_name", "upward_dog_3617");
        values.put("exercise_animation_name", "upward_dog");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 50);
        values.put("exercise_category_id", 7);
        values.put("exercise_url", "walkdown_plank_slap_s55_r83.gif");
        values.put("exercise_image_1_name", "walkdown_plank_slap_2549");
        values.put("exercise_image_2_name", "walkdown_plank_slap_2445");
        values.put("exercise_animation_name", "walkdown_plank_slap");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 51);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "wall_push_up_s55_r83.gif");
        values.put("exercise_image_1_name", "wall_push_up_3201");
        values.put("exercise_image_2_name", "wall_push_up_3231");
        values.put("exercise_animation_name", "wall_push_up");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 52);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "wall_sit_s55_r83.gif");
        values.put("exercise_image_1_name", "wall_sit_0401");
        values.put("exercise_image_2_name", "wall_sit_0425");
        values.put("exercise_animation_name", "wall_sit");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        // Rows 1 to 52 run in alphabetical order of animation name; from here on, rows are simply
        // appended. A new exercise should take the next free id rather than a slot inside the
        // alphabetical run. Slotting it in would shift every later id and change what the workout
        // lists point at.
        values.put("exercise_id", 53);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "leg_raise_s55_r83.gif");
        values.put("exercise_image_1_name", "leg_raise_6301");
        values.put("exercise_image_2_name", "leg_raise_6355");
        values.put("exercise_animation_name", "leg_raise");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 54);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "outside_leg_raise_s55_r42.gif");
        values.put("exercise_image_1_name", "outside_leg_raise_6401");
        values.put("exercise_image_2_name", "outside_leg_raise_6430");
        values.put("exercise_animation_name", "outside_leg_raise");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        // The pairs 54/55, 56/57, 58/59, 60/61 and 62/63 all follow the id 32/33 pattern. Workout
        // 11 lists every one of these pairs with the two ids side by side. Workout 13 uses 60/61
        // and 54/55, and workout 16 uses 54/55.
        values.put("exercise_id", 55);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "outside_leg_raise_s55_r42.gif");
        values.put("exercise_image_1_name", "outside_leg_raise_6401");
        values.put("exercise_image_2_name", "outside_leg_raise_6430");
        values.put("exercise_animation_name", "outside_leg_raise");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 1);
        database.insert("exercise", null, values);

        values.put("exercise_id", 56);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "outside_leg_pulse_s55_r42.gif");
        values.put("exercise_image_1_name", "outside_leg_pulse_6501");
        values.put("exercise_image_2_name", "outside_leg_pulse_6524");
        values.put("exercise_animation_name", "outside_leg_pulse");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 57);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "outside_leg_pulse_s55_r42.gif");
        values.put("exercise_image_1_name", "outside_leg_pulse_6501");
        values.put("exercise_image_2_name", "outside_leg_pulse_6524");
        values.put("exercise_animation_name", "outside_leg_pulse");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 1);
        database.insert("exercise", null, values);

        values.put("exercise_id", 58);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "reverse_leg_raise_s55_r42.gif");
        values.put("exercise_image_1_name", "reverse_leg_raise_6601");
        values.put("exercise_image_2_name", "reverse_leg_raise_6630");
        values.put("exercise_animation_name", "reverse_leg_raise");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 59);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "reverse_leg_raise_s55_r42.gif");
        values.put("exercise_image_1_name", "reverse_leg_raise_6601");
        values.put("exercise_image_2_name", "reverse_leg_raise_6630");
        values.put("exercise_animation_name", "reverse_leg_raise");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 1);
        database.insert("exercise", null, values);

        values.put("exercise_id", 60);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "reverse_leg_pulse_s55_r42.gif");
        values.put("exercise_image_1_name", "reverse_leg_pulse_6701");
        values.put("exercise_image_2_name", "reverse_leg_pulse_6715");
        values.put("exercise_animation_name", "reverse_leg_pulse");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 61);
        values.put("exercise_category_id", 3);
        values.put("exercise_url", "reverse_leg_pulse_s55_r42.gif");
        values.put("exercise_image_1_name", "reverse_leg_pulse_6701");
        values.put("exercise_image_2_name", "reverse_leg_pulse_6715");
        values.put("exercise_animation_name", "reverse_leg_pulse");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 1);
        database.insert("exercise", null, values);

        values.put("exercise_id", 62);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "hip_lift_progression_s55_r42.gif");
        values.put("exercise_image_1_name", "hip_lift_progression_6801");
        values.put("exercise_image_2_name", "hip_lift_progression_6826");
        values.put("exercise_animation_name", "hip_lift_progression");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 63);
        values.put("exercise_category_id", 4);
        values.put("exercise_url", "hip_lift_progression_s55_r42.gif");
        values.put("exercise_image_1_name", "hip_lift_progression_6801");
        values.put("exercise_image_2_name", "hip_lift_progression_6826");
        values.put("exercise_animation_name", "hip_lift_progression");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 1);
        database.insert("exercise", null, values);

        values.put("exercise_id", 64);
        values.put("exercise_category_id", 7);
        values.put("exercise_url", "break_dancer_s55_r42.gif");
        values.put("exercise_image_1_name", "break_dancer_6901");
        values.put("exercise_image_2_name", "break_dancer_6931");
        values.put("exercise_animation_name", "break_dancer");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        values.put("exercise_id", 65);
        values.put("exercise_category_id", 2);
        values.put("exercise_url", "dive_bomber_push_up_s55_r42.gif");
        values.put("exercise_image_1_name", "dive_bomber_push_up_7001");
        values.put("exercise_image_2_name", "dive_bomber_push_up_7027");
        values.put("exercise_animation_name", "dive_bomber_push_up");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);

        // Highest id inserted here; it appears only in workout 14, at sort order 10. Every
        // exercise id named by the workout lists falls between 1 and 66, inside the range this
        // method writes.
        values.put("exercise_id", 66);
        values.put("exercise_category_id", 1);
        values.put("exercise_url", "reverse_burpee_s55_r42.gif");
        values.put("exercise_image_1_name", "reverse_burpee_7101");
        values.put("exercise_image_2_name", "reverse_burpee_7130");
        values.put("exercise_animation_name", "reverse_burpee");
        values.put("exercise_fitness_activities", "CALISTHENICS");
        values.put("exercise_flip_horizontal", 0);
        database.insert("exercise", null, values);
    }

    /**
     * Populates the my_plan table and the workout list of each plan
     */
    public void populateMyPlans(SQLiteDatabase database) {
        // values holds the my_plan row and is refilled for each of the five plans. Every plan
        // block sets the same eight keys to the same values except _id, so the plan rows differ
        // only in id. A key added to one block but not the others would leak into every later plan
        // through this shared object.
        ContentValues values = new ContentValues();

        //My 30 days plan
        values.put("_id", 1);
        // Both result counters start at 0, as does my_plan_days_rest, so every plan is written
        // with no progress recorded. my_plan_status 1 and my_plan_level 2 are the same for all
        // five plans.
        values.put("my_plan_result_times_completed", 0);
        values.put("my_plan_result_days_completed", 0);
        values.put("my_plan_status", 1);
        // 30 days times 3 workouts per day gives 90, which matches the 90 list rows each loop
        // below writes (i from 0 to 89). These two numbers and the loop bound are not tied
        // together in code. Changing one leaves the list length and the plan's settings out of
        // step.
        values.put("my_plan_days_total", 30);
        values.put("my_plan_days_rest", 0);
        values.put("my_plan_level", 2);
        values.put("my_plan_workouts_per_day", 3);
        // insert returns the new row's id, or -1 if the row was rejected. That return value, not
        // the literal _id, is what the list rows use as my_plan_id. If this insert failed, all 90
        // rows below would be written with my_plan_id -1.
        long id = database.insert("my_plan", null, values);

        // A separate object for the list rows. All three of its keys are overwritten on every
        // pass, so nothing from one row survives into the next.
        ContentValues plan1ListValues = new ContentValues();
        // i selects a slot and becomes sort order i + 1, so sort orders run from 1 to 90.
        // workoutID starts at -1 as a fallback, but in this plan every index from 0 to 89 has a
        // case, so the fallback is never stored.
        for(int i = 0; i <= 89; i++) {
            long workoutID = -1;
            // Indices divisible by 3 (0, 3, ..., 87) all map to workout 9. That puts workout 9 at
            // sort orders 1, 4, 7, ..., 88, the first slot of each run of three. The other 60
            // indices are spread across eleven workouts; e.g. i = 1 gives workout 8 at sort order
            // 2, and i = 2 gives workout 6 at sort order 3.
            switch(i) {
                case 0:
                case 3:
                case 6:
                case 9:
                case 12:
                case 15:
                case 18:
                case 21:
                case 24:
                case 27:
                case 30:
                case 33:
                case 36:
                case 39:
                case 42:
                case 45:
                case 48:
                case 51:
                case 54:
                case 57:
                case 60:
                case 63:
                case 66:
                case 69:
                case 72:
                case 75:
                case 78:
                case 81:
                case 84:
                case 87:
                    // Thirty indices share this one case, more than any other in plan 1. Moving
                    // one of them to another case would break the every-third-slot pattern that
                    // all five plans share.
                    workoutID = 9;
                    break;
                case 1:
                case 32:
                case 61:
                    workoutID = 8;
                    break;
                case 2:
                case 10:
                case 17:
                case 25:
                case 31:
                case 40:
                case 46:
                case 56:
                case 62:
                case 71:
                case 77:
                case 86:
                    // Apart from workout 9, workouts 6 and 4 are the most frequent in this plan,
                    // with twelve entries each. Workouts 2 and 12 have six; 3, 11 and 13 have
                    // four; and 1, 5, 8 and 10 have three.
                    workoutID = 6;
                    break;
                case 4:
                case 26:
                case 50:
                case 70:
                    workoutID = 3;
                    break;
                case 5:
                case 20:
                case 35:
                case 49:
                case 64:
                case 79:
                    workoutID = 2;
                    break;
                case 7:
                case 14:
                case 22:
                case 29:
                case 38:
                case 44:
                case 53:
                case 59:
                case 67:
                case 74:
                case 82:
                case 89:
                    workoutID = 4;
                    break;
                case 8:
                case 37:
                case 68:
                    workoutID = 5;
                    break;
                case 11:
                case 34:
                case 55:
                case 80:
                    workoutID = 13;
                    break;
                case 13:
                case 28:
                case 43:
                case 58:
                case 73:
                case 88:
                    workoutID = 12;
                    break;
                case 16:
                case 47:
                case 76:
                    workoutID = 1;
                    break;
                case 19:
                case 41:
                case 65:
                case 85:
                    workoutID = 11;
                    break;
                case 23:
                case 52:
                case 83:
                    workoutID = 10;
                    break;
            }

            // All 90 rows share the plan id from the insert above. For example, the last pass, i =
            // 89, writes workout 4 with sort order 90.
            plan1ListValues.put("my_plan_id", id);
            plan1ListValues.put("workout_id", workoutID);
            plan1ListValues.put("my_plan_workout_list_sort_order", i+1);
            // The returned row id is not checked. A rejected list row is skipped and the loop
            // continues, leaving a gap in the plan's sort orders.
            database.insert("my_plan_workout_list", null, plan1ListValues);
        }


        //My 30 days plan
        values.put("_id", 2);
        // Only _id changes from the plan 1 block; the other seven keys are put again with
        // identical values. values already holds them from plan 1, so dropping one of these lines
        // here would quietly keep plan 1's value rather than clear it.
        values.put("my_plan_result_times_completed", 0);
        values.put("my_plan_result_days_completed", 0);
        values.put("my_plan_status", 1);
        values.put("my_plan_days_total", 30);
        values.put("my_plan_days_rest", 0);
        values.put("my_plan_level", 2);
        values.put("my_plan_workouts_per_day", 3);
        // id now refers to plan 2, so the list rows below attach to it. Plan 1's list is already
        // complete, and nothing after this point uses plan 1's id.
        id = database.insert("my_plan", null, values);

        ContentValues plan2ListValues = new ContentValues();
        // Same 90-row shape as plan 1, with workout 9 at every multiple of 3, but the other slots
        // lean heavily on workout 6. It takes 36 of the 60 remaining indices; e.g. i = 2, 4 and 5
        // give workout 6 at sort orders 3, 5 and 6. Every index from 0 to 89 has a case, so the -1
        // default is never stored.
        for(int i = 0; i <= 89; i++) {
            long workoutID = -1;
            // Rarer targets in this plan: workout 5 only at i = 31 (sort order 32), and workout 10
            // only at i = 46 (sort order 47). Workouts 8, 3, 1, 11 and 13 appear twice each, 2 and
            // 12 three times, and 4 six times.
            switch(i) {
                case 0:
                case 3:
                case 6:
                case 9:
                case 12:
                case 15:
                case 18:
                case 21:
                case 24:
                case 27:
                case 30:
                case 33:
                case 36:
                case 39:
                case 42:
                case 45:
                case 48:
                case 51:
                case 54:
                case 57:
                case 60:
                case 63:
                case 66:
                case 69:
                case 72:
                case 75:
                case 78:
                case 81:
                case 84:
                case 87:
                    workoutID = 9;
                    break;
                case 1:
                case 61:
                    workoutID = 8;
                    break;
                case 2:
                case 4:
                case 5:
                case 8:
                case 11:
                case 14:
                case 17:
                case 19:
                case 20:
                case 23:
                case 26:
                case 29:
                case 32:
                case 34:
                case 35:
                case 38:
                case 41:
                case 44:
                case 47:
                case 49:
                case 50:
                case 53:
                case 56:
                case 59:
                case 62:
                case 64:
                case 65:
                case 68:
                case 71:
                case 74:
                case 77:
                case 79:
                case 80:
                case 83:
                case 86:
                case 89:
                    // This single case covers 36 indices, so in plan 2 workout 6 alone fills 40
                    // percent of the 90 slots.
                    workoutID = 6;
                    break;
                case 7:
                case 52:
                    workoutID = 3;
                    break;
                case 10:
                case 40:
                case 70:
                    workoutID = 2;
                    break;
                case 13:
                case 28:
                case 43:
                case 58:
                case 73:
                case 88:
                    workoutID = 4;
                    break;
                case 16:
                case 76:
                    workoutID = 1;
                    break;
                case 22:
                case 67:
                    workoutID = 11;
                    break;
                case 25:
                case 55:
                case 85:
                    workoutID = 12;
                    break;
                case 31:
                    workoutID = 5;
                    break;
                case 37:
                case 82:
                    workoutID = 13;
                    break;
                case 46:
                    workoutID = 10;
                    break;
            }

            // Same three keys as the plan 1 loop; only my_plan_id differs. For example, i = 31
            // writes workout 5 with sort order 32.
            plan2ListValues.put("my_plan_id", id);
            plan2ListValues.put("workout_id", workoutID);
            plan2ListValues.put("my_plan_workout_list_sort_order", i+1);
            database.insert("my_plan_workout_list", null, plan2ListValues);
        }

        //My 30 days plan
        values.put("_id", 3);
        values.put("my_plan_result_times_completed", 0);
        values.put("my_plan_result_days_completed", 0);
        values.put("my_plan_status", 1);
        values.put("my_plan_days_total", 30);
        values.put("my_plan_days_rest", 0);
        values.put("my_plan_level", 2);
        values.put("my_plan_workouts_per_day", 3);
        // id switches to plan 3. Every plan block repeats this insert-then-list sequence, and the
        // list loop has to come after the insert because it needs the returned id.
        id = database.insert("my_plan", null, values);

        ContentValues plan3ListValues = new ContentValues();
        // In this plan each index that is not a multiple of 3 shares its workout with its
        // neighbour. i = 1 and 2 both give workout 8, i = 4 and 5 both give 6, and so on up to 88
        // and 89, which both give 4. With workout 9 at each multiple of 3, every run of three sort
        // orders reads 9, X, X; e.g. sort orders 1 to 3 hold 9, 8, 8.
        for(int i = 0; i <= 89; i++) {
            long workoutID = -1;
            // Thirty pairs cover all 60 indices that are not multiples of 3, using eleven
            // workouts. Workouts 6 and 4 take six pairs each; 2 and 12 take three; 8, 3, 1, 11 and
            // 13 take two; and 5 and 10 take one pair each.
            switch(i) {
                case 0:
                case 3:
                case 6:
                case 9:
                case 12:
                case 15:
                case 18:
                case 21:
                case 24:
                case 27:
                case 30:
                case 33:
                case 36:
                case 39:
                case 42:
                case 45:
                case 48:
                case 51:
                case 54:
                case 57:
                case 60:
                case 63:
                case 66:
                case 69:
                case 72:
                case 75:
                case 78:
                case 81:
                case 84:
                case 87:
                    workoutID = 9;
                    break;
                case 1:
                case 2:
                case 61:
                case 62:
                    workoutID = 8;
                    break;
                case 4:
                case 5:
                case 19:
                case 20:
                case 34:
                case 35:
                case 49:
                case 50:
                case 64:
                case 65:
                case 79:
                case 80:
                    workoutID = 6;
                    break;
                case 7:
                case 8:
                case 52:
                case 53:
                    workoutID = 3;
                    break;
                case 10:
                case 11:
                case 40:
                case 41:
                case 70:
                case 71:
                    workoutID = 2;
                    break;
                case 13:
                case 14:
                case 28:
                case 29:
                case 43:
                case 44:
                case 58:
                case 59:
                case 73:
                case 74:
                case 88:
                case 89:
                    workoutID = 4;
                    break;
                case 16:
                case 17:
                case 76:
                case 77:
                    workoutID = 1;
                    break;
                case 22:
                case 23:
                case 67:
                case 68:
                    workoutID = 11;
                    break;
                case 25:
                case 26:
                case 55:
                case 56:
                case 85:
                case 86:
                    workoutID = 12;
                    break;
                case 31:
                case 32:
                    workoutID = 5;
                    break;
                case 37:
                case 38:
                case 82:
                case 83:
                    workoutID = 13;
                    break;
                case 46:
                case 47:
                    workoutID = 10;
                    break;
            }

            plan3ListValues.put("my_plan_id", id);
            plan3ListValues.put("workout_id", workoutID);
            plan3ListValues.put("my_plan_workout_list_sort_order", i+1);
            database.insert("my_plan_workout_list", null, plan3ListValues);
        }

        //My 30 days plan
        values.put("_id", 4);
        values.put("my_plan_result_times_completed", 0);
        values.put("my_plan_result_days_completed", 0);
        values.put("my_plan_status", 1);
        values.put("my_plan_days_total", 30);
        values.put("my_plan_days_rest", 0);
        values.put("my_plan_level", 2);
        values.put("my_plan_workouts_per_day", 3);
        id = database.insert("my_plan", null, values);

        ContentValues plan4ListValues = new ContentValues();
        // This plan uses only four workouts: 9 at the 30 multiples of 3, and 3, 11 and 13 spread
        // over the other 60 indices. For example, sort orders 1 to 3 hold 9, 3, 11, and sort
        // orders 4 to 6 hold 9, 13, 3.
        for(int i = 0; i <= 89; i++) {
            long workoutID = -1;
            // Each of workouts 3, 11 and 13 covers exactly 20 of the 60 indices that are not
            // multiples of 3. Every index from 0 to 89 is matched, so the -1 default is never
            // written.
            switch(i) {
                case 0:
                case 3:
                case 6:
                case 9:
                case 12:
                case 15:
                case 18:
                case 21:
                case 24:
                case 27:
                case 30:
                case 33:
                case 36:
                case 39:
                case 42:
                case 45:
                case 48:
                case 51:
                case 54:
                case 57:
                case 60:
                case 63:
                case 66:
                case 69:
                case 72:
                case 75:
                case 78:
                case 81:
                case 84:
                case 87:
                    workoutID = 9;
                    break;
                case 1:
                case 5:
                case 10:
                case 11:
                case 22:
                case 26:
                case 34:
                case 35:
                case 37:
                case 41:
                case 46:
                case 47:
                case 58:
                case 62:
                case 70:
                case 71:
                case 73:
                case 77:
                case 85:
                case 89:
                    workoutID = 3;
                    break;
                case 2:
                case 7:
                case 13:
                case 14:
                case 20:
                case 25:
                case 31:
                case 32:
                case 38:
                case 43:
                case 49:
                case 50:
                case 56:
                case 61:
                case 67:
                case 68:
                case 74:
                case 79:
                case 83:
                case 88:
                    workoutID = 11;
                    break;
                case 4:
                case 8:
                case 16:
                case 17:
                case 19:
                case 23:
                case 28:
                case 29:
                case 40:
                case 44:
                case 52:
                case 53:
                case 55:
                case 59:
                case 64:
                case 65:
                case 76:
                case 80:
                case 82:
                case 86:
                    workoutID = 13;
                    break;
            }

            // Same row layout as the other plans; e.g. i = 4 writes workout 13 with sort order 5.
            plan4ListValues.put("my_plan_id", id);
            plan4ListValues.put("workout_id", workoutID);
            plan4ListValues.put("my_plan_workout_list_sort_order", i+1);
            database.insert("my_plan_workout_list", null, plan4ListValues);
        }

        //My 30 days plan
        values.put("_id", 5);
        values.put("my_plan_result_times_completed", 0);
        values.put("my_plan_result_days_completed", 0);
        values.put("my_plan_status", 1);
        values.put("my_plan_days_total", 30);
        values.put("my_plan_days_rest", 0);
        values.put("my_plan_level", 2);
        values.put("my_plan_workouts_per_day", 3);
        id = database.insert("my_plan", null, values);

        ContentValues plan5ListValues = new ContentValues();
        // The only plan that names workouts 14, 15 and 16, four times each. It also draws on
        // eleven of workouts 1 to 13, giving it the widest spread of the five plans. Workout 4 is
        // the most frequent after 9, with ten entries. Every index from 0 to 89 still has a case.
        for(int i = 0; i <= 89; i++) {
            long workoutID = -1;
            // Workout 9 keeps every multiple of 3, as in the other plans. Among the rest, workouts
            // 6 and 8 get five entries each, and workouts 11 and 13 get only two and three. For
            // example, i = 1 writes workout 6 at sort order 2, and i = 2 writes workout 8 at sort
            // order 3.
            switch(i) {
                case 0:
                case 3:
                case 6:
                case 9:
                case 12:
                case 15:
                case 18:
                case 21:
                case 24:
                case 27:
                case 30:
                case 33:
                case 36:
                case 39:
                case 42:
                case 45:
                case 48:
                case 51:
                case 54:
                case 57:
                case 60:
                case 63:
                case 66:
                case 69:
                case 72:
                case 75:
                case 78:
                case 81:
                case 84:
                case 87:
                    workoutID = 9;
                    break;
                case 1:
                case 23:
                case 46:
                case 73:
                case 86:
                    workoutID = 6;
                    break;
                case 2:
                case 28:
                case 43:
                case 64:
                case 85:
                    workoutID = 8;
                    break;
                case 4:
                case 37:
                case 67:
                    workoutID = 3;
                    break;
                case 5:
                case 25:
                case 49:
                case 71:
                    workoutID = 2;
                    break;
                case 7:
                case 31:
                case 50:
                case 68:
                    workoutID = 5;
                    break;
                case 8:
                case 16:
                case 26:
                case 34:
                case 44:
                case 52:
                case 62:
                case 70:
                case 80:
                case 88:
                    workoutID = 4;
                    break;
                case 10:
                case 29:
                case 56:
                case 79:
                    // Workout 14 appears only in plan 5, at sort orders 11, 30, 57 and 80.
                    workoutID = 14;
                    break;
                case 11:
                case 32:
                case 53:
                case 74:
                    workoutID = 1;
                    break;
                case 13:
                case 35:
                case 65:
                case 89:
                    // Workout 16 also appears only in this plan. i = 13, 35, 65 and 89 give sort
                    // orders 14, 36, 66 and 90, so it fills the final slot of the plan.
                    workoutID = 16;
                    break;
                case 14:
                case 47:
                case 77:
                    workoutID = 13;
                    break;
                case 17:
                case 38:
                case 58:
                case 82:
                    workoutID = 12;
                    break;
                case 19:
                case 55:
                    workoutID = 11;
                    break;
                case 20:
                case 40:
                case 59:
                case 76:
                    // Workout 15 sits at i = 20, 40, 59 and 76, which are sort orders 21, 41, 60
                    // and 77.
                    workoutID = 15;
                    break;
                case 22:
                case 41:
                case 61:
                case 83:
                    workoutID = 10;
                    break;
            }

            // Last list of the method. After this loop all five plans and their 450 list rows have
            // been written, provided no insert was rejected.
            plan5ListValues.put("my_plan_id", id);
            plan5ListValues.put("workout_id", workoutID);
            plan5ListValues.put("my_plan_workout_list_sort_order", i+1);
            database.insert("my_plan_workout_list", null, plan5ListValues);
        }
    }

    /**
     * Populates the my_workout table, the exercise list of each workout and the empty custom workouts
     */
    public void populateMyWorkouts(SQLiteDatabase database) {
        // values is reused for every my_workout row, including the 84 empty workouts at the end.
        // Rows 1 to 16 set only _id, duration and rest, so they carry no name or description. The
        // final loop is the first place those two keys are put, and it has to stay last; once put,
        // they would leak into any later row that does not overwrite them.
        ContentValues values = new ContentValues();


         {
            // Each workout sits in its own brace block, so id and values1 can be declared again in
            // the next block without clashing.
            values.put("_id", 1);
             // Every workout gets a rest of 10 and a duration of 30, except workout 12, which has
             // 40. Both keys are put again in every block, so each workout states its own values
             // instead of relying on what the previous block left in values.
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            // The row id returned by insert becomes my_workout_id for this workout's exercise
            // rows. If the insert were rejected, it would be -1, and the twelve rows below would
            // carry -1 instead.
            long id = database.insert("my_workout", null, values);

            // A fresh object per workout. Its three keys are all rewritten on every pass, so each
            // list row is complete on its own.
            ContentValues values1 = new ContentValues();
            // The loop bound fixes the list length: 0 to 11 gives twelve exercises at sort orders
            // 1 to 12. Bound and switch must match, because an index with no case keeps exerciseID
            // at -1 and still gets inserted. Here cases 0 to 11 are all present.
            for(int i = 0; i <= 11; i++) {
                long exerciseID = -1;
                // Maps the index to an exercise id. For example, i = 0 writes exercise 17 at sort
                // order 1, and i = 11 writes exercise 45 at sort order 12. Changing a case here
                // affects only this workout's list.
                switch(i) {
                    case 0:
                        exerciseID = 17;
                        break;
                    case 1:
                        exerciseID = 52;
                        break;
                    case 2:
                        exerciseID = 40;
                        break;
                    case 3:
                        exerciseID = 3;
                        break;
                    case 4:
                        exerciseID = 42;
                        break;
                    case 5:
                        exerciseID = 31;
                        break;
                    case 6:
                        exerciseID = 7;
                        break;
                    case 7:
                        exerciseID = 23;
                        break;
                    case 8:
                        exerciseID = 5;
                        break;
                    case 9:
                        exerciseID = 44;
                        break;
                    case 10:
                        exerciseID = 25;
                        break;
                    case 11:
                        exerciseID = 45;
                        break;
                }

                // my_workout_id is the id returned above, not the literal 1, so the list follows
                // whatever row the insert actually created.
                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                // Sort order starts at 1, not 0, matching the plan lists in populateMyPlans.
                values1.put("my_workout_exercise_list_sort_order", i+1);

                // The result is not checked. A rejected row is skipped, and the remaining
                // exercises are still written.
                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            values.put("_id", 2);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // Every one of this workout's twelve exercises has exercise_category_id 2. Eight of
            // them (24, 7, 15, 9, 11, 40, 25, 26) reappear in workout 12, which is also made up
            // entirely of category 2 exercises.
            for(int i = 0; i <= 11; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 24;
                        break;
                    case 1:
                        exerciseID = 2;
                        break;
                    case 2:
                        exerciseID = 7;
                        break;
                    case 3:
                        exerciseID = 11;
                        break;
                    case 4:
                        exerciseID = 29;
                        break;
                    case 5:
                        exerciseID = 40;
                        break;
                    case 6:
                        exerciseID = 9;
                        break;
                    case 7:
                        exerciseID = 15;
                        break;
                    case 8:
                        exerciseID = 4;
                        break;
                    case 9:
                        exerciseID = 26;
                        break;
                    case 10:
                        exerciseID = 47;
                        break;
                    case 11:
                        exerciseID = 25;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            values.put("_id", 3);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // Twelve entries, starting with exercise 38 at sort order 1. Unlike workout 2, the
            // categories here are mixed, covering 1, 3, 6 and 7.
            for(int i = 0; i <= 11; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 38;
                        break;
                    case 1:
                        exerciseID = 41;
                        break;
                    case 2:
                        exerciseID = 52;
                        break;
                    case 3:
                        exerciseID = 13;
                        break;
                    case 4:
                        exerciseID = 42;
                        break;
                    case 5:
                        exerciseID = 6;
                        break;
                    case 6:
                        exerciseID = 20;
                        break;
                    case 7:
                        exerciseID = 36;
                        break;
                    case 8:
                        exerciseID = 17;
                        break;
                    case 9:
                        exerciseID = 31;
                        break;
                    case 10:
                        exerciseID = 12;
                        break;
                    case 11:
                        exerciseID = 44;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            values.put("_id", 4);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // Ten of these twelve exercises have category 4. The pair 32 and 33 sits at sort
            // orders 8 and 9. The list ends with exercise 23, which workouts 1, 8, 10, 15 and 16
            // also include.
            for(int i = 0; i <= 11; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 43;
                        break;
                    case 1:
                        exerciseID = 13;
                        break;
                    case 2:
                        exerciseID = 19;
                        break;
                    case 3:
                        exerciseID = 1;
                        break;
                    case 4:
                        exerciseID = 45;
                        break;
                    case 5:
                        exerciseID = 30;
                        break;
                    case 6:
                        exerciseID = 3;
                        break;
                    case 7:
                        exerciseID = 32;
                        break;
                    case 8:
                        exerciseID = 33;
                        break;
                    case 9:
                        exerciseID = 37;
                        break;
                    case 10:
                        exerciseID = 27;
                        break;
                    case 11:
                        exerciseID = 23;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            values.put("_id", 5);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // Twelve entries. Exercise 48 appears in no other workout list, and this list ends
            // with 44, 40 and 45 at sort orders 10 to 12.
            for(int i = 0; i <= 11; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 5;
                        break;
                    case 1:
                        exerciseID = 31;
                        break;
                    case 2:
                        exerciseID = 7;
                        break;
                    case 3:
                        exerciseID = 50;
                        break;
                    case 4:
                        exerciseID = 38;
                        break;
                    case 5:
                        exerciseID = 52;
                        break;
                    case 6:
                        exerciseID = 24;
                        break;
                    case 7:
                        exerciseID = 48;
                        break;
                    case 8:
                        exerciseID = 17;
                        break;
                    case 9:
                        exerciseID = 44;
                        break;
                    case 10:
                        exerciseID = 40;
                        break;
                    case 11:
                        exerciseID = 45;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }


         {
            values.put("_id", 6);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // Eleven of these twelve exercises are AEROBICS rows; the exception is exercise 50 at
            // sort order 11.
            for(int i = 0; i <= 11; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 14;
                        break;
                    case 1:
                        exerciseID = 38;
                        break;
                    case 2:
                        exerciseID = 10;
                        break;
                    case 3:
                        exerciseID = 19;
                        break;
                    case 4:
                        exerciseID = 18;
                        break;
                    case 5:
                        exerciseID = 17;
                        break;
                    case 6:
                        exerciseID = 5;
                        break;
                    case 7:
                        exerciseID = 13;
                        break;
                    case 8:
                        exerciseID = 21;
                        break;
                    case 9:
                        exerciseID = 42;
                        break;
                    case 10:
                        exerciseID = 50;
                        break;
                    case 11:
                        exerciseID = 16;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            // Workout 7 starts without any exercise
            values.put("_id", 7);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            // The insert result is not kept because no exercise rows are written for this workout.
            // None of the five plan lists in populateMyPlans names id 7 either.
            database.insert("my_workout", null, values);
        }

         {
            values.put("_id", 8);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // 0 to 12 gives thirteen entries, one more than workouts 1 to 6. The last two entries,
            // 34 and 35, are a flip pair from populateExercises.
            for(int i = 0; i <= 12; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 16;
                        break;
                    case 1:
                        exerciseID = 52;
                        break;
                    case 2:
                        exerciseID = 24;
                        break;
                    case 3:
                        exerciseID = 1;
                        break;
                    case 4:
                        exerciseID = 8;
                        break;
                    case 5:
                        exerciseID = 41;
                        break;
                    case 6:
                        exerciseID = 7;
                        break;
                    case 7:
                        exerciseID = 23;
                        break;
                    case 8:
                        exerciseID = 14;
                        break;
                    case 9:
                        exerciseID = 12;
                        break;
                    case 10:
                        exerciseID = 26;
                        break;
                    case 11:
                        exerciseID = 34;
                        break;
                    case 12:
                        exerciseID = 35;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            values.put("_id", 9);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // 0 to 9 gives ten entries, the shortest list among the workouts that have exercises.
            // For example, i = 9 writes exercise 14 at sort order 10.
            for(int i = 0; i <= 9; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 46;
                        break;
                    case 1:
                        exerciseID = 16;
                        break;
                    case 2:
                        exerciseID = 2;
                        break;
                    case 3:
                        exerciseID = 43;
                        break;
                    case 4:
                        exerciseID = 18;
                        break;
                    case 5:
                        exerciseID = 21;
                        break;
                    case 6:
                        exerciseID = 19;
                        break;
                    case 7:
                        exerciseID = 10;
                        break;
                    case 8:
                        exerciseID = 49;
                        break;
                    case 9:
                        exerciseID = 14;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            values.put("_id", 10);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // 0 to 15 gives sixteen entries at sort orders 1 to 16. That is the longest list
            // length used here, shared with workouts 15 and 16.
            for(int i = 0; i <= 15; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 18;
                        break;
                    case 1:
                        exerciseID = 20;
                        break;
                    case 2:
                        exerciseID = 2;
                        break;
                    case 3:
                        exerciseID = 23;
                        break;
                    case 4:
                        exerciseID = 17;
                        break;
                    case 5:
                        exerciseID = 14;
                        break;
                    case 6:
                        exerciseID = 31;
                        break;
                    case 7:
                        exerciseID = 12;
                        break;
                    case 8:
                        exerciseID = 24;
                        break;
                    case 9:
                        exerciseID = 7;
                        break;
                    case 10:
                        exerciseID = 1;
                        break;
                    case 11:
                        exerciseID = 45;
                        break;
                    case 12:
                        exerciseID = 38;
                        break;
                    case 13:
                        exerciseID = 42;
                        break;
                    case 14:
                        exerciseID = 5;
                        break;
                    case 15:
                        exerciseID = 3;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            values.put("_id", 11);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // Fourteen entries, built mostly from flip pairs placed side by side. The pairs 54/55,
            // 58/59, 62/63, 56/57 and 60/61 take ten of the fourteen slots.
            for(int i = 0; i <= 13; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 54;
                        break;
                    case 1:
                        exerciseID = 55;
                        break;
                    case 2:
                        exerciseID = 58;
                        break;
                    case 3:
                        exerciseID = 59;
                        break;
                    case 4:
                        exerciseID = 12;
                        break;
                    case 5:
                        exerciseID = 13;
                        break;
                    case 6:
                        exerciseID = 62;
                        break;
                    case 7:
                        exerciseID = 63;
                        break;
                    case 8:
                        exerciseID = 36;
                        break;
                    case 9:
                        exerciseID = 56;
                        break;
                    case 10:
                        exerciseID = 57;
                        break;
                    case 11:
                        exerciseID = 60;
                        break;
                    case 12:
                        exerciseID = 61;
                        break;
                    case 13:
                        exerciseID = 20;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            values.put("_id", 12);
             // The only workout whose duration is 40 rather than 30. Because values is shared, the
             // next block has to put the duration again to return to 30, and it does.
             values.put("my_workout_duration", 40);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // Twelve entries, every one of them a category 2 exercise. Exercise 65 appears here,
            // at sort order 6, and in no other list.
            for(int i = 0; i <= 11; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 24;
                        break;
                    case 1:
                        exerciseID = 7;
                        break;
                    case 2:
                        exerciseID = 15;
                        break;
                    case 3:
                        exerciseID = 22;
                        break;
                    case 4:
                        exerciseID = 9;
                        break;
                    case 5:
                        exerciseID = 65;
                        break;
                    case 6:
                        exerciseID = 11;
                        break;
                    case 7:
                        exerciseID = 39;
                        break;
                    case 8:
                        exerciseID = 40;
                        break;
                    case 9:
                        exerciseID = 51;
                        break;
                    case 10:
                        exerciseID = 25;
                        break;
                    case 11:
                        exerciseID = 26;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            values.put("_id", 13);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // Fourteen entries, including the pair 60/61 at sort orders 4 and 5 and the pair 54/55
            // at sort orders 9 and 10.
            for(int i = 0; i <= 13; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 20;
                        break;
                    case 1:
                        exerciseID = 31;
                        break;
                    case 2:
                        exerciseID = 41;
                        break;
                    case 3:
                        exerciseID = 60;
                        break;
                    case 4:
                        exerciseID = 61;
                        break;
                    case 5:
                        exerciseID = 13;
                        break;
                    case 6:
                        exerciseID = 52;
                        break;
                    case 7:
                        exerciseID = 42;
                        break;
                    case 8:
                        exerciseID = 54;
                        break;
                    case 9:
                        exerciseID = 55;
                        break;
                    case 10:
                        exerciseID = 36;
                        break;
                    case 11:
                        exerciseID = 12;
                        break;
                    case 12:
                        exerciseID = 8;
                        break;
                    case 13:
                        exerciseID = 38;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            values.put("_id", 14);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // Thirteen entries. Exercise 66 at sort order 10 is its only use in any list.
            for(int i = 0; i <= 12; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 16;
                        break;
                    case 1:
                        exerciseID = 50;
                        break;
                    case 2:
                        exerciseID = 42;
                        break;
                    case 3:
                        exerciseID = 21;
                        break;
                    case 4:
                        exerciseID = 13;
                        break;
                    case 5:
                        exerciseID = 5;
                        break;
                    case 6:
                        exerciseID = 17;
                        break;
                    case 7:
                        exerciseID = 18;
                        break;
                    case 8:
                        exerciseID = 19;
                        break;
                    case 9:
                        exerciseID = 66;
                        break;
                    case 10:
                        exerciseID = 10;
                        break;
                    case 11:
                        exerciseID = 38;
                        break;
                    case 12:
                        exerciseID = 14;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            values.put("_id", 15);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // Sixteen entries, ending with exercise 23 at sort order 16, after exercises 44 and 2
            // at sort orders 14 and 15.
            for(int i = 0; i <= 15; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 38;
                        break;
                    case 1:
                        exerciseID = 42;
                        break;
                    case 2:
                        exerciseID = 5;
                        break;
                    case 3:
                        exerciseID = 27;
                        break;
                    case 4:
                        exerciseID = 18;
                        break;
                    case 5:
                        exerciseID = 17;
                        break;
                    case 6:
                        exerciseID = 12;
                        break;
                    case 7:
                        exerciseID = 31;
                        break;
                    case 8:
                        exerciseID = 7;
                        break;
                    case 9:
                        exerciseID = 24;
                        break;
                    case 10:
                        exerciseID = 45;
                        break;
                    case 11:
                        exerciseID = 1;
                        break;
                    case 12:
                        exerciseID = 14;
                        break;
                    case 13:
                        exerciseID = 44;
                        break;
                    case 14:
                        exerciseID = 2;
                        break;
                    case 15:
                        exerciseID = 23;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            values.put("_id", 16);
             values.put("my_workout_duration", 30);
             values.put("my_workout_rest", 10);
            long id = database.insert("my_workout", null, values);

            ContentValues values1 = new ContentValues();
            // Sixteen entries, the last workout with a fixed list. Exercises 54 and 55 sit at sort
            // orders 10 and 11.
            for(int i = 0; i <= 15; i++) {
                long exerciseID = -1;
                switch(i) {
                    case 0:
                        exerciseID = 21;
                        break;
                    case 1:
                        exerciseID = 41;
                        break;
                    case 2:
                        exerciseID = 2;
                        break;
                    case 3:
                        exerciseID = 1;
                        break;
                    case 4:
                        exerciseID = 16;
                        break;
                    case 5:
                        exerciseID = 6;
                        break;
                    case 6:
                        exerciseID = 24;
                        break;
                    case 7:
                        exerciseID = 3;
                        break;
                    case 8:
                        exerciseID = 31;
                        break;
                    case 9:
                        exerciseID = 54;
                        break;
                    case 10:
                        exerciseID = 55;
                        break;
                    case 11:
                        exerciseID = 49;
                        break;
                    case 12:
                        exerciseID = 36;
                        break;
                    case 13:
                        // Exercise 41 is listed a second time here, at sort order 14, after its
                        // first entry at sort order 2. The two rows differ only in sort order.
                        exerciseID = 41;
                        break;
                    case 14:
                        exerciseID = 45;
                        break;
                    case 15:
                        exerciseID = 23;
                        break;
                }

                values1.put("my_workout_id", id);
                values1.put("exercise_id", exerciseID);
                values1.put("my_workout_exercise_list_sort_order", i+1);

                database.insert("my_workout_exercise_list", null, values1);
            }
        }

         {
            // Writes 84 empty workouts with ids 17 to 100 inclusive and no exercise list. These
            // and workout 7 are the only workouts that start with no exercises.
            for(int i = 17; i <= 100; i++) {
                // _id follows the loop counter, so the numbering continues straight after workout
                // 16 with no gap.
                values.put("_id", i);
                // %03d pads the number to three digits, so i = 17 gives Empty017 and i = 100 gives
                // Empty100. Locale.US keeps the digits ASCII on devices whose default locale
                // formats numbers with other digit characters.
                values.put("my_workout_name", "Empty" + String.format(Locale.US, "%03d", i));
                values.put("my_workout_description", "Empty");
                // Duration and rest are put again even though workout 16 already left 30 and 10 in
                // values. This keeps these rows correct whatever the block before them set.
                values.put("my_workout_duration", 30);
                values.put("my_workout_rest", 10);
                // The returned id is unused, since no list rows are written for these workouts.
                database.insert("my_workout", null, values);
            }
        }
    }

    /**
     * Reads the file that getSettingsFile names and parses its whole content as one JSON object.
     * It returns null when the file is absent, and also when anything in the try block throws: a
     * null context, an unreadable file, or text that is not a JSON object. Failures are logged
     * first, but callers cannot tell the cases apart from the return value alone. Nothing is kept
     * in memory, so each call reads the file again.
     */
    public JSONObject loadCachedSettings() {
        // The isLoggable check skips the call unless debug logging is enabled for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }

        // Starts as null so that the exception path, which never assigns it, returns null.
        JSONObject cachedSettings = null;
        // Declared outside the try so the finally block can reach it. It stays null when the file
        // does not exist.
        FileInputStream stream = null;
        try {
            // getSettingsFile may create its directory as a side effect, so this method leaves
            // that directory in place even when no settings file is found.
            final File settingsFile = this.getSettingsFile();
            // Checking first keeps the ordinary no-file case out of the error log. A file removed
            // between this check and the open below still throws, and ends up in the catch.
            if(settingsFile.exists()) {
                stream = new FileInputStream(settingsFile);
                // The whole file is read into one string and parsed as a single JSON object. Text
                // that is not one object, such as an empty file or a top-level array, makes the
                // JSONObject constructor throw JSONException, so the method returns null.
                cachedSettings = new JSONObject(StreamUtils.streamToString(stream));
            }
            else {
                // The message is written only when verbose logging is enabled for the tag. A
                // missing file is reported at that level, not as an error.
                if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                    Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                }
                cachedSettings = null;
            }
        } catch (Exception e) {
            // Any failure in the try block lands here, including a NullPointerException from a
            // null context in getSettingsFile. The error is logged at error level with no
            // loggability check. cachedSettings keeps its prior value, which is null on every path
            // that throws.
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
        } finally {
            // The finally block runs on success, on the no-file branch and after an exception, so
            // an opened stream is passed for closing on every path. On the no-file branch, stream
            // is still null when passed.
            StreamUtils.closeOrLog(stream, "Error while closing settings cache file.");
        }
        return cachedSettings;
    }

    /**
     * Gets a file to use for caching settings data.
     *
     * @return The settings file inside the cache directory, or relative to the current directory if that directory could not be created
     */
    public File getSettingsFile() {
        // getFilesDir returns the app's private internal files directory. A null context field
        // makes this line throw.
        File fileDir = this.context.getFilesDir();
        final File settingsCacheDir = new File(fileDir, ".com.google.firebase.crashlytics");
        // The || short-circuits, so mkdirs runs only when the directory is absent. mkdirs also
        // creates any missing parent directories and returns false if it cannot.
        final boolean cacheDirExists = settingsCacheDir.exists() || settingsCacheDir.mkdirs();

        // If the directory could neither be found nor created, fileDir becomes null. File(File,
        // String) with a null parent treats the name as a path on its own. The warning is logged
        // with a null throwable, so only the message appears.
        if (!cacheDirExists) {
            Log.w("FirebaseCrashlytics", "Couldn't create file", null);
            fileDir = null;
        } else {
            fileDir = settingsCacheDir;
        }
        // The returned File is only a path; the file itself is not created here. That is why
        // loadCachedSettings checks exists() before opening it.
        return new File(fileDir, "com.crashlytics.settings.json");
    }
}
