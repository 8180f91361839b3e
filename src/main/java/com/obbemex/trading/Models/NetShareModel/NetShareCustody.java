/*
 * Holds one row of the net shares reply: a symbol and its name, a closing rate, and the custody
 * balance split into categories. All values are text with getters only, so a row cannot be changed
 * once Gson fills it.
 */
package com.obbemex.trading.Models.NetShareModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One custody row of the NCSS (net shares) reply.
 */
public class NetShareCustody {

    @SerializedName("symbol")
    @Expose
    private String symbol;
    @SerializedName("symbolName")
    @Expose
    private String symbolName;
    /**
     * A tradable quantity kept as text. This class does not add it to the other quantities or
     * check it against custodyBalance.
     */
    @SerializedName("cdcTradable")
    @Expose
    private String cdcTradable;
    @SerializedName("closingRate")
    @Expose
    private String closingRate;
    @SerializedName("corpAct")
    @Expose
    private String corpAct;
    @SerializedName("custodyBalance")
    @Expose
    private String custodyBalance;
    /**
     * forward, regular and spot are separate keys of the same row, and each is copied straight
     * from the reply with nothing linking them here.
     */
    @SerializedName("forward")
    @Expose
    private String forward;
    @SerializedName("phyTradable")
    @Expose
    private String phyTradable;
    @SerializedName("registered")
    @Expose
    private String registered;
    @SerializedName("regular")
    @Expose
    private String regular;
    @SerializedName("spot")
    @Expose
    private String spot;
    /**
     * Gson matches keys exactly, so this needs the capital R of unRegistered. A reply that sent
     * unregistered would leave this field null.
     */
    @SerializedName("unRegistered")
    @Expose
    private String unRegistered;

    public String getSymbol() {
        return symbol;
    }

    public String getSymbolName() {
        return symbolName;
    }

    public String getCdcTradable() {
        return cdcTradable;
    }

    public String getClosingRate() {
        return closingRate;
    }

    public String getCorpAct() {
        return corpAct;
    }

    public String getCustodyBalance() {
        return custodyBalance;
    }

    public String getForward() {
        return forward;
    }

    public String getPhyTradable() {
        return phyTradable;
    }

    public String getRegistered() {
        return registered;
    }

    public String getRegular() {
        return regular;
    }

    public String getSpot() {
        return spot;
    }

    public String getUnRegistered() {
        return unRegistered;
    }
}
