/*
 * A paged list of user real-name records matching the search criteria passed in the "searchMap"
 * extra. A pull refresh or a load-more both go through Http_getList, and httpHandler appends each
 * returned page to showList, the same list the adapter reads. The isRun flag lets only one request
 * run at a time. hasMore turns false once a page comes back with fewer than pageSize items. A
 * local broadcast receiver, registered in init and unregistered in onDestroy, reloads from the
 * first page whenever the detail screen sends its action.
 */
package com.melrito.palerp.ui.palsystemback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.palsystemback.adapter.PalSystemBackUserItemAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminUserAuthListModel;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminUserAuthModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PalSystemBackUserForSRActivity extends BaseActivity implements
		PublicClickByTypeListener, View.OnClickListener {
	/**
	 * The adapter is built on this same list object, so clearing or adding here and then calling
	 * notifyDataSetChanged is what updates the rows.
	 */
	private List<GOOAdminUserAuthModel> showList = new ArrayList<GOOAdminUserAuthModel>();
	private PalSystemBackUserItemAdapter adapter;
	/**
	 * True while a list request is in flight. It is set before Http_getList is called and cleared
	 * only in httpHandler, on success, failure or exception.
	 */
	private boolean isRun = false;
	/**
	 * Index of the next page to request. Http_getList sends the current value and then increments
	 * it, and every failure path decrements it so the same page is asked for again.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	private boolean hasMore = true;
	private UpOrDownRefreshListView listView;
	private HashMap<String, String>	screendata;
    private HttpBroadCast httpBroadCast;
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
		title_name.setText("实名搜索结果");
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		listView.setPadding(0, (int) getResources().getDimension(R.dimen.dp10),
				0, 0);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		adapter = new PalSystemBackUserItemAdapter(this, showList);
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
				// Load-more is ignored while a request runs. Once hasMore is false it only stops
				// the spinners and marks the list as fully loaded.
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

	/**
	 * A refresh that arrives while a request is running is dropped entirely. Otherwise it restarts
	 * from page 0 and re-enables paging.
	 */
	private void onRefersh() {
		if (hasMore) {
			listView.loadAll();
		}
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
		// A missing extra falls back to an empty map, so the putAll in Http_getList never receives
		// null.
		screendata=(HashMap<String,String>)getIntent().getSerializableExtra("searchMap");
		if(screendata==null){
			screendata=new HashMap<String,String>();
		}
			startSearch();
			// The receiver is registered only after the first search has been started.
			initBroadCast();
	}

	private void startSearch() {
		onRefersh();
	}

	@Override
	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@SuppressWarnings("unused")
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 1303:
						hideNoBgLoadingDlg();
						GOOAdminUserAuthListModel listModel = GsonUtil.getGson()
								.fromJson(result,
										GOOAdminUserAuthListModel.class);
						if (listModel != null) {
							// The first page is sent with pageIdx 0, and pageIndex is already 1
							// when its reply arrives. Only that reply clears the old rows, so a
							// refresh replaces the list while later pages append to it.
							if (pageIndex == 1) {
								showList.clear();
							}
							if (listModel.getGOOAdminUserAuthModelList() != null) {
								showList.addAll(listModel
										.getGOOAdminUserAuthModelList());
							}
							adapter.notifyDataSetChanged();
							// With pageSize 10, a page of 7 items (or no list at all) ends paging.
							// A page of exactly 10 leaves hasMore true, and the next load-more may
							// come back empty.
							if (listModel.getGOOAdminUserAuthModelList() == null
									|| listModel
											.getGOOAdminUserAuthModelList()
											.size() < pageSize) {
								hasMore = false;
								listView.loadAll();
							}
						} else {
							hasMore = false;
							listView.loadAll();
						}
						// The warning is driven by the whole accumulated list, not by the last
						// page, so an empty later page still keeps the rows already shown.
						if (showList == null || showList.size() == 0) {
							showWarn(0, getString(R.string.http_nodata));
						} else {
							hideWarn();
						}
						isRun = false;
						stopRefresh();
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 1303:
						// Undoes the increment made in Http_getList, so the next load-more asks
						// for the same page again.
						pageIndex--;
						stopRefresh();
						listView.loadFail();
						isRun = false;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// The exception path also reverts the page index and clears isRun, so a failed
				// parse does not block later loads.
				pageIndex--;
				isRun = false;
				stopRefresh();
			}
		}
	};

	private void Http_getList() {
		Map<String, String> params = new HashMap<String, String>();
		// The search criteria go in first, so the paging keys put afterwards win if the map holds
		// the same keys.
		params.putAll(screendata);
		params.put("pageSize", pageSize + "");
		params.put("pageIdx", pageIndex + "");
		params.put("getUserAuthList", "");
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, params, 1303);
	}
	@Override
	public <T> void onClick(int type, T model, View view) {
		// Only click type 1 opens the detail screen. The record goes under the "model" key, which
		// PalSystemBackUserInfoActivity reads back in init.
		if(model!=null){
			GOOAdminUserAuthModel adminUserAuthModel=(GOOAdminUserAuthModel)model;
			if(type==1){
				Bundle bundle=new Bundle();
				bundle.putSerializable("model", adminUserAuthModel);
				startActivity(PalSystemBackUserInfoActivity.class,bundle);
			}
		}
	}
	protected void initBroadCast() {
		// 注册广播
		httpBroadCast = new HttpBroadCast();
		IntentFilter httpfilter = new IntentFilter();
		// This action string must match the one PalSystemBackUserInfoActivity broadcasts after an
		// approve or deny, or the list won't reload.
		httpfilter.addAction("com.melrito.palerp.ui.palsystemback.PalSystemBackUser");
		LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast,
				httpfilter);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpBroadCast != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					httpBroadCast);
		}
	}
	class HttpBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Skips the reload while the activity is finishing, so no request is started for a
			// closing screen.
			if (isFinishing()) {
				return;
			}
			if (intent.getAction().equals(
					"com.melrito.palerp.ui.palsystemback.PalSystemBackUser")) {
				onRefersh();
			}
		}
	}
}
