/*
 * Wraps a Serializable list of delivery addresses.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：游客收货列表地址列表
 */

public class MalDeliveryAddressListModel implements Serializable{

    public List<MalDeliveryAddressModel> MalDeliveryAddressModelList;

    /**
     * Never returns null: when the field is null, the getter stores a new empty ArrayList and
     * returns it, so later calls share that same list.
     */
    public List<MalDeliveryAddressModel> getMalDeliveryAddressModelList() {
        if(MalDeliveryAddressModelList == null){
            MalDeliveryAddressModelList = new ArrayList<>();
        }
        return MalDeliveryAddressModelList;
    }

    public void setMalDeliveryAddressModelList(List<MalDeliveryAddressModel> malDeliveryAddressModelList) {
        MalDeliveryAddressModelList = malDeliveryAddressModelList;
    }
}
