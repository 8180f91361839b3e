/*
 * Wires the three views of a SymbolsAdapter row into its ViewHolder fields by resource id, and
 * clears them again on unbind.
 */
package com.obbemex.trading.Adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class SymbolsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SymbolsAdapter.ViewHolder target;

  public SymbolsAdapter$ViewHolder_ViewBinding(SymbolsAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view with that id is missing or of another type; the
    // text names the field in that error.
    target.sym = Utils.findRequiredViewAsType(source, R.id.symbol_symbol, "field 'sym'", TextView.class);
    target.symbol_market = Utils.findRequiredViewAsType(source, R.id.symbol_market, "field 'symbol_market'", TextView.class);
    target.lnSymbol = Utils.findRequiredViewAsType(source, R.id.lnSymbol, "field 'lnSymbol'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SymbolsAdapter.ViewHolder target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sym = null;
    target.symbol_market = null;
    target.lnSymbol = null;
  }
}
