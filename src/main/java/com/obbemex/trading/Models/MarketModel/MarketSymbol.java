/*
 * Carries one symbol's prices, volumes, limits and trend as text. Gson can fill it from a reply,
 * or code can build it whole through the twenty-argument constructor. Only sellPrice, change,
 * lowPrice, sellVolume, buyVolume, current, buyPrice, highPrice and changePer have setters.
 * Symbol, market, exchange code, name, lot size, limits, indicator, turnover and the trend pair
 * can only be read after they are set, so a row can be updated in place while its symbol and
 * market stay fixed.
 */
package com.obbemex.trading.Models.MarketModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One symbol of the watch list, the quote (SDTS) and the feed (FEED), keyed by symbol and market.
 * Every value is the server's text, which may hold thousands separators.
 */
public class MarketSymbol {

    @SerializedName("sellPrice")
    @Expose
    private String sellPrice;
    @SerializedName("indicator")
    @Expose
    private String indicator;
    @SerializedName("symbol")
    @Expose
    private String symbol;
    @SerializedName("change")
    @Expose
    private String change;
    @SerializedName("turnOver")
    @Expose
    private String turnOver;
    @SerializedName("lowPrice")
    @Expose
    private String lowPrice;
    /**
     * Lot size is kept as text, and this class does not turn it into a number. A caller that needs
     * it as a number must first remove any separators.
     */
    @SerializedName("lotSize")
    @Expose
    private String lotSize;
    @SerializedName("exchangeCode")
    @Expose
    private String exchangeCode;
    @SerializedName("sellVolume")
    @Expose
    private String sellVolume;
    @SerializedName("buyVolume")
    @Expose
    private String buyVolume;
    @SerializedName("market")
    @Expose
    private String market;
    /**
     * The upper and lower limits are read-only and are never compared with the prices in this
     * class.
     */
    @SerializedName("upperLimit")
    @Expose
    private String upperLimit;
    @SerializedName("lowerLimit")
    @Expose
    private String lowerLimit;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("current")
    @Expose
    private String current;
    @SerializedName("buyPrice")
    @Expose
    private String buyPrice;
    @SerializedName("highPrice")
    @Expose
    private String highPrice;
    /**
     * changePer is stored apart from change, and neither value is computed from the other here.
     */
    @SerializedName("changePer")
    @Expose
    private String changePer;
    /**
     * trend and trendPerc have getters only, so once built or filled they keep the values the
     * reply or the constructor gave.
     */
    @SerializedName("trend")
    @Expose
    private String trend;
    @SerializedName("trendPerc")
    @Expose
    private String trendPerc;

    /**
     * Used by Gson; every field starts null until its key is found in the reply.
     */
    public MarketSymbol() {
    }

    /**
     * Arguments follow the field order: sellPrice, indicator, symbol, change, turnOver, lowPrice,
     * lotSize, exchangeCode, sellVolume, buyVolume, market, upperLimit, lowerLimit, name, current,
     * buyPrice, highPrice, changePer, trend, trendPerc. All twenty are Strings, so two swapped
     * arguments still compile and quietly store values in the wrong fields.
     */
    public MarketSymbol(String sellPrice, String indicator, String symbol, String change, String turnOver, String lowPrice, String lotSize, String exchangeCode, String sellVolume, String buyVolume, String market, String upperLimit, String lowerLimit, String name, String current, String buyPrice, String highPrice, String changePer, String trend, String trendPerc) {
        this.sellPrice = sellPrice;
        this.indicator = indicator;
        this.symbol = symbol;
        this.change = change;
        this.turnOver = turnOver;
        this.lowPrice = lowPrice;
        this.lotSize = lotSize;
        this.exchangeCode = exchangeCode;
        this.sellVolume = sellVolume;
        this.buyVolume = buyVolume;
        this.market = market;
        this.upperLimit = upperLimit;
        this.lowerLimit = lowerLimit;
        this.name = name;
        this.current = current;
        this.buyPrice = buyPrice;
        this.highPrice = highPrice;
        this.changePer = changePer;
        this.trend = trend;
        this.trendPerc = trendPerc;
    }

    public String getSellPrice() {
        return sellPrice;
    }

    /**
     * Replaces the stored text without any format or range check, so the new value keeps whatever
     * separators the caller passes.
     */
    public void setSellPrice(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public String getIndicator() {
        return indicator;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getTurnOver() {
        return turnOver;
    }

    public String getLowPrice() {
        return lowPrice;
    }

    public void setLowPrice(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public String getLotSize() {
        return lotSize;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public String getSellVolume() {
        return sellVolume;
    }

    public void setSellVolume(String sellVolume) {
        this.sellVolume = sellVolume;
    }

    public String getBuyVolume() {
        return buyVolume;
    }

    public void setBuyVolume(String buyVolume) {
        this.buyVolume = buyVolume;
    }

    public String getMarket() {
        return market;
    }

    public String getUpperLimit() {
        return upperLimit;
    }

    public String getLowerLimit() {
        return lowerLimit;
    }

    public String getName() {
        return name;
    }

    public String getCurrent() {
        return current;
    }

    /**
     * Like the other setters, this stores the text as given, and the other price fields are not
     * touched.
     */
    public void setCurrent(String current) {
        this.current = current;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getHighPrice() {
        return highPrice;
    }

    public void setHighPrice(String highPrice) {
        this.highPrice = highPrice;
    }

    public String getChangePer() {
        return changePer;
    }

    public void setChangePer(String changePer) {
        this.changePer = changePer;
    }

    public String getTrend() {
        return trend;
    }

    public String getTrendPerc() {
        return trendPerc;
    }
}
