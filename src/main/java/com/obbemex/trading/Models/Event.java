package com.obbemex.trading.Models;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obbemex.trading.Util.Preferences;

import net.orange_box.storebox.StoreBox;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Something the app recorded for the user (a login, an order reply). Events are kept as a JSON
 * list under the preference key_events, in the order they were added; removing that key clears
 * them.
 */
public class Event {

    private long millis;
    private String body;

    public Event(long millis, String body) {
        this.millis = millis;
        this.body = body;
    }

    public static void add(Context context, Event event) {
        Preferences preferences = StoreBox.create(context, Preferences.class);
        List<Event> events = getAllEvents(context);
        events.add(event);
        preferences.setEvents(new Gson().toJson(events));
    }

    public static List<Event> getAllEvents(Context context) {
        String json = StoreBox.create(context, Preferences.class).getEvents();
        List<Event> events = json == null ? null
                : new Gson().<List<Event>>fromJson(json, new TypeToken<List<Event>>() {}.getType());
        return events == null ? new ArrayList<Event>() : events;
    }

    public String getDateTimeString() {
        return new SimpleDateFormat("MMMM dd, yyyy, hh:mm a", Locale.UK).format(new Date(millis));
    }

    public String getBody() {
        return body;
    }
}
