package com.obbemex.trading.Models.MarginDetailsModel;

import com.obbemex.trading.Models.MarginDetailModel;

/**
 * The header row of the margin detail list: the reply's figures with the client code and the time
 * they were shown.
 */
public class CustodyHeader extends MarginDetailModel implements MarginDetail {

    private String clientcode;
    private String date;

    public String getClientcode() {
        return clientcode;
    }

    public void setClientcode(String clientcode) {
        this.clientcode = clientcode;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
