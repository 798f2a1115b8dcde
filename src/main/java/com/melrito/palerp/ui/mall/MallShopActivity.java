/*
 * Shows a shop header and a paged, sortable list of that shop's products. init reads the shop id
 * and fires two requests: the header (tag 933) and the first product page (tag 934). Both are
 * answered by httpHandler and told apart by msg.arg1. Paging state lives in pageIndex, hasMore and
 * isRun: pageIndex is the next page to ask for, hasMore turns false after a short page, and isRun
 * blocks a second list request while one is in flight. The four sort tabs change orderBy and
 * restart paging from page 0, then initOrderBy repaints the tabs.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mall.adapter.MallMainListItemAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mall.MalProductListModel;
import com.melrito.palerp.util.doman.mall.MalProductModel;
import com.melrito.palerp.util.doman.mall.MalShopIndexModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView.IXListViewListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallShopActivity extends BaseActivity implements OnClickListener,
		PublicClickByTypeListener {
	private MallMainListItemAdapter adapter;

	private UpOrDownRefreshListView listView;

	private List<MalProductModel> showList = new ArrayList<MalProductModel>();
	/**
	 * Shop id from the launching intent. It is sent with every request and passed on to the search
	 * and coupon screens.
	 */
	private String id;
	/**
	 * True from the moment a list request is sent until its reply, error or exception has been
	 * handled.
	 */
	private boolean isRun = false;
	/**
	 * Index of the next page to request. Http_getList sends the current value and then increments
	 * it, so after the first send it holds 1.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	/**
	 * Cleared once a page returns fewer than pageSize items or fails to parse, which stops further
	 * load-more requests until a refresh.
	 */
	private boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_shop);
		findViewById();
		setListener();
		init();
	}

	ImageView img_shopurl;
	TextView tv_shopname;
	View layout_product_coupon;
	TextView tv_product_coupon;

	View layout_px1, layout_px2, layout_px3, layout_px4;
	ImageView img_px1, img_px2, img_px3, img_px4;
	TextView tv_px1, tv_px2, tv_px3, tv_px4;

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("店铺详情");

		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_search);

		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);

		img_shopurl = (ImageView) findViewById(R.id.img_shopurl);
		tv_shopname = (TextView) findViewById(R.id.tv_shopname);

		layout_product_coupon = findViewById(R.id.layout_product_coupon);
		tv_product_coupon = (TextView) findViewById(R.id.tv_product_coupon);

		layout_px1 = findViewById(R.id.layout_px1);
		img_px1 = (ImageView) findViewById(R.id.img_px1);
		layout_px2 = findViewById(R.id.layout_px2);
		img_px2 = (ImageView) findViewById(R.id.img_px2);
		layout_px3 = findViewById(R.id.layout_px3);
		img_px3 = (ImageView) findViewById(R.id.img_px3);
		layout_px4 = findViewById(R.id.layout_px4);
		img_px4 = (ImageView) findViewById(R.id.img_px4);

		tv_px1 = (TextView) findViewById(R.id.tv_px1);
		tv_px2 = (TextView) findViewById(R.id.tv_px2);
		tv_px3 = (TextView) findViewById(R.id.tv_px3);
		tv_px4 = (TextView) findViewById(R.id.tv_px4);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_product_coupon.setOnClickListener(this);

		layout_px1.setOnClickListener(this);
		layout_px2.setOnClickListener(this);
		layout_px3.setOnClickListener(this);
		layout_px4.setOnClickListener(this);

		adapter = new MallMainListItemAdapter(MallShopActivity.this, showList);
		adapter.setPublicClickByTypeListener(this);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new IXListViewListener() {

			@Override
			public void onRefresh() {
				onRefersh();
			}

			@Override
			public void onLoadMore() {
				// While a request is in flight the gesture only shows a message, so pageIndex
				// advances one page per completed request.
				if (hasMore) {
					if (!isRun) {
						isRun = true;
						Http_getList();
					} else {
						showShortMessage(getString(R.string.oa_data_loading));
					}
				} else {
					// With nothing more to load, the footer is closed and shown as fully loaded
					// without sending a request.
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
		// Paging is reset only when no request is running; otherwise the refresh is dropped with a
		// message and the current state is kept.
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
		// The header and the first page are requested back to back. Their replies may arrive in
		// either order, since each tag has its own branch in httpHandler.
		id = this.getIntent().getStringExtra("id");
		Http_getShopInfo();
		onRefersh();
	}

	@Override
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			startActivity(MallProductListForSearchActivity.class, bundle);
		}
	}

	// Sort order sent to the server; each sort tab toggles between its two values
	private int orderBy = 1;

	@Override
	public void onClick(View view) {
		// Sort taps are refused while a list request runs, before orderBy is touched, so the tab
		// state never changes without a matching reload.
		if (isRun && (view == layout_px1 || view == layout_px2
				|| view == layout_px3 || view == layout_px4)) {
			showShortMessage(getString(R.string.oa_data_loading));
			return;
		}
		switch (view.getId()) {
		case R.id.layout_product_coupon:
			Bundle bundle = new Bundle();
			bundle.putString("id", id);
			startActivity(MallProductCouponListActivity.class, bundle);
			break;
		case R.id.layout_px1:
			// Each tab owns one pair: tab 1 uses 1 and 2, tab 2 uses 3 and 4, tab 3 uses 5 and 6,
			// and tab 4 uses 7 and 8. Tapping an inactive tab picks 1, 4, 6 or 7, and tapping it
			// again flips to the other value. For example, with orderBy at 1, a tap on tab 2 gives
			// 4 and a second tap gives 3.
			if (orderBy == 1) {
				orderBy = 2;
			} else {
				orderBy = 1;
			}
			// orderBy is already updated here, so the reload sends the new sort; initOrderBy only
			// repaints.
			onRefersh();
			initOrderBy();
			break;
		case R.id.layout_px2:
			if (orderBy == 4) {
				orderBy = 3;
			} else {
				orderBy = 4;
			}
			onRefersh();
			initOrderBy();
			break;
		case R.id.layout_px3:
			if (orderBy == 6) {
				orderBy = 5;
			} else {
				orderBy = 6;
			}
			onRefersh();
			initOrderBy();
			break;
		case R.id.layout_px4:
			if (orderBy == 7) {
				orderBy = 8;
			} else {
				orderBy = 7;
			}
			onRefersh();
			initOrderBy();
			break;
		case R.id.btn_back:
			this.finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}

	/**
	 * Highlights the tab whose pair contains orderBy with the accent background and white text,
	 * and shows its arrow. Other tabs turn white with grey text and hide their arrow. Odd values
	 * show icon_up and even values icon_down, so orderBy 4 highlights tab 2 with a down arrow.
	 */
	void initOrderBy() {
		layout_px1
				.setBackgroundColor((orderBy == 1 || orderBy == 2) ? getResources()
						.getColor(R.color.c_00a6e4) : getResources().getColor(
						R.color.white));
		tv_px1.setTextColor((orderBy == 1 || orderBy == 2) ? getResources()
				.getColor(R.color.white) : getResources().getColor(
				R.color.c_787878));
		img_px1.setVisibility((orderBy == 1 || orderBy == 2) ? View.VISIBLE
				: View.GONE);
		if (orderBy == 1) {
			img_px1.setImageResource(R.drawable.icon_up);
		} else if (orderBy == 2) {
			img_px1.setImageResource(R.drawable.icon_down);
		}

		layout_px2
				.setBackgroundColor((orderBy == 3 || orderBy == 4) ? getResources()
						.getColor(R.color.c_00a6e4) : getResources().getColor(
						R.color.white));
		tv_px2.setTextColor((orderBy == 3 || orderBy == 4) ? getResources()
				.getColor(R.color.white) : getResources().getColor(
				R.color.c_787878));
		img_px2.setVisibility((orderBy == 3 || orderBy == 4) ? View.VISIBLE
				: View.GONE);
		if (orderBy == 3) {
			img_px2.setImageResource(R.drawable.icon_up);
		} else if (orderBy == 4) {
			img_px2.setImageResource(R.drawable.icon_down);
		}

		layout_px3
				.setBackgroundColor((orderBy == 5 || orderBy == 6) ? getResources()
						.getColor(R.color.c_00a6e4) : getResources().getColor(
						R.color.white));
		tv_px3.setTextColor((orderBy == 5 || orderBy == 6) ? getResources()
				.getColor(R.color.white) : getResources().getColor(
				R.color.c_787878));
		img_px3.setVisibility((orderBy == 5 || orderBy == 6) ? View.VISIBLE
				: View.GONE);
		if (orderBy == 5) {
			img_px3.setImageResource(R.drawable.icon_up);
		} else if (orderBy == 6) {
			img_px3.setImageResource(R.drawable.icon_down);
		}

		layout_px4
				.setBackgroundColor((orderBy == 7 || orderBy == 8) ? getResources()
						.getColor(R.color.c_00a6e4) : getResources().getColor(
						R.color.white));
		tv_px4.setTextColor((orderBy == 7 || orderBy == 8) ? getResources()
				.getColor(R.color.white) : getResources().getColor(
				R.color.c_787878));
		img_px4.setVisibility((orderBy == 7 || orderBy == 8) ? View.VISIBLE
				: View.GONE);
		if (orderBy == 7) {
			img_px4.setImageResource(R.drawable.icon_up);
		} else if (orderBy == 8) {
			img_px4.setImageResource(R.drawable.icon_down);
		}
	}

	/**
	 * searchText is always sent empty. The page index goes out before the increment: pageIndex 2
	 * sends "2" and leaves 3.
	 */
	private void Http_getList() {
		Map<String, String> entity = new HashMap<String, String>();
		entity.put("shopAccountId", id);
		entity.put("searchText", "");
		entity.put("orderBy", orderBy + "");
		entity.put("getProductListFromShopForSearch", "");
		entity.put("pageSize", pageSize + "");
		entity.put("pageIdx", pageIndex + "");
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, entity, 934);
	}

	/**
	 * Tag 933 sends the header reply to its own branch, which never touches the paging state.
	 */
	private void Http_getShopInfo() {
		Map<String, String> entity = new HashMap<String, String>();
		entity.put("shopAccountId", id);
		entity.put("getShopIndex", "");
		AsyncHttpTask.execute(httpHandler, entity, 933);
	}

	HttpHandler httpHandler = new HttpHandler(MallShopActivity.this) {
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String exception = getError(msg);
				if ("".equals(exception) && result != null) {
					switch (msg.arg1) {
					case 934:
						hideNoBgLoadingDlg();
						MalProductListModel model = GsonUtil.getGson()
								.fromJson(result, MalProductListModel.class);
						if (model != null) {
							// pageIndex is 1 only when the reply belongs to page 0. A refresh or
							// new sort therefore replaces the rows, while later pages append.
							if (pageIndex == 1) {
								showList.clear();
							}
							if (model.getMalProductModelList() != null) {
								showList.addAll(model.getMalProductModelList());
							}
							adapter.notifyDataSetChanged();
							// A page shorter than pageSize, or a null list, marks the end. With
							// pageSize 10, a page of 7 items sets hasMore to false and stops
							// load-more.
							if (model.getMalProductModelList() == null
									|| model.getMalProductModelList().size() < pageSize) {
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
						// Clearing isRun here lets the next refresh, load-more or sort tap
						// through.
						isRun = false;
						stopRefresh();
						break;
					case 933:
						MalShopIndexModel indexModel = GsonUtil.getGson()
								.fromJson(result, MalShopIndexModel.class);
						if (indexModel != null) {
							imageLoader.displayImage(indexModel.getImgUrl(),
									img_shopurl, OptionsUtil.PicNormal());
							tv_shopname.setText(indexModel.getName());
							// The coupon row is shown only when couponInfo exists, and its text is
							// set only in that case.
							layout_product_coupon
									.setVisibility(indexModel.getCouponInfo() == null ? View.GONE
											: View.VISIBLE);
							if (indexModel.getCouponInfo() != null) {
								tv_product_coupon.setText("优惠券\t"
										+ indexModel.getCouponInfo().getCouponStr());
							}
						}
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 934:
						// This undoes the increment from Http_getList, so the next load-more asks
						// for the same page again. For example, a failed request for page 2 leaves
						// pageIndex at 3, and this puts it back to 2.
						pageIndex--;
						stopRefresh();
						listView.loadFail();
						isRun = false;
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A thrown exception on a list reply gets the same rollback as a server error, so
				// isRun is not left stuck at true.
				if (msg.arg1 == 934) {
					pageIndex--;
					stopRefresh();
					listView.loadFail();
					isRun = false;
				}
			}
		}
	};

	@Override
	public <T> void onClick(int type, T model, View view) {
		if (model != null) {
			final MalProductModel itemModel = (MalProductModel) model;
			// Only type 1 is handled; it opens the product detail screen with the product id as a
			// string.
			if (1 == type) {
				Bundle bundle = new Bundle();
				bundle.putString("productId", itemModel.getId() + "");
				startActivity(MallProductInfoActivity.class, bundle);
			}
		}
	}

}
