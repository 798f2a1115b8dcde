/*
 * Serializable record of one applicant: an apply id, a deletion flag, a phone number, a name and
 * an integer type, exposed as public fields plus getters and setters.
 */
package com.melrito.palerp.util.doman.contact;

import java.io.Serializable;

public class EntApplyUserModel implements Serializable {

    public int ApplyId;
    public boolean HasDelete;
    public String MobilePh;
    public String UserName;
    /**
     * Type is a plain int that is stored and returned unchanged. This class gives its values no
     * meaning.
     */
    public int Type;

    public int getApplyId() {
        return ApplyId;
    }

    public void setApplyId(int applyId) {
        ApplyId = applyId;
    }

    public boolean isHasDelete() {
        return HasDelete;
    }

    public void setHasDelete(boolean hasDelete) {
        HasDelete = hasDelete;
    }

    public String getMobilePh() {
        return MobilePh;
    }

    public void setMobilePh(String mobilePh) {
        MobilePh = mobilePh;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }
}
