/*
 * Holds the next of kin's account type, name, contact number, relationship, address and CNIC as
 * strings that start null. The setters store values unchecked.
 */
package com.obbemex.trading.Models.MezanAccountOpening;

public class NextOfKin {

    private String AccountType;

    private String FullName;

    /**
     * The contact number is text, so formatting such as leading zeros is preserved. Nothing
     * validates it.
     */
    private String ContactNumber;

    private String Relationship;

    private String Address;

    /**
     * Independent of BasicInfo's Cnic. Nothing prevents the two from holding the same value.
     */
    private String Cnic;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getContactNumber() {
        return ContactNumber;
    }

    public void setContactNumber(String contactNumber) {
        ContactNumber = contactNumber;
    }

    public String getRelationship() {
        return Relationship;
    }

    public void setRelationship(String relationship) {
        Relationship = relationship;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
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
}
