/*
 * Holds the display text for one order-list section header: symbol name, market rate, invested
 * money, total volume and total price. All five are plain strings set through the constructor and
 * changeable through setters, and isSection marks the entry as a header.
 */
package com.obbemex.trading.Models.orderlist;

public class OrderListHeader implements Item {
    /**
     * Stores the five values exactly as given, with no parsing or null checks, so whatever text is
     * passed in comes back unchanged from the getters.
     */
    public OrderListHeader(String symbolName, String marketRate, String investedMoney, String totalVolume, String totalPrice) {
        this.symbolName = symbolName;
        this.marketRate = marketRate;
        this.investedMoney = investedMoney;
        this.totalVolume = totalVolume;
        this.totalPrice = totalPrice;
    }

    private String symbolName;
    private String marketRate;
    private String investedMoney;
    private String totalVolume;
    private String totalPrice;

    public String getSymbolName() {
        return symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public String getMarketRate() {
        return marketRate;
    }

    public void setMarketRate(String marketRate) {
        this.marketRate = marketRate;
    }

    public String getInvestedMoney() {
        return investedMoney;
    }

    public void setInvestedMoney(String investedMoney) {
        this.investedMoney = investedMoney;
    }

    public String getTotalVolume() {
        return totalVolume;
    }

    public void setTotalVolume(String totalVolume) {
        this.totalVolume = totalVolume;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Always true, so code that branches on isSection treats this entry as a section header, not
     * an ordinary row.
     */
    @Override
    public boolean isSection() {
        return true;
    }
}
