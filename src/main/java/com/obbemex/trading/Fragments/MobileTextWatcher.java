/*
 * Reacts to edits of OpenAccountFragment.etMobile by making the field focusable and showing an
 * error message on it.
 */
package com.obbemex.trading.Fragments;

import android.text.Editable;
import android.text.TextWatcher;

class MobileTextWatcher implements TextWatcher {

    final OpenAccountFragment fragment;

    MobileTextWatcher(OpenAccountFragment openAccountFragment) {
        this.fragment = openAccountFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
            // This runs on every text change whatever the content, so the error message reappears
            // after each keystroke, including deletions that leave the field empty.
            this.fragment.etMobile.setFocusable(true);
            this.fragment.etMobile.setError("Phone Number must be on your CNIC");
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
