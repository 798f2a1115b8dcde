/*
 * Serializable wrapper around a list of MalOrderModel. Its getter returns the field as stored, so
 * it can yield null when unset.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.List;

public class MalOrderListModel implements Serializable {
    public List<MalOrderModel> MalOrderModelList;

    public List<MalOrderModel> getMalOrderModelList() {
        return MalOrderModelList;
    }

    public void setMalOrderModelList(List<MalOrderModel> malOrderModelList) {
        MalOrderModelList = malOrderModelList;
    }
}
