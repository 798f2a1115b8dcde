/*
 * Wraps the list of ImGroupBlockUserModel entries. The getter returns the field as it is, so it is
 * null until set and callers must check for that.
 */
package com.melrito.palerp.util.doman.blacklist;

import java.io.Serializable;
import java.util.List;

public class ImGroupBlockUserListModel implements Serializable {
    public List<ImGroupBlockUserModel> ImGroupBlockUserModelList;

    public List<ImGroupBlockUserModel> getImGroupBlockUserModelList() {
        return ImGroupBlockUserModelList;
    }

    public void setImGroupBlockUserModelList(List<ImGroupBlockUserModel> imGroupBlockUserModelList) {
        ImGroupBlockUserModelList = imGroupBlockUserModelList;
    }
}
