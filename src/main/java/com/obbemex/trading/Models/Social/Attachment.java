package com.obbemex.trading.Models.Social;

/**
 * An attachment of a feed post as the org.json parser reads it: a video (id from video_id) or an
 * album photo (id from photo_id), with its picture address.
 */
public class Attachment {

    private String id;
    private String title;
    private String description;
    private String imageMain;
    private String type;

    public Attachment(String id, String title, String description, String imageMain, String type) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.imageMain = imageMain;
        this.type = type;
    }
}
