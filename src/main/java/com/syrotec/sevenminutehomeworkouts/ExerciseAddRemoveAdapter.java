/*
 * Shows exercises grouped under category headers, each row with an image, a name and a check box,
 * and tracks which rows are checked. The constructor turns the preselected exercise ids into a
 * position-keyed SparseBooleanArray and a count. onBindViewHolder reads that array and attaches an
 * ExerciseCheckListener and an ExerciseClickListener to each row. Those listeners update
 * checkedStates and checkedCount, then pass each click with the current count to the listener
 * object, cast to MainActivity.MainPagesHost.ExerciseSelectionHandler.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.workout.ExerciseItem;

public class ExerciseAddRemoveAdapter extends RecyclerView.Adapter<ExerciseAddRemoveAdapter.ExerciseViewHolder> {

    /**
     * Taken from the parent in onCreateViewHolder; onBindViewHolder needs it for strings,
     * drawables and Glide, which works because a holder is created before it is bound.
     */
    public Context context;
    public ExerciseItem[] exercises;
    public ExerciseSelectionListener listener;
    /**
     * Keyed by position in exercises, not by exercise id, and a missing key reads as false;
     * ExerciseCheckListener keeps checkedCount in step, one up or down per click.
     */
    public SparseBooleanArray checkedStates;
    public int checkedCount;

    @Override
    public ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_workout_exercise_add_remove_item, parent, false);
        context = parent.getContext();
        return new ExerciseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExerciseViewHolder holder, int position) {
        holder.checkBox.setChecked(checkedStates.get(position));
        int exerciseId = exercises[position].id;

        String categoryString = "";

        // The header shows only on the first row and wherever the category differs from the row
        // above, so each category gets one header only if exercises are grouped by categoryId;
        // e.g. categories 1, 1, 2 give headers at positions 0 and 2.
        if (position != 0 && exercises[position - 1].categoryId == exercises[position].categoryId) {
            holder.categoryLayout.setVisibility(View.GONE);
        } else {
            switch (exercises[position].categoryId) {
                // Any categoryId other than 1 to 6 is labelled Miscellaneous.
                default:
                    categoryString = context.getString(R.string.MyWorkout_ExerciseAddRemoveItem_Category_99_Miscellaneous);
                    break;

                case 1:
                    categoryString = context.getString(R.string.MyWorkout_ExerciseAddRemoveItem_Category_01_FullBody);
                    break;

                case 2:
                    categoryString = context.getString(R.string.MyWorkout_ExerciseAddRemoveItem_Category_02_UpperBody);
                    break;

                case 3:
                    categoryString = context.getString(R.string.MyWorkout_ExerciseAddRemoveItem_Category_03_LowerBody);
                    break;

                case 4:
                    categoryString = context.getString(R.string.MyWorkout_ExerciseAddRemoveItem_Category_04_Core);
                    break;

                case 5:
                    categoryString = context.getString(R.string.MyWorkout_ExerciseAddRemoveItem_Category_05_Strength);
                    break;

                case 6:
                    categoryString = context.getString(R.string.MyWorkout_ExerciseAddRemoveItem_Category_06_Cardio);
                    break;
            }
            holder.categoryText.setText(categoryString);
            // Category 1 gets no divider; every other header gets one, set both ways because
            // holders are reused.
            if (exercises[position].categoryId == 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.categoryLayout.setVisibility(View.VISIBLE);
        }

        // A flipHorizontal value of 1 flips the image horizontally. The scale is reset in the other
        // case, because holders are reused.
        if (exercises[position].flipHorizontal == 1) {
            holder.imageView.setScaleX(-1);
        } else {
            holder.imageView.setScaleX(1);
        }

        // The drawable is looked up by the name in imageName on every bind; if decoding runs out
        // of memory, the image is cleared instead of the error propagating.
        try {
            Glide.with(context).load(context.getResources().getIdentifier(exercises[position].imageName, "drawable", context.getPackageName()))
                    .into(holder.imageView);
        } catch (OutOfMemoryError ex) {
            holder.imageView.setImageDrawable(null);
            holder.imageView.setImageBitmap(null);
        }

        holder.nameText.setText(exercises[position].name);

        // Both listeners capture the bind-time position and id; the row click leaves the check
        // state alone, while the check box click changes it.
        holder.rootLayout.setOnClickListener(new ExerciseClickListener(this, position, exerciseId));
        holder.checkBox.setOnClickListener(new ExerciseCheckListener(this, position, exerciseId));
    }

    @Override
    public int getItemCount() {
        return exercises.length;
    }

    /**
     * Declares no methods; the click listeners cast the given object to
     * MainActivity.MainPagesHost.ExerciseSelectionHandler, so any other type fails with a
     * ClassCastException on the first click.
     */
    public interface ExerciseSelectionListener {
    }

    public static class ExerciseViewHolder extends RecyclerView.ViewHolder {
        public final RelativeLayout rootLayout;
        public final LinearLayout categoryLayout;
        public final View divider;
        public final TextView categoryText;
        public final ImageView imageView;
        public final TextView nameText;
        public final CheckBox checkBox;

        public ExerciseViewHolder(View itemView) {
            super(itemView);

            // retrieving the view elements ...
            rootLayout = itemView.findViewById(R.id.rootLayout_MyWorkoutExerciseAddRemoveItem);
            categoryLayout = itemView.findViewById(R.id.linearLayout_MyWorkoutExerciseAddRemoveItem_Category);
            divider = itemView.findViewById(R.id.divider_MyWorkoutExerciseAddRemoveItem_Category);
            categoryText = itemView.findViewById(R.id.textView_MyWorkoutExerciseAddRemoveItem_Category);
            imageView = itemView.findViewById(R.id.imageView_MyWorkoutExerciseAddRemoveItem_Image);
            nameText = itemView.findViewById(R.id.textView_MyWorkoutExerciseAddRemoveItem_Name);
            checkBox = itemView.findViewById(R.id.checkBox_MyWorkoutExerciseAddRemoveItem_OnOff);

            //noinspection NullableProblems
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("7MinuteHomeWorkouts", "Element " + getAdapterPosition() + " clicked.");
                }
            });
        }
    }

    /**
     * Each preselected id is found by linear search, and only the first dataset position with that
     * id is marked. Ids not in the dataset are skipped, and a repeated id sets the same key again,
     * so the count from size() counts it once. Example: ids {5, 9, 5}, with 5 at position 2 and 9
     * absent, give {2: true} and a count of 1.
     */
    public ExerciseAddRemoveAdapter(ExerciseItem[] exercisesDataSet, int[] preselectedExercises, ExerciseSelectionListener exerciseSelectionListener) {
        exercises = exercisesDataSet;
        listener = exerciseSelectionListener;

        SparseBooleanArray tempArray = new SparseBooleanArray();

        for (int arrayPosition = 0; arrayPosition < preselectedExercises.length; arrayPosition++) {
            for (int dataSetPosition = 0; dataSetPosition < exercises.length; dataSetPosition++) {
                if (exercises[dataSetPosition].id == preselectedExercises[arrayPosition]) {
                    tempArray.put(dataSetPosition, true);
                    break;
                }
            }
        }

        checkedStates = tempArray;
        checkedCount = checkedStates.size();
    }
}
