package com.obbemex.trading.Models.Social.Pojo;

/**
 * An entry of a feed item's view_feed_likes; none of its keys is read.
 */
public class ViewFeedLike {
}
