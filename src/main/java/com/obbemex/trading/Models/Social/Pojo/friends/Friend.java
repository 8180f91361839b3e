package com.obbemex.trading.Models.Social.Pojo.friends;

import com.obbemex.trading.Models.Social.Pojo.Member;

/**
 * A friend of the user; each entry of the friend list has a member's keys.
 */
public class Friend extends Member {
}
