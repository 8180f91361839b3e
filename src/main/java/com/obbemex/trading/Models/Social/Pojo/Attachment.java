package com.obbemex.trading.Models.Social.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An attachment of a feed post: an "album_photo" or a "video", whose code names the video.
 */
public class Attachment {

    @SerializedName("attachment_type")
    @Expose
    private String attachmentType;
    @SerializedName("image_normal")
    @Expose
    private ImageNormal imageNormal;
    @SerializedName("code")
    @Expose
    private Integer code;

    public String getAttachmentType() {
        return attachmentType;
    }

    public ImageNormal getImageNormal() {
        return imageNormal;
    }

    public Integer getCode() {
        return code;
    }
}
