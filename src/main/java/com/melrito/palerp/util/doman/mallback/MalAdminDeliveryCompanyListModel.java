/*
 * Wraps a list of delivery company models into one serializable object, exposed both as a public
 * field and through a getter and setter.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;
import java.util.List;

/**
 * 发货公司集合
 */
public class MalAdminDeliveryCompanyListModel implements Serializable{
    public List<MalAdminDeliveryCompanyModel> MalAdminDeliveryCompanyModelList;

    /**
     * Returns the stored list, which is null if it was never assigned.
     */
    public List<MalAdminDeliveryCompanyModel> getMalAdminDeliveryCompanyModelList() {
        return MalAdminDeliveryCompanyModelList;
    }

    public void setMalAdminDeliveryCompanyModelList(List<MalAdminDeliveryCompanyModel> malAdminDeliveryCompanyModelList) {
        MalAdminDeliveryCompanyModelList = malAdminDeliveryCompanyModelList;
    }
}
