/*
 * Binds twelve TextViews of a share-detail layout to NetShareDetailFragment's fields when
 * constructed and clears them in unbind. No listeners are attached, so the binding holds only the
 * target reference and unbind has nothing to detach beyond the fields.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class NetShareDetailFragment_ViewBinding implements Unbinder {
  private NetShareDetailFragment target;

  /**
   * source is the root searched for every id, and each id must exist under it as a TextView. If a
   * lookup throws, construction stops and the fields already assigned stay set.
   */
  public NetShareDetailFragment_ViewBinding(NetShareDetailFragment target, View source) {
    this.target = target;

    // The quoted description text goes into the exception message when the lookup fails, naming
    // the field to check in the layout.
    target.textView_symbol = Utils.findRequiredViewAsType(source, R.id.textView_symbol, "field 'textView_symbol'", TextView.class);
    target.textView_symbolName = Utils.findRequiredViewAsType(source, R.id.textView_symbolName, "field 'textView_symbolName'", TextView.class);
    target.textView_cdcTradable = Utils.findRequiredViewAsType(source, R.id.textView_cdcTradable, "field 'textView_cdcTradable'", TextView.class);
    target.textView_closingRate = Utils.findRequiredViewAsType(source, R.id.textView_closingRate, "field 'textView_closingRate'", TextView.class);
    target.textView_CorpAct = Utils.findRequiredViewAsType(source, R.id.textView_CorpAct, "field 'textView_CorpAct'", TextView.class);
    target.textView_CustodyBalance = Utils.findRequiredViewAsType(source, R.id.textView_CustodyBalance, "field 'textView_CustodyBalance'", TextView.class);
    target.textView_Forward = Utils.findRequiredViewAsType(source, R.id.textView_Forward, "field 'textView_Forward'", TextView.class);
    target.textView_PhyTradable = Utils.findRequiredViewAsType(source, R.id.textView_PhyTradable, "field 'textView_PhyTradable'", TextView.class);
    target.textView_Registered = Utils.findRequiredViewAsType(source, R.id.textView_Registered, "field 'textView_Registered'", TextView.class);
    target.textView_Regular = Utils.findRequiredViewAsType(source, R.id.textView_Regular, "field 'textView_Regular'", TextView.class);
    target.textView_Spot = Utils.findRequiredViewAsType(source, R.id.textView_Spot, "field 'textView_Spot'", TextView.class);
    target.textView_UnRegistered = Utils.findRequiredViewAsType(source, R.id.textView_UnRegistered, "field 'textView_UnRegistered'", TextView.class);
  }

  @Override
  public void unbind() {
    NetShareDetailFragment target = this.target;
    // This guards against a second unbind, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, though order has no effect since each
    // assignment is independent. A new field needs a line both here and in the constructor.
    target.textView_symbol = null;
    target.textView_symbolName = null;
    target.textView_cdcTradable = null;
    target.textView_closingRate = null;
    target.textView_CorpAct = null;
    target.textView_CustodyBalance = null;
    target.textView_Forward = null;
    target.textView_PhyTradable = null;
    target.textView_Registered = null;
    target.textView_Regular = null;
    target.textView_Spot = null;
    target.textView_UnRegistered = null;
  }
}
