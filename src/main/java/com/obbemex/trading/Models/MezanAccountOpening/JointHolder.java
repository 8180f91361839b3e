/*
 * Holds the joint holder's account type, name, identity numbers, document dates and relationship
 * as strings that start null. Nothing validates or links these values to the main applicant's
 * record.
 */
package com.obbemex.trading.Models.MezanAccountOpening;

public class JointHolder {

    private String AccountType;

    private String FullName;

    /**
     * Cnic and Nic are two independent fields. Setting one leaves the other unchanged, so both
     * must be filled if both are needed.
     */
    private String Cnic;

    /**
     * The issue and expiry dates are unparsed text, and nothing checks their order or format.
     */
    private String IssueDate;

    private String ExpiryDate;

    private String Nic;

    private String Relationship;

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getRelationship() {
        return Relationship;
    }

    public void setRelationship(String relationship) {
        Relationship = relationship;
    }

    public String getNic() {
        return Nic;
    }

    public void setNic(String nic) {
        Nic = nic;
    }

    public String getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(String issueDate) {
        IssueDate = issueDate;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getCnic() {
        return Cnic;
    }

    public void setCnic(String cnic) {
        Cnic = cnic;
    }

    /**
     * The accessors for AccountType are declared last, although the field comes first.
     */
    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }
}
