/*
 * The top level of the CASS reply as Gson reads it: a code and error text beside the payload,
 * whose cashData list holds the entries. Each field stays null when its key is missing from the
 * reply.
 */
package com.obbemex.trading.Models.CashbookModelz;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the CASS (cash book) reply.
 */
public class CashBookResponse {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("response")
    @Expose
    private Response response;

    public String getCode() {
        return code;
    }

    public String getError() {
        return error;
    }

    public Response getResponse() {
        return response;
    }
}
