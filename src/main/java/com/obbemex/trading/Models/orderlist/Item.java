/*
 * Lets order-list entries report whether they are section headers.
 */
package com.obbemex.trading.Models.orderlist;

public interface Item {
    public boolean isSection();
}
