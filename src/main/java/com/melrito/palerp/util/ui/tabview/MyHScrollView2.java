package com.melrito.palerp.util.ui.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 横向滚动时把滚动位置通知出去的 HorizontalScrollView，用于表格各行同步滚动。
 */
public class MyHScrollView2 extends HorizontalScrollView {

	public interface OnScrollChangedListener {
		void onScrollChanged(MyHScrollView2 view, int l, int t, int oldl, int oldt);
	}

	private OnScrollChangedListener listener;

	public MyHScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}
}
