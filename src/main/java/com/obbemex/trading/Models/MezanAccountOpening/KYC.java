/*
 * Holds the know-your-customer answers. Income, employment, transaction expectations and referral
 * source are free-text strings. Thirteen declaration questions are stored as int values that start
 * at 0, alongside a separate Pep_Declaration string. No method validates, parses or combines any
 * of these values, so each stays exactly as its setter received it.
 */
package com.obbemex.trading.Models.MezanAccountOpening;

public class KYC
{
    /**
     * Income source and wealth source are stored separately, with no list of allowed values
     * enforced.
     */
    private String SourceOfIncome;

    private String SourceOfWealth;

    private String NameOfEmployer;

    private String Designation;

    private String NatureOfBusiness;

    private String Education;

    private String Profession;

    /**
     * The domestic and international geography and counterparty fields are four independent
     * strings. Filling one pair does not imply or clear the other.
     */
    private String GeographiesDomestic;

    private String GeographiesIntl;

    private String CounterPartyDomestic;

    private String CounterPartyIntl;

    /**
     * Mode and number of transactions are both text. A count such as "25" is kept as a string, so
     * callers must parse it to do arithmetic.
     */
    private String ModeOfTransaction;

    private String NumberOfTransaction;

    /**
     * The expected turnover and its monthly-or-annual qualifier are separate fields. Nothing ties
     * the amount to the period, so a reader needs both to make sense of the figure.
     */
    private String ExpectedTurnOverMonthlyAnnual;

    private String ExpectedTurnOver;

    /**
     * Amounts are strings, so no rounding or numeric overflow can happen inside this class.
     * Parsing, and any failure from parsing, is the caller's concern.
     */
    private String ExpectedInvestmentAmount;

    private String AnnualIncome;

    /**
     * BasicInfo has its own ResidentialStatus. The two copies are independent, and setting one
     * does not update the other. The accessors for this field are declared first in the class.
     */
    private String ResidentialStatus;

    /**
     * These int answers default to 0 and accept any int. Because they are primitives, the getters
     * never return null, and an unanswered question reads as 0.
     */
    private int actionOnBehalfOfOther;

    private int refusedYourAccount;

    private int seniorPositionInGovtInstitute;

    private int seniorPositionInPoliticalParty;

    private int financiallyDependent;

    private int highValueGoldSilverDiamond;

    private int incomeIsHighRisk;

    private int headOfState;

    private int seniorMilitaryOfficer;

    private int headOfDeptOrIntlOrg;

    private int memberOfBoard;

    private int memberOfNationalSenate;

    private int politicalPartyOfficials;

    /**
     * This string sits beside the int answers above it but is not computed from them. For example,
     * storing 1 in headOfState leaves Pep_Declaration exactly as it was.
     */
    private String Pep_Declaration;

    private String WhereDidYouHearAboutUs;

    /**
     * The accessors are not in field order. ResidentialStatus comes first here, although its field
     * is declared after the amount fields.
     */
    public String getResidentialStatus() {
        return ResidentialStatus;
    }

    public void setResidentialStatus(String residentialStatus) {
        ResidentialStatus = residentialStatus;
    }

    public String getSourceOfIncome() {
        return SourceOfIncome;
    }

    public void setSourceOfIncome(String sourceOfIncome) {
        SourceOfIncome = sourceOfIncome;
    }

    public String getSourceOfWealth() {
        return SourceOfWealth;
    }

    public void setSourceOfWealth(String sourceOfWealth) {
        SourceOfWealth = sourceOfWealth;
    }

    public String getNameOfEmployer() {
        return NameOfEmployer;
    }

    public void setNameOfEmployer(String nameOfEmployer) {
        NameOfEmployer = nameOfEmployer;
    }

    public String getDesignation() {
        return Designation;
    }

    public void setDesignation(String designation) {
        Designation = designation;
    }

    public String getNatureOfBusiness() {
        return NatureOfBusiness;
    }

    public void setNatureOfBusiness(String natureOfBusiness) {
        NatureOfBusiness = natureOfBusiness;
    }

    public String getEducation() {
        return Education;
    }

