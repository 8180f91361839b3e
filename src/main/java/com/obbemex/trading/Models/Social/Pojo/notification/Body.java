package com.obbemex.trading.Models.Social.Pojo.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a notification body. The item counts are kept apart from the lists and are never
 * derived from their sizes, so nothing here keeps the two in step.
 */
public class Body {

    @Expose
    @SerializedName("requestTotalItemCount")
    private Integer requestTotalItemCount;
    @Expose
    @SerializedName("myRequests")
    private List<MyRequest> myRequests = new ArrayList<>();
    @Expose
    @SerializedName("recentUpdateTotalItemCount")
    private Integer recentUpdateTotalItemCount;
    @Expose
    @SerializedName("recentUpdates")
    private List<RecentUpdate> recentUpdates = new ArrayList<>();

    /**
     * No args constructor for use in serialization
     */
    public Body() {
    }

    /**
     * @param requestTotalItemCount      Total number of requests
     * @param myRequests                 Requests
     * @param recentUpdateTotalItemCount Total number of recent updates
     * @param recentUpdates              Recent updates
     */
    public Body(Integer requestTotalItemCount, List<MyRequest> myRequests, Integer recentUpdateTotalItemCount, List<RecentUpdate> recentUpdates) {
        this.requestTotalItemCount = requestTotalItemCount;
        // Stores the caller's list itself, not a copy, so later changes by the caller show through
        // here.
        this.myRequests = myRequests;
        this.recentUpdateTotalItemCount = recentUpdateTotalItemCount;
        this.recentUpdates = recentUpdates;
    }

    /**
     * @return The requestTotalItemCount
     */
    public Integer getRequestTotalItemCount() {
        return requestTotalItemCount;
    }

    /**
     * @param requestTotalItemCount The requestTotalItemCount
     */
    public void setRequestTotalItemCount(Integer requestTotalItemCount) {
        this.requestTotalItemCount = requestTotalItemCount;
    }

    /**
     * @return The myRequests
     */
    public List<MyRequest> getMyRequests() {
        // Returns the live list, so any changes a caller makes alter this body.
        return myRequests;
    }

    /**
     * @param myRequests The myRequests
     */
    public void setMyRequests(List<MyRequest> myRequests) {
        this.myRequests = myRequests;
    }

    /**
     * @return The recentUpdateTotalItemCount
     */
    public Integer getRecentUpdateTotalItemCount() {
        return recentUpdateTotalItemCount;
    }

    /**
     * @param recentUpdateTotalItemCount The recentUpdateTotalItemCount
     */
    public void setRecentUpdateTotalItemCount(Integer recentUpdateTotalItemCount) {
        this.recentUpdateTotalItemCount = recentUpdateTotalItemCount;
    }

    /**
     * @return The recentUpdates
     */
    public List<RecentUpdate> getRecentUpdates() {
        return recentUpdates;
    }

    /**
     * @param recentUpdates The recentUpdates
     */
    public void setRecentUpdates(List<RecentUpdate> recentUpdates) {
        this.recentUpdates = recentUpdates;
    }

}
