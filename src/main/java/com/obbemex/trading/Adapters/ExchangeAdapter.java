package com.obbemex.trading.Adapters;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.trading.Models.ExchangeModel.Exchange;
import com.obbemex.trading.Network.FeedCallback;
import com.obbemex.trading.R;

import java.util.List;

/**
 * Rows of exchange indices. updateFeed writes each feed entry into the row with the same symbol and
 * exchange code; a shown value that rose blinks green, one that fell blinks red.
 */
public class ExchangeAdapter extends RecyclerView.Adapter<ExchangeAdapter.ViewHolder> {

    private static final long BLINK_MILLIS = 1600;

    private final Context context;
    /**
     * The caller's list, updated in place by updateFeed.
     */
    private final List<Exchange> exchanges;
    private final RecyclerView.LayoutManager layoutManager;

    /**
     * feedCallback is the screen whose feed reaches updateFeed.
     */
    public ExchangeAdapter(Context context, List<Exchange> exchanges, RecyclerView.LayoutManager layoutManager, FeedCallback feedCallback) {
        this.context = context;
        this.exchanges = exchanges;
        this.layoutManager = layoutManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.exchange_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Exchange exchange = exchanges.get(position);
        holder.symbol.setText(exchange.getSymbol());
        holder.current.setText(exchange.getCurrent());
        holder.change.setText(exchange.getChange());
        holder.turnOver.setText(exchange.getTurnOver());
    }

    @Override
    public int getItemCount() {
        return exchanges.size();
    }

    public void updateFeed(List<Exchange> feed) {
        for (Exchange update : feed) {
            for (int i = 0; i < exchanges.size(); i++) {
                Exchange exchange = exchanges.get(i);
                if (update.getSymbol().equals(exchange.getSymbol()) && update.getExchangeCode().equals(exchange.getExchangeCode())) {
                    // Only a row on screen has a view to blink; the values are stored either way.
                    View row = layoutManager.findViewByPosition(i);
                    blink(row, R.id.exc_curr, exchange.getCurrent(), update.getCurrent());
                    blink(row, R.id.exc_change, exchange.getChange(), update.getChange());
                    blink(row, R.id.exc_turnover, exchange.getTurnOver(), update.getTurnOver());
                    exchange.setCurrent(update.getCurrent());
                    exchange.setChange(update.getChange());
                    exchange.setTurnOver(update.getTurnOver());
                    exchange.setHighIndex(update.getHighIndex());
                    exchange.setLowIndex(update.getLowIndex());
                    exchange.setMonitoryVolume(update.getMonitoryVolume());
                    exchange.setIndicator(update.getIndicator());
                    // A row off screen may be held in the view cache, which is shown again unbound.
                    if (row == null) notifyItemChanged(i);
                }
            }
        }
    }

    private void blink(View row, int textId, String oldValue, String newValue) {
        if (row == null) {
            return;
        }
        final TextView text = row.findViewById(textId);
        text.setText(newValue);
        float before = parse(oldValue);
        float after = parse(newValue);
        if (Float.isNaN(before) || Float.isNaN(after) || before == after) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(),
                ContextCompat.getColor(context, after > before ? R.color.blinkGreen : R.color.blinkRed),
                ContextCompat.getColor(context, R.color.textPrimary));
        animator.setDuration(BLINK_MILLIS);
        animator.addUpdateListener(animation -> text.setTextColor((Integer) animation.getAnimatedValue()));
        animator.start();
    }

    /**
     * The value with its thousands separators removed, or NaN for text that is not a number.
     */
    private static float parse(String value) {
        try {
            return Float.parseFloat(value.replace(",", ""));
        } catch (RuntimeException e) {
            return Float.NaN;
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView symbol;
        final TextView current;
        final TextView change;
        final TextView turnOver;

        ViewHolder(View view) {
            super(view);
            symbol = view.findViewById(R.id.exc_symbol);
            current = view.findViewById(R.id.exc_curr);
            change = view.findViewById(R.id.exc_change);
            turnOver = view.findViewById(R.id.exc_turnover);
        }
    }
}
