package com.obbemex.trading.Models;

import com.telvalio.backconnectsdk.models.cashbook.CashInfoItem;

/**
 * A cash book entry as the org.json parser builds it, all values as text.
 */
public class CashbookModel extends CashInfoItem {

    public CashbookModel(String transDate, String index, String description, String debit, String credit, String runningBalance) {
        setTransDate(transDate);
        setIndex(Integer.valueOf(index));
        setDescription(description);
        setDebit(debit);
        setCredit(credit);
        setRunningBalance(runningBalance);
    }
}
