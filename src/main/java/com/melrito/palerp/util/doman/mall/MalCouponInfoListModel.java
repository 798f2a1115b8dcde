/*
 * Wraps a Serializable list of coupon models; the getter returns the field as stored, so it is
 * null until a list is set.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：优惠卷列表数据实体
 */

public class MalCouponInfoListModel implements Serializable{
    public List<MalCouponInfoModel> MalCouponInfoModelList;

    public List<MalCouponInfoModel> getMalCouponInfoModelList() {
        return MalCouponInfoModelList;
    }

    public void setMalCouponInfoModelList(List<MalCouponInfoModel> malCouponInfoModelList) {
        MalCouponInfoModelList = malCouponInfoModelList;
    }
}
