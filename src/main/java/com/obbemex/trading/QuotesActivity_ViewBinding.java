/*
 * Looks up each required view by its id under the given root, stores it in the activity's field,
 * and attaches debounced click listeners that forward to the activity's cancel, buy and sell
 * methods. unbind undoes this: it clears every field and removes the three listeners. A second
 * unbind throws because target is already null.
 */
package com.obbemex.trading;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds QuotesActivity's quote fields, chart period group, search list and research button, and
 * routes the search-close, buy and sell clicks.
 */
public class QuotesActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses this to detect that it has already run.
   */
  private QuotesActivity target;

  /**
   * Held so that unbind can remove the listener later; the same holds for the buy and sell views
   * below.
   */
  private View imageSearchCloseView;

  private View buttonquotesbuyView;

  private View buttonquotessellView;

  public QuotesActivity_ViewBinding(QuotesActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public QuotesActivity_ViewBinding(final QuotesActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.market = Utils.findRequiredViewAsType(source, R.id.markettext, "field 'market'", TextView.class);
    target.exchange = Utils.findRequiredViewAsType(source, R.id.exchangetext, "field 'exchange'", TextView.class);
    target.offersize = Utils.findRequiredViewAsType(source, R.id.offertext, "field 'offersize'", TextView.class);
    target.bid_size = Utils.findRequiredViewAsType(source, R.id.bidtext, "field 'bid_size'", TextView.class);
    // Fields are matched by id, so renaming textView14, textView16 or textView11 in the layout
    // breaks the symbol, last or name binding.
    target.symbol = Utils.findRequiredViewAsType(source, R.id.textView14, "field 'symbol'", TextView.class);
    target.last = Utils.findRequiredViewAsType(source, R.id.textView16, "field 'last'", TextView.class);
    target.change = Utils.findRequiredViewAsType(source, R.id.changetext, "field 'change'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.textView11, "field 'name'", TextView.class);
    target.lowhigh = Utils.findRequiredViewAsType(source, R.id.lowtext, "field 'lowhigh'", TextView.class);
    target.limits = Utils.findRequiredViewAsType(source, R.id.limittext, "field 'limits'", TextView.class);
    target.turnover = Utils.findRequiredViewAsType(source, R.id.turnovertext, "field 'turnover'", TextView.class);
    target.lotsize = Utils.findRequiredViewAsType(source, R.id.lottext, "field 'lotsize'", TextView.class);
    target.radiGroup1 = Utils.findRequiredViewAsType(source, R.id.radiGroup1, "field 'radiGroup1'", RadioGroup.class);
    target.listSearch = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'listSearch'", ListView.class);
    target.listSearch_view = Utils.findRequiredViewAsType(source, R.id.search_list_view, "field 'listSearch_view'", LinearLayout.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.btnResearch = Utils.findRequiredViewAsType(source, R.id.btnResearch, "field 'btnResearch'", Button.class);
    // cancelSearch receives the clicked view, while the buy and sell methods take no argument.
    view = Utils.findRequiredView(source, R.id.imageSearchClose, "method 'cancelSearch'");
    imageSearchCloseView = view;
    // The debounced listener drops a click that comes before it re-enables after the previous one,
    // which keeps a double tap from running the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonquotesbuy, "method 'tradeButton'");
    buttonquotesbuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tradeButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.buttonquotessell, "method 'tradeSell'");
    buttonquotessellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tradeSell();
      }
    });
  }

  @Override
  public void unbind() {
    QuotesActivity target = this.target;
    // A repeated unbind fails here instead of acting on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // After unbind the activity no longer refers to any bound view.
    target.market = null;
    target.exchange = null;
    target.offersize = null;
    target.bid_size = null;
    target.symbol = null;
    target.last = null;
    target.change = null;
    target.name = null;
    target.lowhigh = null;
    target.limits = null;
    target.turnover = null;
    target.lotsize = null;
    target.radiGroup1 = null;
    target.listSearch = null;
    target.listSearch_view = null;
    target.search = null;
    target.btnResearch = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // alive.
    imageSearchCloseView.setOnClickListener(null);
    imageSearchCloseView = null;
    buttonquotesbuyView.setOnClickListener(null);
    buttonquotesbuyView = null;
    buttonquotessellView.setOnClickListener(null);
    buttonquotessellView = null;
  }
}
