/*
 * Collects sign-up details, checks them and sends them to the message server as an SGNR request,
 * then shows the server's reply. onCreate fetches the shared message-server thread instances,
 * registers a local broadcast receiver and builds the views. The sign-up button runs the checks
 * and then opens a dialog where the user picks a real or virtual account. The dialog's OK button
 * builds the JSON request, shows the loading indicator and, after a one-second delay, hands a
 * LOGN-tagged map to write or writeToVirtual according to preferredReal. SGNS replies, whether
 * they arrive by broadcast or through onMessageReceived, go to signupResponse, which closes the
 * dialogs and shows the remarks.
 */
package com.obbemex.trading;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Network.MessageCallback;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerThread;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.EmailUtils;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.Loading;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the sign-up button and as a MessageCallback, so replies can
 * arrive through the registered broadcast receiver or through onMessageReceived.
 */
public class SignupActivity extends AppCompatActivity implements View.OnClickListener,MessageCallback{

    Context context = this;

    EditText editTextFirstName, editTextLastName, editTextUserName, editTextPassword, editTextConfirmPassword, editTextEmail, editTextPhone, etCity;
    private TextView editTextDOB;
    /**
     * Prefill values that getIntentData reads from the launching intent's extras; they stay null
     * when the intent has no extras, and setText then shows an empty field.
     */
    String first_name, last_name, email, id;

    private CheckBox checkBoxAccountOpenning;
    /**
     * Sent as the formDownload property. It is "1" while the account-opening box is checked and
     * "0" otherwise, and starts at "0" because the box's listener only fires on a change.
     */
    private String formDownload="0";

    private Button buttonSignup;

    boolean isRealAccountTrading;

    /**
     * Formats picked dates as day/month/year; Locale.US keeps the digits and separators the same
     * whatever the device locale is.
     */
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;

    private String birthday;
    private String facebook;
    private String name;
    private RadioGroup radio;

