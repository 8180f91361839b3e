/*
 * Binds cash book rows into cashbook_row views: a non-null CashDatum shows its own date,
 * description, debit, credit and running balance as stored text, while a null entry becomes the
 * totals row. onBindViewHolder computes that row every time it is bound. It walks the whole list,
 * sums debits and credits through amount, and takes the running balance of the last non-null entry
 * as the closing balance. The totals therefore match the list as it stands at bind time.
 */
package com.obbemex.trading.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.trading.Models.CashbookModelz.CashDatum;
import com.obbemex.trading.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Cash book rows. The null entry that ends the list is the footer: the debit and credit totals and
 * the closing balance.
 */
public class CashBookAdapter extends RecyclerView.Adapter<CashBookAdapter.ViewHolder> {

    private final Context context;
    /**
     * The caller's list, read again on every bind; any null in it is drawn as a totals row, and
     * getItemCount counts it like any other row.
     */
    private final ArrayList<CashDatum> cashData;

    public CashBookAdapter(Context context, ArrayList<CashDatum> cashData) {
        this.context = context;
        this.cashData = cashData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cashbook_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CashDatum item = cashData.get(position);
        if (item != null) {
            holder.date.setText(item.formattedDate());
            holder.description.setText(item.getDescription());
            holder.debit.setText(item.getDebit());
            holder.credit.setText(item.getCredit());
            holder.balance.setText(item.getRunningBalance());
            return;
        }
        double debit = 0;
        double credit = 0;
        // Stays empty when the list holds no non-null entry, which leaves the balance cell blank.
        String closing = "";
        for (CashDatum entry : cashData) {
            if (entry != null) {
                debit += amount(entry.getDebit());
                credit += amount(entry.getCredit());
                // Overwritten on each entry, so it ends as the running balance of the last
                // non-null entry in list order.
                closing = entry.getRunningBalance();
            }
        }
        // UK grouping and decimal point, so 1250.5 shows as 1,250.5; the default keeps at most
        // three fraction digits.
        NumberFormat format = NumberFormat.getNumberInstance(Locale.UK);
        holder.date.setText(context.getString(R.string.cashbook_total));
        holder.description.setText(context.getString(R.string.cashbook_closing_balance));
        holder.debit.setText(format.format(debit));
        holder.credit.setText(format.format(credit));
        holder.balance.setText(closing);
    }

    @Override
    public int getItemCount() {
        return cashData.size();
    }

    /**
     * The amount with its thousands separators removed; an empty or non-numeric one counts as 0.
     */
    private static double amount(String value) {
        try {
            // For example "1,250.00" becomes 1250.0; a null value throws NullPointerException,
            // which is caught here and also counts as 0.
            return Double.parseDouble(value.replace(",", ""));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView description;
        final TextView debit;
        final TextView credit;
        final TextView balance;

        ViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.cashbook_date);
            description = view.findViewById(R.id.cashbook_description);
            debit = view.findViewById(R.id.cashbook_debit);
            credit = view.findViewById(R.id.cashbook_credit);
            balance = view.findViewById(R.id.cashbook_balance);
        }
    }
}
