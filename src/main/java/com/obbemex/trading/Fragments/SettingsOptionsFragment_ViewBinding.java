/*
 * Stores the settings toolbar from the given layout on SettingsOptionsFragment.toolbar and nulls
 * it in unbind, which fails if called a second time.
 */
package com.obbemex.trading.Fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class SettingsOptionsFragment_ViewBinding implements Unbinder {
  private SettingsOptionsFragment target;

  public SettingsOptionsFragment_ViewBinding(SettingsOptionsFragment target, View source) {
    this.target = target;

    // The androidx appcompat Toolbar is required here; a platform Toolbar or any other view at
    // this id fails the cast and throws.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbarSettings, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    SettingsOptionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
