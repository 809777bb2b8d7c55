/*
 * A plain holder for one beneficiary, filled field by field through setters rather than by Gson,
 * so any field never set stays null. Callers can read the id, name, account, IFSC, bank name and
 * bank code, while the type, verified and active flags can be written but have no getters here.
 */
package com.android.b2b.billguru.models;

/**
 * One DMT7 beneficiary, built by hand from a DMT7service/GetBeneList row.
 */
public class DMT7BeneficiaryModel {
    /**
     * Every value is kept exactly as the string given; nothing is trimmed, parsed or checked.
     */
    private String id, name, account, ifsc, bankName, bankCode, beneficiaryType, isVerified, isActive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    /** The bank name given to setBankName. */
    public String getBank() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBeneficiaryType(String beneficiaryType) {
        this.beneficiaryType = beneficiaryType;
    }

    public void setIsVerified(String isVerified) {
        this.isVerified = isVerified;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }
}
