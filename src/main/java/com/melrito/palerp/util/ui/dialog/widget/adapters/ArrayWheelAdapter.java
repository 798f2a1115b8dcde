package com.melrito.palerp.util.ui.dialog.widget.adapters;

import android.content.Context;

import java.util.List;

/**
 * The simple Array loopView Adapter
 *
 */
/**
 * 一个简单数组滚轮适配器
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	private List<T> items;
	
    /**
     * Constructor
     * @param context the current context
     * @param mProvinceDatas the items  for adapter
     */
	/**
	 * 构造函数
	 * @param context 当前上下文
	 * @param mProvinceDatas 适配器的元素
	 */
    public ArrayWheelAdapter(Context context,  List<T> mProvinceDatas) {
        super(context);
        
        // The caller's list is kept by reference, so later changes to it show in the wheel.
        items =  mProvinceDatas;
    }

    @Override
    public CharSequence getItemText(int index) {
        // Out-of-range indexes yield null rather than throwing.
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            // CharSequence items pass through unchanged; other items use toString().
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
