/*
 * Wraps a Serializable list of delivery forms; unlike the address list wrapper, its getter returns
 * the field as stored and may return null.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：派送单列表
 */

public class MalDeliveryFormListModel implements Serializable{
    /**
     * 返回的子集
     */
    public List<MalDeliveryFormModel> MalDeliveryFormModelList;

    public List<MalDeliveryFormModel> getMalDeliveryFormModelList() {
        return MalDeliveryFormModelList;
    }

    public void setMalDeliveryFormModelList(List<MalDeliveryFormModel> malDeliveryFormModelList) {
        MalDeliveryFormModelList = malDeliveryFormModelList;
    }
}
