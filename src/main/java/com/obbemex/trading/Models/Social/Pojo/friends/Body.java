/*
 * Holds the friend list, which starts empty, so a reply with no "friends" key gives an empty list
 * rather than null.
 */
package com.obbemex.trading.Models.Social.Pojo.friends;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the user/get-friend-list reply.
 */
public class Body {

    @SerializedName("friends")
    @Expose
    private List<Friend> friends = new ArrayList<>();

    public List<Friend> getFriends() {
        return friends;
    }
}
