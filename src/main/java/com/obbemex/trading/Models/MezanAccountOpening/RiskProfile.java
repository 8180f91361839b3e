/*
 * Holds the risk-profile answers as strings, plus an int age. All strings start null and the int
 * starts at 0. Nothing computes a score or checks a value.
 */
package com.obbemex.trading.Models.MezanAccountOpening;

public class RiskProfile
{
    /**
     * The int AgeInYears and the string Age are separate fields. Setting one never updates the
     * other, so storing 30 here leaves Age null unless it is set as well.
     */
    private int AgeInYears;

    private String Age;

    private String RiskReturn;

    private String MonthlySavings;

    private String Occupation;

    private String InvestmentObjective;

    private String KnowledgeLevel;

    private String InvestmentHorizon;

    public int getAgeInYears() {
        return AgeInYears;
    }

    /**
     * Any int is accepted, including 0 and negatives.
     */
    public void setAgeInYears(int ageInYears) {
        AgeInYears = ageInYears;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getRiskReturn() {
        return RiskReturn;
    }

    public void setRiskReturn(String riskReturn) {
        RiskReturn = riskReturn;
    }

    public String getMonthlySavings() {
        return MonthlySavings;
    }

    public void setMonthlySavings(String monthlySavings) {
        MonthlySavings = monthlySavings;
    }

    public String getOccupation() {
        return Occupation;
    }

    public void setOccupation(String occupation) {
        Occupation = occupation;
    }

    public String getInvestmentObjective() {
        return InvestmentObjective;
    }

    public void setInvestmentObjective(String investmentObjective) {
        InvestmentObjective = investmentObjective;
    }

    public String getKnowledgeLevel() {
        return KnowledgeLevel;
    }

    public void setKnowledgeLevel(String knowledgeLevel) {
        KnowledgeLevel = knowledgeLevel;
    }

    public String getInvestmentHorizon() {
        return InvestmentHorizon;
    }

    public void setInvestmentHorizon(String investmentHorizon) {
        InvestmentHorizon = investmentHorizon;
    }
}
