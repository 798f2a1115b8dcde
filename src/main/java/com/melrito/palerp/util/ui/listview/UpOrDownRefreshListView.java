/*
 * Adds pull-down refresh through a RefreshHeader and load-more through a clickable footer text to
 * a ListView, reporting both to one IXListViewListener. startRefresh and startLoadMore are the
 * only methods that set mPullRefreshing or mPullLoading and call the listener; touch release,
 * scroll idle and footer clicks reach them. The caller clears each flag with stopRefresh,
 * stopLoadMore, loadAll or loadFail. A load-more is not started while a refresh runs, and a
 * refresh resets a footer that shows all-loaded or failed back to its normal text.
 */
package com.melrito.palerp.util.ui.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的列表。
 * 下拉松手或 setIsTopAutoLoad 后滚到顶部时调用 onRefresh；滚到底部、上拉或点底部时调用 onLoadMore。
 * 请求结束后由调用者执行 stopRefresh / stopLoadMore；没有更多数据时 loadAll，失败时 loadFail（点底部重试）。
 */
public class UpOrDownRefreshListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * 刷新与加载更多的回调
	 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Footer states; mFooterState keeps the one last shown, so stopLoadMore changes only a loading
	 * footer.
	 */
	private static final int FOOTER_NORMAL = 0;
	private static final int FOOTER_LOADING = 1;
	private static final int FOOTER_ALL = 2;
	private static final int FOOTER_FAIL = 3;

	private IXListViewListener mListener;
	private RefreshHeader mHeader;
	private TextView mFooter;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad = true;
	private boolean mIsTopAutoLoad = false;
	private boolean mPullRefreshing = false;
	private boolean mPullLoading = false;
	private int mFooterState = FOOTER_NORMAL;
	/**
	 * -1 means there is no tracked position; it is reset at the end of each gesture.
	 */
	private float mLastY = -1;

	public UpOrDownRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		mHeader = new RefreshHeader(context);
		addHeaderView(mHeader, null, false);

		mFooter = new TextView(context);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
		mFooter.setPadding(0, pad, 0, pad);
		mFooter.setGravity(Gravity.CENTER);
		mFooter.setTextColor(Color.GRAY);
		mFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		// Not selectable as a list item; clicks come through its own listener, which loads more or
		// retries.
		addFooterView(mFooter, null, false);
		setFooterState(FOOTER_NORMAL);
		setOnScrollListener(this);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Disabling collapses any open header.
			mHeader.setVisibleHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (enable) {
			mFooter.setVisibility(View.VISIBLE);
			setFooterState(FOOTER_NORMAL);
		} else {
			mFooter.setVisibility(View.GONE);
		}
	}

	/**
	 * 为 true 时，列表滚到最顶部即自动刷新（用于聊天加载更早的消息）
	 */
	public void setIsTopAutoLoad(boolean isTopAutoLoad) {
		mIsTopAutoLoad = isTopAutoLoad;
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		mHeader.setState(RefreshHeader.STATE_NORMAL);
		mHeader.setVisibleHeight(0);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		// A footer already set to all-loaded or failed keeps its text.
		if (mFooterState == FOOTER_LOADING) {
			setFooterState(FOOTER_NORMAL);
		}
	}

	/**
	 * 数据已全部加载：底部显示“已全部加载”。
	 */
	public void loadAll() {
		mPullLoading = false;
		setFooterState(FOOTER_ALL);
	}

	/**
	 * 加载失败：底部显示“加载失败，点击重试”。
	 */
	public void loadFail() {
		mPullLoading = false;
		setFooterState(FOOTER_FAIL);
	}

	private void setFooterState(int state) {
		mFooterState = state;
		switch (state) {
		case FOOTER_LOADING:
			mFooter.setText("正在加载...");
			break;
		case FOOTER_ALL:
			mFooter.setText("已全部加载");
			break;
		case FOOTER_FAIL:
			mFooter.setText("加载失败，点击重试");
			break;
		default:
			mFooter.setText("查看更多");
			break;
		}
	}

	private void startRefresh() {
		// Ignored when disabled or already refreshing, so repeated top-idle events call onRefresh
		// only once per refresh.
		if (!mEnablePullRefresh || mPullRefreshing) {
			return;
		}
		mPullRefreshing = true;
		mHeader.setState(RefreshHeader.STATE_REFRESHING);
		mHeader.setVisibleHeight(mHeader.contentHeight);
		// 刷新从第一页开始，之前的“已全部加载”不再有效
		if (mFooterState == FOOTER_ALL || mFooterState == FOOTER_FAIL) {
			setFooterState(FOOTER_NORMAL);
		}
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// 不因“已全部加载”拦截：列表刷新开始时也会调 loadAll，是否还有下一页由调用者的 onLoadMore 判断
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		// The flag set here blocks further load-mores until the caller clears it.
		mPullLoading = true;
		setFooterState(FOOTER_LOADING);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Starts tracking from the first event seen, even if the down was not delivered here.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Pulls the header only while pull refresh is enabled and idle and the top is shown;
			// dividing by 1.8 slows the header, so 90px of finger movement adds 50px.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeader.getVisibleHeight() > 0 || deltaY > 0)) {
				mHeader.setVisibleHeight(mHeader.getVisibleHeight() + (int) (deltaY / 1.8f));
				mHeader.setState(mHeader.getVisibleHeight() > mHeader.contentHeight
						? RefreshHeader.STATE_READY : RefreshHeader.STATE_NORMAL);
				setSelection(0);
				// Consumes the move so the list does not scroll while the header is being pulled.
				return true;
			}
			break;
		default:
			mLastY = -1;
			// On release at the top, a header pulled beyond contentHeight starts a refresh; any
			// smaller pull is closed.
			if (getFirstVisiblePosition() == 0 && !mPullRefreshing) {
				if (mEnablePullRefresh && mHeader.getVisibleHeight() > mHeader.contentHeight) {
					startRefresh();
				} else {
					mHeader.setState(RefreshHeader.STATE_NORMAL);
					mHeader.setVisibleHeight(0);
				}
			}
			// getAdapter includes the header and footer, so the last position is the footer;
			// reaching it while the first visible row is past the header counts as a pull up for
			// more.
			if (getAdapter() != null && getLastVisiblePosition() == getAdapter().getCount() - 1
					&& getFirstVisiblePosition() > 0) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// When scrolling stops, it refreshes if top auto load is on and the top is shown;
		// otherwise it loads more if the footer is visible.
		if (scrollState == SCROLL_STATE_IDLE && getAdapter() != null) {
			if (mIsTopAutoLoad && getFirstVisiblePosition() == 0) {
				startRefresh();
			} else if (getLastVisiblePosition() == getAdapter().getCount() - 1) {
				startLoadMore();
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
