/*
 * Holds only the reply's body; a reply without a "body" key leaves getBody() returning null.
 */
package com.obbemex.trading.Models.Social.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the members reply.
 */
public class MembersResponse {

    @SerializedName("body")
    @Expose
    private MemberResponseBody body;

    public MemberResponseBody getBody() {
        return body;
    }
}
