/*
 * Binds NetSharesFragment's two date TextViews, its client-code TextView and its share-list
 * RecyclerView in the constructor, and nulls them in unbind.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class NetSharesFragment_ViewBinding implements Unbinder {
  private NetSharesFragment target;

  /**
   * Lookups run in order, so if one id is missing the exception stops the constructor, leaving
   * earlier fields set and later ones unassigned.
   */
  public NetSharesFragment_ViewBinding(NetSharesFragment target, View source) {
    this.target = target;

    target.textView_dateTimeNow = Utils.findRequiredViewAsType(source, R.id.textView_dateTimeNow, "field 'textView_dateTimeNow'", TextView.class);
    target.textView_dateTime = Utils.findRequiredViewAsType(source, R.id.textView_dateTime, "field 'textView_dateTime'", TextView.class);
    target.recyclerView_netShares = Utils.findRequiredViewAsType(source, R.id.recyclerView_netShares, "field 'recyclerView_netShares'", RecyclerView.class);
    target.textView_clientCode = Utils.findRequiredViewAsType(source, R.id.textView_clientCode, "field 'textView_clientCode'", TextView.class);
  }

  @Override
  public void unbind() {
    NetSharesFragment target = this.target;
    // unbind works only once, because this null check turns a repeated call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView_dateTimeNow = null;
    target.textView_dateTime = null;
    target.recyclerView_netShares = null;
    target.textView_clientCode = null;
  }
}
