/*
 * Extends UserModel with user details: mobile and short phone, email, department, account,
 * position and an edit flag. SupportOps is an integer bit mask of operations the current user may
 * perform, and isCanOps tests a requested set of bits against it.
 */
package com.melrito.palerp.util.doman.more;

import com.melrito.palerp.util.doman.UserModel;
import com.melrito.palerp.util.doman.dept.DeptBasicModel;

/**
 * 用户详情
 */

public class UserDetailModel extends UserModel {
    private String MobilePh;
    private DeptBasicModel Dept;
    private String ShortPh;
    private String Email;
    private boolean HasEdit;//是否具有编辑权限
    private int SupportOps;//当前用户可操作项的位标识
    public String Account;
    private String Position;

    /**
     * Overrides the UserModel accessor to use this class's own private MobilePh, so calls through
     * a UserModel reference reach this field.
     */
    @Override
    public String getMobilePh() {
        return MobilePh;
    }

    @Override
    public void setMobilePh(String mobilePh) {
        MobilePh = mobilePh;
    }

    public DeptBasicModel getDept() {
        return Dept;
    }

    public void setDept(DeptBasicModel dept) {
        Dept = dept;
    }

    public String getShortPh() {
        return ShortPh;
    }

    public void setShortPh(String shortPh) {
        ShortPh = shortPh;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public boolean isHasEdit() {
        return HasEdit;
    }

    public void setHasEdit(boolean hasEdit) {
        HasEdit = hasEdit;
    }

    public int getSupportOps() {
        return SupportOps;
    }

    public void setSupportOps(int supportOps) {
        SupportOps = supportOps;
    }

    /**
     * Returns true only when every bit of ops is set in SupportOps. With SupportOps 6 (binary
     * 110): ops 2 gives 6&2=2, true; ops 3 gives 6&3=2, not 3, false. Ops 0 always returns true.
     */
    public boolean isCanOps(int ops) {
        int sOps = getSupportOps();
        return (sOps & ops) == ops;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String position) {
        Position = position;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }
}
