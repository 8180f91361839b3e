/*
 * Binds eighteen views of a profile layout onto a ProfileFragment: seventeen TextViews and one
 * ImageView. The constructor only looks views up and sets no listeners. unbind clears the same
 * eighteen fields and throws if the binding was already cleared.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  private ProfileFragment target;

  public ProfileFragment_ViewBinding(ProfileFragment target, View source) {
    this.target = target;

    // Lookups run in order. The first missing or mistyped view throws, and the fields after it
    // stay unset on the fragment, while earlier ones are already assigned.
    target.edname = Utils.findRequiredViewAsType(source, R.id.edname, "field 'edname'", TextView.class);
    target.edClientCode = Utils.findRequiredViewAsType(source, R.id.edClientCode, "field 'edClientCode'", TextView.class);
    target.edTradingAccount = Utils.findRequiredViewAsType(source, R.id.edTradingAccount, "field 'edTradingAccount'", TextView.class);
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.edEmail, "field 'edEmail'", TextView.class);
    target.edAddress = Utils.findRequiredViewAsType(source, R.id.edAddress, "field 'edAddress'", TextView.class);
    target.edSMSService = Utils.findRequiredViewAsType(source, R.id.edSMSService, "field 'edSMSService'", TextView.class);
    target.edSMSAccountOpenDate = Utils.findRequiredViewAsType(source, R.id.edSMSAccountOpenDate, "field 'edSMSAccountOpenDate'", TextView.class);
    target.edSMSAccountNICExpire = Utils.findRequiredViewAsType(source, R.id.edSMSAccountNICExpire, "field 'edSMSAccountNICExpire'", TextView.class);
    target.edSMSAccountCDCAccount = Utils.findRequiredViewAsType(source, R.id.edSMSAccountCDCAccount, "field 'edSMSAccountCDCAccount'", TextView.class);
    target.edSMSAccountBranchName = Utils.findRequiredViewAsType(source, R.id.edSMSAccountBranchName, "field 'edSMSAccountBranchName'", TextView.class);
    // Unlike every other field here, this one is bound as an ImageView, so the layout must hold an
    // ImageView or subclass at this id.
    target.imChangePassword = Utils.findRequiredViewAsType(source, R.id.imChangePassword, "field 'imChangePassword'", ImageView.class);
    target.traderName = Utils.findRequiredViewAsType(source, R.id.traderName, "field 'traderName'", TextView.class);
    target.traderCode = Utils.findRequiredViewAsType(source, R.id.traderCode, "field 'traderCode'", TextView.class);
    target.traderMobile = Utils.findRequiredViewAsType(source, R.id.traderMobile, "field 'traderMobile'", TextView.class);
    target.traderEmail = Utils.findRequiredViewAsType(source, R.id.traderEmail, "field 'traderEmail'", TextView.class);
    target.zakatStatus = Utils.findRequiredViewAsType(source, R.id.zakatStatus, "field 'zakatStatus'", TextView.class);
    target.cityName = Utils.findRequiredViewAsType(source, R.id.cityName, "field 'cityName'", TextView.class);
    target.nic = Utils.findRequiredViewAsType(source, R.id.nic, "field 'nic'", TextView.class);
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Guards against a double unbind: the first call nulls target, and the second throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same eighteen fields that the constructor sets. A field added there needs a
    // matching line here, or the fragment keeps that view after unbinding.
    target.edname = null;
    target.edClientCode = null;
    target.edTradingAccount = null;
    target.edEmail = null;
    target.edAddress = null;
    target.edSMSService = null;
    target.edSMSAccountOpenDate = null;
    target.edSMSAccountNICExpire = null;
    target.edSMSAccountCDCAccount = null;
    target.edSMSAccountBranchName = null;
    target.imChangePassword = null;
    target.traderName = null;
    target.traderCode = null;
    target.traderMobile = null;
    target.traderEmail = null;
    target.zakatStatus = null;
    target.cityName = null;
    target.nic = null;
  }
}
