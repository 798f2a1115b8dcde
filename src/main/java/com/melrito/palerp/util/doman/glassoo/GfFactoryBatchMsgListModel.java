/*
 * Serializable container that pairs a list of GfFactoryBatchMsgModel entries with an int
 * FactoryScoreRanking. Until they are set, the list is null and the ranking is 0.
 */
package com.melrito.palerp.util.doman.glassoo;

import java.io.Serializable;
import java.util.List;

public class GfFactoryBatchMsgListModel implements Serializable {
    /**
     * The getter hands back this same list object, so changes made through it also change this
     * instance.
     */
    public List<GfFactoryBatchMsgModel> GfFactoryBatchMsgModelList;
    public int FactoryScoreRanking;

    public List<GfFactoryBatchMsgModel> getGfFactoryBatchMsgModelList() {
        return GfFactoryBatchMsgModelList;
    }

    public void setGfFactoryBatchMsgModelList(List<GfFactoryBatchMsgModel> gfFactoryBatchMsgModelList) {
        GfFactoryBatchMsgModelList = gfFactoryBatchMsgModelList;
    }

    public int getFactoryScoreRanking() {
        return FactoryScoreRanking;
    }

    public void setFactoryScoreRanking(int factoryScoreRanking) {
        FactoryScoreRanking = factoryScoreRanking;
    }
}
