/*
 * Holds one portfolio row as fourteen string fields, set through the constructor and changeable
 * through getters and setters. No value is parsed or checked, so numeric text such as cost or rate
 * stays in whatever form the caller supplied, and any field may be null.
 */
package com.obbemex.trading.Models;

public class CurrentPortfolioModel {

    private String clientCode;
    private String cost;
    private String holding;
    private String id;
    private String mktRate;
    private String pAndLPerc;
    private String profitAndLoss;
    private String rate;
    private String side;
    private String symbol;
    /**
     * tradeDate and tradeDateTime are stored independently; nothing here keeps them consistent
     * with each other.
     */
    private String tradeDate;
    private String tradeDateTime;
    private String tradeNumber;
    private String value;

    /**
     * All fourteen parameters are Strings in the alphabetical order of the field names. Two
     * swapped arguments still compile and silently land in the wrong fields, so callers must keep
     * the order clientCode, cost, holding, id and so on.
     */
    public CurrentPortfolioModel(String clientCode, String cost, String holding, String id, String mktRate, String pAndLPerc, String profitAndLoss, String rate, String side, String symbol, String tradeDate, String tradeDateTime, String tradeNumber, String value) {
        this.clientCode = clientCode;
        this.cost = cost;
        this.holding = holding;
        this.id = id;
        this.mktRate = mktRate;
        this.pAndLPerc = pAndLPerc;
        this.profitAndLoss = profitAndLoss;
        this.rate = rate;
        this.side = side;
        this.symbol = symbol;
        this.tradeDate = tradeDate;
        this.tradeDateTime = tradeDateTime;
        this.tradeNumber = tradeNumber;
        this.value = value;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getHolding() {
        return holding;
    }

    public void setHolding(String holding) {
        this.holding = holding;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMktRate() {
        return mktRate;
    }

    public void setMktRate(String mktRate) {
        this.mktRate = mktRate;
    }

    /**
     * The accessors are spelled getpAndLPerc and setpAndLPerc, with a lowercase p after get and
     * set; callers must use that exact spelling.
     */
    public String getpAndLPerc() {
        return pAndLPerc;
    }

    public void setpAndLPerc(String pAndLPerc) {
        this.pAndLPerc = pAndLPerc;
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

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTradeDateTime() {
        return tradeDateTime;
    }

    public void setTradeDateTime(String tradeDateTime) {
        this.tradeDateTime = tradeDateTime;
    }

    public String getTradeNumber() {
        return tradeNumber;
    }

    public void setTradeNumber(String tradeNumber) {
        this.tradeNumber = tradeNumber;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
