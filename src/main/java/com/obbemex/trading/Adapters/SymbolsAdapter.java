/*
 * Backs a filterable list of market symbols; each row shows the code and market on one line and
 * the name on the other. originalList holds the full set and arrayList holds what is shown.
 * getFilter builds a name filter that ignores case, runs it over originalList, and its result
 * replaces arrayList. updateList resets both fields to a new list. Until the first filter result
 * is published, both fields point at the same list object.
 */
package com.obbemex.trading.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.trading.Models.SymbolsModel.Symbol;
import com.obbemex.trading.R;

import java.util.ArrayList;
import java.util.List;

public class SymbolsAdapter extends BaseAdapter implements Filterable {

    private int m_flag = 1;
    Activity mContext;
    LayoutInflater inflater;
    private List<Symbol> arrayList;
    private List<Symbol> originalList;


    public SymbolsAdapter(Activity context, List<Symbol> arrayList) {
        mContext = context;
        this.arrayList = arrayList;
        this.originalList = arrayList;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Symbol getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates a view and binds a holder only for a new row; recycled rows reuse the holder
        // stored in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.symbols_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();

        Symbol retour = arrayList.get(position);
        // For example, code "XAU" and market "FX" show as "XAU -  FX", with two spaces after the
        // dash.
        holder.sym.setText(retour.getSymbol() + " -  " + retour.getMarket());
        holder.symbol_market.setText(retour.getName());
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.symbol_symbol)
        TextView sym;
        @BindView(R.id.symbol_market)
        TextView symbol_market;
        @BindView(R.id.lnSymbol)
        LinearLayout lnSymbol;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();

                List<Symbol> filteredList = new ArrayList<>();

                // Filters the full list last given to the constructor or updateList.
                for (Symbol symbol : originalList) {

                    // Match the name.
                    if (symbol.getName().toLowerCase().contains(charString.toLowerCase()) || symbol.getName().contains(charSequence)) {

                        filteredList.add(symbol);
                    }
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Replaces the shown list with a new list object and leaves originalList whole, so
                // a later, shorter query is matched against every symbol again.
                arrayList = (ArrayList<Symbol>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Resets both the shown list and the full list to the given list, dropping any current filter
     * result.
     */
    public void updateList(List<Symbol> arrayList) {
        this.arrayList = arrayList;
        this.originalList = arrayList;
        notifyDataSetChanged();
    }
}
