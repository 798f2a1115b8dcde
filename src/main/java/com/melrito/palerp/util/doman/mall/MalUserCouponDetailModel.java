/*
 * Describes one user coupon in detail: the spend threshold and discount as doubles, a free-text
 * description, the issuing shop's MalShopInfoModel and validity bounds kept as unparsed strings.
 * Getters return fields as stored, so ShopInfo and the strings are null when absent.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;

public class MalUserCouponDetailModel implements Serializable {
    public double ConditionMoney;
    public String Description;
    public double DiscountMoney;
    public MalShopInfoModel ShopInfo;
    /**
     * Dates stay in whatever string form they were given; nothing here parses or compares them.
     */
    public String ValidFromDate;
    public String ValidToDate;

    public double getConditionMoney() {
        return ConditionMoney;
    }

    public void setConditionMoney(double conditionMoney) {
        ConditionMoney = conditionMoney;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public double getDiscountMoney() {
        return DiscountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        DiscountMoney = discountMoney;
    }

    public MalShopInfoModel getShopInfo() {
        return ShopInfo;
    }

    public void setShopInfo(MalShopInfoModel shopInfo) {
        ShopInfo = shopInfo;
    }

    public String getValidFromDate() {
        return ValidFromDate;
    }

    public void setValidFromDate(String validFromDate) {
        ValidFromDate = validFromDate;
    }

    public String getValidToDate() {
        return ValidToDate;
    }

    public void setValidToDate(String validToDate) {
        ValidToDate = validToDate;
    }
}
