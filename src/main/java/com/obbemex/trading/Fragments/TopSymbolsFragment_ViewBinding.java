/*
 * Binds a top-symbols screen: the list view goes to top_symbol_list, and three buttons get click
 * handlers calling gainers, losers and leaders. The same three buttons are also gathered into the
 * buttonViews list. Each button is looked up twice, once as a View to attach its listener and once
 * as a Button for the list. unbind clears both fragment fields and detaches the three listeners.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class TopSymbolsFragment_ViewBinding implements Unbinder {
  private TopSymbolsFragment target;

  private View gainersView;

  private View losersView;

  private View volleaderView;

  public TopSymbolsFragment_ViewBinding(final TopSymbolsFragment target, View source) {
    this.target = target;

    View view;
    target.top_symbol_list = Utils.findRequiredViewAsType(source, R.id.top_symbol_list, "field 'top_symbol_list'", ListView.class);
    // Each button's listener passes the clicked view to its own fragment method, so the three
    // handlers stay separate even though they share the local variable view.
    view = Utils.findRequiredView(source, R.id.gainers, "method 'gainers'");
    gainersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gainers(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.losers, "method 'losers'");
    losersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.losers(p0);
      }
    });
    // The volleader button calls leaders, not a method named after its id.
    view = Utils.findRequiredView(source, R.id.volleader, "method 'leaders'");
    volleaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaders(p0);
      }
    });
    // findRequiredViewAsType throws rather than returning null, so listFilteringNull keeps all
    // three buttons, in the order gainers, losers, volleader.
    target.buttonViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.gainers, "field 'buttonViews'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.losers, "field 'buttonViews'", Button.class), 
        Utils.findRequiredViewAsType(source, R.id.volleader, "field 'buttonViews'", Button.class));
  }

  @Override
  public void unbind() {
    TopSymbolsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_symbol_list = null;
    // Only the list reference is cleared here; the buttons it held are still reached through the
    // saved views below.
    target.buttonViews = null;

    // Each listener captures the fragment, so it is removed before the saved view reference is
    // dropped.
    gainersView.setOnClickListener(null);
    gainersView = null;
    losersView.setOnClickListener(null);
    losersView = null;
    volleaderView.setOnClickListener(null);
    volleaderView = null;
  }
}