    public void setEducation(String education) {
        Education = education;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public String getGeographiesDomestic() {
        return GeographiesDomestic;
    }

    public void setGeographiesDomestic(String geographiesDomestic) {
        GeographiesDomestic = geographiesDomestic;
    }

    public String getGeographiesIntl() {
        return GeographiesIntl;
    }

    public void setGeographiesIntl(String geographiesIntl) {
        GeographiesIntl = geographiesIntl;
    }

    public String getCounterPartyDomestic() {
        return CounterPartyDomestic;
    }

    public void setCounterPartyDomestic(String counterPartyDomestic) {
        CounterPartyDomestic = counterPartyDomestic;
    }

    public String getCounterPartyIntl() {
        return CounterPartyIntl;
    }

    public void setCounterPartyIntl(String counterPartyIntl) {
        CounterPartyIntl = counterPartyIntl;
    }

    public String getModeOfTransaction() {
        return ModeOfTransaction;
    }

    public void setModeOfTransaction(String modeOfTransaction) {
        ModeOfTransaction = modeOfTransaction;
    }

    public String getNumberOfTransaction() {
        return NumberOfTransaction;
    }

    public void setNumberOfTransaction(String numberOfTransaction) {
        NumberOfTransaction = numberOfTransaction;
    }

    public String getExpectedTurnOverMonthlyAnnual() {
        return ExpectedTurnOverMonthlyAnnual;
    }

    public void setExpectedTurnOverMonthlyAnnual(String expectedTurnOverMonthlyAnnual) {
        ExpectedTurnOverMonthlyAnnual = expectedTurnOverMonthlyAnnual;
    }

    public String getExpectedTurnOver() {
        return ExpectedTurnOver;
    }

    public void setExpectedTurnOver(String expectedTurnOver) {
        ExpectedTurnOver = expectedTurnOver;
    }

    public String getExpectedInvestmentAmount() {
        return ExpectedInvestmentAmount;
    }

    public void setExpectedInvestmentAmount(String expectedInvestmentAmount) {
        ExpectedInvestmentAmount = expectedInvestmentAmount;
    }

    public String getAnnualIncome() {
        return AnnualIncome;
    }

    public void setAnnualIncome(String annualIncome) {
        AnnualIncome = annualIncome;
    }

    public int getActionOnBehalfOfOther() {
        return actionOnBehalfOfOther;
    }

    /**
     * The field and parameter share a name, so this is needed. Without it the assignment would hit
     * the parameter and the field would stay 0. The same holds for every int setter in this class.
     */
    public void setActionOnBehalfOfOther(int actionOnBehalfOfOther) {
        this.actionOnBehalfOfOther = actionOnBehalfOfOther;
    }

    public int getRefusedYourAccount() {
        return refusedYourAccount;
    }

    public void setRefusedYourAccount(int refusedYourAccount) {
        this.refusedYourAccount = refusedYourAccount;
    }

    public int getSeniorPositionInGovtInstitute() {
        return seniorPositionInGovtInstitute;
    }

    public void setSeniorPositionInGovtInstitute(int seniorPositionInGovtInstitute) {
        this.seniorPositionInGovtInstitute = seniorPositionInGovtInstitute;
    }

    public int getSeniorPositionInPoliticalParty() {
        return seniorPositionInPoliticalParty;
    }

    public void setSeniorPositionInPoliticalParty(int seniorPositionInPoliticalParty) {
        this.seniorPositionInPoliticalParty = seniorPositionInPoliticalParty;
    }

    public int getFinanciallyDependent() {
        return financiallyDependent;
    }

    public void setFinanciallyDependent(int financiallyDependent) {
        this.financiallyDependent = financiallyDependent;
    }

    public int getHighValueGoldSilverDiamond() {
        return highValueGoldSilverDiamond;
    }

    public void setHighValueGoldSilverDiamond(int highValueGoldSilverDiamond) {
        this.highValueGoldSilverDiamond = highValueGoldSilverDiamond;
    }

    public int getIncomeIsHighRisk() {
        return incomeIsHighRisk;
    }

    public void setIncomeIsHighRisk(int incomeIsHighRisk) {
        this.incomeIsHighRisk = incomeIsHighRisk;
    }

    public int getHeadOfState() {
        return headOfState;
    }

    public void setHeadOfState(int headOfState) {
        this.headOfState = headOfState;
    }

    public int getSeniorMilitaryOfficer() {
        return seniorMilitaryOfficer;
    }

    public void setSeniorMilitaryOfficer(int seniorMilitaryOfficer) {
        this.seniorMilitaryOfficer = seniorMilitaryOfficer;
    }

    public int getHeadOfDeptOrIntlOrg() {
        return headOfDeptOrIntlOrg;
    }

    public void setHeadOfDeptOrIntlOrg(int headOfDeptOrIntlOrg) {
        this.headOfDeptOrIntlOrg = headOfDeptOrIntlOrg;
    }

    public int getMemberOfBoard() {
        return memberOfBoard;
    }

    public void setMemberOfBoard(int memberOfBoard) {
        this.memberOfBoard = memberOfBoard;
    }

    public int getMemberOfNationalSenate() {
        return memberOfNationalSenate;
    }

    public void setMemberOfNationalSenate(int memberOfNationalSenate) {
        this.memberOfNationalSenate = memberOfNationalSenate;
    }

    public int getPoliticalPartyOfficials() {
        return politicalPartyOfficials;
    }

    public void setPoliticalPartyOfficials(int politicalPartyOfficials) {
        this.politicalPartyOfficials = politicalPartyOfficials;
    }

    public String getPep_Declaration() {
        return Pep_Declaration;
    }

    /**
     * The parameter differs from the field only in its first letter's case, so the plain
     * assignment writes the field.
     */
    public void setPep_Declaration(String pep_Declaration) {
        Pep_Declaration = pep_Declaration;
    }

    public String getWhereDidYouHearAboutUs() {
        return WhereDidYouHearAboutUs;
    }

    /**
     * Like the other string setters, this stores the given reference unchanged, including null or
     * an empty string.
     */
    public void setWhereDidYouHearAboutUs(String whereDidYouHearAboutUs) {
        WhereDidYouHearAboutUs = whereDidYouHearAboutUs;
    }
}
