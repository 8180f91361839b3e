/*
 * Binds two buttons of a settings layout to SettingFragment fields and routes clicks on both to
 * the same pickSetting method, passing the clicked view. Each button is also kept in a private
 * field so unbind can detach its listener after clearing the fragment's fields.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class SettingFragment_ViewBinding implements Unbinder {
  private SettingFragment target;

  private View changePassView;

  private View changePinView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // Found once as a plain View and then cast to Button. castView throws if the view at this id
    // is not a Button, and in that case no listener is set.
    view = Utils.findRequiredView(source, R.id.text_change_pass, "field 'tvChangePass' and method 'pickSetting'");
    target.tvChangePass = Utils.castView(view, R.id.text_change_pass, "field 'tvChangePass'", Button.class);
    changePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickSetting(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_change_pin, "field 'tvChangePin' and method 'pickSetting'");
    target.tvChangePin = Utils.castView(view, R.id.text_change_pin, "field 'tvChangePin'", Button.class);
    changePinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same handler as the password button; within this call, only the passed view p0 tells the
        // two buttons apart.
        target.pickSetting(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvChangePass = null;
    target.tvChangePin = null;

    // Listeners are removed through the saved views, because the fragment's fields are already
    // null at this point.
    changePassView.setOnClickListener(null);
    changePassView = null;
    changePinView.setOnClickListener(null);
    changePinView = null;
  }
}
