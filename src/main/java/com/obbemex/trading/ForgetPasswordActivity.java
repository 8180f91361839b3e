/*
 * Sends a password-reset request over the shared message-server thread and listens on the local
 * broadcast channel for the answer. The click handler checks both fields, builds a JSON request
 * with MSGTYPE Constants.ForgotPassword and the two values, and writes it as a two-entry map. The
 * receiver is registered in onCreate and removed in onDestroy. It acts only on broadcasts whose
 * msgType is FGPS and shows the reply's response.remarks in an alert.
 */
package com.obbemex.trading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Util.EmailUtils;
import com.obbemex.trading.Util.HSnackBar;
import com.telvalio.backconnectsdk.utils.Alert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the message server to reset the password of a user name and e-mail (FGPR) and shows the
 * remarks of its reply.
 */
public class ForgetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.editTextUserName)
    EditText editTextUserName;
    @BindView(R.id.editTextEmail)
    EditText editTextEmail;
    @BindView(R.id.buttonForgetPassword)
    Button buttonForgetPassword;

    private BroadcastReceiver mMessageReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        // Binding must follow setContentView so the three annotated views exist before the
        // listener below uses them.
        ButterKnife.bind(this);

        buttonForgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userName = editTextUserName.getText().toString().trim();
                String email = editTextEmail.getText().toString().trim();
                // Both fields are trimmed first, so input of only spaces counts as empty.
                if (userName.isEmpty() || !EmailUtils.isValidEmail(email)) {
                    HSnackBar.showMsg(v, "Please enter your user name and a valid e-mail.");
                    return;
                }
                JsonObject request = new JsonObject();
                request.addProperty("MSGTYPE", Constants.ForgotPassword);
                request.addProperty("userName", userName);
                request.addProperty("email", email);
                // Entry 1 carries the label LOGN and entry 2 the JSON text, the same map shape the
                // market screen writes for its requests.
                Map<Integer, String> data = new HashMap<>();
                data.put(1, "LOGN");
                data.put(2, request.toString());
                // With no message-server thread the request is not sent, and the user sees no
                // message about it.
                if (LaunchActivity.messageServerThread != null) {
                    LaunchActivity.messageServerThread.write(data);
                }
            }
        });

        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String response = intent.getStringExtra("response");
                // Every message-server broadcast reaches this receiver; only FGPS replies, matched
                // without regard to case, are acted on.
                if (response != null && "FGPS".equalsIgnoreCase(intent.getStringExtra("msgType"))) {
                    try {
                        // A reply lacking response.remarks throws JSONException, which is only
                        // printed, so no alert appears.
                        String remarks = new JSONObject(response).getJSONObject("response").getString("remarks");
                        Alert.show(ForgetPasswordActivity.this, getString(R.string.app_name), remarks);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver,
                new IntentFilter(Constants.MSG_SERVER_BROADCAST));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }
}
