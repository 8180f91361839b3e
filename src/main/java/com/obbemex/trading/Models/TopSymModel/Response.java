package com.obbemex.trading.Models.TopSymModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Same shape as the symbols response but holds TopSymbol items. The list starts empty, so a
 * missing key gives an empty list.
 */
public class Response {

    @Expose
    @SerializedName("symbols")
    private List<TopSymbol> symbols = new ArrayList<>();
    @Expose
    @SerializedName("MSGTYPE")
    private String MSGTYPE;

    /**
     * No args constructor for use in serialization
     */
    public Response() {
    }

    /**
     * @param symbols Symbols
     * @param MSGTYPE Message type
     */
    public Response(List<TopSymbol> symbols, String MSGTYPE) {
        // Stores the given list as is; passing null replaces the empty default.
        this.symbols = symbols;
        this.MSGTYPE = MSGTYPE;
    }

    /**
     * @return The symbols
     */
    public List<TopSymbol> getSymbols() {
        return symbols;
    }

    /**
     * @param symbols The symbols
     */
    public void setSymbols(List<TopSymbol> symbols) {
        this.symbols = symbols;
    }

    /**
     * @return The MSGTYPE
     */
    public String getMSGTYPE() {
        return MSGTYPE;
    }

    /**
     * @param MSGTYPE The MSGTYPE
     */
    public void setMSGTYPE(String MSGTYPE) {
        this.MSGTYPE = MSGTYPE;
    }

}
