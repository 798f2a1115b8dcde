/*
 * One value of a SKU dimension, with a numeric Id, an image URL and a name; every field has a
 * setter.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;

/**
 * One value of a SKU dimension.
 */
public class MalSkuItemModel implements Serializable {
    public int Id;
    public String ImgUrl;
    public String Name;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
