package com.obbemex.trading.Models.Social.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment from CommentsResponseBody.viewAllComments. All fields are boxed types or Strings, so
 * any key missing from the JSON reads as null rather than as 0 or "".
 */
public class ViewAllComment {

    /**
     * Ids are Integer, so a missing id stays null instead of becoming 0. Compare them with equals,
     * not ==, because values above 127 are usually separate Integer instances, so == can be false
     * for equal ids.
     */
    @SerializedName("action_id")
    @Expose
    private Integer actionId;
    @SerializedName("comment_id")
    @Expose
    private Integer commentId;
    /**
     * The four author image fields map four separate keys. This model stores each string as
     * received and prefers none of them.
     */
    @SerializedName("author_image")
    @Expose
    private String authorImage;
    @SerializedName("author_image_normal")
    @Expose
    private String authorImageNormal;
    @SerializedName("author_image_profile")
    @Expose
    private String authorImageProfile;
    @SerializedName("author_image_icon")
    @Expose
    private String authorImageIcon;
    @SerializedName("content_url")
    @Expose
    private String contentUrl;
    @SerializedName("author_title")
    @Expose
    private String authorTitle;
    @SerializedName("comment_body")
    @Expose
    private String commentBody;
    /**
     * Kept as the raw string from the server. No parsing or time zone handling happens here.
     */
    @SerializedName("comment_date")
    @Expose
    private String commentDate;

    /**
     * No args constructor for use in serialization
     *
     */
    public ViewAllComment() {
    }

    /**
     *
     * @param actionId
     * @param commentId
     * @param authorImage
     * @param authorImageNormal
     * @param authorImageProfile
     * @param authorImageIcon
     * @param contentUrl
     * @param authorTitle
     * @param commentBody
     * @param commentDate
     */
    public ViewAllComment(Integer actionId, Integer commentId, String authorImage, String authorImageNormal, String authorImageProfile, String authorImageIcon, String contentUrl, String authorTitle, String commentBody, String commentDate) {
        // The parameter order matches the field order. Most parameters are adjacent Strings, so
        // swapping two of them still compiles and silently stores values in the wrong fields.
        this.actionId = actionId;
        this.commentId = commentId;
        this.authorImage = authorImage;
        this.authorImageNormal = authorImageNormal;
        this.authorImageProfile = authorImageProfile;
        this.authorImageIcon = authorImageIcon;
        this.contentUrl = contentUrl;
        this.authorTitle = authorTitle;
        this.commentBody = commentBody;
        this.commentDate = commentDate;
    }

    /**
     *
     * @return
     * The actionId
     */
    public Integer getActionId() {
        return actionId;
    }

    /**
     *
     * @param actionId
     * The action_id
     */
    public void setActionId(Integer actionId) {
        this.actionId = actionId;
    }

    /**
     *
     * @return
     * The commentId
     */
    public Integer getCommentId() {
        return commentId;
    }

    /**
     *
     * @param commentId
     * The comment_id
     */
    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    /**
     *
     * @return
     * The authorImage
     */
    public String getAuthorImage() {
        return authorImage;
    }

    /**
     *
     * @param authorImage
     * The author_image
     */
    public void setAuthorImage(String authorImage) {
        this.authorImage = authorImage;
    }

    /**
     *
     * @return
     * The authorImageNormal
     */
    public String getAuthorImageNormal() {
        return authorImageNormal;
    }

    /**
     *
     * @param authorImageNormal
     * The author_image_normal
     */
    public void setAuthorImageNormal(String authorImageNormal) {
        this.authorImageNormal = authorImageNormal;
    }

    /**
     *
     * @return
     * The authorImageProfile
     */
    public String getAuthorImageProfile() {
        return authorImageProfile;
    }

    /**
     *
     * @param authorImageProfile
     * The author_image_profile
     */
    public void setAuthorImageProfile(String authorImageProfile) {
        this.authorImageProfile = authorImageProfile;
    }

    /**
     *
     * @return
     * The authorImageIcon
     */
    public String getAuthorImageIcon() {
        return authorImageIcon;
    }

    /**
     *
     * @param authorImageIcon
     * The author_image_icon
     */
    public void setAuthorImageIcon(String authorImageIcon) {
        this.authorImageIcon = authorImageIcon;
    }

    /**
     *
     * @return
     * The contentUrl
     */
    public String getContentUrl() {
        return contentUrl;
    }

    /**
     *
     * @param contentUrl
     * The content_url
     */
    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     *
     * @return
     * The authorTitle
     */
    public String getAuthorTitle() {
        return authorTitle;
    }

    /**
     *
     * @param authorTitle
     * The author_title
     */
    public void setAuthorTitle(String authorTitle) {
        this.authorTitle = authorTitle;
    }

    /**
     *
     * @return
     * The commentBody
     */
    public String getCommentBody() {
        return commentBody;
    }

    /**
     *
     * @param commentBody
     * The comment_body
     */
    public void setCommentBody(String commentBody) {
        this.commentBody = commentBody;
    }

    /**
     *
     * @return
     * The commentDate
     */
    public String getCommentDate() {
        return commentDate;
    }

    /**
     *
     * @param commentDate
     * The comment_date
     */
    public void setCommentDate(String commentDate) {
        this.commentDate = commentDate;
    }

}
