/*
 * Wraps the cash book entries of the CASS reply under the single key cashData.
 */
package com.obbemex.trading.Models.CashbookModelz;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of the CASS reply.
 */
public class Response {

    /**
     * Empty until Gson fills it, so a reply without cashData gives an empty list rather than null.
     */
    @SerializedName("cashData")
    @Expose
    private List<CashDatum> cashData = new ArrayList<>();

    public List<CashDatum> getCashData() {
        return cashData;
    }
}
