package com.obbemex.trading.Models.Social.Pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of members. page and totalItemCount come from the server and are never checked against
 * the size of response.
 */
public class MemberResponseBody {

    @SerializedName("isSitemember")
    @Expose
    private Integer isSitemember;
    @SerializedName("page")
    @Expose
    private Integer page;
    /**
     * Empty by default, so a missing key reads as no members. An explicit JSON null, or a null
     * argument, still leaves it null.
     */
    @SerializedName("response")
    @Expose
    private List<Member> response = new ArrayList<>();
    @SerializedName("totalItemCount")
    @Expose
    private Integer totalItemCount;

    /**
     * No args constructor for use in serialization
     *
     */
    public MemberResponseBody() {
    }

    /**
     *
     * @param isSitemember
     * @param page
     * @param response
     * @param totalItemCount
     */
    public MemberResponseBody(Integer isSitemember, Integer page, List<Member> response, Integer totalItemCount) {
        this.isSitemember = isSitemember;
        this.page = page;
        this.response = response;
        this.totalItemCount = totalItemCount;
    }

    /**
     *
     * @return
     * The isSitemember
     */
    public Integer getIsSitemember() {
        return isSitemember;
    }

    /**
     *
     * @param isSitemember
     * The isSitemember
     */
    public void setIsSitemember(Integer isSitemember) {
        this.isSitemember = isSitemember;
    }

    /**
     *
     * @return
     * The page
     */
    public Integer getPage() {
        return page;
    }

    /**
     *
     * @param page
     * The page
     */
    public void setPage(Integer page) {
        this.page = page;
    }

    /**
     *
     * @return
     * The response
     */
    public List<Member> getResponse() {
        // Returns the live list, not a copy, so changes made by the caller affect this object.
        return response;
    }

    /**
     *
     * @param response
     * The response
     */
    public void setResponse(List<Member> response) {
        this.response = response;
    }

    /**
     *
     * @return
     * The totalItemCount
     */
    public Integer getTotalItemCount() {
        return totalItemCount;
    }

    /**
     *
     * @param totalItemCount
     * The totalItemCount
     */
    public void setTotalItemCount(Integer totalItemCount) {
        this.totalItemCount = totalItemCount;
    }

}
