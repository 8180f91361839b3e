package com.obbemex.trading.Models.OrderStatsModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order of the OSRS (order status) reply. orderType is the numeric order-type code and volume a
 * whole number of shares.
 */
public class OrdersList {

    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("side")
    @Expose
    private String side;
    @SerializedName("symbol")
    @Expose
    private String symbol;
    @SerializedName("orderNo")
    @Expose
    private String orderNo;
    @SerializedName("marketRate")
    @Expose
    private String marketRate;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("orderType")
    @Expose
    private Integer orderType;
    @SerializedName("volume")
    @Expose
    private int volume;
    @SerializedName("identifier")
    @Expose
    private String identifier;

    public String getDate() {
        return date;
    }

    public String getSide() {
        return side;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getMarketRate() {
        return marketRate;
    }

    public String getPrice() {
        return price;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public int getVolume() {
        return volume;
    }

    /** The order's state: OPEN while it waits, EXECUTED once traded, CANCELLED. */
    public String getIdentifier() {
        return identifier;
    }
}
