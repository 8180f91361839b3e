package com.obbemex.trading.Models.Social.Pojo;

/**
 * The member who posted a feed item; the subject object has a member's keys.
 */
public class Subject extends Member {
}
