package com.melrito.palerp.util.ui.tabview;

import java.util.ArrayList;
import java.util.List;

/**
 * 让表头、表尾和各行的 MyHScrollView2 保持同一横向位置：任何一个滚动，其余的都滚到同一位置。
 * 每个表格（页面）用一个实例。
 */
public class ScroollObserverUtils {
	private List<MyHScrollView2> scrollViews = new ArrayList<MyHScrollView2>();
	private int scrollX = 0;
	private boolean isSyncing = false;

	private MyHScrollView2.OnScrollChangedListener listener = new MyHScrollView2.OnScrollChangedListener() {
		@Override
		public void onScrollChanged(MyHScrollView2 view, int l, int t, int oldl, int oldt) {
			if (isSyncing) {
				return;
			}
			scrollX = l;
			isSyncing = true;
			for (MyHScrollView2 other : scrollViews) {
				if (other != view && other.getScrollX() != l) {
					other.scrollTo(l, 0);
				}
			}
			isSyncing = false;
		}
	};

	/**
	 * 加入一个需要同步的滚动条，并滚到当前位置
	 */
	public void AddOnScrollChangedListener(MyHScrollView2 scrollView) {
		if (scrollView == null || scrollViews.contains(scrollView)) {
			return;
		}
		scrollView.setOnScrollChangedListener(listener);
		scrollViews.add(scrollView);
		ReloadView(scrollView);
	}

	/**
	 * 数据刷新后把所有滚动条滚到当前位置
	 */
	public void ReLoadView() {
		isSyncing = true;
		for (MyHScrollView2 view : scrollViews) {
			scrollTo(view);
		}
		isSyncing = false;
	}

	/**
	 * 把一个滚动条（如刚复用的行）滚到当前位置
	 */
	public void ReloadView(final MyHScrollView2 scrollView) {
		isSyncing = true;
		scrollTo(scrollView);
		isSyncing = false;
	}

	private void scrollTo(final MyHScrollView2 view) {
		view.scrollTo(scrollX, 0);
		// 还没布局时 scrollTo 会被限制在 0，布局后再滚一次
		view.post(new Runnable() {
			@Override
			public void run() {
				if (view.getScrollX() != scrollX) {
					isSyncing = true;
					view.scrollTo(scrollX, 0);
					isSyncing = false;
				}
			}
		});
	}
}
