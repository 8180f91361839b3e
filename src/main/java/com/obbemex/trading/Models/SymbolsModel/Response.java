package com.obbemex.trading.Models.SymbolsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a symbols response. The list starts empty, so a reply without a "symbols" key
 * reads as an empty list.
 */
public class Response {

    @Expose
    @SerializedName("symbols")
    private List<Symbol> symbols = new ArrayList<>();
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
    public Response(List<Symbol> symbols, String MSGTYPE) {
        this.symbols = symbols;
        this.MSGTYPE = MSGTYPE;
    }

    /**
     * @return The symbols
     */
    public List<Symbol> getSymbols() {
        return symbols;
    }

    /**
     * @param symbols The symbols
     */
    public void setSymbols(List<Symbol> symbols) {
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

    @Override
    public String toString() {
        // Prints each Symbol through its own toString and wraps MSGTYPE in quotes. A null type
        // prints as 'null'.
        return "Response{" +
                "symbols=" + symbols +
                ", MSGTYPE='" + MSGTYPE + '\'' +
                '}';
    }
}
