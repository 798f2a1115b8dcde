/*
 * Wraps a list of delivery form models into one serializable object.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MalAdminDeliveryFormListModel implements Serializable {
    /**
     * 列表
     */
    public List<MalAdminDeliveryFormModel> MalAdminDeliveryFormModelList;

    /**
     * Creates and stores an empty ArrayList when the list is null. Callers can then iterate or add
     * without a null check, and later reads return that same list.
     */
    public List<MalAdminDeliveryFormModel> getMalAdminDeliveryFormModelList() {
        if (MalAdminDeliveryFormModelList == null) {
            MalAdminDeliveryFormModelList = new ArrayList<>();
        }
        return MalAdminDeliveryFormModelList;
    }

    public void setMalAdminDeliveryFormModelList(List<MalAdminDeliveryFormModel> malAdminDeliveryFormModelList) {
        MalAdminDeliveryFormModelList = malAdminDeliveryFormModelList;
    }
}
