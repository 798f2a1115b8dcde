/*
 * Lists the user's own coupons in a pull-to-refresh, load-more list, with a red dot on the add
 * entry. Paging follows the mall home list: onRefersh resets pageIndex and hasMore, and
 * Http_getList sends request 935 and then advances pageIndex. The HttpHandler then appends the
 * parsed page to showList, or rolls the index back on failure. isRun allows a single list request
 * at a time. Request 938 drives the red dot, and tapping a coupon opens its detail page.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mall.adapter.MallMyCouponListAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mall.MalUserCouponListModel;
import com.melrito.palerp.util.doman.mall.MalUserCouponModel;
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
 * 介绍:我的优惠券列表
 * 
 */
public class MallMyCouponListActivity extends BaseActivity implements
		View.OnClickListener, PublicClickByTypeListener {

	/**************************************************************************
	 * 公用变量
	 **************************************************************************/
	private UpOrDownRefreshListView listView;// 列表
	private MallMyCouponListAdapter adapter;// 适配器
	/**
	 * The adapter is built on this list; the handler clears it for the first page and appends
	 * later pages in place before notifyDataSetChanged.
	 */
	private List<MalUserCouponModel> showList = new ArrayList<MalUserCouponModel>();

	/**************************************************************************
	 * 专用变量
	 **************************************************************************/
	private boolean isRun = false;
	/**
	 * Next page to request; it is 1 once the first request has gone out, which is how the 935
	 * handler recognises the first page.
	 */
	private int pageIndex = 0;// 页数
	private int pageSize = 10;// 页大小
	/**
	 * Cleared by a short, empty or unparsed page; only onRefersh sets it back to true.
	 */
	private boolean hasMore = true;
	private View layout_add;
	private View view_red_coupon;

	/**************************************************************************
	 * 方法
	 **************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_mycoupon);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("我的优惠券");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		layout_add = findViewById(R.id.layout_add);

		view_red_coupon = findViewById(R.id.view_red_coupon);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_add.setOnClickListener(this);
		adapter = new MallMyCouponListAdapter(this, showList);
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
				// A load-more starts a request only if more pages remain and no list request is
				// running; otherwise it shows the loading notice or puts the footer in its
				// all-loaded state.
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
		if (!isRun) {
			isRun = true;
			// A refresh restarts at page 0; the old coupons stay on screen until the first-page
			// reply clears them.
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
		// Fetches the red-dot flag and the first coupon page once the views and adapter exist.
		http_getmallred();
		onRefersh();
	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
		case R.id.layout_right2:
			break;

		default:
			break;
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.layout_add:
			// Hides the red dot locally before opening the screen of all coupons.
			view_red_coupon.setVisibility(View.GONE);
			startActivity(MallAllCouponActivity.class);
			break;
		}
	}

	/**************************************************************************
	 * 网络请求
	 **************************************************************************/
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 935:
						hideNoBgLoadingDlg();
						MalUserCouponListModel listModel = GsonUtil.getGson()
								.fromJson(result, MalUserCouponListModel.class);
						if (listModel != null) {
							// Http_getList has already advanced pageIndex, so 1 here means the
							// reply to page 0, which replaces the list.
							if (pageIndex == 1) {
								showList.clear();
							}
							if (listModel.getMalUserCouponModelList() != null) {
								showList.addAll(listModel.getMalUserCouponModelList());
							}
							adapter.notifyDataSetChanged();
							// With pageSize 10, a page of 4 coupons ends paging, while a page of
							// 10 leaves hasMore true so load-more asks for the next page.
							if (listModel.getMalUserCouponModelList() == null
									|| listModel
											.getMalUserCouponModelList()
											.size() < pageSize) {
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
						break;
					case 938:
						boolean hasred = GsonUtil.getGson().fromJson(result,
								Boolean.class);
						view_red_coupon.setVisibility(hasred ? View.VISIBLE
								: View.GONE);
						break;
					default:
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 935:
						// Undoes the increment from Http_getList so the failed page is requested
						// again next time.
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
				// An exception while handling request 935 is treated like a failed reply: the
				// index is rolled back, the footer shows failure and isRun is released.
				if (msg.arg1 == 935) {
					pageIndex--;
					stopRefresh();
					listView.loadFail();
					isRun = false;
				}
			}
		}
	};

	private void Http_getList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("getUserCouponList", "");
		params.put("pageSize", "" + pageSize);
		// Sends the index before advancing it; the first-page check and both rollbacks rely on
		// this order.
		params.put("pageIdx", "" + pageIndex);
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, params, 935);
	}

	void http_getmallred() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hasCouponRedDot", "");
		AsyncHttpTask.execute(httpHandler, params, 938);
	}

	@Override
	public <T> void onClick(int type, T model, View view) {
		// Type 1 opens coupon detail with the user coupon id as a string under id; the model is
		// cast without a check, so the adapter must pass only MalUserCouponModel items.
		if (model != null) {
			MalUserCouponModel infoModel = (MalUserCouponModel) model;
			switch (type) {
			case 1:
				Bundle bundle = new Bundle();
				bundle.putSerializable("id", "" + infoModel.getUserCouponId());
				startActivity(MallCouponInfoActivity.class, bundle);
				break;
			}
		}
	}
}
