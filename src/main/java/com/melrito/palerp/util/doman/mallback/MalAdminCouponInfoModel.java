/*
 * Models a coupon for administration: its threshold and discount, its validity window as text, its
 * issue and use counts, a status code and a bit mask of permitted operations. The accessors read
 * and write the public fields, and isCanOps tests that mask against the requested operation bits.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;

/**
 * 优惠券模型
 */
public class MalAdminCouponInfoModel implements Serializable{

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
	 * id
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
	 * 描述
	 */
	public String Description;
	
	public String getDescription()
	{
		return Description;
	}
	public void setDescription(String description)
	{
		this.Description = description;
	}
	
	/**
	 * 扣减金额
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
	 * 每用户的限额
	 */
	public int PerPersonLimit;
	
	public int getPerPersonLimit()
	{
		return PerPersonLimit;
	}
	public void setPerPersonLimit(int perPersonLimit)
	{
		this.PerPersonLimit = perPersonLimit;
	}
	
	/**
	 * 发放量
	 */
	public int ReceivedCount;
	
	public int getReceivedCount()
	{
		return ReceivedCount;
	}
	public void setReceivedCount(int receivedCount)
	{
		this.ReceivedCount = receivedCount;
	}
	
	/**
	 * 状态
	 */
	public int Status;
	
	/**
	 * Status is a raw code, and no meaning is attached to its values in this class.
	 */
	public int getStatus()
	{
		return Status;
	}
	public void setStatus(int status)
	{
		this.Status = status;
	}
	
	/**
	 * 允许操作
	 */
	public int SupportOps;
	
	public int getSupportOps()
	{
		return SupportOps;
	}
	public void setSupportOps(int supportOps)
	{
		this.SupportOps = supportOps;
	}
	
	/**
	 * 总的
	 */
	public int TotalCount;
	
	public int getTotalCount()
	{
		return TotalCount;
	}
	public void setTotalCount(int totalCount)
	{
		this.TotalCount = totalCount;
	}
	
	/**
	 * 消耗
	 */
	public int UsedCount;
	
	public int getUsedCount()
	{
		return UsedCount;
	}
	public void setUsedCount(int usedCount)
	{
		this.UsedCount = usedCount;
	}
	
	/**
	 * 起始时间
	 */
	public String ValidFromDate;
	
	public String getValidFromDate()
	{
		return ValidFromDate;
	}
	public void setValidFromDate(String validFromDate)
	{
		this.ValidFromDate = validFromDate;
	}
	
	/**
	 * 终止时间
	 */
	public String ValidToDate;
	
	public String getValidToDate()
	{
		return ValidToDate;
	}
	public void setValidToDate(String validToDate)
	{
		this.ValidToDate = validToDate;
	}
	
	/**
	 * Returns true only when every bit set in ops is also set in SupportOps, so several operations
	 * can be checked at once. For example, SupportOps 6 (binary 110) with ops 2 gives 6&2=2, so
	 * true; with ops 3 it gives 6&3=2, which is not 3, so false.
	 */
	public boolean isCanOps(int ops){
		
		// An ops of 0 always passes, because any mask ANDed with 0 is 0.
		if((this.SupportOps & ops) == ops){
			return true;
		}
		
		return false;
	}
}
