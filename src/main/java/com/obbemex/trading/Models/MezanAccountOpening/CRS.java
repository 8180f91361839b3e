/*
 * Holds one tax-residence entry: a country, a TIN, an explanation, and a city, state and address,
 * all as strings that start null. The setters store values without any check.
 */
package com.obbemex.trading.Models.MezanAccountOpening;

public class CRS
{
    private String CountryOfTaxResidence;

    private String TinNo;

    /**
     * Stored independently of TinNo. Nothing enforces that one of the two is present.
     */
    private String Explaination;

    private String City;

    private String State;

    private String Address;

    public String getCountryOfTaxResidence() {
        return CountryOfTaxResidence;
    }

    public void setCountryOfTaxResidence(String countryOfTaxResidence) {
        CountryOfTaxResidence = countryOfTaxResidence;
    }

    public String getTinNo() {
        return TinNo;
    }

    public void setTinNo(String tinNo) {
        TinNo = tinNo;
    }

    public String getExplaination() {
        return Explaination;
    }

    public void setExplaination(String explaination) {
        Explaination = explaination;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getAddress() {
        return Address;
    }

    /**
     * The parameter differs from the field only in case, so the plain assignment targets the field
     * without needing this.
     */
    public void setAddress(String address) {
        Address = address;
    }
}
