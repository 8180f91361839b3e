/*
 * Plain holder for one portfolio line (a client's holding in a symbol from one trade), built in
 * one call with all fourteen values and read back through getters and setters. It has no
 * serialization annotations and no no-argument constructor, does no parsing or arithmetic, and
 * keeps each value in the type given: some amounts as text, others as numbers.
 */
package com.obbemex.trading.Models;

public class PortfolioDetailModel {


    private String clientCode;

    /**
     * Kept as text alongside the numeric costAmount; nothing here converts one into the other or
     * keeps them consistent.
     */
    private String cost;

    private double costAmount;

    private double holding;

    private String id;

    private String investmentAmount;

    private String mktRate;

    /**
     * Boxed, unlike the other numeric fields, so it can be null; unboxing a null result of
     * getpAndLPerc into a double throws NullPointerException.
     */
    private Double pAndLPerc;

    private double profitAndLoss;

    private String side;

    private String symbol;

    /**
     * tradeDate and tradeDateTime are both plain strings stored without parsing, so their format
     * is whatever the caller supplies.
     */
    private String tradeDate;

    private String tradeDateTime;

    private String tradeNumber;

    /**
     * Copies each argument into its field with no checks; null is accepted for every String and
     * for pAndLPerc. Many neighbouring parameters share the type String (or double), so swapping
     * two of them still compiles.
     */
    public PortfolioDetailModel(String clientCode, String cost, double costAmount, double holding, String id,
                                String investmentAmount, String mktRate, Double pAndLPerc, double profitAndLoss,
                                String side, String symbol, String tradeDate, String tradeDateTime,
                                String tradeNumber) {
        this.clientCode = clientCode;
        this.cost = cost;
        this.costAmount = costAmount;
        this.holding = holding;
        this.id = id;
        this.investmentAmount = investmentAmount;
        this.mktRate = mktRate;
        this.pAndLPerc = pAndLPerc;
        this.profitAndLoss = profitAndLoss;
        this.side = side;
        this.symbol = symbol;
        this.tradeDate = tradeDate;
        this.tradeDateTime = tradeDateTime;
        this.tradeNumber = tradeNumber;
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

    public double getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(double costAmount) {
        this.costAmount = costAmount;
    }

    public double getHolding() {
        return holding;
    }

    public void setHolding(double holding) {
        this.holding = holding;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvestmentAmount() {
        return investmentAmount;
    }

    public void setInvestmentAmount(String investmentAmount) {
        this.investmentAmount = investmentAmount;
    }

    public String getMktRate() {
        return mktRate;
    }

    public void setMktRate(String mktRate) {
        this.mktRate = mktRate;
    }

    /**
     * Accessor names keep the field's lowercase p after get/set.
     */
    public Double getpAndLPerc() {
        return pAndLPerc;
    }

    public void setpAndLPerc(Double pAndLPerc) {
        this.pAndLPerc = pAndLPerc;
    }

    public double getProfitAndLoss() {
        return profitAndLoss;
    }

    public void setProfitAndLoss(double profitAndLoss) {
        this.profitAndLoss = profitAndLoss;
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
}
