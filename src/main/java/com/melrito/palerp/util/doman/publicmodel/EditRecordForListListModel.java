/*
 * Wraps a list of EditRecordForListModel entries in one serializable holder. The accessors store
 * and return the same list reference, which stays null until it is set.
 */
package com.melrito.palerp.util.doman.publicmodel;

import java.io.Serializable;
import java.util.List;

public class EditRecordForListListModel implements Serializable {

    public List<EditRecordForListModel> EditRecordForListModelList;

    public List<EditRecordForListModel> getEditRecordForListModelList() {
        return EditRecordForListModelList;
    }

    public void setEditRecordForListModelList(List<EditRecordForListModel> editRecordForListModelList) {
        EditRecordForListModelList = editRecordForListModelList;
    }
}
