/*
 * Carries one edit-record entry with the same four fields and accessors as EditRecordDetailModel.
 * It is a separate type, though, so an instance of one cannot be passed where the other is
 * expected.
 */
package com.melrito.palerp.util.doman.publicmodel;

import com.melrito.palerp.util.doman.ID;
import com.melrito.palerp.util.doman.UserModel;

import java.io.Serializable;

public class EditRecordForListModel implements Serializable {

    public String ChangeDetail;
    public String CreatedTime;
    public ID EditRecordID;
    public UserModel EditUser;

    public String getChangeDetail() {
        return ChangeDetail;
    }

    public void setChangeDetail(String changeDetail) {
        ChangeDetail = changeDetail;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public ID getEditRecordID() {
        return EditRecordID;
    }

    public void setEditRecordID(ID editRecordID) {
        EditRecordID = editRecordID;
    }

    public UserModel getEditUser() {
        return EditUser;
    }

    public void setEditUser(UserModel editUser) {
        EditUser = editUser;
    }
}
