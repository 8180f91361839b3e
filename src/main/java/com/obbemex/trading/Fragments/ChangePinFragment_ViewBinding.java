/*
 * Connects ChangePinFragment to its layout. The constructor finds the three PIN fields and the
 * change-PIN button in the inflated view and sends button clicks through a debouncing listener to
 * submit. unbind clears those references and the listener again.
 */
package com.obbemex.trading.Fragments;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class ChangePinFragment_ViewBinding implements Unbinder {
    private ChangePinFragment target;
    private View view;

    @UiThread
    public ChangePinFragment_ViewBinding(ChangePinFragment target, View source) {
        this.target = target;

        target.edit_newPin = Utils.findRequiredViewAsType(source, R.id.edittext_new_pin, "field 'edit_newPin'", EditText.class);
        target.edit_oldPin = Utils.findRequiredViewAsType(source, R.id.edittext_old_pin, "field 'edit_oldPin'", EditText.class);
        target.edit_confirmPin = Utils.findRequiredViewAsType(source, R.id.edittext_confirm_pin, "field 'edit_confirmPin'", EditText.class);
        // The button is kept in a field so unbind can remove its click listener.
        view = Utils.findRequiredView(source, R.id.button_change_pin, "method 'submit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePinFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_newPin = null;
        target.edit_oldPin = null;
        target.edit_confirmPin = null;

        view.setOnClickListener(null);
        view = null;
    }
}
