/*
 * Shows an array of exercises as a selectable list for the left pane of a tablet layout. Each row
 * gets the exercise's drawable, loaded by name through Glide, and the exercise's name. The row at
 * selectedIndex is drawn fully opaque in bold while the others are dimmed. The context saved in
 * onCreateViewHolder is reused by onBindViewHolder, and rows are filled only in landscape on a
 * large or extra-large screen.
 */
package app.workout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syrotec.sevenminutehomeworkouts.R;

public class WorkoutTabletAdapter
		extends RecyclerView.Adapter {

	/**
	 * getItemCount returns this array's length, so the array must not be null.
	 */
	public ExerciseItem[] exercises;
	public Context context;
	/**
	 * Starts at 0. A change shows only on rows bound after it, so the affected rows need to be
	 * bound again.
	 */
	public int selectedIndex;

	public static class WorkoutViewHolder extends RecyclerView.ViewHolder {
		public final ImageView image;
		public final RelativeLayout layout;
		public final TextView name;

		public WorkoutViewHolder(View v) {
			super(v);
			layout =
					(RelativeLayout) v.findViewById(
							R.id.relativeLayout_FragmentWorkoutTabletLeft);
			image =
					(ImageView) v.findViewById(
							R.id.imageView_FragmentWorkoutTabletLeft_Image);
			name =
					(TextView) v.findViewById(
							R.id.textView_FragmentWorkoutTabletLeft_Name);

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Clicks only write the adapter position to the debug log.
					Log.d("com.examples.sevenminutehomeworkouts".substring(13), (new StringBuilder()).append("Element ").append(getAdapterPosition()).append(" clicked.").toString());
				}
			});
		}
	}

	public WorkoutTabletAdapter(ExerciseItem[] exercises) {
		this.exercises = exercises;
		this.selectedIndex = 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_workout__tablet_left, parent, false);
		context = parent.getContext();
		return new WorkoutViewHolder(v);
	}

	//Replace the contents of the view with that element
	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

		WorkoutViewHolder workoutHolder = (WorkoutViewHolder) holder;

		// In any other orientation or screen size the holder is left as it was inflated or last
		// bound.
		if (context.getResources().getConfiguration().orientation ==
			Configuration.ORIENTATION_LANDSCAPE
			&&
			((context.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) ==
				Configuration.SCREENLAYOUT_SIZE_XLARGE
			||
			(context.getResources().getConfiguration().screenLayout &
				Configuration.SCREENLAYOUT_SIZE_MASK) ==
				Configuration.SCREENLAYOUT_SIZE_LARGE)) {

			// A flipHorizontal of 1 mirrors the image with a negative X scale; any other value
			// sets the scale back to 1, which a recycled holder needs.
			if (exercises[position].flipHorizontal == 1) {
				workoutHolder.image.setScaleX(-1);
			} else {
				workoutHolder.image.setScaleX(1);
			}

			// The drawable id is looked up by name at bind time; an OutOfMemoryError during
			// loading clears the image rather than propagating.
			try {
				Glide.with(context).load(context.getResources()
					.getIdentifier(exercises[position].imageName,
						"drawable", context.getPackageName()))
					.into(workoutHolder.image);
			} catch (OutOfMemoryError e) {
				workoutHolder.image.setImageDrawable(null);
				workoutHolder.image.setImageBitmap(null);
			}

			workoutHolder.name.setText(exercises[position].name);

			// Both branches set both alpha and typeface, so a recycled row never keeps the styling
			// of its previous position: 1 and bold when selected, 0.4 and normal otherwise.
			if (selectedIndex == position) {
				workoutHolder.layout.setAlpha(1f);
				workoutHolder.name.setTypeface(null, Typeface.BOLD);
			} else {
				workoutHolder.layout.setAlpha(0.4f);
				workoutHolder.name.setTypeface(null, Typeface.NORMAL);
			}
		}
	}

	@Override
	public int getItemCount() {
		return exercises.length;
	}
}
