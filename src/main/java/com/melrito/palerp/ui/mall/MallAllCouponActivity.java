/*
 * Shows a paged, pull-to-refresh list of mall coupons and lets the user claim one. onCreate wires
 * the views, the adapter and the list listener, then init starts a refresh. Http_getList sends
 * page requests tagged 931, and http_toGet sends claim requests tagged 932. Both replies come back
 * through httpHandler, which appends pages to showList and updates the paging flags. isRun,
 * pageIndex and hasMore are shared between the list callbacks and the handler. Claims are started
 * by the adapter through the typed onClick callback, which remembers the chosen coupon in
 * editModel so the success dialog can open that coupon's shop.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mall.adapter.MallAllCouponListAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mall.MalCouponInfoListModel;
import com.melrito.palerp.util.doman.mall.MalCouponInfoModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallAllCouponActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {

	private UpOrDownRefreshListView listView;

	private MallAllCouponListAdapter adapter;

	/**
	 * Passed to the adapter in setListener; the handler appends pages to it and then calls
	 * notifyDataSetChanged so the list redraws.
	 */
	private List<MalCouponInfoModel> showList = new ArrayList<MalCouponInfoModel>();

	/**
	 * Guards list requests so only one is in flight at a time; every 931 reply path, whether
	 * success, failure or exception, sets it back to false.
	 */
	private boolean isRun = false;// 是否正在刷新数据

	/**
	 * Index of the next page to request; Http_getList sends it and then increments, so after a
	 * refresh is sent it already holds 1.
	 */
	private int pageIndex = 0;// 开始页数
	private int pageSize = 10;// 每页条数

	/**
	 * Cleared when a page comes back shorter than pageSize; load-more then only stops the spinner
	 * instead of requesting.
	 */
	private boolean hasMore = true;// 是否还能加载更多的数据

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
		title_name.setText("优惠券");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);

		adapter = new MallAllCouponListAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);

		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);// 加载上拉，下拉功能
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

	/**
	 * A refresh restarts paging from page 0 and re-enables load-more; if a list request is already
	 * running it only shows a loading notice.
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

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = this.getResult(msg);
				String error = this.getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 931:
						hideNoBgLoadingDlg();
						MalCouponInfoListModel listModel = GsonUtil.getGson().fromJson(result, MalCouponInfoListModel.class);
						if (listModel != null) {
							// pageIndex is 1 only when the reply is for page 0 (refresh sends
							// pageIdx 0, then increments), so old rows are cleared on refresh
							// while load-more replies append.
							if (pageIndex == 1) {
								showList.clear();
							}
							if (listModel.getMalCouponInfoModelList() != null) {
								showList.addAll(listModel.getMalCouponInfoModelList());
							}

							adapter.notifyDataSetChanged();

							// A short page ends paging: with pageSize 10, a reply of 7 items sets
							// hasMore false.
							if (listModel.getMalCouponInfoModelList() == null || listModel.getMalCouponInfoModelList().size() < pageSize) {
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

						// Released only after the list and flags are updated, so a new load cannot
						// start mid-update.
						isRun = false;
						stopRefresh();
						break;
					case 932://领取优惠券
						showShortMessage("领取成功!");
						adapter.notifyDataSetChanged();

						// editModel was set by the typed onClick before the claim was sent; the
						// dialog is only offered when that coupon carries shop info.
						if (editModel != null && editModel.getShopInfo() != null) {
							new ChooseRemindDialog(MallAllCouponActivity.this, "优惠券", "立即使用优惠券？", "去使用", "取消") {
								@Override
								public void doBtn1Click() {
									super.doBtn1Click();
									Bundle bundle = new Bundle();
									bundle.putString("id", "" + editModel.getShopInfo().getShopAccountId());
									startActivity(MallShopActivity.class, bundle);
								}
							}.show();
						}
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 931://获取所有优惠券列表
						// Undoes the increment from Http_getList so the next load-more asks for
						// the same page again; e.g. a failed request for page 2 leaves pageIndex
						// at 2 rather than 3.
						pageIndex--;

						stopRefresh();
						listView.loadFail();

						isRun = false;
						break;
					case 932://领取优惠券
						adapter.notifyDataSetChanged();
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A parse or UI exception on a list reply is handled like a failed request; claim
				// replies only log the exception.
				if (msg.arg1 == 931) {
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
		params.put("getAllCouponInfoList", "");

		params.put("pageSize", "" + pageSize);
		params.put("pageIdx", "" + pageIndex);

		// Incremented after the value is put into params, so the request carries the old index.
		pageIndex++;

		AsyncHttpTask.execute(httpHandler, params, 931);
	}

	/**
	 * Coupon whose claim request is in flight; read by the 932 success branch to find the shop to
	 * open.
	 */
	MalCouponInfoModel editModel;

	private void http_toGet(String couponId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("couponInfoId", couponId);
		params.put("receiveCoupon", "");

		AsyncHttpTask.execute(httpHandler, params, 932);
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> void onClick(int type, T model, View view) {
		if (model != null) {
			MalCouponInfoModel infoModel = (MalCouponInfoModel) model;
			switch (type) {
			case 3://领取
				editModel = infoModel;
				http_toGet("" + infoModel.getCouponInfoId());
				break;
			}
		}
	}

}
