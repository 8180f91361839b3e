package com.obbemex.trading.Util;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class HSnackBar {

    public static void showMsg(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }
}
