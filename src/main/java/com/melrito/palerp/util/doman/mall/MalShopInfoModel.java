/*
 * Shop summary: name, image URL and the shop's numeric account Id.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;

/**
 * 描述：店铺信息
 */
public class MalShopInfoModel implements Serializable {
    public String ImgUrl;
    public String Name;
    public int ShopAccountId;

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getName() {
        return Name;
    }

    public int getShopAccountId() {
        return ShopAccountId;
    }
}
