/*
 * Serializable wrapper that carries a list of order summaries; its getter returns the field
 * unchanged, so the list is null until it is set.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;
import java.util.List;

/**
 * 获取订单列表
 */

public class MalAdminOrderListModel implements Serializable {
    public List<MalAdminOrderModel> MalAdminOrderModelList;//	订单实体集合，含未查询到的情况

    public List<MalAdminOrderModel> getMalAdminOrderModelList() {
        return MalAdminOrderModelList;
    }

    public void setMalAdminOrderModelList(List<MalAdminOrderModel> malAdminOrderModelList) {
        MalAdminOrderModelList = malAdminOrderModelList;
    }
}
