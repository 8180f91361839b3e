/*
 * Records who owns the applicant's SIM: an owner type, the owner's CNIC, a separate CNIC and an
 * account type, all as unchecked strings.
 */
package com.obbemex.trading.Models.MezanAccountOpening;

public class SimOwner {

    private String AccountType;

    private String SimOwnerType;

    /**
     * SimOwnerCnic and Cnic are independent fields, and neither is filled from the other.
     */
    private String SimOwnerCnic;

    private String Cnic;

    public String getSimOwnerType() {
        return SimOwnerType;
    }

    public void setSimOwnerType(String simOwnerType) {
        SimOwnerType = simOwnerType;
    }

    public String getSimOwnerCnic() {
        return SimOwnerCnic;
    }

    public void setSimOwnerCnic(String simOwnerCnic) {
        SimOwnerCnic = simOwnerCnic;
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
