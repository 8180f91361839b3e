/*
 * Holds one per-symbol portfolio summary: thirteen string fields and one double, set through the
 * constructor in the alphabetical order of the field names and exposed through getters and
 * setters. PortfolioComparator reads holding from these objects and parses it with
 * Double.parseDouble to sort them largest first. That makes holding the one field whose text
 * format matters to other code here.
 */
package com.obbemex.trading.Models;

public class CurrentPortfolioSummaryModel {

    private String avgCost;
    private String clientCode;
    /**
     * Must be text that Double.parseDouble accepts, such as "1250.5", whenever a list of these is
     * sorted with PortfolioComparator. A null throws NullPointerException and text like "1,250"
     * throws NumberFormatException during the sort.
     */
    private String holding;
    /**
     * Unlike the other fields, this is a primitive double and can never be null;
     * PortfolioCurrentModel keeps the same value as a String instead.
     */
    private double holdingPerc;
    private String id;
    private String pAndLPerc;
    private String portfolioCost;
    private String portfolioDate;
    private String profitAndLoss;
    private String rate;
    private String realizedProfitAndLoss;
    private String symbol;
    private String tradeNumber;
    private String ver;

    /**
     * Arguments are positional, so swapping two String arguments compiles unnoticed. Only
     * holdingPerc, the fourth, is typed differently, so misplacing it is the one mistake the
     * compiler catches.
     */
    public CurrentPortfolioSummaryModel(String avgCost, String clientCode, String holding, double holdingPerc, String id, String pAndLPerc, String portfolioCost, String portfolioDate, String profitAndLoss, String rate, String realizedProfitAndLoss, String symbol, String tradeNumber, String ver) {
        this.avgCost = avgCost;
        this.clientCode = clientCode;
        this.holding = holding;
        this.holdingPerc = holdingPerc;
        this.id = id;
        this.pAndLPerc = pAndLPerc;
        this.portfolioCost = portfolioCost;
        this.portfolioDate = portfolioDate;
        this.profitAndLoss = profitAndLoss;
        this.rate = rate;
        this.realizedProfitAndLoss = realizedProfitAndLoss;
        this.symbol = symbol;
        this.tradeNumber = tradeNumber;
        this.ver = ver;
    }


    public String getAvgCost() {
        return avgCost;
    }

    public void setAvgCost(String avgCost) {
        this.avgCost = avgCost;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getHolding() {
        return holding;
    }

    public void setHolding(String holding) {
        this.holding = holding;
    }

    public double getHoldingPerc() {
        return holdingPerc;
    }

    public void setHoldingPerc(double holdingPerc) {
        this.holdingPerc = holdingPerc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getpAndLPerc() {
        return pAndLPerc;
    }

    public void setpAndLPerc(String pAndLPerc) {
        this.pAndLPerc = pAndLPerc;
    }

    public String getPortfolioCost() {
        return portfolioCost;
    }

    public void setPortfolioCost(String portfolioCost) {
        this.portfolioCost = portfolioCost;
    }

    public String getPortfolioDate() {
        return portfolioDate;
    }

    public void setPortfolioDate(String portfolioDate) {
        this.portfolioDate = portfolioDate;
    }

    public String getProfitAndLoss() {
        return profitAndLoss;
    }

    public void setProfitAndLoss(String profitAndLoss) {
        this.profitAndLoss = profitAndLoss;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getRealizedProfitAndLoss() {
        return realizedProfitAndLoss;
    }

    public void setRealizedProfitAndLoss(String realizedProfitAndLoss) {
        this.realizedProfitAndLoss = realizedProfitAndLoss;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }
}
