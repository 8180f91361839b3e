package com.obbemex.trading.Models;

import java.util.Comparator;

/**
 * Orders summaries by holding, largest first, so the chart's first five are the top holdings.
 */
public class PortfolioComparator implements Comparator<CurrentPortfolioSummaryModel> {
    @Override
    public int compare(CurrentPortfolioSummaryModel portfolioModel1, CurrentPortfolioSummaryModel portfolioModel2) {
        // Non-numeric holding text throws NumberFormatException and null throws
        // NullPointerException, which aborts the whole sort.
        double val1 = Double.parseDouble(portfolioModel1.getHolding());
        double val2 = Double.parseDouble(portfolioModel2.getHolding());
        return Double.compare(val2, val1);
    }
}
