package com.obbemex.trading.Util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog with a message, shown while a request is under way.
 */
public class Loading extends ProgressDialog {

    public Loading(Context context, String message) {
        super(context);
        setMessage(message);
    }
}
