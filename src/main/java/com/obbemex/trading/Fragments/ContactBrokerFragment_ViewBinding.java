/*
 * Fills ContactBrokerFragment's call, mail and message ImageView fields from the inflated layout,
 * and unbind sets them back to null. findRequiredViewAsType throws if an id is missing from the
 * layout, and a second unbind throws IllegalStateException.
 */
package com.obbemex.trading.Fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class ContactBrokerFragment_ViewBinding implements Unbinder {
  private ContactBrokerFragment target;

  @UiThread
  public ContactBrokerFragment_ViewBinding(ContactBrokerFragment target, View source) {
    this.target = target;

    target.callBtn = Utils.findRequiredViewAsType(source, R.id.call_btn, "field 'callBtn'", ImageView.class);
    target.mailBtn = Utils.findRequiredViewAsType(source, R.id.mail_btn, "field 'mailBtn'", ImageView.class);
    target.msgBtn = Utils.findRequiredViewAsType(source, R.id.msg_btn, "field 'msgBtn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactBrokerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callBtn = null;
    target.mailBtn = null;
    target.msgBtn = null;
  }
}
