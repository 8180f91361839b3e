package com.obbemex.trading.Models.CashbookModelz;

import com.telvalio.backconnectsdk.models.cashbook.CashInfoItem;

/**
 * One cash book entry ({index, transDate, description, debit, credit, runningBalance}); the SDK's
 * CashInfoItem holds the fields.
 */
public class CashDatum extends CashInfoItem {
}
