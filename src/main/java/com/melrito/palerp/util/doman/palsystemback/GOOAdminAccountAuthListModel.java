/*
 * Wraps a list of GOOAdminAccountAuthModel records in one serializable holder. The accessors hand
 * the stored list reference in and out as is, so the caller and the holder share one list, which
 * stays null until it is set.
 */
package com.melrito.palerp.util.doman.palsystemback;

import java.io.Serializable;
import java.util.List;

public class GOOAdminAccountAuthListModel implements Serializable {

    public List<GOOAdminAccountAuthModel> GOOAdminAccountAuthModelList;

    public List<GOOAdminAccountAuthModel> getGOOAdminAccountAuthModelList() {
        return GOOAdminAccountAuthModelList;
    }

    public void setGOOAdminAccountAuthModelList(List<GOOAdminAccountAuthModel> GOOAdminAccountAuthModelList) {
        this.GOOAdminAccountAuthModelList = GOOAdminAccountAuthModelList;
    }
}
