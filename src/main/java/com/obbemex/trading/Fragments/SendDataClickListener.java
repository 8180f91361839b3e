/*
 * Hands any click on its view to OpenAccountFragment.sendData, storing only the fragment reference
 * and adding no checks of its own.
 */
package com.obbemex.trading.Fragments;

import android.view.View;

class SendDataClickListener implements View.OnClickListener {

    final OpenAccountFragment fragment;

    SendDataClickListener(OpenAccountFragment openAccountFragment) {
        this.fragment = openAccountFragment;
    }

    public void onClick(View view) {
        this.fragment.sendData();
    }
}
