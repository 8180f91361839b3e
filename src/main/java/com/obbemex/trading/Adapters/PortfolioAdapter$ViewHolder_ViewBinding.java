/*
 * Connects a portfolio list row to a PortfolioAdapter.ViewHolder: three text views are found by id
 * and stored in the holder's fields, and unbind clears them again.
 */
package com.obbemex.trading.Adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class PortfolioAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PortfolioAdapter.ViewHolder target;

  public PortfolioAdapter$ViewHolder_ViewBinding(PortfolioAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing from the row or the view there is not a TextView.
    target.sym = Utils.findRequiredViewAsType(source, R.id.portfolio_symbol, "field 'sym'", TextView.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.portfolio_volume, "field 'volume'", TextView.class);
    target.profitloss = Utils.findRequiredViewAsType(source, R.id.portfolio_profitloss, "field 'profitloss'", TextView.class);
  }

  @Override
  public void unbind() {
    PortfolioAdapter.ViewHolder target = this.target;
    // Unbinding twice throws here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sym = null;
    target.volume = null;
    target.profitloss = null;
  }
}
