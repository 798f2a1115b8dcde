/*
 * Represents one coupon choice when placing an order, where a UserCouponId of 0 stands for using
 * no coupon.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;

public class MalUserCouponForOrderModel implements Serializable {
    public double ConditionMoney;
    public double DiscountMoney;
    public int UserCouponId;

    public MalUserCouponForOrderModel() {

    }

    /**
     * Id 0 returns the fixed 不使用优惠券 label. Otherwise the doubles are concatenated directly, so
     * ConditionMoney 100 and DiscountMoney 10 give "满100.0减10.0", with a trailing ".0".
     */
    public String getCouponStr() {
        return UserCouponId == 0 ? "不使用优惠券" : "满" + getConditionMoney() + "减" + getDiscountMoney();
    }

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

    public int getUserCouponId() {
        return UserCouponId;
    }

    public void setUserCouponId(int userCouponId) {
        UserCouponId = userCouponId;
    }


}
