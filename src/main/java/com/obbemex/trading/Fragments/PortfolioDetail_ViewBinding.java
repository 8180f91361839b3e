/*
 * Binds nine text views from a portfolio detail layout onto the matching fields of a
 * PortfolioDetail and clears them again in unbind. No listeners are attached, so unbinding only
 * resets the stored target and the fields.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class PortfolioDetail_ViewBinding implements Unbinder {
  private PortfolioDetail target;

  public PortfolioDetail_ViewBinding(PortfolioDetail target, View source) {
    this.target = target;

    // Each id is looked up under source; a missing view or one that is not a TextView throws
    // IllegalStateException, naming the field given in the quoted text.
    target.volume = Utils.findRequiredViewAsType(source, R.id.port_vol, "field 'volume'", TextView.class);
    target.costperunit = Utils.findRequiredViewAsType(source, R.id.port_cost_unit, "field 'costperunit'", TextView.class);
    target.totalcost = Utils.findRequiredViewAsType(source, R.id.port_totalcost, "field 'totalcost'", TextView.class);
    target.currprice = Utils.findRequiredViewAsType(source, R.id.port_curr_price, "field 'currprice'", TextView.class);
    target.currval = Utils.findRequiredViewAsType(source, R.id.port_curr_val, "field 'currval'", TextView.class);
    target.invest = Utils.findRequiredViewAsType(source, R.id.port_inves, "field 'invest'", TextView.class);
    target.gainloss = Utils.findRequiredViewAsType(source, R.id.port_gainloss, "field 'gainloss'", TextView.class);
    target.portweight = Utils.findRequiredViewAsType(source, R.id.port_weight, "field 'portweight'", TextView.class);
    target.portsym = Utils.findRequiredViewAsType(source, R.id.port_symbol, "field 'portsym'", TextView.class);
  }

  @Override
  public void unbind() {
    PortfolioDetail target = this.target;
    // A second unbind throws here, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference lets the fragment outlive its layout without holding the old
    // views.
    target.volume = null;
    target.costperunit = null;
    target.totalcost = null;
    target.currprice = null;
    target.currval = null;
    target.invest = null;
    target.gainloss = null;
    target.portweight = null;
    target.portsym = null;
  }
}
