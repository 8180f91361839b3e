/*
 * Drives the portfolio fragment and the holdings, trade-detail and history activities under
 * Robolectric against an in-process BrokerServer started fresh for each test. Every test logs in
 * by writing a stored login result. Tests that need a holding send a real login and a market buy
 * over the message-server connection, and a local broadcast receiver collects the trade
 * confirmations. The screens' replies arrive off the main thread, so each check waits through
 * Polling.await until the views show them. The static Constants fields select the real or virtual
 * server and flag a placed order, so setUp and tearDown reset them around each test.
 */
package com.obbemex.trading.portfolio;

import static com.obbemex.trading.Polling.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidplot.pie.PieChart;
import com.androidplot.pie.PieRenderer;
import com.androidplot.pie.Segment;
import com.obbemex.stub.broker.BrokerServer;
import com.obbemex.trading.Network.Connections;
import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.HistoryActivity;
import com.obbemex.trading.Fragments.PortfolioNewFragment;
import com.obbemex.trading.Network.MessageServerReadThreadReal;
import com.obbemex.trading.Network.MessageServerThreadReal;
import com.obbemex.trading.OrderlistActivity;
import com.obbemex.trading.PortfolioCurrentActivity;
import com.obbemex.trading.PortfolioDetailActivity;
import com.obbemex.trading.R;
import com.obbemex.trading.Util.EnctyptionUtils;
import com.obbemex.trading.Util.Preferences;

import net.orange_box.storebox.StoreBox;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The portfolio screens against the in-process stand-in broker (real and virtual roles, REST and message servers), where the setting broker.hosts puts it. */
@RunWith(RobolectricTestRunner.class)
public class PortfolioScreensTest {
    private BrokerServer server;
    private Context context;
    /**
     * Each confirmed trade's inner "response" object, filled by the receiver. JUnit creates a new
     * instance for each test, so the list starts empty every time.
     */
    private final List<JSONObject> trades = new ArrayList<>();
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            try {
                // Only messages whose msgType is TCNF are kept. A reply whose JSON does not parse
                // becomes an AssertionError rather than being ignored.
                if ("TCNF".equals(intent.getStringExtra("msgType"))) trades.add(new JSONObject(intent.getStringExtra("response")).getJSONObject("response"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    };

    @Before
    public void setUp() throws Exception {
        server = BrokerServer.start();
        context = RuntimeEnvironment.getApplication();
        // Zero selects the real server. This is reset because the virtual-account test sets it to
        // 1, and the field is static.
        Constants.CurrentIPAddress = 0;
        Constants.OrderPlaced = false;
        // Logs in before the receiver is registered, so a test that calls logIn again, with C1002
        // for example, overwrites this stored client.
        logIn("C1001");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(Constants.MSG_SERVER_BROADCAST));
    }

    @After
    public void tearDown() throws Exception {
        // Client connections are closed before the server they talk to is stopped.
        Connections.closeAll();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        server.stop();
        Constants.CurrentIPAddress = 0;
    }

    /** The stored login the screens read their client code from, as LoginActivity stores it. */
    private void logIn(String client) {
        // Only the MSGTYPE and client fields are written. The screens read the client code from
        // this stored reply.
        StoreBox.create(context, Preferences.class).setLoginResult("{\"code\":\"200\",\"response\":{\"MSGTYPE\":\"LCNF\",\"client\":\"" + client + "\"}}");
    }

    /** A login, then a market buy, sent on the real connection as LoginActivity and PlaceOrderActivity send them; returns the trade once executed. */
    private JSONObject buy(String symbol, int volume) throws Exception {
        EnctyptionUtils encryption = new EnctyptionUtils();
        JSONObject login = new JSONObject().put("MSGTYPE", "LOGN").put("userId", encryption.encrypt("demo"))
                .put("pswd", encryption.encrypt("demo1234")).put("latitude", "0.00").put("longitude", "0.00")
                .put("Ver", "5.4").put("Version", "5.4").put("OS", "ANDROID");
        // orderType "3" with an empty orderPrice. The price the trade executes at is therefore
        // known only from the returned confirmation, which is why callers read orderPrice from it.
        JSONObject order = new JSONObject().put("clientcode", "C1001").put("MSGTYPE", "ORDR").put("orderMarket", "REG")
                .put("orderSymbol", symbol).put("orderNumber", "0").put("orderVolume", String.valueOf(volume)).put("orderRemVolume", "0")
                .put("orderExchange", "KSE").put("ordReference", "").put("orderSide", "B").put("orderAction", "NEW")
                .put("orderPrice", "").put("orderType", "3").put("triggerPrice", "0").put("orderProp", "0").put("discVol", "0");
        // Fetching the read thread's instance first means a reader exists before the login and
        // order are written.
        MessageServerReadThreadReal.getInstance(context);
        // The login is written before the order, and each goes out as a map holding "LOGN" under
        // key 1 and the JSON text under key 2.
        for (JSONObject request : new JSONObject[]{login, order}) {
            Map<Integer, String> message = new HashMap<>();
            message.put(1, "LOGN");
            message.put(2, request.toString());
            MessageServerThreadReal.getInstance(context).write(message);
        }
        // Only the first confirmation is returned, so a second buy in the same test would get the
        // earlier trade.
        await(() -> !trades.isEmpty());
        return trades.get(0);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The bound rows of the holdings list, by symbol. */
    private static Map<String, View> holdingRows(View root) {
        RecyclerView list = root.findViewById(R.id.recycleViewPortfolioData);
        Map<String, View> rows = new HashMap<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            // Builds and binds a new holder for every position, so all rows are produced whether
            // or not the list has laid them out. Each row is keyed by its symbol text, so a
            // repeated symbol keeps only its last row.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(holder, i);
            rows.put(text(holder.itemView, R.id.textViewSymbol), holder.itemView);
        }
        return rows;
    }

    private static Map<String, View> listRows(ListView list) {
        Map<String, View> rows = new HashMap<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Passing null as the convertView makes the adapter inflate a new row each time. A row
            // with no textViewSymbol is keyed by its position as text.
            View row = list.getAdapter().getView(i, null, list);
            TextView symbol = row.findViewById(R.id.textViewSymbol);
            rows.put(symbol != null ? symbol.getText().toString() : String.valueOf(i), row);
        }
        return rows;
    }

