package com.obbemex.trading.Models;

import com.obbemex.trading.Models.MarginDetailsModel.CustodyList;

/**
 * A custody entry as the org.json parser builds it.
 */
public class CustodyListModel extends CustodyList {

    public CustodyListModel(String amount, String balance, String symbol) {
        super(amount, balance, symbol);
    }
}
