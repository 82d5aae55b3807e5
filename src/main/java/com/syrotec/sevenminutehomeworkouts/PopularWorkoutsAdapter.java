/*
 * Shows the popular workouts as cards with a title, total time, exercise count and an image chosen
 * by gender code. The constructor stores the data and at once runs removeEmptyWorkouts. That
 * method either keeps only the workouts that have exercises, in reverse order, or replaces the
 * list with the single placeholder entry and sets showPlaceholder. onBindViewHolder reads
 * showPlaceholder to pick the texts, and a tap on a card goes to PopularWorkoutClickListener with
 * the workout id.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class PopularWorkoutsAdapter extends RecyclerView.Adapter<PopularWorkoutsAdapter.PopularWorkoutViewHolder> {
    public Context context;
    public WorkoutEntry[] workouts;
    public PopularWorkoutListener listener;
    public String gender;
    public WorkoutEntry placeholder;
    public boolean showPlaceholder;

    @Override
    public PopularWorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_page_popular_item, parent, false);
        context = parent.getContext();
        return new PopularWorkoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PopularWorkoutViewHolder holder, int position) {
        int workoutId = workouts[position].id;
        String primaryString = "";
        String supportingString = "";
        // Clears the previous image first, since holders are reused and Glide loads
        // asynchronously.
        holder.imageView.setImageDrawable(null);
        holder.imageView.setImageBitmap(null);

        // Total seconds are (exercise time + rest) times the exercise count, formatted as mm:ss;
        // e.g. (30 + 10) * 12 = 480 gives 08:00, and (30 + 15) * 7 = 315 gives 05:15.
        int duration = (workouts[position].duration + workouts[position].rest) * workouts[position].exercises.length;
        String timespan = String.format(Locale.US, "%02d:%02d", TimeUnit.SECONDS.toMinutes(duration), duration - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS
                .toMinutes(duration)));

        supportingString = context.getString(R.string.MyWorkout_Header_Time) + ": " + timespan + "\n" +
                context.getString(R.string.MyWorkout_Header_Count) + ": " + String.valueOf(workouts[position].exercises.length);

        // The placeholder shows its own title, and its key as the supporting text, replacing the
        // time and count built above.
        if (showPlaceholder) {
            primaryString = workouts[position].title;
            supportingString = workouts[position].key;
        } else {
            try {
                // Characters from index 9 of key are parsed as a number and padded to three digits
                // to build the resource name; e.g. a suffix of 7 gives db_MyWorkout_007_Name. A
                // short or non-numeric key or a missing resource throws, the catch swallows it,
                // and the title stays empty.
                primaryString = context.getString(context.getResources().getIdentifier(String.format(Locale.US, "db_MyWorkout_%03d_Name", Integer.valueOf
                        (workouts[position].key.substring(9))), "string", context.getPackageName()));
            } catch (Exception ex) {
            }
        }

        holder.primaryText.setText(primaryString);
        holder.supportingText.setText(supportingString);

        // Gender f loads femaleImageUrl and m loads maleImageUrl, each with the loading drawable
        // as thumbnail; any other code picks one of the two at random on every bind, so a rebound
        // card can switch images.
        try {
            // setting image content ...
            switch (gender) {
                default:
                    // we'll decide what to show 50/50
                    Random r = new Random();
                    // nextInt(2) + 1 yields 1 or 2 with even odds, and 1 selects the female image.
                    int randomInt = r.nextInt(2) + 1;
                    if (randomInt == 1) {
                        Glide.with(context).load(workouts[position].femaleImageUrl).thumbnail(Glide.with(context).load(R.drawable.loading_594x290)).into(holder
                                .imageView);
                    } else {
                        Glide.with(context).load(workouts[position].maleImageUrl).thumbnail(Glide.with(context).load(R.drawable.loading_594x290)).into(holder
                                .imageView);
                    }
                    break;

                case "f":
                    Glide.with(context).load(workouts[position].femaleImageUrl).thumbnail(Glide.with(context).load(R.drawable.loading_594x290)).into(holder
                            .imageView);
                    break;

                case "m":
                    Glide.with(context).load(workouts[position].maleImageUrl).thumbnail(Glide.with(context).load(R.drawable.loading_594x290)).into(holder
                            .imageView);
                    break;
            }

        } catch (OutOfMemoryError ex) {
            holder.imageView.setImageDrawable(null);
            holder.imageView.setImageBitmap(null);
        }

        // The lift-on-touch animator is set only on API 22 (LOLLIPOP_MR1) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            holder.cardView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.drawable.lift_on_touch));
        }
        // Cards whose workout id is -2 are given no click listener in this bind.
        if (workoutId != -2) {
            holder.cardView.setOnClickListener(new PopularWorkoutClickListener(this, workoutId));
        }
    }

    @Override
    public int getItemCount() {
        return workouts.length;
    }

    /**
     * showPlaceholder ends true only when no workout has any exercises, including when the array
     * is empty. Example: exercise counts A=3, B=0, C=5 keep [C, A], because the scan runs from the
     * end; if all counts are 0, the list becomes [placeholder]. A new array always replaces
     * workouts, so the caller's array is not modified.
     */
    public final void removeEmptyWorkouts() {
        showPlaceholder = true;
        for (int i = 0; i < workouts.length; i++) {
            if (workouts[i].exercises.length > 0) {
                showPlaceholder = false;
            }
        }
        if (showPlaceholder) {
            List<WorkoutEntry> cleanList = new ArrayList<>();
            cleanList.add(placeholder);

            WorkoutEntry[] cleanArray = new WorkoutEntry[cleanList.size()];
            cleanArray = cleanList.toArray(cleanArray);
            workouts = cleanArray;
        } else {
            List<WorkoutEntry> cleanList = new ArrayList<>();

            for (int i = workouts.length - 1; i >= 0; i--) {
                if (workouts[i].exercises.length > 0) cleanList.add(workouts[i]);
            }

            WorkoutEntry[] cleanArray = new WorkoutEntry[cleanList.size()];
            cleanArray = cleanList.toArray(cleanArray);
            workouts = cleanArray;
        }
    }

    public interface PopularWorkoutListener {
    }

    public static class PopularWorkoutViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final ImageView imageView;
        public final TextView primaryText;
        public final TextView supportingText;

        public PopularWorkoutViewHolder(View itemView) {
            super(itemView);

            // retrieving the view elements ...
            cardView = itemView.findViewById(R.id.cardView_FragmentMainPagePopularItem);
            RelativeLayout layoutRoot = itemView.findViewById(R.id.relativeLayout_FragmentMainPagePopularItem);
            imageView = itemView.findViewById(R.id.imageView_FragmentMainPagePopularItem);
            primaryText = itemView.findViewById(R.id.textView_FragmentMainPagePopularItem_Primary);
            supportingText = itemView.findViewById(R.id.textView_FragmentMainPagePopularItem_Supporting);

            //noinspection NullableProblems
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d("com.syrotec.sevenminutehomeworkouts".substring(13), "Element " + getAdapterPosition() + " clicked.");
                }
            });
        }
    }

    /**
     * removeEmptyWorkouts must run last, after placeholder is set, because it may put placeholder
     * into workouts.
     */
    public PopularWorkoutsAdapter(boolean showFullList, String genderCode, WorkoutEntry placeholderWorkout, WorkoutEntry[] dataSet,
                                  PopularWorkoutListener popularWorkoutListener) {
        workouts = dataSet;
        listener = popularWorkoutListener;
        gender = genderCode;
        placeholder = placeholderWorkout;
        removeEmptyWorkouts();
    }
}
