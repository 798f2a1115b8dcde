/*
 * Represents one coupon in the user's coupon list: threshold and discount amounts, an expiring
 * flag, the issuing shop's MalShopInfoModel, the coupon id and validity bounds as strings. It adds
 * the IsExpiring flag and an id to the fields of the detail model but has no description. It has
 * only plain accessors with no defaults.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;

public class MalUserCouponModel implements Serializable {
    public double ConditionMoney;
    public double DiscountMoney;
    public boolean IsExpiring;
    public MalShopInfoModel ShopInfo;
    public int UserCouponId;
    /**
     * Validity bounds are plain strings with no parsing or ordering checks.
     */
    public String ValidFromDate;
    public String ValidToDate;

    public double getConditionMoney() {
        return ConditionMoney;
    }

    public void setConditionMoney(double conditionMoney) {
        ConditionMoney = conditionMoney;
    }

    public double getDiscountMoney() {
        return DiscountMoney;
    }

    public void setDiscountMoney(double discountMoney) {
        DiscountMoney = discountMoney;
    }

    /**
     * Returns the IsExpiring flag as stored; nothing here works it out from ValidToDate.
     */
    public boolean isExpiring() {
        return IsExpiring;
    }

    public void setIsExpiring(boolean isExpiring) {
        IsExpiring = isExpiring;
    }

    public MalShopInfoModel getShopInfo() {
        return ShopInfo;
    }

    public void setShopInfo(MalShopInfoModel shopInfo) {
        ShopInfo = shopInfo;
    }

    public int getUserCouponId() {
        return UserCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        UserCouponId = userCouponId;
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
