package com.obbemex.trading.Models.Social.Pojo.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A recent update of the notifications reply, shown by its title.
 */
public class RecentUpdate {

    @SerializedName("feed_title")
    @Expose
    private String feedTitle;

    public String getFeedTitle() {
        return feedTitle;
    }
}
