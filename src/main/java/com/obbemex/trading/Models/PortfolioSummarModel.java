/*
 * Plain holder for a client's portfolio totals: cash, equity, profit and loss, relative profit and
 * loss, and total investment, all kept as strings. It is set in one constructor call and read or
 * changed through getters and setters. It has no serialization annotations and does no arithmetic.
 */
package com.obbemex.trading.Models;

public class PortfolioSummarModel {

    private String cash;

    private String clientCode;

    private String equity;

    /**
     * Text here, whereas PortfolioDetailModel keeps profitAndLoss as a double, so any comparison
     * or summing across the two needs an explicit conversion by the caller.
     */
    private String profitAndLoss;

    private String relProfitAndLoss;

    private String totalInvestment;


    /**
     * Assigns the six arguments in order with no checks; they are all Strings, so a swapped pair
     * still compiles.
     */
    public PortfolioSummarModel(String cash, String clientCode, String equity, String profitAndLoss,
                                String relProfitAndLoss, String totalInvestment) {
        this.cash = cash;
        this.clientCode = clientCode;
        this.equity = equity;
        this.profitAndLoss = profitAndLoss;
        this.relProfitAndLoss = relProfitAndLoss;
        this.totalInvestment = totalInvestment;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getEquity() {
        return equity;
    }

    public void setEquity(String equity) {
        this.equity = equity;
    }

    public String getProfitAndLoss() {
        return profitAndLoss;
    }

    public void setProfitAndLoss(String profitAndLoss) {
        this.profitAndLoss = profitAndLoss;
    }

    public String getRelProfitAndLoss() {
        return relProfitAndLoss;
    }

    public void setRelProfitAndLoss(String relProfitAndLoss) {
        this.relProfitAndLoss = relProfitAndLoss;
    }

    public String getTotalInvestment() {
        return totalInvestment;
    }

    public void setTotalInvestment(String totalInvestment) {
        this.totalInvestment = totalInvestment;
    }
}
