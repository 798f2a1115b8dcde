/*
 * Holds the tracking detail for one waybill: the courier company name, the waybill number, a
 * numeric state code and the list of trace entries. getStateStr maps the state code to a fixed
 * Chinese status message for display.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;
import java.util.List;

/**
 * 详细
 */
public class MalAdminDeliveryPackageTraceDetailModel implements Serializable {

    public String DeliveryCompanyName;
    public String DeliveryFormNo;
    public List<MalAdminDeliveryPackageTraceModel> MalAdminDeliveryPackageTraceModelList;
    public int State;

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

    public List<MalAdminDeliveryPackageTraceModel> getMalAdminDeliveryPackageTraceModelList() {
        return MalAdminDeliveryPackageTraceModelList;
    }

    public void setMalAdminDeliveryPackageTraceModelList(List<MalAdminDeliveryPackageTraceModel> malAdminDeliveryPackageTraceModelList) {
        MalAdminDeliveryPackageTraceModelList = malAdminDeliveryPackageTraceModelList;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }


    /**
     * Switches on State. Codes 0 to 4, 201, 202 and 211 each have their own message, and any other
     * value falls to the default, which repeats the text used for 0. For example, State 5 returns
     * the same text as State 0.
     */
    public String getStateStr() {
        switch (State) {
            case 4:
                return "物流信息有误，请到物流公司官网查看";
            case 0:
                return "暂无物流信息";
            case 211:
                return "已放入快递柜或驿站";
            case 201:
                return "到达派件城市";
            case 202:
                return "派送中";
            case 1:
                return "已揽收";
            case 2:
                return "正在路上";
            case 3:
                return "已签收";

            default:
                return "暂无物流信息";
        }
    }
}
