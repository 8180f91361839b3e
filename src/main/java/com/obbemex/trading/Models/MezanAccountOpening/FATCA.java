/*
 * Holds the account title, tax-residence country and place of birth as strings, plus eight
 * questions stored as int values. The ints start at 0 when the object is created, so a value never
 * set reads the same as an explicit 0. The setters accept any int, negatives included, and nothing
 * here interprets or restricts the numbers.
 */
package com.obbemex.trading.Models.MezanAccountOpening;

public class FATCA
{
    private String AccountTitle;

    private String CountryOfTaxResidence;

    /**
     * The place-of-birth city, state and country are separate strings, and none is derived from
     * the others.
     */
    private String PobCity;

    private String PobState;

    private String PobCountry;

    /**
     * The fields from here down to UsTelephoneNumber are primitive ints, so the getters never
     * return null. Callers cannot tell an unanswered question from one stored as 0.
     */
    private int areYouUsCitizen;

    private int areYouUsResident;

    private int holdGreenCard;

    private int whereBornInUsa;

    private int accountMaintainedInUsa;

    private int powerOfAttorney;

    /**
     * This field and UsTelephoneNumber start uppercase, unlike the six int fields above them.
     * Their setters can therefore assign directly, while the lowercase ones use this.
     */
    private int UsResidenceMailiingAddress;

    private int UsTelephoneNumber;

    public String getAccountTitle() {
        return AccountTitle;
    }

    public void setAccountTitle(String accountTitle) {
        AccountTitle = accountTitle;
    }

    public String getCountryOfTaxResidence() {
        return CountryOfTaxResidence;
    }

    public void setCountryOfTaxResidence(String countryOfTaxResidence) {
        CountryOfTaxResidence = countryOfTaxResidence;
    }

    public String getPobCity() {
        return PobCity;
    }

    public void setPobCity(String pobCity) {
        PobCity = pobCity;
    }

    public String getPobState() {
        return PobState;
    }

    public void setPobState(String pobState) {
        PobState = pobState;
    }

    public String getPobCountry() {
        return PobCountry;
    }

    public void setPobCountry(String pobCountry) {
        PobCountry = pobCountry;
    }

    public int getAreYouUsCitizen() {
        return areYouUsCitizen;
    }

    /**
     * This setter needs this because the parameter shares the field's name. Dropping it would
     * leave the field at 0.
     */
    public void setAreYouUsCitizen(int areYouUsCitizen) {
        this.areYouUsCitizen = areYouUsCitizen;
    }

    public int getAreYouUsResident() {
        return areYouUsResident;
    }

    public void setAreYouUsResident(int areYouUsResident) {
        this.areYouUsResident = areYouUsResident;
    }

    public int getHoldGreenCard() {
        return holdGreenCard;
    }

    public void setHoldGreenCard(int holdGreenCard) {
        this.holdGreenCard = holdGreenCard;
    }

    public int getWhereBornInUsa() {
        return whereBornInUsa;
    }

    public void setWhereBornInUsa(int whereBornInUsa) {
        this.whereBornInUsa = whereBornInUsa;
    }

    public int getAccountMaintainedInUsa() {
        return accountMaintainedInUsa;
    }

    public void setAccountMaintainedInUsa(int accountMaintainedInUsa) {
        this.accountMaintainedInUsa = accountMaintainedInUsa;
    }

    public int getPowerOfAttorney() {
        return powerOfAttorney;
    }

    public void setPowerOfAttorney(int powerOfAttorney) {
        this.powerOfAttorney = powerOfAttorney;
    }

    public int getUsResidenceMailiingAddress() {
        return UsResidenceMailiingAddress;
    }

    /**
     * The parameter name differs in case from the field, so this plain assignment reaches the
     * field.
     */
    public void setUsResidenceMailiingAddress(int usResidenceMailiingAddress) {
        UsResidenceMailiingAddress = usResidenceMailiingAddress;
    }

    public int getUsTelephoneNumber() {
        return UsTelephoneNumber;
    }

    public void setUsTelephoneNumber(int usTelephoneNumber) {
        UsTelephoneNumber = usTelephoneNumber;
    }
}
