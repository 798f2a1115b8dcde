package com.melrito.palerp.util.ui.dialog.widget;

/**
 * 滚轮适配器
 * 该借口已经不需要实现，直接利用WheelViewAdapter
 */
@SuppressWarnings("unused") @Deprecated public interface WheelAdapter {

    /**
     * 获取指定位置的值
     * @param index the item index
     * @return 滚轮某一个单元的值
     */
    String getItem(int index);

    /**
     * 获取滚轮的总共数量
     * @return 滚轮总共的数量
     */
    int getItemsCount();

    /**
     * 滚轮值适配器
     * @return 滚轮的最大的值的长度
     */
    int getMaximumLength();
}
