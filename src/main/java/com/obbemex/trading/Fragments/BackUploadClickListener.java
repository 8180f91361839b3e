/*
 * Forwards any click on its view straight to OpenAccountFragment.uploadBack and keeps no state
 * apart from the fragment reference.
 */
package com.obbemex.trading.Fragments;

import android.view.View;

class BackUploadClickListener implements View.OnClickListener {

    final OpenAccountFragment fragment;

    BackUploadClickListener(OpenAccountFragment openAccountFragment) {
        this.fragment = openAccountFragment;
    }

    public void onClick(View view) {
        this.fragment.uploadBack();
    }
}
