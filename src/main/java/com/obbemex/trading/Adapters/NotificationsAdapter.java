/*
 * Binds each RecentUpdate of the caller's list into a list_item_notification row showing its feed
 * title, with a click listener set afresh on each bind so a recycled row reports the update it now
 * shows.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.trading.Models.Social.Pojo.notification.RecentUpdate;
import com.obbemex.trading.R;

import java.util.ArrayList;

/**
 * The recent updates by title; a tap hands the update and its position to the listener.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHolder> {

    /**
     * The caller's list, read by position; edits to it show only after a notify call on this
     * adapter.
     */
    private final ArrayList<RecentUpdate> updates;
    private final OnNotificationClickListener listener;

    public NotificationsAdapter(Context context, ArrayList<RecentUpdate> updates, OnNotificationClickListener listener) {
        this.updates = updates;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final RecentUpdate update = updates.get(position);
        holder.title.setText(update.getFeedTitle());
        // The position is read when the tap happens, so it follows later moves in the adapter;
        // during a removal it can be NO_POSITION, which is -1.
        holder.itemView.setOnClickListener(v -> listener.onNotificationClick(update, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return updates.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.notification_title);
        }
    }

    public interface OnNotificationClickListener {
        void onNotificationClick(RecentUpdate recentUpdate, int position);
    }
}
