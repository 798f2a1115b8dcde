/*
 * A product category that holds its own subcategories, so categories form a tree.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：商品分类，带下级分类
 */
public class MalProductCatalogModel implements Serializable {
    public int Id;
    public String ImgUrl;
    /**
     * Same type as the parent, so the type itself puts no limit on how deep categories can nest.
     */
    public List<MalProductCatalogModel> MalProductCatalogModelList;
    public String Name;

    public int getId() {
        return Id;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public List<MalProductCatalogModel> getMalProductCatalogModelList() {
        return MalProductCatalogModelList;
    }

    public String getName() {
        return Name;
    }
}
