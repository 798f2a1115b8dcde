/*
 * Describes a coupon: the spend threshold, the discount amount, the issuing shop, a validity
 * window kept as raw strings, and a local flag marking whether it has already been received.
 * getCouponStr turns the two amounts into a display label.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;

/**
 * 描述：优惠卷数据实体
 */

public class MalCouponInfoModel implements Serializable {
    /**
     * 条件标准
     */
    public double ConditionMoney;
    /**
     * 优惠卷Id
     */
    public int CouponInfoId;
    /**
     * 折扣金额
     */
    public double DiscountMoney;
    /**
     * 店铺信息
     */
    public MalShopInfoModel ShopInfo;
    /**
     * 开始时间
     */
    public String ValidFromDate;
    /**
     * 截止时间
     */
    public String ValidToDate;

    /**
     * 用来标记是否已经领取过
     */
    public boolean isHas = false;

    /**
     * Concatenates the doubles using Java's default formatting, so a threshold of 100 and a
     * discount of 10 give "满100.0减10.0", and whole amounts keep the ".0" suffix.
     */
    public String getCouponStr(){
        return "满"+ConditionMoney+"减"+DiscountMoney;
    }

    public double getConditionMoney() {
        return ConditionMoney;
    }

    public void setConditionMoney(double conditionMoney) {
        ConditionMoney = conditionMoney;
    }

    public int getCouponInfoId() {
        return CouponInfoId;
    }

    public void setCouponInfoId(int couponInfoId) {
        CouponInfoId = couponInfoId;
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

    /**
     * The validity dates are plain strings; this class neither parses nor compares them.
     */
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

    /**
     * isHas starts false; setIsHas and isHas() read and write that same public field.
     */
    public void setIsHas(boolean isHas){
        this.isHas = isHas;
    }

    public boolean isHas(){
        return isHas;
    }
}
