/*
 * One tracking entry in the shop back office: description, time and remark, all text.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;

/**
 * 物流轨迹(一条)
 */
public class MalAdminDeliveryPackageTraceModel implements Serializable {
    public String AcceptStation;//	轨迹描述
    public String AcceptTime;//	时间
    public String Remark;//	备注

    public String getAcceptStation() {
        return AcceptStation;
    }

    public String getAcceptTime() {
        return AcceptTime;
    }

    public String getRemark() {
        return Remark;
    }
}
