/*
 * Holds the profile fields of the CPFS reply as Gson maps them. Each value is kept as text with a
 * getter and no setter, so the profile cannot be changed after parsing.
 */
package com.obbemex.trading.Models.ProfileModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of the CPFS (profile) reply.
 */
public class Response {

    @SerializedName("clientName")
    @Expose
    private String clientName;
    @SerializedName("clientCode")
    @Expose
    private String clientCode;
    /**
     * Account numbers are kept as text, so any leading zeros or separators stay exactly as the
     * server sent them.
     */
    @SerializedName("tradingAccountNo")
    @Expose
    private String tradingAccountNo;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Kept as text rather than a boolean, so whatever value the server sends is passed on
     * unchanged and nothing here reads it as on or off.
     */
    @SerializedName("smsService")
    @Expose
    private String smsService;
    /**
     * Dates are kept as the server's text; this class applies no parsing, time zone or format.
     */
    @SerializedName("accountOpenDate")
    @Expose
    private String accountOpenDate;
    /**
     * Gson matches keys exactly, so only a key starting with the capitals NIC fills this field; a
     * key spelled NicExpiryDate would leave it null.
     */
    @SerializedName("NICExpiryDate")
    @Expose
    private String NICExpiryDate;
    @SerializedName("cdcAccountNo")
    @Expose
    private String cdcAccountNo;
    @SerializedName("branchName")
    @Expose
    private String branchName;
    @SerializedName("traderName")
    @Expose
    private String traderName;
    @SerializedName("traderCode")
    @Expose
    private String traderCode;
    @SerializedName("traderMobile")
    @Expose
    private String traderMobile;
    @SerializedName("traderEmail")
    @Expose
    private String traderEmail;
    /**
     * Passed through as the server's text with no fixed set of values enforced here.
     */
    @SerializedName("zakatStatus")
    @Expose
    private String zakatStatus;
    @SerializedName("cityName")
    @Expose
    private String cityName;
    /**
     * This field and its key are both NIC in capitals; Gson matches the key exactly, so nic in a
     * reply would leave it null.
     */
    @SerializedName("NIC")
    @Expose
    private String NIC;

    public String getClientName() {
        return clientName;
    }

    public String getClientCode() {
        return clientCode;
    }

    public String getTradingAccountNo() {
        return tradingAccountNo;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public String getSmsService() {
        return smsService;
    }

    public String getAccountOpenDate() {
        return accountOpenDate;
    }

    public String getNICExpiryDate() {
        return NICExpiryDate;
    }

    public String getCdcAccountNo() {
        return cdcAccountNo;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getTraderName() {
        return traderName;
    }

    public String getTraderCode() {
        return traderCode;
    }

    public String getTraderMobile() {
        return traderMobile;
    }

    public String getTraderEmail() {
        return traderEmail;
    }

    public String getZakatStatus() {
        return zakatStatus;
    }

    public String getCityName() {
        return cityName;
    }

    public String getNIC() {
        return NIC;
    }
}
