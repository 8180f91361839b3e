package com.obbemex.trading.Models.LoginModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the LCNF login reply. The app stores it re-serialised, so a later read of the
 * stored login sees only the fields mapped here.
 */
public class LoginResponse {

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
