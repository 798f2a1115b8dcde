/*
 * Describes one spec definition for a product: its name, its id and its list of values. The value
 * list getter creates an empty list on demand so callers never get null.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取规格详情
 */
public class MalAdminSkuForDetailModel implements Serializable {
    public String Name;//	规格名
    public int Id;//	规格id
    public List<MalAdminSkuItemForDetailModel> MalAdminSkuItemList;//	规格项集合

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Creates and stores an empty ArrayList on first access when the field is null, so items added
     * to the returned list persist.
     */
    public List<MalAdminSkuItemForDetailModel> getMalAdminSkuItemList() {
        if (this.MalAdminSkuItemList == null) {
            this.MalAdminSkuItemList = new ArrayList<>();
        }
        return MalAdminSkuItemList;
    }

    public void setMalAdminSkuItemList(List<MalAdminSkuItemForDetailModel> malAdminSkuItemList) {
        MalAdminSkuItemList = malAdminSkuItemList;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
