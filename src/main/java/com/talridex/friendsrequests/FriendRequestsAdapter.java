/*
 * Binds a list of string maps, one per friend request, to rows of the friend_request_row layout,
 * putting each map's name and url entries into two TextViews as the ListView asks getView for each
 * visible position.
 */
package com.talridex.friendsrequests;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per friend request: the profile's name and url.
 */
public class FriendRequestsAdapter extends ArrayAdapter<HashMap<String, String>> {

    public FriendRequestsAdapter(Context context, ArrayList<HashMap<String, String>> friendRequests) {
        super(context, R.layout.friend_request_row, friendRequests);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the row the ListView recycles; a fresh one is inflated with attachToRoot false,
        // since the ListView adds rows to itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.friend_request_row, parent, false);
        // A map without HASHMAP_PROFILE_NAME or HASHMAP_PROFILE_URL yields null, which TextView
        // shows as empty text.
        HashMap<String, String> friendInfo = getItem(position);
        ((TextView) row.findViewById(R.id.profile_name)).setText(friendInfo.get("HASHMAP_PROFILE_NAME"));
        ((TextView) row.findViewById(R.id.profile_url)).setText(friendInfo.get("HASHMAP_PROFILE_URL"));
        return row;
    }
}
