/*
 * Turns an index-to-text mapping into the single-line, centered TextView rows that a wheel asks
 * for, styling each view the same way whether it is reused or new. Subclasses supply getItemsCount
 * and getItemText. getItem returns null outside the item range, and getEmptyItem yields a blank
 * row of the same style, so padding rows keep the same height.
 */
package com.melrito.palerp.util.ui.dialog.widget.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


/**
 * 文字滚轮适配器的基类：子类只需给出 getItemsCount 和 getItemText，每项显示成一个居中的 TextView。
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {
	/** 文字颜色 */
	private static final int TEXT_COLOR = 0xFF585858;
	/** 文字大小 sp */
	private static final int TEXT_SIZE = 18;

	protected Context context;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 获取第 index 项的文字
	 */
	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// Out-of-range indexes return null, which lets the caller fall back to getEmptyItem.
		if (index >= 0 && index < getItemsCount()) {
			TextView textView = getTextView(cachedView);
			CharSequence text = getItemText(index);
			// A null text is shown as an empty row instead of being passed to setText.
			textView.setText(text == null ? "" : text);
			return textView;
		}
		return null;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		TextView textView = getTextView(cachedView);
		textView.setText("");
		return textView;
	}

	private TextView getTextView(View cachedView) {
		TextView textView;
		// A cached view is reused only if it is a TextView; the styling is applied again either
		// way, so a reused view never keeps an earlier look.
		if (cachedView instanceof TextView) {
			textView = (TextView) cachedView;
		} else {
			textView = new TextView(context);
		}
		// 8dp of top and bottom padding around one line of 18sp text sets the row height that the
		// wheel measures.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(TEXT_COLOR);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
		textView.setBackgroundColor(Color.TRANSPARENT);
		textView.setPadding(0, pad, 0, pad);
		textView.setLines(1);
		return textView;
	}

	/** 滚轮换数据时重新设置适配器，不监听数据变化 */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
