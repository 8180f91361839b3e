/*
 * A click listener that holds a Deposit activity reference; its onClick takes no action.
 */
package com.obbemex.trading;

import android.view.View;

class Deposit$2 implements View.OnClickListener{
    final Deposit deposit;
    Deposit$2(Deposit deposit1){
        super();
        deposit = deposit1;
    }
    @Override
    public void onClick(View view) {

    }
}
