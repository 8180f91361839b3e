/*
 * Holds the applicant's identity, contact, address, bank and dividend details as mutable text
 * fields, plus references to three nested records: next of kin, joint holder and SIM owner. Every
 * field starts as null and changes only through its setter. No accessor validates, trims or
 * converts a value, so dates, numbers and yes/no answers stay exactly as the caller supplied them.
 * The object is reached through KeyValue's basicInfo, and the nested records are held by reference
 * rather than copied.
 */
package com.obbemex.trading.Models.MezanAccountOpening;

public class BasicInfo {

    /**
     * The accessors for this field, Cnic, AccountType, Channel and accountTransactionId are
     * declared at the end of the class, after the nested-record accessors.
     */
    private String DaoID;

    /**
     * This is the applicant's own value. JointHolder, NextOfKin and SimOwner each keep a separate
     * Cnic field, and nothing here keeps them consistent with this one.
     */
    private String Cnic;

    /**
     * NextOfKin, JointHolder and SimOwner also have an AccountType. Setting this one leaves theirs
     * untouched, so a caller that wants them to match must set each one.
     */
    private String AccountType;

    private String Channel;

    /**
     * This is the only scalar field whose name starts lowercase, which is why its setter has to
     * assign through this (see setAccountTransactionId).
     */
    private String accountTransactionId;

    private String FullName;

    private String FatherHusbandName;

    private String MotherMaidenName;

    /**
     * Issue date, expiry date and date of birth are plain strings. Nothing parses them or checks
     * their format or order, so an expiry earlier than the issue date is stored without complaint.
     */
    private String CnicIssueDate;

    private String CnicExpiryDate;

    private String DateOfBirth;

    private String MaritalStatus;

    private String ZakatStatus;

    private String Religion;

    private String Nationality;

    /**
     * This is a String rather than a boolean, so null (never set) stays distinct from any answer
     * the caller stores.
     */
    private String DualNational;

    private String ResidentialStatus;

    /**
     * Phone numbers are kept as text, so leading zeros and plus signs survive exactly as typed. No
     * digit or length check is made.
     */
    private String PhoneNo;

    private String OfficeNo;

    private String MobileNo;

    private String MobileNetwork;

    /**
     * Stored independently of MobileNetwork. Changing the network does not reset or update this
     * value.
     */
    private String Ported;

    private String EmailAddress;

    /**
     * The current and permanent address, city and country form two separate triples. Nothing
     * copies one into the other when they are the same, so each must be set on its own.
     */
    private String CurrentAddress;

    private String CurrentCity;

    private String CurrentCountry;

    private String PermanentAddress;

    private String PermanentCity;

    private String PermanentCountry;

    /**
     * Bank name, account number, branch name and branch city are stored unchecked. An account
     * number with spaces or dashes is kept as given.
     */
    private String BankName;

    private String BankAccountNo;

    private String BranchName;

    private String BranchCity;

    /**
     * The cash and stock dividend choices are independent strings. Nothing in this class relates
     * the two or requires either to be set.
     */
    private String CashDividend;

    private String StockDividend;

    /**
     * The three nested references are null until their setters run. Readers must handle null
     * before calling into them.
     */
    private NextOfKin nextOfKin;

    private JointHolder jointHolder;

    private SimOwner simOwner;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getFatherHusbandName() {
        return FatherHusbandName;
    }

    public void setFatherHusbandName(String fatherHusbandName) {
        FatherHusbandName = fatherHusbandName;
    }

    public String getMotherMaidenName() {
        return MotherMaidenName;
    }

    public void setMotherMaidenName(String motherMaidenName) {
        MotherMaidenName = motherMaidenName;
    }

    public String getCnicIssueDate() {
        return CnicIssueDate;
    }

    public void setCnicIssueDate(String cnicIssueDate) {
        CnicIssueDate = cnicIssueDate;
    }

    public String getCnicExpiryDate() {
        return CnicExpiryDate;
    }

    public void setCnicExpiryDate(String cnicExpiryDate) {
        CnicExpiryDate = cnicExpiryDate;
    }

    public String getDateOfBirth() {
        return DateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        DateOfBirth = dateOfBirth;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        MaritalStatus = maritalStatus;
    }

    public String getZakatStatus() {
        return ZakatStatus;
    }

    public void setZakatStatus(String zakatStatus) {
        ZakatStatus = zakatStatus;
    }

