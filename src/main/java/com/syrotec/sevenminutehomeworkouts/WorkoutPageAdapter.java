/*
 * Shows plan cards whose texts depend on each entry's sortOrder: 1 shows name and description, 2
 * shows a level label and one day's exercise list, and 3 shows a completion count. For sortOrder
 * 2, exercise names come from looking up ids in the separate WorkoutEntry array. Each card's lock
 * state comes from showAll and the three level flags. The tap and long-press listeners both
 * receive the level, the day number and that lock state.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Build;
import android.text.Html;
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

import java.util.Locale;
import java.util.Random;

public class WorkoutPageAdapter extends RecyclerView.Adapter<WorkoutPageAdapter.PlanViewHolder> {

    public Context context;
    public WorkoutData[] plans;
    public WorkoutEntry[] exercises;
    public PlanListener listener;
    public boolean showAll;
    public String gender;
    public boolean level2Unlocked;
    public boolean level3Unlocked;
    public boolean level4Unlocked;

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_page_plans_item, parent, false);
        context = parent.getContext();
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        // workoutId is used as the plan level, and duration as the zero-based day index, so day is
        // one-based: duration 2 gives day 3.
        int workoutLevel = plans[position].workoutId;
        int day = plans[position].duration + 1;

        holder.imageView.setImageDrawable(null);
        holder.imageView.setImageBitmap(null);

        boolean planUnlocked = false;
        // && binds tighter than ||, so a card is unlocked when showAll is set or its level is 2, 3
        // or 4 with the matching flag; e.g. level 3 with level3Unlocked is unlocked, while level 1
        // is unlocked only through showAll.
        if (showAll || workoutLevel == 2 && level2Unlocked || workoutLevel == 3 && level3Unlocked || workoutLevel == 4 && level4Unlocked) {
            planUnlocked = true;
        }

        String primaryString = "";
        String supportingString = "";

        String headerCombined;

        // A sortOrder outside 1 to 3 leaves both texts empty.
        switch (plans[position].sortOrder) {
            case 1:
                primaryString = plans[position].name;
                supportingString = plans[position].description;
                break;

            case 2:
                // restSeconds picks the level label resource, e.g. 2 gives MyPlan_Level_2; the
                // small and i tags are rendered by Html.fromHtml below.
                headerCombined = plans[position].name + "\n<small><i>" + context.getString(context.getResources().getIdentifier(String.format(
                        Locale.US, "MyPlan_Level_%01d", plans[position].restSeconds), "string", context.getPackageName())) + "</i></small>";

                WorkoutData.Exercise[] exercisesArray = plans[position].exercises;
                String workoutString = "";

                int workoutID;
                // The plan's exercises are read as exerciseCount entries per day, placed back to
                // back, and this loop takes the current day's slice; e.g. duration 2 and
                // exerciseCount 4 read indices 8 to 11.
                for (int i = plans[position].duration * plans[position].exerciseCount; i < plans[position].duration * plans[position].exerciseCount + plans[position].exerciseCount; i++) {
                    // Each line starts with a line break and a dash, so every exercise gets its
                    // own line.
                    workoutString = workoutString + "\n - ";
                    boolean notFound = true;

                    int j = -1;
                    // The seconds field is read as the id to find in exercises.
                    workoutID = exercisesArray[i].seconds;
                    // The search runs only for positive ids and stops at the end of exercises; an
                    // id it does not find leaves the line without a name.
                    if (workoutID > 0) {
                        while (notFound && j < exercises.length - 1) {
                            j++;
                            if (exercises[j].id == workoutID) {
                                notFound = false;
                            }
                        }
                    }

                    workoutString = workoutString + (notFound ? "" : exercises[j].title);
                }

                // Because workoutString begins with a line break, a blank line separates the day
                // counter from the exercise lines.
                supportingString = context.getString(R.string.generic_Day) + " " + day + " / " + plans[position].totalSeconds + "\n" + workoutString;
                primaryString = headerCombined;
                break;

            case 3:
                primaryString = plans[position].name;
                // difficulty fills the number slot of the CompletedXTimes format string.
                supportingString = String.format(Locale.US, context.getString(R.string.CompletedXTimes), plans[position].difficulty);
                break;
        }

        // primaryString is inserted into the generic_HTML format and parsed as HTML, which renders
        // the small italic label of sortOrder 2; names from the other cases are parsed the same
        // way.
        holder.primaryText.setText(Html.fromHtml(String.format(Locale.US, context.getString(R.string.generic_HTML), primaryString)));
        holder.supportingText.setText(supportingString);

        // Gender f loads calories and m loads rounds as the image source, with the loading
        // drawable as thumbnail; other codes pick one of the two at random on each bind.
        try {
            // setting image content ...
            switch (gender) {
                default:
                    // we'll decide what to show 50/50
                    Random r = new Random();
                    int randomInt = r.nextInt(2) + 1;
                    if (randomInt == 1) {
                        Glide.with(context).load(plans[position].calories).thumbnail(Glide.with(context).load(R.drawable.loading_700x350)).into(holder
                                .imageView);
                    } else {
                        Glide.with(context).load(plans[position].rounds).thumbnail(Glide.with(context).load(R.drawable.loading_700x350)).into(holder
                                .imageView);
                    }
                    break;

                case "f":
                    Glide.with(context).load(plans[position].calories).thumbnail(Glide.with(context).load(R.drawable.loading_700x350)).into(holder
                            .imageView);
                    break;

                case "m":
                    Glide.with(context).load(plans[position].rounds).thumbnail(Glide.with(context).load(R.drawable.loading_700x350)).into(holder
                            .imageView);
                    break;
            }
        } catch (OutOfMemoryError ex) {
            holder.imageView.setImageDrawable(null);
            holder.imageView.setImageBitmap(null);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            holder.cardView.setStateListAnimator(AnimatorInflater.loadStateListAnimator(context, R.drawable.lift_on_touch));
        }
        // Each bind attaches new tap and long-press listeners carrying the level, day and unlock
        // state computed above.
        holder.cardView.setOnClickListener(new WorkoutItemClickListener(this, workoutLevel, day, planUnlocked));
        holder.cardView.setOnLongClickListener(new WorkoutLongClickListener(this, workoutLevel, day, planUnlocked));
    }

    @Override
    public int getItemCount() {
        return plans.length;
    }

    public interface PlanListener {
        void onItemLongClick(View view, int planId, boolean longClick, int day, boolean selectable);
    }

    public static class PlanViewHolder extends RecyclerView.ViewHolder {
        public final CardView cardView;
        public final ImageView imageView;
        public final TextView primaryText;
        public final TextView supportingText;

        public PlanViewHolder(View itemView) {
            super(itemView);

            // retrieving the view elements ...
            cardView = itemView.findViewById(R.id.cardView_FragmentMainPagePlansItem);
            RelativeLayout layoutRoot = itemView.findViewById(R.id.relativeLayout_FragmentMainPagePlansItem);
            imageView = itemView.findViewById(R.id.imageView_FragmentMainPagePlansItem);
            primaryText = itemView.findViewById(R.id.textView_FragmentMainPagePlansItem_Primary);
            supportingText = itemView.findViewById(R.id.textView_FragmentMainPagePlansItem_Supporting);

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
     * Stores references only; unlike PopularWorkoutsAdapter, nothing is filtered, so every plan in
     * dataSet becomes a card.
     */
    public WorkoutPageAdapter(boolean showAllWorkouts, String genderCode, boolean level2, boolean level3, boolean level4, WorkoutData[] dataSet,
                              WorkoutEntry[] exercisesData, PlanListener planListener) {
        plans = dataSet;
        exercises = exercisesData;
        listener = planListener;
        showAll = showAllWorkouts;
        gender = genderCode;
        level2Unlocked = level2;
        level3Unlocked = level3;
        level4Unlocked = level4;
    }
}
