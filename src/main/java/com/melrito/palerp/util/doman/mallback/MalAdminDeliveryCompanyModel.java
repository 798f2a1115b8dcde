/*
 * A delivery company with a numeric Id and a name; equality and hashing depend on the Id only.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;

/**
 * 物流公司
 */
public class MalAdminDeliveryCompanyModel implements Serializable {
    public int Id;//	物流公司id
    public String Name;//	物流公司名

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    /**
     * 同一物流公司(Id相同)视为相等，传回来的副本也能在列表中选中
     */
    @Override
    public boolean equals(Object o) {
        // The name is ignored: Id 3 "A" and Id 3 "B" compare equal, while null or any other type
        // gives false.
        return o instanceof MalAdminDeliveryCompanyModel && ((MalAdminDeliveryCompanyModel) o).Id == Id;
    }

    @Override
    public int hashCode() {
        // The Id is used as the hash itself, which keeps hashCode consistent with equals.
        return Id;
    }
}
