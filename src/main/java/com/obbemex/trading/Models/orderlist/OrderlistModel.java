package com.obbemex.trading.Models.orderlist;

import java.util.Comparator;

/**
 * One order of the OSRS reply as the org.json parser builds it. The title is the symbol with its
 * side, e.g. "ABC [B]", and groups the orders of one symbol and side.
 */
public class OrderlistModel implements Item {

    private String title;
    private String symbol;
    private String orderType;
    private String execVolume;
    private String triggerPrice;
    private String marketRate;
    private String date;
    private String market;
    private String orderNo;
    private String price;
    private String side;
    private String value;
    private String volume;
    private String discVol;
    private String orderProp;
    private String identifier;
    private String exchange;

    /**
     * Orders by title, so the orders of one symbol and side lie next to each other.
     */
    public static Comparator<OrderlistModel> comparator = new Comparator<OrderlistModel>() {
        @Override
        public int compare(OrderlistModel lhs, OrderlistModel rhs) {
            return lhs.title.compareTo(rhs.title);
        }
    };

    public OrderlistModel(String title, String symbol, String orderType, String execVolume, String triggerPrice, String marketRate, String date, String market, String orderNo, String price, String side, String value, String volume, String discVol, String orderProp, String identifier, String exchange) {
        this.title = title;
        this.symbol = symbol;
        this.orderType = orderType;
        this.execVolume = execVolume;
        this.triggerPrice = triggerPrice;
        this.marketRate = marketRate;
        this.date = date;
        this.market = market;
        this.orderNo = orderNo;
        this.price = price;
        this.side = side;
        this.value = value;
        this.volume = volume;
        this.discVol = discVol;
        this.orderProp = orderProp;
        this.identifier = identifier;
        this.exchange = exchange;
    }

    public String getSideSymbol() {
        return title;
    }

    public String getMarketRate() {
        return marketRate;
    }

    public String getDate() {
        return date;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPrice() {
        return price;
    }

    public String getVolume() {
        return volume;
    }

    @Override
    public boolean isSection() {
        return false;
    }
}
