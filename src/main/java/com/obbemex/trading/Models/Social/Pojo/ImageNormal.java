package com.obbemex.trading.Models.Social.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The picture of an attachment, by its address.
 */
public class ImageNormal {

    @SerializedName("src")
    @Expose
    private String src;

    public String getSrc() {
        return src;
    }
}
