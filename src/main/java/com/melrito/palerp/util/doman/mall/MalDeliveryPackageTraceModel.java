/*
 * One point on a parcel's tracking route: the station text, the time text and a remark, all public
 * fields with getters.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;

/**
 * 描述：物流跟踪的一条记录
 */
public class MalDeliveryPackageTraceModel implements Serializable {
    /**
     * 经过站点
     */
    public String AcceptStation;
    /**
     * 时间
     */
    public String AcceptTime;
    /**
     * 备注
     */
    public String Remark;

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
