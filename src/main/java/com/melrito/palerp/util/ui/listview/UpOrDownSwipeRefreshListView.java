package com.melrito.palerp.util.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * 可左滑打开列表项的刷新列表：向左滑动一行时该行左移露出其右侧隐藏部分（打开），
 * 位置按包含头部的列表位置计。
 */
public class UpOrDownSwipeRefreshListView extends UpOrDownRefreshListView {
	private Set<Integer> openedItems = new HashSet<Integer>();
	private GestureDetector gestureDetector;

	public UpOrDownSwipeRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				int position = pointToPosition((int) e1.getX(), (int) e1.getY());
				if (position == INVALID_POSITION) {
					return false;
				}
				if (velocityX < 0) {
					openItem(position);
				} else {
					closeOpenedItem(position);
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (gestureDetector.onTouchEvent(ev)) {
			if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private View getItemView(int position) {
		return getChildAt(position - getFirstVisiblePosition());
	}

	private void openItem(int position) {
		View view = getItemView(position);
		if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 1) {
			View back = ((ViewGroup) view).getChildAt(((ViewGroup) view).getChildCount() - 1);
			view.scrollTo(back.getWidth(), 0);
			openedItems.add(position);
		}
	}

	/**
	 * 该位置的列表项是否处于打开状态
	 */
	public boolean getisOpen(int position) {
		return openedItems.contains(position);
	}

	public void closeOpenedItem(int position) {
		View view = getItemView(position);
		if (view != null) {
			view.scrollTo(0, 0);
		}
		openedItems.remove(position);
	}

	public void closeOpenedItems() {
		for (Integer position : new HashSet<Integer>(openedItems)) {
			closeOpenedItem(position);
		}
		openedItems.clear();
	}
}
