/*
 * Opens QuotesActivity with the extras a watch-list row sends, built from the stored symbol by
 * openQuote, and checks what the screen shows and what it starts. Text fields are read from the
 * decor view, the chart's x-axis labels through label, and started screens through the Intents
 * Robolectric records. The chart and search requests are answered asynchronously, so the tests
 * wait with await before asserting on them.
 */
package com.obbemex.trading.market;

import static com.obbemex.trading.Polling.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.obbemex.trading.Fragments.ResearchPortalFragment;
import com.obbemex.trading.Models.MarketModel.MarketSymbol;
import com.obbemex.trading.PlaceOrderActivity;
import com.obbemex.trading.QuotesActivity;
import com.obbemex.trading.R;
import com.obbemex.trading.Util.Preferences;

import net.orange_box.storebox.StoreBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** QuotesActivity as a watch-list row opens it: the quote, its chart, the search, trading and research. */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest extends MarketTest {

    private QuotesActivity openQuote(String symbol) {
        // The fields come from the stored market data, like the order screen's, plus exchangeCode,
        // turnover and lotSize.
        MarketSymbol s = stored(symbol);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotesActivity.class)
                .putExtra("symbol", s.getSymbol()).putExtra("name", s.getName()).putExtra("change", s.getChange())
                .putExtra("buyPrice", s.getBuyPrice()).putExtra("buyVolume", s.getBuyVolume()).putExtra("sellPrice", s.getSellPrice())
                .putExtra("sellVolume", s.getSellVolume()).putExtra("changePercentage", s.getChangePer()).putExtra("market", s.getMarket())
                .putExtra("lowerLimit", s.getLowerLimit()).putExtra("upperLimit", s.getUpperLimit()).putExtra("current", s.getCurrent())
                .putExtra("exchangeCode", s.getExchangeCode()).putExtra("turnover", s.getTurnOver()).putExtra("lotSize", s.getLotSize())
                .putExtra("highPrice", s.getHighPrice()).putExtra("lowprice", s.getLowPrice());
        return start(QuotesActivity.class, intent);
    }

    private static String label(QuotesActivity quote, int x) {
        // getFormattedLabel runs the axis value formatter on a raw x value, so label(quote, 0) is
        // the first point's label.
        return ((LineChart) quote.findViewById(R.id.chart)).getXAxis().getFormattedLabel(x);
    }

    @Test
    public void aQuoteShowsItsFieldsAndItsChartForEachPeriod() throws Exception {
        QuotesActivity quote = openQuote("ALFA");
        MarketSymbol alfa = stored("ALFA");
        // textView14 holds the symbol and textView11 the company name.
        assertEquals("ALFA", text(quote.getWindow().getDecorView(), R.id.textView14));
        assertEquals("Alfa Cement Ltd", text(quote.getWindow().getDecorView(), R.id.textView11));
        // Change and percent are joined as "change (percent%)", e.g. "1.5 (2.3%)".
        assertEquals(alfa.getChange() + " (" + alfa.getChangePer() + "%)", text(quote.getWindow().getDecorView(), R.id.changetext));
        assertEquals("KSE", text(quote.getWindow().getDecorView(), R.id.exchangetext));

        await(() -> quote.findViewById(R.id.chart).getVisibility() == View.VISIBLE);
        // The default period labels points by time of day, starting at "00:00".
        assertEquals("00:00", label(quote, 0));

        quote.findViewById(R.id.buttonOneYear).performClick();
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM", Locale.US));
        // For one year point 364 is today in "dd MMM" under the US locale, e.g. "05 Mar", so the
        // year holds points 0 to 364.
        await(() -> label(quote, 364).equals(today));
        // Past the last point the formatter gives an empty label.
        assertEquals("", label(quote, 365));
    }

    @Test
    public void theSearchAsksForAnotherSymbolAndShowsIt() throws Exception {
        QuotesActivity quote = openQuote("ALFA");
        ((EditText) quote.findViewById(R.id.search)).setText("GA");
        ListView found = quote.findViewById(R.id.search_list);
        // Typing "GA" leaves a single match, GAMA.
        assertEquals(1, found.getAdapter().getCount());
        found.getAdapter().getView(0, null, found).findViewById(R.id.text1).performClick();

        // Choosing it asks the server and replaces the shown symbol once the answer arrives.
        await(() -> text(quote.getWindow().getDecorView(), R.id.textView14).equals("GAMA"));
        assertEquals("Gama Oil and Gas", text(quote.getWindow().getDecorView(), R.id.textView11));
        assertEquals("REG", text(quote.getWindow().getDecorView(), R.id.markettext));
    }

    @Test
    public void buyAndSellNeedTheirTradingCodes() throws Exception {
        QuotesActivity quote = openQuote("BETA");
        quote.findViewById(R.id.buttonquotessell).performClick();
        Intent sell = shadowOf(quote).getNextStartedActivity();
        assertEquals(PlaceOrderActivity.class.getName(), sell.getComponent().getClassName());
        // The sell button opens the order screen with sellTab true and the symbol passed on.
        assertTrue(sell.getBooleanExtra("sellTab", false));
        assertEquals("BETA", sell.getStringExtra("symbol"));

        Preferences preferences = StoreBox.create(quote, Preferences.class);
        // Each OM06 or OM12 in the stored login result becomes OM00, and a quote opened afterwards
        // refuses to trade.
        preferences.setLoginResult(preferences.getLoginResult().replaceAll("OM06|OM12", "OM00"));
        QuotesActivity refused = openQuote("BETA");
        refused.findViewById(R.id.buttonquotesbuy).performClick();
        await(() -> alertShown("You cannot buy or sell shares."));
        // No intent was started, so the refusal is only an alert.
        assertNull(shadowOf(refused).getNextStartedActivity());
    }

    @Test
    public void theResearchButtonOpensThePortalForTheSymbol() {
        QuotesActivity quote = openQuote("ALFA");
        quote.findViewById(R.id.btnResearch).performClick();
        // Runs the pending fragment transaction so the portal is attached before the lookup.
        quote.getSupportFragmentManager().executePendingTransactions();
        ResearchPortalFragment research = (ResearchPortalFragment) quote.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The portal receives the symbol under "key_symbol".
        assertEquals("ALFA", research.getArguments().getString("key_symbol"));
    }
}
