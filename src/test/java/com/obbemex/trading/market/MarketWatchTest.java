/*
 * Drives the watch-list fragment, the exchange pager and index list adapters, and the symbols
 * screen under Robolectric, while prices keep changing during each wait. Most tests render a
 * MarketFragment with show and find a row by its symbol text with row. They then either wait with
 * await until a tick changes a displayed price, or click a label and check the Intent the activity
 * started. The adapter tests build their data from JSON with Gson, through exchange and exchanges,
 * and run the main looper by hand, so page creation, scrolling and posted updates happen at known
 * points. MarketFragment.marketResponse is a static that the fragment and these checks share, and
 * one test overwrites it directly.
 */
package com.obbemex.trading.market;

import static com.obbemex.trading.Polling.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obbemex.trading.Adapters.ExchangeAdapter;
import com.obbemex.trading.Adapters.TopPagerAdapter;
import com.obbemex.trading.Fragments.MarketFragment;
import com.obbemex.trading.Models.ExchangeModel.Exchange;
import com.obbemex.trading.Models.MarketModel.MarketResponse;
import com.obbemex.trading.Models.MarketModel.MarketSymbol;
import com.obbemex.trading.NavigationDrawerActivity;
import com.obbemex.trading.PlaceOrderActivity;
import com.obbemex.trading.QuotesActivity;
import com.obbemex.trading.R;
import com.obbemex.trading.SymbolsActivity;
import com.obbemex.trading.Util.Preferences;

import net.orange_box.storebox.StoreBox;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The market watch: feed updates, adding and removing symbols, and the row's buttons. */
@RunWith(RobolectricTestRunner.class)
public class MarketWatchTest extends MarketTest {

