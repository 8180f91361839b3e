/*
 * Holds one parsed exchange-list message: Gson fills it from a JSON object whose "exchanges" key
 * holds an array of Exchange entries and whose "MSGTYPE" key holds a string. The list starts out
 * as an empty ArrayList, so it is only null if null is passed in through the two-argument
 * constructor or the setter.
 */
package com.obbemex.trading.Models.ExchangeModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Response {

    @SerializedName("exchanges")
    @Expose
    private List<Exchange> exchanges = new ArrayList<>();
    @SerializedName("MSGTYPE")
    @Expose
    private String mSGTYPE;

    public Response() {
    }

    /**
     * Stores the given list reference as is, so later changes to the caller's list show through
     * getExchanges.
     */
    public Response(List<Exchange> exchanges, String mSGTYPE) {
        this.exchanges = exchanges;
        this.mSGTYPE = mSGTYPE;
    }

    /**
     * 
     * @return
     *     The exchanges
     */
    public List<Exchange> getExchanges() {
        return exchanges;
    }

    /**
     * 
     * @param exchanges
     *     The exchanges
     */
    public void setExchanges(List<Exchange> exchanges) {
        this.exchanges = exchanges;
    }

    /**
     * 
     * @return
     *     The mSGTYPE
     */
    public String getMSGTYPE() {
        return mSGTYPE;
    }

    /**
     * 
     * @param mSGTYPE
     *     The MSGTYPE
     */
    public void setMSGTYPE(String mSGTYPE) {
        this.mSGTYPE = mSGTYPE;
    }

}
