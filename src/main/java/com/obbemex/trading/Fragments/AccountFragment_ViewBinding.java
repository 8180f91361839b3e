/*
 * Connects an AccountFragment's view fields to the views under a given layout root and clears them
 * again later. The constructor looks up each id under source and casts it to the expected type,
 * and the library throws on a missing or mistyped view. unbind() sets every field to null so the
 * fragment keeps no views once its layout is gone.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class AccountFragment_ViewBinding implements Unbinder {
    private AccountFragment target;

    public AccountFragment_ViewBinding(AccountFragment target, View source) {
        this.target = target;

        // Lookups search only under source, so each id has to exist in the layout passed in.
        target.cash = Utils.findRequiredViewAsType(source, R.id.cashtext, "field 'cash'", TextView.class);
        target.freecash = Utils.findRequiredViewAsType(source, R.id.freetext, "field 'freecash'", TextView.class);
        target.blockedcash = Utils.findRequiredViewAsType(source, R.id.blockedtext, "field 'blockedcash'", TextView.class);
        target.holding = Utils.findRequiredViewAsType(source, R.id.holdingstext, "field 'holding'", TextView.class);
        target.margin = Utils.findRequiredViewAsType(source, R.id.margintext, "field 'margin'", TextView.class);
        target.user = Utils.findRequiredViewAsType(source, R.id.usertext, "field 'user'", TextView.class);
        target.acc_list = Utils.findRequiredViewAsType(source, R.id.acc_listView, "field 'acc_list'", ListView.class);
    }

    @Override
    public void unbind() {
        AccountFragment target = this.target;
        // A second unbind() throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cash = null;
        target.freecash = null;
        target.blockedcash = null;
        target.holding = null;
        target.margin = null;
        target.user = null;
        target.acc_list = null;
    }
}
