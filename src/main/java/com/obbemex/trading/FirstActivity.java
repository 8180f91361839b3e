/*
 * Shows activity_first and opens LoginActivity when the login button is tapped.
 */
package com.obbemex.trading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Follows the onboarding pages and leads on to the login screen.
 */
public class FirstActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        findViewById(R.id.buttonLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This activity is not finished here, so Back from the login screen returns to it.
                startActivity(new Intent(FirstActivity.this, LoginActivity.class));
            }
        });
    }
}
