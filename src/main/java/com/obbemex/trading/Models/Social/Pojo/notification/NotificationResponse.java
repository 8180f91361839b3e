package com.obbemex.trading.Models.Social.Pojo.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the notifications reply: the recent updates and the friend requests.
 */
public class NotificationResponse {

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
