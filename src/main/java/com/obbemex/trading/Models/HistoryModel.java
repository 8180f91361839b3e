/*
 * Holds one history row as six strings, set together by the constructor and read or replaced one
 * at a time through getters and setters. Nothing parses the values, so numeric text stays exactly
 * as given.
 */
package com.obbemex.trading.Models;

public class HistoryModel {
    /**
     * The constructor takes these six in the same alphabetical order as declared. A new field
     * should keep that order in step, because swapped String arguments still compile.
     */
    private String changeAmount,changePerc,clientCode,closing,date,opening;

    public HistoryModel(String changeAmount, String changePerc, String clientCode, String closing, String date, String opening) {
        this.changeAmount = changeAmount;
        this.changePerc = changePerc;
        this.clientCode = clientCode;
        this.closing = closing;
        this.date = date;
        this.opening = opening;
    }

    public String getChangeAmount() {
        return changeAmount;
    }

    public void setChangeAmount(String changeAmount) {
        this.changeAmount = changeAmount;
    }

    public String getChangePerc() {
        return changePerc;
    }

    public void setChangePerc(String changePerc) {
        this.changePerc = changePerc;
    }

    public String getClientCode() {
        return clientCode;
    }

    public void setClientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    public String getClosing() {
        return closing;
    }

    public void setClosing(String closing) {
        this.closing = closing;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOpening() {
        return opening;
    }

    public void setOpening(String opening) {
        this.opening = opening;
    }
}
