/*
 * Holds the client, exchange and feed details of the LCNF login reply as Gson maps them. Every
 * value is text except the order-type list.
 */
package com.obbemex.trading.Models.LoginModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Payload of the LCNF reply. trnCodes is one string of transaction codes matched by substring, and
 * feedPort a comma-separated list of ports.
 */
public class Response {

    @SerializedName("client")
    @Expose
    private String client;
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("clientName")
    @Expose
    private String clientName;
    @SerializedName("clientEmail")
    @Expose
    private String clientEmail;
    @SerializedName("exchange")
    @Expose
    private String exchange;
    @SerializedName("pinCode")
    @Expose
    private String pinCode;
    /**
     * Kept as one string, so a lookup for a code is a substring test. For example, if trnCodes
     * were "ABCD", a test for "BC" would also succeed.
     */
    @SerializedName("trnCodes")
    @Expose
    private String trnCodes;
    @SerializedName("feedIP")
    @Expose
    private String feedIP;
    /**
     * Kept whole as text; this class does not split it or turn it into port numbers.
     */
    @SerializedName("feedPort")
    @Expose
    private String feedPort;
    /**
     * Gson fills this from the JSON key ordType, not from the field name, so the field can be
     * renamed but the key cannot change. It starts empty, so a reply without ordType gives an
     * empty list instead of null.
     */
    @SerializedName("ordType")
    @Expose
    private ArrayList<OrderTypeModel> orderlist = new ArrayList<>();

    public String getClient() {
        return client;
    }

    public String getUserId() {
        return userId;
    }

    public String getClientName() {
        return clientName;
    }

    public String getClientEmail() {
        return clientEmail;
    }

    public String getExchange() {
        return exchange;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getTrnCodes() {
        return trnCodes;
    }

    public String getFeedIP() {
        return feedIP;
    }

    public String getFeedPort() {
        return feedPort;
    }

    /**
     * The order types of the "ordType" array.
     */
    public ArrayList<OrderTypeModel> getOrderlist() {
        return orderlist;
    }
}
