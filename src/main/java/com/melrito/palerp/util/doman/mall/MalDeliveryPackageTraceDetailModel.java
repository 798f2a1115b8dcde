/*
 * Describes the tracking details of one shipment: the courier name and tracking number, the order
 * number, a customer service user id, the list of trace entries and a numeric state. getStateStr
 * maps that state to a Chinese display label.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：物流 跟踪的物流详情
 */

public class MalDeliveryPackageTraceDetailModel implements Serializable{
    /**
     * 客服用户Id
     */
    public int CustomerServiceUserId;
    /**
     * 物流公司名
     */
    public String DeliveryCompanyName;
    /**
     * 物流单号
     */
    public String DeliveryFormNo;
    /**
     * 快递物流需要跟踪详情
     */
    public List<MalDeliveryPackageTraceModel> MalDeliveryPackageTraceModelList;
    /**
     * 订单No
     */
    public String OrderNumber;
    /**
     *货物状态
     */
    public int State;

    public int getCustomerServiceUserId() {
        return CustomerServiceUserId;
    }

    public void setCustomerServiceUserId(int customerServiceUserId) {
        CustomerServiceUserId = customerServiceUserId;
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

    /**
     * Returned as stored and may be null; no ordering of the entries is imposed here.
     */
    public List<MalDeliveryPackageTraceModel> getMalDeliveryPackageTraceModelList() {
        return MalDeliveryPackageTraceModelList;
    }

    public void setMalDeliveryPackageTraceModelList(List<MalDeliveryPackageTraceModel> malDeliveryPackageTraceModelList) {
        MalDeliveryPackageTraceModelList = malDeliveryPackageTraceModelList;
    }

    public String getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        OrderNumber = orderNumber;
    }

    public int getState() {
        return State;
    }

    /**
     * Maps State through a switch: codes 0 to 4, 201, 202 and 211 have labels, and any other value
     * keeps the initial default, which is the same "no logistics information yet" text used for
     * code 0.
     */
    public String getStateStr() {
        // This default covers unlisted codes such as 5 or 203, because the switch has no default
        // branch.
        String str = "暂无物流信息";
        switch (State) {
            case 0:
                str = "暂无物流信息";
                break;
            case 1:
                str = "已揽收";
                break;
            case 2:
                str = "正在路上";
                break;
            case 3:
                str = "已签收";
                break;
            case 4:
                str = "物流信息有误，请到物流公司官网查看";
                break;
            case 201:
                str = "到达派件城市";
                break;
            case 202:
                str = "派送中";
                break;
            case 211:
                str = "已放入快递柜或驿站";
                break;
        }
        return str;
    }

    /**
     * Any int is stored; an unmapped value shows the no-information text in getStateStr.
     */
    public void setState(int state) {
        State = state;
    }
}
