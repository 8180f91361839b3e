/*
 * Backs a ListView of search results for market symbols, showing each symbol as one line of text
 * built from its name, code, market and exchange code. The constructor copies the full list into
 * arraylist, and filter rebuilds the displayed list from that copy. getCount, getItem and getView
 * all read the displayed list, so they reflect the last filter. Because the displayed list is the
 * one the caller passed in, filtering clears and refills the caller's list too.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbemex.trading.Models.SymbolsModel.Symbol;
import com.obbemex.trading.R;

import java.util.ArrayList;
import java.util.List;

public class SearchListAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;

    private List<Symbol> symbolsList;
    private ArrayList<Symbol> arraylist;


    private static final String TAG = "TestingApp";

    public SearchListAdapter(Context context, List<Symbol> symbolsList) {
        mContext = context;
        this.symbolsList = symbolsList;
        // Snapshot of the symbols at construction; later changes to the caller's list are not seen
        // by filter.
        arraylist = new ArrayList<Symbol>();
        arraylist.addAll(symbolsList);
    }

    public static class ViewHolder {
        TextView label;

    }

    @Override
    public int getCount() {
        return symbolsList.size();
    }

    @Override
    public Symbol getItem(int position) {
        return symbolsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ViewHolder holder;
        // Inflates a row only when the list has no view to recycle, and stores the holder as the
        // view's tag so recycled rows skip findViewById.
        if (view == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_list, null);

            holder.label = (TextView) view.findViewById(R.id.text1);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Set the results into TextViews
        Symbol player = symbolsList.get(position);
        // For example, name "Gold", code "XAU", market "FX" and exchange "OTC" give "Gold -
        // XAU-FX-OTC"; only the first separator has spaces.
        holder.label.setText(player.getName() + " - " + player.getSymbol() + "-" + player.getMarket()+ "-" + player.getExchangeCode());
        Log.d(TAG, "getView: "+player.getName() + player.getSymbol() + "-" + player.getMarket()+ "-" + player.getExchangeCode());
        return view;
    }

    // Keeps symbols whose code starts with or whose name contains the text
    public void filter(String main, String sub) {
        // A null query throws here before the list is touched; symbols with a null code or name
        // are matched on the other field, and a change is always notified.
        try {
            // Both sides are lower-cased, so the match ignores case: "go" keeps a symbol coded
            // "GOLD" or one named "Digital Gold".
            String charText = main.toLowerCase();
            symbolsList.clear();
            // An empty query restores every symbol from the snapshot.
            if (charText.isEmpty()) {
                symbolsList.addAll(arraylist);
            } else {
                for (Symbol wp : arraylist) {
                    if ((wp.getSymbol() != null && wp.getSymbol().toLowerCase().startsWith(charText)) || (wp.getName() != null && wp.getName().toLowerCase().contains(charText))) {
                        symbolsList.add(wp);


                    }
                }
            }
        } catch (NullPointerException ignore) {
        } finally {
            notifyDataSetChanged();
        }
    }


}
