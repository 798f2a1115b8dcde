/*
 * One SKU item in the detail view: numeric Id, name, and its image held both as a key and as a
 * URL.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;

/**
 * 规格项详情
 */
public class MalAdminSkuItemForDetailModel implements Serializable {
    public int Id;//	规格项id
    public String Name;//	规格项名
    public String ImgKey;//	图片key
    public String ImgUrl;//	图片地址

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getImgKey() {
        return ImgKey;
    }

    public String getImgUrl() {
        return ImgUrl;
    }
}
