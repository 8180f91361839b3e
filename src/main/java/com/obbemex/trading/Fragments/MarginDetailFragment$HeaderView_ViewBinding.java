/*
 * Connects a MarginDetailFragment.HeaderView to the text views of an inflated header layout, and
 * later releases them. The constructor looks up each of the eighteen TextView ids inside the
 * source view and stores it in the matching package-visible field of the target. unbind nulls the
 * same fields and drops the target reference. Construction must come before unbind, and unbind may
 * run only once: a second call finds the target already cleared and throws.
 */
package com.obbemex.trading.Fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class MarginDetailFragment$HeaderView_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  private MarginDetailFragment.HeaderView target;

  @UiThread
  public MarginDetailFragment$HeaderView_ViewBinding(MarginDetailFragment.HeaderView target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // from source or the view is not a TextView, so the header layout must contain all eighteen
    // ids.
    target.textViewDateTime = Utils.findRequiredViewAsType(source, R.id.textViewDateTime, "field 'textViewDateTime'", TextView.class);
    target.usertext = Utils.findRequiredViewAsType(source, R.id.usertext, "field 'usertext'", TextView.class);
    target.cashtext = Utils.findRequiredViewAsType(source, R.id.cashtext, "field 'cashtext'", TextView.class);
    target.worthText = Utils.findRequiredViewAsType(source, R.id.worthText, "field 'worthText'", TextView.class);
    target.custodyText = Utils.findRequiredViewAsType(source, R.id.custodyText, "field 'custodyText'", TextView.class);
    target.mtmText = Utils.findRequiredViewAsType(source, R.id.mtmText, "field 'mtmText'", TextView.class);
    target.blockedMtmText = Utils.findRequiredViewAsType(source, R.id.blockedMtmText, "field 'blockedMtmText'", TextView.class);
    target.marginText = Utils.findRequiredViewAsType(source, R.id.marginText, "field 'marginText'", TextView.class);
    target.exposureText = Utils.findRequiredViewAsType(source, R.id.exposureText, "field 'exposureText'", TextView.class);
    target.marginRequiredText = Utils.findRequiredViewAsType(source, R.id.marginRequiredText, "field 'marginRequiredText'", TextView.class);
    target.cashRequiredText = Utils.findRequiredViewAsType(source, R.id.cashRequiredText, "field 'cashRequiredText'", TextView.class);
    target.availableMarginText = Utils.findRequiredViewAsType(source, R.id.availableMarginText, "field 'availableMarginText'", TextView.class);
    target.currentMarginText = Utils.findRequiredViewAsType(source, R.id.currentMarginText, "field 'currentMarginText'", TextView.class);
    target.cashWithdrawalText = Utils.findRequiredViewAsType(source, R.id.cashWithdrawalText, "field 'cashWithdrawalText'", TextView.class);
    target.cashWithdrawalLimitText = Utils.findRequiredViewAsType(source, R.id.cashWithdrawalLimitText, "field 'cashWithdrawalLimitText'", TextView.class);
    target.marginCallText = Utils.findRequiredViewAsType(source, R.id.marginCallText, "field 'marginCallText'", TextView.class);
    target.cashCallText = Utils.findRequiredViewAsType(source, R.id.cashCallText, "field 'cashCallText'", TextView.class);
    target.availableCashText = Utils.findRequiredViewAsType(source, R.id.availableCashText, "field 'availableCashText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be cleared before the views are released through
    // the local reference.
    MarginDetailFragment.HeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is nulled in the same order it was bound, so the holder no longer references any
    // view of the released layout.
    target.textViewDateTime = null;
    target.usertext = null;
    target.cashtext = null;
    target.worthText = null;
    target.custodyText = null;
    target.mtmText = null;
    target.blockedMtmText = null;
    target.marginText = null;
    target.exposureText = null;
    target.marginRequiredText = null;
    target.cashRequiredText = null;
    target.availableMarginText = null;
    target.currentMarginText = null;
    target.cashWithdrawalText = null;
    target.cashWithdrawalLimitText = null;
    target.marginCallText = null;
    target.cashCallText = null;
    target.availableCashText = null;
  }
}
