/*
 * Shop name and image URL for the shop back office.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;

/**
 * 店铺信息
 */
public class MalAdminShopInfoModel implements Serializable {
    public String Name;//	店铺名
    public String ImgUrl;//	店铺图片

    public String getName() {
        return Name;
    }

    public String getImgUrl() {
        return ImgUrl;
    }
}
