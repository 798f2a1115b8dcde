/*
 * Serializable holder for a list of MalProductCatalogModel. Its getter creates an empty list on
 * first read when the field is null, so callers can iterate or add without a null check.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MalProductCatalogListModel implements Serializable {
    public List<MalProductCatalogModel> MalProductCatalogModelList;

    public List<MalProductCatalogModel> getMalProductCatalogModelList() {
        // The new list is stored in the field, so items a caller adds to the returned list stay in
        // this object.
        if (MalProductCatalogModelList == null) {
            MalProductCatalogModelList = new ArrayList<>();
        }
        return MalProductCatalogModelList;
    }

    public void setMalProductCatalogModelList(List<MalProductCatalogModel> malProductCatalogModelList) {
        MalProductCatalogModelList = malProductCatalogModelList;
    }
}
