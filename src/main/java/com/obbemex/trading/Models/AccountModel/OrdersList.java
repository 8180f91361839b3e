package com.obbemex.trading.Models.AccountModel;

import com.obbemex.trading.Models.MarginDetailsModel.CustodyList;

/**
 * A holding of the MRES reply ({symbol, balance, amount}), the same row as a custody entry.
 */
public class OrdersList extends CustodyList {
}
