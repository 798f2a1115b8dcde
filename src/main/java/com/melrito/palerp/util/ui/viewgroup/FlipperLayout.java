package com.melrito.palerp.util.ui.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单容器：第一个子view是菜单，最后一个子view是内容。
 * open 时内容向右移开露出菜单，close 时移回。
 */
public class FlipperLayout extends FrameLayout {

	/**
	 * 打开菜单的监听，由各页面在需要打开菜单时调用。
	 */
	public interface OnOpenListener {
		void open();
	}

	private boolean isOpen = false;

	public FlipperLayout(Context context) {
		super(context);
	}

	public FlipperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private View getContent() {
		return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
	}

	public void open() {
		View content = getContent();
		if (content != null && getChildCount() > 1) {
			content.animate().translationX(getWidth() * 0.7f).setDuration(250).start();
			isOpen = true;
		}
	}

	public void close() {
		View content = getContent();
		if (content != null) {
			content.animate().translationX(0).setDuration(250).start();
		}
		isOpen = false;
	}

	public boolean isOpen() {
		return isOpen;
	}
}
