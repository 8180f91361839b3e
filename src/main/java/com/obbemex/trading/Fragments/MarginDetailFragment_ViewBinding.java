/*
 * Binds the single custody_listView RecyclerView of MarginDetailFragment's layout on construction
 * and releases it again in unbind.
 */
package com.obbemex.trading.Fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class MarginDetailFragment_ViewBinding implements Unbinder {
  private MarginDetailFragment target;

  public MarginDetailFragment_ViewBinding(MarginDetailFragment target, View source) {
    this.target = target;

    target.custody_listView = Utils.findRequiredViewAsType(source, R.id.custody_listView, "field 'custody_listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MarginDetailFragment target = this.target;
    // A second unbind throws IllegalStateException because target is already null, so callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.custody_listView = null;
  }
}