    /**
     * Progress indicator shown when a request is sent. It is dismissed in signupResponse, or after
     * 20 seconds when write or writeToVirtual are asked to show it.
     */
    private Loading loading;
    /**
     * A new account-type dialog is created on each attempt that passes the checks; signupResponse
     * dismisses the most recent one.
     */
    Dialog signupDialog;
    /**
     * Set from the singleton getters in connectMessageServer. writeToVirtual sends through
     * messageServerThread, while write sends through LaunchActivity's static thread and only logs
     * the state of these fields.
     */
    private MessageServerThread messageServerThread;
    private MessageServerReadThread messageServerReadThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        //ToolBar Configuration Start *************************************************************
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarSignup);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("SignUp");
        // Created before any request can be sent, because signupResponse and the OK handler both
        // use it.
        loading = new Loading(context,"Please wait...");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //ToolBar Configuration End ***************************************************************

        String firstName = "";
        final boolean validFirstName = TextUtils.isEmpty(firstName);

        String emailAddress = "";
        final Matcher emailMatcher = Patterns.EMAIL_ADDRESS.matcher(emailAddress);

        // Runs before setUpViews, so the server threads exist and the receiver is registered
        // before the user can press the sign-up button.
        connectMessageServer();
        broadCastStart();

        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        setUpViews();

    }

    private BroadcastReceiver mMessageReceiver;

    /**
     * Registers a receiver on the local broadcast action MSG_SERVER_BROADCAST. Only intents with a
     * non-null response and a msgType equal to SGNS, ignoring case, reach signupResponse, so
     * replies to other requests on the same channel are ignored here.
     */
    private void broadCastStart() {
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Get extra data included in the Intent
                String msg = intent.getStringExtra("response");
                String msgType = intent.getStringExtra("msgType");
                if(msg!=null && msgType!=null && msgType.equalsIgnoreCase("SGNS")) {
                    signupResponse(msg);
                }
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter("MSG_SERVER_BROADCAST"));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in broadCastStart, which always runs in onCreate, so the
        // receiver is non-null here; unregistering stops replies from reaching a finished
        // activity.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    /**
     * Fetches the shared instances with the application context, so they are not tied to this
     * activity's lifetime.
     */
    public void connectMessageServer(){
        messageServerReadThread=MessageServerReadThread.getInstance(getApplicationContext());
        messageServerThread=MessageServerThread.getInstance(getApplicationContext());
    }

    /**
     * Copies the four string extras, each defaulting to empty when its key is missing; with no
     * extras at all, the fields are left as they were.
     */
    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            first_name = extras.getString("first_name", "");
            last_name = extras.getString("last_name", "");
            email = extras.getString("email", "");
            id = extras.getString("id", "");
        }
    }

    /**
     * Checks only the length, not the characters, and accepts 7 to 15 inclusive: "123456" gives
     * false and "1234567" gives true.
     */
    Boolean isValidPhone(String phone){
        if(phone.length()<7 || phone.length()>15)
            return false;
        else
            return true;
    }

    /**
     * Binds the input views, prefills name and email from the intent, and wires the checkbox and
     * the sign-up button. getIntentData must run before the setText calls, since those read the
     * fields it sets.
     */
    private void setUpViews() {

        getIntentData();

        editTextFirstName = (EditText) findViewById(R.id.editTextFirstName);
        editTextLastName = (EditText) findViewById(R.id.editTextLastName);
        editTextUserName = (EditText) findViewById(R.id.editTextUserName);
        editTextPhone = (EditText) findViewById(R.id.editTextPhone);
        editTextEmail = (EditText) findViewById(R.id.editTextEmail);
        etCity= (EditText) findViewById(R.id.etCity);
        editTextPassword = (EditText) findViewById(R.id.editTextPassword);

        editTextFirstName.setText(first_name);
        editTextLastName.setText(last_name);
        editTextEmail.setText(email);


        checkBoxAccountOpenning= (CheckBox) findViewById(R.id.checkBoxAccountOpenning);
        checkBoxAccountOpenning.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(checkBoxAccountOpenning.isChecked()){
                    formDownload="1";
                }else{
                    formDownload="0";
                }
            }
        });

        buttonSignup = (Button) findViewById(R.id.buttonSignup);
        buttonSignup.setOnClickListener(this);
        // Builds the date pickers; this needs dateFormatter, which onCreate sets before calling
        // setUpViews.
        setDateTimeField();

        getIntentData();
    }

    /**
     * Checks the form in order and stops at the first failure. An empty first name, last name,
     * user name, email, password or phone gives a snackbar; an invalid email then gives a toast; a
     * password shorter than 6 or longer than 15 characters then gives a toast. City may be empty.
     * The account-type dialog is built and shown only when every check passes.
     */
    private void signUp() {
        Log.i("testing","SignUp clicked - SGNR");
        if (editTextFirstName.getText().toString().length() <= 0 || editTextLastName.getText().toString().length() <= 0 || editTextUserName.getText().toString().length() <= 0 || editTextEmail.getText().toString().length() <= 0 || editTextPassword.getText().toString().length() <= 0 || editTextPhone.getText().toString().length() <= 0) {
            HSnackBar.showMsg(findViewById(android.R.id.content), "Please enter all the fields.");
            return;
        } else {
                Log.i("testing","IF 1");
                if (!EmailUtils.isValidEmail(editTextEmail.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "Invalid e-mail address", Toast.LENGTH_SHORT).show();
                    return;
                } else {

                    // Example: "abc12" has length 5 and is rejected, "abc123" passes, and a
                    // 16-character password is rejected.
                    if (editTextPassword.length() < 6 || editTextPassword.length() > 15) {
                        Toast.makeText(getApplicationContext(), "Password should be minimum length of 6 and maximum length of 15", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Replaces the reference held in signupDialog each time, so signupResponse
                    // only reaches the latest dialog.
                    signupDialog = new Dialog(this);
                    signupDialog.getWindow().setGravity(Gravity.CENTER);
                    signupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    signupDialog.setContentView(R.layout.dialog_signup);
                    Button btnOk = (Button) signupDialog.findViewById(R.id.btnOkay);

                    final RadioGroup radioGroup = (RadioGroup) signupDialog.findViewById(R.id.radioGroup);


                    btnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // With no option checked the id is -1 and the lookup returns null, so
                            // pressing OK does nothing and the dialog stays open.
                            int selectedId = radioGroup.getCheckedRadioButtonId();
                            // find the radiobutton by returned id
                            RadioButton radioButton = (RadioButton) signupDialog.findViewById(selectedId);
                            if (radioButton == null) {
                                return;
                            }

                            String selectedText = (String) radioButton.getText();

                            // Only the labels Real Account and Virtual Account, ignoring case,
                            // send a request; any other label does nothing.
                            if (selectedText.equalsIgnoreCase("Real Account")) {

                                // Real-account request: dateOfBirth and socialUserId are sent
                                // empty, socialEngine is fixed to LC and preferredReal is Y, which
                                // connectWithMessageServer routes to write.
                                JsonObject object = new JsonObject();
                                object.addProperty("MSGTYPE", "SGNR");
                                object.addProperty("dateOfBirth", "");
                                object.addProperty("email", editTextEmail.getText().toString());
                                object.addProperty("firstName", editTextFirstName.getText().toString());
                                object.addProperty("formDownload", formDownload);
                                object.addProperty("lastName", editTextLastName.getText().toString());
                                object.addProperty("password", editTextPassword.getText().toString());
                                object.addProperty("phone", editTextPhone.getText().toString());
                                object.addProperty("socialEngine", "LC");
                                object.addProperty("socialUserId", "");
                                object.addProperty("userName", editTextUserName.getText().toString());
                                object.addProperty("city", etCity.getText().toString());
                                object.addProperty("preferredReal", "Y");

                                // Without a connection a snackbar is shown, nothing is sent and
                                // the dialog stays open for another try; the indicator is shown
                                // only when the request goes out.
                                if (ConnectionDetector.getInstance(getApplicationContext()).isConnectingToInternet()){
                                    loading.show();
                                    connectWithMessageServer(object);
                                } else
                                    HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");

                            } else if (selectedText.equalsIgnoreCase("Virtual Account")) {

                                // The same fields as the real-account request except preferredReal
                                // is N, which makes connectWithMessageServer send it through
                                // writeToVirtual.
                                JsonObject object = new JsonObject();
                                object.addProperty("MSGTYPE", "SGNR");
                                object.addProperty("dateOfBirth", "");
                                object.addProperty("email", editTextEmail.getText().toString());
                                object.addProperty("firstName", editTextFirstName.getText().toString());
                                object.addProperty("formDownload", formDownload);
                                object.addProperty("lastName", editTextLastName.getText().toString());
                                object.addProperty("password", editTextPassword.getText().toString());
                                object.addProperty("phone", editTextPhone.getText().toString());
                                object.addProperty("socialEngine", "LC");
                                object.addProperty("socialUserId", "");
                                object.addProperty("userName", editTextUserName.getText().toString());
                                object.addProperty("city", etCity.getText().toString());
                                object.addProperty("preferredReal", "N");

                                if (ConnectionDetector.getInstance(getApplicationContext()).isConnectingToInternet()){
                                    loading.show();
                                    connectWithMessageServer(object);
                                }else
                                    HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");

                            }

                        }
                    });
                    // Cancelable, so the back key or a tap outside closes the dialog without
                    // sending anything.
                    signupDialog.setCancelable(true);
                    signupDialog.show();
                }
            }
    }

    @Override
    public void onClick(View v) {
        // Only the sign-up button is handled; the keyboard is hidden before the checks so it does
        // not cover the snackbars or the dialog.
        switch (v.getId()) {
            case R.id.buttonSignup:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(buttonSignup.getWindowToken(), 0);
                signUp();
                break;
        }
    }



    /**
     * Every message delivered through the callback is treated as a sign-up reply, with no check of
     * its type.
     */
    @Override
    public void onMessageReceived(String type, String jsonObject) {
        signupResponse(jsonObject);
    }

    /**
     * Expects JSON shaped like {"code":"200","response":{"remarks":"..."}}, with code read as a
     * string from the top level and parsed to an int. Code 200 shows the remarks with
     * Alert.showWithClick and any other code with Alert.show. The loading indicator and dialog are
     * dismissed first, so they close even when parsing then fails.
     */
    private void signupResponse(String jsonObject) {
        try {

            loading.dismiss();
            signupDialog.dismiss();
            JSONObject jObject = new JSONObject(jsonObject);
            JSONObject response = jObject.getJSONObject("response");
            int code = Integer.valueOf(jObject.getString("code"));
            String remarks = response.getString("remarks");

            if (code == 200) {
                Alert.showWithClick(context, getString(R.string.app_name), remarks);
            } else
                Alert.show(context, getString(R.string.app_name), remarks);
        } catch (JSONException e) {
            // A missing key or malformed body ends up here. The message asks the user to check the
            // account before retrying, since a reply did arrive and the request may already have
            // been handled.
            e.printStackTrace();
            Alert.show(context, getString(R.string.app_name), "Could not read the server reply. Please check whether your account was created before trying again.");
        }
    }

    /**
     * Builds two date pickers that both open on today's date and both write the chosen date into
     * editTextDOB as dd/MM/yyyy. The picker's months are zero-based like Calendar's, so year 1990,
     * month 4 and day 7 give "07/05/1990".
     */
    private void setDateTimeField() {

        Calendar newCalendar = Calendar.getInstance();
        fromDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Starts from the current instant and overwrites only year, month and day; the
                // time of day stays but the formatter does not show it.
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                editTextDOB.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        toDatePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                editTextDOB.setText(dateFormatter.format(newDate.getTime()));
            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Waits one second on a Handler bound to the calling thread's looper, then wraps the request
     * in a map with key 1 set to LOGN and key 2 set to the JSON text. preferredReal N goes to
     * writeToVirtual and anything else to write. Both pass false, so no 20-second auto-dismiss
     * starts, and the indicator shown by the OK handler stays until signupResponse.
     */
    private void connectWithMessageServer(final JsonObject login_obj){


        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                Map<Integer, String> dataMap = new HashMap<Integer, String>();
                dataMap.put(1, "LOGN");
                dataMap.put(2,login_obj.toString());

                if ("N".equals(login_obj.get("preferredReal").getAsString())) writeToVirtual(dataMap, false);
                else write(dataMap,false);
            }
        }, 1000);
    }

    /**
     * Sends only when both of LaunchActivity's static threads are non-null, and posts the write to
     * the UI thread. The null checks at the end only log this activity's own fields and do not
     * affect sending.
     */
    public void write(final Map<Integer,String> map,boolean showLoading){

        if(LaunchActivity.messageServerThread !=null && LaunchActivity.messageServerReadThread !=null){
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    LaunchActivity.messageServerThread.write(map);
                }
            });

            // When requested, the indicator is dismissed after 20000 ms (20 seconds), whether or
            // not a reply has come.
            if (showLoading) {
                try{
                    loading.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 20000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        if(messageServerThread==null)
            Log.d("MessageServerThread", "is null..");

        if(messageServerReadThread==null)
            Log.d("messageServerReadThread", "is null..");

    }

    /**
     * Same flow as write, but the null check and the write use this activity's own thread fields,
     * which connectMessageServer sets.
     */
    public void writeToVirtual(final Map<Integer,String> map,boolean showLoading){

        if(messageServerThread!=null && messageServerReadThread!=null){
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    messageServerThread.write(map);
                }
            });

            if (showLoading) {
                try{
                    loading.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 20000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        if(messageServerThread==null)
            Log.d("MessageServerThread", "is null..");

        if(messageServerReadThread==null)
            Log.d("messageServerReadThread", "is null..");


    }


}
