package com.melrito.palerp.util.ui.dialog.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 *
 */
/**
 * 滚轮适配器
 */
public interface WheelViewAdapter {
    /**
     * 获取滚轮的数量
     * @return 滚轮的数量
     */
    int getItemsCount();

    /**
     * 获取滚轮指定的数据项
     * @param index 指定滚轮的数据项
     * @param cachedView 被缓存的视图（可用来创建）
     * @param parent 滚轮的父视图 ，用于构造根据
     * @return 滚轮项目数据样式
     */
    View getItem(int index, View cachedView, ViewGroup parent);

    /**
     * 被视图回收利用获得指定的空的项目数据
     * @param cachedView 重用的视图
     * @param parent 父类的视图.
     * @return 滚轮的项目数据样式
     */
    View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册观察视图的变化
     * @param observer the observer
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * 注销已添加的视图
     * @param observer the observer
     */
    void unregisterDataSetObserver(DataSetObserver observer);
}
