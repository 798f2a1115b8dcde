/*
 * Holds the invoice details attached to an order: bank account and bank, title, taxpayer id,
 * registered address and phone, and an integer receipt type. All are serializable fields with
 * getters and setters.
 */
package com.melrito.palerp.util.doman.mallsystemback;

import java.io.Serializable;

/**
 * All fields are public, so callers may bypass the setters; the setters add no checks either, so
 * empty or null values are stored as given.
 */
public class MalSysAdminReceiptModel implements Serializable {

    /**
     * 用户开户银行账号
     */
    public String ReceiptBankAccount;
    /**
     * 用户开户行
     */
    public String ReceiptBankName;
    /**
     * 抬头
     */
    public String ReceiptCompanyName;
    /**
     * 用户纳税人识别号
     */
    public String ReceiptPayerId;
    /**
     * 用户注册地址
     */
    public String ReceiptRegisterAddress;
    /**
     * 用户注册电话
     */
    public String ReceiptRegisterPhone;
    /**
     * Integer type code with no values defined here. MalSysAdminOrderDetailModel keeps its own
     * ReceiptType beside its Receipt, and nothing in these classes keeps the two in step.
     */
    public int ReceiptType;

    public String getReceiptBankAccount() {
        return ReceiptBankAccount;
    }

    public void setReceiptBankAccount(String ReceiptBankAccount) {
        this.ReceiptBankAccount = ReceiptBankAccount;
    }

    public String getReceiptBankName() {
        return ReceiptBankName;
    }

    public void setReceiptBankName(String ReceiptBankName) {
        this.ReceiptBankName = ReceiptBankName;
    }

    public String getReceiptCompanyName() {
        return ReceiptCompanyName;
    }

    public void setReceiptCompanyName(String ReceiptCompanyName) {
        this.ReceiptCompanyName = ReceiptCompanyName;
    }

    public String getReceiptPayerId() {
        return ReceiptPayerId;
    }

    public void setReceiptPayerId(String ReceiptPayerId) {
        this.ReceiptPayerId = ReceiptPayerId;
    }

    public String getReceiptRegisterAddress() {
        return ReceiptRegisterAddress;
    }

    public void setReceiptRegisterAddress(String ReceiptRegisterAddress) {
        this.ReceiptRegisterAddress = ReceiptRegisterAddress;
    }

    public String getReceiptRegisterPhone() {
        return ReceiptRegisterPhone;
    }

    public void setReceiptRegisterPhone(String ReceiptRegisterPhone) {
        this.ReceiptRegisterPhone = ReceiptRegisterPhone;
    }

    public int getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(int ReceiptType) {
        this.ReceiptType = ReceiptType;
    }

}
