/*
 * Lets the user drag a RefreshHeader out from the top of the list and, on a release past the
 * header's content height, shows it as refreshing and calls onRefresh. onTouchEvent tracks the
 * finger's raw Y between moves and grows the header by the distance divided by 1.8 while the list
 * is at its first position. On release it either locks the header into the refreshing state or
 * collapses it; the caller ends the refresh with onRefreshComplete.
 */
package com.melrito.palerp.util.ui.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 下拉刷新列表：拉出头部并松手后调用 OnUpRefreshListener.onRefresh，
 * 数据回来后由调用者执行 onRefreshComplete 收起头部。
 */
public class PullToRefreshListView extends ListView {

	public interface OnUpRefreshListener {
		void onRefresh();
	}

	private OnUpRefreshListener mListener;
	private RefreshHeader mHeader;
	private boolean isRefreshing = false;
	/**
	 * -1 means there is no previous position; it is set on touch-down and cleared when a gesture
	 * ends.
	 */
	private float mLastY = -1;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mHeader = new RefreshHeader(context);
		addHeaderView(mHeader, null, false);
	}

	public void setOnRefreshListener(OnUpRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * 只显示顶部的“正在刷新...”，不调用 onRefresh（调用者自己发起请求）。
	 */
	public void showTopLoading() {
		isRefreshing = true;
		mHeader.setState(RefreshHeader.STATE_REFRESHING);
		mHeader.setVisibleHeight(mHeader.contentHeight);
		setSelection(0);
	}

	public void onRefreshComplete() {
		isRefreshing = false;
		mHeader.setState(RefreshHeader.STATE_NORMAL);
		mHeader.setVisibleHeight(0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no down seen here starts tracking from this point.
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulls only when no refresh is running and the top is shown, and once the header is
			// open, upward moves shrink it too; dividing by 1.8 makes the header grow slower than
			// the finger, so a 90px drag adds 50px.
			if (!isRefreshing && getFirstVisiblePosition() == 0
					&& (mHeader.getVisibleHeight() > 0 || deltaY > 0)) {
				mHeader.setVisibleHeight(mHeader.getVisibleHeight() + (int) (deltaY / 1.8f));
				mHeader.setState(mHeader.getVisibleHeight() > mHeader.contentHeight
						? RefreshHeader.STATE_READY : RefreshHeader.STATE_NORMAL);
				setSelection(0);
				// Consumes the move so the list itself does not scroll while the header is being
				// pulled.
				return true;
			}
			break;
		// Any other action, such as up or cancel, ends the gesture.
		default:
			mLastY = -1;
			if (!isRefreshing) {
				// A release beyond the content height starts a refresh; any smaller pull closes
				// the header.
				if (mHeader.getVisibleHeight() > mHeader.contentHeight) {
					showTopLoading();
					if (mListener != null) {
						mListener.onRefresh();
					}
				} else {
					mHeader.setState(RefreshHeader.STATE_NORMAL);
					mHeader.setVisibleHeight(0);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
