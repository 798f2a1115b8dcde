package com.melrito.palerp.util.ui.listview.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * 可拖动排序的列表：长按一行开始拖动，移到目标位置松手后回调 drop(from, to)。
 * 位置是适配器中的位置，to 针对移除 from 之后的列表。
 */
public class DragSortListView extends ListView {

	public interface DragSortListener {
		/** 拖动经过新的位置 */
		void drag(int from, int to);

		/** 在 to 位置松手 */
		void drop(int from, int to);
	}

	private DragSortListener mListener;
	private int mFrom = INVALID_POSITION;
	private int mTo = INVALID_POSITION;
	private View mDragView;

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				int pos = position - getHeaderViewsCount();
				if (pos < 0 || getAdapter() == null || pos >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
					return false;
				}
				mFrom = pos;
				mTo = pos;
				mDragView = view;
				mDragView.setAlpha(0.5f);
				return true;
			}
		});
	}

	public void setDropListener(DragSortListener listener) {
		mListener = listener;
	}

	private boolean isDragging() {
		return mFrom != INVALID_POSITION;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (isDragging()) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!isDragging()) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			int to = positionAt((int) ev.getY());
			if (to != INVALID_POSITION && to != mTo) {
				mTo = to;
				if (mListener != null) {
					mListener.drag(mFrom, mTo);
				}
			}
			// 拖到边缘时滚动列表
			if (ev.getY() < getHeight() / 8) {
				smoothScrollBy(-getHeight() / 10, 50);
			} else if (ev.getY() > getHeight() * 7 / 8) {
				smoothScrollBy(getHeight() / 10, 50);
			}
			break;
		case MotionEvent.ACTION_UP:
			int dropTo = positionAt((int) ev.getY());
			if (dropTo != INVALID_POSITION) {
				mTo = dropTo;
			}
			endDrag(true);
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag(false);
			break;
		}
		return true;
	}

	private void endDrag(boolean drop) {
		int from = mFrom;
		int to = mTo;
		mFrom = INVALID_POSITION;
		mTo = INVALID_POSITION;
		if (mDragView != null) {
			mDragView.setAlpha(1f);
			mDragView = null;
		}
		if (drop && from != to && mListener != null) {
			mListener.drop(from, to);
		}
	}

	private int positionAt(int y) {
		int position = pointToPosition(getWidth() / 2, y);
		if (position == INVALID_POSITION) {
			return INVALID_POSITION;
		}
		int count = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
		position -= getHeaderViewsCount();
		if (position < 0) {
			position = 0;
		} else if (position >= count) {
			position = count - 1;
		}
		return position;
	}
}
