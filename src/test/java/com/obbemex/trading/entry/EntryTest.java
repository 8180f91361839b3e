package com.obbemex.trading.entry;

import static com.obbemex.trading.Polling.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obbemex.stub.broker.BrokerServer;
import com.obbemex.trading.Network.Connections;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.FirstActivity;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.LoginActivity;
import com.obbemex.trading.NavigationDrawerActivity;
import com.obbemex.trading.R;
import com.obbemex.trading.Util.EnctyptionUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in broker of each test and the screens opened as a user reaches them.
 */
abstract class EntryTest {
    BrokerServer server;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final List<Socket> elsewhere = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = BrokerServer.start();
        Constants.CurrentIPAddress = 0;
    }

    @After
    public void stopAll() throws Exception {
        try {
            shadowOf(Looper.getMainLooper()).idle(); // ends a last tap's debouncing, which is static
            for (int i = controllers.size() - 1; i >= 0; i--) close(controllers.get(i).get());
            for (Socket socket : elsewhere) socket.close();
        } finally {
            Connections.closeAll();
            if (server != null) server.stop();
            Constants.CurrentIPAddress = 0;
        }
    }

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The screen that {@code from} started last, created from its intent. */
    <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Ends a screen as the system does once it is finished. */
    void close(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity && !activity.isDestroyed()) controller.pause().stop().destroy();
        }
    }

    /** LaunchActivity, its start button, then FirstActivity's button. */
    LoginActivity openLogin() {
        LaunchActivity launch = start(LaunchActivity.class, null);
        launch.findViewById(R.id.launchBtn).performClick();
        FirstActivity first = next(launch, FirstActivity.class);
        first.findViewById(R.id.buttonLogin).performClick();
        return next(first, LoginActivity.class);
    }

    /** Types the user name and password and presses the login button. */
    static void submit(LoginActivity login, String user, String password) {
        type(login, R.id.login_name, user);
        type(login, R.id.login_pass, password);
        login.findViewById(R.id.login_btn).performClick();
    }

    /** The whole login of the seed user demo, up to the main screen. */
    NavigationDrawerActivity logIn() throws InterruptedException {
        LoginActivity login = openLogin();
        submit(login, "demo", "demo1234");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        NavigationDrawerActivity main = next(login, NavigationDrawerActivity.class);
        close(login);
        // The watch list's pages load their data (the portfolio asks a second later) before the user moves on.
        idle(1100);
        return main;
    }

    /** A second login of the same user from another device, on the server at {@code host}. */
    void logInElsewhere(String host, String user, String password) throws Exception {
        EnctyptionUtils encryption = new EnctyptionUtils();
        JSONObject login = new JSONObject().put("MSGTYPE", "LOGN").put("userId", encryption.encrypt(user))
                .put("pswd", encryption.encrypt(password)).put("OS", "ANDROID");
        Socket socket = new Socket(host, BrokerServer.MESSAGE_PORTS[0]);
        elsewhere.add(socket);
        socket.getOutputStream().write((login + "<END>").getBytes(StandardCharsets.UTF_8));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Lets the screens' delays of up to {@code millis} run out, then their replies arrive. */
    static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** The messages of the alerts shown so far (the loading spinners left out). */
    static List<String> alerts() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)) {
                messages.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
            }
        }
        return messages;
    }

    static boolean alertShown(String message) {
        return alerts().contains(message);
    }

    /** The text of the snackbar shown on the screen, or null. */
    static String snackbar(Activity activity) {
        View text = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
