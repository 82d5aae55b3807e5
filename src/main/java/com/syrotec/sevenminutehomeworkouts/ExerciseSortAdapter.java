package com.syrotec.sevenminutehomeworkouts;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.workout.ExerciseItem;

/** A {@link RecyclerView.Adapter} that shows a workout's exercises as
 * {@link ExerciseSortAdapter.ExerciseSortViewHolder} rows based on an input {@link ExerciseItem}
 * array, with buttons to move each exercise up or down.
 */
public class ExerciseSortAdapter
		extends RecyclerView.Adapter<ExerciseSortAdapter.ExerciseSortViewHolder> {
	/** The context in which this adapter is displayed.
	 *
	 * This is automatically set in the {@link #onCreateViewHolder(ViewGroup, int)} override.
	 */
	public Context context;

	/** The set of objects used to populate the RecyclerView. */
	public ExerciseItem[] exercises;

	/** The caller class which implements an action to take when an element is clicked. */
	public ExerciseSortAdapter.ExerciseSortListener listener;

	/** A callback implemented by the screen hosting this adapter. */
	public interface ExerciseSortListener { }

	/** {@inheritDoc} */
	@Override public int getItemCount () { return exercises.length; }

	/** Single viewholder pattern that rebinds the wrapped fields with a different data Object. */
	public static class ExerciseSortViewHolder extends RecyclerView.ViewHolder {
		/** The root {@link RelativeLayout} wrapping up all the contents of the list entry. */
		public final RelativeLayout rootLayout;
		/** This <code>imageView_MyWorkoutExerciseSortItem_Image</code>'s own reference. */
		public final ImageView image;
		/** This <code>textView_MyWorkoutExerciseSortItem_Name</code>'s own reference. */
		public final TextView name;
		/** This <code>imageButton_MyWorkoutExerciseSortItem_Up</code>'s own reference. */
		public final ImageButton upButton;

		/** This <code>imageButton_MyWorkoutExerciseSortItem_Down</code>'s own reference. */
		public final ImageButton downButton;

		/** Creates a new instance of this holder.
		 *
		 * @param view the card/list item layout that wraps around the internal widgets
		 */
		public ExerciseSortViewHolder (View view) {
			super(view);
			rootLayout = view.findViewById(R.id.rootLayout_MyWorkoutExerciseSortItem);
			image = view.findViewById(R.id.imageView_MyWorkoutExerciseSortItem_Image);
			name = view.findViewById(R.id.textView_MyWorkoutExerciseSortItem_Name);
			upButton = view.findViewById(R.id.imageButton_MyWorkoutExerciseSortItem_Up);
			downButton = view.findViewById(R.id.imageButton_MyWorkoutExerciseSortItem_Down);
			view.setOnClickListener(new View.OnClickListener() {
				@Override public void onClick (View v) {
					Log.d("com.syrotec.sevenminutehomeworkouts".substring(13),
							"Element " + getAdapterPosition() + " clicked.");
				}
			});
		}
	}
	@Override public void onBindViewHolder (ExerciseSortAdapter.ExerciseSortViewHolder holder, int i) {
		ExerciseItem currentItem = exercises[i];
		int exerciseId = currentItem.id;
		// keep pointing in the right direction
		if (currentItem.flipHorizontal.intValue() == 1) {
			holder.image.setScaleX(-1.0f);
		} else {
			holder.image.setScaleX(1.0f);
		}
		// image
		try {
			// The image is looked up by its drawable name. An unknown name gives id 0.
			Glide.with(context).load(context.getResources().getIdentifier(currentItem.imageName,
					"drawable", context.getPackageName())).into(holder.image);
		} catch (OutOfMemoryError e) {
			holder.image.setImageDrawable(null);
			holder.image.setImageBitmap(null);
		}
		// exercise name
		holder.name.setText(currentItem.name);
		// root listeners
		holder.rootLayout.setOnClickListener(new ExerciseItemClickListener(this, i, exerciseId));
		// button up logic
		if (i == 0) {
			holder.upButton.setVisibility(View.INVISIBLE);
		} else {
			holder.upButton.setVisibility(View.VISIBLE);
			// The listener keeps both the position i and the exercise id.
			holder.upButton.setOnClickListener(new MoveUpClickListener(this, i, exerciseId));
		}
		// button down logic
		if (i == (exercises.length - 1)) {
			holder.downButton.setVisibility(View.INVISIBLE);
		} else {
			holder.downButton.setVisibility(View.VISIBLE);
			holder.downButton.setOnClickListener(new MoveDownClickListener(this, i, exerciseId));
		}
	}
	@Override
	public ExerciseSortViewHolder onCreateViewHolder (ViewGroup parent, int viewType) {
		final View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout
				.my_workout_exercise_sort_item, parent, false);
		// The context is taken from the parent here, and onBindViewHolder needs it.
		context = parent.getContext();
		return new ExerciseSortViewHolder(view);
	}
	/**
	 * Initializes the dataset of the Adapter.
	 *
	 * @param exercises the array to populate this adapter with
	 * @param listener the listener to adhere to
	 */
	public ExerciseSortAdapter (final ExerciseItem[] exercises,
	                            final ExerciseSortAdapter.ExerciseSortListener listener) {
		// The array is shared, not copied. The move listeners swap its entries in place.
		this.exercises = exercises;
		this.listener = listener;
	}
}