    /** The laid-out watch-list row that shows {@code symbolMarket}, e.g. "ALFA-REG". */
    private static View row(MarketFragment market, String symbolMarket) {
        // Only children the RecyclerView has laid out are searched, so a symbol scrolled off
        // screen gives null; the removal test scrolls to position 4 first for that reason.
        RecyclerView list = market.getView().findViewById(R.id.market_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // The row's symbol field holds the symbol joined with its market, so callers pass
            // "ALFA-REG", not "ALFA".
            if (text(list.getChildAt(i), R.id.symbol).equals(symbolMarket)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void feedTicksChangeTheRowsAndTheExchangePages() throws Exception {
        MarketFragment market = show(new MarketFragment());
        View alfa = row(market, "ALFA-REG");
        // The page's tag is its position in the exchange list, as the pager test's checks on tags
        // 0 and 2 rely on; tag 0 is the first exchange.
        View kse100 = ((ViewPager) market.getView().findViewById(R.id.pager)).findViewWithTag(0);
        // Both starting texts are captured so the wait can detect a change rather than a known
        // value, since tick prices aren't fixed in advance.
        String price = text(alfa, R.id.current), index = text(kse100, R.id.exc_curr);

        // Waits until both the row and the page have taken at least one tick; checking only one
        // could pass while the other still showed its old text.
        await(() -> !text(alfa, R.id.current).equals(price) && !text(kse100, R.id.exc_curr).equals(index));

        // After the tick the views must agree with the static marketResponse, which the update
        // also writes to: the current and last-trade fields both show symbol 0's current value, so
        // ALFA is expected first.
        assertEquals(MarketFragment.marketResponse.getResponse().getSymbols().get(0).getCurrent(), text(alfa, R.id.current));
        assertEquals(MarketFragment.marketResponse.getResponse().getSymbols().get(0).getCurrent(), text(alfa, R.id.txtLastTrade));
        assertEquals(MarketFragment.marketResponse.getResponse().getExchanges().get(0).getCurrent(), text(kse100, R.id.exc_curr));
    }

    @Test
    public void theExchangePagesShowAFallInRedAChangeOfZeroAndTicksForAPageNotYetMade() {
        // A bare activity hosts the pager, so TopPagerAdapter is exercised alone, without
        // MarketFragment replacing its data.
        AppCompatActivity host = start(AppCompatActivity.class, null);
        ViewPager pager = new ViewPager(host);
        host.setContentView(pager);
        // Gson's lenient parsing accepts the single-quoted JSON; ALLSHR sits at position 2, beyond
        // the one page on either side of the first that the pager creates.
        String pages = "{'response':{'exchanges':[" + exchange("KSE100", "100", "5") + "," + exchange("KSE30", "50", "1") + "," + exchange("ALLSHR", "300", "2") + "]}}";
        MarketFragment.marketResponse = new Gson().fromJson(pages, MarketResponse.class);
        // The adapter gets the same list object that is stored in the static response, so the
        // check on exchanges.get(2) below sees what updateFeed writes into it.
        List<Exchange> exchanges = MarketFragment.marketResponse.getResponse().getExchanges();
        TopPagerAdapter adapter = new TopPagerAdapter(host, exchanges, pager);
        pager.setAdapter(adapter);
        // With ViewPager's default offscreen limit of one, running the looper creates pages 0 and
        // 1 but not page 2.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(pager.findViewWithTag(2));  // only the pages beside the shown one are made

        // KSE100 drops from 100 to 90 with change "0", and ALLSHR moves to 310 although its page
        // has no view yet.
        adapter.updateFeed(exchanges(exchange("KSE100", "90", "0"), exchange("ALLSHR", "310", "2")));
        // Two seconds of looper time let any posted or delayed view update run before the page is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView current = pager.findViewWithTag(0).findViewById(R.id.exc_curr);
        assertEquals("90", current.getText().toString());
        // The fall from 100 to 90 is expected in red even though the change field is "0".
        assertEquals(Color.RED, current.getCurrentTextColor());
        assertEquals("0", text(pager.findViewWithTag(0), R.id.exc_change));
        // ALLSHR has no page view, so its new value is checked in the model list, which a page
        // made later reads from.
        assertEquals("310", exchanges.get(2).getCurrent());
    }

    @Test
    public void anIndexRowScrolledOffAndBackShowsTheTickItMissed() {
        AppCompatActivity host = start(AppCompatActivity.class, null);
        // Forty identical rows, far more than fit on screen, so scrolling moves rows out of the
        // laid-out children.
        RecyclerView list = new RecyclerView(host);
        LinearLayoutManager layout = new LinearLayoutManager(host);
        list.setLayoutManager(layout);
        host.setContentView(list);
        String[] rows = new String[40];
        for (int i = 0; i < rows.length; i++) rows[i] = exchange("IDX" + i, "100", "1");
        ExchangeAdapter adapter = new ExchangeAdapter(host, exchanges(rows), layout, null);
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        // A row's height sets the scroll distance: twice that moves rows 0 and 1 off screen.
        int height = list.getChildAt(0).getHeight();
        list.scrollBy(0, 2 * height);  // the first row goes off screen, into the view cache
        shadowOf(Looper.getMainLooper()).idle();
        // The tick for IDX0, from 100 to 120, arrives while its row is off screen, so no visible
        // view shows it.
        adapter.updateFeed(exchanges(exchange("IDX0", "120", "21")));
        list.scrollBy(0, -2 * height);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling back rebinds or reattaches row 0; the check fails if the cached view still
        // shows "100".
        assertEquals("120", text(layout.findViewByPosition(0), R.id.exc_curr));
    }

    private static List<Exchange> exchanges(String... rows) {
        // Gson needs a TypeToken to keep the element type of a generic List; with no arguments the
        // JSON is "[]" and the list is empty.
        return new Gson().fromJson("[" + String.join(",", rows) + "]", new TypeToken<List<Exchange>>() {}.getType());
    }

    private static String exchange(String symbol, String current, String change) {
        // Only symbol, current and change vary; exchangeCode and turnOver are fixed, so rows
        // differ only where a test needs them to.
        return "{'symbol':'" + symbol + "','exchangeCode':'KSE','current':'" + current + "','change':'" + change + "','turnOver':'1000'}";
    }

    private static boolean watched(String symbol) {
        // Reads the static response the fragment keeps, so it reflects an addition or removal only
        // once the answer has been applied.
        for (MarketSymbol s : MarketFragment.marketResponse.getResponse().getSymbols()) if (s.getSymbol().equals(symbol)) return true;
        return false;
    }

    @Test
    public void aSymbolFoundInTheSearchIsAddedAndItsRemoveLabelTakesItOff() throws Exception {
        MarketFragment market = show(new MarketFragment());
        ((EditText) market.getView().findViewById(R.id.editText)).setText("DL");
        // Typing "DL" filters the search list, which is expected to be visible with exactly one
        // match, DLTA.
        ListView found = market.getView().findViewById(R.id.listViewSymbols);
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals(1, found.getAdapter().getCount());
        // The match's view is built straight from the adapter, without layout, and its text1 is
        // clicked.
        found.getAdapter().getView(0, null, found).findViewById(android.R.id.text1).performClick();

        // The addition completes asynchronously, so the test polls the static response instead of
        // checking at once.
        await(() -> watched("DLTA"));
        assertEquals("DLTA", stored("DLTA").getSymbol());
        RecyclerView list = market.getView().findViewById(R.id.market_list);
        // Four watched symbols plus DLTA gives five rows.
        assertEquals(5, list.getAdapter().getItemCount());

        // DLTA is appended at position 4 and may lie below the visible rows; scrolling makes it a
        // laid-out child so row can find it.
        list.scrollToPosition(4);
        shadowOf(Looper.getMainLooper()).idle();
        // On a watched row the WatchlistLbl removes the symbol.
        row(market, "DLTA-REG").findViewById(R.id.WatchlistLbl).performClick();
        await(() -> !watched("DLTA"));
        assertEquals(4, list.getAdapter().getItemCount());
        // The market result persisted in preferences must also drop back to four symbols, not just
        // the in-memory list.
        assertEquals(4, new Gson().fromJson(StoreBox.create(market.getActivity(), Preferences.class).getMarketResult(),
                MarketResponse.class).getResponse().getSymbols().size());
    }

    @Test
    public void theRowLabelsOpenTheQuoteAndTheOrderScreenAndTheSymbolsButtonTheSymbols() throws Exception {
        MarketFragment market = show(new MarketFragment());
        View beta = row(market, "BETA-REG");
        // Clicking the row's item layout expands it, showing the labels used below.
        beta.findViewById(R.id.linearlaoytItem).performClick();
        // The row is looked up again instead of reusing beta, since the adapter may bind a
        // different view after expanding.
        assertEquals(View.VISIBLE, row(market, "BETA-REG").findViewById(R.id.expandableLayout).getVisibility());

        row(market, "BETA-REG").findViewById(R.id.stockLbl).performClick();
        // Robolectric records started intents instead of launching them; getNextStartedActivity
        // takes the oldest, so each click is checked before the next.
        Intent quote = shadowOf(market.getActivity()).getNextStartedActivity();
        assertEquals(QuotesActivity.class.getName(), quote.getComponent().getClassName());
        assertEquals("BETA", quote.getStringExtra("symbol"));

        // The bid shown in the expanded row is read first; the Sell label must pass it as the
        // buyPrice extra.
        String bid = text(row(market, "BETA-REG"), R.id.buy_price);
        row(market, "BETA-REG").findViewById(R.id.sellLbl).performClick();
        Intent sell = shadowOf(market.getActivity()).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), sell.getComponent().getClassName());
        assertEquals("sell", sell.getStringExtra("isCheck"));
        assertEquals(bid, sell.getStringExtra("buyPrice"));

        market.getView().findViewById(R.id.buttonSymbols).performClick();
        assertEquals(SymbolsActivity.class.getName(), shadowOf(market.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSymbolTappedInTheSymbolsIsAddedToTheWatchList() throws Exception {
        // The symbols screen runs alone, with no watch list on screen.
        SymbolsActivity symbols = start(SymbolsActivity.class, null);
        ListView list = symbols.findViewById(R.id.listViewSymbols);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row's view is built from the adapter to find ZETA by its text.
            View row = list.getAdapter().getView(i, null, list);
            // Tapped twice before the first answer: the symbol is still added once.
            if (text(row, R.id.textViewSymbol).equals("ZETA")) for (int tap = 0; tap < 2; tap++) row.findViewById(R.id.linearLayoutItem).performClick();
        }
        // The success alert appears once the answer arrives; after that ZETA must be in the stored
        // list.
        await(() -> alertShown("ZETA Successfully added."));
        assertEquals("ZETA", stored("ZETA").getSymbol());

        // A watch list created afterwards reads the stored list: four symbols plus ZETA gives five
        // rows, and five rather than six confirms the double tap added it once.
        MarketFragment market = show(new MarketFragment());
        RecyclerView rows = market.getView().findViewById(R.id.market_list);
        assertEquals(5, rows.getAdapter().getItemCount());
    }

    /** Each screen the drawer opens takes the feed over from the one it replaces, both ways, and keeps it after a screen above. */
    @Test
    public void theIndicesAndTheWatchListOpenedFromTheDrawerFollowTheFeed() throws Exception {
        // The drawer's menu items are fired directly, without opening the drawer.
        NavigationDrawerActivity main = start(NavigationDrawerActivity.class, null);
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        drawer.performIdentifierAction(R.id.nav_indexExchange, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The indices screen's root view is the RecyclerView itself, reached through the fragment
        // in the content frame.
        RecyclerView indices = (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.flContent).getView();
        await(() -> indices.getChildCount() == 2);
        String index = text(indices.getChildAt(0), R.id.exc_curr);
        // A tick on the first index shows the indices screen receives the feed.
        await(() -> !text(indices.getChildAt(0), R.id.exc_curr).equals(index));

        drawer.performIdentifierAction(R.id.nav_watchlist, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment pager = main.getSupportFragmentManager().findFragmentById(R.id.flContent);
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
        // watch list at position 0 is found by that tag in the pager fragment's child manager.
        MarketFragment market = (MarketFragment) pager.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.watchlistPager + ":0");
        View alfa = row(market, "ALFA-REG");
        View kse100 = ((ViewPager) market.getView().findViewById(R.id.pager)).findViewWithTag(0);
        String price = text(alfa, R.id.current), pagerIndex = text(kse100, R.id.exc_curr);
        // Ticks on both the watch row and the exchange page show the feed moved to the watch list
        // when it replaced the indices screen.
        await(() -> !text(alfa, R.id.current).equals(price) && !text(kse100, R.id.exc_curr).equals(pagerIndex));

        // A quote screen over the watch list and back again.
        leaveAndComeBack(main);
        // The price after returning becomes the new baseline; a further change proves updates
        // resumed.
        String later = text(alfa, R.id.current);
        await(() -> !text(alfa, R.id.current).equals(later));
    }
}
