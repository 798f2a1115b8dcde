/*
 * Carries the six receipt fields, namely bank account, bank name, company name, payer id,
 * registered address and registered phone, as public strings with plain getters and setters.
 * Nothing is defaulted or validated, so any field may be null until set. As a Serializable class
 * it can be written and read through Java serialization.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;

public class MalReceiptModel implements Serializable{
    public String ReceiptBankAccount;
    public String ReceiptBankName;
    public String ReceiptCompanyName;
    public String ReceiptPayerId;
    public String ReceiptRegisterAddress;
    public String ReceiptRegisterPhone;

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
