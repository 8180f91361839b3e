/*
 * Pairs the status code in the body with the friend-list body; each is read on its own, so either
 * is null when its key is absent.
 */
package com.obbemex.trading.Models.Social.Pojo.friends;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the user/get-friend-list reply.
 */
public class FriendsResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("body")
    @Expose
    private Body body;

    public Integer getStatusCode() {
        return statusCode;
    }

    public Body getBody() {
        return body;
    }
}
