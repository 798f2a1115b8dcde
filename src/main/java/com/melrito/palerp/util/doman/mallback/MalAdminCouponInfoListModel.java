/*
 * Wraps a list of coupon models so that a set of coupons travels as one serializable object.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;
import java.util.List;

public class MalAdminCouponInfoListModel implements Serializable{

	/**
	 * 优惠
	 */
	public List<MalAdminCouponInfoModel> MalAdminCouponInfoModelList;
	
	/**
	 * Returns the list as stored, which is null unless something has assigned it.
	 */
	public List<MalAdminCouponInfoModel> getMalAdminCouponInfoModelList()
	{
		return MalAdminCouponInfoModelList;
	}
	public void setMalAdminCouponInfoModelList(List<MalAdminCouponInfoModel> malAdminCouponInfoModelList)
	{
		this.MalAdminCouponInfoModelList = malAdminCouponInfoModelList;
	}
	
	
	
}
