/*
 * Carries follow and recommendation counts, two conversion rates and a per-date list of
 * OrderUserConvertRateModel rows. The rates and counts are plain stored values. Nothing here
 * derives a rate from the counts, so changing TotalOrderedUserCount does not change
 * OrderedUserConvertRate. Each per-date row computes its own percentage in its getZB.
 */
package com.melrito.palerp.util.doman.bbfx;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OrderUserConvertRateListModel implements Serializable {

    /**
     * 订单转化率
     */
    public double OrderedRecommandUserConvertRate;

    /**
     * Returns the double exactly as it was set; this class does not fix whether it is a fraction
     * or a percent.
     */
    public double getOrderedRecommandUserConvertRate() {
        return OrderedRecommandUserConvertRate;
    }

    public void setOrderedRecommandUserConvertRate(double OrderedRecommandUserConvertRate) {
        this.OrderedRecommandUserConvertRate = OrderedRecommandUserConvertRate;
    }

    /**
     * 成交转化率
     */
    public double OrderedUserConvertRate;

    public double getOrderedUserConvertRate() {
        return OrderedUserConvertRate;
    }

    public void setOrderedUserConvertRate(double OrderedUserConvertRate) {
        this.OrderedUserConvertRate = OrderedUserConvertRate;
    }

    public List<OrderUserConvertRateModel> OrderUserConvertRateModelList;

    /**
     * Lazily creates and stores an empty list, so callers never see null and rows they add are
     * kept.
     */
    public List<OrderUserConvertRateModel> getOrderUserConvertRateModelList() {
        if (OrderUserConvertRateModelList == null)
            OrderUserConvertRateModelList = new ArrayList<>();
        return OrderUserConvertRateModelList;
    }

    public void setOrderUserConvertRateModelList(List<OrderUserConvertRateModel> OrderUserConvertRateModelList) {
        this.OrderUserConvertRateModelList = OrderUserConvertRateModelList;
    }

    /**
     * 关注人总数
     */
    public int TotalFollowUserCount;

    /**
     * The count fields accept any int; nothing checks that the ordered counts stay at or below the
     * totals.
     */
    public int getTotalFollowUserCount() {
        return TotalFollowUserCount;
    }

    public void setTotalFollowUserCount(int TotalFollowUserCount) {
        this.TotalFollowUserCount = TotalFollowUserCount;
    }

    /**
     * 成交推荐用户数量
     */
    public int TotalOrderedRecommandUserCount;

    public int getTotalOrderedRecommandUserCount() {
        return TotalOrderedRecommandUserCount;
    }

    public void setTotalOrderedRecommandUserCount(int TotalOrderedRecommandUserCount) {
        this.TotalOrderedRecommandUserCount = TotalOrderedRecommandUserCount;
    }

    /**
     * 成交用户数量
     */
    public int TotalOrderedUserCount;

    public int getTotalOrderedUserCount() {
        return TotalOrderedUserCount;
    }

    public void setTotalOrderedUserCount(int TotalOrderedUserCount) {
        this.TotalOrderedUserCount = TotalOrderedUserCount;
    }

    /**
     * 推荐用户总数
     */
    public int TotalRecommandUserCount;

    public int getTotalRecommandUserCount() {
        return TotalRecommandUserCount;
    }

    /**
     * The setters store values directly, and since the fields are public, direct writes bypass
     * them as well.
     */
    public void setTotalRecommandUserCount(int TotalRecommandUserCount) {
        this.TotalRecommandUserCount = TotalRecommandUserCount;
    }
}
