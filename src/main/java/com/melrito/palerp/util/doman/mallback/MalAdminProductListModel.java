/*
 * Serializable wrapper around a list of product summaries; its getter returns the field unchanged,
 * so the list is null until it is set.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;
import java.util.List;

/**
 * 获取商品列表
 */

public class MalAdminProductListModel implements Serializable {

    public List<MalAdminProductModel> MalAdminProductModelList;//	分销商品实体集合，含未查询到的情况

    public List<MalAdminProductModel> getMalAdminProductModelList() {
        return MalAdminProductModelList;
    }

    public void setMalAdminProductModelList(List<MalAdminProductModel> malAdminProductModelList) {
        MalAdminProductModelList = malAdminProductModelList;
    }
}
