/*
 * Wraps a list of GOOAdminUserAuthModel records in one serializable holder. The accessors pass the
 * same list reference in and out, and it is null until it is set.
 */
package com.melrito.palerp.util.doman.palsystemback;

import java.io.Serializable;
import java.util.List;

public class GOOAdminUserAuthListModel implements Serializable {

    public List<GOOAdminUserAuthModel> GOOAdminUserAuthModelList;

    public List<GOOAdminUserAuthModel> getGOOAdminUserAuthModelList() {
        return GOOAdminUserAuthModelList;
    }

    public void setGOOAdminUserAuthModelList(List<GOOAdminUserAuthModel> GOOAdminUserAuthModelList) {
        this.GOOAdminUserAuthModelList = GOOAdminUserAuthModelList;
    }
}
