/*
 * Wraps the list of MalSummaryProductForShoppingCartModel entries.
 */
package com.melrito.palerp.util.doman.mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MalShoppingCartProductListModel implements Serializable {
    public List<MalSummaryProductForShoppingCartModel> MalSummaryProductForShoppingCartModelList;

    /**
     * Never returns null: the first call on a null field creates and stores an empty ArrayList, so
     * items added through the returned list stay in this object. Setting null restores that lazy
     * behaviour on the next call.
     */
    public List<MalSummaryProductForShoppingCartModel> getMalSummaryProductForShoppingCartModelList() {
        if (MalSummaryProductForShoppingCartModelList == null) {
            MalSummaryProductForShoppingCartModelList = new ArrayList<>();
        }
        return MalSummaryProductForShoppingCartModelList;
    }

    public void setMalSummaryProductForShoppingCartModelList(List<MalSummaryProductForShoppingCartModel> malSummaryProductForShoppingCartModelList) {
        MalSummaryProductForShoppingCartModelList = malSummaryProductForShoppingCartModelList;
    }
}
