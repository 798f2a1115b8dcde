/*
 * Wraps a list of saved quote records in one serializable object. The list is stored as given and
 * is null until set.
 */
package com.melrito.palerp.util.doman.offer;

import java.io.Serializable;
import java.util.List;

public class QteRecordListModel implements Serializable {
    public List<QteRecordModel> QteRecordModelList;

    public List<QteRecordModel> getQteRecordModelList() {
        return QteRecordModelList;
    }

    public void setQteRecordModelList(List<QteRecordModel> qteRecordModelList) {
        QteRecordModelList = qteRecordModelList;
    }
}
