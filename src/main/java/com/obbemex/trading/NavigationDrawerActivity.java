/*
 * Runs the signed-in trading screen: a navigation drawer swaps fragments into flContent, while the
 * activity exchanges messages with a message server through the writer threads held by
 * LaunchActivity. Requests are Gson JsonObjects wrapped in a two-entry map (key 1 a tag, key 2 the
 * JSON text) and written after a 40 ms delay to the real or virtual writer chosen by
 * Constants.CurrentIPAddress. Replies arrive as local "MSG_SERVER_BROADCAST" intents, and their
 * msgType extra picks a handler that stores results in Preferences, fills Constants and swaps
 * screens. The switch button flips CurrentIPAddress, saves it under "appData" and logs in again.
 * Logout and forced disconnects close the sockets, clear stored session data and move to another
 * activity.
 */
package com.obbemex.trading;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.StrictMode;
import com.google.android.material.navigation.NavigationView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.telvalio.backconnectsdk.utils.ConnectionDetector;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Fragments.CashBookFragment;
import com.obbemex.trading.Fragments.ContactBrokerFragment;
import com.obbemex.trading.Fragments.EventsFragment;
import com.obbemex.trading.Fragments.ExchangeFragment;
import com.obbemex.trading.Fragments.MarginDetailFragment;
import com.obbemex.trading.Fragments.NetSharesFragment;
import com.obbemex.trading.Fragments.OrderStatsFragment;
import com.obbemex.trading.Fragments.PaymentFragment;
import com.obbemex.trading.Fragments.PlaceOrderFragment;
import com.obbemex.trading.Fragments.ProfileFragment;
import com.obbemex.trading.Fragments.ResearchPortalFragment;
import com.obbemex.trading.Fragments.SettingFragment;
import com.obbemex.trading.Fragments.WatchlistPagerFragment;
import com.obbemex.trading.Models.Event;
import com.obbemex.trading.Models.LoginModel.LoginResponse;
import com.obbemex.trading.Models.LoginModel.OrderTypeModel;
import com.obbemex.trading.Models.MarketModel.MarketResponse;
import com.obbemex.trading.Models.OrderNatureModel;
import com.obbemex.trading.Models.SymbolsModel.SymbolsResponse;
import com.obbemex.trading.Network.FeedSocket;
import com.obbemex.trading.Network.MessageCallback;
import com.obbemex.trading.Network.MessageServerReadThread;
import com.obbemex.trading.Network.MessageServerReadThreadReal;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.Network.MessageServerThreadReal;
import com.obbemex.trading.Network.MessageSocket;
import com.telvalio.backconnectsdk.utils.Alert;
import com.obbemex.trading.Util.HSnackBar;
import com.obbemex.trading.Util.HToast;
import com.obbemex.trading.Util.Loading;
import com.obbemex.trading.Util.Preferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.orange_box.storebox.StoreBox;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the drawer's item listener and as a MessageCallback. Any callback through
 * onMessageReceived clears the stored session and tears the connection down.
 */
public class NavigationDrawerActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, MessageCallback {

    /**
     * Dialled through ACTION_DIAL, so the dialer opens with the number filled in and the user
     * still has to place the call.
     */
    public static final String CONTACT_NUMBER = "+00 300 555 0100";
    /**
     * Created anew by each broadCastStart call and registered with LocalBroadcastManager.
     * NetworkChangeReceiver unregisters it before broadCastStart replaces it, so the field always
     * refers to the receiver currently registered.
     */
    private BroadcastReceiver mMessageReceiver;
    /**
     * Registered with the system, not with LocalBroadcastManager, because connectivity changes
     * come from outside the app process.
     */
    private BroadcastReceiver mNetworkReceiver;
    private Preferences preferences;
    /**
     * Static and set to this in onCreate. The broadcast handlers use it for alerts, Event.add and
     * LocalBroadcastManager, and its value stays in place after the activity finishes.
     */
    public static Context context;
    private static final String TAG = "LoginActivity";
    /**
     * Kept apart from loading so the server-switch spinner shown in deleteAll can be dismissed on
     * its own when the LCNF reply arrives or on an error reply.
     */
    public static Loading loadingSwitch;
    /**
     * Set true in onCreate and false by logoutRequest just before the activity finishes.
     */
    public static boolean isLoggedIn;
    /**
     * CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
     * once. This flag lets NetworkChangeReceiver skip that first callback and act only on later
     * changes.
     */
    public boolean isFirstTime;
    Runnable runnable;
    Handler handler;
    public static MessageSocket socket;
    /**
     * Filled by connectMessageServer. write and writeVirtual only check them for null to log, and
     * send through LaunchActivity's thread fields instead.
     */
    public static MessageServerReadThread messageServerReadThread;
    private static MessageServerThread messageServerThread;
    public Loading loading;
    Button buttonCall;
    static TextView switchBtn;
    /**
     * True from the moment the switch is confirmed until an LCNF reply is handled. While true,
     * onMessageReceived stays on this screen, TEXT messages are ignored and deleteAll reconnects
     * and logs in again.
     */
    private boolean serverSwitching = false;
    /**
     * Static, so when a later login reply has no email the header falls back to the address kept
     * from an earlier one.
     */
    public static String email;
    ImageView ivHome;

