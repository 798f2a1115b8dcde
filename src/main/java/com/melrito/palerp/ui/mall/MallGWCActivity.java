/*
 * Shows the user's shopping cart as a paged pull-to-refresh list, lets rows be selected, edited or
 * deleted, keeps a running total of the selection and hands the chosen items to order creation.
 * Pages come from Http_getList: isRun blocks overlapping fetches, and hasMore stops load-more once
 * a short page arrives. All requests post to one httpHandler that branches on the code in
 * msg.arg1. Selection lives in the adapter's choose list, and initProduct is re-run after any
 * change to it or to amounts so the total and checkout label stay current. A local broadcast
 * registered in init forces a reload from the first page.
 */
package com.melrito.palerp.ui.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mall.adapter.MallGWCListItemAdapter;
import com.melrito.palerp.ui.mall.util.ModelChangeUtils;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.mall.AddOrderProductModel;
import com.melrito.palerp.util.doman.mall.MalShoppingCartProductListModel;
import com.melrito.palerp.util.doman.mall.MalSummaryProductForShoppingCartModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class MallGWCActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {

	private UpOrDownRefreshListView listView;
	private MallGWCListItemAdapter adapter;
	/**
	 * Shared by reference with the adapter, so it is changed in place and the adapter notified
	 * afterwards.
	 */
	private List<MalSummaryProductForShoppingCartModel> showList = new ArrayList<MalSummaryProductForShoppingCartModel>();
	private View layout_chooseall;
	private CheckBox checkBox_chooseall;

	private TextView tv_money_sum;
	private Button btn_jiesuan;

	/**
	 * True while a page request is outstanding. Every reply path for code 917, including failures
	 * and exceptions, clears it; otherwise all further loading would be blocked.
	 */
	private boolean isRun = false;
	/**
	 * Index of the next page to request. Http_getList sends the current value, then increments it,
	 * so after the first request of a refresh it holds 1; the reply handler uses this to tell a
	 * first page from later ones.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	/**
	 * Cleared when a page returns fewer than pageSize rows, no rows or no parsable body; only
	 * onRefersh sets it back to true.
	 */
	private boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_gwc);

		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("购物车");

		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);

		layout_chooseall = findViewById(R.id.layout_chooseall);
		checkBox_chooseall = (CheckBox) findViewById(R.id.checkBox_chooseall);
		tv_money_sum = (TextView) findViewById(R.id.tv_money_sum);
		btn_jiesuan = (Button) findViewById(R.id.btn_jiesuan);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);

		btn_jiesuan.setOnClickListener(this);

		layout_chooseall.setOnClickListener(this);
		adapter = new MallGWCListItemAdapter(this, showList);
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

	/**
	 * Starts over from page 0 unless a request is running; in that case the user only gets a
	 * loading notice and nothing is sent.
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
		initBroadCast();
	}

	/**
	 * Leaving the screen drops the selection and resets the footer through initProduct, so on
	 * return nothing is selected.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		checkBox_chooseall.setChecked(false);

		adapter.getChooseList().clear();
		adapter.notifyDataSetChanged();
		initProduct();
	}

	@Override
	protected void clickBar(View view) {

		if (view.getId() == R.id.layout_right2) {
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_chooseall:
			// Acts as a toggle. A checked box clears the selection, and an unchecked one selects
			// every row whose isCanBuy is true, so rows that cannot be bought are never picked by
			// select-all.
			if (checkBox_chooseall.isChecked()) {
				checkBox_chooseall.setChecked(false);
				adapter.getChooseList().clear();
			} else {
				checkBox_chooseall.setChecked(true);
				adapter.getChooseList().clear();
				for (MalSummaryProductForShoppingCartModel model : showList) {
					if (model.isCanBuy()) {
						adapter.getChooseList().add(model);
					}
				}
			}
			adapter.notifyDataSetChanged();
			initProduct();

			break;

		case R.id.btn_jiesuan:
			// Checkout needs at least one selected row. Each row is converted with
			// ModelChangeUtils, and the list is passed as a Serializable under "productList".
			if (adapter.getChooseList().size() >= 1) {
				Bundle bundle = new Bundle();
				List<AddOrderProductModel> modelList = new ArrayList<AddOrderProductModel>();
				for (int i = 0; i < adapter.getChooseList().size(); i++) {
					modelList.add(ModelChangeUtils.getAddOrderModelForGWC((MalSummaryProductForShoppingCartModel) adapter.getChooseList().get(i)));
				}
				bundle.putSerializable("productList", (Serializable) modelList);
				startActivity(MallDealCreateActivity.class, bundle);
			}
			break;
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;

		default:
			break;
		}
	}

	/**
	 * Computes the footer from selected rows only. The total is the sum of price times amount and
	 * the count is the sum of amounts: rows priced 12.5 x 2 and 3.0 x 1 give 28.0 and a count of
	 * 3. With nothing selected, both are zero.
	 */
	void initProduct() {
		double moneySum = 0;
		int productNum = 0;
		for (int i = 0; i < adapter.getChooseList().size(); i++) {
			MalSummaryProductForShoppingCartModel productForShoppingCartModel = (MalSummaryProductForShoppingCartModel) adapter.getChooseList().get(i);
			moneySum += productForShoppingCartModel.getPrice() * productForShoppingCartModel.getAmount();
			productNum += productForShoppingCartModel.getAmount();
		}
		tv_money_sum.setText("合计:￥" + StringHelper.getDouble(moneySum));

		btn_jiesuan.setText("结算(" + productNum + ")");
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				final String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && result != null) {
					MalShoppingCartProductListModel listModel;
					switch (msg.arg1) {
					case 917:
						hideNoBgLoadingDlg();
						listModel = GsonUtil.getGson().fromJson(result, MalShoppingCartProductListModel.class);
						if (listModel != null) {
							checkBox_chooseall.setChecked(false);
							// pageIndex is 1 only for the reply to the first request after a
							// refresh, so only then are the old rows and the selection discarded;
							// later pages append.
							if (pageIndex == 1) {
								showList.clear();
								adapter.getChooseList().clear();
							}
							if (listModel.getMalSummaryProductForShoppingCartModelList() != null) {
								showList.addAll(listModel.getMalSummaryProductForShoppingCartModelList());
							}
							adapter.notifyDataSetChanged();
							// A page shorter than pageSize is taken as the last one: 7 rows with
							// pageSize 10 stops further load-more.
							if (listModel.getMalSummaryProductForShoppingCartModelList() == null || listModel.getMalSummaryProductForShoppingCartModelList().size() < pageSize) {
								hasMore = false;
								listView.loadAll();
							}
						} else {
							hasMore = false;
							listView.loadAll();
						}
						if (showList != null && showList.size() != 0) {
							hideWarn();
						} else {
							showWarn(0, "暂无数据");
						}

						isRun = false;
						stopRefresh();
						break;

					case 920:
						// Removes the row that Http_DelProduct saved in dealCartModel, then
						// redraws the list and totals; the reply body itself is not read.
						showList.remove(dealCartModel);
						adapter.notifyDataSetChanged();
						initProduct();

						break;

					default:
						break;
					}

				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 917:
						// Steps pageIndex back so the next load-more or refresh asks for the same
						// page again; the catch block below does the same when handling the reply
						// throws.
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
				if (msg.arg1 == 917) {
					pageIndex--;
					stopRefresh();
					listView.loadFail();
					isRun = false;
				}
			}

		}
	};

	/**
	 * 获取购物车列表
	 */
	private void Http_getList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("getShoppingCartProductList", "");
		params.put("pageSize", "" + pageSize);
		params.put("pageIdx", "" + pageIndex);
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, params, 917);
	}
	
	/**
	 * 编辑购物车
	 * @param cartModel
	 */
	private void Http_EditProduct(MalSummaryProductForShoppingCartModel cartModel) {
		// Sends the row's current sku ids and amount under code 919. httpHandler has no branch for
		// 919, so the screen keeps showing the local row and the total from initProduct.
		Map<String, String> params = new HashMap<String, String>();
		params.put("shoppingCartId", cartModel.getShoppingCartId() + "");
		params.put("sku1Id", cartModel.getSku1Id());
		params.put("sku2Id", cartModel.getSku2Id());
		params.put("sku3Id", cartModel.getSku3Id());
		params.put("amount", cartModel.getAmount() + "");
		params.put("editShoppingCartProduct", "");
		AsyncHttpTask.execute(httpHandler, params, 919);
	}
	
	private void Http_DelProduct(MalSummaryProductForShoppingCartModel cartModel) {
		// Remembered so the 920 reply knows which row to remove from showList.
		dealCartModel = cartModel;
		Map<String, String> params = new HashMap<String, String>();
		params.put("shoppingCartId", cartModel.getShoppingCartId() + "");
		params.put("deleteShoppingCartProduct", "");
		AsyncHttpTask.execute(httpHandler, params, 920);
	}
	
	/**
	 * Adapter callbacks: type 1 and the choose view only change the selection, so just the totals
	 * are recomputed. btn_add and btn_del push the row's amount to the server and update totals at
	 * once; img_del deletes the row and img_url opens its product page.
	 */
	@Override
	public <T> void onClick(int type, T model, View view) {
		if (model != null) {
			MalSummaryProductForShoppingCartModel productForShoppingCartModel = (MalSummaryProductForShoppingCartModel) model;

			if (1 == type) {
				initProduct();
			} else if (3 == type) {

				if (R.id.layout_choose == view.getId()) {
					initProduct();
				}else if (R.id.btn_add == view.getId()) {
					Http_EditProduct(productForShoppingCartModel);
					initProduct();
				}else if (R.id.btn_del == view.getId()) {
					Http_EditProduct(productForShoppingCartModel);
					initProduct();
				}else if (R.id.img_del == view.getId()) {
					Http_DelProduct(productForShoppingCartModel);
				}else if (R.id.img_url == view.getId()) {
					Bundle bundle = new Bundle();
					bundle.putString("productId", "" + productForShoppingCartModel.getProductId());
					startActivity(MallProductInfoActivity.class, bundle);
				}
			}
		}
	}
	
	MalSummaryProductForShoppingCartModel dealCartModel;

	// 侦听体系
	private HttpBroadCast httpBroadCast;

	/**
	 * Registered on the same LocalBroadcastManager it is unregistered from in onDestroy, so only
	 * in-app broadcasts with this action reach the receiver.
	 */
	protected void initBroadCast() {
		httpBroadCast = new HttpBroadCast();
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.melrito.palerp.ui.mall.gwclist");
		LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (httpBroadCast != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(httpBroadCast);
		}
	}

	/**
	 * 侦听广播
	 *
	 */
	class HttpBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignored while the activity is finishing, so no request is started for a screen that
			// is closing.
			if (!isFinishing()) {
				if (intent.getAction().equals("com.melrito.palerp.ui.mall.gwclist")) {
					// Reloads the cart from the first page.
					onRefersh();
				}
			}
		}
	}

}
