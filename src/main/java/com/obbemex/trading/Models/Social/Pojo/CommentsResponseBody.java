/*
 * Gson model of a comment listing: the comments themselves as ViewAllComment entries, plus whether
 * the viewer likes the item, whether they may comment or delete, and the comment and like totals.
 * Every field is bound to its JSON key by @SerializedName and marked @Expose. The getters and
 * setters hold no logic, so parsing and any later edits go straight to the fields.
 */
package com.obbemex.trading.Models.Social.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommentsResponseBody {

    @SerializedName("viewAllComments")
    @Expose
    private List<ViewAllComment> viewAllComments = new ArrayList<ViewAllComment>();
    /**
     * These flags are Integer rather than boolean, so they stay null when their keys are missing.
     * Unboxing one, as in an if or an == 1 test, then throws NullPointerException.
     */
    @SerializedName("isLike")
    @Expose
    private Integer isLike;
    @SerializedName("canComment")
    @Expose
    private Integer canComment;
    @SerializedName("canDelete")
    @Expose
    private Integer canDelete;
    /**
     * The field names keep the JSON key's get prefix, which is why their accessors read
     * getGetTotalComments and getGetTotalLikes.
     */
    @SerializedName("getTotalComments")
    @Expose
    private Integer getTotalComments;
    @SerializedName("getTotalLikes")
    @Expose
    private Integer getTotalLikes;

    /**
     * No args constructor for use in serialization
     *
     */
    public CommentsResponseBody() {
    }

    /**
     *
     * @param canComment
     * @param isLike
     * @param canDelete
     * @param viewAllComments
     * @param getTotalComments
     * @param getTotalLikes
     */
    public CommentsResponseBody(List<ViewAllComment> viewAllComments, Integer isLike, Integer canComment, Integer canDelete, Integer getTotalComments, Integer getTotalLikes) {
        this.viewAllComments = viewAllComments;
        this.isLike = isLike;
        this.canComment = canComment;
        this.canDelete = canDelete;
        this.getTotalComments = getTotalComments;
        this.getTotalLikes = getTotalLikes;
    }

    /**
     *
     * @return
     * The viewAllComments
     */
    public List<ViewAllComment> getViewAllComments() {
        return viewAllComments;
    }

    /**
     *
     * @param viewAllComments
     * The viewAllComments
     */
    public void setViewAllComments(List<ViewAllComment> viewAllComments) {
        this.viewAllComments = viewAllComments;
    }

    /**
     *
     * @return
     * The isLike
     */
    public Integer getIsLike() {
        return isLike;
    }

    /**
     *
     * @param isLike
     * The isLike
     */
    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }

    /**
     *
     * @return
     * The canComment
     */
    public Integer getCanComment() {
        return canComment;
    }

    /**
     *
     * @param canComment
     * The canComment
     */
    public void setCanComment(Integer canComment) {
        this.canComment = canComment;
    }

    /**
     *
     * @return
     * The canDelete
     */
    public Integer getCanDelete() {
        return canDelete;
    }

    /**
     *
     * @param canDelete
     * The canDelete
     */
    public void setCanDelete(Integer canDelete) {
        this.canDelete = canDelete;
    }

    /**
     *
     * @return
     * The getTotalComments
     */
    public Integer getGetTotalComments() {
        return getTotalComments;
    }

    /**
     *
     * @param getTotalComments
     * The getTotalComments
     */
    public void setGetTotalComments(Integer getTotalComments) {
        this.getTotalComments = getTotalComments;
    }

    /**
     *
     * @return
     * The getTotalLikes
     */
    public Integer getGetTotalLikes() {
        return getTotalLikes;
    }

    /**
     *
     * @param getTotalLikes
     * The getTotalLikes
     */
    public void setGetTotalLikes(Integer getTotalLikes) {
        this.getTotalLikes = getTotalLikes;
    }

}
