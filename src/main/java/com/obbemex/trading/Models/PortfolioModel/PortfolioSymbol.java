/*
 * Holds one portfolio holding with all nine values as text, filled either by Gson or by the
 * nine-argument constructor. Only symbol, volume and capGainLoss have getters, so the other six
 * values are stored but this class gives no way to read them.
 */
package com.obbemex.trading.Models.PortfolioModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One holding of the portfolio reply (response.symbols[] of PRES), values as the server's text.
 */
public class PortfolioSymbol {

    /**
     * There is no no-arg constructor, so Gson creates instances without running the constructor
     * below and sets these fields directly.
     */
    @SerializedName("totalCost")
    @Expose
    private String totalCost;
    @SerializedName("capGainLoss")
    @Expose
    private String capGainLoss;
    @SerializedName("symbol")
    @Expose
    private String symbol;
    @SerializedName("retOfInv")
    @Expose
    private String retOfInv;
    @SerializedName("costPerUnit")
    @Expose
    private String costPerUnit;
    @SerializedName("volume")
    @Expose
    private String volume;
    @SerializedName("pfWeight")
    @Expose
    private String pfWeight;
    @SerializedName("currentPrice")
    @Expose
    private String currentPrice;
    @SerializedName("currentValue")
    @Expose
    private String currentValue;

    /**
     * Arguments follow the field order: totalCost, capGainLoss, symbol, retOfInv, costPerUnit,
     * volume, pfWeight, currentPrice, currentValue. All nine are Strings, so a swap still compiles
     * and stores a value under the wrong name.
     */
    public PortfolioSymbol(String totalCost, String capGainLoss, String symbol, String retOfInv, String costPerUnit, String volume, String pfWeight, String currentPrice, String currentValue) {
        this.totalCost = totalCost;
        this.capGainLoss = capGainLoss;
        this.symbol = symbol;
        this.retOfInv = retOfInv;
        this.costPerUnit = costPerUnit;
        this.volume = volume;
        this.pfWeight = pfWeight;
        this.currentPrice = currentPrice;
        this.currentValue = currentValue;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getVolume() {
        return volume;
    }

    public String getCapGainLoss() {
        return capGainLoss;
    }
}
