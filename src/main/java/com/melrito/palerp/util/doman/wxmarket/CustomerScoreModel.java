/*
 * Serializable data holder for one customer's contact details, purchase total and score figures.
 * Each field is public and also has a matching getter and setter, so both routes read and write
 * the same value, and no method adds checks or conversion.
 */
package com.melrito.palerp.util.doman.wxmarket;

import java.io.Serializable;

public class CustomerScoreModel implements Serializable{
    public String ContactorName;
    public String ContactorMobilePh;
    public String CustomerName;
    /**
     * Money and every score field are kept as String, so this class does no arithmetic. Callers
     * must parse them and handle null, which is the value until a setter runs.
     */
    public String TotalBuyMoney;
    /**
     * The only numeric field; it is 0 until set.
     */
    public int CustomerId;
    public String TotalScore;
    public String HasUsedScore;
    public String CanUseScore;
    public String MonthUsedScore;
    public String MonthAddScore;

    public String getCanUseScore() {
        return CanUseScore;
    }

    public void setCanUseScore(String canUseScore) {
        CanUseScore = canUseScore;
    }

    public String getContactorMobilePh() {
        return ContactorMobilePh;
    }

    public void setContactorMobilePh(String contactorMobilePh) {
        ContactorMobilePh = contactorMobilePh;
    }

    public String getContactorName() {
        return ContactorName;
    }

    public void setContactorName(String contactorName) {
        ContactorName = contactorName;
    }

    public int getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(int customerId) {
        CustomerId = customerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public String getHasUsedScore() {
        return HasUsedScore;
    }

    public void setHasUsedScore(String hasUsedScore) {
        HasUsedScore = hasUsedScore;
    }

    public String getMonthAddScore() {
        return MonthAddScore;
    }

    public void setMonthAddScore(String monthAddScore) {
        MonthAddScore = monthAddScore;
    }

    public String getMonthUsedScore() {
        return MonthUsedScore;
    }

    public void setMonthUsedScore(String monthUsedScore) {
        MonthUsedScore = monthUsedScore;
    }

    public String getTotalBuyMoney() {
        return TotalBuyMoney;
    }

    public void setTotalBuyMoney(String totalBuyMoney) {
        TotalBuyMoney = totalBuyMoney;
    }

    public String getTotalScore() {
        return TotalScore;
    }

    public void setTotalScore(String totalScore) {
        TotalScore = totalScore;
    }
}
