/*
 * Binds the three text views of an AccountAdapter.ViewHolder from a row view and later clears them
 * again. The constructor does every lookup at once, and unbind releases them.
 */
package com.obbemex.trading.Adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class AccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountAdapter.ViewHolder target;

  public AccountAdapter$ViewHolder_ViewBinding(AccountAdapter.ViewHolder target, View source) {
    this.target = target;

    target.sym = Utils.findRequiredViewAsType(source, R.id.acc_sym, "field 'sym'", TextView.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.acc_qty, "field 'qty'", TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, R.id.acc_ammount, "field 'amount'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountAdapter.ViewHolder target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sym = null;
    target.qty = null;
    target.amount = null;
  }
}
