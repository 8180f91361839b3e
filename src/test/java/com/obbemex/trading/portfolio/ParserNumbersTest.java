/*
 * Checks that Parser reads the numeric fields of the portfolio replies whether the JSON sends them
 * as numbers or as numeric strings. Each test parses one literal reply, so no server or screen is
 * involved. The summary hands its figures back as strings that Double.parseDouble accepts.
 * Holdings give their percentage as a double and their share count as text, and trades give their
 * amounts as doubles.
 */
package com.obbemex.trading.portfolio;

import static org.junit.Assert.assertEquals;

import com.obbemex.trading.Models.CurrentPortfolioSummaryModel;
import com.obbemex.trading.Models.PortfolioDetailModel;
import com.obbemex.trading.Models.PortfolioSummarModel;
import com.obbemex.trading.parser.Parser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Parser on the numeric fields the portfolio screens read, sent as JSON numbers or as numeric text. */
@RunWith(RobolectricTestRunner.class)
public class ParserNumbersTest {

    @Test
    public void summaryKeepsNumbersAsTextTheScreenCanParse() {
        // Cash arrives as a JSON number and equity as text with a trailing zero, so "20600.50"
        // must parse back as 20600.5. The relProfitAndLoss of 0 is sent but never checked.
        List<PortfolioSummarModel> summary = Parser.getPortfolioSummary("{\"response\":{\"cash\":500000,\"clientCode\":\"C1\","
                + "\"equity\":\"20600.50\",\"profitAndLoss\":-1.5,\"relProfitAndLoss\":0,\"totalInvestment\":\"19000\"}}");

        assertEquals(1, summary.size());
        assertEquals(500000, Double.parseDouble(summary.get(0).getCash()), 0);
        assertEquals(20600.5, Double.parseDouble(summary.get(0).getEquity()), 0);
        assertEquals(-1.5, Double.parseDouble(summary.get(0).getProfitAndLoss()), 0);
        assertEquals(19000, Double.parseDouble(summary.get(0).getTotalInvestment()), 0);
    }

    @Test
    public void holdingsReadTheirShareAsANumberAndStopAtOneThatIsNot() {
        // A single row template with three slots, for holding, holdingPerc and symbol, so the rows
        // differ only in how those three are written.
        String row = "{\"avgCost\":38.0,\"clientCode\":\"C1\",\"holding\":%s,\"holdingPerc\":%s,\"id\":\"1\",\"pAndLPerc\":8.42,"
                + "\"portfolioCost\":19000,\"portfolioDate\":\"17/12/2026\",\"profitAndLoss\":1600,\"rate\":41.2,"
                + "\"realizedProfitAndLoss\":0,\"symbol\":\"%s\",\"tradeNumber\":\"\",\"ver\":\"1\"}";
        // Four rows go in. BETA has a textual percentage, ALFA a textual holding, GAMA the
        // non-numeric percentage "n/a", and ZETA is fully well formed.
        List<CurrentPortfolioSummaryModel> holdings = Parser.getCurrentPortfolioSummary("{\"response\":["
                + String.format(row, "500", "\"62.5\"", "BETA") + "," + String.format(row, "\"10\"", "37.5", "ALFA") + ","
                + String.format(row, "5", "\"n/a\"", "GAMA") + "," + String.format(row, "5", "1", "ZETA") + "]}");

        // Only BETA and ALFA come back, in the order they were sent. Parsing stops at GAMA, so the
        // valid ZETA after it is dropped as well.
        assertEquals(2, holdings.size());
        assertEquals(62.5, holdings.get(0).getHoldingPerc(), 0);
        assertEquals(500, Long.parseLong(holdings.get(0).getHolding()));
        assertEquals(37.5, holdings.get(1).getHoldingPerc(), 0);
        assertEquals(10, Long.parseLong(holdings.get(1).getHolding()));
        assertEquals(1600, Double.parseDouble(holdings.get(0).getProfitAndLoss()), 0);
    }

    @Test
    public void tradesReadTheirAmountsAsNumbersFromNumbersOrText() {
        // The cost fields, mktRate and profitAndLoss are sent as strings, and holding and
        // pAndLPerc as numbers. Every one of them must come back as a double.
        List<PortfolioDetailModel> trades = Parser.getPortFolioDetail("{\"response\":[{\"clientCode\":\"C1\",\"cost\":\"102.50\","
                + "\"costAmount\":\"1025.00\",\"holding\":10,\"id\":\"7\",\"investmentAmount\":\"1025.00\",\"mktRate\":\"101.00\","
                + "\"pAndLPerc\":-1.46,\"profitAndLoss\":\"-15\",\"side\":\"B\",\"symbol\":\"ALFA\",\"tradeDate\":\"17/12/2026\","
                + "\"tradeDateTime\":\"2026-12-17T10:00\",\"tradeNumber\":\"7\"}]}");

        assertEquals(1, trades.size());
        assertEquals(1025.0, trades.get(0).getCostAmount(), 0);
        assertEquals(10.0, trades.get(0).getHolding(), 0);
        assertEquals(-15.0, trades.get(0).getProfitAndLoss(), 0);
        assertEquals(-1.46, trades.get(0).getpAndLPerc(), 0);
    }
}
