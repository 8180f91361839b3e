/*
 * Wires MarketFragment's market screen by copying ten views into fragment fields and giving three
 * views debounced click listeners. The symbols button triggers two fragment methods, while the
 * left and right arrows each call pagerChange. Construction must come before unbind, which nulls
 * the fields, detaches the three listeners and throws if it runs twice.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class MarketFragment_ViewBinding implements Unbinder {
  private MarketFragment target;

  /**
   * These views are held only for unbind. The arrows have no fragment field, so these references
   * are the only way to detach their listeners.
   */
  private View buttonSymbolsView;

  private View leftArrowView;

  private View rightArrowView;

  public MarketFragment_ViewBinding(final MarketFragment target, View source) {
    this.target = target;

    View view;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", ViewPager.class);
    target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
    target.marketListView = Utils.findRequiredViewAsType(source, R.id.market_list, "field 'marketListView'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.editText, "field 'etSearch'", EditText.class);
    target.listViewSymbols = Utils.findRequiredViewAsType(source, R.id.listViewSymbols, "field 'listViewSymbols'", ListView.class);
    target.textViewSymbol = Utils.findRequiredViewAsType(source, R.id.textViewSymbol, "field 'textViewSymbol'", TextView.class);
    target.textViewCurrency = Utils.findRequiredViewAsType(source, R.id.textViewCurrency, "field 'textViewCurrency'", TextView.class);
    target.textViewExchange = Utils.findRequiredViewAsType(source, R.id.textViewExchange, "field 'textViewExchange'", TextView.class);
    target.textViewTurnOver = Utils.findRequiredViewAsType(source, R.id.textViewTurnOver, "field 'textViewTurnOver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buttonSymbols, "field 'buttonSymbols', method 'pagerChange', and method 'buttonSymbolsClick'");
    target.buttonSymbols = Utils.castView(view, R.id.buttonSymbols, "field 'buttonSymbols'", Button.class);
    buttonSymbolsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // pagerChange always runs before buttonSymbolsClick, and both get the same clicked view,
        // so any state pagerChange sets is already in place when buttonSymbolsClick runs.
        target.pagerChange(v);
        target.buttonSymbolsClick(v);
      }
    });
    // Both arrows share pagerChange, which receives the clicked view and can tell left from right
    // by it.
    view = Utils.findRequiredView(source, R.id.left_arrow, "method 'pagerChange'");
    leftArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pagerChange(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_arrow, "method 'pagerChange'");
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pagerChange(v);
      }
    });
  }

  @Override
  public void unbind() {
    MarketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.iv_cancel = null;
    target.marketListView = null;
    target.etSearch = null;
    target.listViewSymbols = null;
    target.textViewSymbol = null;
    target.textViewCurrency = null;
    target.textViewExchange = null;
    target.textViewTurnOver = null;
    target.buttonSymbols = null;

    // Each stored view must still be non-null here, so this relies on the constructor having
    // completed without throwing.
    buttonSymbolsView.setOnClickListener(null);
    buttonSymbolsView = null;
    leftArrowView.setOnClickListener(null);
    leftArrowView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
  }
}
