/*
 * Summarises one order for list views, holding fees, totals, status and its item list as public
 * fields with getters and setters. It is Serializable. As in the detail model, SupportOps is a bit
 * mask that isCanOps tests, so callers ask about permitted actions through that method instead of
 * comparing numbers.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.List;

public class MalOrderModel implements Serializable {
    public double DeliveryFee;
    public int DeliveryType;
    public int Id;
    /**
     * Returned by the getter as stored, so this can be null.
     */
    public List<MalSummaryProductForOrderModel> MalSummaryProductForOrderModelList;
    public String OrderNumber;
    public double PayMoney;
    public int Status;
    /**
     * Bit flags. A value can allow several actions at once, which is why it is tested bitwise and
     * not compared for equality.
     */
    public int SupportOps;

    public double getDeliveryFee() {
        return DeliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        DeliveryFee = deliveryFee;
    }

    public int getDeliveryType() {
        return DeliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        DeliveryType = deliveryType;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public List<MalSummaryProductForOrderModel> getMalSummaryProductForOrderModelList() {
        return MalSummaryProductForOrderModelList;
    }

    public void setMalSummaryProductForOrderModelList(List<MalSummaryProductForOrderModel> malSummaryProductForOrderModelList) {
        MalSummaryProductForOrderModelList = malSummaryProductForOrderModelList;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double payMoney) {
        PayMoney = payMoney;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getSupportOps() {
        return SupportOps;
    }

    public void setSupportOps(int supportOps) {
        SupportOps = supportOps;
    }


    /**
     * True only if all bits of ops are present in SupportOps. SupportOps 3 with ops 2 gives 3 & 2
     * = 2, so true. Ops 4 gives 0, so false. Ops 0 is always true.
     */
    public boolean isCanOps(int ops) {
        return (this.SupportOps & ops) == ops;
    }
}
