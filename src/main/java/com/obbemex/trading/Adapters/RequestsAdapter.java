/*
 * Shows a list of requests, each as a row with a title and accept and reject buttons, and reports
 * button presses to one listener given at construction. onBindViewHolder only stores the row's
 * request in its holder and sets the title. The click handlers are set up once per holder and read
 * that stored request when pressed, so they report the request last bound to that row. The adapter
 * keeps the caller's list, so changes to it show only after the caller notifies the adapter.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.trading.Models.Social.Pojo.notification.MyRequest;
import com.obbemex.trading.R;

import java.util.ArrayList;

public class RequestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private ArrayList<MyRequest> allData;
    private OnRequestClickListener listener;
    /**
     * The listener may be null; presses are then ignored by the null checks in the holder.
     */
    public RequestsAdapter(Context context, ArrayList<MyRequest> allData, OnRequestClickListener listener) {
        this.context = context;
        this.allData = allData;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_requests, parent, false);
        return new ItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // The handlers attached in the holder's constructor read this field, so it must be set on
        // each bind for a recycled row to report the right request.
        itemViewHolder.itemObject = allData.get(position);
        itemViewHolder.title.setText(itemViewHolder.itemObject.getFeedTitle());

    }




    @Override
    public int getItemCount() {
        return allData.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final Button accept;
        final Button reject;
        MyRequest itemObject;


        ItemViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.textView_feedTitle);

            accept = view.findViewById(R.id.button_accept);
            reject = view.findViewById(R.id.button_reject);

            accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skips presses that come before the first bind or when there is no listener.
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                    // being removed.
                    if (itemObject != null && listener != null) {
                        listener.onRequestClick(itemObject, true, getAdapterPosition());
                    }
                }
            });
            reject.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemObject != null && listener != null) {
                        listener.onRequestClick(itemObject, false, getAdapterPosition());
                    }
                }
            });


        }


    }

    /**
     * isAccept is true from the accept button and false from the reject button; adapterPosition is
     * the row's current position.
     */
    public interface OnRequestClickListener {
        void onRequestClick(MyRequest itemObject, boolean isAccept, int adapterPosition);
    }

}
