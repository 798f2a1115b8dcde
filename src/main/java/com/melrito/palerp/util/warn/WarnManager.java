/*
 * Wraps a content view in a FrameLayout and can lay a centred warning view over it.
 * attachToActivity and attachToView put this layout where the content was, keeping its index and
 * layout params. setContentView always places the content at child index 0, so the warning draws
 * above it. isShowWarn remembers the requested state, so a warning view set after showWarn or
 * hideWarn appears in that state.
 */
package com.melrito.palerp.util.warn;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 提示层：把页面内容包在自己里面，需要时在内容正中盖上一个提示view（如“暂无数据”）。
 * 先 attachToActivity / attachToView / setContentView 接上内容，再 setWarnView 设置提示，showWarn / hideWarn 显示或隐藏。
 */
public class WarnManager extends FrameLayout {
	private View contentView;
	private View warnView;
	private boolean isShowWarn = false;

	public WarnManager(Context context) {
		super(context);
	}

	/**
	 * 包住 Activity 已设置的内容view
	 */
	public void attachToActivity(Activity activity) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		// When the content frame is empty, this layout is simply added, and the content has to be
		// supplied later through setContentView.
		if (content.getChildCount() > 0) {
			View view = content.getChildAt(0);
			attachToView(content, view);
		} else {
			content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * 在 parent 中用自己替换 view，view 放到自己里面
	 */
	public void attachToView(ViewGroup parent, View view) {
		// The index is read before removal so that this layout takes the view's old slot.
		int index = parent.indexOfChild(view);
		ViewGroup.LayoutParams params = view.getLayoutParams();
		parent.removeView(view);
		if (params != null) {
			parent.addView(this, index, params);
		} else {
			parent.addView(this, index);
		}
		setContentView(view);
	}

	/**
	 * 设置被包住的内容view
	 */
	public void setContentView(View view) {
		if (contentView != null) {
			removeView(contentView);
		}
		contentView = view;
		// The view is detached from any other parent first, because addView throws for a view that
		// still has one.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * 设置提示view，保持当前的显示或隐藏状态
	 */
	public void setWarnView(View view) {
		if (warnView != null) {
			removeView(warnView);
		}
		warnView = view;
		if (view != null) {
			addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
			view.setVisibility(isShowWarn ? View.VISIBLE : View.GONE);
		}
	}

	public void showWarn() {
		isShowWarn = true;
		if (warnView != null) {
			warnView.setVisibility(View.VISIBLE);
			// bringToFront keeps the warning above a content view that was replaced after the
			// warning was added.
			warnView.bringToFront();
		}
	}

	public void hideWarn() {
		isShowWarn = false;
		if (warnView != null) {
			warnView.setVisibility(View.GONE);
		}
	}
}
