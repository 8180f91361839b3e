/*
 * Wires a payment fragment's layout to its fields. The constructor looks up nine views under the
 * given root and stores them on the fragment. It also attaches a click handler to the
 * payment-request button that calls the fragment's submit. unbind reverses this by clearing the
 * fragment's view fields and the button's listener, and it can succeed only once per binding
 * object. The fragment's fields hold nothing useful before the constructor runs or after unbind.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class PaymentFragment_ViewBinding implements Unbinder {
  private PaymentFragment target;

  /**
   * Kept only so unbind can detach the click listener, since the fragment gets no field for this
   * button.
   */
  private View paymentRequestView;

  public PaymentFragment_ViewBinding(final PaymentFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source has no view with this id or the view is not of the named class;
    // the quoted text names the field in that error message.
    target.clientcode = Utils.findRequiredViewAsType(source, R.id.edittext_clientcode, "field 'clientcode'", TextView.class);
    target.edit_amount = Utils.findRequiredViewAsType(source, R.id.edittext_amount, "field 'edit_amount'", EditText.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.cashBalance = Utils.findRequiredViewAsType(source, R.id.cashBalance, "field 'cashBalance'", TextView.class);
    target.withdrawalLimit = Utils.findRequiredViewAsType(source, R.id.withdrawalLimit, "field 'withdrawalLimit'", TextView.class);
    target.pendingWithdrawal = Utils.findRequiredViewAsType(source, R.id.pendingWithdrawal, "field 'pendingWithdrawal'", TextView.class);
    target.listSearch_view1 = Utils.findRequiredViewAsType(source, R.id.search_list_view1, "field 'listSearch_view1'", LinearLayout.class);
    target.listSearch1 = Utils.findRequiredViewAsType(source, R.id.search_list1, "field 'listSearch1'", ListView.class);
    view = Utils.findRequiredView(source, R.id.button_payment_request, "method 'submit'");
    paymentRequestView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables on the next
    // main-thread pass, so a quick double tap yields one submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PaymentFragment target = this.target;
    // Clearing target before the fields makes a second unbind throw here instead of running again
    // on a fragment already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clientcode = null;
    target.edit_amount = null;
    target.radio1 = null;
    target.radioGroup = null;
    target.cashBalance = null;
    target.withdrawalLimit = null;
    target.pendingWithdrawal = null;
    target.listSearch_view1 = null;
    target.listSearch1 = null;

    // The anonymous listener holds the final target, so leaving it attached would keep the
    // fragment reachable from the button after unbinding.
    paymentRequestView.setOnClickListener(null);
    paymentRequestView = null;
  }
}
