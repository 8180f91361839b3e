/*
 * Logs the seed user in through EntryTest and exercises the main drawer screen: its items and
 * toolbar buttons, switching from the real to the virtual server, the forced logout by a second
 * login, logout, order pushes, and reconnecting after a connectivity change. The current screen is
 * read from the flContent container, and the watch-list page from the pager's child fragment tags.
 * Requests are sent straight through main.write in the map that request builds. Socket checks read
 * the static MessageServerThread.socket, captured before the action that should close or replace
 * it.
 */
package com.obbemex.trading.entry;

import static com.obbemex.trading.Polling.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Fragments.CashBookFragment;
import com.obbemex.trading.Fragments.ContactBrokerFragment;
import com.obbemex.trading.Fragments.EventsFragment;
import com.obbemex.trading.Fragments.ExchangeFragment;
import com.obbemex.trading.Fragments.MarginDetailFragment;
import com.obbemex.trading.Fragments.MarketFragment;
import com.obbemex.trading.Fragments.NetSharesFragment;
import com.obbemex.trading.Fragments.OrderStatsFragment;
import com.obbemex.trading.Fragments.PaymentFragment;
import com.obbemex.trading.Fragments.PlaceOrderFragment;
import com.obbemex.trading.Fragments.PortfolioNewFragment;
import com.obbemex.trading.Fragments.ProfileFragment;
import com.obbemex.trading.Fragments.ResearchPortalFragment;
import com.obbemex.trading.Fragments.SettingFragment;
import com.obbemex.trading.Fragments.WatchlistPagerFragment;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.NavigationDrawerActivity;
import com.obbemex.trading.Network.MessageServerThread;
import com.obbemex.trading.Network.MessageSocket;
import com.obbemex.trading.R;
import com.obbemex.trading.SymbolsActivity;
import com.obbemex.trading.Util.EnctyptionUtils;
import com.obbemex.trading.Util.Preferences;

