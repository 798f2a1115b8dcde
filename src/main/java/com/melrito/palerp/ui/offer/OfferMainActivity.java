/*
 * Shows the user's saved quote records and is the entry point to the single-quote, multi-quote and
 * normal-list screens. Paging works through the shared fields isRun, pageIndex and hasMore: the
 * pull listener and onRefersh call Http_getList, and httpHandler fills showList on code 1400.
 * Deletion is a two-step flow: the row's confirm dialog stores the record in delModel, and the
 * 1403 reply removes it from the list. A local broadcast registered in init triggers a reload, and
 * onDestroy unregisters the receiver.
 */
package com.melrito.palerp.ui.offer;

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
import com.melrito.palerp.ui.offer.adapter.OfferMainAdapter;
import com.melrito.palerp.ui.publicclass.ModulePayWarnActivity;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.offer.QteRecordListModel;
import com.melrito.palerp.util.doman.offer.QteRecordModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报价 计算器
 */
public class OfferMainActivity extends BaseActivity implements
		View.OnClickListener, PublicClickByTypeListener {
	private UpOrDownRefreshListView listView;
	private List<QteRecordModel> showList = new ArrayList<QteRecordModel>();
	private OfferMainAdapter adapter;
	private Button btn_oneoffer,btn_moreoffer;
	private boolean isRun = false;
	/**
	 * Next zero-based page to request; Http_getList sends it and then increments it, so the
	 * handler sees 1 after a first-page request.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	private boolean hasMore = true;
	View layout_normallist;
	/**
	 * Record awaiting deletion; set just before Http_del so the 1403 reply knows which entry to
	 * remove.
	 */
	QteRecordModel delModel;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offer_activity_main);
		this.findViewById();
		this.setListener();
		this.init();
	}

	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) this.findViewById(R.id.title_name);
		title_name.setText("报价工具");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		this.initRightLayout_2(View.VISIBLE, "报价配置", 0);
		listView = (UpOrDownRefreshListView) this.findViewById(R.id.listView1);
		btn_oneoffer = (Button) findViewById(R.id.btn_oneoffer);
		btn_moreoffer = (Button) findViewById(R.id.btn_moreoffer);
		layout_normallist = findViewById(R.id.layout_normallist);
	}

	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_moreoffer.setOnClickListener(this);
		btn_oneoffer.setOnClickListener(this);
		layout_normallist.setOnClickListener(this);
		adapter = new OfferMainAdapter(this, showList);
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
		// The receiver is registered before the first load, so a change broadcast arriving during
		// it can trigger a reload.
		initBroadCast();
		onRefersh();
	}

	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {
			// The config action only opens a notice screen with the warning text and the code
			// "Offer_Warn".
			Bundle bundle = new Bundle();
			bundle.putString("warn", "手机端暂不支持该功能，请到网站 https://www.quote-portal.example/GFactory/Quote "
					+ "进行配置");
			bundle.putString("code", "Offer_Warn");
			this.startActivity(ModulePayWarnActivity.class,bundle);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.layout_normallist:
			this.startActivity(OfferNormalListActivity.class);
			break;
		case R.id.btn_oneoffer:
			this.startActivity(OfferOneActivity.class);
			break;
		case R.id.btn_moreoffer:
			startActivity(OfferMoreActivity.class);
			break;

		}
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message mess) {
			try {
				super.handleMessage(mess);
				String pubResult = getResult(mess);
				String pubError = getError(mess);
				if (!"".equals(pubError) || pubResult == null) {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (mess.arg1) {
					case 1400:
						pageIndex--;
						stopRefresh();
						listView.loadFail();
						isRun = false;
						break;
					default:
						break;
					}
				} else {
					switch (mess.arg1) {
					case 1400:
						hideNoBgLoadingDlg();
						QteRecordListModel qteListModel = GsonUtil.getGson()
								.fromJson(pubResult, QteRecordListModel.class);
						if (qteListModel != null) {
							// A value of 1 means the reply answers pageIdx 0, so a refresh
							// replaces the list instead of appending to it.
							if (pageIndex == 1) {
								showList.clear();
							}
							if (qteListModel.getQteRecordModelList() != null) {
								showList.addAll(qteListModel.getQteRecordModelList());
							}
							adapter.notifyDataSetChanged();
							// Fewer than pageSize (10) records, or none, marks the last page; for
							// example, 4 records set hasMore false.
							if (qteListModel.getQteRecordModelList() == null
									|| qteListModel.getQteRecordModelList()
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
					// The delete reply uses the same handler; on failure only the dialogs are
					// hidden and the list is left as it was.
					case 1403:
						showShortMessage("删除成功!");
						// Removal uses List.remove, which matches by equals, so the entry goes
						// only if delModel is still in showList.
						showList.remove(delModel);
						adapter.notifyDataSetChanged();
						if (showList == null || showList.size() == 0) {
							showWarn(0, "暂无数据");
						} else {
							hideWarn();
						}
						
						break;

					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// An exception on a list reply rolls back the page and clears isRun so the user
				// can retry; the footer is not switched to its failed state here.
				if (mess.arg1 == 1400) {
					pageIndex--;
					isRun = false;
					stopRefresh();
				}
			}
		}
	};

	private void Http_getList() {
		Map<String, String> param = new HashMap<String, String>();
		param.put("getQuoteList", "");
		param.put("pageSize", "" + pageSize);
		param.put("pageIdx", "" + (pageIndex));
		// Incremented before the request completes; the error paths in the handler decrement it
		// again.
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, param, 1400);
	}

	/**
	 * Posts the record id with request code 1403, so the reply is routed to the delete branch of
	 * httpHandler.
	 */
	private void Http_del(String offerId) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("deleteQuote", "");
		param.put("quoteId", offerId);
		AsyncHttpTask.execute(httpHandler, param, 1403);
	}

	protected void initBroadCast() {
		// Stored in a field so onDestroy can tell whether registration happened before it
		// unregisters.
		httpBroadCast = new HttpBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.eltatro.oa.ui.offer.change");
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		lbm.registerReceiver(httpBroadCast, intentFilter);
	}

	/**
	 * Reloads from page 0 when a local "com.eltatro.oa.ui.offer.change" broadcast arrives, unless the
	 * screen is finishing. A load already running is not restarted.
	 */
	class HttpBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!isFinishing()
					&& intent.getAction().equals(
							"com.eltatro.oa.ui.offer.change")) {
				onRefersh();
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpBroadCast != null) {
			LocalBroadcastManager lbm = LocalBroadcastManager
					.getInstance(this);
			lbm.unregisterReceiver(httpBroadCast);
		}
	}

	private HttpBroadCast httpBroadCast;

	@Override
	public <T> void onClick(int type, T model, final View view) {
		if (model != null) {
			final QteRecordModel queRecordModel = (QteRecordModel) model;
			// Type 1 opens the single-quote screen with the serialized record under "model"; type
			// 2 asks for confirmation before deleting.
			if (type == 1) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("model", queRecordModel);
				this.startActivity(OfferOneActivity.class, bundle);
			} else if (type == 2) {
				new ChooseDialog(OfferMainActivity.this, "选择", "删除报价记录") {

					@Override
					public void doBtn1Click() {
						super.doBtn1Click();
						// delModel must be set before the request is sent, because the 1403 branch
						// reads it when the reply arrives.
						delModel = queRecordModel;
						dismiss();
						Http_del(queRecordModel.getId() + "");
					}

				}.show();
			}

		}
	}
}