    private static PieChart chartIn(View root, int container) {
        ViewGroup group = root.findViewById(container);
        // The container must hold exactly one child, the chart the fragment adds, before it is
        // cast.
        assertEquals(1, group.getChildCount());
        return (PieChart) group.getChildAt(0);
    }

    private PortfolioNewFragment openPortfolio() throws Exception {
        // A plain AppCompatActivity hosts the fragment. commitNow attaches it synchronously, so
        // getView is non-null on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PortfolioNewFragment fragment = new PortfolioNewFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        RecyclerView list = root.findViewById(R.id.recycleViewPortfolioData);
        // The fragment counts as loaded once the holdings adapter is set and the cash text starts
        // with "Rs", meaning both the holdings and the summary replies have been shown.
        await(() -> list.getAdapter() != null && text(root, R.id.textViewCash).startsWith("Rs"));
        return fragment;
    }

    /** Everything the page shows but the request time: summary, holdings and both donuts with their segments. */
    private static String figures(View root) {
        // Joins the eight summary texts, each holding row's symbol, share text and profit-and-loss
        // text, and the segment values of both charts, separating the groups with '|'.
        StringBuilder shown = new StringBuilder();
        for (int id : new int[]{R.id.textViewClientCode, R.id.textViewInvestment_new, R.id.textViewCash, R.id.textViewTotalEquity,
                R.id.textViewProfitLoss, R.id.tvProfitAndLoss, R.id.textTextViewTotalValueChart, R.id.tvBuyingPower}) {
            shown.append(text(root, id)).append('|');
        }
        for (Map.Entry<String, View> row : holdingRows(root).entrySet()) {
            shown.append(row.getKey()).append(' ').append(text(row.getValue(), R.id.textViewHoldings)).append(' ')
                    .append(text(row.getValue(), R.id.textViewProfileAndLoss)).append('|');
        }
        for (int chart : new int[]{R.id.linearlayoutChart1, R.id.linearlayoutChart2}) {
            for (Segment segment : chartIn(root, chart).getSeriesListForRenderer(PieRenderer.class)) shown.append(segment.getValue()).append(' ');
            shown.append('|');
        }
        return shown.toString();
    }

    @Test
    public void opensWithTheSummaryTheHoldingsAndBothDonutsInTheirColours() throws Exception {
        // Holding rows and series counts below are what the broker serves for client C1001.
        View root = openPortfolio().getView();

        assertEquals("Rs 500,000.00", text(root, R.id.textViewCash));
        assertEquals("500 Shares", text(holdingRows(root).get("BETA"), R.id.textViewHoldings));
        assertEquals(38.0, Double.parseDouble(text(holdingRows(root).get("BETA"), R.id.textViewAvgCost)), 0);
        // The first chart holds two series and the second six.
        assertEquals(2, chartIn(root, R.id.linearlayoutChart1).getSeriesSet().size());
        PieChart holdings = chartIn(root, R.id.linearlayoutChart2);
        assertEquals(6, holdings.getSeriesSet().size());
        // The left donut's first slot takes the colour of res/xml/pie_new_detail_3.
        Segment first = holdings.getSeriesListForRenderer(PieRenderer.class).get(0);
        assertEquals(Color.parseColor("#1565C0"), holdings.getFormatter(first, PieRenderer.class).getFillPaint().getColor());
    }

