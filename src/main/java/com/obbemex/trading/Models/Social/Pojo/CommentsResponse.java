package com.obbemex.trading.Models.Social.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the activity/likes-comments reply. status_code is the status in the body, not the
 * HTTP one.
 */
public class CommentsResponse {

    @SerializedName("status_code")
    @Expose
    private Integer statusCode;
    @SerializedName("body")
    @Expose
    private CommentsResponseBody body;

    public Integer getStatusCode() {
        return statusCode;
    }

    public CommentsResponseBody getBody() {
        return body;
    }
}
