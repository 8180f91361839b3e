package com.obbemex.trading.market;

import static com.obbemex.trading.Polling.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.obbemex.stub.broker.BrokerServer;
import com.obbemex.trading.Network.Connections;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.LoginActivity;
import com.obbemex.trading.Models.MarketModel.MarketResponse;
import com.obbemex.trading.Models.MarketModel.MarketSymbol;
import com.obbemex.trading.NavigationDrawerActivity;
import com.obbemex.trading.R;
import com.obbemex.trading.Util.Preferences;

import butterknife.internal.DebouncingOnClickListener;
import net.orange_box.storebox.StoreBox;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in broker, the login of the seed user demo as LoginActivity makes it (the stored
 * login and market replies, the symbol list, the PIN), and the screens opened after it.
 */
abstract class MarketTest {
    BrokerServer server;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        // ButterKnife ignores clicks until a runnable it posts runs on the main looper; a test that
        // ended before that leaves every later click ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        server = BrokerServer.start();
        Constants.CurrentIPAddress = 0;
        start(LaunchActivity.class, null);
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.login_name)).setText("demo");
        ((EditText) login.findViewById(R.id.login_pass)).setText("demo1234");
        login.findViewById(R.id.login_btn).performClick();
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(NavigationDrawerActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void stopAll() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            if (!controllers.get(i).get().isDestroyed()) controllers.get(i).pause().stop().destroy();
        }
        Connections.closeAll();
        server.stop();
        Constants.CurrentIPAddress = 0;
    }

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The user leaves the app and comes back to {@code screen}. */
    void leaveAndComeBack(Activity screen) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == screen) controller.pause().stop().restart().start().resume();
        }
    }

    /** A fragment as the drawer shows it, in a plain host. */
    <T extends Fragment> T show(T fragment) {
        AppCompatActivity host = start(AppCompatActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    /** The watch-list row of the stored market reply that holds {@code symbol}. */
    static MarketSymbol stored(String symbol) {
        Preferences preferences = StoreBox.create(RuntimeEnvironment.getApplication(), Preferences.class);
        for (MarketSymbol s : new Gson().fromJson(preferences.getMarketResult(), MarketResponse.class).getResponse().getSymbols()) {
            if (s.getSymbol().equals(symbol)) return s;
        }
        throw new AssertionError(symbol);
    }

    /** The messages of the alert dialogs shown so far, oldest first. */
    static List<String> alerts() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) messages.add(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()));
        }
        return messages;
    }

    static boolean alertShown(String part) {
        for (String message : alerts()) if (message.contains(part)) return true;
        return false;
    }

    /** Presses OK on the showing alert whose message holds {@code part}. */
    static void ok(String part) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing() && String.valueOf(shadowOf((AlertDialog) dialog).getMessage()).contains(part)) {
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no alert with " + part + " in " + alerts());
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
