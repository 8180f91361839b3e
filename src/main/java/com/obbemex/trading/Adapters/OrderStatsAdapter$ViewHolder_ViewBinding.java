/*
 * Connects an order row's layout to an OrderStatsAdapter.ViewHolder: the constructor finds seven
 * child views by id and stores each in the matching holder field, and unbind later sets those
 * fields back to null and lets go of the holder.
 */
package com.obbemex.trading.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class OrderStatsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderStatsAdapter.ViewHolder target;

  public OrderStatsAdapter$ViewHolder_ViewBinding(OrderStatsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view has another class; the
    // quoted field name appears in that error message.
    target.datetime = Utils.findRequiredViewAsType(source, R.id.datetime, "field 'datetime'", TextView.class);
    target.side = Utils.findRequiredViewAsType(source, R.id.side, "field 'side'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.textViewInvestPrice = Utils.findRequiredViewAsType(source, R.id.textViewInvestPrice, "field 'textViewInvestPrice'", TextView.class);
    target.textViewMarket = Utils.findRequiredViewAsType(source, R.id.textViewMarket, "field 'textViewMarket'", TextView.class);
    target.textViewExchangeCode = Utils.findRequiredViewAsType(source, R.id.textViewExchangeCode, "field 'textViewExchangeCode'", TextView.class);
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    OrderStatsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.datetime = null;
    target.side = null;
    target.price = null;
    target.textViewInvestPrice = null;
    target.textViewMarket = null;
    target.textViewExchangeCode = null;
    target.iv_delete = null;
  }
}
