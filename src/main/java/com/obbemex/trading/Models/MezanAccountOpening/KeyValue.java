/*
 * Groups the sections of one account-opening record: basic information, KYC, FATCA, CRS and risk
 * profile, plus a health declaration of unspecified type. Each reference starts null and is
 * replaced whole by its setter.
 */
package com.obbemex.trading.Models.MezanAccountOpening;

public class KeyValue
{
    private BasicInfo basicInfo;

    /**
     * Declared as Object, so any value can be stored here. Readers must check its runtime type
     * before casting.
     */
    private Object healthDec;

    private KYC kyc;

    private FATCA fatca;

    private CRS crs;

    private RiskProfile riskProfile;

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public void setBasicInfo(BasicInfo basicInfo) {
        this.basicInfo = basicInfo;
    }

    public Object getHealthDec() {
        return healthDec;
    }

    /**
     * There is no type check on the way in, so a wrong type only shows up when a reader casts the
     * value.
     */
    public void setHealthDec(Object healthDec) {
        this.healthDec = healthDec;
    }

    public KYC getKyc() {
        return kyc;
    }

    public void setKyc(KYC kyc) {
        this.kyc = kyc;
    }

    public FATCA getFatca() {
        return fatca;
    }

    public void setFatca(FATCA fatca) {
        this.fatca = fatca;
    }

    public CRS getCrs() {
        return crs;
    }

    public void setCrs(CRS crs) {
        this.crs = crs;
    }

    public RiskProfile getRiskProfile() {
        return riskProfile;
    }

    public void setRiskProfile(RiskProfile riskProfile) {
        this.riskProfile = riskProfile;
    }
}
