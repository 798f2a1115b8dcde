/*
 * Serializable order detail with client, contact, delivery, status and money fields plus a list of
 * RptOrderDetailProductModel lines. getProductList lazily creates an empty list so it never
 * returns null. getSumProduct builds a fresh total row from that list on each call, adding up
 * piece, area and money. The total row is never stored in ProductList.
 */
package com.melrito.palerp.util.doman.deal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RptOrderDetailModel implements Serializable {
    public String ClientFormId;
    public String ClientName;
    public String ContactName;
    public String ContactPhone;
    public String DealTime;
    public String DeliveryAddress;
    public String DeliveryTime;
    public String ERPCode;
    public int FileCount;
    public int Id;
    public String OrderTime;
    public double OtherMoney;
    /**
     * May be null until getProductList is first called, so read it through that getter rather than
     * the field.
     */
    public List<RptOrderDetailProductModel> ProductList;
    public String Remarks;
    public int Status;
    public String StatusName;
    /**
     * Set by the caller only. getSumProduct neither reads nor writes SumMoney or OtherMoney.
     */
    public double SumMoney;
    public String GroupId;

    public String getClientFormId() {
        return ClientFormId;
    }

    public void setClientFormId(String clientFormId) {
        ClientFormId = clientFormId;
    }

    public String getClientName() {
        return ClientName;
    }

    public void setClientName(String clientName) {
        ClientName = clientName;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getDealTime() {
        return DealTime;
    }

    public void setDealTime(String dealTime) {
        DealTime = dealTime;
    }

    public String getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        DeliveryTime = deliveryTime;
    }

    public String getERPCode() {
        return ERPCode;
    }

    public void setERPCode(String ERPCode) {
        this.ERPCode = ERPCode;
    }

    public int getFileCount() {
        return FileCount;
    }

    public void setFileCount(int fileCount) {
        FileCount = fileCount;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public double getOtherMoney() {
        return OtherMoney;
    }

    public void setOtherMoney(double otherMoney) {
        OtherMoney = otherMoney;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    /**
     * Stores the new empty list in the field, so items added through the returned list are kept.
     */
    public List<RptOrderDetailProductModel> getProductList() {
        if (ProductList == null) {
            ProductList = new ArrayList<>();
        }
        return ProductList;
    }

    /**
     * Starts from a new product model named 合计 and adds each line's piece, area and money into it.
     * For two lines with piece 2 and 3, area 1.5 and 2.0 and money 10 and 20, the row holds 5, 3.5
     * and 30. An empty list returns the new model with its initial values.
     */
    public RptOrderDetailProductModel getSumProduct() {
        RptOrderDetailProductModel productModel = new RptOrderDetailProductModel();
        productModel.setName("合计");
        for (RptOrderDetailProductModel product : getProductList()) {
            productModel.setPiece(productModel.getPiece() + product.getPiece());
            productModel.setArea(productModel.getArea() + product.getArea());
            productModel.setMoney(productModel.getMoney() + product.getMoney());
        }
        return productModel;
    }

    /**
     * Accepts null, in which case the next getProductList call substitutes an empty list.
     */
    public void setProductList(List<RptOrderDetailProductModel> productList) {
        ProductList = productList;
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

    public String getStatusName() {
        return StatusName;
    }

    public void setStatusName(String statusName) {
        StatusName = statusName;
    }

    public double getSumMoney() {
        return SumMoney;
    }

    public void setSumMoney(double sumMoney) {
        SumMoney = sumMoney;
    }
}
