/*
 * Gson model of one feed entry: the Feed itself, the lists of likes and comments shown with it,
 * the viewer's like, comment, delete and share flags, and the like and comment counts. Body
 * carries a list of these in its data field. The accessors only read and write fields, so the
 * counts and the list sizes are stored apart and nothing here keeps them equal.
 */
package com.obbemex.trading.Models.Social.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Datum {

    /**
     * Both lists start empty, so when the JSON omits them, the no-args construction Gson uses
     * leaves empty lists rather than null. The getters hand out the stored list itself, so adding
     * to it changes this object.
     */
    @SerializedName("view_feed_likes")
    @Expose
    private List<ViewFeedLike> viewFeedLikes = new ArrayList<ViewFeedLike>();

    @SerializedName("view_feed_comments")
    @Expose
    private List<ViewFeedComment> viewFeedComments = new ArrayList<ViewFeedComment>();

    @SerializedName("feed")
    @Expose
    private Feed feed;

    /**
     * isLike, canDelete and canShare are Integer and stay null when their keys are missing, so
     * unboxing them needs a null check first.
     */
    @SerializedName("is_like")
    @Expose
    private Integer isLike;

    /**
     * Unlike the other flags, this is a primitive boolean: a missing key leaves it false. Gson
     * expects a JSON true or false, or a string it can parse as one, so a numeric 0 or 1 here
     * makes parsing fail.
     */
    @SerializedName("can_comment")
    @Expose
    private boolean canComment;

    @SerializedName("can_delete")
    @Expose
    private Integer canDelete;

    @SerializedName("can_share")
    @Expose
    private Integer canShare;

    @SerializedName("feed_likes_count")
    @Expose
    private Integer feedLikesCount;

    @SerializedName("feed_comments_count")
    @Expose
    private Integer feedCommentsCount;

    /**
     * No args constructor for use in serialization
     *
     */
    public Datum() {
    }

    /**
     *
     * @param feed
     * @param canComment
     * @param canDelete
     * @param canShare
     * @param feedLikesCount
     * @param viewFeedLikes
     * @param feedCommentsCount
     * @param viewFeedComments
     * @param isLike
     */
    public Datum(Feed feed, Integer isLike, boolean canComment, Integer canDelete, Integer canShare, Integer feedLikesCount,
                 List<ViewFeedLike> viewFeedLikes, Integer feedCommentsCount, List<ViewFeedComment> viewFeedComments) {
        // The parameter order, with feed first and each list placed after a count, differs from
        // the field order, so match arguments to this signature. Null lists passed here replace
        // the empty defaults.
        this.feed = feed;
        this.isLike = isLike;
        this.canComment = canComment;
        this.canDelete = canDelete;
        this.canShare = canShare;
        this.feedLikesCount = feedLikesCount;
        this.viewFeedLikes = viewFeedLikes;
        this.feedCommentsCount = feedCommentsCount;
        this.viewFeedComments = viewFeedComments;
    }

    /**
     *
     * @return
     * The feed
     */
    public Feed getFeed() {
        return feed;
    }

    /**
     *
     * @param feed
     * The feed
     */
    public void setFeed(Feed feed) {
        this.feed = feed;
    }

    /**
     *
     * @return
     * The canComment
     */
    public boolean getCanComment() {
        return canComment;
    }

    /**
     *
     * @param canComment
     * The can_comment
     */
    public void setCanComment(boolean canComment) {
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
     * The can_delete
     */
    public void setCanDelete(Integer canDelete) {
        this.canDelete = canDelete;
    }

    /**
     *
     * @return
     * The canShare
     */
    public Integer getCanShare() {
        return canShare;
    }

    /**
     *
     * @param canShare
     * The can_share
     */
    public void setCanShare(Integer canShare) {
        this.canShare = canShare;
    }

    /**
     *
     * @return
     * The feedLikesCount
     */
    public Integer getFeedLikesCount() {
        return feedLikesCount;
    }

    /**
     *
     * @param feedLikesCount
     * The feed_likes_count
     */
    public void setFeedLikesCount(Integer feedLikesCount) {
        this.feedLikesCount = feedLikesCount;
    }

    public List<ViewFeedLike> getViewFeedLikes() {
        return viewFeedLikes;
    }

    public void setViewFeedLikes(List<ViewFeedLike> viewFeedLikes) {
        this.viewFeedLikes = viewFeedLikes;
    }

    public Integer getFeedCommentsCount() {
        return feedCommentsCount;
    }

    public void setFeedCommentsCount(Integer feedCommentsCount) {
        this.feedCommentsCount = feedCommentsCount;
    }

    public List<ViewFeedComment> getViewFeedComments() {
        return viewFeedComments;
    }

    public void setViewFeedComments(List<ViewFeedComment> viewFeedComments) {
        this.viewFeedComments = viewFeedComments;
    }

    public Integer getIsLike() {
        return isLike;
    }

    public void setIsLike(Integer isLike) {
        this.isLike = isLike;
    }
}
