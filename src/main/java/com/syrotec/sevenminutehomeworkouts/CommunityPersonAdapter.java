/*
 * Shows community members as rows, one per entry in workoutResults, whose keys also index the
 * persons map. Each row displays the person's display name, falling back to the user name, and the
 * formatted duration of their workout result. The photo comes from a cached JPEG under imageDir,
 * with a default person icon when there is no photo URL, no cached file or memory runs out. An
 * empty results map is replaced with a single mNoData placeholder, which binds as a blank,
 * non-clickable row.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

public class CommunityPersonAdapter extends RecyclerView.Adapter<CommunityPersonAdapter.PersonViewHolder> {
    public OnPersonClickListener listener;
    public String imageDir;

    /**
     * Both maps share keys; the constructor replaces these empty defaults.
     */
    public Map<String, FirebasePerson> persons = new LinkedHashMap<>();
    public Map<String, FirebaseWorkoutResult> workoutResults = new LinkedHashMap<>();

    public CommunityPersonAdapter(String imageDir, Map<String, FirebasePerson> persons, Map<String, FirebaseWorkoutResult> workoutResults, OnPersonClickListener listener) {
        this.listener = listener;
        this.imageDir = imageDir;
        this.persons = persons;
        this.workoutResults = workoutResults;

        ensurePlaceholder();
    }

    @Override
    public PersonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_main_page_community_item_person, parent, false);
        return new PersonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PersonViewHolder holder, final int position) {
        // Position is mapped to a key through the map's iteration order, which is insertion order
        // for a LinkedHashMap; the key set is copied to an array on every bind.
        String workoutKey = workoutResults.keySet().toArray()[position].toString();

        // A result without a matching person is blanked like the placeholder; the click listener
        // is cleared too, since a recycled holder may still carry one.
        if (workoutKey.equals("mNoData") || persons.get(workoutKey) == null) {
            holder.imageView.setImageDrawable(null);
            holder.imageView.setImageBitmap(null);
            holder.nameView.setText("");
            holder.durationView.setText("");

            holder.rootLayout.setOnClickListener(null);
        } else {
            String displayName = "";
            if (!persons.get(workoutKey).getDisplayName().equals("")) {
                displayName = persons.get(workoutKey).getDisplayName();
            } else {
                displayName = persons.get(workoutKey).getUserName();
            }
            int duration = workoutResults.get(workoutKey).getDuration();

            // Cached photo file named after the key, e.g. imageDir/abc.jpg for key abc.
            String path = imageDir + "/" + workoutKey + ".jpg";
            try {
                if (persons.get(workoutKey).getPhotoUrl() == null || persons.get(workoutKey).getPhotoUrl().equals("")) {
                    holder.imageView.setImageResource(R.drawable.ic_round_person_24_black);
                } else {
                    File imgFile = new  File(path);
                    if (imgFile.exists()) {
                        // Decodes the full-size file; an OutOfMemoryError is caught below and
                        // falls back to the default icon.
                        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
                        holder.imageView.setImageBitmap(bitmap);
                    } else {
                        holder.imageView.setImageResource((R.drawable.ic_round_person_24_black));
                    }
                }
            } catch (OutOfMemoryError outOfMemoryError) {
                holder.imageView.setImageResource((R.drawable.ic_round_person_24_black));
            }
            holder.nameView.setText(displayName);
            holder.durationView.setText(MainActivity.formatDuration(duration));

            holder.rootLayout.setOnClickListener(new PersonItemClickListener(this, workoutKey));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the placeholder too, so an empty result set still yields one row.
        return workoutResults.size();
    }

    /**
     * Installs a fresh one-entry map under mNoData with workout id 0 instead of writing into the
     * map passed in, so the caller's map stays empty.
     */
    public final void ensurePlaceholder() {
        if (workoutResults.size() == 0) {
            LinkedHashMap<String, FirebaseWorkoutResult> workoutResultLinkedHashMap = new LinkedHashMap<>(1);
            workoutResultLinkedHashMap.put("mNoData", new FirebaseWorkoutResult());
            workoutResultLinkedHashMap.get("mNoData").setWorkoutId(0);
            workoutResults = workoutResultLinkedHashMap;
        }
    }

    public static class PersonViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;
        public final TextView nameView, durationView;
        public final RelativeLayout rootLayout;

        public PersonViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.rootLayout_FragmentMainPageCommunityItemPerson);
            imageView = view.findViewById(R.id.imageView_FragmentMainPageCommunityItemPerson_Image);
            nameView = view.findViewById(R.id.textView_FragmentMainPageCommunityItemPerson_Name);
            durationView = view.findViewById(R.id.textView_FragmentMainPageCommunityItemPerson_Duration);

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

    public interface OnPersonClickListener {
    }
}
