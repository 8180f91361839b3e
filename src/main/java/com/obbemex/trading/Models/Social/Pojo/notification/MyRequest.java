package com.obbemex.trading.Models.Social.Pojo.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A friend request of the notifications reply: its title and the user who sent it, whom accept
 * and reject name.
 */
public class MyRequest extends RecentUpdate {

    @SerializedName("user_id")
    @Expose
    private Integer userId;

    public Integer getUserId() {
        return userId;
    }
}
