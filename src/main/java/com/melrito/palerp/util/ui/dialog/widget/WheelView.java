/*
 * Shows a vertical wheel of five rows with the current item in the middle row, and rebuilds every
 * child view from the adapter whenever the adapter or the current index changes. setCurrentItem
 * clamps the index, rebuilds the rows and passes the old and new index to each registered
 * listener. Touch handling drives it by turning vertical drag distance into whole-row steps, and a
 * short tap into the row under the finger. onDraw draws two lines around the middle child, so it
 * relies on rebuildItems placing the current item at child index VISIBLE_ITEMS / 2.
 */
package com.melrito.palerp.util.ui.dialog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.ui.dialog.widget.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮：竖向显示若干项，中间一项为当前项。上下拖动一项的高度换一项，点某一项选中它。
 */
public class WheelView extends LinearLayout {
	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	/**
	 * Cached row height in pixels, taken from the first laid-out child; 0 means it is not yet
	 * known.
	 */
	private int itemHeight = 0;

	private List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();

	/**
	 * lastY is the reference point for drag steps and moves by whole rows; downY stays at the
	 * touch-down position so a tap can be told from a drag.
	 */
	private float lastY;
	private float downY;
	private Paint linePaint;

	public WheelView(Context context) {
		super(context);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		linePaint = new Paint();
		linePaint.setColor(getResources().getColor(R.color.c_00a6e4));
		linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
	}

	/**
	 * 设置数据；数据改变时重新调用本方法（不监听适配器的数据变化）
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		rebuildItems();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// With no adapter or no items there is nothing to select, so the index and the listeners
		// are left untouched.
		if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		// Out-of-range indexes are clamped rather than rejected: -3 becomes 0, and 12 with 10
		// items becomes 9.
		if (index < 0 || index >= count) {
			index = index < 0 ? 0 : count - 1;
		}
		// Listeners fire only on a real change, so an index that clamps to the current item
		// notifies nobody.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			rebuildItems();
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * 按当前项重新生成可见的各项，当前项在正中并加深显示
	 */
	private void rebuildItems() {
		removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int count = viewAdapter.getItemsCount();
		int half = VISIBLE_ITEMS / 2;
		// Adds five children, from currentItem-2 to currentItem+2, filling positions before the
		// first or after the last item with empty items so the current item stays at child index
		// 2; for example, currentItem 0 gives two empty rows, then items 0, 1 and 2.
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View view = null;
			if (i >= 0 && i < count) {
				view = viewAdapter.getItem(i, null, this);
			}
			if (view == null) {
				view = viewAdapter.getEmptyItem(null, this);
			}
			// Only the non-current rows are dimmed; no cached view is passed in, so each rebuild
			// styles the views it gets afresh.
			if (view instanceof TextView && i != currentItem) {
				((TextView) view).setAlpha(0.45f);
			}
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

	private int getItemHeight() {
		// The height is read only after the children have been laid out; before that a 40dp
		// fallback is returned and not cached.
		if (itemHeight == 0 && getChildCount() > 0 && getChildAt(0).getHeight() > 0) {
			itemHeight = getChildAt(0).getHeight();
		}
		return itemHeight > 0 ? itemHeight
				: (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Keeps the parent from taking over the gesture, so vertical drags keep reaching this
			// view.
			getParent().requestDisallowInterceptTouchEvent(true);
			lastY = event.getY();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float delta = event.getY() - lastY;
			int h = getItemHeight();
			// Moves by whole rows only and keeps the remainder: with h = 40 and delta = 95, steps
			// is 2, the index drops by 2 (dragging down shows earlier items), and lastY advances
			// 80, leaving 15 px toward the next step.
			if (Math.abs(delta) >= h) {
				int steps = (int) (delta / h);
				setCurrentItem(currentItem - steps);
				lastY += steps * h;
			}
			break;
		case MotionEvent.ACTION_UP:
			// A release within half a row of the touch-down point counts as a tap.
			if (Math.abs(event.getY() - downY) < getItemHeight() / 2) {
				// 点击：选中所点的那一项
				int row = (int) (event.getY() / getItemHeight());
				// Row 0 of the five holds currentItem-2, so with currentItem 5 a tap on row 3
				// selects item 6; taps on empty padding rows fail the range check and are ignored.
				int index = currentItem + row - VISIBLE_ITEMS / 2;
				if (index >= 0 && index < viewAdapter.getItemsCount()) {
					setCurrentItem(index);
				}
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 当前项上下的两条线
		int half = VISIBLE_ITEMS / 2;
		// Child index half is the current item; the check skips drawing while no rows exist.
		if (getChildCount() > half) {
			View center = getChildAt(half);
			canvas.drawLine(0, center.getTop(), getWidth(), center.getTop(), linePaint);
			canvas.drawLine(0, center.getBottom(), getWidth(), center.getBottom(), linePaint);
		}
	}
}
