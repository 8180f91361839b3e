package com.obbemex.trading.account;

import static com.obbemex.trading.Polling.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.obbemex.stub.broker.BrokerServer;
import com.obbemex.trading.Network.Connections;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.FirstActivity;
import com.obbemex.trading.Fragments.AccountFragment;
import com.obbemex.trading.Fragments.ChangePassFragment;
import com.obbemex.trading.Fragments.ChangePinFragment;
import com.obbemex.trading.Fragments.NetShareDetailFragment;
import com.obbemex.trading.LaunchActivity;
import com.obbemex.trading.LoginActivity;
import com.obbemex.trading.Models.Event;
import com.obbemex.trading.NavigationDrawerActivity;
import com.obbemex.trading.R;
import com.obbemex.trading.Util.EnctyptionUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The account screens of the drawer, after the seed user demo logged in, against the in-process stand-in broker. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * A fresh broker is started for each test and stopped in tearDown.
     */
    private BrokerServer server;
    private NavigationDrawerActivity main;
    /**
     * Kept in start order: launch at 0, first at 1, login at 2, main at 3.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @Before
    public void logIn() throws Exception {
        server = BrokerServer.start();
        // Static, so it is set before login in case an earlier test left the switch changed.
        Constants.CurrentIPAddress = 0;
        LaunchActivity launch = start(LaunchActivity.class, null);
        launch.findViewById(R.id.launchBtn).performClick();
        // Each screen is built from the intent the previous one started, so it receives that
        // intent's extras.
        FirstActivity first = start(FirstActivity.class, shadowOf(launch).getNextStartedActivity());
        first.findViewById(R.id.buttonLogin).performClick();
        LoginActivity login = start(LoginActivity.class, shadowOf(first).getNextStartedActivity());
        type(login, R.id.login_name, "demo");
        type(login, R.id.login_pass, "demo1234");
        login.findViewById(R.id.login_btn).performClick();
        // The login reply comes from the network thread, so this polls until the login screen has
        // started the next activity.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        main = start(NavigationDrawerActivity.class, shadowOf(login).getNextStartedActivity());
        // Removing index 2 drops the login controller from the list, so tearDown does not destroy
        // it a second time.
        controllers.remove(2).pause().stop().destroy(); // the login screen ends once the main screen opens
        idle(1100);
    }

    @After
    public void tearDown() throws Exception {
        try {
            // Destroyed newest first; controllers already destroyed are skipped.
            for (int i = controllers.size() - 1; i >= 0; i--) {
                if (!controllers.get(i).get().isDestroyed()) controllers.get(i).pause().stop().destroy();
            }
        } finally {
            // In finally, so the connections close and the broker stops even if destroying a
            // screen throws.
            Connections.closeAll();
            server.stop();
            Constants.CurrentIPAddress = 0;
        }
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup takes the activity through create, start, resume and visible before it is
        // returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** A tap, then the main looper runs what it posted (and the tap's debouncing ends). */
    private static void press(View root, int id) throws InterruptedException {
        root.findViewById(id).performClick();
        idle(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Advances the clock by millis at once, then runs 10 rounds of 20 ms real sleep and 20 ms
     * looper time. That gives the network threads about 200 ms to reply and the main looper time
     * to run what they posted.
     */
    private static void idle(long millis) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private static boolean alertShown(String message) {
        // ProgressDialog is a subclass of AlertDialog, so it is excluded explicitly.
        // String.valueOf turns a null message into "null", which matches no real message.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog)
                    && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) return true;
        }
        return false;
    }

    /** The view of the screen that a drawer item opens. */
    private View open(int item) throws InterruptedException {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // Runs the fragment transaction that the menu action posted.
        idle(0);
        return shown().getView();
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    /** Row {@code position} as the list's adapter creates and binds it. */
    private static View row(RecyclerView list, int position) {
        // A new holder is created and bound for each call instead of reading a laid-out child, so
        // any position works whether or not it is on screen. Changes made to the returned view do
        // not reach the list.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String appData(String key) {
        // Returns null when the key was never stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("appData", Context.MODE_PRIVATE).getString(key, null);
    }

    /**
     * Same map shape as the network layer takes: key 1 the type, key 2 the JSON text of the
     * request.
     */
    private void send(JSONObject request) {
        Map<Integer, String> map = new HashMap<>();
        map.put(1, "LOGN");
        map.put(2, request.toString());
        main.write(map, false);
    }

    @Test
    public void profileShowsTheClientsFieldsAndItsIconOpensChangePassword() throws Exception {
        View profile = open(R.id.nav_Profile);
        // The profile is filled from the server's reply, so the first field is awaited before the
        // others are checked.
        await(() -> text(profile, R.id.edname).equals("Demo Trader"));
        assertEquals("C1001", text(profile, R.id.edClientCode));
        assertEquals("demo@example.com", text(profile, R.id.edEmail));
        assertEquals("Karachi", text(profile, R.id.cityName));
        assertEquals("CDC-C1001", text(profile, R.id.edSMSAccountCDCAccount));
        assertEquals("Head Office", text(profile, R.id.edSMSAccountBranchName));
        assertEquals("Online Desk", text(profile, R.id.traderName));
        assertEquals("02/01/2026", text(profile, R.id.edSMSAccountOpenDate));

        press(profile, R.id.imChangePassword);
        assertTrue(shown() instanceof ChangePassFragment);
    }

    @Test
    public void settingsOpensChangePasswordAndChangePin() throws Exception {
        assertTrue(fromSettings(R.id.text_change_pin) instanceof ChangePinFragment);
        // Back returns from the change-pin screen to the settings screen, whose change-password
        // item is tapped next.
        main.onBackPressed();
        idle(0);
        press(shown().getView(), R.id.text_change_pass);
        assertTrue(shown() instanceof ChangePassFragment);
    }

    /** The screen that a button of the settings screen opens. */
    private Fragment fromSettings(int button) throws InterruptedException {
        press(open(R.id.nav_Settings), button);
        return shown();
    }

    private static void fill(View form, int[] ids, String... values) {
        // ids and values are paired by index; values needs at least as many entries as ids.
        for (int i = 0; i < ids.length; i++) type(form, ids[i], values[i]);
    }

    private static final int[] PASSWORD_FIELDS = {R.id.edittext_old_pass, R.id.edittext_new_pass, R.id.edittext_confirm_pass};
    private static final int[] PIN_FIELDS = {R.id.edittext_old_pin, R.id.edittext_new_pin, R.id.edittext_confirm_pin};

    @Test
    public void changePasswordChecksItsRulesAndRefusesTheVirtualServer() throws Exception {
        View form = fromSettings(R.id.text_change_pass).getView();
        // Each row holds old password, new password, confirmation, then the expected toast;
        // "short7c" is 7 characters, one short of the minimum.
        String[][] cases = {
                {"", "newpass123", "newpass123", "Please type your old password."},
                {"demo1234", "short7c", "short7c", "New password must be at least 8 characters."},
                {"demo1234", "newpass123", "newpass124", "Passwords do not match."}};
        for (String[] c : cases) {
            fill(form, PASSWORD_FIELDS, c[0], c[1], c[2]);
            press(form, R.id.button_change_pass);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // With CurrentIPAddress set to 1, the same valid input is refused with a toast.
        Constants.CurrentIPAddress = 1;
        fill(form, PASSWORD_FIELDS, "demo1234", "newpass123", "newpass123");
        press(form, R.id.button_change_pass);
        assertEquals("You cannot change password at Virtual Server.", ShadowToast.getTextOfLatestToast());
        idle(1100);
        server.real.login("demo", "demo1234");
    }

    @Test
    public void changePasswordStoresTheNewPasswordForTheNextLogin() throws Exception {
        View form = fromSettings(R.id.text_change_pass).getView();
        fill(form, PASSWORD_FIELDS, "demo1234", "newpass123", "newpass123");
        press(form, R.id.button_change_pass);
        await(() -> alertShown("Your password has been changed."));
        // The drawer's Real/Virtual switch logs in again with the stored user id and password.
        server.real.login(appData("userId"), appData("pswd"));
        // Only the encrypted form of the new password is stored under pswd.
        assertEquals(new EnctyptionUtils().encrypt("newpass123"), appData("pswd"));
        // No value in appData equals the plain new password.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("appData", Context.MODE_PRIVATE).getAll().containsValue("newpass123"));
    }

    @Test
    public void changePinChecksItsRules() throws Exception {
        View form = fromSettings(R.id.text_change_pin).getView();
        // A pin must be exactly 4 characters, so both 567 (3) and 56789 (5) are refused.
        String[][] cases = {
                {"", "5678", "5678", "Please type your old pin."},
                {"1234", "567", "567", "New Pin must be equal to 4 characters."},
                {"1234", "56789", "56789", "New Pin must be equal to 4 characters."},
                {"1234", "5678", "5679", "Pins do not match."}};
        for (String[] c : cases) {
            fill(form, PIN_FIELDS, c[0], c[1], c[2]);
            press(form, R.id.button_change_pin);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void changePinMakesTheNewPinTheOneTheOrderScreensCheck() throws Exception {
        // The seed user's PIN after login.
        assertEquals("1234", Constants.PIN_CODE);
        View form = fromSettings(R.id.text_change_pin).getView();
        fill(form, PIN_FIELDS, "1234", "5678", "5678");
        press(form, R.id.button_change_pin);
        await(() -> alertShown("Your PIN has been changed."));
        assertEquals("5678", Constants.PIN_CODE);
    }

    @Test
    public void aReplyForAnotherScreenChangesNoPin() throws Exception {
        // The form is filled but never submitted, so only the order reply below can reach the PIN
        // screen.
        fill(fromSettings(R.id.text_change_pin).getView(), PIN_FIELDS, "1234", "5678", "5678");
        // An order placed meanwhile: its replies carry code 200 and remarks too.
        send(new JSONObject().put("clientcode", "C1001").put("MSGTYPE", "ORDR").put("orderMarket", "REG")
                .put("orderSymbol", "ALFA").put("orderNumber", "0").put("orderVolume", "10").put("orderRemVolume", "0")
                .put("orderExchange", "KSE").put("ordReference", "").put("orderSide", "B").put("orderAction", "NEW")
                .put("orderPrice", "").put("orderType", "3").put("triggerPrice", "0").put("orderProp", "0").put("discVol", "0"));
        // Once the order confirmation alert is up, its reply has been handled, and the PIN must
        // still be the old one.
        await(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)
                && String.valueOf(shadowOf((AlertDialog) d).getMessage()).contains("confirmed: BUY 10 ALFA")));
        assertEquals("1234", Constants.PIN_CODE);
    }

    @Test
    public void cashBookListsTheEntriesByIndexThenTheTotals() throws Exception {
        RecyclerView list = open(R.id.nav_cashbook).findViewById(R.id.recyclerView_cashBook);
        await(() -> list.getAdapter() != null);
        // One cash entry plus one footer row of totals.
        assertEquals(2, list.getAdapter().getItemCount());
        View entry = row(list, 0);
        assertEquals("Opening deposit", text(entry, R.id.cashbook_description));
        assertEquals("500000.00", text(entry, R.id.cashbook_credit));
        View footer = row(list, 1);
        assertEquals(main.getString(R.string.cashbook_closing_balance), text(footer, R.id.cashbook_description));
        // The footer credit uses grouping without decimals, while its balance keeps two decimals.
        assertEquals("500,000", text(footer, R.id.cashbook_credit));
        assertEquals("500000.00", text(footer, R.id.cashbook_balance));
    }

    @Test
    public void marginDetailShowsTheHeaderFiguresThenTheCustodyRows() throws Exception {
        RecyclerView list = open(R.id.nav_marginDetail).findViewById(R.id.custody_listView);
        await(() -> list.getAdapter() != null);
        // Row 0 is the header of account figures; custody rows follow from position 1.
        assertEquals(2, list.getAdapter().getItemCount());
        View header = row(list, 0);
        assertEquals("C1001", text(header, R.id.usertext));
        assertEquals("500000.00", text(header, R.id.cashtext));
        assertEquals("0.00", text(header, R.id.cashCallText));
        assertEquals("0.00", text(header, R.id.marginCallText));
        assertEquals("0.00", text(header, R.id.cashWithdrawalText));
        View custody = row(list, 1);
        assertEquals("BETA", text(custody, R.id.custody_symbol));
        assertEquals("500", text(custody, R.id.custody_balance));
    }

    @Test
    public void netSharesListsTheCustodyOfTheDayAndARowOpensItsFigures() throws Exception {
        View screen = open(R.id.nav_netshare);
        RecyclerView list = screen.findViewById(R.id.recyclerView_netShares);
        await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // Today's rate is kept to tell the earlier day's reply apart once it arrives.
        String today = text(row(list, 0), R.id.netshare_rate);

        // The "As On" date asks for another day's custody.
        screen.findViewById(R.id.textView_dateTime).performClick();
        Calendar day = Calendar.getInstance();
        // Thirty days back; for example, on 31/03 the picker moves to 01/03.
        day.add(Calendar.DAY_OF_MONTH, -30);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // The label uses dd/MM/yyyy with Locale.US, matching the format built here.
        assertEquals("As On: " + new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime()), text(screen, R.id.textView_dateTime));
        // A changed rate in the first row shows that the reply for the picked day has been bound.
        await(() -> !text(row(list, 0), R.id.netshare_rate).equals(today));

        row(list, 0).performClick();
        idle(0);
        assertTrue(shown() instanceof NetShareDetailFragment);
        View detail = shown().getView();
        assertEquals("BETA", text(detail, R.id.textView_symbol));
        assertEquals("Beta Bank Ltd", text(detail, R.id.textView_symbolName));
        assertEquals("500", text(detail, R.id.textView_CustodyBalance));
        assertEquals("500", text(detail, R.id.textView_cdcTradable));
        assertEquals("500", text(detail, R.id.textView_Regular));
        assertEquals("0", text(detail, R.id.textView_Spot));
        // The detail shows the picked day's closing rate, not today's.
        assertNotEquals(today, text(detail, R.id.textView_closingRate));
    }

    @Test
    public void paymentShowsTheLimitsAndSendsTheRequest() throws Exception {
        View form = open(R.id.payment);
        await(() -> text(form, R.id.cashBalance).equals("500000.00"));
        assertEquals("C1001", text(form, R.id.edittext_clientcode));
        assertEquals("500000.00", text(form, R.id.withdrawalLimit));
        assertEquals("0.00", text(form, R.id.pendingWithdrawal));

        press(form, R.id.button_payment_request);
        // An empty amount is refused with an alert.
        assertTrue(alertShown("Please enter amount."));

        type(form, R.id.edittext_amount, "1000");
        form.findViewById(R.id.radio1).performClick();
        press(form, R.id.button_payment_request);
        await(() -> alertShown("Payment request of 1000.00 received for C1001."));
        await(() -> text(form, R.id.pendingWithdrawal).equals("1000.00"));
    }

    @Test
    public void contactBrokerOpensTheDialerTheMailAndTheMessages() throws Exception {
        View screen = open(R.id.nav_Broker);
        String[][] buttons = {
                {Intent.ACTION_DIAL, "tel:" + NavigationDrawerActivity.CONTACT_NUMBER},
                {Intent.ACTION_SENDTO, "mailto:" + main.getString(R.string.broker_email)},
                {Intent.ACTION_SENDTO, "smsto:" + NavigationDrawerActivity.CONTACT_NUMBER}};
        int[] ids = {R.id.call_btn, R.id.mail_btn, R.id.msg_btn};
        for (int i = 0; i < ids.length; i++) {
            screen.findViewById(ids[i]).performClick();
            // getNextStartedActivity consumes the intent, so each round reads the one its own
            // click started.
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(buttons[i][0], intent.getAction());
            assertEquals(buttons[i][1], intent.getDataString());
        }
    }

    @Test
    public void eventsListsTheRecordedEventsNewestFirstAndTheSwipeReadsThemAgain() throws Exception {
        View screen = open(R.id.nav_Notifications);
        RecyclerView list = screen.findViewById(R.id.noti_recycler);
        // The list is filled at opening from the events already recorded.
        int before = list.getAdapter().getItemCount();
        assertTrue(before > 0);
        Event.add(main, new Event(System.currentTimeMillis(), "Newest event"));
        // Recording an event does not change the shown list by itself.
        assertEquals(before, list.getAdapter().getItemCount());

        SwipeRefreshLayout swipe = (SwipeRefreshLayout) screen;
        // mListener is SwipeRefreshLayout's private listener field; calling onRefresh on it stands
        // in for a swipe.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        assertEquals(before + 1, list.getAdapter().getItemCount());
        // The new event comes first, as the list is ordered newest first.
        assertEquals("Newest event", text(row(list, 0), R.id.text2));
    }

    @Test
    public void accountScreenAsksTheServerOfTheRealVirtualChoice() throws Exception {
        // A payment request pending on the real server blocks cash there only.
        send(new JSONObject().put("MSGTYPE", "PMTR").put("client", "C1001").put("amount", "1000"));
        // AccountFragment is opened by no drawer item, so host places it in the drawer's content
        // frame.
        View real = host(new AccountFragment());
        await(() -> text(real, R.id.blockedtext).equals("1000.00"));
        assertEquals("C1001", text(real, R.id.usertext));

        TextView switchBtn = main.findViewById(R.id.switchBtn);
        switchBtn.performClick();
        // The switch asks for confirmation first; the positive button accepts it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The label reads Virtual only after the switch has logged in again.
        await(() -> "Virtual".equals(switchBtn.getText().toString()));
        View virtual = host(new AccountFragment());
        // On the virtual side nothing is blocked, though a payment is pending on the real side.
        await(() -> text(virtual, R.id.blockedtext).equals("0.00"));
        assertEquals("500000.00", text(virtual, R.id.cashtext));
    }

    /** A screen that no drawer item opens, shown where the drawer shows its screens. */
    private View host(Fragment fragment) throws InterruptedException {
        // commit only schedules the transaction; idle runs it, so the fragment has a view when it
        // is returned.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.flContent, fragment).commit();
        idle(0);
        return fragment.getView();
    }
}
