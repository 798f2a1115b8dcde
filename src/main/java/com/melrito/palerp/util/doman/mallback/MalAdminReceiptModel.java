/*
 * Holds the company details for an order's invoice, referenced from the order detail's Receipt
 * field. It is a plain Serializable bean: each field is a String exposed through a getter and
 * setter that read or write it unchanged, so any detail not supplied stays null.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;

/**
 * 获取订单详情
 */

public class MalAdminReceiptModel implements Serializable {
    public String ReceiptBankAccount;//	开户人账号
    public String ReceiptBankName;//	开户人
    public String ReceiptCompanyName;//	企业名称
    public String ReceiptPayerId;//	纳税人识别号
    public String ReceiptRegisterAddress;//	注册地址
    public String ReceiptRegisterPhone;//	联系方式

    public String getReceiptBankAccount() {
        return ReceiptBankAccount;
    }

    public void setReceiptBankAccount(String receiptBankAccount) {
        ReceiptBankAccount = receiptBankAccount;
    }

    public String getReceiptBankName() {
        return ReceiptBankName;
    }

    public void setReceiptBankName(String receiptBankName) {
        ReceiptBankName = receiptBankName;
    }

    public String getReceiptCompanyName() {
        return ReceiptCompanyName;
    }

    public void setReceiptCompanyName(String receiptCompanyName) {
        ReceiptCompanyName = receiptCompanyName;
    }

    public String getReceiptPayerId() {
        return ReceiptPayerId;
    }

    public void setReceiptPayerId(String receiptPayerId) {
        ReceiptPayerId = receiptPayerId;
    }

    public String getReceiptRegisterAddress() {
        return ReceiptRegisterAddress;
    }

    public void setReceiptRegisterAddress(String receiptRegisterAddress) {
        ReceiptRegisterAddress = receiptRegisterAddress;
    }

    public String getReceiptRegisterPhone() {
        return ReceiptRegisterPhone;
    }

    public void setReceiptRegisterPhone(String receiptRegisterPhone) {
        ReceiptRegisterPhone = receiptRegisterPhone;
    }


}
