package com.obbemex.trading;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows one pushed notification, its title and message, opened from the notification while the
 * user is logged in.
 */
public class SingleNotification extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_notification);
        ((TextView) findViewById(R.id.textViewNotificationTitle)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.textViewNotificationMessage)).setText(getIntent().getStringExtra("msg"));
    }
}
