/*
 * Holds one exchange index row as Gson maps it from the market and feed replies. Every value is a
 * String, so nothing is parsed or range-checked here. Symbol has a getter but no setter, while the
 * exchange code and the figures have setters, so a row can have its values overwritten in place
 * while its symbol stays as Gson set it.
 */
package com.obbemex.trading.Models.ExchangeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One exchange index of the market and feed replies, keyed by symbol and exchange code. Values are
 * the server's text.
 */
public class Exchange {

    /**
     * The only field with no setter, so after Gson fills it no code in this class can change it.
     */
    @SerializedName("symbol")
    @Expose
    private String symbol;
    @SerializedName("exchangeCode")
    @Expose
    private String exchangeCode;
    @SerializedName("current")
    @Expose
    private String current;
    @SerializedName("change")
    @Expose
    private String change;
    @SerializedName("turnOver")
    @Expose
    private String turnOver;
    @SerializedName("highIndex")
    @Expose
    private String highIndex;
    @SerializedName("lowIndex")
    @Expose
    private String lowIndex;
    /**
     * Gson matches the key monitoryVolume exactly as spelled, so the field can be renamed freely
     * but the key must stay as the reply sends it.
     */
    @SerializedName("monitoryVolume")
    @Expose
    private String monitoryVolume;
    @SerializedName("indicator")
    @Expose
    private String indicator;

    public String getSymbol() {
        return symbol;
    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    /**
     * Each setter replaces one value and leaves the others alone, so copying a full new reading
     * means calling every setter that is needed.
     */
    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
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

    public void setTurnOver(String turnOver) {
        this.turnOver = turnOver;
    }

    public String getHighIndex() {
        return highIndex;
    }

    public void setHighIndex(String highIndex) {
        this.highIndex = highIndex;
    }

    public String getLowIndex() {
        return lowIndex;
    }

    public void setLowIndex(String lowIndex) {
        this.lowIndex = lowIndex;
    }

    public String getMonitoryVolume() {
        return monitoryVolume;
    }

    public void setMonitoryVolume(String monitoryVolume) {
        this.monitoryVolume = monitoryVolume;
    }

    public String getIndicator() {
        return indicator;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }
}
