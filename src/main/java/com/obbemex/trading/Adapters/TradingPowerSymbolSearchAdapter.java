/*
 * Backs a searchable list of symbols, where each row shows symbol, market and exchange code joined
 * by hyphens. filter narrows the rows to a typed prefix. The constructor copies the given symbols
 * into arraylist as the full set. filter clears and refills symbolsList, the caller's own list,
 * from that copy, then tells the list view to redraw.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obbemex.trading.Models.SymbolsModel.Symbol;
import com.obbemex.trading.R;

import java.util.ArrayList;
import java.util.List;

public class TradingPowerSymbolSearchAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * The caller's list, not a copy; filter clears and refills it, so it must be mutable.
     */
    private List<Symbol> symbolsList = null;
    /**
     * Snapshot of the starting symbols, never changed after construction, so every filter call
     * starts from the full set.
     */
    private ArrayList<Symbol> arraylist;


    public TradingPowerSymbolSearchAdapter(Context mContext, List<Symbol> symbolsList) {
        this.mContext = mContext;
        this.symbolsList = symbolsList;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<Symbol>();
        this.arraylist.addAll(symbolsList);
    }

    public class ViewHolder {
        TextView label;
    }

    @Override
    public int getCount() {
        return symbolsList.size();
    }

    @Override
    public Symbol getItem(int i) {
        return symbolsList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is simply the position in the current filtered list.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TradingPowerSymbolSearchAdapter.ViewHolder holder;
        // A recycled row reuses the holder stored in its tag instead of looking the TextView up
        // again.
        if (view == null) {
            holder = new TradingPowerSymbolSearchAdapter.ViewHolder();
            view = inflater.inflate(R.layout.item_search_list, null);
            // Locate the TextView in item_search_list.xml
            holder.label = (TextView) view.findViewById(R.id.text1);
            view.setTag(holder);
        } else {
            holder = (TradingPowerSymbolSearchAdapter.ViewHolder) view.getTag();
        }
        // Set the results into TextViews

        Symbol mSymbol = symbolsList.get(position);
        String symbol = mSymbol.getSymbol();
        String market = mSymbol.getMarket();
        String exchange = mSymbol.getExchangeCode();

        // Example: symbol "ABC", market "M1" and exchange code "E1" show as "ABC-M1-E1".
        holder.label.setText(symbol + "-" + market + "-" + exchange);

        return view;
    }

    // Filters the list to symbols starting with the given text
    public void filter(String charText) {
        // Only the query is uppercased, and startsWith is case-sensitive, so "ab" becomes "AB" and
        // matches "ABC" but not "abc". An empty query restores every symbol, and a null query
        // throws.
        charText = charText.toUpperCase();
        symbolsList.clear();
        if (charText.length() == 0) {
            symbolsList.addAll(arraylist);
        } else {
            for (Symbol sym : arraylist) {
                if (sym.getSymbol().startsWith(charText)) {
                    symbolsList.add(sym);
                }
            }
        }
        // Needed so the list view redraws with the refilled symbolsList.
        notifyDataSetChanged();
    }
}
