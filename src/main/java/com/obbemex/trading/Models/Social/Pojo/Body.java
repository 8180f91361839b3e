package com.obbemex.trading.Models.Social.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the social feed response body. Any key missing from the JSON leaves its field at
 * the default shown below, so every field except data can be null after parsing.
 */
public class Body {

    /**
     * Starts as an empty list, so a missing "data" key reads as zero items. An explicit JSON null,
     * or null passed to the constructor or setter, still leaves it null.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = new ArrayList<Datum>();
    @SerializedName("maxid")
    @Expose
    private Integer maxid;
    @SerializedName("enable_composer")
    @Expose
    private Boolean enableComposer;
    @SerializedName("enable_composer_photo")
    @Expose
    private Boolean enableComposerPhoto;
    /**
     * Declared as Object, so Gson stores whatever JSON shape arrives (string, number, boolean,
     * list or map). Readers must check the type before casting.
     */
    @SerializedName("feed_post_menu")
    @Expose
    private Object feedPostMenu;

    /**
     * No args constructor for use in serialization
     *
     */
    public Body() {
    }

    /**
     *
     * @param data
     * @param maxid
     * @param enableComposer
     * @param enableComposerPhoto
     * @param feedPostMenu
     */
    public Body(List<Datum> data, Integer maxid, Boolean enableComposer, Boolean enableComposerPhoto, Object feedPostMenu) {
        this.data = data;
        this.maxid = maxid;
        this.enableComposer = enableComposer;
        this.enableComposerPhoto = enableComposerPhoto;
        this.feedPostMenu = feedPostMenu;
    }

    /**
     *
     * @return
     * The data
     */
    public List<Datum> getData() {
        // Returns the live list, not a copy, so changes made by the caller show up in this Body.
        return data;
    }

    /**
     *
     * @param data
     * The data
     */
    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     *
     * @return
     * The maxid
     */
    public Integer getMaxid() {
        return maxid;
    }

    /**
     *
     * @param maxid
     * The maxid
     */
    public void setMaxid(Integer maxid) {
        this.maxid = maxid;
    }

    /**
     *
     * @return
     * The enableComposer
     */
    public Boolean getEnableComposer() {
        return enableComposer;
    }

    /**
     *
     * @param enableComposer
     * The enable_composer
     */
    public void setEnableComposer(Boolean enableComposer) {
        this.enableComposer = enableComposer;
    }

    /**
     *
     * @return
     * The enableComposerPhoto
     */
    public Boolean getEnableComposerPhoto() {
        return enableComposerPhoto;
    }

    /**
     *
     * @param enableComposerPhoto
     * The enable_composer_photo
     */
    public void setEnableComposerPhoto(Boolean enableComposerPhoto) {
        this.enableComposerPhoto = enableComposerPhoto;
    }

    /**
     *
     * @return
     * The feedPostMenu
     */
    public Object getFeedPostMenu() {
        return feedPostMenu;
    }

    /**
     *
     * @param feedPostMenu
     * The feed_post_menu
     */
    public void setFeedPostMenu(Object feedPostMenu) {
        this.feedPostMenu = feedPostMenu;
    }

}
