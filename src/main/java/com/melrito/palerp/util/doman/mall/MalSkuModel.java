/*
 * Groups a list of MalSkuItemModel entries under an integer Id and a Name.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MalSkuModel implements Serializable {
    public int Id;
    public List<MalSkuItemModel> MalSkuItemModelList;
    public String Name;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    @SuppressWarnings("NullableProblems")
    public List<MalSkuItemModel> getMalSkuItemModelList() {
        if (MalSkuItemModelList == null) {
            MalSkuItemModelList = new ArrayList<>();
        }
        return MalSkuItemModelList;
    }

    public void setMalSkuItemModelList(@SuppressWarnings("NullableProblems") List<MalSkuItemModel> malSkuItemModelList) {
        MalSkuItemModelList = malSkuItemModelList;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
