/*
 * Represents one shopping-cart line: the product and SKU ids and names, amount, price, stock, the
 * owning shop account and cart ids, and a Status code. Status decides both whether the line can be
 * bought, through isCanBuy, and which fixed message getDisplayWhenUnBuy returns. Stock,
 * CanOrderWhenNoStock and DisplayWhenNoStock mirror the fields of MalProductStockModel, and
 * getSKUStr joins the SKU names in the same way.
 */
package com.melrito.palerp.util.doman.mall;

import android.text.TextUtils;

import java.io.Serializable;

public class MalSummaryProductForShoppingCartModel implements Serializable {
    public int Amount;
    /**
     * Starts at 1, the only value isCanBuy accepts, so a newly constructed line counts as buyable
     * until Status is set.
     */
    public int Status = 1;
    public int ShopAccountId;
    public boolean CanOrderWhenNoStock;
    public double Price;
    public int ProductId;
    public String ProductName;
    public String ProductSkuImgUrl;
    public int ShoppingCartId;
    public String Sku1Id;
    public String Sku1Name;
    public String Sku2Id;
    public String Sku2Name;
    public String Sku3Id;
    public String Sku3Name;
    public int Stock;
    public String DisplayWhenNoStock;

    public int getShopAccountId() {
        return ShopAccountId;
    }

    public void setShopAccountId(int shopAccountId) {
        ShopAccountId = shopAccountId;
    }

    /**
     * Status 2 and 4 each map to their own fixed message. Status 1, 3 and any other value give "",
     * so a line with Status 3 is not buyable yet shows no message.
     */
    public String getDisplayWhenUnBuy() {
        if (Status == 2) {
            return "商品已下架";
        } else if (Status == 4) {
            return "商品已不能购买";
        } else {
            return "";
        }
    }

    public boolean isCanBuy() {
        return Status == 1;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getAmount() {
        return Amount;
    }

    public void setAmount(int amount) {
        Amount = amount;
    }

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

    public int getShoppingCartId() {
        return ShoppingCartId;
    }

    public void setShoppingCartId(int shoppingCartId) {
        ShoppingCartId = shoppingCartId;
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

    public boolean isCanOrderWhenNoStock() {
        return CanOrderWhenNoStock;
    }

    public void setCanOrderWhenNoStock(boolean canOrderWhenNoStock) {
        CanOrderWhenNoStock = canOrderWhenNoStock;
    }

    public int getStock() {
        return Stock;
    }

    public void setStock(int stock) {
        Stock = stock;
    }

    /**
     * Stores "" in place of null on first read, so later reads and text built from it never show
     * "null".
     */
    public String getDisplayWhenNoStock() {
        if (DisplayWhenNoStock == null) {
            DisplayWhenNoStock = "";
        }
        return DisplayWhenNoStock;
    }

    public void setDisplayWhenNoStock(String displayWhenNoStock) {
        DisplayWhenNoStock = displayWhenNoStock;
    }

    /**
     * Joins the non-empty SKU names with "、"; "Red", "M", "" give "Red、M".
     */
    public String getSKUStr() {
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(TextUtils.isEmpty(Sku1Name) ? "" : Sku1Name);
        stringBuffer.append(TextUtils.isEmpty(Sku2Name) ? "" : "、" + Sku2Name);
        stringBuffer.append(TextUtils.isEmpty(Sku3Name) ? "" : "、" + Sku3Name);
        return stringBuffer.toString();
    }

}
