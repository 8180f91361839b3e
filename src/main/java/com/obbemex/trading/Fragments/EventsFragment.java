/*
 * Lists stored Event records in a RecyclerView through an inner adapter that reads the fragment's
 * events list directly. loadEvents refills that list from Event.getAllEvents, reverses it,
 * notifies the adapter and stops the refresh spinner. It runs once in onCreateView and again on
 * each swipe-to-refresh.
 */
package com.obbemex.trading.Fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obbemex.trading.Models.Event;
import com.obbemex.trading.R;
import com.obbemex.trading.databinding.FragmentEventsBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's recorded events, newest first; a swipe reads them again.
 */
public class EventsFragment extends Fragment
{
    private FragmentEventsBinding binding;
    /**
     * Shared by the fragment and its inner adapter; it is cleared and refilled in place so the
     * adapter always reads the current contents.
     */
    private final List<Event> events = new ArrayList<>();

    public static EventsFragment newInstance()
    {
        return new EventsFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentEventsBinding.inflate(inflater, container, false);
        binding.notiRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter must be set before loadEvents runs, because loadEvents fetches it from the
        // RecyclerView to call notifyDataSetChanged.
        binding.notiRecycler.setAdapter(new EventsRecyclerAdapter());
        binding.swipeRefreshLayout.setOnRefreshListener(this::loadEvents);
        loadEvents();
        return binding.getRoot();
    }

    @Override
    public void onResume()
    {
        ActionBar actionbar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (actionbar != null)
            actionbar.setTitle("Notifications");
        super.onResume();
    }

    private void loadEvents()
    {
        events.clear();
        // Events are stored in the order they were added.
        events.addAll(Event.getAllEvents(getActivity()));
        // Reversing turns stored order into newest first; entries stored as A, B, C are shown as
        // C, B, A.
        Collections.reverse(events);
        binding.notiRecycler.getAdapter().notifyDataSetChanged();
        // Also runs after the first load from onCreateView, where no refresh was in progress and
        // the call simply leaves the spinner off.
        binding.swipeRefreshLayout.setRefreshing(false);
    }

    private class EventsRecyclerAdapter extends RecyclerView.Adapter<EventViewHolder>
    {
        @NonNull
        @Override
        public EventViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            return new EventViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_events_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EventViewHolder holder, int position)
        {
            // Both text views read the same element at this position: text1 gets the date-time
            // string and text2 the body.
            holder.dateTime.setText(events.get(position).getDateTimeString());
            holder.body.setText(events.get(position).getBody());
        }

        @Override
        public int getItemCount()
        {
            return events.size();
        }
    }

    static class EventViewHolder extends RecyclerView.ViewHolder
    {
        final TextView dateTime;
        final TextView body;

        EventViewHolder(View view)
        {
            super(view);
            // The text1 and text2 ids are looked up inside each inflated item_events_list row.
            dateTime = view.findViewById(R.id.text1);
            body = view.findViewById(R.id.text2);
        }
    }
}
