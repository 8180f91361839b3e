/*
 * Connects a quotes layout to a QuotesFragment. Fifteen views, from the search box through the
 * result list and its container, are stored on the fragment. Two buttons get click handlers that
 * call cancelSearch and tradeButton. The button views are kept in private fields only so unbind
 * can remove those handlers. unbind nulls the fragment's fields, detaches both listeners and
 * throws if run twice.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class QuotesFragment_ViewBinding implements Unbinder {
  private QuotesFragment target;

  /**
   * Holds the cancel-search button so unbind can remove its listener; the fragment has no field
   * for it.
   */
  private View cancelSearchView;

  private View tradeBtnView;

  public QuotesFragment_ViewBinding(final QuotesFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup throws if its id is missing under source or the view has the wrong class, so
    // the layout must contain all fifteen views and both buttons.
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.symbol = Utils.findRequiredViewAsType(source, R.id.symbol, "field 'symbol'", TextView.class);
    // The field last is bound to the view with id textView16; field and id names differ, so
    // renaming either side must keep this pairing.
    target.last = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'last'", TextView.class);
    target.bid_size = Utils.findRequiredViewAsType(source, R.id.bidtext, "field 'bid_size'", TextView.class);
    target.offersize = Utils.findRequiredViewAsType(source, R.id.offertext, "field 'offersize'", TextView.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.changetext, "field 'change'", TextView.class);
    target.lowhigh = Utils.findRequiredViewAsType(source, R.id.lowtext, "field 'lowhigh'", TextView.class);
    target.limits = Utils.findRequiredViewAsType(source, R.id.limittext, "field 'limits'", TextView.class);
    target.turnover = Utils.findRequiredViewAsType(source, R.id.turnovertext, "field 'turnover'", TextView.class);
    target.exchange = Utils.findRequiredViewAsType(source, R.id.exchangetext, "field 'exchange'", TextView.class);
    target.market = Utils.findRequiredViewAsType(source, R.id.markettext, "field 'market'", TextView.class);
    target.lotsize = Utils.findRequiredViewAsType(source, R.id.lottext, "field 'lotsize'", TextView.class);
    target.listSearch = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'listSearch'", ListView.class);
    target.listSearch_view = Utils.findRequiredViewAsType(source, R.id.search_list_view, "field 'listSearch_view'", LinearLayout.class);
    // The local view is reused for each button, and the private field keeps each one after view is
    // reassigned.
    view = Utils.findRequiredView(source, R.id.cancel_search, "method 'cancelSearch'");
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.trade_btn, "method 'tradeButton'");
    tradeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tradeButton takes no argument, so the clicked view p0 is dropped, unlike cancelSearch,
        // which receives it.
        target.tradeButton();
      }
    });
  }

  @Override
  public void unbind() {
    QuotesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search = null;
    target.name = null;
    target.symbol = null;
    target.last = null;
    target.bid_size = null;
    target.offersize = null;
    target.change = null;
    target.lowhigh = null;
    target.limits = null;
    target.turnover = null;
    target.exchange = null;
    target.market = null;
    target.lotsize = null;
    target.listSearch = null;
    target.listSearch_view = null;

    // Both listeners capture the fragment, so each is removed before its view reference is
    // dropped.
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
    tradeBtnView.setOnClickListener(null);
    tradeBtnView = null;
  }
}
