/*
 * Binds ChangePinActivity's three PIN fields and its change button from a root view, and routes
 * button clicks to target.submit. The constructor fills the activity's fields. unbind clears them
 * and detaches the click listener, and it may run only once per binding.
 */
package com.obbemex.trading;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ChangePinActivity_ViewBinding implements Unbinder {
  private ChangePinActivity target;

  private View buttonChangePinView;

  public ChangePinActivity_ViewBinding(ChangePinActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePinActivity_ViewBinding(final ChangePinActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent from source or the view has another type.
    target.edit_newPin = Utils.findRequiredViewAsType(source, R.id.edittext_new_pin, "field 'edit_newPin'", EditText.class);
    target.edit_oldPin = Utils.findRequiredViewAsType(source, R.id.edittext_old_pin, "field 'edit_oldPin'", EditText.class);
    target.edit_confirmPin = Utils.findRequiredViewAsType(source, R.id.edittext_confirm_pin, "field 'edit_confirmPin'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_change_pin, "method 'submit'");
    // Kept so that unbind can remove the listener that holds the target.
    buttonChangePinView = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, so
    // submit is not fired twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.submit(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePinActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_newPin = null;
    target.edit_oldPin = null;
    target.edit_confirmPin = null;

    buttonChangePinView.setOnClickListener(null);
    buttonChangePinView = null;
  }
}
