/*
 * Wraps a list of order summaries as one serializable object and exposes the list through a getter
 * and setter.
 */
package com.melrito.palerp.util.doman.mallsystemback;

import java.io.Serializable;
import java.util.List;

public class MalSysAdminOrderListModel implements Serializable {

    /**
     * Stored by reference; may be null until set.
     */
    public List<MalSysAdminOrderModel> MalAdminOrderModelList;

    public List<MalSysAdminOrderModel> getMalAdminOrderModelList() {
        return MalAdminOrderModelList;
    }

    public void setMalAdminOrderModelList(List<MalSysAdminOrderModel> MalAdminOrderModelList) {
        this.MalAdminOrderModelList = MalAdminOrderModelList;
    }

}
