package com.obbemex.trading.Models.Social.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The post of a feed item: who posted it, when, its text and its attachments. A "signup" type
 * stands for a new member rather than a post.
 */
public class Feed {

    @SerializedName("action_id")
    @Expose
    private Integer actionId;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("main_content")
    @Expose
    private String mainContent;
    @SerializedName("attachment_count")
    @Expose
    private int attachmentCount;
    @SerializedName("attachment")
    @Expose
    private List<Attachment> attachment = new ArrayList<>();
    @SerializedName("subject")
    @Expose
    private Subject subject;

    public Integer getActionId() {
        return actionId;
    }

    public String getType() {
        return type;
    }

    public String getDate() {
        return date;
    }

    public String getMainContent() {
        return mainContent;
    }

    public int getAttachmentCount() {
        return attachmentCount;
    }

    public List<Attachment> getAttachment() {
        return attachment;
    }

    public Subject getSubject() {
        return subject;
    }
}
