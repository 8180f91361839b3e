/*
 * Binds the single cash-book RecyclerView of a CashBookFragment from the given layout root,
 * throwing if it is missing or of another type, and nulls the field again in unbind(), which
 * throws if called twice.
 */
package com.obbemex.trading.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class CashBookFragment_ViewBinding implements Unbinder {
    private CashBookFragment target;

    public CashBookFragment_ViewBinding(CashBookFragment target, View source) {
        this.target = target;

        target.recyclerView_cashBook = Utils.findRequiredViewAsType(source, R.id.recyclerView_cashBook, "field 'recyclerView_cashBook'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CashBookFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView_cashBook = null;
    }
}
