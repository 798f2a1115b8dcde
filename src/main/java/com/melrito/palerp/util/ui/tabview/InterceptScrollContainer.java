package com.melrito.palerp.util.ui.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 可拦截触摸的容器：默认拦截所有触摸，子view收不到；setIsCanTouchToChild(true) 后触摸交给子view（如可点击排序的表头）。
 */
public class InterceptScrollContainer extends LinearLayout {
	private boolean isCanTouchToChild = false;

	public InterceptScrollContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setIsCanTouchToChild(boolean isCanTouchToChild) {
		this.isCanTouchToChild = isCanTouchToChild;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isCanTouchToChild) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
