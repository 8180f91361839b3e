package com.obbemex.trading.Util;

/**
 * Told by MarketAdapter which row of the watch list was tapped.
 */
public interface MarketAdapterClickListener {

    void onItemClick(int position);
}
