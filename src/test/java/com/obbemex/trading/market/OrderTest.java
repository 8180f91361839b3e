/*
 * Drives order entry through PlaceOrderActivity, started with the extras a watch-list row would
 * send, and through PlaceOrderFragment. It then follows the orders into OrderStatsFragment and
 * OrderlistActivity. A typical test builds the screen with orderScreen, picks an order type with
 * select, fills volume and rate and answers the PIN dialog with place, then waits for the alert
 * text a reply produces. The screen needs about a second between presses, so place and several
 * tests first advance the looper by 1.1 seconds. Refusals are read from the latest toast or alert,
 * and idle and lastAlert give delayed sends and replies time to arrive before a test asserts that
 * something did not happen.
 */
package com.obbemex.trading.market;

import static com.obbemex.trading.Polling.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obbemex.trading.Const.Constants;
import com.obbemex.trading.Fragments.OrderStatsFragment;
import com.obbemex.trading.Fragments.PlaceOrderFragment;
import com.obbemex.trading.Models.MarketModel.MarketSymbol;
import com.obbemex.trading.OrderlistActivity;
import com.obbemex.trading.PlaceOrderActivity;
import com.obbemex.trading.R;
import com.obbemex.trading.Util.Preferences;

import net.orange_box.storebox.StoreBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Order entry (PlaceOrderActivity from a watch-list row, PlaceOrderFragment from the drawer) and the orders it leaves. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest extends MarketTest {
    /**
     * Positions in the order-type spinner; select passes them straight to setSelection.
     */
    private static final int LIMIT = 0, MARKET = 1, STOP_LOSS = 2, MIT = 3, SHORT_SELL = 4, LEVERAGE_BUY = 5;

    /** The order screen as a row's Buy or Sell label opens it. */
    private PlaceOrderActivity orderScreen(String symbol, String isCheck) {
        // The symbol's fields come from the stored market data, so the extras match what its row
        // would show.
        MarketSymbol s = stored(symbol);
        // isCheck, "buy" or "sell", is passed the way a row's Buy or Sell label passes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceOrderActivity.class)
                .putExtra("symbol", s.getSymbol()).putExtra("name", s.getName()).putExtra("change", s.getChange())
                .putExtra("buyPrice", s.getBuyPrice()).putExtra("buyVolume", s.getBuyVolume()).putExtra("sellPrice", s.getSellPrice())
                .putExtra("sellVolume", s.getSellVolume()).putExtra("changePercentage", s.getChangePer()).putExtra("market", s.getMarket())
                .putExtra("lowerLimit", s.getLowerLimit()).putExtra("upperLimit", s.getUpperLimit()).putExtra("current", s.getCurrent())
                .putExtra("highPrice", s.getHighPrice()).putExtra("lowprice", s.getLowPrice()).putExtra("isCheck", isCheck);
        PlaceOrderActivity order = start(PlaceOrderActivity.class, intent);
        // Idling lets the screen finish its posted setup before the test types into it.
        shadowOf(Looper.getMainLooper()).idle();
        return order;
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void select(View root, int id, int position) {
        ((Spinner) root.findViewById(id)).setSelection(position);
        // Spinner selection reaches its listener through a posted message, so the looper runs
        // before the caller checks the effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills volume and rate, presses the order button (a second after the last press) and answers the PIN dialog. */
    private static void place(View root, String volume, String rate, String pin) {
        // Advancing 1.1 seconds clears the one-second gap since the last press; without it a
        // second order in the same test would not go through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        type(root, R.id.editTextOrderVolume, volume);
        type(root, R.id.editTextRate, rate);
        root.findViewById(R.id.buttonPlaceOrder).performClick();
        // The PIN prompt is taken as the newest AlertDialog that Robolectric tracked, which
        // assumes the press opens it at once.
        AlertDialog pinDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) pinDialog.findViewById(R.id.editText2)).setText(pin);
        pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the looper so the send posted by the positive button goes out.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the start of a symbol and picks it from the list, which asks the server for its quote. */
    private static void pick(View root, String symbol) throws InterruptedException {
        // Only the first two letters are typed, e.g. "AL" for ALFA, so the list shows every match
        // for them.
        type(root, R.id.editTextSymbol, symbol.substring(0, 2));
        ListView found = root.findViewById(R.id.listViewSymbols);
        for (int i = 0; i < found.getAdapter().getCount(); i++) {
            View item = found.getAdapter().getView(i, null, found);
            // Entries join symbol, market and exchange with hyphens; only the exact "ALFA-REG-KSE"
            // entry is clicked.
            if (text(item, R.id.text1).equals(symbol + "-REG-KSE")) item.findViewById(R.id.text1).performClick();
        }
        // The quote arrives asynchronously; a filled sell limit and a title starting with the
        // stored name show that this symbol's answer arrived.
        await(() -> text(root, R.id.textViewSellLimit).length() > 0 && text(root, R.id.textviewtitleDetail).startsWith(stored(symbol).getName()));
    }

    private static View root(Activity activity) {
        // The decor view is used as the root so the same helpers work on an activity and on a
        // fragment's view.
        return activity.getWindow().getDecorView();
    }

    @Test
    public void aLimitBuyIsAcceptedListedInTheOrdersAndCancelledThere() throws Exception {
        // A market buy of BETA is placed first so the trade tab later has a row to show.
        PlaceOrderActivity trade = orderScreen("BETA", "buy");
        select(root(trade), R.id.spinnerOrderType, MARKET);
        // A market order takes no rate, so place gets an empty one.
        place(root(trade), "5", "", "1234");
        await(() -> alertShown("Order received: BUY 5 BETA MARKET"));
        PlaceOrderActivity order = orderScreen("ALFA", "buy");
        String rate = stored("ALFA").getLowerLimit();
        place(root(order), "10", rate, "1234");

        await(() -> alertShown("Order received: BUY 10 ALFA LIMIT"));
        // The received alert is confirmed first; acceptance comes as a separate alert.
        ok("Order received");
        await(() -> alertShown("accepted: BUY 10 ALFA LIMIT"));
        // An accepted order clears the form, leaving the symbol field empty.
        assertEquals("", text(root(order), R.id.editTextSymbol));
        assertTrue(Constants.OrderPlaced);

        OrderStatsFragment stats = show(OrderStatsFragment.newInstance());
        RecyclerView list = stats.getView().findViewById(R.id.order_status_list);
        // The list loads asynchronously; only the open LIMIT order is expected here, not the
        // market one.
        await(() -> list.getAdapter() != null && list.getChildCount() == 1);
        assertEquals("Buy(LIMIT) ALFA", text(list.getChildAt(0), R.id.side));
        // Deleting cancels the open order; the count dropping to zero shows the cancellation came
        // back.
        list.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        await(() -> list.getAdapter().getItemCount() == 0);

        // tradebtn switches the same RecyclerView to trades, where the market BETA buy appears
        // without a delete icon.
        stats.getView().findViewById(R.id.tradebtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Buy(MKT) BETA", text(list.getChildAt(0), R.id.side));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_delete).getVisibility());
    }

    @Test
    public void theOrderListGroupsTheOrdersBySymbolWithTheirTotals() throws Exception {
        ListView empty = start(OrderlistActivity.class, null).findViewById(R.id.listViewOrderlist);
        for (String symbol : new String[]{"ALFA", "BETA"}) {
            place(root(orderScreen(symbol, "buy")), "10", stored(symbol).getLowerLimit(), "1234");
            await(() -> alertShown("Order received: BUY 10 " + symbol + " LIMIT"));
        }
        // The screen opened before any order still has no adapter, so it did not reload when
        // orders arrived.
        assertEquals(null, empty.getAdapter());

        ListView list = start(OrderlistActivity.class, null).findViewById(R.id.listViewOrderlist);
        await(() -> list.getAdapter() != null);
        // Two one-order symbols give four entries; entry 2 carries BETA's invested total.
        assertEquals(4, list.getAdapter().getCount());
        // Volume times rate with grouping and two decimals: a lower limit of 95.5 gives "955.00",
        // and 123.4 gives "1,234.00".
        String amount = new java.text.DecimalFormat("#,###.00").format(10 * Double.parseDouble(stored("BETA").getLowerLimit()));
        // Only the start is compared, as the text continues after "at".
        assertTrue(text(list.getAdapter().getView(2, null, list), R.id.textViewInvested).startsWith("Invested Pkr: " + amount + "(10.0 at"));
    }

    @Test
    public void aRefusedOrderShowsItsReasonAndTheNextOrderStillGetsItsDialogs() throws Exception {
        PlaceOrderActivity order = orderScreen("ALFA", "buy");
        // A volume of 100000 at the lower limit is expected to exceed buying power, so the reply
        // is a rejection.
        place(root(order), "100000", stored("ALFA").getLowerLimit(), "1234");
        await(() -> alertShown("Order rejected: Insufficient buying power"));

        // A rejection reported in a reply with code 200 (orderAction REJT) ends with its first alert.
        LocalBroadcastManager.getInstance(order).sendBroadcast(new Intent(Constants.MSG_SERVER_BROADCAST).putExtra("msgType", "ORDR")
                .putExtra("response", "{\"code\":\"200\",\"error\":\"\",\"response\":{\"MSGTYPE\":\"ORDR\",\"orderAction\":\"REJT\",\"orderRemarks\":\"Rejected by the exchange\"}}"));
        // The broadcast stands in for a server message on the local channel, and its orderRemarks
        // become the alert text.
        await(() -> alertShown("Rejected by the exchange"));
        ok("Rejected by the exchange");

        // Leaving and coming back checks that the screen still reacts to its broadcasts after
        // being covered.
        leaveAndComeBack(order);
        pick(root(order), "ALFA");
        // Picking a symbol fills the rate with the offer price shown.
        assertEquals(text(root(order), R.id.textViewOffer), text(root(order), R.id.editTextRate));
        place(root(order), "10", stored("ALFA").getLowerLimit(), "1234");
        // The next order still gets its received alert, so the earlier rejection left nothing
        // blocking the dialogs.
        await(() -> alertShown("Order received: BUY 10 ALFA LIMIT"));
    }

    @Test
    public void eachOrderTypeKeepsToItsMarketAndSide() throws Exception {
        // ALFA-JAN is expected to be on the future market, which the alert below names.
        PlaceOrderActivity future = orderScreen("ALFA-JAN", "buy");
        select(root(future), R.id.spinnerOrderType, SHORT_SELL);
        await(() -> alertShown("SHORT SELL & LEVERAGE BUY is not allowed in Future Market"));
        // A refused type is set back to LIMIT.
        assertEquals(LIMIT, ((Spinner) future.findViewById(R.id.spinnerOrderType)).getSelectedItemPosition());
        // On the sell side short selling is accepted on the future market, and only leverage buy
        // is refused.
        future.findViewById(R.id.buttonSEll).performClick();
        select(root(future), R.id.spinnerOrderType, SHORT_SELL);
        select(root(future), R.id.spinnerOrderType, LEVERAGE_BUY);
        await(() -> alertShown("LEVERAGE BUY is not allowed in Future Market"));
        // No "SHORT SELL only" alert means the sell side accepted the short sell.
        assertFalse(alertShown("SHORT SELL only"));

        PlaceOrderActivity regular = orderScreen("ALFA", "sell");
        Spinner types = regular.findViewById(R.id.spinnerOrderType);
        // On the regular market both types are refused, each for its own side and market rule.
        select(root(regular), R.id.spinnerOrderType, SHORT_SELL);
        await(() -> alertShown("SHORT SELL only allowed for Future Market with sell option selected."));
        select(root(regular), R.id.spinnerOrderType, LEVERAGE_BUY);
        await(() -> alertShown("LEVERAGE BUY only allowed for Regular Market with BUY Option selected."));
        assertEquals(LIMIT, types.getSelectedItemPosition());

        regular.findViewById(R.id.buttonBuy).performClick();
        select(root(regular), R.id.spinnerOrderType, MARKET);
        // A market order has no rate to type and no trigger row.
        assertFalse(regular.findViewById(R.id.editTextRate).isEnabled());
        assertEquals(View.GONE, regular.findViewById(R.id.triggerLinear).getVisibility());
        select(root(regular), R.id.spinnerOrderType, STOP_LOSS);
        assertTrue(regular.findViewById(R.id.editTextRate).isEnabled());
        // Stop loss needs both a rate and a trigger price.
        assertEquals(View.VISIBLE, regular.findViewById(R.id.triggerLinear).getVisibility());
    }

    @Test
    public void triggersAndNatureAreCheckedBeforeAnythingIsSent() throws Exception {
        PlaceOrderActivity order = orderScreen("ALFA", "buy");
        select(root(order), R.id.spinnerOrderType, STOP_LOSS);
        type(root(order), R.id.editTextTriggeredPrice, "101");
        place(root(order), "10", "100", "1234");
        // A stop-loss trigger of 101 above the rate of 100 is refused; the trigger must be at most
        // the price.
        assertEquals("Triggered Place must be less than equal to Price", ShadowToast.getTextOfLatestToast());

        select(root(order), R.id.spinnerOrderType, MIT);
        type(root(order), R.id.editTextTriggeredPrice, "99");
        place(root(order), "10", "100", "1234");
        // MIT reverses the rule: a trigger of 99 below 100 is refused.
        assertEquals("Triggered Place must be greater than equal to Price", ShadowToast.getTextOfLatestToast());

        select(root(order), R.id.spinnerOrderType, LEVERAGE_BUY);
        // Nature position 1 is AON, which, as the alert states, leverage buy does not take.
        select(root(order), R.id.spinnerOrderNature, 1);
        place(root(order), "10", "100", "1234");
        await(() -> alertShown("AON is not allowed in this order Type"));
        // Gives any send time to happen, so the missing received alert means none was sent.
        idle();
        assertFalse(alertShown("Order received"));
    }

    @Test
    public void theFormChecksVolumesPinAndClient() throws Exception {
        PlaceOrderActivity order = orderScreen("ALFA", "buy");
        type(root(order), R.id.editTextOrderVolume, "10");
        type(root(order), R.id.editTextRate, "100.5");
        // 10 at 100.5 is 1005, shown with grouping and two decimals.
        assertEquals("1,005.00", text(root(order), R.id.textViewOrderValue));

        type(root(order), R.id.editTextDisclosedVolume, "5");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        order.findViewById(R.id.buttonPlaceOrder).performClick();
        // A disclosed volume of 5 with an order volume of 10 is refused with this message.
        await(() -> alertShown("Disclosed volume must be greater than order volume"));
        // Clearing the disclosed volume lets the later attempts pass that check.
        type(root(order), R.id.editTextDisclosedVolume, "");

        place(root(order), "10", "100.5", "9999");
        // 9999 is refused, while 1234 is the PIN the other tests use.
        assertEquals("Invalid Pin Code.", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        type(root(order), R.id.editTextOrderVolume, "10");
        order.findViewById(R.id.buttonPlaceOrder).performClick();
        // Ticking the checkbox asks the screen to remember the PIN, which the last press checks.
        AlertDialog pinDialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) pinDialog.findViewById(R.id.checkBox)).setChecked(true);
        ((EditText) pinDialog.findViewById(R.id.editText2)).setText("1234");
        pinDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> alertShown("Order received"));

        // The answered order cleared the form: the symbol must be picked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        type(root(order), R.id.editTextOrderVolume, "10");
        order.findViewById(R.id.buttonPlaceOrder).performClick();
        // lastAlert idles first, so the refusal has had time to appear.
        assertEquals("Kindly select symbol from list", lastAlert());

        pick(root(order), "ALFA");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        order.findViewById(R.id.buttonPlaceOrder).performClick();
        AlertDialog remembered = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The remembered PIN and the ticked box come back in the next dialog.
        assertEquals("1234", ((EditText) remembered.findViewById(R.id.editText2)).getText().toString());
        assertTrue(((CheckBox) remembered.findViewById(R.id.checkBox)).isChecked());
    }

    private static String lastAlert() throws InterruptedException {
        idle();
        // The newest recorded alert; with none recorded the get fails.
        return alerts().get(alerts().size() - 1);
    }

    /** Lets the screen's delayed send run and any answer arrive. */
    private static void idle() throws InterruptedException {
        // Looper time runs the delayed send, the real 500 ms sleep lets an answer from another
        // thread arrive, and the last idle runs whatever that answer posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theVotClientOnlyGetsANotice() throws Exception {
        Preferences preferences = StoreBox.create(RuntimeEnvironment.getApplication(), Preferences.class);
        // The stored login result has its "C1001" client replaced by "VOT" before the screen is
        // created.
        preferences.setLoginResult(preferences.getLoginResult().replace("\"C1001\"", "\"VOT\""));
        PlaceOrderActivity order = orderScreen("ALFA", "buy");
        type(root(order), R.id.editTextOrderVolume, "10");
        order.findViewById(R.id.buttonPlaceOrder).performClick();
        // Instead of a PIN dialog the press is answered with the contact notice.
        assertTrue(lastAlert().startsWith("For real trading contact"));
    }

    @Test
    public void theDrawersOrderScreenOpensQuotesAPickedSymbolAndPlacesTheOrder() throws Exception {
        PlaceOrderFragment fragment = show(PlaceOrderFragment.newInstance());
        View root = fragment.getView();
        // Coming back from another screen before picking checks the fragment still gets its quote
        // answer.
        leaveAndComeBack(fragment.getActivity());
        pick(root, "BETA");
        // An optional minus, then digits and dots, then "%"; "-1.25%" matches.
        assertTrue(text(root, R.id.textViewChangeVolume).matches("-?[0-9.]+%"));
        type(root, R.id.editTextOrderVolume, "10");
        // A lone "." does not parse as a number; the screen must handle it before place types a
        // real rate.
        type(root, R.id.editTextRate, ".");

        place(root, "10", stored("BETA").getLowerLimit(), "1234");
        await(() -> alertShown("Order received: BUY 10 BETA LIMIT"));
    }
}
