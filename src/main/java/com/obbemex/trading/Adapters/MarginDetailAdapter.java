package com.obbemex.trading.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.trading.Models.MarginDetailsModel.CustodyHeader;
import com.obbemex.trading.Models.MarginDetailsModel.CustodyList;
import com.obbemex.trading.Models.MarginDetailsModel.MarginDetail;
import com.obbemex.trading.R;

import java.util.ArrayList;

/**
 * The margin detail list: a CustodyHeader shows the account's margin figures, each CustodyList one
 * custody entry.
 */
public class MarginDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_CUSTODY = 1;

    private final Context context;
    private final ArrayList<MarginDetail> details;

    public MarginDetailAdapter(Context context, ArrayList<MarginDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public int getItemViewType(int position) {
        return details.get(position) instanceof CustodyHeader ? TYPE_HEADER : TYPE_CUSTODY;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.margin_detail_header, parent, false));
        }
        return new CustodyHolder(inflater.inflate(R.layout.margin_custody_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            CustodyHeader header = (CustodyHeader) details.get(position);
            HeaderHolder h = (HeaderHolder) holder;
            h.textViewDateTime.setText(header.getDate());
            h.usertext.setText(header.getClientcode());
            h.cashtext.setText(header.getEquityCashBalance());
            h.worthText.setText(header.getTotalWorth());
            h.custodyText.setText(header.getEquityReducedValue());
            h.mtmText.setText(header.getEquityProfitLos());
            h.blockedMtmText.setText(header.getEquityBlockedMTMProfit());
            h.marginText.setText(header.getNetLiquidityEquity());
            h.exposureText.setText(header.getOpenPositionEquity());
            h.marginRequiredText.setText(header.getEquityMarginRequired());
            h.cashRequiredText.setText(header.getEquityMarginRequiredAsCash());
            h.availableMarginText.setText(header.getEquityFreeMargin());
            h.currentMarginText.setText(header.getEquityMarginPerc());
            h.cashWithdrawalText.setText(header.getEquityCashWithdrawalinProcess());
            h.cashWithdrawalLimitText.setText(header.getEquityCashWithdrawal());
            h.marginCallText.setText(header.getEquityNetMarginCall());
            h.cashCallText.setText(header.getEquityCashMarginCall());
            h.availableCashText.setText(header.getEquityFreeCash());
        } else {
            CustodyList custody = (CustodyList) details.get(position);
            CustodyHolder c = (CustodyHolder) holder;
            c.symbol.setText(custody.getSymbol());
            c.balance.setText(custody.getBalance());
            c.amount.setText(custody.getAmount());
        }
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    static class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView textViewDateTime;
        final TextView usertext;
        final TextView cashtext;
        final TextView worthText;
        final TextView custodyText;
        final TextView mtmText;
        final TextView blockedMtmText;
        final TextView marginText;
        final TextView exposureText;
        final TextView marginRequiredText;
        final TextView cashRequiredText;
        final TextView availableMarginText;
        final TextView currentMarginText;
        final TextView cashWithdrawalText;
        final TextView cashWithdrawalLimitText;
        final TextView marginCallText;
        final TextView cashCallText;
        final TextView availableCashText;

        HeaderHolder(View view) {
            super(view);
            textViewDateTime = view.findViewById(R.id.textViewDateTime);
            usertext = view.findViewById(R.id.usertext);
            cashtext = view.findViewById(R.id.cashtext);
            worthText = view.findViewById(R.id.worthText);
            custodyText = view.findViewById(R.id.custodyText);
            mtmText = view.findViewById(R.id.mtmText);
            blockedMtmText = view.findViewById(R.id.blockedMtmText);
            marginText = view.findViewById(R.id.marginText);
            exposureText = view.findViewById(R.id.exposureText);
            marginRequiredText = view.findViewById(R.id.marginRequiredText);
            cashRequiredText = view.findViewById(R.id.cashRequiredText);
            availableMarginText = view.findViewById(R.id.availableMarginText);
            currentMarginText = view.findViewById(R.id.currentMarginText);
            cashWithdrawalText = view.findViewById(R.id.cashWithdrawalText);
            cashWithdrawalLimitText = view.findViewById(R.id.cashWithdrawalLimitText);
            marginCallText = view.findViewById(R.id.marginCallText);
            cashCallText = view.findViewById(R.id.cashCallText);
            availableCashText = view.findViewById(R.id.availableCashText);
        }
    }

    static class CustodyHolder extends RecyclerView.ViewHolder {
        final TextView symbol;
        final TextView balance;
        final TextView amount;

        CustodyHolder(View view) {
            super(view);
            symbol = view.findViewById(R.id.custody_symbol);
            balance = view.findViewById(R.id.custody_balance);
            amount = view.findViewById(R.id.custody_amount);
        }
    }
}
