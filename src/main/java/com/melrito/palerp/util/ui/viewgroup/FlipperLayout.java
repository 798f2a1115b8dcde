/*
 * A plain FrameLayout with no behaviour of its own, carrying a one-method callback interface used
 * to ask for a menu to open.
 */
package com.melrito.palerp.util.ui.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 侧滑菜单容器。应用只用到它的 OnOpenListener（各页面保存的打开菜单回调）；
 * 没有界面放入这个容器，它不做侧滑。
 */
public class FlipperLayout extends FrameLayout {

	/**
	 * 打开菜单的监听，由各页面在需要打开菜单时调用。
	 */
	public interface OnOpenListener {
		void open();
	}

	public FlipperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
