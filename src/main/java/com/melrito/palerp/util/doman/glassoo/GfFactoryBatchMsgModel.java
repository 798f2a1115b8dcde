/*
 * Serializable record of thirteen public fields describing one batch entry: BatchMsgFactoryId,
 * city and province ids and names, CreatedTime kept as text, DeliveryDays, a FileModel list,
 * MsgUserName, MsgUserMobilePh, ProductArea, ProductName and Remarks. Each field has a plain
 * getter and setter with no checks, so nulls, empty strings and out-of-range numbers are stored as
 * given.
 */
package com.melrito.palerp.util.doman.glassoo;

import com.melrito.palerp.util.doman.FileModel;

import java.io.Serializable;
import java.util.List;

public class GfFactoryBatchMsgModel implements Serializable {
    public int BatchMsgFactoryId;
    /**
     * CityId is a String while ProvinceId is an int, so the two ids are not handled the same way
     * by callers that read them.
     */
    public String CityId;
    public String CityName;
    /**
     * CreatedTime is kept as raw text, so it is not parsed or validated here.
     */
    public String CreatedTime;
    public int DeliveryDays;
    /**
     * Files stays null until setFiles is called, and getFiles returns the stored reference without
     * copying it.
     */
    public List<FileModel> Files;
    public String MsgUserMobilePh;
    public String MsgUserName;
    /**
     * ProductArea is a double, so it keeps fractional values such as 2.5, unlike the int fields.
     */
    public double ProductArea;
    public String ProductName;
    public int ProvinceId;
    public String ProvinceName;
    public String Remarks;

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

    public String getCreatedTime() {
        return CreatedTime;
    }

    public void setCreatedTime(String createdTime) {
        CreatedTime = createdTime;
    }

    public double getProductArea() {
        return ProductArea;
    }

    public void setProductArea(double productArea) {
        ProductArea = productArea;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }
}
