/*
 * Handles a click on a workout card by writing the chosen workout id and pro flag into static
 * MainActivity fields and then picking one path by id. Most paths set a pending action or pending
 * workout data and then click a trigger view held by MainActivity. Other paths show a dialog,
 * first insert a new custom workout row, or show a subscription snackbar instead. Any exception
 * raised on the way is logged, not rethrown.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.workout.ExceptionLogger;

/** A {@link View.OnClickListener} that selects a workout entry: it opens it, creates a new custom workout, or prompts for a subscription. */
public class MyWorkoutClickListener implements View.OnClickListener {
	/** The adapter to trigger the listener from. */
	public final MyWorkoutAdapter adapter;

	/** The workout id to select. */
	public final int workoutId;

	/** Whether the pro mode is enabled. True indicates PRO. */
	public final boolean proUnlocked;

	@Override public void onClick (View view) {
		MainActivity.MainPagesHost.WorkoutsFragment.WorkoutItemListener handler =
				(MainActivity.MainPagesHost.WorkoutsFragment.WorkoutItemListener) adapter.listener;
		// The selection fields are assigned after this call, so they hold this entry's id and pro
		// flag when the trigger click runs.
		MainActivity.prepareWorkoutSelection();
		MainActivity.selectedWorkoutId = workoutId;
		MainActivity.selectedProUnlocked = proUnlocked;
		SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(handler.fragment.getActivity());
		try {
			// Clicks on any other view only update the selection fields; nothing is opened.
			if (view.getId() == R.id.cardView_FragmentMainPageWorkoutsItem) {
				int workoutId = MainActivity.selectedWorkoutId;
				View trigger;
				// Ids 1–6 and 8–16 share one path, 7 has its own, and every other id, including
				// -1, falls to the default branch. For example, id 9 first runs the special
				// workout setup and then uses pending action 800.
				switch (workoutId) {
					case 1:
					case 2:
					case 3:
					case 4:
					case 5:
					case 6:
					case 8:
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
					case 14:
					case 15:
					case 16:
						if (workoutId == 9) {
							MainActivity.prepareSpecialWorkout();
							MainActivity.applySpecialWorkout(handler.fragment.getActivity());
						}
						MainActivity.pendingAction = 800;
						trigger = MainActivity.actionTrigger;
						break;
					case 7:
						// When a dialog is needed, the method returns before any trigger is
						// clicked.
						if (MainActivity.needsDialog(handler.fragment.getActivity(), MainActivity.specialWorkoutData)) {
							MainActivity.showDialog(handler.fragment.getActivity(), 802);
							return;
						}
						MainActivity.pendingWorkoutData = null;
						MainActivity.pendingWorkoutData = MainActivity.specialWorkoutData;
						trigger = MainActivity.secondaryActionTrigger;
						break;
					default:
						{
							if (proUnlocked) {
								// -1 stands for a new custom workout, which is created first
								if (workoutId == -1) {
									// The defaults "30" and "10" apply when the preference is
									// absent. A non-numeric value throws in parseInt, which is
									// caught and logged below, and no row is inserted.
									int exerciseDuration = Integer.parseInt(defaultSharedPreferences.getString("pref_workout_exercise",
											"30"));
									int restDuration = Integer.parseInt(defaultSharedPreferences.getString("pref_workout_rest",
											"10"));
									ContentValues values = new ContentValues();
									values.put("my_workout_name", "");
									values.put("my_workout_description", "");
									values.put("my_workout_duration", Integer.valueOf(exerciseDuration));
									values.put("my_workout_rest", Integer.valueOf(restDuration));
									// The returned long id passes through a String to become an
									// int, so 42L becomes 42; a value outside int range throws and
									// is logged.
									MainActivity.selectedWorkoutId = Integer.valueOf(String.valueOf(Long.valueOf(MainActivity.database.insert("my_workout",
											null, values))));
								}
								MainActivity.pendingAction = 803;
								trigger = MainActivity.actionTrigger;
								break;
							}
							// A non-PRO user with an unlisted id gets the bottom bar and a
							// subscribe snackbar, and the method returns without a trigger click.
							MainActivity.MainPagesHost.WorkoutsFragment fragment = handler.fragment;
							MainActivity.bottomBar.setVisibility(View.VISIBLE);
							MainActivity.bottomBar.animate().translationY(0.0F);
							Snackbar snackbar = Snackbar.make(view, R.string.iab_pro_00_snackbar, Snackbar.LENGTH_LONG);
							snackbar.setAction(snackbar.getContext().getText(R.string.prompt_subscribe_Button_Buy_Yearly), new SubscribeActionListener(fragment));
							snackbar.show();
							return;
						}
				}
				// Every branch that reaches this line has assigned trigger.
				trigger.performClick();
			}
		} catch (Exception e) {
			ExceptionLogger.logException(e, new StringBuilder("Exception in onClick: "), MainActivity.TAG);
		}
	}
	public MyWorkoutClickListener (final MyWorkoutAdapter adapter,
	                               final int workoutId, final boolean proUnlocked) {
		this.adapter = adapter;
		this.workoutId = workoutId;
		this.proUnlocked = proUnlocked;
	}
}
