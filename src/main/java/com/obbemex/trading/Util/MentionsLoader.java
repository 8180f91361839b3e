package com.obbemex.trading.Util;

import com.google.gson.JsonArray;
import com.linkedin.android.spyglass.tokenization.QueryToken;

import java.util.List;

/**
 * Holds the items that @-mentions are suggested from, loaded once from a JSON array.
 */
public abstract class MentionsLoader<T> {

    protected T[] mData;

    public MentionsLoader(JsonArray data) {
        mData = loadData(data);
    }

    public abstract T[] loadData(JsonArray data);

    public abstract List<T> getSuggestions(QueryToken queryToken);
}
