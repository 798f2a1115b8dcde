/*
 * Shows a paged, pull-to-refresh list of account-auth records fetched with the criteria from the
 * "searchMap" extra. Http_getList sends one page request tagged 1300 and advances pageIndex.
 * httpHandler parses the reply into showList and uses the page size to decide whether more pages
 * exist. isRun keeps a second request from starting while one is pending. A failed request rolls
 * pageIndex back. A local broadcast, registered in init and removed in onDestroy, triggers a
 * reload.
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
import com.melrito.palerp.ui.palsystemback.adapter.PalSystemBackFactoryItemAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminAccountAuthListModel;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminAccountAuthModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PalSystemBackFactoryForSRActivity extends BaseActivity implements PublicClickByTypeListener,
		View.OnClickListener {

	private UpOrDownRefreshListView listView;
	private PalSystemBackFactoryItemAdapter adapter;
	private List<GOOAdminAccountAuthModel> showList = new ArrayList<GOOAdminAccountAuthModel>();
	private boolean isRun = false;

	/**
	 * Index of the next page to request. Http_getList sends it and then increments it, so after a
	 * fresh load it is 1.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	private boolean hasMore = true;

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
		title_name.setText("企业搜索结果");
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		listView.setPadding(0, (int) getResources().getDimension(R.dimen.dp10), 0, 0);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);

		// 设置适配器
		adapter = new PalSystemBackFactoryItemAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		// 是否开启下拉刷新功能
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				onRefersh();
			}

			@Override
			public void onLoadMore() {
				// Once the last page is seen, load-more stops the indicators and calls loadAll
				// without sending a request.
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

		// A refresh restarts from page 0 and assumes more pages exist until a reply says
		// otherwise; it is skipped while a request is running.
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

	@SuppressWarnings("unchecked")
	@Override
	protected void init() {
		screendata = (HashMap<String, String>) getIntent().getSerializableExtra("searchMap");
		// A missing extra becomes an empty map so Http_getList can putAll it.
		screendata = screendata == null ? new HashMap<String, String>() : screendata;
		startSearch();
		initBroadCast();
	}

	private void startSearch() {
		onRefersh();
	}

	@Override
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		default:
			break;
		}
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String vo = getResult(msg);
				String errStr = getError(msg);
				// Success needs both an empty error string and a non-null result; anything else
				// falls to the failure branch.
				if ("".equals(errStr) && vo != null) {
					switch (msg.arg1) {
					case 1300:

						hideNoBgLoadingDlg();
						GOOAdminAccountAuthListModel listModel = GsonUtil.getGson().fromJson(vo,
								GOOAdminAccountAuthListModel.class);
						if (listModel != null) {
							// pageIndex is already 1 when the reply to page 0 arrives, so old rows
							// are cleared only on a fresh load, and later pages append.
							if (pageIndex == 1) {
								showList.clear();
							}
							if (listModel.getGOOAdminAccountAuthModelList() != null) {
								showList.addAll(listModel.getGOOAdminAccountAuthModelList());
							}
							adapter.notifyDataSetChanged();

							// A page shorter than pageSize ends paging. With pageSize 10, a reply
							// of 7 rows sets hasMore false, while exactly 10 rows leaves another
							// request possible.
							if (listModel.getGOOAdminAccountAuthModelList() == null
									|| listModel.getGOOAdminAccountAuthModelList().size() < pageSize) {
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
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 1300:
						// Undoes the increment from Http_getList, so the next load-more asks for
						// the same page again.
						pageIndex--;
						stopRefresh();
						listView.loadFail();
						isRun = false;
						break;

					default:
						break;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				pageIndex--;
				isRun = false;
				stopRefresh();
			}
		};
	};

	/**
	 * 获取账号认证列表
	 */
	private void Http_getList() {
		Map<String, String> params = new HashMap<String, String>();

		// Criteria go into a new map so the paging keys stay out of screendata; the puts below
		// overwrite any criteria key with the same name.
		params.putAll(screendata);
		params.put("pageSize", "" + pageSize);
		params.put("pageIdx", "" + pageIndex);
		params.put("getAccountAuthList", "");

		pageIndex++;
		AsyncHttpTask.execute(httpHandler, params, 1300);
	}

	/**
	 * 获取list里按钮点击
	 */
	public <T> void onClick(int clickType, T model, View v) {
		if (model != null) {
			GOOAdminAccountAuthModel listModel = (GOOAdminAccountAuthModel) model;
			if (clickType == 1) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("model", listModel);
				startActivity(PalSystemBackFactoryInfoActivity.class, bundle);
			}
		}
	}

	private HttpBroadCast httpBroadCast;

	protected void initBroadCast() {
		httpBroadCast = new HttpBroadCast();
		IntentFilter broadIntent = new IntentFilter();
		broadIntent.addAction("com.melrito.palerp.ui.palsystemback.PalSystemBackFactory");
		LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast, broadIntent);
	}

	class HttpBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// No reload is started for an activity that is closing.
			if (isFinishing()) {
				return;
			}
			if (intent.getAction().equals("com.melrito.palerp.ui.palsystemback.PalSystemBackFactory")) {
				onRefersh();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (httpBroadCast != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(httpBroadCast);
		}
	}
}
