/*
 * Plain holder for an account's trading limits and pending order counts, all stored as strings:
 * buying power, pending buy, sell and short-sell orders, selling limit and tradable holding. It is
 * filled once through the six-argument constructor and accessed by getters and setters. It has no
 * serialization annotations or no-argument constructor, and it does not parse or check any value.
 */
package com.obbemex.trading.Models;

public class TradingModel {
    /**
     * Every field is text, so callers must parse before any numeric comparison; nothing here
     * rejects non-numeric or empty input.
     */
    private String buyingPower;
    private String pendBuyOrders;
    private String pendSellOrders;
    private String pendShortSellOrders;
    private String sellingLimit;
    private String tradableHolding;

    /**
     * Assigns the arguments to fields in declaration order. All six are Strings, so passing them
     * in the wrong order compiles and silently mislabels the values.
     */
    public TradingModel(String buyingPower, String pendBuyOrders, String pendSellOrders,
                        String pendShortSellOrders, String sellingLimit, String tradableHolding) {
        this.buyingPower = buyingPower;
        this.pendBuyOrders = pendBuyOrders;
        this.pendSellOrders = pendSellOrders;
        this.pendShortSellOrders = pendShortSellOrders;
        this.sellingLimit = sellingLimit;
        this.tradableHolding = tradableHolding;
    }

    public String getBuyingPower() {
        return buyingPower;
    }

    public void setBuyingPower(String buyingPower) {
        this.buyingPower = buyingPower;
    }

    public String getPendBuyOrders() {
        return pendBuyOrders;
    }

    public void setPendBuyOrders(String pendBuyOrders) {
        this.pendBuyOrders = pendBuyOrders;
    }

    public String getPendSellOrders() {
        return pendSellOrders;
    }

    public void setPendSellOrders(String pendSellOrders) {
        this.pendSellOrders = pendSellOrders;
    }

    public String getPendShortSellOrders() {
        return pendShortSellOrders;
    }

    public void setPendShortSellOrders(String pendShortSellOrders) {
        this.pendShortSellOrders = pendShortSellOrders;
    }

    public String getSellingLimit() {
        return sellingLimit;
    }

    public void setSellingLimit(String sellingLimit) {
        this.sellingLimit = sellingLimit;
    }

    public String getTradableHolding() {
        return tradableHolding;
    }

    public void setTradableHolding(String tradableHolding) {
        this.tradableHolding = tradableHolding;
    }
}
