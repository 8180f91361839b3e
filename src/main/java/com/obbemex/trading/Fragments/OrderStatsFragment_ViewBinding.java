/*
 * Binds OrderStatsFragment's status list, two clickable layouts and two plain views, and routes
 * clicks on the layouts to orderPressed and tradePressed. Only the two clickable views are kept,
 * so that unbind can detach their listeners.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class OrderStatsFragment_ViewBinding implements Unbinder {
  private OrderStatsFragment target;

  private View orderButtonView;

  private View tradeButtonView;

  public OrderStatsFragment_ViewBinding(final OrderStatsFragment target, View source) {
    this.target = target;

    View view;
    target.order_status_list = Utils.findRequiredViewAsType(source, R.id.order_status_list, "field 'order_status_list'", RecyclerView.class);
    // The handler takes no argument, so orderPressed cannot see which view was clicked and is tied
    // to this one view. The same holds for tradePressed below.
    view = Utils.findRequiredView(source, R.id.orderbtn, "field 'order' and method 'orderPressed'");
    target.order = Utils.castView(view, R.id.orderbtn, "field 'order'", LinearLayout.class);
    orderButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.orderPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.tradebtn, "field 'trade' and method 'tradePressed'");
    target.trade = Utils.castView(view, R.id.tradebtn, "field 'trade'", LinearLayout.class);
    tradeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tradePressed();
      }
    });
    // These two are bound as plain View with no cast, so the layout can use any view type for
    // them.
    target.viewTrans = Utils.findRequiredView(source, R.id.viewTransaction, "field 'viewTrans'");
    target.viewOrder = Utils.findRequiredView(source, R.id.viewOrder, "field 'viewOrder'");
  }

  @Override
  public void unbind() {
    OrderStatsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.order_status_list = null;
    target.order = null;
    target.trade = null;
    target.viewTrans = null;
    target.viewOrder = null;

    // Detaching the listeners drops the anonymous handlers that capture target, so these views no
    // longer reference the fragment.
    orderButtonView.setOnClickListener(null);
    orderButtonView = null;
    tradeButtonView.setOnClickListener(null);
    tradeButtonView = null;
  }
}
