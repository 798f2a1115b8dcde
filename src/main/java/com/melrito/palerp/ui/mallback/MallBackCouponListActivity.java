/*
 * Shows a paged, pull-to-refresh list of coupons fetched from the server, and opens the add or
 * detail screens from it. A refresh resets paging and requests page 0. Pulling up requests the
 * next page, and httpHandler appends the returned items, or replaces the list when the response is
 * for the first page. The flags isRun, hasMore and pageIndex are shared by the list callbacks, the
 * request builder and the handler: isRun keeps one request in flight at a time, and pageIndex is
 * advanced when a request is sent and wound back when it fails. A local broadcast with the
 * coupon-list action triggers the same reset-and-reload as a pull down.
 */
package com.melrito.palerp.ui.mallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mallback.adapter.MallBackCouponListAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminCouponInfoListModel;
import com.melrito.palerp.util.doman.mallback.MalAdminCouponInfoModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券列表
 */
public class MallBackCouponListActivity extends BaseActivity implements
		View.OnClickListener, PublicClickByTypeListener {
	private UpOrDownRefreshListView listView;
	/**
	 * Handed to the adapter in setListener; the handler only changes it in place with clear and
	 * addAll and then calls notifyDataSetChanged.
	 */
	private List<MalAdminCouponInfoModel> showList = new ArrayList<MalAdminCouponInfoModel>();
	private MallBackCouponListAdapter adapter;
	/**
	 * True while a list request is outstanding; set before Http_getList and cleared by httpHandler
	 * on success, on failure and when an exception is caught.
	 */
	private boolean isRun = false;
	/**
	 * Index of the next page to request, not of the last one loaded: after the first request it is
	 * 1.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	/**
	 * Becomes false once a page returns fewer than pageSize items; only a refresh sets it back to
	 * true.
	 */
	private boolean hasMore = true;
	private HttpBroadCast httpBroadCast;
	private Button btn_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallback_activity_coupon);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("优惠券");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		btn_add=(Button)findViewById(R.id.btn_add);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_add.setOnClickListener(this);
		adapter = new MallBackCouponListAdapter(this, showList);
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
				// A request is sent only when more pages may exist and none is running; otherwise
				// the spinner is stopped and the list is marked fully loaded.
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
		// pageIndex and hasMore are reset only when idle, so a refresh cannot change the paging
		// state that a running request's response will be checked against.
		if (!isRun) {
			isRun = true;
			pageIndex = 0;
			hasMore = true;
			Http_getList();
		} else {
			showShortMessage(getString(R.string.oa_data_loading));
		}
	}

	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void init() {
		initBroadCast();
		// The first page is loaded through the same path as a pull-down refresh.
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
		case R.id.btn_add:
			startActivity(MallBackCouponAddActivity.class);
			break;
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}

	private void Http_getList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("getCouponInfoList", "");
		params.put("pageSize", pageSize + "");
		// The current index is sent and then advanced, so a refresh sends pageIdx 0 and leaves
		// pageIndex at 1, which the handler reads as the first page.
		params.put("pageIdx", pageIndex + "");
		pageIndex++;
		// Request code 1020 is the only arg1 value httpHandler acts on.
		AsyncHttpTask.execute(httpHandler, params, 1020);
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
					case 1020:
						// Winds pageIndex back so the next load-more asks for the same page again;
						// for example, after page 2 was sent pageIndex was 3, and it returns to 2.
						pageIndex--;
						stopRefresh();
						listView.loadFail();
						isRun = false;
						break;
					}
					return;
				}
				switch (msg.arg1) {
				case 1020:
					hideNoBgLoadingDlg();
					MalAdminCouponInfoListModel listModel = GsonUtil.getGson()
							.fromJson(result,
									MalAdminCouponInfoListModel.class);
					if (listModel != null) {
						// pageIndex 1 means this response is for page 0, so a refresh replaces the
						// old rows instead of appending to them.
						if (pageIndex == 1) {
							showList.clear();
						}
						if (listModel.getMalAdminCouponInfoModelList() != null) {
							showList.addAll(listModel.getMalAdminCouponInfoModelList());
						}
						adapter.notifyDataSetChanged();
						// A short or missing page ends paging: with pageSize 10, a page of 7 items
						// sets hasMore false, and no further load-more request is sent.
						if (listModel.getMalAdminCouponInfoModelList() == null
								|| listModel.getMalAdminCouponInfoModelList().size() < pageSize) {
							hasMore = false;
							listView.loadAll();
						}
					} else {
						hasMore = false;
						listView.loadAll();
					}
					// The empty-state warning depends on the whole accumulated list, not just on
					// this page.
					if (showList == null || showList.size() == 0) {
						showWarn(0, "暂无数据");
					} else {
						hideWarn();
					}
					isRun = false;
					stopRefresh();
					break;

				}
			} catch (Exception e) {
				e.printStackTrace();
				// Clearing isRun here lets a later refresh or load-more run even when parsing
				// threw.
				isRun = false;
				stopRefresh();
			}
		};
	};

	protected void initBroadCast() {
		httpBroadCast = new HttpBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melrito.palerp.ui.mallback.couponlist");
		LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast,
				filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// httpBroadCast is set only in initBroadCast, so this check covers an activity destroyed
		// before init ran.
		if (httpBroadCast != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					httpBroadCast);
		}
	}

	class HttpBroadCast extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			// Ignored while the screen is finishing; otherwise it acts like a pull-down refresh,
			// including the isRun guard.
			if (!isFinishing() && intent.getAction().equals(
					"com.melrito.palerp.ui.mallback.couponlist")) {
				onRefersh();
			}
		}
	}

	@Override
	public <T> void onClick(int type, T model, View v) {
		if(model!=null){
			MalAdminCouponInfoModel infoModel=(MalAdminCouponInfoModel)model;
			// Click type 1 from the adapter opens the coupon detail, passing the whole model.
			if(type==1){
				Bundle bundle=new Bundle();
				bundle.putSerializable("model", infoModel);
				startActivity(MallBackCouponInfoActivity.class,bundle);
			}
		}
	}

}
