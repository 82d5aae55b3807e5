/*
 * Adapts an array of workout entries to beginner workout cards in a RecyclerView. The constructor
 * runs filterWorkouts, which keeps only entries that have exercises, in reverse order, or
 * substitutes one placeholder when none do. Binding shows either a localized name plus total time
 * and exercise count, or the placeholder's title and key. It also loads a gender-matched image
 * with Glide and attaches a BeginnerItemClickListener. The context used for strings and Glide is
 * captured in onCreateViewHolder, so binding relies on a holder having been created first.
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
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class BeginnerWorkoutAdapter extends RecyclerView.Adapter<BeginnerWorkoutAdapter.BeginnerViewHolder> {
    public WorkoutEntry[] workouts;
    public OnBeginnerItemClickListener listener;
    public String gender;
    /**
     * Substituted as the only item when no supplied workout has exercises.
     */
    public WorkoutEntry emptyWorkout;
    /**
     * Set by filterWorkouts; true switches binding to show the placeholder's title and key instead
     * of the computed summary.
     */
    public boolean noWorkouts;

    public Context context;

    public BeginnerWorkoutAdapter(boolean neverBeenPro, String gender, WorkoutEntry emptyWorkout,
                           WorkoutEntry[] workouts, OnBeginnerItemClickListener listener) {
        this.workouts = workouts;
        this.listener = listener;
        this.gender = gender;
        this.emptyWorkout = emptyWorkout;

        filterWorkouts();
    }

    @Override
    public BeginnerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_page_beginner_item, parent, false);
        context = parent.getContext();
        return new BeginnerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BeginnerViewHolder holder, final int position) {
        int id = workouts[position].id;

        // Clears any image left from a recycled holder before Glide loads the new one.
        holder.thumbnailView.setImageDrawable(null);
        holder.thumbnailView.setImageBitmap(null);

        int duration = workouts[position].duration;
        int secondsPerExercise = duration + workouts[position].rest;
        // Each exercise counts its duration plus rest; e.g. 30 s work and 10 s rest over 12
        // exercises gives 40 × 12 = 480 s, shown below as 08:00.
        int totalSeconds = secondsPerExercise * workouts[position].exercises.length;
        // Minutes, then the seconds left after removing whole minutes; minutes above 99 print with
        // more digits.
        String timespan = String.format(Locale.US, "%02d:%02d",
                TimeUnit.SECONDS.toMinutes(totalSeconds),
                TimeUnit.SECONDS.toSeconds(totalSeconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.SECONDS.toMinutes(totalSeconds)));
        String supportingString = context.getString(R.string.MyWorkout_Header_Time) + ": " + timespan + "\n" + context.getString(R.string.MyWorkout_Header_Count) + ": " + workouts[position].exercises.length;

        String primaryString = "";
        if (noWorkouts) {
            primaryString = workouts[position].title;
            supportingString = workouts[position].key;
        } else {
            try {
                // Parses the key from index 9 as an integer and pads it to three digits to build a
                // string resource name, so a key whose tail is 7 looks up db_MyWorkout_007_Name. A
                // short or non-numeric key, or a missing resource, throws and leaves the title
                // empty.
                primaryString = context.getString(context.getResources().getIdentifier(String.format(Locale.US, "db_MyWorkout_%03d_Name", Integer.valueOf(workouts[position].key.substring(9))), "string", context.getPackageName()));
            } catch (Exception ignored) {

            }
        }

        holder.titleView.setText(primaryString);
        holder.subtitleView.setText(supportingString);

        try {
            switch (gender) {
                case "m":
                    Glide.with(context).load(workouts[position].maleImageUrl).thumbnail(Glide.with(context).load(R.drawable.loading_594x290)).into(holder.thumbnailView);
                    break;
                case "f":
                    Glide.with(context).load(workouts[position].femaleImageUrl).thumbnail(Glide.with(context).load(R.drawable.loading_594x290)).into(holder.thumbnailView);
                    break;
                default:
                    // nextInt(2) + 1 yields 1 or 2, so any other gender value picks the female or
                    // male image at random, chosen again on every bind.
                    int randomChoice = new Random().nextInt(2) + 1;
                    if (randomChoice == 1) {
                        Glide.with(context).load(workouts[position].femaleImageUrl).thumbnail(Glide.with(context).load(R.drawable.loading_594x290)).into(holder.thumbnailView);
                    } else {
                        Glide.with(context).load(workouts[position].maleImageUrl).thumbnail(Glide.with(context).load(R.drawable.loading_594x290)).into(holder.thumbnailView);
                    }
            }
        } catch (OutOfMemoryError outOfMemoryError) {
            // If loading runs out of memory, the thumbnail is left blank.
            holder.thumbnailView.setImageDrawable(null);
            holder.thumbnailView.setImageBitmap(null);
        }

        // State-list animators on the card are applied only on API 22 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            holder.cardView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.drawable.lift_on_touch));
        }

        // Entries with id -2 get no click listener from this bind.
        if (id != (-2)) {
            holder.cardView.setOnClickListener(new BeginnerItemClickListener(this, id));
        }
    }

    @Override
    public int getItemCount() {
        return workouts.length;
    }

    public static class BeginnerViewHolder extends RecyclerView.ViewHolder {
        public final TextView titleView, subtitleView;
        public final ImageView thumbnailView;
        public final CardView cardView;

        public BeginnerViewHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.cardView_FragmentMainPageBeginnerItem);

            RelativeLayout relativeLayout = view.findViewById(R.id.relativeLayout_FragmentMainPageBeginnerItem);

            thumbnailView = view.findViewById(R.id.imageView_FragmentMainPageBeginnerItem);
            titleView = view.findViewById(R.id.textView_FragmentMainPageBeginnerItem_Primary);
            subtitleView = view.findViewById(R.id.textView_FragmentMainPageBeginnerItem_Supporting);

            // The root view's own listener only logs the adapter position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    String tag = "com.appmaker.sevenminutehomeworkouts".substring(13);
                    Log.d(tag, "Element " + position + " clicked.");
                }
            });
        }
    }

    /**
     * Declares no methods; the adapter only stores the instance it is given.
     */
    public interface OnBeginnerItemClickListener {

    }

    /**
     * Rebuilds workouts rather than filtering in place. For [A with 3 exercises, B with 0, C with
     * 5] the result is [C, A]; if every entry has zero exercises, or the array is empty, the
     * result is just emptyWorkout.
     */
    public final void filterWorkouts() {
        // Checking if there are available workouts:
        noWorkouts = true;
        for (int i = 0; i < workouts.length; i++) {
            if (workouts[i].exercises.length > 0) {
                noWorkouts = false;
            }
        }
        // If no workouts, adding 1 virtual workout:
        if (noWorkouts) {
            ArrayList<WorkoutEntry> workoutArrayList = new ArrayList<>();
            workoutArrayList.add(emptyWorkout);
            workouts = workoutArrayList.toArray(new WorkoutEntry[0]);
        }
        // Else: placing in reverse order:
        else {
            ArrayList<WorkoutEntry> workoutArrayList = new ArrayList<>();
            for (int i = workouts.length-1; i >= 0; i--) {
                if (workouts[i].exercises.length > 0) {
                    workoutArrayList.add(workouts[i]);
                }
            }
            workouts = workoutArrayList.toArray(new WorkoutEntry[0]);
        }
    }
}
