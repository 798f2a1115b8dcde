/*
 * Serializable aggregate that combines the pieces that GfEntNewsListModel and
 * GfFactoryBatchMsgListModel carry separately: a GfEntNewsModel list, a GfFactoryBatchMsgModel
 * list and the FactoryScoreRanking int.
 */
package com.melrito.palerp.util.doman.glassoo;

import java.io.Serializable;
import java.util.List;

public class GfIndexModel implements Serializable {
    public int FactoryScoreRanking;
    public List<GfEntNewsModel> GfEntNewsModelList;
    public List<GfFactoryBatchMsgModel> GfFactoryBatchMsgModelList;

    public int getFactoryScoreRanking() {
        return FactoryScoreRanking;
    }

    public void setFactoryScoreRanking(int factoryScoreRanking) {
        FactoryScoreRanking = factoryScoreRanking;
    }

    /**
     * Both list getters return the stored reference as is; neither copies it nor replaces a null,
     * so an unset list reads back as null.
     */
    public List<GfEntNewsModel> getGfEntNewsModelList() {
        return GfEntNewsModelList;
    }

    public void setGfEntNewsModelList(List<GfEntNewsModel> gfEntNewsModelList) {
        GfEntNewsModelList = gfEntNewsModelList;
    }

    public List<GfFactoryBatchMsgModel> getGfFactoryBatchMsgModelList() {
        return GfFactoryBatchMsgModelList;
    }

    public void setGfFactoryBatchMsgModelList(List<GfFactoryBatchMsgModel> gfFactoryBatchMsgModelList) {
        GfFactoryBatchMsgModelList = gfFactoryBatchMsgModelList;
    }
}
