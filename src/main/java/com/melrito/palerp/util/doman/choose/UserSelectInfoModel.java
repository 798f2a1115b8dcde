/*
 * Serializable holder for two DeptModel values and a list of UserModel entries, exposed as public
 * fields with paired getters and setters.
 */
package com.melrito.palerp.util.doman.choose;

import com.melrito.palerp.util.doman.DeptModel;
import com.melrito.palerp.util.doman.UserModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserSelectInfoModel implements Serializable {

    public DeptModel CompanyDept;
    public DeptModel MyDept;
    public List<UserModel> CommonUseUserList;

    public DeptModel getCompanyDept() {
        return CompanyDept;
    }

    public void setCompanyDept(DeptModel companyDept) {
        CompanyDept = companyDept;
    }

    public DeptModel getMyDept() {
        return MyDept;
    }

    public void setMyDept(DeptModel myDept) {
        MyDept = myDept;
    }

    /**
     * A null field is replaced by a new empty list that is stored back, so callers never get null
     * and can add to the returned list directly. A null passed to the setter is replaced again on
     * the next get.
     */
    public List<UserModel> getCommonUseUserList() {
        if (CommonUseUserList == null) {
            CommonUseUserList = new ArrayList<>();
        }
        return CommonUseUserList;
    }

    public void setCommonUseUserList(List<UserModel> commonUseUserList) {
        CommonUseUserList = commonUseUserList;
    }
}
