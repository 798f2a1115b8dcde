/*
 * Holds the full detail of one mall order for display or transfer, as public fields with matching
 * getters and setters. It is Serializable, so an instance and everything it references can go
 * through Java serialization. Ordered items sit in a list of MalSummaryProductForOrderModel and
 * receipt data in a MalReceiptModel, and no getter here guards against null. Times are kept as
 * strings and money as doubles, with no parsing or rounding in this class. Its only logic is
 * isCanOps, which reads SupportOps as a bit mask.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.List;

public class MalOrderDetailModel implements Serializable {
    public String BuyerRemarks;
    public String CountDownEndTime;//倒计时结束时间
    public int CustomerServiceUserId;//联系客服用
    public String DeliveryAddress;
    public int DeliveryFormCount;
    public String DeliveryMobilePh;
    public String DeliveryName;//收货人姓名
    public int DeliveryType;
    public String DiscountRemarks;
    public int Id;
    /**
     * The getter returns this list as stored, so callers see null when it was never set.
     */
    public List<MalSummaryProductForOrderModel> MalSummaryProductForOrderModelList;
    public String OrderNumber;
    public String OrderTime;
    public int PayMethod;
    public double PayMoney;
    public String PayTime;

    /**
     * Receipt data goes with ReceiptType. Neither value is checked against the other here.
     */
    public MalReceiptModel Receipt;
    public int ReceiptType;
    public int Status;
    /**
     * Read as a set of bit flags by isCanOps rather than as a single number.
     */
    public int SupportOps;
    public String TransactionNumber;
    public double CouponDiscountMoney;//优惠券
    public String UserCouponId;

    public String getBuyerRemarks() {
        return BuyerRemarks;
    }

    public void setBuyerRemarks(String buyerRemarks) {
        BuyerRemarks = buyerRemarks;
    }

    public String getCountDownEndTime() {
        return CountDownEndTime;
    }

    public void setCountDownEndTime(String countDownEndTime) {
        CountDownEndTime = countDownEndTime;
    }

    public int getCustomerServiceUserId() {
        return CustomerServiceUserId;
    }

    public void setCustomerServiceUserId(int customerServiceUserId) {
        CustomerServiceUserId = customerServiceUserId;
    }

    public String getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public int getDeliveryFormCount() {
        return DeliveryFormCount;
    }

    public void setDeliveryFormCount(int deliveryFormCount) {
        DeliveryFormCount = deliveryFormCount;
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

    public int getDeliveryType() {
        return DeliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        DeliveryType = deliveryType;
    }

    public String getDiscountRemarks() {
        return DiscountRemarks;
    }

    public void setDiscountRemarks(String discountRemarks) {
        DiscountRemarks = discountRemarks;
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

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public int getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(int payMethod) {
        PayMethod = payMethod;
    }

    public double getPayMoney() {
        return PayMoney;
    }

    public void setPayMoney(double payMoney) {
        PayMoney = payMoney;
    }

    public String getPayTime() {
        return PayTime;
    }

    public void setPayTime(String payTime) {
        PayTime = payTime;
    }

    public MalReceiptModel getReceipt() {
        return Receipt;
    }

    public void setReceipt(MalReceiptModel receipt) {
        Receipt = receipt;
    }

    public int getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(int receiptType) {
        ReceiptType = receiptType;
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

    public String getTransactionNumber() {
        return TransactionNumber;
    }

    public void setTransactionNumber(String transactionNumber) {
        TransactionNumber = transactionNumber;
    }

    /**
     * Returns true only when every bit set in ops is also set in SupportOps. With SupportOps 5
     * (binary 101), ops 4 gives 5 & 4 = 4, so true. Ops 6 gives 5 & 6 = 4, which is not 6, so
     * false. Ops 0 always gives true.
     */
    public boolean isCanOps(int ops) {
        return (this.SupportOps & ops) == ops;
    }

    public double getCouponDiscountMoney() {
        return CouponDiscountMoney;
    }

    public void setCouponDiscountMoney(double couponDiscountMoney) {
        CouponDiscountMoney = couponDiscountMoney;
    }

    /**
     * Unlike the int ids above, this id is a String and is passed through without conversion.
     */
    public String getUserCouponId() {
        return UserCouponId;
    }

    public void setUserCouponId(String userCouponId) {
        UserCouponId = userCouponId;
    }
}
