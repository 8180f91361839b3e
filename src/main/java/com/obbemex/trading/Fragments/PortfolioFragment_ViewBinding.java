/*
 * Binds the single list view of a portfolio screen to PortfolioFragment.portfolio_list and clears
 * it in unbind, which throws if called a second time.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class PortfolioFragment_ViewBinding implements Unbinder {
  private PortfolioFragment target;

  public PortfolioFragment_ViewBinding(PortfolioFragment target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view found is not a ListView.
    target.portfolio_list = Utils.findRequiredViewAsType(source, R.id.portfolio_list, "field 'portfolio_list'", ListView.class);
  }

  @Override
  public void unbind() {
    PortfolioFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portfolio_list = null;
  }
}
