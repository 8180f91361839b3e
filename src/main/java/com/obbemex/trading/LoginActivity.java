/*
 * Drives the sign-in screen of a trading client: it turns typed or intent-supplied credentials
 * into an encrypted LOGN request, hands it to the shared message-server writer thread, and handles
 * the replies, which arrive as local broadcasts or through the MessageCallback hook. The replies
 * form a chain. A successful LCNF reply stores the session and sends the SYMR symbol and SLRQ
 * market requests, and a SYMS reply caches symbols. Only the SLRS reply copies the credentials,
 * publishes the static login state and opens the drawer screen. Shared state lives in the
 * "appData" preferences, the StoreBox Preferences and static fields of Constants and this class,
 * while a connectivity receiver reports network changes for the activity's lifetime.
 */
package com.obbemex.trading;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import com.google.android.material.snackbar.Snackbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Models.Event;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.LoginModel.OrderTypeModel;
import com.obbemex.trading.Models.MarketModel.MarketResponse;
import com.obbemex.trading.Models.OrderNatureModel;
import com.obbemex.trading.Models.SymbolsModel.Symbol;
import com.obbemex.trading.Models.SymbolsModel.SymbolsResponse;
import com.obbemex.trading.Network.MessageCallback;
import com.obbemex.trading.Network.MessageServer;
import com.obbemex.trading.Network.MessageServerReadThreadReal;
import com.obbemex.trading.Network.MessageServerThreadReal;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.EnctyptionUtils;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.Preferences;
import com.telvalio.backconnectsdk.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements MessageCallback, View.OnClickListener {

    /**
     * Activity reference captured at construction, used wherever a Context is needed, including
     * inside anonymous receivers where this would mean the receiver itself.
     */
    Context context = this;
    private static final String TAG = "LoginActivity";
    /**
     * Static login state read by other screens; it is set only after the SLRS reply, by re-reading
     * the JSON stored in preferences, so it stays null or stale until a full login chain
     * completes.
     */
    public static LoginResponse loginResponse;
    /**
     * Symbol list visible to other screens; each SYMS reply replaces the reference rather than
     * adding to the list.
     */
    public static List<Symbol> searchKeywordsList = new ArrayList<>();
    /**
     * appData preferences plus one shared editor; every write through it below uses apply, so
     * changes are queued asynchronously.
     */
    SharedPreferences mPrefs;
    SharedPreferences.Editor prefsEditor;
    /**
     * Passed to each MessageServer task created in placeOrder.
     */
    boolean showProgressBar = true;

    @BindView(R.id.check)
    CheckBox check;

    private BroadcastReceiver mMessageReceiver;
    private BroadcastReceiver mNetworkReceiver;
    private MessageServerThreadReal messageServerThread;
    private MessageServerReadThreadReal messageServerReadThread;

    @BindView(R.id.login_name)
    EditText etName;
    @BindView(R.id.login_pass)
    EditText etPass;
    @BindView(R.id.login_btn)
    Button login_btn;

    /**
     * Coordinates sent with every LOGN request; each login path overwrites them with "0.00" before
     * building the message, so these initial values are never sent.
     */
    private String latitude = "0";
    private String longitude = "0";
    private String user;
    private String pas;
    private Preferences preferences;
    private Loading loading;
    private CountDownTimer countDownTimer;
    public int counter;
    /**
     * Set when any reply reaches loginResponse, whatever its outcome.
     */
    private boolean isLoginResponseRecieved;
    /**
     * Becomes true only when the SLRS reply finishes the chain, just before the drawer screen is
     * opened.
     */
    boolean isSuccessfullLogin;
    TextView tv_forgotPwd;
    Button buttonSignUpL;
    /**
     * Loaded from appData in onCreate and written back as true on every reply with code "200" and
     * an empty error.
     */
    boolean isFirstLogin = false;
    private static final int REQUEST_CHECK_SETTINGS = 345;



    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede setContentView; window features cannot be requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Mode 0 is MODE_PRIVATE; this editor is reused by all login paths.
        mPrefs = getSharedPreferences("appData", 0);
        prefsEditor = mPrefs.edit();

        Toolbar toolbar = findViewById(R.id.toolbarLogin);
        setSupportActionBar(toolbar);
        // The up arrow simply finishes this screen, returning to whatever started it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Login");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Lifts every StrictMode thread-policy check for the main thread, so disk and network
        // calls made on it are not flagged; the SDK check is true on all current devices.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        loading = new Loading(context, "Please wait...");
        // Binds the @BindView fields; check, etName, etPass and login_btn are null until this
        // runs, so the preference reads below must come after it.
        ButterKnife.bind(this);
        preferences = StoreBox.create(this, Preferences.class);

        SharedPreferences sharedPtr = getSharedPreferences("appData", 0);
        String username = sharedPtr.getString("username", "");
        boolean isChecked = sharedPtr.getBoolean("isChecked", false);
        // The username and isChecked entries are written in this class only by
        // saveSharedPrefernces after an LCNF reply, so the name is prefilled only if the box was
        // ticked on an earlier successful login.
        if (isChecked) {
            etName.setText(username);
            check.setChecked(true);
        } else{
            etName.setText("");
            check.setChecked(false);
        }

        isFirstLogin = sharedPtr.getBoolean("isFirstLogin", false);

        // A "discon" extra set to true marks a forced return to this screen; the accompanying
        // "message" extra is shown in an alert.
        if (getIntent().getExtras() != null) {
            Bundle b = getIntent().getExtras();
            boolean disc = b.getBoolean("discon");
            if (disc) {
                String message = b.getString("message");
                Alert.show(context, getString(R.string.app_name), message);
            }
        }

        // Order matters: the broadcast receiver is registered before getData may send a login
        // request, so an early reply is not missed.
        setUpViews();
        broadCastStart();
        getData();

        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcastForNougat();
    }

    /**
     * Auto-login path: when the starting intent carries both "user" and "password" extras, it
     * builds and sends the same LOGN message as submit, but without the connectivity check or the
     * waiting snackbar. With either extra missing nothing is sent and the user logs in by hand.
     */
    private void getData() {
        user = getIntent().getStringExtra("user");
        pas = getIntent().getStringExtra("password");

        latitude = "0.00";
        longitude = "0.00";

        if (user != null && pas != null) {
            String userId = null;
            String pswd = null;
            try {
                EnctyptionUtils enc = new EnctyptionUtils();
                // Only the user id is trimmed before encryption, the password is encrypted as
                // given; if encryption throws, both stay null and Gson writes them as JSON null.
                userId = enc.encrypt(user.trim());
                pswd = enc.encrypt(pas);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (user.length() > 0 && pas.length() > 0) {
                if (latitude != null && longitude != null) {

                    JsonObject login_obj = new JsonObject();
                    // Constants.USERID keeps the plain, untrimmed name for use elsewhere.
                    Constants.USERID = user;
                    login_obj.addProperty("MSGTYPE", "LOGN");
                    login_obj.addProperty("userId", userId);
                    login_obj.addProperty("pswd", pswd);
                    login_obj.addProperty("latitude", latitude);
                    login_obj.addProperty("longitude", longitude);
                    login_obj.addProperty("Ver", "5.4");
                    login_obj.addProperty("Version", "5.4");
                    login_obj.addProperty("OS", "ANDROID");
                    // Encrypted credentials are staged in appData here; they are copied to the
                    // "myInfo" file only when the SLRS reply arrives.
                    prefsEditor.putString("userId", userId);
                    prefsEditor.putString("pswd", pswd);
                    prefsEditor.apply();
                    loading.show();

                    connectWithMessageServer(login_obj);
                    Application.getInstance().trackScreenView("Login Screen");
                } else {
                    Alert.show(context, "Location Error", "Unable to get your Location. Please enable your Location manually.");
                }
            }
        }
    }

    /**
     * Listens for local "MSG_SERVER_BROADCAST" intents. One carrying both "response" and "msgType"
     * extras is a server reply and goes to loginResponse; any other is taken as a prompt to log in
     * again from whatever is typed in the name and password fields.
     */
    private void broadCastStart() {
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("TestingApp", "inside on recieve");
                String jsonString = intent.getStringExtra("response");
                String msgType = intent.getStringExtra("msgType");
                if (jsonString != null && msgType != null) {
                    loginResponse(msgType, jsonString);
                } else {
                    // Resend path: rebuilds the LOGN message from the on-screen fields. Unlike
                    // submit it dismisses the loader instead of showing it and skips the
                    // connectivity check and snackbar; empty fields send nothing.
                    user = etName.getText().toString();
                    pas = etPass.getText().toString();

                    latitude = "0.00";
                    longitude = "0.00";

                    String userId = null;
                    String pswd = null;
                    try {
                        EnctyptionUtils enc = new EnctyptionUtils();
                        userId = enc.encrypt(user.trim());
                        pswd = enc.encrypt(pas);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (user.length() > 0 && pas.length() > 0) {
                        if (latitude != null && longitude != null) {

                            JsonObject login_obj = new JsonObject();
                            Constants.USERID = user;
                            login_obj.addProperty("MSGTYPE", "LOGN");
                            login_obj.addProperty("userId", userId);
                            login_obj.addProperty("pswd", pswd);
                            login_obj.addProperty("latitude", latitude);
                            login_obj.addProperty("longitude", longitude);
                            login_obj.addProperty("Ver", "5.4");
                            login_obj.addProperty("Version", "5.4");
                            login_obj.addProperty("OS", "ANDROID");
                            prefsEditor.putString("userId", userId);
                            prefsEditor.putString("pswd", pswd);
                            prefsEditor.apply();
                            loading.dismiss();

                            connectWithMessageServer(login_obj);
                            Application.getInstance().trackScreenView("Login Screen");
                        } else {
                            Alert.show(context, "Location Error", "Unable to get your Location. Please enable your Location manually.");
                        }
                    }
                }
            }
        };

        // Registered in onCreate and removed in onDestroy, so replies are handled only while this
        // activity exists.
        LocalBroadcastManager.getInstance(context).registerReceiver(
                mMessageReceiver, new IntentFilter("MSG_SERVER_BROADCAST"));
    }

    @Override
    protected void onDestroy() {
        // Both receivers are removed before super.onDestroy; the network one is removed through a
        // wrapper that tolerates it never having been registered.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        unregisterNetworkChanges();
        super.onDestroy();
    }

    /**
     * Fetches the two server thread singletons into instance fields; write does not use these
     * fields but the static ones held by LaunchActivity.
     */
    public void connectMessageServer() {
        messageServerReadThread = MessageServerReadThreadReal.getInstance(getApplicationContext());
        messageServerThread = MessageServerThreadReal.getInstance(getApplicationContext());
        Log.d("TestingApp", "messageServerThread and messageServerReadThread not null");
        Log.d("TestingApp", messageServerReadThread.getName() + " " + messageServerThread.getName());
    }

    private void setUpViews() {
        tv_forgotPwd = findViewById(R.id.tv_forgotPwd);
        buttonSignUpL = findViewById(R.id.buttonSignUpL);
        tv_forgotPwd.setOnClickListener(this);
        buttonSignUpL.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the sign-up button and forgot-password view are routed here; other views fall
        // through with no action.
        if (v.getId() == R.id.buttonSignUpL) {
            startActivity(new Intent(this, SignupActivity.class));
        } else if (v.getId() == R.id.tv_forgotPwd) {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
        }

    }

    /**
     * Fills both fields from the "username" and "password" entries in appData and then clicks the
     * login button, which runs submit through its ButterKnife binding. Missing entries come back
     * null, setText(null) leaves the field empty, and submit then shows the
     * enter-username-and-password message.
     */
    public void getUserInfo() {
        SharedPreferences pref = getSharedPreferences("appData", 0);
        SharedPreferences.Editor editor = pref.edit();
        String username = pref.getString("username", null); // getting String
        String password = pref.getString("password", null); // getting String
        etName.setText(username);
        etPass.setText(password);
        login_btn.performClick();

    }


    /**
     * Manual login: reads the fields, encrypts them and sends a LOGN message through
     * connectWithMessageServer. Empty name or password only shows a snackbar; with no internet the
     * loader is dismissed and nothing is sent, while the indefinite waiting snackbar shown just
     * before stays until closed.
     */
    @OnClick(R.id.login_btn)
    public void submit(final View v) {

        user = etName.getText().toString();
        pas = etPass.getText().toString();

        latitude = "0.00";
        longitude = "0.00";

        // Lengths are checked on the raw text, so a name made only of spaces passes here and is
        // encrypted as an empty string after trim.
        if (user.length() > 0 && pas.length() > 0) {
            if (latitude != null && longitude != null) {

                JsonObject login_obj = new JsonObject();
                Constants.USERID = user;
                String userId = null;
                String pswd = null;
                try {
                    EnctyptionUtils enc = new EnctyptionUtils();
                    userId = enc.encrypt(user.trim());
                    pswd = enc.encrypt(pas);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                login_obj.addProperty("MSGTYPE", "LOGN");
                login_obj.addProperty("userId", userId);
                login_obj.addProperty("pswd", pswd);
                login_obj.addProperty("latitude", latitude);
                login_obj.addProperty("longitude", longitude);
                login_obj.addProperty("Ver", "5.4");
                login_obj.addProperty("Version", "5.4");
                login_obj.addProperty("OS", "ANDROID");
                prefsEditor.putString("userId", userId);
                prefsEditor.putString("pswd", pswd);
                prefsEditor.apply();
                loading.show();

                // The CLOSE action has an empty handler; Snackbar dismisses itself when its action
                // is clicked, so this only lets the user hide the indefinite message.
                Snackbar.make(findViewById(android.R.id.content),
                        "Please wait for a while, server is connecting", Snackbar.LENGTH_INDEFINITE)
                        .setAction("CLOSE", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        })
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                        .show();

                // ConnectionDetector decides whether to send; when offline, the loader just shown
                // is dismissed right away.
                if (ConnectionDetector.getInstance(this).isConnectingToInternet()) {
                    connectWithMessageServer(login_obj);
                } else {
                    loading.dismiss();
                    HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
                }

                Application.getInstance().trackScreenView("Login Screen");
            } else {
                Alert.show(context, "Location Error", "Unable to get your Location. Please enable your Location manually.");
            }
        } else {
            HSnackBar.showMsg(v, "Please enter username and password.");
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

        // A logout elsewhere leaves its reason in Util; the flag is cleared first so the alert
        // shows only once.
        if (Util.logOut) {
            Util.logOut = false;
            Alert.show(context, getString(R.string.app_name), Util.logOutString);
        }

        // Turns off BaseActivity's reconnect flag each time this screen comes to the front.
        BaseActivity.enableReconnect = false;
    }

    /**
     * Reply hook for MessageServer tasks; hands the reply to the same handler the broadcast
     * receiver uses.
     */
    @Override
    public void onMessageReceived(String msgType, String response) {

        loginResponse(msgType, response);
        Log.d("TestingApp", "inside login response");
    }

    /**
     * Central reply handler. The envelope must hold response.MSGTYPE, error and code; only code
     * "200" with an empty error is processed, anything else shows the error text. MSGTYPE then
     * picks the step: LCNF starts the symbol and market requests, SYMS stores symbols, and SLRS
     * completes the login and leaves the screen. Other types are ignored, and only
     * JsonSyntaxException is caught.
     */
    private void loginResponse(String msgType, String jsonString) {
        Gson gson = new Gson();
        // Any reply, even an error, hides the loader.
        loading.dismiss();
        isLoginResponseRecieved = true;
        JsonParser jsonParser = new JsonParser();

        try {
            if (countDownTimer != null)
                countDownTimer.cancel();
            JsonObject object_login = jsonParser.parse(jsonString).getAsJsonObject();
            String MSGTYPE = object_login.get("response").getAsJsonObject().get("MSGTYPE").getAsString();
            String error = object_login.get("error").getAsString();
            String code = object_login.get("code").getAsString();
            Log.e(TAG, "MSGTYPE: " + MSGTYPE);

            // For example code "200" with error "" enters the switch, while code "200" with a
            // non-empty error, or code "500", goes to the alert branch.
            if (code.equals("200") && error.equals("")) {
                isFirstLogin = true;
                prefsEditor.putBoolean("isFirstLogin", isFirstLogin);
                prefsEditor.apply();
                switch (MSGTYPE) {
                    case "LCNF":
                        // Login reply: the raw JSON is kept in appData, the serialized object in
                        // preferences, and order types are parsed from it before the follow-up
                        // requests are sent.
                        LoginResponse loginResponse = gson.fromJson(jsonString, LoginResponse.class);
                        
                        saveSharedPrefernces(loginResponse, jsonString, etName.getText().toString());
                        if (loginResponse != null) {
                            if (loginResponse.getCode().equals("200")) {
                                Log.d("TestingApp", "Logged in");
                                preferences.setLoginResult(gson.toJson(loginResponse));
                                getOrdertype(jsonString);
                                // Events from an earlier session are cleared before the new login
                                // event is added.
                                preferences.removeEvents(R.string.key_events);

                                Event.add(context, new Event(System.currentTimeMillis(), loginResponse.getResponse()
                                        .getUserId() + " logged in successfully."));
                                // getSymbolsFromServer queues SYMR with a 40 ms delay and
                                // getMarket queues SLRQ with 50 ms, so on the main looper the SYMR
                                // write is handed over first; getMarket reads the login result
                                // stored just above, so it must run after setLoginResult.
                                getSymbolsFromServer();
                                getMarket();
                            } else {
                                Alert.show(context, "", loginResponse.getError());
                            }
                        } else {
                            Log.e(TAG, "Response :: LoginResponse null ");
                        }
                        break;

                    case "SYMS":
                        SymbolsResponse symbolsResponse = gson.fromJson(jsonString, SymbolsResponse.class);
                        Log.d("CallItem", "SYMBOL_MESSAGE_RESPONSE : " + symbolsResponse.getResponse().toString());
                        if (symbolsResponse != null) {
                            if (symbolsResponse.getCode().equals("200")) {
                                preferences.setSymbolResult(gson.toJson(symbolsResponse));
                                // Replaces the static reference with the parsed list.
                                searchKeywordsList = symbolsResponse.getResponse().getSymbols();
                            } else {
                                Alert.show(context, "", symbolsResponse.getError());
                            }
                        } else {
                            Log.e(TAG, "Response :: SymbolsResponse null ");
                        }
                        break;

                    // Final step of the chain: stores the market data, copies the staged encrypted
                    // credentials into "myInfo", rebuilds the static loginResponse from stored
                    // JSON and opens the drawer screen.
                    case "SLRS":
                        Log.d("CallItem", "SUBSCRIPTION_LIST_REQUEST_RESPONSE");
                        MarketResponse marketResponse = null;
                        marketResponse = gson.fromJson(jsonString, MarketResponse.class);
                        Log.d("CallItem", "SUBSCRIPTION_LIST_REQUEST_RESPONSE : " + marketResponse.getResponse().toString());
                        Log.d("CallItem", "resp: " + marketResponse.getResponse().getExchanges().toString());
                        Log.d("CallItem", "resp: " + marketResponse.getResponse().getSymbols().toString());
                        if (marketResponse != null) {
                            if (marketResponse.getCode().equals("200")) {
                                preferences.setMarketResult(gson.toJson(marketResponse));
                                loading.dismiss();

                                SharedPreferences myInfoPrefs = getSharedPreferences("myInfo", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = myInfoPrefs.edit();
                                editor.putString("userId", mPrefs.getString("userId", null));
                                editor.putString("pswd", mPrefs.getString("pswd", null));
                                // commit writes synchronously, so the credentials are on disk
                                // before this activity finishes.
                                editor.commit();

                                isSuccessfullLogin = true;
                                LoginActivity.loginResponse = new Gson().fromJson(preferences.getLoginResult(), LoginResponse.class);
                                // The PIN code comes from the login reply stored at the LCNF step,
                                // not from this market reply.
                                Constants.PIN_CODE = LoginActivity.loginResponse.getResponse().getPinCode();
                                startActivity(new Intent(context, NavigationDrawerActivity.class));
                                // finish removes the login screen from the back stack, so pressing
                                // back in the drawer screen does not return here.
                                finish();
                            } else {
                                Alert.show(context, "", marketResponse.getError());
                            }
                        } else {
                            Log.e(TAG, "Response :: MarketResponse null ");
                        }
                        break;
                }
            } else {
                Alert.show(context, getString(R.string.app_name), error);
            }
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
            // Malformed JSON shows a generic error alert instead of crashing.
            Alert.showErrorAlert(context);
        }
    }

    /**
     * Requests the symbol list; the reply comes back as SYMS. It goes through
     * connectWithMessageServer, so it is written tagged "LOGN" after 40 ms and resets
     * Constants.CurrentIPAddress to 0 like a login.
     */
    private void getSymbolsFromServer() {
        JsonObject login_obj = new JsonObject();
        login_obj.addProperty("MSGTYPE", "SYMR");
        if (ConnectionDetector.getInstance(this).isConnectingToInternet()) {
            connectWithMessageServer(login_obj);
        } else {
            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
        }
    }

    /**
     * Requests the market subscription list for the logged-in client; the reply comes back as
     * SLRS. The client code comes from the login result stored in preferences, and userId carries
     * the typed name rather than the encrypted value used in LOGN. The loader shown here stays up
     * until the SLRS reply dismisses it.
     */
    private void getMarket() {
        LoginResponse loginResponse = new Gson().fromJson(preferences.getLoginResult(), LoginResponse.class);
        String clientCode = loginResponse.getResponse().getClient();

        Log.e("clientcode", "clientcode: " + clientCode);
        final JsonObject login_obj = new JsonObject();
        login_obj.addProperty("MSGTYPE", "SLRQ");
        login_obj.addProperty("userId", user);
        login_obj.addProperty("clientCode", clientCode);
        loading.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<Integer, String> data = new HashMap<>();
                data.put(1, "LOGN");
                data.put(2, login_obj.toString());
                // Key 1 carries the tag "LOGN" and key 2 the JSON payload, the same layout
                // connectWithMessageServer uses.
                write(data, false);

            }
        }, 50);
    }

    /**
     * Rebuilds the shared order-type and order-property lists from the login JSON's
     * response.ordType and response.ordProp arrays. Clearing first keeps repeated logins from
     * piling up duplicates; if parsing fails partway, entries read before the failure stay in the
     * lists.
     */
    private void getOrdertype(String jsonString) {
        Constants.arrayListOrderType.clear();
        Constants.arrayListOrderNature.clear();
        String name, code;
        try {
            JSONObject object = new JSONObject(jsonString);
            JSONObject response = object.getJSONObject("response");

            JSONArray orderType = response.getJSONArray("ordType");
            JSONArray orderNature = response.getJSONArray("ordProp");

            for (int i = 0; i < orderType.length(); i++) {
                JSONObject child = orderType.getJSONObject(i);
                name = child.getString("name");
                code = child.getString("code");
                OrderTypeModel orderTypeModel = new OrderTypeModel(name, code);
                Constants.arrayListOrderType.add(orderTypeModel);
            }

            for (int i = 0; i < orderNature.length(); i++) {
                JSONObject child = orderNature.getJSONObject(i);
                name = child.getString("name");
                code = child.getString("code");
                // OrderNatureModel takes code before name, the reverse of OrderTypeModel's
                // argument order.
                OrderNatureModel orderNatureModel = new OrderNatureModel(code, name);
                Constants.arrayListOrderNature.add(orderNatureModel);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a TRDR message through a MessageServer AsyncTask on the thread pool instead of the
     * writer thread; its reply arrives through onMessageReceived and so reaches loginResponse.
     */
    public void placeOrder(String ord) {
        JsonObject place_order_obj = new JsonObject();
        place_order_obj.addProperty("MSGTYPE", "TRDR");
        place_order_obj.addProperty("symbol", "MCB");
        place_order_obj.addProperty("exchange", "01");
        if (ConnectionDetector.getInstance(this).isConnectingToInternet()) {
            final MessageServer messageServer = new MessageServer(this, this, showProgressBar);
            messageServer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "TRDR", place_order_obj.toString());
        } else {
            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
        }

    }

    /**
     * Saves the client id, the raw login JSON, the typed username and the check box state;
     * onCreate reads username and isChecked to prefill the field on the next launch.
     */
    private void saveSharedPrefernces(LoginResponse loginResponse, String jsonString, String username) {
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("appData", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("clientID", loginResponse.getResponse().getClient());
        editor.putString("loginResponse", jsonString);
        editor.putString("username", username);
        editor.putBoolean("isChecked", check.isChecked());
        editor.apply();

    }

    /**
     * Common send path for LOGN and SYMR: resets Constants.CurrentIPAddress and its stored copy to
     * 0, then after 40 ms writes the payload tagged "LOGN" without the short loader. new Handler()
     * binds to the calling thread's Looper, so this must be called from a thread that has one,
     * such as the main thread.
     */
    private void connectWithMessageServer(final JsonObject loginObj) {
        Log.d("TestingApp", "inside connect with message server");
        Constants.CurrentIPAddress = 0;
        prefsEditor.putInt("currentIPAddress", 0);
        prefsEditor.apply();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<Integer, String> data = new HashMap<>();
                data.put(1, "LOGN");
                data.put(2, loginObj.toString());
                write(data, false);
            }
        }, 40);
    }

    /**
     * Sends a tagged message through LaunchActivity's static writer thread. Nothing is sent unless
     * both the static writer and reader threads exist; then the write is posted to the UI thread
     * and the writer rechecked there. With showLoading true the loader is shown for about 500 ms;
     * every call in this class passes false.
     */
    public void write(final Map<Integer, String> map, boolean showLoading) {
        if (LaunchActivity.messageServerThread != null && LaunchActivity.messageServerReadThread != null) {
            Log.d("TestingApp", "message server thread running. writing now..");
            Log.d("TestingApp", "message server read thread running");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (LaunchActivity.messageServerThread != null) {
                        if (map != null) {
                            Log.d("TestingApp", "messageserver and map not null");
                            LaunchActivity.messageServerThread.write(map);
                        }
                    }
                }
            });
            if (showLoading) {
                try {
                    loading.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("TestingApp", "inside runnable");
                            loading.dismiss();
                            handler.removeCallbacks(this);
                            Log.d("TestingApp", "after removing callbacks");
                        }
                    }, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("TestingApp", "handler exception in LoginActivity");
                }
            }
        }

        // These checks only log which static thread is missing; in that case the message has not
        // been sent.
        if (LaunchActivity.messageServerThread == null) {
            Log.d("MessageServerThread", "is null..");
        }
        if (LaunchActivity.messageServerReadThread == null) {
            Log.d("messageServerReadThread", "is null..");
        }


    }


    /* Network Connectivity Receivers */

    public class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * Reacts to each connectivity broadcast by passing the new state to dialog.
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            try {
                if (isOnline(context)) {
                    dialog(true);
                    Log.e("keshav", "Online Connect Intenet ");
                } else {
                    dialog(false);
                    Log.e("keshav", "Conectivity Failure !!! ");
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        /**
         * Online means an active network exists and reports isConnected; a null service or null
         * network counts as offline.
         */
        private boolean isOnline(Context context) {
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                return (netInfo != null && netInfo.isConnected());
            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Reports a connectivity change: true while ConnectionDetector still sees no internet shows a
     * snackbar, and false shows a short toast.
     */
    public void dialog(boolean value) {

        if (value) {
            if (!ConnectionDetector.getInstance(this).isConnectingToInternet()) {
                HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
            }

            new Handler().postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {

                        }
                    }, 3000);

        } else {
            Toast.makeText(this, "Could not Connect to internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registers for CONNECTIVITY_ACTION from API level M upward, both branches doing the same; on
     * older levels no receiver is registered.
     */
    private void registerNetworkBroadcastForNougat() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(mNetworkReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(mNetworkReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered,
     * as on levels below M, so it is caught here.
     */
    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

}
