/*
 * Sends any click on its view straight to OpenAccountFragment.uploadFront and keeps only the
 * fragment reference.
 */
package com.obbemex.trading.Fragments;

import android.view.View;

class FrontUploadClickListener implements View.OnClickListener {

    final OpenAccountFragment fragment;

    FrontUploadClickListener(OpenAccountFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        this.fragment.uploadFront();
    }
}
