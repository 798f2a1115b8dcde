/*
 * Records one operation on an order (its detail, name, time and the user who performed it) as
 * serializable strings with getters and setters.
 */
package com.melrito.palerp.util.doman.mallsystemback;

import java.io.Serializable;

public class MalSysAdminOpRecordModel implements Serializable {

    public String OpDetail;
    public String OpName;
    /**
     * Kept as plain text; this class neither parses nor checks its format.
     */
    public String OpTime;
    public String UserName;

    public String getOpDetail() {
        return OpDetail;
    }

    public void setOpDetail(String opDetail) {
        OpDetail = opDetail;
    }

    public String getOpName() {
        return OpName;
    }

    public void setOpName(String OpName) {
        this.OpName = OpName;
    }

    public String getOpTime() {
        return OpTime;
    }

    public void setOpTime(String OpTime) {
        this.OpTime = OpTime;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

}
