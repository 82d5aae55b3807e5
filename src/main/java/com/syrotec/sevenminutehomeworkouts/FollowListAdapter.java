/*
 * Lists the people linked to the signed-in user, each with a follow-state button. The constructor
 * merges the user's following, followers and contact cross-reference ids into one
 * insertion-ordered key set, minus the user, and each row takes its id from that set by position.
 * Binding shows a cached photo file from cacheDir, the display name, and a label chosen by whether
 * the user follows the person and whether the person is among the user's followers. The button
 * gets a FollowButtonClickListener that edits the same persons map and reports through
 * FollowListener.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import app.misc.support.MultiTypeHelper;

public class FollowListAdapter extends RecyclerView.Adapter<FollowListAdapter.FollowViewHolder> {

    public Context context;
    public SharedPreferences preferences;

    public String currentUserId;
    /**
     * Only the keys are used: values from the three merged maps overwrite each other and are never
     * read here. LinkedHashMap keeps first-insertion order, so positions stay stable while the set
     * is unchanged.
     */
    public Map<String, Boolean> userIds = new LinkedHashMap<>();
    /**
     * Must contain currentUserId. The constructor and every bind call getFollowing on that entry,
     * and getFollowers on the matching followers entry, without null checks.
     */
    public Map<String, FirebasePerson> persons = new LinkedHashMap<>();
    public Map<String, FirebaseFollowers> followers = new LinkedHashMap<>();
    public String cacheDir;

    public FollowListener listener;

    public FollowListAdapter(String cacheDir, String currentUserId, Map<String, FirebasePerson> persons, Map<String, FirebaseFollowers> followers, FirebaseXRefContactInformation xRefContactInformation, FollowListener listener) {

        this.cacheDir = cacheDir;

        this.currentUserId = currentUserId;

        this.persons = persons;

        this.followers = followers;

        this.listener = listener;

        // Everyone the user follows, is followed by or knows from contacts, without the user
        userIds.putAll(persons.get(currentUserId).getFollowing());

        userIds.putAll(followers.get(currentUserId).getFollowers());

        userIds.putAll(xRefContactInformation.getXRefContactInformation());

        // Removal must come after all three merges, because the load listeners put the user's own
        // id into both followers and following, and any later putAll would bring it back.
        userIds.remove(currentUserId);

    }

    @Override
    public FollowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.firebase_person_follow_item, parent, false);
        // context and preferences are set here and read in onBindViewHolder, so binding depends on
        // a holder having been created.
        context = parent.getContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return new FollowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FollowViewHolder holder, int position) {

        // Theme colours come from the saved colour preference, falling back to "Default"; index 1
        // gives the accent used for the follow and accept labels.
        int[] color = new MultiTypeHelper(context, preferences.getString("pref_general_color", "Default")).getThemeColors();
        int colorPrimary = color[0];
        int colorAccent = color[1];

        // The position indexes the key set in insertion order, e.g. position 0 is the first id
        // merged by the constructor.
        String personId = userIds.keySet().toArray()[position].toString();

        // A cached photo is looked for as the person's id plus ".jpg" inside cacheDir.
        String fileName = cacheDir + "/" + personId + ".jpg";

        if (persons.get(personId) != null) {

            // The cached file is only tried when the person's photo URL is not empty; the URL
            // itself is never loaded here.
            if (!persons.get(personId).getPhotoUrl().equals("")) {

                try {
                    File file = new File(fileName);
                    if (file.exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        holder.imageView.setImageBitmap(bitmap);
                    } else {
                        holder.imageView.setImageResource(R.drawable.ic_round_person_24_black);
                    }
                }
                catch (OutOfMemoryError e) {
                    holder.imageView.setImageResource(R.drawable.ic_round_person_24_black);
                }

            }
            else {
                holder.imageView.setImageResource(R.drawable.ic_round_person_24_black);
            }

        }
        else {
            holder.imageView.setImageResource(R.drawable.ic_round_person_24_black);
        }

        // An id that has no person record shows no name.
        if (persons.get(personId) != null) {
            holder.nameText.setText(persons.get(personId).getDisplayName());
        }
        else {
            holder.nameText.setText("");
        }

        // Two membership tests give four labels: following and followed-by gives "following",
        // neither gives "follow", following only gives "requested", followed-by only gives
        // "accept". E.g. a FollowButtonClickListener ADD for someone not among the followers turns
        // the row from "follow" to "requested".
        if ((persons.get(this.currentUserId).getFollowing().containsKey(personId)) && (followers.get(this.currentUserId).getFollowers().containsKey(personId))) {
            holder.actionText.setText(R.string.firebase_person_following);
            holder.actionText.setBackgroundResource(R.drawable.button_color_accent);
            holder.actionText.setTextColor(context.getResources().getColor(R.color.smhw_Black));
        }
        else if ((!persons.get(this.currentUserId).getFollowing().containsKey(personId)) && (!followers.get(this.currentUserId).getFollowers().containsKey(personId))) {
            holder.actionText.setText(R.string.firebase_person_follow);
            holder.actionText.setBackgroundResource(R.drawable.button_color_accent);
            holder.actionText.setTextColor(colorAccent);
        }
        else if ((persons.get(this.currentUserId).getFollowing().containsKey(personId)) && (!followers.get(this.currentUserId).getFollowers().containsKey(personId))) {
            holder.actionText.setText(R.string.firebase_person_requested);
            holder.actionText.setBackgroundResource(R.drawable.button_color_accent);
            holder.actionText.setTextColor(context.getResources().getColor(R.color.smhw_Black));
        }
        else if ((!persons.get(this.currentUserId).getFollowing().containsKey(personId)) && (followers.get(this.currentUserId).getFollowers().containsKey(personId))) {
            holder.actionText.setText(R.string.firebase_person_accept);
            holder.actionText.setBackgroundResource(R.drawable.button_color_accent);
            holder.actionText.setTextColor(colorAccent);
        }

        // The bind position goes to the listener, which uses it for notifyItemChanged and the
        // FollowListener callback.
        holder.actionText.setOnClickListener(new FollowButtonClickListener(this, personId, position));

    }

    @Override
    public int getItemCount() {
        return userIds.size();
    }

    public interface FollowListener {
        void onFollowClicked(View view, int position, String personId, String action);
    }

    public static class FollowViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;
        public final ImageView imageView;
        public final TextView actionText;

        public FollowViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.textView_FirebasePersonFollowItem_Name);
            imageView = (ImageView) itemView.findViewById(R.id.imageView_FirebasePersonFollowItem_Image);
            actionText = (TextView) itemView.findViewById(R.id.textView_FirebasePersonFollowItem_Action);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("com.syrotec.sevenminutehomeworkouts".substring(13), "Element " + FollowViewHolder.this.getAdapterPosition() + " clicked.");
                }
            });
        }

    }

}
