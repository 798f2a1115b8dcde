/*
 * Describes one product line being added to an order: the shop account, quantity, unit price,
 * product id and name, SKU image, up to three SKU id and name pairs, and the shopping-cart id it
 * came from. The class is Serializable so it can be passed between Android components, and every
 * field is public and mirrored by plain getters and setters. getSKUStr joins the non-empty SKU
 * names into a single display label.
 */
package com.melrito.palerp.util.doman.mall;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 描述：添加订单的商品
 */

public class AddOrderProductModel implements Serializable {
    //店铺账号Id
    public int ShopAccountId;
    //数量
    public int Amount;
    //价格
    public double Price;
    //商品Id
    public int ProductId;
    //商品名称
    public String ProductName;
    //商品的Sku图片
    public String ProductSkuImgUrl;
    //SKU1Id
    public String Sku1Id;
    //Sku1名称
    public String Sku1Name;
    //SKU2Id
    public String Sku2Id="";
    //Sku2名称
    public String Sku2Name;
    //SKU3Id
    public String Sku3Id="";
    //Sku3名称
    public String Sku3Name;
    //来源购物车Id
    public String ShoppingCartId;

    public int getShopAccountId() {
        return ShopAccountId;
    }

    public void setShopAccountId(int shopAccountId) {
        ShopAccountId = shopAccountId;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

    /**
     * Price and Amount are stored separately; this class computes no line total and applies no
     * rounding.
     */
    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public int getProductId() {
        return ProductId;
    }

    public void setProductId(int productId) {
        ProductId = productId;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getProductSkuImgUrl() {
        return ProductSkuImgUrl;
    }

    public void setProductSkuImgUrl(String productSkuImgUrl) {
        ProductSkuImgUrl = productSkuImgUrl;
    }

    public String getSku1Id() {
        return Sku1Id;
    }

    public void setSku1Id(String sku1Id) {
        Sku1Id = sku1Id;
    }

    public String getSku1Name() {
        return Sku1Name;
    }

    public void setSku1Name(String sku1Name) {
        Sku1Name = sku1Name;
    }

    /**
     * Sku2Id and Sku3Id start as empty strings rather than null, so these getters return "" when
     * no second or third SKU was set, while Sku1Id starts as null.
     */
    public String getSku2Id() {
        return Sku2Id;
    }

    public void setSku2Id(String sku2Id) {
        Sku2Id = sku2Id;
    }

    public String getSku2Name() {
        return Sku2Name;
    }

    public void setSku2Name(String sku2Name) {
        Sku2Name = sku2Name;
    }

    public String getSku3Id() {
        return Sku3Id;
    }

    public void setSku3Id(String sku3Id) {
        Sku3Id = sku3Id;
    }

    public String getSku3Name() {
        return Sku3Name;
    }

    public void setSku3Name(String sku3Name) {
        Sku3Name = sku3Name;
    }

    public String getShoppingCartId() {
        return ShoppingCartId;
    }

    public void setShoppingCartId(String shoppingCartId) {
        ShoppingCartId = shoppingCartId;
    }

    /**
     * Builds the label with the first name bare and each later non-empty name preceded by the
     * enumeration comma 、; for example Sku1Name "Red", Sku2Name "XL" and a null Sku3Name give
     * "Red、XL". TextUtils.isEmpty treats null and "" alike.
     */
    public String getSKUStr(){
        StringBuffer sb = new StringBuffer("");
        sb.append(TextUtils.isEmpty(Sku1Name)?"":Sku1Name);
        // When Sku1Name is empty but Sku2Name is set, the separator is still added, so the result
        // starts with 、, for example "、XL".
        sb.append(TextUtils.isEmpty(Sku2Name)?"":"、"+Sku2Name);
        sb.append(TextUtils.isEmpty(Sku3Name)?"":"、"+Sku3Name);

        return sb.toString();
    }
}
