/*
 * Feeds portfolio symbols into an AdapterView through BaseAdapter, showing symbol, volume and
 * capital gain or loss per row. getView reuses a recycled row when given one and keeps its
 * ViewHolder in the view's tag, so the child views are looked up only once per inflated row.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obbemex.trading.Models.PortfolioModel.PortfolioSymbol;
import com.obbemex.trading.R;

import java.util.List;

public class PortfolioAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context mContext;
    private List<PortfolioSymbol> arrayList;
    private int m_flag = 1;

    public PortfolioAdapter(Context context, List<PortfolioSymbol> items) {
        mContext = context;
        arrayList = items;
        inflater = LayoutInflater.from(mContext);

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public PortfolioSymbol getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Uses the position as the id, so an item's id changes when items before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view != null) {
            // A recycled row carries the holder that was set as its tag when it was inflated
            // below.
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(R.layout.portfolio_list_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        // Odd rows get blinkGrey and even rows blackBackground; the colour is set on every call
        // because a recycled row still has the colour of the position it showed before.
        if (i % 2 == 1) {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blinkGrey));
        } else {
            view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.blackBackground));
        }

        PortfolioSymbol portfolioSymbol = arrayList.get(i);
        holder.sym.setText(portfolioSymbol.getSymbol());
        holder.volume.setText(portfolioSymbol.getVolume());
        holder.profitloss.setText(portfolioSymbol.getCapGainLoss());
        return view;
    }


    static class ViewHolder {
        @BindView(R.id.portfolio_symbol)
        TextView sym;
        @BindView(R.id.portfolio_volume)
        TextView volume;
        @BindView(R.id.portfolio_profitloss)
        TextView profitloss;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
