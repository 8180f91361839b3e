/*
 * Holds one custody row of symbol, balance and amount. Gson can fill it from the RMSS reply, or
 * code can build it with the three-argument constructor.
 */
package com.obbemex.trading.Models.MarginDetailsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One custody entry of the RMSS reply.
 */
public class CustodyList implements MarginDetail {

    @SerializedName("symbol")
    @Expose
    private String symbol;
    @SerializedName("balance")
    @Expose
    private String balance;
    @SerializedName("amount")
    @Expose
    private String amount;

    /**
     * Used by Gson; all three fields stay null until Gson sets them.
     */
    public CustodyList() {
    }

    /**
     * Amount comes first and symbol last, the reverse of the field order. A swap still compiles
     * because all three are Strings.
     */
    public CustodyList(String amount, String balance, String symbol) {
        this.amount = amount;
        this.balance = balance;
        this.symbol = symbol;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getBalance() {
        return balance;
    }

    public String getAmount() {
        return amount;
    }
}
