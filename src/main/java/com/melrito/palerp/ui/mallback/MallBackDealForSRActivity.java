/*
 * Shows a paged, pull-to-refresh list of orders that match the search conditions passed in by the
 * launching intent, and opens an order's detail on click. Each request merges the search map with
 * the paging parameters. httpHandler replaces the list for the first page and appends rows for
 * later ones. isRun, hasMore and pageIndex are shared by the list callbacks, the request builder
 * and the handler, so that one request runs at a time and a failed page is requested again. A pull
 * made while a request is running is ignored without any message.
 */
package com.melrito.palerp.ui.mallback;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mallback.adapter.MallBackDealListAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminOrderListModel;
import com.melrito.palerp.util.doman.mallback.MalAdminOrderModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 根据条件检索到的订单列表
 */
public class MallBackDealForSRActivity extends BaseActivity implements
		PublicClickByTypeListener, View.OnClickListener {
	private UpOrDownRefreshListView listView;
	private List<MalAdminOrderModel> showList = new ArrayList<MalAdminOrderModel>();
	private MallBackDealListAdapter adapter;
	private boolean isRun = false;
	/**
	 * Next page index to send: 0 before the first request, 1 after it.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	/**
	 * Becomes false once a page returns fewer than pageSize rows; only a refresh sets it back to
	 * true.
	 */
	private boolean hasMore = true;
	/**
	 * Search conditions from the "searchMap" extra; init makes it non-null, which Http_getList
	 * relies on when it copies the map with putAll.
	 */
	private HashMap<String, String> screendata;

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
		title_name.setText("订单");
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		listView.setPadding(0, (int) getResources().getDimension(R.dimen.dp10),
				0, 0);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		adapter = new MallBackDealListAdapter(this, showList);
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
				// A request is sent only when more pages may exist and none is running; when
				// paging has ended, the spinner is stopped and the list is marked fully loaded.
				if (hasMore) {
					if (!isRun) {
						isRun = true;
						Http_getList();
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
		// pageIndex is not reset under a running request, and the refresh is dropped silently in
		// that case.
		if (!isRun) {
			isRun = true;
			pageIndex = 0;
			hasMore = true;
			Http_getList();
		}
	}

	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void init() {
		screendata = (HashMap<String, String>) getIntent()
				.getSerializableExtra("searchMap");
		// An absent extra yields an empty map, so the list loads with only the paging parameters.
		if (screendata == null) {
			screendata = new HashMap<String, String>();
		}
		startSearch();
	}

	/**
	 * 开始搜索
	 */
	private void startSearch() {
		onRefersh();
	}

	@Override
	protected void clickBar(View v) {
		switch (v.getId()) {

		case R.id.layout_right2:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}

	private void Http_getList() {
		Map<String, String> params = new HashMap<String, String>();
		// Search entries go in first, so pageSize, pageIdx and getOrderList overwrite any
		// same-named keys from the search map.
		params.putAll(screendata);
		params.put("pageSize", pageSize + "");
		params.put("pageIdx", pageIndex + "");
		params.put("getOrderList", "");
		// Advanced after its value is put, e.g. the first request sends pageIdx 0 and leaves
		// pageIndex at 1.
		pageIndex++;
		// 1005 is the request code that httpHandler matches on msg.arg1.
		AsyncHttpTask.execute(httpHandler, params, 1005);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if (!"".equals(error) || result == null) {// 数据加载失败
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 1005:
						// Rolls back the increment from Http_getList, so the failed page is the
						// next one requested.
						pageIndex--;
						stopRefresh();
						listView.loadFail();
						isRun = false;
						break;
					}
					return;
				}
				switch (msg.arg1) {
				case 1005:
					hideNoBgLoadingDlg();
					MalAdminOrderListModel listModel = GsonUtil.getGson()
							.fromJson(result, MalAdminOrderListModel.class);
					if (listModel != null) {
						// Only the response to pageIdx 0 leaves pageIndex at 1, so old rows are
						// cleared on a refresh.
						if (pageIndex == 1) {
							showList.clear();
						}
						if (listModel.getMalAdminOrderModelList() != null) {
							showList.addAll(listModel.getMalAdminOrderModelList());
						}
						adapter.notifyDataSetChanged();
						// Fewer than pageSize rows (e.g. 4 of 10), or none at all, means the last
						// page was reached.
						if (listModel.getMalAdminOrderModelList() == null
								|| listModel.getMalAdminOrderModelList().size() < pageSize) {
							hasMore = false;
							listView.loadAll();
						}
					} else {
						hasMore = false;
						listView.loadAll();
					}
					if (showList == null || showList.size() == 0) {
						showWarn(0, getString(R.string.http_nodata));
					} else {
						hideWarn();
					}
					isRun = false;
					stopRefresh();
					break;

				}
			} catch (Exception e) {
				e.printStackTrace();
				// Clearing isRun lets a later refresh or load-more run after a parsing exception.
				isRun = false;
				stopRefresh();
			}
		};
	};

	@Override
	public <T> void onClick(int type, T model, View v) {
		if (model != null) {
			MalAdminOrderModel orderModel = (MalAdminOrderModel) model;
			// Click type 1 from the adapter opens the order detail, passing only the id as a string.
			if (1 == type) {
				Bundle bundle = new Bundle();
				bundle.putString("dealId", orderModel.getId() + "");
				startActivity(MallBackDealInfoActivity.class, bundle);
			}
		}
	}

}