    public String getReligion() {
        return Religion;
    }

    public void setReligion(String religion) {
        Religion = religion;
    }

    public String getNationality() {
        return Nationality;
    }

    public void setNationality(String nationality) {
        Nationality = nationality;
    }

    public String getDualNational() {
        return DualNational;
    }

    public void setDualNational(String dualNational) {
        DualNational = dualNational;
    }

    public String getResidentialStatus() {
        return ResidentialStatus;
    }

    public void setResidentialStatus(String residentialStatus) {
        ResidentialStatus = residentialStatus;
    }

    public String getPhoneNo() {
        return PhoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        PhoneNo = phoneNo;
    }

    public String getOfficeNo() {
        return OfficeNo;
    }

    public void setOfficeNo(String officeNo) {
        OfficeNo = officeNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getMobileNetwork() {
        return MobileNetwork;
    }

    public void setMobileNetwork(String mobileNetwork) {
        MobileNetwork = mobileNetwork;
    }

    public String getPorted() {
        return Ported;
    }

    public void setPorted(String ported) {
        Ported = ported;
    }

    public String getEmailAddress() {
        return EmailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        EmailAddress = emailAddress;
    }

    public String getCurrentAddress() {
        return CurrentAddress;
    }

    public void setCurrentAddress(String currentAddress) {
        CurrentAddress = currentAddress;
    }

    public String getCurrentCity() {
        return CurrentCity;
    }

    public void setCurrentCity(String currentCity) {
        CurrentCity = currentCity;
    }

    public String getCurrentCountry() {
        return CurrentCountry;
    }

    public void setCurrentCountry(String currentCountry) {
        CurrentCountry = currentCountry;
    }

    public String getPermanentAddress() {
        return PermanentAddress;
    }

    public void setPermanentAddress(String permanentAddress) {
        PermanentAddress = permanentAddress;
    }

    public String getPermanentCity() {
        return PermanentCity;
    }

    public void setPermanentCity(String permanentCity) {
        PermanentCity = permanentCity;
    }

    public String getPermanentCountry() {
        return PermanentCountry;
    }

    public void setPermanentCountry(String permanentCountry) {
        PermanentCountry = permanentCountry;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankAccountNo() {
        return BankAccountNo;
    }

    public void setBankAccountNo(String bankAccountNo) {
        BankAccountNo = bankAccountNo;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String branchName) {
        BranchName = branchName;
    }

    public String getBranchCity() {
        return BranchCity;
    }

    public void setBranchCity(String branchCity) {
        BranchCity = branchCity;
    }

    public String getCashDividend() {
        return CashDividend;
    }

    public void setCashDividend(String cashDividend) {
        CashDividend = cashDividend;
    }

    public String getStockDividend() {
        return StockDividend;
    }

    public void setStockDividend(String stockDividend) {
        StockDividend = stockDividend;
    }

    /**
     * Returns the stored instance itself, so edits made through the returned object change this
     * record's next of kin too.
     */
    public NextOfKin getNextOfKin() {
        return nextOfKin;
    }

    /**
     * Replaces the reference outright. Passing null detaches the next of kin, and the previous
     * object is no longer reachable from here.
     */
    public void setNextOfKin(NextOfKin nextOfKin) {
        this.nextOfKin = nextOfKin;
    }

    public JointHolder getJointHolder() {
        return jointHolder;
    }

    public void setJointHolder(JointHolder jointHolder) {
        this.jointHolder = jointHolder;
    }

    /**
     * Like the other nested getters, this hands back the shared instance, not a copy.
     */
    public SimOwner getSimOwner() {
        return simOwner;
    }

    public void setSimOwner(SimOwner simOwner) {
        this.simOwner = simOwner;
    }

    public String getDaoID() {
        return DaoID;
    }

    public void setDaoID(String daoID) {
        DaoID = daoID;
    }

    public String getCnic() {
        return Cnic;
    }

    public void setCnic(String cnic) {
        Cnic = cnic;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getChannel() {
        return Channel;
    }

    public void setChannel(String channel) {
        Channel = channel;
    }

    public String getAccountTransactionId() {
        return accountTransactionId;
    }

    /**
     * The parameter has the same name as the field, so this is required. Without it, the
     * assignment would write the parameter to itself and the field would stay null.
     */
    public void setAccountTransactionId(String accountTransactionId) {
        this.accountTransactionId = accountTransactionId;
    }
}
