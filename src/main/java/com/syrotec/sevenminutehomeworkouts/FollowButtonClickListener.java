/*
 * Toggles whether the current user follows one listed person. On click it removes the person's id
 * from the current user's following map in the adapter's persons if present, or adds it with true
 * otherwise. It then asks the adapter to redraw that row and passes the view, position, id and
 * "REMOVE" or "ADD" to the adapter's listener.
 */
package com.syrotec.sevenminutehomeworkouts;

import android.view.View;

public class FollowButtonClickListener implements View.OnClickListener {

    public final FollowListAdapter adapter;
    public final String personId;
    public final int position;

    public FollowButtonClickListener(FollowListAdapter adapter, String personId, int position) {
        this.adapter = adapter;
        this.personId = personId;
        this.position = position;
    }

    @Override
    public void onClick(View view) {

        String result = "";

        if (adapter.persons.get(adapter.currentUserId).getFollowing().containsKey(personId)) {
            adapter.persons.get(adapter.currentUserId).getFollowing().remove(personId);
            adapter.notifyItemChanged(position);

            result = "REMOVE";
        }
        else {
            adapter.persons.get(adapter.currentUserId).getFollowing().put(personId, true);
            adapter.notifyItemChanged(position);

            result = "ADD";
        }

        adapter.listener.onFollowClicked(view, position, personId, result);

    }

}
