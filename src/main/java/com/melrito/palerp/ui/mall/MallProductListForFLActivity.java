/*
 * Shows a paged list of the products in one catalog, whose id arrives in the "flId" extra, ten at
 * a time. init starts a refresh, pull-to-refresh restarts paging, and pull-up loads the next page.
 * All three go through Http_getList, and the response comes back to httpHandler under request code
 * 928. isRun, pageIndex and hasMore are shared by these paths: isRun blocks a second request while
 * one is pending, pageIndex moves ahead on send and back on failure, and hasMore stops paging once
 * a short page arrives. Tapping an item of type 1 opens the product detail screen.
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

public class MallProductListForFLActivity extends BaseActivity implements View.OnClickListener,
		PublicClickByTypeListener {
	private UpOrDownRefreshListView listView;
	private MallMainListItemAdapter adapter;
	private List<MalProductModel> showList = new ArrayList<MalProductModel>();
	/**
	 * True from the moment a request is sent until its response or failure is handled; both list
	 * listeners check it before sending.
	 */
	private boolean isRun = false;
	/**
	 * Next page to request; it is incremented as soon as a request goes out, so in the handler a
	 * value of 1 means the first page has just returned.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	private boolean hasMore = true;//判断是否还有更多数据

	private String flId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_activity_list);
		this.findViewById();
		this.setListener();
		this.init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("商品列表");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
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
	 * Restarts paging at page 0 and sets hasMore again; if a request is already pending it only
	 * shows the loading message.
	 */
	private void onRefersh() {
		if (hasMore) {
			listView.loadAll();
		}
		if (!isRun) {
			isRun = true;
			pageIndex = 0;
			hasMore = true;
			this.Http_getList();
		} else {
			showShortMessage(getString(R.string.oa_data_loading));
		}
	}

	// 关闭下拉刷新
	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	protected void init() {
		// Sent as productCatalogId on every request; it must be set before the first refresh
		// below.
		flId = getIntent().getStringExtra("flId");
		onRefersh();
	}

	@Override
	protected void clickBar(View v) {
		switch (v.getId()) {
		case R.id.layout_right2:
			break;
		default:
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
		//根据商品分类id获取该分类的所有商品
		params.put("productCatalogId", flId);
		
		params.put("searchText","" );
		params.put("getProductListForSearch", "");
		
		params.put("pageSize", "" + pageSize);
		params.put("pageIdx", "" + (pageIndex));
		// Moved ahead before the response arrives, e.g. the first call sends pageIdx 0 and leaves
		// pageIndex at 1; the failure branch undoes this.
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, params, 928);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 928:
						hideNoBgLoadingDlg();
						MalProductListModel listModel = GsonUtil.getGson().fromJson(result,MalProductListModel.class);
						if (listModel != null) {
							// pageIndex 1 means page 0 was just fetched, so rows from an earlier
							// refresh are dropped before the new ones are added.
							if (pageIndex == 1) {
								showList.clear();
							}
							if (listModel.getMalProductModelList() != null) {
								showList.addAll(listModel.getMalProductModelList());
							}
							adapter.notifyDataSetChanged();
							// A short page ends paging: with pageSize 10, a page of 7 items sets
							// hasMore false, while a full page of 10 leaves it true so the next
							// pull asks for more.
							if (listModel.getMalProductModelList() == null
									|| listModel.getMalProductModelList().size() < pageSize) {
								hasMore = false;
								listView.loadAll();
							}
						} else {
							hasMore = false;
							listView.loadAll();
						}
						if(showList == null || showList.size() == 0){
							showWarn(0, "暂无数据");
						}else{
							hideWarn();
						}
						
						isRun = false;
						stopRefresh();
						break;
					default:
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 928:
						// Undoes the increment from Http_getList so the next load asks for the
						// same page again.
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
				// Any exception while parsing or updating releases the isRun lock and stops the
				// spinners, so the user can pull again.
				e.printStackTrace();
				isRun = false;
				stopRefresh();
			}
		}
	};

	@Override
	public <T> void onClick(int type, T model, View v) {
		if (model != null) {
			MalProductModel p = (MalProductModel) model;
			// Only type 1 opens the detail screen; the product id goes in as a string under
			// "productId".
			if(1 == type){
				Bundle bundle = new Bundle();
				bundle.putString("productId", p.getId()+"");
				startActivity(MallProductInfoActivity.class, bundle);
			}
		}
	}
}
