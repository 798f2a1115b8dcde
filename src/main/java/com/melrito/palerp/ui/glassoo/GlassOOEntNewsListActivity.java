/*
 * Shows enterprise news as a paged pull-to-refresh list and opens a detail screen when an item is
 * tapped. Refresh and load-more both go through Http_getList, and the reply lands in httpHandler,
 * which fills showList. The two sides share isRun, which blocks overlapping requests, pageIndex,
 * the next page to fetch, and hasMore, which turns false after a short or empty page.
 */
package com.melrito.palerp.ui.glassoo;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.glassoo.adapter.GlassOOEntNewsAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.glassoo.GfEntNewsListModel;
import com.melrito.palerp.util.doman.glassoo.GfEntNewsModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlassOOEntNewsListActivity extends BaseActivity implements
		View.OnClickListener, PublicClickByTypeListener {

	private UpOrDownRefreshListView listView;
	/**
	 * The adapter was built with this instance, so the handler only clears it and appends to it
	 * and never reassigns it.
	 */
	private List<GfEntNewsModel> showList = new ArrayList<GfEntNewsModel>();
	private GlassOOEntNewsAdapter adapter;

	/**
	 * Set before each request and cleared on every handled reply, failure or exception for code
	 * 1105.
	 */
	private boolean isRun = false;
	private int pageIndex = 0;
	private int pageSize = 10;
	private boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_activity_list);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("企业新闻");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		adapter = new GlassOOEntNewsAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				onRefersh();
			}

			@Override
			public void onLoadMore() {
				if (hasMore) {
					if (!isRun) {
						isRun = true;
						Http_getList();
					} else {
						showShortMessage(getString(R.string.oa_data_loading));
					}
				} else {
					stopRefresh();
					listView.loadAll();
				}
			}
		});
	}

	private void onRefersh() {
		if (hasMore) {
			listView.loadAll();
		}
		// A refresh restarts at page 0 and re-enables paging, but is refused with a toast while a
		// request is running.
		if (!isRun) {
			isRun = true;
			pageIndex = 0;
			hasMore = true;
			Http_getList();
		} else {
			showShortMessage(getString(R.string.oa_data_loading));
		}
	}

	/**
	 * 暂停刷新动画
	 */
	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void init() {
		onRefersh();
	}

	@Override
	protected void clickBar(View v) {
		switch (v.getId()) {
		case R.id.layout_right2: {
		}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 离开
		case R.id.btn_back: {
			finish();
			AnimationUtil.LeftIn(this);
		}
			break;
		}
	}

	/**
	 * Sends the current pageIndex, then increments it before the reply arrives: pageIdx=0 is sent
	 * and pageIndex becomes 1. The handler uses that value to spot the first page.
	 */
	private void Http_getList() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("getEntNews", "");
		values.put("pageSize", pageSize + "");
		values.put("pageIdx", pageIndex + "");
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, values, 1105);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && null != result) {
					switch (msg.arg1) {
					case 1105: {
						hideNoBgLoadingDlg();
						GfEntNewsListModel listModel = GsonUtil.getGson()
								.fromJson(result, GfEntNewsListModel.class);
						if (null != listModel) {
							// pageIndex is 1 only when the reply is for page 0, so a refresh drops
							// the old rows first.
							if (pageIndex == 1)
								showList.clear();
							if (listModel.getGfEntNewsModelList() != null)
								showList.addAll(listModel.getGfEntNewsModelList());
							adapter.notifyDataSetChanged();
							// With pageSize 10, a page of 7 items ends paging; a full page of 10
							// keeps hasMore true, so the next request may come back empty.
							if (listModel.getGfEntNewsModelList() == null
									|| listModel.getGfEntNewsModelList().size() < pageSize) {
								hasMore = false;
								listView.loadAll();
							}
						} else {
							hasMore = false;
							listView.loadAll();
						}

						if (showList == null || showList.size() == 0) {
							showWarn(0, "暂无数据");
						} else {
							hideWarn();
						}
						isRun = false;
						stopRefresh();
					}
						break;
					default:
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 1105: {
						// Undo the increment from Http_getList so the next load-more asks for the
						// same page again.
						pageIndex--;
						stopRefresh();
						listView.loadFail();
						isRun = false;
					}
						break;
					default:
						break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// isRun must be cleared here, or every later refresh and load-more would be
				// refused with the loading toast.
				if (msg.arg1 == 1105) {
					isRun = false;
					stopRefresh();
				}
			}
		}
	};

	@Override
	public <T> void onClick(int type, T t, View v) {
		// Type 1 carries a news item, which is passed under the key model to the detail activity.
		if (null != t) {
			if (1 == type) {
				GfEntNewsModel e = (GfEntNewsModel) t;
				Bundle bundle = new Bundle();
				bundle.putSerializable("model", e);
				startActivity(GlassOOEntNewsActivity.class, bundle);
			}
		}
	}

}
