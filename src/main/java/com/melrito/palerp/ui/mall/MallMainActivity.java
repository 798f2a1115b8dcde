/*
 * Shows the mall home screen: a pull-to-refresh, load-more product list fetched page by page, a
 * cart item count badge and a coupon red dot. onCreate binds the views, then wires the listeners
 * and the adapter, and only then does init start the first requests. Every request goes to the one
 * HttpHandler, which dispatches on msg.arg1 (915 product page, 921 cart count, 938 red dot). For
 * the list, the handler and the list callbacks share the paging state isRun, pageIndex and
 * hasMore, and the showList contents.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mall.adapter.MallMainListItemAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mall.MalProductListModel;
import com.melrito.palerp.util.doman.mall.MalProductModel;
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
 * 介绍:商城首页
 * 
 */
public class MallMainActivity extends BaseActivity implements View.OnClickListener,
		PublicClickByTypeListener {

	/**************************************************************************
	 * 公用变量
	 **************************************************************************/
	private UpOrDownRefreshListView listView;// 列表
	private MallMainListItemAdapter adapter;// 适配器
	/**
	 * The handler clears and appends to this list in place, then calls notifyDataSetChanged on the
	 * adapter built from it.
	 */
	private List<MalProductModel> showList = new ArrayList<MalProductModel>();

	/**************************************************************************
	 * 专用变量
	 **************************************************************************/
	private boolean isRun = false;
	/**
	 * Holds the next page to request: Http_getList sends the current value and then increments it,
	 * so it is 1 once the first request has gone out.
	 */
	private int pageIndex = 0;// 页数
	private int pageSize = 10;// 页大小
	/**
	 * Set false by a page with fewer than pageSize items, or by an unparsed page; onLoadMore then
	 * stops asking, and only onRefersh sets it back to true.
	 */
	private boolean hasMore = true;
	private View layout_gwc, layout_deal, layout_fl;
	private TextView tv_gwc_num;
	private View view_red_coupon;

	/**************************************************************************
	 * 方法
	 **************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_main);
		// findViewById must run first because setListener dereferences the views it assigns, and
		// the adapter must exist before init starts requests whose replies call
		// notifyDataSetChanged.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("示例商城");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// Shows the right bar button with the search icon; clickBar handles its tap by opening
		// product search.
		initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_search);

		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);

		layout_gwc = findViewById(R.id.layout_gwc);
		layout_deal = findViewById(R.id.layout_deal);
		layout_fl = findViewById(R.id.layout_fl);

		view_red_coupon = findViewById(R.id.view_red_coupon);
		tv_gwc_num = (TextView) findViewById(R.id.tv_gwc_num);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_gwc.setOnClickListener(this);
		layout_deal.setOnClickListener(this);
		layout_fl.setOnClickListener(this);

		adapter = new MallMainListItemAdapter(this, showList);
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
				// Only one list request may run at a time: isRun is set here and cleared by the
				// handler for request 915 on success, on failure or on exception.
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
			// A refresh restarts paging at page 0; the old items stay visible until the first-page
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
		// Fetches the red-dot flag and the first product page; the cart count is fetched in
		// onStart instead.
		http_getmallred();
		onRefersh();
	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
		case R.id.layout_right2:
			startActivity(MallProductListForSearchActivity.class);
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
		case R.id.layout_gwc:
			startActivity(MallGWCActivity.class);
			break;
		case R.id.layout_deal:
			// Hides the red dot locally; it reappears only if a later 938 reply returns true.
			view_red_coupon.setVisibility(View.GONE);
			startActivity(MallMeActivity.class);
			break;
		case R.id.layout_fl:
			startActivity(MallProductFLActivity.class);
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart runs each time the screen becomes visible again, for example on return from the
		// cart, so the badge count is refreshed each time.
		Http_getGWCNum();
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
				// Success needs an exactly empty error string and a non-null result; anything else
				// takes the failure branch.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 915:
						hideNoBgLoadingDlg();
						MalProductListModel listModel = GsonUtil.getGson()
								.fromJson(result, MalProductListModel.class);
						if (listModel != null) {
							// Because Http_getList increments after sending, pageIndex is 1 only
							// for the reply to page 0, which replaces the list; later pages
							// append.
							if (pageIndex == 1) {
								showList.clear();
							}
							if (listModel.getMalProductModelList() != null) {
								showList.addAll(listModel
										.getMalProductModelList());
							}
							adapter.notifyDataSetChanged();
							// With pageSize 10, a page of 7 items ends paging, while a page of 10
							// leaves hasMore true so the next load-more asks for the following
							// page.
							if (listModel.getMalProductModelList() == null
									|| listModel
											.getMalProductModelList()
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
					case 921:
						int num = GsonUtil.getGson().fromJson(result,
								Integer.class);
						if (num > 0) {
							tv_gwc_num.setVisibility(View.VISIBLE);
							// Wraps the count in brackets, so 3 shows as (3); zero or less hides
							// the badge.
							tv_gwc_num.setText("(" + num + ")");
						} else {
							tv_gwc_num.setVisibility(View.GONE);
						}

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
					case 915:
						// Rolls back the increment from Http_getList, so the next load-more asks
						// for the same page again.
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
				// An exception while handling the list reply still releases isRun and stops the
				// animations, so later refresh or load-more gestures can start a new request.
				if (msg.arg1 == 915) {
					isRun = false;
					stopRefresh();
				}
			}
		}
	};

	private void Http_getList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("getProductList", "");
		params.put("pageSize", "" + pageSize);
		// Send-then-increment order matters: both the first-page check and the failure rollback
		// assume it.
		params.put("pageIdx", "" + pageIndex);
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, params, 915);
	}

	private void Http_getGWCNum() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("getShoppingCartProductCount", "");
		AsyncHttpTask.execute(httpHandler, params, 921);
	}

	void http_getmallred() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hasCouponRedDot", "");
		AsyncHttpTask.execute(httpHandler, params, 938);
	}

	@Override
	public <T> void onClick(int type, T model, View view) {
		// Type 1 opens product detail with the id as a string under productId; the model is cast
		// without a check, so the adapter must pass only MalProductModel items.
		if (model != null) {
			MalProductModel productModel = (MalProductModel) model;
			switch (type) {
			case 1:
				Bundle bundle = new Bundle();
				bundle.putString("productId", "" + productModel.getId());
				startActivity(MallProductInfoActivity.class, bundle);
				break;
			}
		}

	}
}
