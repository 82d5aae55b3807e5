/*
 * Shows an array of WorkoutEntry records as cards in a RecyclerView. onCreateViewHolder inflates
 * each card and stores the parent's context, which onBindViewHolder then uses for strings, Glide
 * image loads and the touch animator. Each bind builds a time and exercise-count summary, picks a
 * title, loads an image chosen by gender and attaches a click listener carrying the workout id and
 * the pro flag. The array, gender and pro flag are public fields set by the constructor and read
 * again on every bind.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * Adapter for the My workouts cards: the built-in workouts (ids 1 to 16, named by string
 * resource) and the user's own ones (named by their title). A click goes to
 * MyWorkoutClickListener with the workout id.
 */
public class MyWorkoutAdapter extends RecyclerView.Adapter<MyWorkoutAdapter.MyWorkoutViewHolder> {
    public Context context;
    public WorkoutEntry[] workouts;
    public MyWorkoutListener listener;
    public String gender;
    public boolean proUnlocked;

    @Override
    public MyWorkoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_page_workouts_item, parent, false);
        // The constructor receives no context, so binding depends on this assignment, which
        // RecyclerView makes before it binds any holder.
        context = parent.getContext();
        return new MyWorkoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyWorkoutViewHolder holder, int position) {
        WorkoutEntry workout = workouts[position];
        int workoutId = workout.id;
        // Clears the image left by a recycled card so it is not shown while Glide loads the new
        // one.
        holder.imageView.setImageDrawable(null);

        // Same summary as the popular cards: (work + rest) times the exercise count, as mm:ss.
        int duration = (workout.duration + workout.rest) * workout.exercises.length;
        // Minutes are truncated and the remainder gives seconds; for example 30 s work plus 10 s
        // rest over 7 exercises is 280 s, shown as "04:40".
        String timespan = String.format(Locale.US, "%02d:%02d", TimeUnit.SECONDS.toMinutes(duration), duration % 60);
        String supportingString = context.getString(R.string.MyWorkout_Header_Time) + ": " + timespan + "\n" +
                context.getString(R.string.MyWorkout_Header_Count) + ": " + workout.exercises.length;
        String primaryString = workout.title;
        // The id is zero-padded to three digits, so id 7 looks up the string named
        // db_MyWorkout_007_Name.
        if (workoutId >= 1 && workoutId <= 16) {
            // built-in workouts are named by resource
            primaryString = context.getString(context.getResources().getIdentifier(String.format(Locale.US, "db_MyWorkout_%03d_Name",
                    workoutId), "string", context.getPackageName()));
        } else if (workout.exercises.length == 0) {
            // an entry without exercises (such as the new workout card, id -1) shows its key
            supportingString = workout.key;
        }
        holder.primaryText.setText(primaryString);
        holder.supportingText.setText(supportingString);

        // Genders other than "f" and "m" pick one of the two images at random.
        boolean female = "f".equals(gender) || !"m".equals(gender) && new Random().nextBoolean();
        String imageUrl = female ? workout.femaleImageUrl : workout.maleImageUrl;
        try {
            // The cast to Object lets both branches of the conditional go to the same load call; a
            // null URL shows the loading drawable instead.
            Glide.with(context).load(imageUrl != null ? (Object) imageUrl : R.drawable.loading_594x290)
                    .thumbnail(Glide.with(context).load(R.drawable.loading_594x290)).into(holder.imageView);
        } catch (OutOfMemoryError ex) {
            // Out of memory during the load leaves the card blank rather than ending the bind.
            holder.imageView.setImageDrawable(null);
        }

        holder.cardView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.drawable.lift_on_touch));
        // A new listener is built on each bind so a recycled card carries the id of its current
        // workout.
        holder.cardView.setOnClickListener(new MyWorkoutClickListener(this, workoutId, proUnlocked));
    }

    @Override
    public int getItemCount() {
        return workouts.length;
    }

    public interface MyWorkoutListener {
    }

    public static class MyWorkoutViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final ImageView imageView;
        public final TextView primaryText;
        public final TextView supportingText;

        public MyWorkoutViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView_FragmentMainPageWorkoutsItem);
            imageView = itemView.findViewById(R.id.imageView_FragmentMainPageWorkoutsItem);
            primaryText = itemView.findViewById(R.id.textView_FragmentMainPageWorkoutsItem_Primary);
            supportingText = itemView.findViewById(R.id.textView_FragmentMainPageWorkoutsItem_Supporting);
        }
    }

    /**
     * The context is left unset here and filled in once the first view holder is created.
     */
    public MyWorkoutAdapter(boolean proUnlocked, String genderCode, WorkoutEntry[] dataSet, MyWorkoutListener myWorkoutListener) {
        this.proUnlocked = proUnlocked;
        gender = genderCode;
        workouts = dataSet;
        listener = myWorkoutListener;
    }
}
