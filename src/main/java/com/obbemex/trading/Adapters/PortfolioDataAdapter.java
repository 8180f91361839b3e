/*
 * Lists current portfolio holdings in a RecyclerView, with symbol, share count, average cost,
 * rate, profit or loss in rupees and percentage change. Each row's background is tinted by the
 * sign of its profit or loss. Values arrive as strings and are parsed while binding, and parse
 * failures are caught and logged so a bad value does not stop the row from being bound.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.trading.Models.CurrentPortfolioSummaryModel;
import com.obbemex.trading.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class PortfolioDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  Context context;
  private ArrayList<CurrentPortfolioSummaryModel> currentPortfolioSummaryModels;

  public PortfolioDataAdapter(Context context, ArrayList<CurrentPortfolioSummaryModel> posts) {

    this.context = context;
    currentPortfolioSummaryModels = posts;

  }

  /**
   * Reverses the caller's list in place, so whoever holds that list sees the new order too, then
   * redraws every row.
   */
  public void reverseData() {
    Collections.reverse(currentPortfolioSummaryModels);
    notifyDataSetChanged();

  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder viewHolder;
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.design_portfoliodata, parent, false);
    viewHolder = new ItemViewHolder(view);
    return viewHolder;

  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only creates ItemViewHolder instances.
    ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
    CurrentPortfolioSummaryModel currentPortfolioSummaryModel = currentPortfolioSummaryModels.get(position);

    itemViewHolder.textViewSymbol.setText(currentPortfolioSummaryModel.getSymbol());

    // Holdings must be a whole number, e.g. "12500" shows "12,500 Shares". On a parse failure the
    // exception is logged and the raw holdings value is shown.
    try {
      long hold = Long.parseLong(currentPortfolioSummaryModel.getHolding());
      String formatNumber = NumberFormat.getNumberInstance(Locale.US).format(hold);
      itemViewHolder.textViewHoldings.setText(formatNumber + " Shares");
    } catch (Exception ex) {
      Log.e("Exception", ex.toString());
      itemViewHolder.textViewHoldings.setText(currentPortfolioSummaryModel.getHolding());
    }

    itemViewHolder.textViewAvgCost.setText(currentPortfolioSummaryModel.getAvgCost());
    itemViewHolder.textViewRate.setText(currentPortfolioSummaryModel.getRate());

    // The profit-and-loss string must be numeric for a colour; a failed parse is only logged.
    // Negative gives red, zero blue and positive green; NaN matches no branch.
    itemViewHolder.textViewProfileAndLoss.setText("");
    itemViewHolder.change_per.setText("");
    // Both texts were blanked just above so that, if parsing fails, a recycled row shows empty
    // text instead of the previous row's figures.
    try {
    if (Double.parseDouble(currentPortfolioSummaryModel.getProfitAndLoss()) < 0) {
      itemViewHolder.linearLayout3.setBackgroundResource(R.drawable.red_background_portfolio);
    } else if (Double.parseDouble(currentPortfolioSummaryModel.getProfitAndLoss()) == 0) {
      itemViewHolder.linearLayout3.setBackgroundResource(R.drawable.blue_background_portfolio);
    } else if (Double.parseDouble(currentPortfolioSummaryModel.getProfitAndLoss()) > 0) {
      itemViewHolder.linearLayout3.setBackgroundResource(R.drawable.green_background_portfolio);
    }

      double pl = Double.parseDouble(currentPortfolioSummaryModel.getProfitAndLoss());
      // Groups thousands and keeps two decimals, e.g. -1234.5 becomes "-1,234.50", using the
      // default locale's symbols.
      DecimalFormat formatter = new DecimalFormat("#,##0.00");
      String ans = formatter.format(pl);

      itemViewHolder.textViewProfileAndLoss.setText("Rs. " + ans);

      // Rate and average cost must also parse; if either fails, the profit-and-loss text is
      // already set and only the percentage stays blank.
      double mkt = Double.parseDouble(currentPortfolioSummaryModel.getRate());
      double avg = Double.parseDouble(currentPortfolioSummaryModel.getAvgCost());
      // Change is measured against average cost, e.g. rate 110 and average 100 give 10, shown as
      // "10.00%"; an average of 0 yields an infinite or NaN value rather than an exception.
      double perc = (mkt - avg) / avg * 100;
      String changePercentText = formatter.format(perc);
      itemViewHolder.change_per.setText(changePercentText + "%");

    } catch (Exception ex) {
      Log.e("Exception", ex.toString());
    }
  }


  @Override
  public int getItemCount() {

    return currentPortfolioSummaryModels.size();

  }

  private static class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Looked up once per inflated row; linearLayout3 is the part whose background shows the
     * profit-or-loss colour.
     */
    final TextView textViewSymbol, textViewHoldings, textViewAvgCost, textViewRate, textViewProfileAndLoss, change_per;
    LinearLayout linearLayout3;


    ItemViewHolder(View itemView) {

      super(itemView);
      textViewSymbol = itemView.findViewById(R.id.textViewSymbol);
      textViewHoldings = itemView.findViewById(R.id.textViewHoldings);
      textViewAvgCost = itemView.findViewById(R.id.textViewAvgCost);
      textViewRate = itemView.findViewById(R.id.textViewRate);
      textViewProfileAndLoss = itemView.findViewById(R.id.textViewProfileAndLoss);
      change_per = itemView.findViewById(R.id.change_per);
      linearLayout3 = itemView.findViewById(R.id.linearLayout3);

    }


  }
}
