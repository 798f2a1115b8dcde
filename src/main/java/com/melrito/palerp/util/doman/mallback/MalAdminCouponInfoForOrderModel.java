/*
 * Describes a coupon as offered for an order: its id, the spending threshold, the amount taken off
 * and the expiry as text. Each getter and setter only reads or writes its public field.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;

public class MalAdminCouponInfoForOrderModel implements Serializable{

	/**
	 * 金额阀值
	 */
	public double ConditionMoney;
	
	public double getConditionMoney()
	{
		return ConditionMoney;
	}
	public void setConditionMoney(double conditionMoney)
	{
		this.ConditionMoney = conditionMoney;
	}
	
	/**
	 * Id
	 */
	public int CouponInfoId;
	
	public int getCouponInfoId()
	{
		return CouponInfoId;
	}
	public void setCouponInfoId(int couponInfoId)
	{
		this.CouponInfoId = couponInfoId;
	}
	
	/**
	 * 优惠金额
	 */
	public double DiscountMoney;
	
	public double getDiscountMoney()
	{
		return DiscountMoney;
	}
	public void setDiscountMoney(double discountMoney)
	{
		this.DiscountMoney = discountMoney;
	}
	/**
	 * 有效截止时间
	 */
	public String ValidToDate;

	/**
	 * The date stays a string here, so no parsing or format check happens.
	 */
	public String getValidToDate() {
		return ValidToDate;
	}

	public void setValidToDate(String validToDate) {
		ValidToDate = validToDate;
	}
}
