/*
 * Describes one delivery form: the courier name and tracking number, the delivery, confirmation
 * and auto-confirm times as strings, an id, a status code, the item lines and the latest package
 * trace. It is Serializable and exposes public fields with plain accessors. Nested
 * MalDeliveryFormItemModel and MalDeliveryPackageTraceModel objects carry the per-item data and
 * the tracking data.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：派送单详情
 */

public class MalDeliveryFormModel implements Serializable{
    /**
     * 自动确认收货时间
     */
    public String AutoConfirmProductDeliveredTime;
    /**
     * 确认时间
     */
    public String ConfirmTime;
    /**
     * 快递公司名称
     */
    public String DeliveryCompanyName;
    /**
     * 快递单号
     */
    public String DeliveryFormNo;
    /**
     * 派送时间
     */
    public String DeliveryTime;
    /**
     * Id
     */
    public int Id;
    /**
     * 派送的item
     */
    public List<MalDeliveryFormItemModel> MalDeliveryFormItemModelList;
    /**
     * 状态
     */
    public int Status;

    /**
     * Holds a single trace entry, separate from the full trace list kept in
     * MalDeliveryPackageTraceDetailModel; it is null until one is set.
     */
    public MalDeliveryPackageTraceModel LatestDeliveryPackageTrace;

    /**
     * All time values are raw strings; this class does no parsing or format checking on them.
     */
    public String getAutoConfirmProductDeliveredTime() {
        return AutoConfirmProductDeliveredTime;
    }

    public void setAutoConfirmProductDeliveredTime(String autoConfirmProductDeliveredTime) {
        AutoConfirmProductDeliveredTime = autoConfirmProductDeliveredTime;
    }

    public String getConfirmTime() {
        return ConfirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        ConfirmTime = confirmTime;
    }

    public String getDeliveryCompanyName() {
        return DeliveryCompanyName;
    }

    public void setDeliveryCompanyName(String deliveryCompanyName) {
        DeliveryCompanyName = deliveryCompanyName;
    }

    public String getDeliveryFormNo() {
        return DeliveryFormNo;
    }

    public void setDeliveryFormNo(String deliveryFormNo) {
        DeliveryFormNo = deliveryFormNo;
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        DeliveryTime = deliveryTime;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    /**
     * Returned as stored, so callers must handle a null list as well as an empty one.
     */
    public List<MalDeliveryFormItemModel> getMalDeliveryFormItemModelList() {
        return MalDeliveryFormItemModelList;
    }

    public void setMalDeliveryFormItemModelList(List<MalDeliveryFormItemModel> malDeliveryFormItemModelList) {
        MalDeliveryFormItemModelList = malDeliveryFormItemModelList;
    }

    /**
     * Status is a bare int, and this class defines no mapping from its values to labels.
     */
    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public MalDeliveryPackageTraceModel getLatestDeliveryPackageTrace() {
        return LatestDeliveryPackageTrace;
    }

    public void setLatestDeliveryPackageTrace(MalDeliveryPackageTraceModel latestDeliveryPackageTrace) {
        LatestDeliveryPackageTrace = latestDeliveryPackageTrace;
    }
}
