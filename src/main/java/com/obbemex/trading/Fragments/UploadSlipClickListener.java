package com.obbemex.trading.Fragments;

import android.view.View;

class UploadSlipClickListener implements View.OnClickListener {
    final DepositFragment depositFragment;

    UploadSlipClickListener(DepositFragment depositFragment) {
        this.depositFragment = depositFragment; // store a reference to the fragment
    }

    @Override
    public void onClick(View v) {
        depositFragment.uploadSlip(); // access the fragment's method
    }
}
