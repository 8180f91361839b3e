/*
 * Click listener that forwards every click to MutualFundsAccountActivity.submitData, ignoring
 * which view was clicked.
 */
package com.obbemex.trading;

import android.view.View;

class MutualFundsAccountActivity$1 implements View.OnClickListener {
    final MutualFundsAccountActivity mutualFundsAccountActivity;

    MutualFundsAccountActivity$1(MutualFundsAccountActivity mutualFundsAccountActivity1) {
        super();
        mutualFundsAccountActivity = mutualFundsAccountActivity1;
    }

    @Override
    public void onClick(View view) {
        mutualFundsAccountActivity.submitData();
    }
}