    /**
     * Parsed from the stored login result in initSessionData. It feeds the drawer header and the
     * userId sent on logout.
     */
    public static LoginResponse loginResponse;
    FragmentManager fragmentManager;
    /**
     * "appData" in mode 0 (private). This activity keeps currentIPAddress there and reads the
     * saved userId, pswd and username from it.
     */
    SharedPreferences mPrefs;
    SharedPreferences.Editor prefsEditor;
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation_drawer2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Keeps the display on while this activity is in front, so the screen does not sleep while
        // quotes are on show.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Lifts every StrictMode thread check on the calling (main) thread, so disk or network
        // work done there is not flagged or killed.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        mPrefs = getSharedPreferences("appData", 0);
        prefsEditor = mPrefs.edit();

        // Set before registerNetworkBroadcast so the sticky connectivity broadcast delivered on
        // registration is ignored.
        isFirstTime = true;
        isLoggedIn = true;
        LaunchActivity.activityOpened = "Login";
        // Both dialogs share the same text but are shown and dismissed on their own.
        loading = new Loading(this, "Please wait...");
        loadingSwitch = new Loading(this, "Please wait...");

        context = this;
        buttonCall = (Button) findViewById(R.id.buttonCall);

        buttonCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + CONTACT_NUMBER));
                startActivity(intent);
            }
        });

        serverSwitching = false;
        ivHome = (ImageView) findViewById(R.id.ivHome);
        // Returns to watchlist tab 0 and restores the toolbar buttons that startFragment may have
        // hidden. These are the same visibilities used for the nav_watchlist drawer item.
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getSupportFragmentManager().
                        beginTransaction().
                        replace(R.id.flContent, WatchlistPagerFragment.newInstance(0)).commit();

                ivHome.setVisibility(View.GONE);
                switchBtn.setVisibility(View.VISIBLE);
                buttonCall.setVisibility(View.VISIBLE);


            }
        });

        switchBtn = (TextView) findViewById(R.id.switchBtn);
        switchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String.valueOf(MessageSocket.getInstance().getInetAddress()).replace("/", "");
                    String messageStringForAlert = "";
                    Log.i("virtual/real", "messageStringForAlert: " + messageStringForAlert);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Nothing changes until Confirm is pressed; Cancel only closes the dialog.
                new AlertDialog.Builder(NavigationDrawerActivity.this)
                        .setTitle("kTrade")
                        .setMessage("Are you sure to switch from your current state")
                        .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The local flag controls this activity's flow and the Constants
                                // copy is shared process-wide. Both must be set before login runs.
                                serverSwitching = true;
                                Constants.serverSwitching = true;
                                // Toggles the server index and saves it. For example, 0 becomes 1
                                // and "currentIPAddress" is stored as 1; any other value becomes
                                // 0.
                                if (Constants.CurrentIPAddress == 0) {
                                    Constants.CurrentIPAddress = 1;
                                    prefsEditor.putInt("currentIPAddress", 1);
                                    prefsEditor.apply();

                                } else {
                                    Constants.CurrentIPAddress = 0;
                                    prefsEditor.putInt("currentIPAddress", 0);
                                    prefsEditor.apply();

                                }

                                // login goes through connectWithMessageServer, which reads
                                // CurrentIPAddress when its own delayed task runs, so the new
                                // index set above decides which writer gets the request.
                                new android.os.Handler().postDelayed(
                                        new Runnable() {
                                            public void run() {
                                                login();
                                            }
                                        }, 40);

                            }
                        })
                        .setNegativeButton("Cancel", null).show();
            }
        });

        // Restores the saved server index, defaulting to 0. Index 0 labels the button "Real" and
        // any other value labels it "Virtual", the same mapping setLoginResponse uses after a
        // switch.
        try {

            if (mPrefs.getInt("currentIPAddress", 0) == 0) {
                switchBtn.setText("Real");
                Constants.CurrentIPAddress = 0;
            } else {
                switchBtn.setText("Virtual");
                Constants.CurrentIPAddress = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Links the toolbar's hamburger icon to the drawer, and syncState draws the icon to match
        // the drawer's current open or closed state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // StoreBox builds the Preferences implementation that holds the stored login, symbol,
        // market, event and PIN data.
        preferences = StoreBox.create(this, Preferences.class);
        // Must run before the header is filled, because loginResponse is read a few lines below.
        initSessionData();

        new Gson().fromJson(preferences.getLoginResult(), LoginResponse.class).getResponse().getClient();

        // Removes the layout-declared header and inflates a fresh one, so the lookups below search
        // only the new view.
        navigationView.removeHeaderView(navigationView.getHeaderView(0));
        View view = navigationView.inflateHeaderView(R.layout.nav_header_navigation_drawer);

        TextView textViewUsername = (TextView) view.findViewById(R.id.textviewUsername);
        TextView textViewEmail = (TextView) view.findViewById(R.id.textViewEmail);
        textViewUsername.setText(loginResponse.getResponse().getClientName());
        // A null or empty email in the current reply leaves the static email from an earlier login
        // on display. When there was none, setText(null) shows an empty field.
        if (loginResponse.getResponse().getClientEmail() != null && !loginResponse.getResponse().getClientEmail().isEmpty()) {
            textViewEmail.setText(loginResponse.getResponse().getClientEmail());
            email = loginResponse.getResponse().getClientEmail();
        } else {
            textViewEmail.setText(email);
        }

        fragmentManager = getSupportFragmentManager();

        // First screen is watchlist tab 0, tagged "ABC" and not added to the back stack.
        WatchlistPagerFragment watchlistFragment = WatchlistPagerFragment.newInstance(0);
        fragmentManager
                .beginTransaction()
                .replace(R.id.flContent, watchlistFragment, "ABC")
                .commit();
        // Singletons first, then the reply receiver, then the network receiver. Only after that
        // can a connectivity change rebuild the reply receiver.
        connectMessageServer();
        broadCastStart();

        mNetworkReceiver = new NetworkChangeReceiver();
        registerNetworkBroadcast();
    }

    /**
     * Static so it can be called without a reference to this activity. A value of 0 disables the
     * switch button and any other value enables it.
     */
    public static void getSwitchBtn(int value){

        if(value==0){
            switchBtn.setEnabled(false);
        }else {
            switchBtn.setEnabled(true);
        }
    }
    /**
     * Fetches the writer and reader singletons, with the application context for the writer and
     * this activity for the reader. connectWithMessageServer calls it before every delayed write.
     */
    public void connectMessageServer() {

        messageServerThread = MessageServerThread.getInstance(getApplicationContext());
        messageServerReadThread = MessageServerReadThread.getInstance(this);

    }

    /**
     * An open drawer is closed first. Otherwise the fragment back stack is popped, and since
     * super.onBackPressed is not called, an empty back stack makes Back do nothing.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Each fragment item passes startFragment the visibilities for ivHome, switchBtn and
     * buttonCall plus a switch state code. Symbols opens an activity and logout opens a dialog.
     * The drawer closes in every case, and returning true marks the item as selected.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        switch (item.getItemId()) {
            case R.id.nav_Notifications:
                startFragment(EventsFragment.newInstance(), View.VISIBLE, View.GONE, View.GONE, -999);
                break;
            case R.id.nav_Profile:
                startFragment(ProfileFragment.newInstance(), View.VISIBLE, View.GONE, View.GONE, -999);
                break;
            case R.id.nav_watchlist:
                // Watchlist tab 0 with the switch and call buttons visible. State 0 leaves the
                // switch's enabled flag as it is.
                startFragment(WatchlistPagerFragment.newInstance(0), View.GONE, View.VISIBLE, View.VISIBLE, 0);
                break;
            case R.id.nav_symbols:
                startActivity(new Intent(this, SymbolsActivity.class));
                break;
            case R.id.nav_indexExchange:
                startFragment(ExchangeFragment.newInstance(), View.VISIBLE, View.GONE, View.GONE, -999);
                break;
            case R.id.nav_portfolio:
                // Portfolio is tab 1 of the same pager fragment. State 1 also re-enables the
                // switch button.
                startFragment(WatchlistPagerFragment.newInstance(1), View.GONE, View.VISIBLE, View.VISIBLE, 1);
                break;
            case R.id.nav_marginDetail:
                startFragment(MarginDetailFragment.newInstance(), View.GONE, View.GONE, View.GONE, -999);
                break;
            case R.id.nav_cashbook:
                startFragment(CashBookFragment.newInstance(), View.GONE, View.GONE, View.GONE, -999);
                break;
            case R.id.nav_netshare:
                startFragment(NetSharesFragment.newInstance(), View.GONE, View.GONE, View.GONE, -999);
                break;
            case R.id.nav_Transactions:
                startFragment(OrderStatsFragment.newInstance(), View.VISIBLE, View.GONE, View.GONE, -999);
                break;
            case R.id.nav_research:
                startFragment(new ResearchPortalFragment(), View.VISIBLE, View.GONE, View.GONE, -999);
                break;
            case R.id.nav_Broker:
                startFragment(ContactBrokerFragment.newInstance(), View.VISIBLE, View.GONE, View.GONE, -999);
                break;
            case R.id.nav_Settings:
                startFragment(SettingFragment.newInstance(), View.VISIBLE, View.GONE, View.GONE, -999);
                break;
            case R.id.nav_Trade:
                // Trade screen keeps both ivHome and the switch visible but hides the call button.
                startFragment(PlaceOrderFragment.newInstance(), View.VISIBLE, View.VISIBLE, View.GONE, 0);
                break;
            case R.id.nav_logout:
                logoutAlert();
                break;
            case R.id.payment:
                startFragment(PaymentFragment.newInstance(), View.GONE, View.GONE, View.GONE, -999);
                break;
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces the content without adding to the back stack, so Back from these screens does not
     * return to the previous one. switchBtnState 1 enables the switch; 0 and the -999 passed by
     * most items leave it as it is.
     */
    private void startFragment(Fragment fragment, int ivHomeVisibility, int switchBtnVisibility, int buttonCallVisibility, int switchBtnState) {
        getSupportFragmentManager().
                beginTransaction().
                replace(R.id.flContent, fragment).commit();
        ivHome.setVisibility(ivHomeVisibility);
        switchBtn.setVisibility(switchBtnVisibility);
        buttonCall.setVisibility(buttonCallVisibility);
        if (switchBtnState == 0) {
            //do nothing
        } else if (switchBtnState == 1) {
            switchBtn.setEnabled(true);
        }
    }

    /**
     * Tags the fragment by its class name. With animate true it is added on top of the current
     * content; otherwise one back-stack entry is popped at once and the content is replaced. Both
     * paths push the transaction under that tag, so onBackPressed can undo it.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean animate) {
        String newFragmentTag = fragment.getClass().getName();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (animate) {
            ft.add(R.id.flContent, fragment, newFragmentTag);

        } else {
            fragmentManager.popBackStackImmediate();
            ft.replace(R.id.flContent, fragment, newFragmentTag);
        }
        ft.addToBackStack(newFragmentTag);
        ft.commit();
    }

    /**
     * Yes runs logoutRequest; No only cancels the dialog.
     */
    private void logoutAlert() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // set title
        alertDialogBuilder.setTitle("Logout");

        // set dialog message
        alertDialogBuilder
                .setMessage("Do you want to logout and exit?")
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // if this button is clicked, just close
                        // the dialog box and do nothing
                        dialog.cancel();
                    }
                })
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        logoutRequest();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }

    /**
     * Reads the stored login result and parses it into the static loginResponse used by the header
     * and by logout.
     */
    private void initSessionData() {
        Gson gson = new Gson();
        String loginData = preferences.getLoginResult();
        loginResponse = gson.fromJson(loginData, LoginResponse.class);
    }

    /**
     * Does nothing beyond a snackbar when offline, so no session data is cleared then. When online
     * it writes the LOGR payload, tagged "LOGN", to the writer for the current server index. It
     * then closes both sockets, clears stored data, resets the index to 0 and restarts from
     * LaunchActivity.
     */
    private void logoutRequest() {


        JsonObject logout_obj = new JsonObject();
        logout_obj.addProperty("MSGTYPE", "LOGR");
        logout_obj.addProperty("userId", loginResponse.getResponse().getUserId());
        if (ConnectionDetector.getInstance(this).isConnectingToInternet()) {
            Map<Integer, String> logoutMap = new HashMap<>();
            logoutMap.put(1, "LOGN");
            logoutMap.put(2, logout_obj.toString());
            // Index 0 uses LaunchActivity.messageServerThread and any other value uses
            // messageServerThread2.
            if (Constants.CurrentIPAddress == 0) write(logoutMap, false); else writeVirtual(logoutMap, false);
            try {
                Log.d("NavigationActivity","Feed Socket closed in logout request");
                MessageSocket.closeConnection();
                FeedSocket.closeConnection();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Clears the stored login, market, symbol, event and remembered-PIN entries so the
            // next launch starts without a session.
            preferences.removeLoginResult(R.string.key_login);
            preferences.removeMarketResult(R.string.key_symbols);
            preferences.removeSymbolResult(R.string.key_market);
            // events list is cleared on logout
            preferences.removeEvents(R.string.key_events);
            preferences.removeRememberPin(R.string.key_remember_pin);
            // When MessageServerThread has a socket, only that socket is checked; otherwise
            // MessageServerThreadReal's socket is. The matching writer and reader threads are
            // killed 10 ms later, and only if that socket is already closed.
            if(MessageServerThread.socket!=null) {
                if (MessageServerThread.socket.isClosed()) {
                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                MessageServerThread.kill();
                                MessageServerReadThread.kill();

                            }
                        }, 10);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }else {
                if(MessageServerThreadReal.socket.isClosed()){
                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                MessageServerThreadReal.kill();
                                MessageServerReadThreadReal.kill();

                            }
                        }, 10);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

            // Logging out always returns the app to server index 0, so the switch button reads
            // "Real" on the next launch.
            Constants.CurrentIPAddress = 0;
            prefsEditor.putInt("currentIPAddress", 0);
            // commit writes the reset index to disk synchronously before finish, so it is stored
            // by the time LaunchActivity starts.
            prefsEditor.commit();
            prefsEditor.apply();
            isLoggedIn = false;
            Log.d("TestingApp", "is Logged in " + isLoggedIn);
            preferences.removeLoginResult(R.string.key_login);
            preferences.removeMarketResult(R.string.key_symbols);
            preferences.removeSymbolResult(R.string.key_market);
            preferences.removeEvents(R.string.key_events);
            preferences.removeRememberPin(R.string.key_remember_pin);
            Log.d("TestingApp", "System exit called");
            // finish is called before startActivity. The new activity still starts because the
            // start request goes out from this still-valid context.
            finish();
            startActivity(new Intent(getApplicationContext(), LaunchActivity.class));
            Log.d("TestingApp", "start new activity");

        } else {
            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
        }


    }

    /**
     * Shows the loading dialog and sends the LOGR payload through connectWithMessageServer, which
     * adds the "LOGN" tag and picks the writer. Unlike logoutRequest, it clears nothing locally.
     */
    private void logoutRequestServer() {


        JsonObject logout_obj = new JsonObject();
        logout_obj.addProperty("MSGTYPE", "LOGR");
        logout_obj.addProperty("userId", loginResponse.getResponse().getUserId());
        if (ConnectionDetector.getInstance(this).isConnectingToInternet()) {
            loading.show();
            connectWithMessageServer(logout_obj);


        } else {
            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
        }


    }

    /**
     * Closes the message and feed sockets and schedules the writer and reader threads to be
     * killed, using the same socket-null branching as logoutRequest. When a server switch is under
     * way, it also asks the virtual writer to reconnect and logs in again.
     */
    public void deleteAll(){
        try {
            Log.d("NavigationActivity","Feed Socket closed in delete all");
            MessageSocket.closeConnection();
            FeedSocket.closeConnection();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(MessageServerThread.socket!=null) {
            if (MessageServerThread.socket.isClosed()) {
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            MessageServerThread.kill();
                            MessageServerReadThread.kill();

                        }
                    }, 10);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }else {
            if(MessageServerThreadReal.socket.isClosed()){
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            MessageServerThreadReal.kill();
                            MessageServerReadThreadReal.kill();

                        }
                    }, 10);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // The switch path shows the switch spinner and calls switchReconnect on
        // LaunchActivity.messageServerThread2. If MessageServerThread's socket is closed at this
        // point, login is retried after 4000 ms.
        if(serverSwitching){
            Constants.serverSwitching = true;
            loadingSwitch.show();
            LaunchActivity.messageServerThread2.switchReconnect();
            if (MessageServerThread.socket.isClosed()) {
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                login();

                            }
                        },
                        4000);
            }

        }
    }
    /**
     * Registered in onCreate and removed in onDestroy through unregisterNetworkChanges.
     */
    private void registerNetworkBroadcast() {
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered.
     * Catching it lets onDestroy continue to the remaining cleanup.
     */
    protected void unregisterNetworkChanges() {
        try {
            unregisterReceiver(mNetworkReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any MessageCallback delivery clears all stored session data, whatever its type or content.
     * Outside a server switch it then opens LoginActivity and finishes this one, and in every case
     * deleteAll tears down the sockets.
     */
    @Override
    public void onMessageReceived(String msgType, String response) {

        preferences.removeLoginResult(R.string.key_login);
        preferences.removeMarketResult(R.string.key_symbols);
        preferences.removeSymbolResult(R.string.key_market);
        preferences.removeEvents(R.string.key_events);
        preferences.removeRememberPin(R.string.key_remember_pin);

        // while switching servers the user stays on this screen
        if(!serverSwitching){
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

        deleteAll();

    }


    /**
     * Rebuilds a login request from the userId and pswd stored under "appData"; either is null if
     * never saved. Location is sent as fixed "0.0" values. The screen view is tracked even when
     * the offline branch only shows a snackbar.
     */
    private void login(){

        SharedPreferences sharedpreferences = getSharedPreferences("appData", 0);

        SharedPreferences.Editor prefs = sharedpreferences.edit();

        String username = sharedpreferences.getString("userId", null);

        String password = sharedpreferences.getString("pswd", null);

        JsonObject login_obj = new JsonObject();
        // Set before sending so the shared user id matches the account being logged in.
        Constants.USERID = username;
        login_obj.addProperty("MSGTYPE", "LOGN");
        login_obj.addProperty("userId", username);
        login_obj.addProperty("pswd", password);
        login_obj.addProperty("latitude", "0.0");
        login_obj.addProperty("longitude", "0.0");
        login_obj.addProperty("Ver", "1.1.0");
        login_obj.addProperty("Version", "5.4");
        login_obj.addProperty("OS", "ANDROID");

        Log.d("TestingApp", username);
        if (ConnectionDetector.getInstance(this).isConnectingToInternet()) {
            loading.show();
            connectWithMessageServer(login_obj);
        } else {
            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
        }

        Application.getInstance().trackScreenView("Login Screen");

    }

    /**
     * Needs a top-level object holding a "response" object with MSGTYPE, plus "error" and "code"
     * strings. Only code "200" with an empty error goes on to the switch; anything else dismisses
     * both spinners and shows the error. Only JsonSyntaxException is caught, so a missing key
     * makes the next call throw out of this method.
     */
    private void setLoginResponse(String response) {
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        try {
            JsonObject object = parser.parse(response).getAsJsonObject();
            JsonObject subObject = object.get("response").getAsJsonObject();
            String msgType = subObject.get("MSGTYPE").getAsString();
            String error = object.get("error").getAsString();
            String code = object.get("code").getAsString();

            if (code.equals("200") && error.equals("")) {

                // broadCastStart calls this only for LCNF broadcasts, but the case is chosen by
                // the MSGTYPE inside the body, so the SYMS and SLRS branches run only when those
                // two differ.
                switch (msgType) {

                    // Ends a server switch. It stores the new login, fills the shared client, user
                    // and PIN values, reloads order types, resets the event list with a login
                    // entry and shows watchlist tab 1.
                    case "LCNF":
                        loadingSwitch.dismiss();
                        serverSwitching = false;
                        LoginResponse loginResponse = gson.fromJson(response, LoginResponse.class);
                        if (loginResponse != null) {
                            if (loginResponse.getCode().equals("200")) {
                                preferences.setLoginResult(gson.toJson(loginResponse));
                                Constants.CURRENT_CLIENT = loginResponse.getResponse().getClient();
                                Constants.USERID = loginResponse.getResponse().getUserId();
                                Constants.PIN_CODE = loginResponse.getResponse().getPinCode();

                                // getting Order Types
                                getOrdertype(response);

                                // events list is reset on successful login
                                preferences.removeEvents(R.string.key_events);
                                Event.add(context, new Event(System.currentTimeMillis(), (loginResponse.getResponse().getUserId() + " logged in successfully.")));

                                getSupportFragmentManager()
                                        .beginTransaction()
                                        .replace(R.id.flContent, WatchlistPagerFragment.newInstance(1))
                                        .commitAllowingStateLoss();
                                loading.dismiss();

                                // Relabels the switch for the server now in use: index 0 shows
                                // "Real", anything else "Virtual".
                                if(Constants.CurrentIPAddress == 0){
                                    switchBtn.setText("Real");
                                }else {
                                    switchBtn.setText("Virtual");
                                }

                            } else {
                                Alert.show(context, "", loginResponse.getError());
                            }
                        }
                        break;

                    case "SYMS":
                        SymbolsResponse symbolsResponse = gson.fromJson(response, SymbolsResponse.class);
                        if (symbolsResponse != null) {
                            if (symbolsResponse.getCode().equals("200")) {
                                preferences.setSymbolResult(gson.toJson(symbolsResponse));

                            } else {
                                Alert.show(context, "", symbolsResponse.getError());
                            }
                        } else {
                            Log.e(TAG, "Response :: SymbolsResponse null ");
                        }
                        break;

                    case "SLRS":
                        MarketResponse marketResponse = gson.fromJson(response, MarketResponse.class);
                        Log.d("Test", "Test SUBSCRIPTION_LIST_REQUEST_RESPONSE: ");
                        if (marketResponse != null) {
                            if (marketResponse.getCode().equals("200")) {
                                preferences.setMarketResult(gson.toJson(marketResponse));
                                // Starts a new instance of this activity without finishing the
                                // current one; marketResponse does the same but also calls finish.
                                startActivity(new Intent(context, NavigationDrawerActivity.class));

                            } else {
                                Alert.show(context, "", marketResponse.getError());
                            }
                        } else {
                            Log.e(TAG, "Response :: MarketResponse null ");
                        }
                        break;

                }
            } else {
                loading.dismiss();
                loadingSwitch.dismiss();
                Alert.show(context, getString(R.string.app_name), error);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Alert.showErrorAlert(context);
        }
    }
    /**
     * Both shared lists are cleared first, so a repeated login replaces the entries instead of
     * appending duplicates. Entries come from the "ordType" and "ordProp" arrays under "response".
     * Both arrays are fetched before either loop, so a reply without "ordProp" leaves both lists
     * empty even when "ordType" is present.
     */
    private void getOrdertype(String response) {

        Constants.arrayListOrderType.clear();
        Constants.arrayListOrderNature.clear();
        try {
            JSONObject object = new JSONObject(response);
            JSONObject response3 = object.getJSONObject("response");
            JSONArray jsonArray = response3.getJSONArray("ordType");
            JSONArray jsonArrayOrdProp = response3.getJSONArray("ordProp");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject3 = jsonArray.getJSONObject(i);

                String name = jsonObject3.getString("name");
                String code = jsonObject3.getString("code");

                OrderTypeModel orderTypeModel = new OrderTypeModel(name, code);
                Constants.arrayListOrderType.add(orderTypeModel);

            }
            for (int i = 0; i < jsonArrayOrdProp.length(); i++) {

                JSONObject jsonObject3 = jsonArrayOrdProp.getJSONObject(i);

                String name = jsonObject3.getString("name");
                String code = jsonObject3.getString("code");

                // OrderNatureModel takes code before name, the reverse of OrderTypeModel above.
                OrderNatureModel orderNatureModel = new OrderNatureModel(code, name);
                Constants.arrayListOrderNature.add(orderNatureModel);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a SYMR request. connectWithMessageServer tags it "LOGN" like every other request sent
     * through it.
     */
    private void getSymbolsFromServer() {
        final JsonObject symbolRequest = new JsonObject();
        symbolRequest.addProperty("MSGTYPE", "SYMR");
        if (ConnectionDetector.getInstance(this).isConnectingToInternet()) {
            connectWithMessageServer(symbolRequest);
        } else {
            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
        }

    }

    /**
     * Stores the symbol list only for code "200" with an empty error. Other replies are dropped
     * without an alert, unlike setLoginResponse, and malformed JSON shows the generic error alert.
     */
    private void symbolResponse(String response) {
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        try {

            JsonObject object = parser.parse(response).getAsJsonObject();
            String error = object.get("error").getAsString();
            String code = object.get("code").getAsString();

            if (code.equals("200") && error.equals("")) {
                SymbolsResponse symbolsResponse = gson.fromJson(response, SymbolsResponse.class);
                if (symbolsResponse != null) {
                    if (symbolsResponse.getCode().equals("200")) {
                        preferences.setSymbolResult(gson.toJson(symbolsResponse));
                    } else {
                        Alert.show(context, "", symbolsResponse.getError());
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Alert.showErrorAlert(context);
        }
    }


    /**
     * Builds the reply receiver and registers it for in-process "MSG_SERVER_BROADCAST" intents.
     * Each intent must carry both "response" and "msgType" extras; if either is missing, only a
     * snackbar is shown. LOGT is ignored, and the remaining types are matched case-insensitively,
     * except TEXT.
     */
    private void broadCastStart() {
        mMessageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // Get extra data included in the Intent
                String response = intent.getStringExtra("response");
                String msg = intent.getStringExtra("msgType");

                if (response != null && msg != null) {

                    if (!msg.equalsIgnoreCase("LOGT")) {

                        // TEXT is matched case-sensitively and skipped during a server switch. For
                        // example, "text" falls through to the later branches and matches none of
                        // them.
                        if (msg.equals("TEXT") && !serverSwitching) {
                            try {
                                JSONObject object = new JSONObject(response);
                                JSONObject response3 = object.getJSONObject("response");
                                String message = response3.getString("message");
                                // Both disconnect texts are compared case-insensitively and lead
                                // to a full teardown followed by logoutRequest. Any other text is
                                // logged as an Event and shown as an alert.
                                if (message.equalsIgnoreCase("You have been disconnected because you logged in somewhere else.")) {
                                    HToast.showMsgLong(NavigationDrawerActivity.this, message);
                                    deleteAll();
                                    logoutRequest();

                                } else if (message.equalsIgnoreCase("You have been logged out.")) {
                                    HToast.showMsgLong(NavigationDrawerActivity.this, message);

                                    deleteAll();
                                    logoutRequest();

                                }
                                else {
                                    Event.add(context, new Event(System.currentTimeMillis(), message));
                                    Alert.showAlerts(NavigationDrawerActivity.this, "KTrade", message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (msg.equalsIgnoreCase("TCNF")) {

                            try {
                                JSONObject object = new JSONObject(response);
                                JSONObject response3 = object.getJSONObject("response");
                                String message = response3.getString("remarks");
                                Event.add(context, new Event(System.currentTimeMillis(), message));
                                Alert.showAlerts(NavigationDrawerActivity.this, "KTrade", message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (msg.equalsIgnoreCase("OCNF")) {

                            try {
                                JSONObject object = new JSONObject(response);
                                JSONObject response3 = object.getJSONObject("response");
                                String message = response3.getString("orderRemarks");
                                Event.add(context, new Event(System.currentTimeMillis(), message));
                                Alert.showAlerts(NavigationDrawerActivity.this, "KTrade", message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (msg.equalsIgnoreCase("LCNF")) {
                            setLoginResponse(response);

                        } else if (msg.equalsIgnoreCase("SYMS")) {

                            symbolResponse(response);

                        } else if (msg.equalsIgnoreCase("SLRS")) {

                            marketResponse(response);

                        }
                    }
                } else {
                    HSnackBar.showMsg(findViewById(android.R.id.content), "Check Internet Connection.");
                }

            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(mMessageReceiver,
                new IntentFilter("MSG_SERVER_BROADCAST"));
    }

    /**
     * Undoes both registrations. The receiver field is the latest one registered, so the one
     * rebuilt after a network change is the one removed.
     */
    @Override
    protected void onDestroy() {

        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
        unregisterNetworkChanges();
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * The empty body does not call super, so no view or fragment state is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Refreshes the thread singletons, then waits 40 ms before writing. The request is wrapped
     * with tag "LOGN" whatever its MSGTYPE. CurrentIPAddress is read when the delayed task runs,
     * so an index changed within those 40 ms decides the writer.
     */
    public void connectWithMessageServer(final JsonObject login_obj) {
        connectMessageServer();
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        Map<Integer, String> writeMap = new HashMap<>();
                        writeMap.put(1, "LOGN");
                        writeMap.put(2, login_obj.toString());
                        if (Constants.CurrentIPAddress == 0){
                            write(writeMap,false);
                        }else {
                            writeVirtual(writeMap,false);
                        }

                    }
                },
                40);
    }

    /**
     * Writes only when LaunchActivity's real writer and reader both exist; otherwise nothing is
     * sent. The null logs below test this activity's own fields, not LaunchActivity's. The write
     * is run through runOnUiThread, which runs it at once when already on the UI thread.
     */
    public void write(final Map<Integer, String> writeMap, final boolean isTypeCustomer) {
        if (LaunchActivity.messageServerThread != null && LaunchActivity.messageServerReadThread != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            Log.d("ServerSwitch", "write");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LaunchActivity.messageServerThread.write(writeMap);

                }
            });
            // With isTypeCustomer true, the loading dialog is shown for about 40 ms. Every caller
            // here passes false.
            if (isTypeCustomer) {
                try {
                    loading.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Logout", "runnable: ");
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 40);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("Logout", "Exception: " + ex.getCause());
                }
            }

        }

        if (messageServerThread == null) {
            Log.d("MessageServerThread", "is null..");
        }

        if (messageServerReadThread == null) {
            Log.d("messageServerReadThread", "is null..");
        }
    }

    /**
     * Same flow as write but through LaunchActivity's virtual writer and reader,
     * messageServerThread2 and messageServerReadThread2.
     */
    public void writeVirtual(final Map<Integer, String> writeMap, final boolean isTypeCustomer) {
        if (LaunchActivity.messageServerThread2 != null && LaunchActivity.messageServerReadThread2 != null) {
            Log.d("MessageServerThread", "message server thread running. writing now..");
            Log.d("messageServerReadThread", "message server read thread running");
            Log.d("ServerSwitch", "write");
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LaunchActivity.messageServerThread2.write(writeMap);

                }
            });
            if (isTypeCustomer) {
                try {
                    loading.show();
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("Logout", "runnable: ");
                            loading.dismiss();
                            handler.removeCallbacks(this);
                        }
                    }, 40);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Log.d("Logout", "Exception: " + ex.getCause());
                }
            }

        }

        if (messageServerThread == null) {
            Log.d("MessageServerThread", "is null..");
        }

        if (messageServerReadThread == null) {
            Log.d("messageServerReadThread", "is null..");
        }
    }
    /**
     * Builds an SLRQ request from the "username" entry in "appData" and the client code of the
     * stored login. A missing stored login makes the parse chain throw before anything is sent.
     */
    private void getMarket() {
        SharedPreferences sharedpreferences = getSharedPreferences("appData", 0);

        SharedPreferences.Editor prefs = sharedpreferences.edit();
        String user_id = sharedpreferences.getString("username", null);
        String client = new Gson().fromJson(preferences.getLoginResult(), LoginResponse.class).getResponse().getClient();
        JsonObject market_request = new JsonObject();
        market_request.addProperty("MSGTYPE", "SLRQ");
        market_request.addProperty("userId", user_id);
        market_request.addProperty("clientCode", client);
        if (ConnectionDetector.getInstance(this).isConnectingToInternet()) {
            loading.show();
            connectWithMessageServer(market_request);
        } else {
            HSnackBar.showMsg(findViewById(android.R.id.content), "No Internet Connection.");
        }
    }


    /**
     * Inner, non-static receiver, so it reads and replaces the activity's isFirstTime and
     * mMessageReceiver directly.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {

            try {

                // After the first callback, every online event closes both sockets, schedules the
                // threads to be killed if the message socket is closed, and rebuilds the reply
                // receiver. Offline events are only logged.
                if (isOnline(context)) {
                    if (isFirstTime) {
                        isFirstTime = false;
                    } else {
                        try {
                            Log.d("NavigationActivity","Feed Socket closed in on reciever");
                            MessageSocket.closeConnection();
                            FeedSocket.closeConnection();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // A null MessageServerThread socket throws NullPointerException here,
                        // which the outer catch absorbs, so the receiver is not rebuilt on that
                        // event.
                        if (MessageServerThread.socket.isClosed()) {
                            try {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        MessageServerThread.kill();
                                        MessageServerReadThread.kill();

                                    }
                                }, 10);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                        Log.e("NetworkChange", "Online Connect Intenet ");
                        // Unregisters before broadCastStart so the old and new receivers never
                        // both handle the same broadcast.
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(mMessageReceiver);
                        broadCastStart();
                    }
                } else {
                    Log.e("NetworkChange", "Conectivity Failure !!! ");
                }
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
        }

        /**
         * getActiveNetworkInfo returns null when no network is active, for example in airplane
         * mode. That case counts as offline, as does a missing ConnectivityManager.
         */
        private boolean isOnline(Context context) {

            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                //should check null because in airplane mode it will be null
                return (netInfo != null && netInfo.isConnected());
            } catch (NullPointerException e) {
                e.printStackTrace();
                return false;
            }

        }
    }

    /**
     * Dismisses the loading dialog before parsing, so every outcome clears it. The "<END>" marker
     * is stripped first, since the raw reply can end with it. On code "200" with an empty error,
     * the market list is stored and this activity restarts and finishes.
     */
    private void marketResponse(String response) {
        loading.dismiss();
        String edit = response.replace("<END>", "");
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        try {

            JsonObject object = parser.parse(edit).getAsJsonObject();
            String error = object.get("error").getAsString();
            String code = object.get("code").getAsString();

            if (code.equals("200") && error.equals("")) {

                MarketResponse marketResponse = gson.fromJson(edit, MarketResponse.class);
                if (marketResponse != null) {
                    if (marketResponse.getCode().equals("200")) {
                        preferences.setMarketResult(gson.toJson(marketResponse));


                        try{
                            Handler handler=new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    handler.removeCallbacks(this);
                                }
                            },20000);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        startActivity(new Intent(context, NavigationDrawerActivity.class));
                        finish();

                    } else {
                        Alert.show(context, "", marketResponse.getError());
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            Alert.showErrorAlert(context);
        }
    }

    /**
     * Sets the shared reconnect flag on every resume, including the first one after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BaseActivity.enableReconnect = true;
    }

}
