/*
 * Drives the app's message-server thread pairs, the one-shot MessageServer, FeedServer and
 * AsyncAPICalls against a BrokerServer that each test starts for itself, then checks the replies.
 * The thread pairs report replies as local broadcasts, which the receiver collects in arrival
 * order; write notes the list size, sends a request and polls from that index for a reply of the
 * wanted MSGTYPE. Polling in await idles Robolectric's main looper so posted deliveries run.
 * Teardown closes the singleton connections through Connections before stopping the server.
 */
package com.obbemex.trading.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obbemex.stub.broker.BrokerServer;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Util.EnctyptionUtils;
import com.obbemex.trading.Util.Preferences;
import com.obbemex.trading.apiconnection.ApiListener;
import com.obbemex.trading.apiconnection.AsyncAPICalls;

import net.orange_box.storebox.StoreBox;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The app's own network classes against the in-process stand-in broker, where the setting
 * broker.hosts puts it (loopback): the thread pairs as LaunchActivity starts them, the one-shot
 * MessageServer, FeedServer and AsyncAPICalls, one test per exchange family.
 */
@RunWith(RobolectricTestRunner.class)
public class BrokerExchangeTest {
    /**
     * Started in setUp and stopped in tearDown; the feed test also calls its feed's tick directly
     * to push a new line.
     */
    private BrokerServer server;
    private Context context;
    /** Every MSG_SERVER_BROADCAST reply, in order of arrival. */
    private final List<JSONObject> broadcasts = new ArrayList<>();
    /**
     * Broadcasts without a "response" extra are skipped; a reply that is not valid JSON is
     * rethrown as an AssertionError instead of being dropped.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            try {
                if (intent.getStringExtra("response") != null) broadcasts.add(new JSONObject(intent.getStringExtra("response")));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start();
        context = RuntimeEnvironment.getApplication();
        // Registered before any test writes, so no reply broadcast is missed.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(Constants.MSG_SERVER_BROADCAST));
    }

    @After
    public void tearDown() throws Exception {
        // The app's threads and sockets are closed while the server is still up; the receiver is
        // removed next and the server stops last.
        Connections.closeAll();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        server.stop();
    }

    // ---- helpers

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each idling the main looper and sleeping 20 ms, give a condition
        // roughly ten seconds plus idle time; the final check fails with "timed out" if it never
        // held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Takes alternating keys and values: json("a", 1, "b", 2) gives {"a":1,"b":2}. Each key must
     * be a String, and an odd count throws ArrayIndexOutOfBoundsException when the last key looks
     * for its value.
     */
    private static JSONObject json(Object... keysAndValues) throws Exception {
        JSONObject o = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    /**
     * Builds a LOGN request whose user and password are passed through EnctyptionUtils.encrypt;
     * location and version fields are fixed.
     */
    private static JSONObject login(String user, String password) throws Exception {
        EnctyptionUtils encryption = new EnctyptionUtils();
        return json("MSGTYPE", "LOGN", "userId", encryption.encrypt(user), "pswd", encryption.encrypt(password),
                "latitude", "0.00", "longitude", "0.00", "Ver", "5.4", "Version", "5.4", "OS", "ANDROID");
    }

    /**
     * An ORDR NEW request for client C1001 on ALFA, REG, KSE with an empty price; only side, type
     * and volume vary, and the tests use side "B" with type "3".
     */
    private static JSONObject order(String side, String type, String volume) throws Exception {
        return json("clientcode", "C1001", "MSGTYPE", "ORDR", "orderMarket", "REG", "orderSymbol", "ALFA", "orderNumber", "0",
                "orderVolume", volume, "orderRemVolume", "0", "orderExchange", "KSE", "ordReference", "", "orderSide", side,
                "orderAction", "NEW", "orderPrice", "", "orderType", type, "triggerPrice", "0", "orderProp", "0", "discVol", "0");
    }

    /** Writes a request as the screens do (key 1 "LOGN", key 2 the JSON) and returns the next broadcast of its reply type. */
    private JSONObject write(MessageServerThread thread, JSONObject request, String replyType) throws Exception {
        // Counting the broadcasts before writing makes next look only at replies that arrive after
        // this request, so an older reply of the same type cannot match.
        int seen = broadcasts.size();
        Map<Integer, String> message = new HashMap<>();
        message.put(1, "LOGN");
        message.put(2, request.toString());
        thread.write(message);
        return next(seen, replyType);
    }

    private JSONObject next(int from, String msgType) throws Exception {
        // A one-element array lets the lambda store the match, since captured locals must be
        // effectively final. Each poll rescans from the start index and keeps the first match:
        // with ORDR at index 3 and TCNF at index 4 and from = 3, asking for TCNF returns index 4.
        JSONObject[] found = new JSONObject[1];
        await(() -> {
            for (int i = from; i < broadcasts.size() && found[0] == null; i++) {
                if (broadcasts.get(i).optJSONObject("response").optString("MSGTYPE").equals(msgType)) found[0] = broadcasts.get(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Runs a one-shot MessageServer as the screens do and returns the replies its listener got. */
    private List<JSONObject> oneShot(String tag, JSONObject request, int replies) throws Exception {
        // The listener appends each reply, parsed as JSON, in arrival order; await waits for at
        // least the requested number, so more replies may be returned.
        List<JSONObject> got = new ArrayList<>();
        // The thread pool executor lets this task run alongside the pair's threads and any earlier
        // task instead of queueing on the serial executor.
        new MessageServer(context, (type, response) -> {
            try {
                got.add(new JSONObject(response));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, tag, request.toString());
        await(() -> got.size() >= replies);
        return got;
    }

    /** The virtual pair, started as LaunchActivity starts it. */
    private MessageServerThread virtualPair() {
        // The read thread's instance is discarded; it is fetched only so that it is started before
        // the write thread.
        MessageServerReadThread.getInstance(context);
        return MessageServerThread.getInstance(context);
    }

    /** The real pair, started as LaunchActivity starts it. */
    private MessageServerThread realPair() {
        // As in virtualPair, the read thread is fetched first and only the write thread is
        // returned.
        MessageServerReadThreadReal.getInstance(context);
        return MessageServerThreadReal.getInstance(context);
    }

    /**
     * The code must match exactly but the error only by prefix, so extra text after "Unknown
     * symbol NOPE" still passes; the error text is also the failure message.
     */
    private static void assertRefused(String code, String error, JSONObject reply) {
        assertEquals(code, reply.optString("code"));
        assertTrue(reply.optString("error"), reply.optString("error").startsWith(error));
    }

    // ---- login and session

    @Test
    public void loginIsRefusedOrGivesTheSessionAndASecondLoginDisconnectsTheFirstWithText() throws Exception {
        // The wrong password must get 401 before the right one succeeds, both on the same
        // connection.
        MessageServerThread real = realPair();
        assertRefused("401", "Invalid user name or password.", write(real, login("demo", "wrong"), "LCNF"));

        JSONObject lcnf = write(real, login("demo", "demo1234"), "LCNF").getJSONObject("response");
        assertEquals("C1001", lcnf.getString("client"));
        assertEquals("1234", lcnf.getString("pinCode"));
        assertTrue(lcnf.getString("trnCodes").contains("OM06"));
        assertEquals("4", lcnf.getJSONArray("ordType").getJSONObject(0).getString("code"));

        // The count taken here ensures the TEXT broadcast must arrive after the second login. The
        // raw socket logs the same user in on the real server's first port, ends the request with
        // <END> and reads one line as its LCNF reply, while the disconnect text is expected on the
        // app's connection.
        int seen = broadcasts.size();
        try (Socket other = new Socket(MessageSocketReal.realServer, MessageSocketReal.portArray[0])) {  // the same user on another device
            // A 10 s read timeout keeps readLine from blocking the test indefinitely if no reply
            // comes.
            other.setSoTimeout(10000);
            new PrintWriter(other.getOutputStream(), true).println(login("demo", "demo1234") + "<END>");
            String reply = new BufferedReader(new InputStreamReader(other.getInputStream(), StandardCharsets.UTF_8)).readLine();
            assertTrue(reply, reply.contains("\"LCNF\""));
            JSONObject text = next(seen, "TEXT").getJSONObject("response");
            assertEquals("You have been disconnected because you logged in somewhere else.", text.getString("message"));
        }
    }

    // ---- watch list

    @Test
    public void watchListChangesThroughMessageServerWhileTheVirtualReaderRuns() throws Exception {
        // Login goes over the virtual write thread first; the SREQ ADD then goes through a
        // separate one-shot MessageServer while that pair's reader keeps running.
        MessageServerThread virtual = virtualPair();
        write(virtual, login("demo", "demo1234"), "LCNF");

        JSONObject added = oneShot("SREQ", json("MSGTYPE", "SREQ", "symbol", "EPSL", "market", "REG", "exchange", "KSE", "requestType", "ADD"), 1).get(0);
        assertEquals("ACPT", added.getJSONObject("response").getString("responseType"));
        assertEquals("EPSL", added.getJSONObject("response").getJSONObject("symbols").getString("symbol"));

        // The added symbol is expected last in the SLRS symbol list, with two exchanges beside it.
        JSONObject slrs = write(virtual, json("MSGTYPE", "SLRQ", "userId", new EnctyptionUtils().encrypt("demo"), "clientCode", "C1001"), "SLRS");
        JSONArray symbols = slrs.getJSONObject("response").getJSONArray("symbols");
        assertEquals("EPSL", symbols.getJSONObject(symbols.length() - 1).getString("symbol"));
        assertEquals(2, slrs.getJSONObject("response").getJSONArray("exchanges").length());

        // An unknown symbol must come back as 404 through the same one-shot path.
        JSONObject unknown = oneShot("SREQ", json("MSGTYPE", "SREQ", "symbol", "NOPE", "market", "REG", "exchange", "KSE", "requestType", "ADD"), 1).get(0);
        assertRefused("404", "Unknown symbol NOPE", unknown);
    }

    // ---- quote, orders

    @Test
    public void aQuoteThenAnOrderWithItsTwoRepliesAndPushesChangesCashAndHoldingsAndABuyBeyondTheBuyingPowerIsRefused() throws Exception {
        // The quote taken before the order supplies the starting holding of 0 and the buying power
        // used in the cash check further down.
        MessageServerThread virtual = virtualPair();
        write(virtual, login("demo", "demo1234"), "LCNF");
        JSONObject before = write(virtual, json("MSGTYPE", "SDTR", "symbol", "ALFA", "market", "REG", "exchange", "KSE"), "SDTS").getJSONObject("response");
        assertEquals("ALFA", before.getJSONArray("symbols").getJSONObject(0).getString("symbol"));
        assertEquals("0", before.getString("tradableHolding"));

        // Everything broadcast after this index belongs to the order. write returns as soon as
        // TCNF arrives, so ORDR NEW, ORDR ACPT and OCNF ACPT must already be in the list; TCNF has
        // no orderAction, so optString gives "" and its step reads "TCNF ".
        int seen = broadcasts.size();
        write(virtual, order("B", "3", "100"), "TCNF");
        List<String> steps = new ArrayList<>();
        for (JSONObject b : broadcasts.subList(seen, broadcasts.size())) {
            steps.add(b.getJSONObject("response").getString("MSGTYPE") + " " + b.getJSONObject("response").optString("orderAction"));
        }
        assertEquals(List.of("ORDR NEW", "ORDR ACPT", "OCNF ACPT", "TCNF "), steps);
        // The fill price is read from the last broadcast, the TCNF.
        double price = Double.parseDouble(broadcasts.get(broadcasts.size() - 1).getJSONObject("response").getString("orderPrice"));

        // After buying 100 shares the buying power must fall by 100 times the price within half a
        // cent: starting from 500000.00 at a price of 20 it must read 498000.00.
        JSONObject after = oneShot("TRDR", json("MSGTYPE", "TRDR", "symbol", "ALFA", "exchange", "KSE"), 1).get(0).getJSONObject("response");
        assertEquals("100", after.getString("tradableHolding"));
        assertEquals(Double.parseDouble(before.getString("buyingPower")) - 100 * price, Double.parseDouble(after.getString("buyingPower")), 0.005);

        // An order for 100000 shares that exceeds the buying power; two replies are awaited and
        // every reply returned must be a 402 with orderAction REJT.
        List<JSONObject> refused = oneShot("ORDR", order("B", "3", "100000"), 2);
        for (JSONObject reply : refused) {
            assertRefused("402", "Insufficient buying power", reply);
            assertEquals("REJT", reply.getJSONObject("response").getString("orderAction"));
        }
    }

    // ---- account

    @Test
    public void accountRequestsAnswerFromTheAccount() throws Exception {
        // Each account request goes over the real pair after login; the expected figures are the
        // account's opening deposit of 500000.00 and its custody of 500 BETA shares.
        MessageServerThread real = realPair();
        write(real, login("demo", "demo1234"), "LCNF");

        JSONObject cash = write(real, json("MSGTYPE", "CASR", "client", "C1001"), "CASS").getJSONObject("response").getJSONArray("cashData").getJSONObject(0);
        assertEquals("Opening deposit", cash.getString("description"));
        assertEquals("500000.00", cash.getString("runningBalance"));

        JSONObject margin = write(real, json("MSGTYPE", "RMSQ", "client", "C1001"), "RMSS").getJSONObject("response");
        assertEquals("500000.00", margin.getString("equityCashBalance"));
        assertEquals("500", margin.getJSONArray("custodyList").getJSONObject(0).getString("balance"));

        // NCSR takes today's date as two-digit day, two-digit month and four-digit year separated
        // by slashes.
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        JSONObject shares = write(real, json("MSGTYPE", "NCSR", "client", "C1001", "date", today), "NCSS").getJSONObject("response");
        assertEquals("BETA", shares.getJSONArray("netShareCustody").getJSONObject(0).getString("symbol"));
        assertEquals("500", shares.getJSONArray("netShareCustody").getJSONObject(0).getString("custodyBalance"));

        JSONObject profile = write(real, json("MSGTYPE", "CPFR", "exchangeCode", "KSE", "client", "C1001"), "CPFS").getJSONObject("response");
        assertEquals("C1001", profile.getString("clientCode"));
        assertEquals("Demo Trader", profile.getString("clientName"));
    }

    // ---- sign-up, forgot password, password and PIN

    @Test
    public void signUpForgotPasswordAndTheChangesOfPasswordAndPinAndAWrongOldPinIsRefused() throws Exception {
        // Sign-up, login, forgot password, password change and PIN change run in this order on one
        // connection, each relying on the account state the step before left.
        MessageServerThread real = realPair();
        JSONObject signup = write(real, json("MSGTYPE", "SGNR", "dateOfBirth", "01/01/1990", "email", "new@example.com", "firstName", "New",
                "formDownload", "N", "lastName", "User", "password", "newpass12", "phone", "123", "socialEngine", "LC",
                "socialUserId", "", "userName", "newuser", "city", "Karachi", "preferredReal", "Y"), "SGNS");
        assertEquals("200", signup.getString("code"));
        // The new account must log in straight away with its sign-up password.
        assertEquals("newuser", write(real, login("newuser", "newpass12"), "LCNF").getJSONObject("response").getString("userId"));

        JSONObject forgot = write(real, json("MSGTYPE", "FGPR", "userName", "newuser", "email", "new@example.com"), "FGPS");
        assertTrue(forgot.getJSONObject("response").getString("remarks").contains("new@example.com"));

        JSONObject password = write(real, json("MSGTYPE", "CPRQ", "userName", "newuser", "oldPassword", "newpass12", "newPassword", "other1234"), "CPRS");
        assertEquals("200", password.getString("code"));
        // A login with the new password confirms the change took effect.
        assertEquals("200", write(real, login("newuser", "other1234"), "LCNF").getString("code"));

        // The first change from 1234 succeeds, so the PIN is 5678 and repeating the change with
        // old PIN 1234 must be refused with 401.
        JSONObject pin = write(real, json("MSGTYPE", "CPNQ", "userName", "newuser", "oldPin", "1234", "newPin", "5678"), "CPNS");
        assertEquals("5678", pin.getJSONObject("response").getString("pinCode"));
        assertRefused("401", "The old PIN is wrong.", write(real, json("MSGTYPE", "CPNQ", "userName", "newuser", "oldPin", "1234", "newPin", "9999"), "CPNS"));
    }

    // ---- feed

    @Test
    public void theFeedAnswersFlgnThenPushesFeedLinesWhosePricesMove() throws Exception {
        // The login reply is saved as the login result in the StoreBox preferences before
        // FeedServer starts.
        JSONObject lcnf = write(realPair(), login("demo", "demo1234"), "LCNF");
        StoreBox.create(context, Preferences.class).setLoginResult(lcnf.toString());
        List<JSONObject> lines = new ArrayList<>();
        new FeedServer(context, line -> {
            try {
                lines.add(new JSONObject(line));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, json("MSGTYPE", "FLGN", "userId", "demo").toString());
        // Two lines are awaited: index 0 must be the LOGR reply and index 1 serves as the first
        // feed line compared below.
        await(() -> lines.size() >= 2);
        assertEquals("LOGR", lines.get(0).getJSONObject("response").getString("MSGTYPE"));

        // A manual tick pushes a third line, which must be a FEED line led by KSE100 and whose
        // symbol prices differ from the second line's.
        server.feed.tick();
        await(() -> lines.size() >= 3);
        JSONObject feed = lines.get(2).getJSONObject("response");
        assertEquals("FEED", feed.getString("MSGTYPE"));
        assertEquals("KSE100", feed.getJSONArray("exchanges").getJSONObject(0).getString("symbol"));
        assertNotEquals(prices(lines.get(1)), prices(lines.get(2)));
    }

    /**
     * Collects each symbol's "current" value in list order, so two feeds compare position by
     * position.
     */
    private static List<String> prices(JSONObject feed) throws Exception {
        List<String> prices = new ArrayList<>();
        JSONArray symbols = feed.getJSONObject("response").getJSONArray("symbols");
        for (int i = 0; i < symbols.length(); i++) prices.add(symbols.getJSONObject(i).getString("current"));
        return prices;
    }

    // ---- REST

    private JSONObject rest(String endpoint, JSONObject body) throws Exception {
        // showerror stores the text "error", which is not JSON, so the parse at the end throws and
        // the test fails at once instead of waiting out await.
        String[] result = new String[1];
        new AsyncAPICalls(context, endpoint, body, new ApiListener() {
            @Override
            public void showResult(String reply) {
                result[0] = reply;
            }

            @Override
            public void showerror() {
                result[0] = "error";
            }
        }, MessageSocketReal.realServer).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        await(() -> result[0] != null);
        return new JSONObject(result[0]);
    }

    @Test
    public void restAnswersThePortfolioAndThePriceHistory() throws Exception {
        // The portfolio reply holds a top-level "response" array and a "summary" object; the first
        // entry must be BETA with a holding of 500 and a portfolio cost of 19000, and the
        // summary's cash 500000.
        JSONObject portfolio = rest("portfolio/currentPortfolio", json("clientCode", "C1001"));
        JSONObject beta = portfolio.getJSONArray("response").getJSONObject(0);
        assertEquals("BETA", beta.getString("symbol"));
        assertEquals(500, beta.getLong("holding"));
        assertEquals(19000, beta.getDouble("portfolioCost"), 0.001);
        assertEquals(500000, portfolio.getJSONObject("summary").getDouble("cash"), 0.001);

        // The stock key joins symbol, market and exchange with hyphens as in the order helper; a
        // 1W chart must return seven dates and seven closes.
        JSONObject chart = rest("service/historyChart", json("chartType", "1W", "stockKey", "ALFA-REG-KSE")).getJSONObject("response");
        assertEquals(7, chart.getJSONArray("dates").length());
        assertEquals(7, chart.getJSONArray("closes").length());
    }
}
