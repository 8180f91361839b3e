/*
 * Binds each Friend of the caller's list into a list_item_friend row and sets a fresh click
 * listener on every bind, so a recycled row reports the friend it now shows.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.trading.Models.Social.Pojo.friends.Friend;
import com.obbemex.trading.R;

import java.util.ArrayList;

/**
 * The user's friends by display name; a tap hands the friend and its position to the listener.
 */
public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.ViewHolder> {

    /**
     * The caller's list, read by position; changes to it show only after a notify call on this
     * adapter.
     */
    private final ArrayList<Friend> friends;
    private final OnFriendClickListener listener;

    public FriendsAdapter(Context context, ArrayList<Friend> friends, OnFriendClickListener listener) {
        this.friends = friends;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_friend, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final Friend friend = friends.get(position);
        holder.name.setText(friend.getDisplayname());
        // The position is read when the tap happens, not captured at bind, so it follows later
        // moves; during a removal it can be RecyclerView.NO_POSITION, which is -1.
        holder.itemView.setOnClickListener(v -> listener.onFriendClick(friend, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return friends.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.friend_name);
        }
    }

    public interface OnFriendClickListener {
        void onFriendClick(Friend friend, int position);
    }
}
