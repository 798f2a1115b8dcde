/*
 * Carries one message-to-factory record as public fields with paired getters and setters; only
 * isCanOps computes a result, by testing SupportOps as a bit mask. Every setter overwrites its
 * field directly with no checks, so values such as CreatedTime are kept exactly as the strings
 * supplied. Unset fields keep the Java defaults of 0, 0.0 or null.
 */
package com.melrito.palerp.util.doman.palsystemback;

import com.melrito.palerp.util.doman.FileModel;

import java.io.Serializable;
import java.util.List;

public class GOOAdminMsgFactoryModel implements Serializable {

    public int BatchMsgFactoryId;
    /**
     * CityId is a String while ProvinceId below is an int, so the two ids cannot be compared or
     * combined without parsing one of them.
     */
    public String CityId, CityName;
    public String CreatedTime;
    public int DeliveryDays;//发货周期
    /**
     * getFiles returns null, not an empty list, until setFiles is called, so callers must check
     * before iterating.
     */
    public List<FileModel> Files;
    public String MsgToFactoryName;
    public int MsgType;
    public String MsgUserMobilePh;
    public String MsgUserName;
    /**
     * ProductArea is a double, so a value such as 12.5 keeps its fraction; the class does no
     * rounding.
     */
    public double ProductArea;
    public String ProductName;
    public int ProvinceId;
    public String ProvinceName;
    public String Remarks;
    public int Status;
    /**
     * SupportOps packs its flags into one int as bits, so test it through isCanOps rather than by
     * comparing for equality.
     */
    public int SupportOps;

    public int getBatchMsgFactoryId() {
        return BatchMsgFactoryId;
    }

    public void setBatchMsgFactoryId(int batchMsgFactoryId) {
        BatchMsgFactoryId = batchMsgFactoryId;
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public int getDeliveryDays() {
        return DeliveryDays;
    }

    public void setDeliveryDays(int deliveryDays) {
        DeliveryDays = deliveryDays;
    }

    public List<FileModel> getFiles() {
        return Files;
    }

    public void setFiles(List<FileModel> files) {
        Files = files;
    }

    public String getMsgToFactoryName() {
        return MsgToFactoryName;
    }

    public void setMsgToFactoryName(String msgToFactoryName) {
        MsgToFactoryName = msgToFactoryName;
    }

    public int getMsgType() {
        return MsgType;
    }

    public void setMsgType(int msgType) {
        MsgType = msgType;
    }

    public String getMsgUserMobilePh() {
        return MsgUserMobilePh;
    }

    public void setMsgUserMobilePh(String msgUserMobilePh) {
        MsgUserMobilePh = msgUserMobilePh;
    }

    public String getMsgUserName() {
        return MsgUserName;
    }

    public void setMsgUserName(String msgUserName) {
        MsgUserName = msgUserName;
    }

    public double getProductArea() {
        return ProductArea;
    }

    public void setProductArea(double productArea) {
        ProductArea = productArea;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public int getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(int provinceId) {
        ProvinceId = provinceId;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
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
     * Masks SupportOps with opsCode and checks that the result equals opsCode, so all requested
     * bits must be present. SupportOps 5 (binary 101) passes opsCode 4 (5 & 4 = 4) and opsCode 5,
     * but fails opsCode 6, since 5 & 6 = 4. Passing 0 always returns true.
     */
    public boolean isCanOps(int opsCode) {
        return (SupportOps & opsCode) == opsCode;
    }
}
