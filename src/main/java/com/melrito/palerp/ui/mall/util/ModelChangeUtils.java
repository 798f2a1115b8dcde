/*
 * Converts mall domain models into order-line objects and into short plain-text summaries. Two
 * builders fill an AddOrderProductModel, one from a stock entry plus values passed in, one
 * entirely from a shopping-cart entry. The getSendTxt overloads each join a few labelled fields
 * with tabs, and a null model yields an empty string. Order status labels come from StaticUtils,
 * so the status codes there decide this text.
 */
package com.melrito.palerp.ui.mall.util;

import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.mall.AddOrderProductModel;
import com.melrito.palerp.util.doman.mall.MalDeliveryPackageTraceDetailModel;
import com.melrito.palerp.util.doman.mall.MalOrderDetailModel;
import com.melrito.palerp.util.doman.mall.MalProductDetailModel;
import com.melrito.palerp.util.doman.mall.MalProductStockModel;
import com.melrito.palerp.util.doman.mall.MalSummaryProductForShoppingCartModel;
import com.melrito.palerp.util.doman.mallback.MalOrderPayByBankCardInfoModel;

public class ModelChangeUtils {
    /**
     * Price and the three SKU ids and names come from the stock model; product id, name, image and
     * shop come from the arguments. No cart id is set here. A null mModel throws
     * NullPointerException at the first getter.
     */
    public static AddOrderProductModel getAddOrderModelForType(String imgUrl, MalProductStockModel mModel, String PName, int BuyCount, int PId, int ShopId) {
        AddOrderProductModel addOrderProductModel = new AddOrderProductModel();
        addOrderProductModel.setAmount(BuyCount);
        addOrderProductModel.setPrice(mModel.getCurrentPrice());
        addOrderProductModel.setProductId(PId);
        addOrderProductModel.setProductName(PName);
        addOrderProductModel.setProductSkuImgUrl(imgUrl);
        addOrderProductModel.setSku1Id(mModel.getSku1Id());
        addOrderProductModel.setSku2Id(mModel.getSku2Id());
        addOrderProductModel.setSku3Id(mModel.getSku3Id());
        addOrderProductModel.setSku1Name(mModel.getSku1Name());
        addOrderProductModel.setSku2Name(mModel.getSku2Name());
        addOrderProductModel.setSku3Name(mModel.getSku3Name());
        addOrderProductModel.setShopAccountId(ShopId);
        return addOrderProductModel;
    }

    /**
     * Every field comes from the cart entry; the cart id is turned into a string by concatenation
     * with an empty string.
     */
    public static AddOrderProductModel getAddOrderModelForGWC(MalSummaryProductForShoppingCartModel mModel) {
        AddOrderProductModel addOrderProductModel = new AddOrderProductModel();
        addOrderProductModel.setShoppingCartId(mModel.getShoppingCartId() + "");
        addOrderProductModel.setAmount(mModel.getAmount());
        addOrderProductModel.setPrice(mModel.getPrice());
        addOrderProductModel.setProductId(mModel.getProductId());
        addOrderProductModel.setProductName(mModel.getProductName());
        addOrderProductModel.setProductSkuImgUrl(mModel.getProductSkuImgUrl());
        addOrderProductModel.setSku1Id(mModel.getSku1Id());
        addOrderProductModel.setSku2Id(mModel.getSku2Id());
        addOrderProductModel.setSku3Id(mModel.getSku3Id());
        addOrderProductModel.setSku1Name(mModel.getSku1Name());
        addOrderProductModel.setSku2Name(mModel.getSku2Name());
        addOrderProductModel.setSku3Name(mModel.getSku3Name());
        addOrderProductModel.setShopAccountId(mModel.getShopAccountId());
        return addOrderProductModel;
    }

    /**
     * Example: status 1 with pay money 50 gives "订单编号:<number>\t订单状态:待付款\t待付金额:50". An unknown
     * status leaves the status text empty and labels the amount "实付金额".
     */
    public static String getSendTxt(MalOrderDetailModel mModel){
        StringBuffer stringBuffer = new StringBuffer("");
        if(mModel!=null){
            stringBuffer.append("订单编号:"+mModel.getOrderNumber()+"\t");
            stringBuffer.append("订单状态:"+ StaticUtils.getDealStatusStr(mModel.getStatus())+"\t");
            stringBuffer.append(StaticUtils.getDealStatusStrToPayMoney(mModel.getStatus())+":"+mModel.getPayMoney());
        }
        return stringBuffer.toString();
    }
    public static String getSendTxt(MalProductDetailModel mModel){
        StringBuffer stringBuffer = new StringBuffer("");
        if(mModel!=null){
            stringBuffer.append("商品名称:"+mModel.getName()+"\t");
            stringBuffer.append("商品价格:￥"+ StringHelper.getDouble(mModel.getPriceRangeFrom()));
            // The upper bound is added only when it differs from the lower one, so an equal range
            // prints a single price, while a range from 10 to 20 adds " ~ ￥" and the second price.
            stringBuffer.append(mModel.getPriceRangeFrom()==mModel.getPriceRangeTo()?"":" ~ ￥"+ StringHelper.getDouble(mModel.getPriceRangeTo()));
            stringBuffer.append(" ");
        }
        return stringBuffer.toString();
    }
    /**
     * Fields are tab-separated with no tab after the last one; a null model returns "".
     */
    public static String getSendTxt(MalDeliveryPackageTraceDetailModel mModel){
        StringBuffer stringBuffer = new StringBuffer("");
        if(mModel!=null){
            stringBuffer.append("订单编号:"+mModel.getOrderNumber()+"\t");
            stringBuffer.append("物流公司:"+mModel.getDeliveryCompanyName()+"\t");
            stringBuffer.append("物流编号:"+mModel.getDeliveryFormNo()+"\t");
            stringBuffer.append("物流状态:"+mModel.getStateStr());
        }
        return stringBuffer.toString();
    }
    public static String getSendTxt(MalOrderPayByBankCardInfoModel mModel){
        StringBuffer stringBuffer = new StringBuffer("");
        if(mModel!=null){
            // Only the transfer remark is included; a null model gives an empty string.
            stringBuffer.append("转账备注:"+mModel.getTransferRemarks());
        }
        return stringBuffer.toString();
    }

}
