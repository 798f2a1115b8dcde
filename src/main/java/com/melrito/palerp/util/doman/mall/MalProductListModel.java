/*
 * Serializable holder for a list of MalProductModel. Its getter replaces a null field with a new
 * empty list and keeps it, so callers always get a list they can modify.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MalProductListModel implements Serializable {
    public List<MalProductModel> MalProductModelList;

    public List<MalProductModel> getMalProductModelList() {
        if (MalProductModelList == null) {
            MalProductModelList = new ArrayList<>();
        }
        return MalProductModelList;
    }

    public void setMalProductModelList(List<MalProductModel> malProductModelList) {
        MalProductModelList = malProductModelList;
    }
}
