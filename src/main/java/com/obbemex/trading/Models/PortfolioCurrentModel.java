/*
 * Holds one per-symbol portfolio row with the same fourteen field names and constructor order as
 * CurrentPortfolioSummaryModel, but with holding, pAndLPerc, portfolioCost and profitAndLoss as
 * boxed Double and holdingPerc as String. The typed fields let callers do arithmetic without
 * parsing, while the rest stay text. PortfolioComparator accepts only the summary type, so a list
 * of these cannot be sorted with it.
 */
package com.obbemex.trading.Models;

public class PortfolioCurrentModel {

    private String avgCost;
    private String clientCode;
    /**
     * The four Double fields may be null; unboxing one into a double, as in holding + 1, then
     * throws NullPointerException.
     */
    private Double holding;
    /**
     * A String here but a double in CurrentPortfolioSummaryModel, so copying between the two types
     * needs a conversion in either direction.
     */
    private String holdingPerc;
    private String id;
    private Double pAndLPerc;
    private Double portfolioCost;
    private String portfolioDate;
    private Double profitAndLoss;
    private String rate;
    private String realizedProfitAndLoss;
    private String symbol;
    private String tradeNumber;
    private String ver;

    /**
     * Arguments are positional. Swapping a Double with a String fails to compile, but swapping two
     * Strings such as avgCost and rate compiles and silently misplaces both values.
     */
    public PortfolioCurrentModel(String avgCost, String clientCode, Double holding, String holdingPerc, String id, Double pAndLPerc, Double portfolioCost, String portfolioDate, Double profitAndLoss, String rate, String realizedProfitAndLoss, String symbol, String tradeNumber, String ver) {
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

    public Double getHolding() {
        return holding;
    }

    public void setHolding(Double holding) {
        this.holding = holding;
    }

    public String getHoldingPerc() {
        return holdingPerc;
    }

    public void setHoldingPerc(String holdingPerc) {
        this.holdingPerc = holdingPerc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Double getpAndLPerc() {
        return pAndLPerc;
    }

    public void setpAndLPerc(Double pAndLPerc) {
        this.pAndLPerc = pAndLPerc;
    }

    public Double getPortfolioCost() {
        return portfolioCost;
    }

    public void setPortfolioCost(Double portfolioCost) {
        this.portfolioCost = portfolioCost;
    }

    public String getPortfolioDate() {
        return portfolioDate;
    }

    public void setPortfolioDate(String portfolioDate) {
        this.portfolioDate = portfolioDate;
    }

    public Double getProfitAndLoss() {
        return profitAndLoss;
    }

    public void setProfitAndLoss(Double profitAndLoss) {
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
