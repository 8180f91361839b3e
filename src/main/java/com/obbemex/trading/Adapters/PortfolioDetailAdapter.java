/*
 * Shows portfolio entries in a RecyclerView, one row per item, filling only each row's symbol and
 * market rate from its model.
 */
package com.obbemex.trading.Adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.trading.Models.PortfolioCurrentModel;
import com.obbemex.trading.R;

import java.util.ArrayList;

public class PortfolioDetailAdapter extends RecyclerView.Adapter<PortfolioDetailAdapter.MyViewHolder> {

    private ArrayList<PortfolioCurrentModel> portFolioDetailArrayList;


    public PortfolioDetailAdapter(ArrayList<PortfolioCurrentModel> portFolioDetailArrayList) {


        // Keeps the caller's list itself, so the item count follows that list's current size.
        this.portFolioDetailArrayList = portFolioDetailArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_portfolio_current, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Only symbol and rate are set; the other text views found in MyViewHolder keep whatever
        // the layout gives them.
        PortfolioCurrentModel model = portFolioDetailArrayList.get(position);
        holder.textViewSymbol.setText(model.getSymbol());
        // getRate is shown exactly as given, with no number formatting.
        holder.textViewPortFolioMKT.setText(model.getRate());

    }

    @Override
    public int getItemCount() {

        return portFolioDetailArrayList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * All seven views are looked up once when the row is created; an id missing from the
         * layout leaves that field null.
         */
        public TextView textViewSymbol, textViewHoldings, textViewInvestment, textViewPortFolioCost,
                textViewProfitAndLoss, textViewPandLPerc, textViewPortFolioMKT;

        public MyViewHolder(View itemView) {
            super(itemView);

            textViewSymbol = itemView.findViewById(R.id.textViewSymbol);

            textViewHoldings = itemView.findViewById(R.id.textViewHoldings);

            textViewInvestment = itemView.findViewById(R.id.textViewInvestment);

            textViewPortFolioCost = itemView.findViewById(R.id.textViewPortFolioCost);

            textViewProfitAndLoss = itemView.findViewById(R.id.textViewProfitAndLoss);

            textViewPandLPerc = itemView.findViewById(R.id.textViewPandLPerc);

            textViewPortFolioMKT = itemView.findViewById(R.id.textViewPortFolioMKT);


        }
    }

}