import net.orange_box.storebox.StoreBox;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends EntryTest {
    /**
     * The toast text expected when a second login pushes this one out.
     */
    private static final String LOGGED_IN_ELSEWHERE = "You have been disconnected because you logged in somewhere else.";

    /**
     * The fragment the drawer last put in the main content container.
     */
    private static Fragment shown(NavigationDrawerActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /** The watch-list pager's current page, once its fragment is created. */
    private static Fragment page(NavigationDrawerActivity main) {
        Fragment pager = shown(main);
        int current = ((ViewPager) pager.getView().findViewById(R.id.watchlistPager)).getCurrentItem();
        // FragmentPagerAdapter tags each page "android:switcher:" + pager id + ":" + position, so
        // page 0 is found under "android:switcher:<id>:0"; the result is null until that page has
        // been created.
        return pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.watchlistPager + ":" + current);
    }

    /**
     * The switch and logout ask for confirmation first; this presses the positive button of the
     * newest alert.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Key 1 always holds "LOGN" and key 2 the JSON text, whatever MSGTYPE the JSON itself carries.
     */
    private static Map<Integer, String> request(JSONObject json) {
        Map<Integer, String> map = new HashMap<>();
        map.put(1, "LOGN");
        map.put(2, json.toString());
        return map;
    }

    @Test
    public void drawerItemsAndToolbarOpenTheirScreens() throws Exception {
        NavigationDrawerActivity main = logIn();
        // Right after login the watch list is on its market page.
        assertTrue(page(main) instanceof MarketFragment);

        // LinkedHashMap keeps this insertion order, so items are opened in turn; nav_portfolio and
        // nav_watchlist both show WatchlistPagerFragment and differ only in the page it lands on.
        Map<Integer, Class<?>> items = new LinkedHashMap<>();
        items.put(R.id.nav_portfolio, WatchlistPagerFragment.class);
        items.put(R.id.nav_Notifications, EventsFragment.class);
        items.put(R.id.nav_Profile, ProfileFragment.class);
        items.put(R.id.nav_indexExchange, ExchangeFragment.class);
        items.put(R.id.nav_marginDetail, MarginDetailFragment.class);
        items.put(R.id.nav_cashbook, CashBookFragment.class);
        items.put(R.id.nav_netshare, NetSharesFragment.class);
        items.put(R.id.nav_Transactions, OrderStatsFragment.class);
        items.put(R.id.nav_research, ResearchPortalFragment.class);
        items.put(R.id.nav_Broker, ContactBrokerFragment.class);
        items.put(R.id.nav_Settings, SettingFragment.class);
        items.put(R.id.nav_Trade, PlaceOrderFragment.class);
        items.put(R.id.payment, PaymentFragment.class);
        items.put(R.id.nav_watchlist, WatchlistPagerFragment.class);
        NavigationView drawer = main.findViewById(R.id.nav_view);
        for (Map.Entry<Integer, Class<?>> item : items.entrySet()) {
            drawer.getMenu().performIdentifierAction(item.getKey(), 0);
            // Waits past the pages' delayed loads, up to a second, before checking and moving on.
            idle(1100);
            assertEquals(item.getValue(), shown(main).getClass());
            if (item.getKey() == R.id.nav_portfolio) assertTrue(page(main) instanceof PortfolioNewFragment);
        }
        // Symbols opens an activity rather than swapping the content fragment.
        drawer.getMenu().performIdentifierAction(R.id.nav_symbols, 0);
        assertEquals(SymbolsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        drawer.getMenu().performIdentifierAction(R.id.nav_Broker, 0);
        // On the broker screen the home icon is visible, and tapping it returns to the watch
        // list's market page.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivHome).getVisibility());
        main.findViewById(R.id.ivHome).performClick();
        idle(300);
        assertTrue(page(main) instanceof MarketFragment);
        main.findViewById(R.id.buttonCall).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The call button starts a dial intent for CONTACT_NUMBER, not a direct call.
        assertEquals("tel:" + NavigationDrawerActivity.CONTACT_NUMBER, dial.getDataString());
    }

    @Test
    public void switchLogsInToTheVirtualServerAndTheScreenKeepsWorking() throws Exception {
        NavigationDrawerActivity main = logIn();
        TextView switchBtn = main.findViewById(R.id.switchBtn);
        // The button names the server in use: "Real" before the switch and "Virtual" after, when
        // CurrentIPAddress becomes 1.
        assertEquals("Real", switchBtn.getText().toString());
        switchBtn.performClick();
        confirm();
        await(() -> "Virtual".equals(switchBtn.getText().toString()));
        assertEquals(1, Constants.CurrentIPAddress);

        // Only a login on the virtual server is pushed out by a second login there.
        logInElsewhere(MessageSocket.serverIpAddress[0], "demo", "demo1234");
        // A second login at serverIpAddress[0] makes the main screen start LaunchActivity, which
        // shows this session now lives on that server.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LaunchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSwitchWhoseLoginIsRefusedSaysWhyAndLeavesNoSpinner() throws Exception {
        NavigationDrawerActivity main = logIn();
        // The stored password is replaced, so the login the switch sends is refused.
        main.getSharedPreferences("appData", 0).edit().putString("pswd", new EnctyptionUtils().encrypt("changed elsewhere")).commit();
        main.findViewById(R.id.switchBtn).performClick();
        confirm();
        await(() -> alertShown("Invalid user name or password."));
        // After the refusal the loading spinner must be dismissed, not left over the screen.
        assertFalse(main.loading.isShowing());
    }

    @Test
    public void secondLoginElsewhereForcesTheLogout() throws Exception {
        NavigationDrawerActivity main = logIn();
        // The same user logs in again on the real server's host, where this session started.
        logInElsewhere(Constants.host("real.broker.example"), "demo", "demo1234");
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(LaunchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LOGGED_IN_ELSEWHERE, ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void logoutSendsLogrClosesTheSocketsAndReturnsToLaunchForTheNextLogin() throws Exception {
        NavigationDrawerActivity main = logIn();
        List<String> replies = new ArrayList<>();
        Context context = RuntimeEnvironment.getApplication();
        // Records the msgType of each message-server broadcast so the LOGT reply can be awaited.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                replies.add(intent.getStringExtra("msgType"));
            }
        };
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(Constants.MSG_SERVER_BROADCAST));
        // The socket is set from another thread, so it is awaited and kept to check that logout
        // closes it.
        await(() -> MessageServerThread.socket != null);
        Socket virtual = MessageServerThread.socket;

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        confirm();
        await(() -> replies.contains("LOGT"));
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        assertTrue(virtual.isClosed());
        assertTrue(main.isFinishing());
        assertEquals(LaunchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logout clears the stored login reply.
        assertNull(StoreBox.create(context, Preferences.class).getLoginResult());
        close(main);
        // A full second login after closing the main screen proves logout leaves the app ready to
        // log in again.
        logIn();
    }

    @Test
    public void orderPushesShowAlertsAndTheListReplyReopensTheScreen() throws Exception {
        NavigationDrawerActivity main = logIn();
        // A buy of 10 ALFA on KSE for client C1001, with an empty price and order type "3".
        JSONObject order = new JSONObject().put("clientcode", "C1001").put("MSGTYPE", "ORDR").put("orderMarket", "REG")
                .put("orderSymbol", "ALFA").put("orderNumber", "0").put("orderVolume", "10").put("orderRemVolume", "0")
                .put("orderExchange", "KSE").put("ordReference", "").put("orderSide", "B").put("orderAction", "NEW")
                .put("orderPrice", "").put("orderType", "3").put("triggerPrice", "0").put("orderProp", "0").put("discVol", "0");
        main.write(request(order), false);
        await(() -> alerts().stream().anyMatch(m -> m.startsWith("Trade executed: BUY 10 ALFA")));
        // The confirmation carries an order number assigned by the server, hence the digit
        // pattern.
        assertTrue(alerts().stream().anyMatch(m -> m.matches("Order \\d+ confirmed: BUY 10 ALFA.*")));

        // The SLRQ reply is expected to restart NavigationDrawerActivity and finish the current
        // one.
        main.write(request(new JSONObject().put("MSGTYPE", "SLRQ").put("userId", "demo").put("clientCode", "C1001")), false);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(NavigationDrawerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void networkComingBackDropsTheConnectionAndTheNextRequestReconnects() throws Exception {
        NavigationDrawerActivity main = logIn();
        await(() -> MessageServerThread.socket != null);
        Socket virtual = MessageServerThread.socket;
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // After these two broadcasts the open socket must be closed.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(100);
        assertTrue(virtual.isClosed());

        TextView switchBtn = main.findViewById(R.id.switchBtn);
        switchBtn.performClick();
        confirm();
        await(() -> "Virtual".equals(switchBtn.getText().toString()));
        // The switch's request opens a new socket that is distinct from the dropped one and still
        // open.
        assertTrue(MessageServerThread.socket != virtual && !MessageServerThread.socket.isClosed());
    }
}