    @Test
    public void profitAndLossTakesTheColourOfItsOwnSign() throws Exception {
        // Switches to C1002 before the fragment opens, since the fragment reads the client code as
        // it loads.
        logIn("C1002");  // cash, no holdings: a profit and loss of zero
        View root = openPortfolio().getView();

        // Zero is shown as "Rs .00", with no digit before the decimal point, and is drawn in
        // black, a colour that belongs to neither sign.
        assertEquals("Rs .00", text(root, R.id.textViewProfitLoss));
        assertEquals(Color.BLACK, ((TextView) root.findViewById(R.id.textViewProfitLoss)).getCurrentTextColor());
    }

    @Test
    public void opensOnADeviceThatWritesDecimalsWithAComma() throws Exception {
        Locale before = Locale.getDefault();
        // Changes the default locale for the whole JVM, so the finally block restores it even if
        // the wait times out. The test passes as long as the total text gets filled in.
        Locale.setDefault(Locale.GERMANY);
        try {
            View root = openPortfolio().getView();
            await(() -> text(root, R.id.textTextViewTotalValueChart).length() > 0);
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void refreshRepeatsBothRequestsAndShowsTheSameFigures() throws Exception {
        server.feed.stop();  // prices stand still, so both loads see one market
        View root = openPortfolio().getView();
        // Taken before the refresh. Clearing the cash text and keeping the first adapter let the
        // wait below tell when both requests have been answered again.
        String first = figures(root);
        ((TextView) root.findViewById(R.id.textViewCash)).setText("");
        RecyclerView list = root.findViewById(R.id.recycleViewPortfolioData);
        RecyclerView.Adapter firstList = list.getAdapter();

        root.findViewById(R.id.imageViewRefresh).performClick();
        // The refresh must install a new adapter, not just update the old one, and refill the cash
        // text.
        await(() -> text(root, R.id.textViewCash).startsWith("Rs") && list.getAdapter() != firstList);

        assertEquals(first, figures(root));
    }

    @Test
    public void afterAnOrderThePageReloadsWhenItBecomesVisible() throws Exception {
        // The page is opened before the buy, so its first load does not include ALFA.
        PortfolioNewFragment fragment = openPortfolio();
        View root = fragment.getView();
        JSONObject trade = buy("ALFA", 10);
        // Stopping the price feed only after the trade fixes the rate, so the rate and cost read
        // from the row stay consistent.
        server.feed.stop();
        Constants.OrderPlaced = true;  // as the order screens set it on the confirmation

        fragment.setMenuVisibility(true);  // as the pager does for the page made current
        // Becoming visible with the flag set makes the page reload, and the wait ends once the new
        // holding is shown.
        await(() -> holdingRows(root).containsKey("ALFA"));

        View alfa = holdingRows(root).get("ALFA");
        assertEquals("10 Shares", text(alfa, R.id.textViewHoldings));
        double cost = Double.parseDouble(text(alfa, R.id.textViewAvgCost));
        // The average cost of a single buy is its executed price, allowing 0.001 for the
        // two-decimal text.
        assertEquals(trade.getDouble("orderPrice"), cost, 0.001);
        double rate = Double.parseDouble(text(alfa, R.id.textViewRate));
        // Profit and loss is shares times (rate − cost), formatted with two decimals. For example,
        // a rate of 41.2 and a cost of 38 gives 10 × 3.2 = 32, shown as "Rs. 32.00".
        assertEquals("Rs. " + new java.text.DecimalFormat("#,##0.00").format(10 * (rate - cost)), text(alfa, R.id.textViewProfileAndLoss));
        // The reload clears the order flag, so a later visibility change does not reload again.
        assertFalse(Constants.OrderPlaced);
        assertEquals(6, chartIn(root, R.id.linearlayoutChart2).getSeriesSet().size());
    }

    @Test
    public void repliesThatLandAfterThePageHasLeftItsScreenAreDropped() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PortfolioNewFragment fragment = new PortfolioNewFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        // The fragment is removed straight after it is added, while its requests are still out.
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();

        // This runs for about two seconds of real time and looper time combined, long enough for
        // both replies to be delivered to the removed fragment.
        for (int i = 0; i < 100; i++) {  // both requests go out and their replies come back
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // The view kept from before removal still has an empty cash text, so neither reply was
        // applied.
        assertEquals("", text(root, R.id.textViewCash));
    }

    @Test
    public void theButtonsOpenOrderListHistoryAndTotalInvestment() throws Exception {
        PortfolioNewFragment fragment = openPortfolio();
        View root = fragment.getView();
        List<String> opened = new ArrayList<>();
        for (int id : new int[]{R.id.buttonOrderList, R.id.buttonHistory, R.id.linearLayoutInvestment}) {
            root.findViewById(id).performClick();
            // getNextStartedActivity takes started intents in order, so each click's activity is
            // read before the next click.
            opened.add(shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(List.of(OrderlistActivity.class.getName(), HistoryActivity.class.getName(), PortfolioCurrentActivity.class.getName()), opened);
    }

    @Test
    public void totalInvestmentListsTheHoldingsAndATapListsTheTradesOfItsSymbol() throws Exception {
        // The buy comes first so the holdings screen's first request already includes ALFA.
        JSONObject trade = buy("ALFA", 10);
        PortfolioCurrentActivity current = Robolectric.buildActivity(PortfolioCurrentActivity.class).setup().get();
        ListView holdings = current.findViewById(R.id.recycleViewPortfolioCurrent);
        await(() -> listRows(holdings).containsKey("ALFA"));
        // This list shows holdings with two decimals, unlike the "10 Shares" wording of the
        // portfolio page.
        assertEquals("10.00", text(listRows(holdings).get("ALFA"), R.id.textViewHoldings));

        listRows(holdings).get("ALFA").findViewById(R.id.linearLayoutItem).performClick();
        // The tap starts the detail screen with the symbol as an extra, and that same intent is
        // used to build the detail activity.
        Intent detailIntent = shadowOf(current).getNextStartedActivity();
        assertEquals("ALFA", detailIntent.getStringExtra("symbol"));
        PortfolioDetailActivity detail = Robolectric.buildActivity(PortfolioDetailActivity.class, detailIntent).setup().get();
        ListView trades = detail.findViewById(R.id.recycleViewPortfolioDetail);
        await(() -> trades.getAdapter() != null);

        assertEquals(1, trades.getAdapter().getCount());
        View row = trades.getAdapter().getView(0, null, trades);
        assertEquals("10.00", text(row, R.id.textViewHoldings));
        // Cost amount is volume times executed price in "#,###.00". For example, 10 × 102.5
        // becomes "1,025.00".
        assertEquals(new java.text.DecimalFormat("#,###.00").format(10 * trade.getDouble("orderPrice")), text(row, R.id.textViewCostAmount));
    }

    @Test
    public void historyFirstAsksForTheSpinnersFirstPeriodThenForThePeriodPicked() throws Exception {
        // Created only: the spinner is not laid out yet, so the first request is the one in onCreate.
        ActivityController<HistoryActivity> controller = Robolectric.buildActivity(HistoryActivity.class).create();
        Spinner periods = controller.get().findViewById(R.id.spinnerPeriods);
        ListView days = controller.get().findViewById(R.id.recycleViewHistory);
        await(() -> days.getAdapter() != null);
        assertEquals("1 Week", periods.getSelectedItem());
        // The first request, for the spinner's first entry "1 Week", returns seven rows.
        assertEquals(7, days.getAdapter().getCount());

        controller.start().resume().visible();
        // Only once the activity is visible does a selection issue a request. The third entry's
        // reply has 30 rows.
        periods.setSelection(2);
        await(() -> days.getAdapter().getCount() == 30);
    }

    @Test
    public void theScreensAskTheServerOfTheCurrentRealOrVirtualChoice() throws Exception {
        // The buy goes out on the real connection, so only the real server records the ALFA
        // holding.
        buy("ALFA", 10);  // on the real account only

        Constants.CurrentIPAddress = 1;
        ListView virtual = Robolectric.buildActivity(PortfolioCurrentActivity.class).setup().get().findViewById(R.id.recycleViewPortfolioCurrent);
        await(() -> virtual.getAdapter() != null);
        // With CurrentIPAddress set to 1, the list comes from the virtual server, whose only
        // holding is BETA.
        assertEquals(List.of("BETA"), new ArrayList<>(listRows(virtual).keySet()));

        Constants.CurrentIPAddress = 0;
        ListView real = Robolectric.buildActivity(PortfolioCurrentActivity.class).setup().get().findViewById(R.id.recycleViewPortfolioCurrent);
        await(() -> listRows(real).containsKey("ALFA"));
    }
}
