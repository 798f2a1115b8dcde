/*
 * Wraps a list of MalUserCouponForOrderModel. Unlike the cart list wrapper, the getter returns the
 * field as stored, so it is null until set.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.List;

public class MalUserCouponForOrderListModel implements Serializable{
    public List<MalUserCouponForOrderModel> MalUserCouponModelList;

    public List<MalUserCouponForOrderModel> getMalUserCouponModelList() {
        return MalUserCouponModelList;
    }

    public void setMalUserCouponModelList(List<MalUserCouponForOrderModel> malUserCouponModelList) {
        MalUserCouponModelList = malUserCouponModelList;
    }
}
