/*
 * Lists every Event returned by Event.getAllEvents as rows showing a date-time string and a body
 * text. The list is fetched once, in the constructor, and nothing here reloads it. getView reuses
 * recycled rows through a ViewHolder kept in each view's tag.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbemex.trading.Models.Event;
import com.obbemex.trading.R;

import java.util.List;

public class EventAdapter extends BaseAdapter {

    private List<Event> arraylist;
    LayoutInflater inflater;
    Context mContext;

    public EventAdapter(Context context) {
        mContext = context;
        arraylist = Event.getAllEvents(context);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return arraylist.size();
    }

    @Override
    public Event getItem(int position) {
        return arraylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();

            // A new row is inflated only when no recycled view is passed in. Its two text views
            // are looked up once here and kept in the holder.
            view = inflater.inflate(R.layout.item_events_list, null);

            holder.dateTime = (TextView) view.findViewById(R.id.text1);
            holder.body = (TextView) view.findViewById(R.id.text2);

            view.setTag(holder);
        } else {
            // A recycled view still carries the holder that the branch above stored in its tag.
            holder = (ViewHolder) view.getTag();
        }
        Event item = getItem(position);
        holder.dateTime.setText(item.getDateTimeString());
        holder.body.setText(item.getBody());
        return view;
    }

    public class ViewHolder {
        TextView body;
        TextView dateTime;
    }

}
