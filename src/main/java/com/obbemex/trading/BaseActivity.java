package com.obbemex.trading;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Holds whether the message server may reconnect: false on the login screen, true on the main
 * screen.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public static boolean enableReconnect;
}
