/*
 * Wraps a list of GOOAdminMsgFactoryModel records in one serializable holder. The accessors store
 * and return the same list reference, which stays null until it is set.
 */
package com.melrito.palerp.util.doman.palsystemback;

import java.io.Serializable;
import java.util.List;

public class GOOAdminMsgFactoryListModel implements Serializable {

    public List<GOOAdminMsgFactoryModel> GOOAdminMsgFactoryModelList;

    public List<GOOAdminMsgFactoryModel> getGOOAdminMsgFactoryModelList() {
        return GOOAdminMsgFactoryModelList;
    }

    public void setGOOAdminMsgFactoryModelList(List<GOOAdminMsgFactoryModel> GOOAdminMsgFactoryModelList) {
        this.GOOAdminMsgFactoryModelList = GOOAdminMsgFactoryModelList;
    }
}
