/*
 * Holds the account part of the MRES reply as Gson fills it: five cash and margin figures kept as
 * the server's text, and a list of holdings. Gson sets the private fields by reflection through
 * each @SerializedName key, and the getters return them unchanged with no parsing.
 */
package com.obbemex.trading.Models.AccountModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Payload of the MRES reply: the cash figures and the holdings.
 */
public class AccountData {

    @SerializedName("cashBalance")
    @Expose
    private String cashBalance;
    @SerializedName("cashUnBlocked")
    @Expose
    private String cashUnBlocked;
    @SerializedName("cashBlocked")
    @Expose
    private String cashBlocked;
    @SerializedName("custody")
    @Expose
    private String custody;
    @SerializedName("availableMargin")
    @Expose
    private String availableMargin;
    /**
     * Starts as an empty list, so a reply with no ordersList key gives an empty list here instead
     * of null.
     */
    @SerializedName("ordersList")
    @Expose
    private List<OrdersList> ordersList = new ArrayList<>();

    public String getCashBalance() {
        return cashBalance;
    }

    public String getCashUnBlocked() {
        return cashUnBlocked;
    }

    public String getCashBlocked() {
        return cashBlocked;
    }

    public String getCustody() {
        return custody;
    }

    public String getAvailableMargin() {
        return availableMargin;
    }

    public List<OrdersList> getOrdersList() {
        return ordersList;
    }
}
