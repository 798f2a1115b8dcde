/*
 * Serializable wrapper around one public list of GfEntNewsModel items; the list starts null, and
 * the getter returns the stored reference.
 */
package com.melrito.palerp.util.doman.glassoo;

import java.io.Serializable;
import java.util.List;

public class GfEntNewsListModel implements Serializable {
    public List<GfEntNewsModel> GfEntNewsModelList;

    public List<GfEntNewsModel> getGfEntNewsModelList() {
        return GfEntNewsModelList;
    }

    public void setGfEntNewsModelList(List<GfEntNewsModel> gfEntNewsModelList) {
        GfEntNewsModelList = gfEntNewsModelList;
    }
}
