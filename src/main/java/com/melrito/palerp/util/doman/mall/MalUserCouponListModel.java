/*
 * Wraps a list of MalUserCouponModel; the getter does not default, so it returns null until the
 * list is set.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.List;

public class MalUserCouponListModel implements Serializable{
    public List<MalUserCouponModel> MalUserCouponModelList;

    public List<MalUserCouponModel> getMalUserCouponModelList() {
        return MalUserCouponModelList;
    }

    public void setMalUserCouponModelList(List<MalUserCouponModel> malUserCouponModelList) {
        MalUserCouponModelList = malUserCouponModelList;
    }
}
