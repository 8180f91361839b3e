/*
 * Wires a TradeFragment's views and click handlers from an inflated layout root, then undoes that
 * wiring. The constructor looks up each required view under source, stores it in the fragment's
 * fields, and attaches debouncing click listeners that forward to cancelSearch or onClick. It
 * keeps its own reference to each clicked view so that unbind can later detach those listeners.
 * unbind must run at most once, after construction, and leaves every bound fragment field null.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class TradeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind call is detected.
   */
  private TradeFragment target;

  /**
   * Each viewXXXX field holds one clickable view only so that unbind can remove its listener; this
   * one is the cancel_search view.
   */
  private View view7f0a0112;

  private View view7f0a0109;

  private View view7f0a052e;

  private View view7f0a0531;

  private View view7f0a03a9;

  private View view7f0a03eb;

  private View view7f0a064a;

  /**
   * findRequiredView throws IllegalStateException if an id is absent under source, quoting the
   * field or method text given here, so a layout missing any of these views fails at bind time.
   */
  public TradeFragment_ViewBinding(final TradeFragment target, View source) {
    this.target = target;

    View view;
    target.symbol = Utils.findRequiredViewAsType(source, R.id.etSymbol, "field 'symbol'", EditText.class);
    target.volume = Utils.findRequiredViewAsType(source, R.id.etVolume, "field 'volume'", EditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'price'", EditText.class);
    target.limit_tv = Utils.findRequiredViewAsType(source, R.id.tvlimit, "field 'limit_tv'", TextView.class);
    target.buyvol = Utils.findRequiredViewAsType(source, R.id.tvbuyvol, "field 'buyvol'", TextView.class);
    target.sellvol = Utils.findRequiredViewAsType(source, R.id.tvsellvol, "field 'sellvol'", TextView.class);
    target.listSearch = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'listSearch'", ListView.class);
    target.listSearch_view = Utils.findRequiredViewAsType(source, R.id.search_list_view, "field 'listSearch_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel_search, "method 'cancelSearch'");
    view7f0a0112 = view;
    // The debouncing listener drops a click that arrives before the previous click's handling has
    // been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelSearch(clicked);
      }
    });
    // Buy, sell, short, limit, market and trade all forward to the same onClick, so the fragment
    // must tell them apart by the clicked view, for example by its id.
    view = Utils.findRequiredView(source, R.id.buybutton, "method 'onClick'");
    view7f0a0109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sellbutton, "method 'onClick'");
    view7f0a052e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shortbutton, "method 'onClick'");
    view7f0a0531 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.limitbutton, "method 'onClick'");
    view7f0a03a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.marketbutton, "method 'onClick'");
    view7f0a03eb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tradebutton, "method 'onClick'");
    view7f0a064a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The buttons are looked up again, cast to Button, for the tab groups. Because the required
    // lookups throw instead of returning null, listFilteringNull yields three entries here and two
    // for tab2Views.
    target.tab1Views = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.buybutton, "field 'tab1Views'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.sellbutton, "field 'tab1Views'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.shortbutton, "field 'tab1Views'", Button.class));
    target.tab2Views = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.limitbutton, "field 'tab2Views'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.marketbutton, "field 'tab2Views'", Button.class));
  }

  @Override
  public void unbind() {
    // Nulling the field before the other clearing makes a repeated unbind throw instead of
    // touching already cleared state.
    TradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.symbol = null;
    target.volume = null;
    target.price = null;
    target.limit_tv = null;
    target.buyvol = null;
    target.sellvol = null;
    target.listSearch = null;
    target.listSearch_view = null;
    target.tab1Views = null;
    target.tab2Views = null;

    // Each listener is an anonymous class holding target, so it is removed before the view
    // reference is dropped; otherwise a view that outlives the fragment would keep it reachable.
    view7f0a0112.setOnClickListener(null);
    view7f0a0112 = null;
    view7f0a0109.setOnClickListener(null);
    view7f0a0109 = null;
    view7f0a052e.setOnClickListener(null);
    view7f0a052e = null;
    view7f0a0531.setOnClickListener(null);
    view7f0a0531 = null;
    view7f0a03a9.setOnClickListener(null);
    view7f0a03a9 = null;
    view7f0a03eb.setOnClickListener(null);
    view7f0a03eb = null;
    view7f0a064a.setOnClickListener(null);
    view7f0a064a = null;
  }
}
