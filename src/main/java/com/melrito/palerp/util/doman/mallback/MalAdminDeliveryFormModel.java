/*
 * Describes one delivery form already issued: the recipient's address, name and phone, who sent it
 * and through which courier company, the waybill number and send time as text, and a numeric id.
 * It also carries the most recent package trace entry and the product lines it ships. The
 * accessors only read and write the matching public fields. Unlike the list model's getter, the
 * item list getter does not replace null with an empty list.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;
import java.util.List;

/**
 * 发货单
 */
public class MalAdminDeliveryFormModel implements Serializable {
    /**
     * 发货单
     */
    public String DeliveryAddress;
    public String DeliveryByUserName;
    public String DeliveryCompanyName;
    public String DeliveryFormNo;  //运单号
    public String DeliveryMobilePh;
    public String DeliveryName;
    public String DeliveryTime;  //发货时间
    public int Id;

    public String getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public String getDeliveryByUserName() {
        return DeliveryByUserName;
    }

    public void setDeliveryByUserName(String deliveryByUserName) {
        DeliveryByUserName = deliveryByUserName;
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

    public String getDeliveryMobilePh() {
        return DeliveryMobilePh;
    }

    public void setDeliveryMobilePh(String deliveryMobilePh) {
        DeliveryMobilePh = deliveryMobilePh;
    }

    public String getDeliveryName() {
        return DeliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        DeliveryName = deliveryName;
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
     * Holds only the latest trace entry. The full history of entries of this same type comes in
     * the trace detail model's list.
     */
    public MalAdminDeliveryPackageTraceModel LatestDeliveryPackageTrace;

    public MalAdminDeliveryPackageTraceModel getLatestDeliveryPackageTrace() {
        return LatestDeliveryPackageTrace;
    }

    public void setLatestDeliveryPackageTrace(MalAdminDeliveryPackageTraceModel latestDeliveryPackageTrace) {
        LatestDeliveryPackageTrace = latestDeliveryPackageTrace;
    }

    /**
     * Product lines shipped by this form, each with its own shipped, ordered and pending
     * quantities. The list is null if it was never assigned.
     */
    public List<MalAdminDeliveryFormItemModel> MalAdminDeliveryFormItemList;

    public List<MalAdminDeliveryFormItemModel> getMalAdminDeliveryFormItemList() {
        return MalAdminDeliveryFormItemList;
    }

    public void setMalAdminDeliveryFormItemList(List<MalAdminDeliveryFormItemModel> malAdminDeliveryFormItemList) {
        MalAdminDeliveryFormItemList = malAdminDeliveryFormItemList;
    }
}
