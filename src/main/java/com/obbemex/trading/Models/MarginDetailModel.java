/*
 * Holds a margin and equity snapshot as sixteen string fields, each with a getter and setter. It
 * can be built empty and filled field by field, or built in one call with all sixteen values. No
 * value is parsed, compared or checked against another, so related figures, such as a required
 * margin and its cash form, are only as consistent as the caller makes them.
 */
package com.obbemex.trading.Models;

public class MarginDetailModel {

    private String equityFreeCash;
    private String equityCashWithdrawalinProcess;
    private String netLiquidityEquity;
    private String equityMarginRequired;
    private String equityReducedValue;
    private String equityMarginPerc;
    private String equityProfitLos;
    private String equityBlockedMTMProfit;
    private String equityCashWithdrawal;
    private String equityCashBalance;
    private String equityMarginRequiredAsCash;
    private String equityNetMarginCall;
    /**
     * totalWorth is stored as given, not computed from the other fields.
     */
    private String totalWorth;
    private String openPositionEquity;
    private String equityFreeMargin;
    private String equityCashMarginCall;

    /**
     * With this constructor every field starts null until its setter runs, so any getter may
     * return null.
     */
    public MarginDetailModel() {
    }

    /**
     * The sixteen String parameters follow field declaration order, not alphabetical order as in
     * the portfolio models. Two swapped arguments compile and land in the wrong fields, so match
     * each position against the field list above.
     */
    public MarginDetailModel(String equityFreeCash, String equityCashWithdrawalinProcess, String netLiquidityEquity, String equityMarginRequired, String equityReducedValue, String equityMarginPerc, String equityProfitLos, String equityBlockedMTMProfit, String equityCashWithdrawal, String equityCashBalance, String equityMarginRequiredAsCash, String equityNetMarginCall, String totalWorth, String openPositionEquity, String equityFreeMargin, String equityCashMarginCall) {
        this.equityFreeCash = equityFreeCash;
        this.equityCashWithdrawalinProcess = equityCashWithdrawalinProcess;
        this.netLiquidityEquity = netLiquidityEquity;
        this.equityMarginRequired = equityMarginRequired;
        this.equityReducedValue = equityReducedValue;
        // Kept as text like the rest; nothing here converts it to a number or fixes its scale.
        this.equityMarginPerc = equityMarginPerc;
        // The getter and setter keep the spelling equityProfitLos, so callers must use that exact
        // name.
        this.equityProfitLos = equityProfitLos;
        this.equityBlockedMTMProfit = equityBlockedMTMProfit;
        this.equityCashWithdrawal = equityCashWithdrawal;
        this.equityCashBalance = equityCashBalance;
        this.equityMarginRequiredAsCash = equityMarginRequiredAsCash;
        this.equityNetMarginCall = equityNetMarginCall;
        this.totalWorth = totalWorth;
        this.openPositionEquity = openPositionEquity;
        this.equityFreeMargin = equityFreeMargin;
        this.equityCashMarginCall = equityCashMarginCall;
    }

    public String getEquityFreeCash() {
        return equityFreeCash;
    }

    public void setEquityFreeCash(String equityFreeCash) {
        this.equityFreeCash = equityFreeCash;
    }

    public String getEquityCashWithdrawalinProcess() {
        return equityCashWithdrawalinProcess;
    }

    public void setEquityCashWithdrawalinProcess(String equityCashWithdrawalinProcess) {
        this.equityCashWithdrawalinProcess = equityCashWithdrawalinProcess;
    }

    public String getNetLiquidityEquity() {
        return netLiquidityEquity;
    }

    public void setNetLiquidityEquity(String netLiquidityEquity) {
        this.netLiquidityEquity = netLiquidityEquity;
    }

    public String getEquityMarginRequired() {
        return equityMarginRequired;
    }

    public void setEquityMarginRequired(String equityMarginRequired) {
        this.equityMarginRequired = equityMarginRequired;
    }

    public String getEquityReducedValue() {
        return equityReducedValue;
    }

    public void setEquityReducedValue(String equityReducedValue) {
        this.equityReducedValue = equityReducedValue;
    }

    public String getEquityMarginPerc() {
        return equityMarginPerc;
    }

    public void setEquityMarginPerc(String equityMarginPerc) {
        this.equityMarginPerc = equityMarginPerc;
    }

    public String getEquityProfitLos() {
        return equityProfitLos;
    }

    public void setEquityProfitLos(String equityProfitLos) {
        this.equityProfitLos = equityProfitLos;
    }

    public String getEquityBlockedMTMProfit() {
        return equityBlockedMTMProfit;
    }

    public void setEquityBlockedMTMProfit(String equityBlockedMTMProfit) {
        this.equityBlockedMTMProfit = equityBlockedMTMProfit;
    }

    public String getEquityCashWithdrawal() {
        return equityCashWithdrawal;
    }

    public void setEquityCashWithdrawal(String equityCashWithdrawal) {
        this.equityCashWithdrawal = equityCashWithdrawal;
    }

    public String getEquityCashBalance() {
        return equityCashBalance;
    }

    public void setEquityCashBalance(String equityCashBalance) {
        this.equityCashBalance = equityCashBalance;
    }

    public String getEquityMarginRequiredAsCash() {
        return equityMarginRequiredAsCash;
    }

    public void setEquityMarginRequiredAsCash(String equityMarginRequiredAsCash) {
        this.equityMarginRequiredAsCash = equityMarginRequiredAsCash;
    }

    public String getEquityNetMarginCall() {
        return equityNetMarginCall;
    }

    public void setEquityNetMarginCall(String equityNetMarginCall) {
        this.equityNetMarginCall = equityNetMarginCall;
    }

    public String getTotalWorth() {
        return totalWorth;
    }

    public void setTotalWorth(String totalWorth) {
        this.totalWorth = totalWorth;
    }

    public String getOpenPositionEquity() {
        return openPositionEquity;
    }

    public void setOpenPositionEquity(String openPositionEquity) {
        this.openPositionEquity = openPositionEquity;
    }

    public String getEquityFreeMargin() {
        return equityFreeMargin;
    }

    public void setEquityFreeMargin(String equityFreeMargin) {
        this.equityFreeMargin = equityFreeMargin;
    }

    public String getEquityCashMarginCall() {
        return equityCashMarginCall;
    }

    public void setEquityCashMarginCall(String equityCashMarginCall) {
        this.equityCashMarginCall = equityCashMarginCall;
    }
}
