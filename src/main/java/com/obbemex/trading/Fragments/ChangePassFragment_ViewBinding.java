/*
 * Binds the old, new and confirm password fields of a ChangePassFragment and sends taps on the
 * change-password button to submit(), passing the tapped view. Clicks are debounced, so a quick
 * double tap calls submit() once. unbind() clears the three fields and removes the click listener,
 * and throws if the bindings were already cleared.
 */
package com.obbemex.trading.Fragments;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obbemex.trading.R;

public class ChangePassFragment_ViewBinding implements Unbinder {
    private ChangePassFragment target;

    /**
     * Held only so unbind() can detach the listener, whose closure keeps the fragment reachable
     * from the button.
     */
    private View changePassView;

    public ChangePassFragment_ViewBinding(final ChangePassFragment target, View source) {
        this.target = target;

        View view;
        target.edit_oldPass = Utils.findRequiredViewAsType(source, R.id.edittext_old_pass, "field 'edit_oldPass'", EditText.class);
        target.edit_newPass = Utils.findRequiredViewAsType(source, R.id.edittext_new_pass, "field 'edit_newPass'", EditText.class);
        target.edit_confirmPass = Utils.findRequiredViewAsType(source, R.id.edittext_confirm_pass, "field 'edit_confirmPass'", EditText.class);
        view = Utils.findRequiredView(source, R.id.button_change_pass, "method 'submit'");
        changePassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.submit(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        ChangePassFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edit_oldPass = null;
        target.edit_newPass = null;
        target.edit_confirmPass = null;

        changePassView.setOnClickListener(null);
        changePassView = null;
    }
}
