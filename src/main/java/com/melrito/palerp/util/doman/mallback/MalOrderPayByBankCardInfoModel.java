/*
 * Holds the details of one bank-card transfer payment as a plain serializable bean: account, bank,
 * company name, amount, transfer remark and a customer-service user id. Each value can be read or
 * written through its public field or through its getter and setter.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;

public class MalOrderPayByBankCardInfoModel implements Serializable {

    public String BankAccount;
    public String BankName;
    public String CompanyName;
    /**
     * Stored as a double, so amounts carry binary floating-point rounding; it is 0.0 until set.
     */
    public double PayMoney;
    public String TransferRemarks;
    /**
     * Stays 0 until set.
     */
    public int CustomerServiceUserId;


    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String BankAccount) {
        this.BankAccount = BankAccount;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String CompanyName) {
        this.CompanyName = CompanyName;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double PayMoney) {
        this.PayMoney = PayMoney;
    }

    public String getTransferRemarks() {
        return TransferRemarks;
    }

    public void setTransferRemarks(String TransferRemarks) {
        this.TransferRemarks = TransferRemarks;
    }


    public int getCustomerServiceUserId() {
        return CustomerServiceUserId;
    }

    public void setCustomerServiceUserId(int customerServiceUserId) {
        CustomerServiceUserId = customerServiceUserId;
    }

}
