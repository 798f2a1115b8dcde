/*
 * Shows a paged, pull-to-refresh list of user authentication records with status "1". Pages of ten
 * are fetched through AsyncHttpTask with request code 1303, parsed with Gson into showList, and
 * drawn by the adapter. A refresh resets pageIndex to 0, and each request increments it before the
 * reply arrives, so the reply for page 1 replaces the list and later replies append to it. isRun
 * blocks overlapping requests until the 1303 reply or failure is handled, and hasMore becomes
 * false once a page comes back short. Tapping an item opens its detail screen, the bar button
 * opens search, and a local broadcast triggers a reload.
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
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PalSystemBackUserListActivity extends BaseActivity implements View.OnClickListener,PublicClickByTypeListener{

	private UpOrDownRefreshListView listView;
	private List<GOOAdminUserAuthModel> showList=new ArrayList<GOOAdminUserAuthModel>();
	private PalSystemBackUserItemAdapter adapter;// 适配器
	/**
	 * True while a list request is outstanding; refresh and load-more then show a loading message
	 * instead of sending a second request.
	 */
	private boolean isRun=false;
	/**
	 * Index of the next page to request; it is raised when a request is sent and lowered again on
	 * failure, so the same page is asked for next time.
	 */
	private int pageIndex=0;
	private int pageSize=10;
	/**
	 * Cleared when a page returns fewer than pageSize items or no list; load-more then only stops
	 * the spinners.
	 */
	private boolean hasMore=true;
	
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
		btn_back=(ImageView) findViewById(R.id.btn_back);
		title_name=(TextView) findViewById(R.id.title_name);
		title_name.setText("实名认证");
		layout_right2=(ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.VISIBLE,"",R.drawable.btn_bg_bar_search);
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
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
				if(hasMore)
				{
					if (!isRun) {
						isRun=true;
						Http_getList();
					} else {
						showShortMessage(getString(R.string.oa_data_loading));
					}
				}
				else {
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
		// A refresh restarts from page 0 and re-enables paging, but showList is only cleared when
		// the first page's reply arrives, so the old rows stay visible until then.
		if (!isRun) {
			isRun=true;
			pageIndex=0;
			hasMore=true;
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

	@Override
	protected void clickBar(View view) {
		if(view.getId()==R.id.layout_right2)
		{
			startActivity(PalSystemBackUserSearchActivity.class);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;

		default:
			break;
		}
	}

	private void Http_getList() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("status", "1");
		params.put("mobilePh", "");
		params.put("getUserAuthList", "");
		params.put("pageSize", pageSize+"");
		params.put("pageIdx", pageIndex+"");
		// Incremented before the reply so the handler can tell the first page apart: a refresh
		// sends pageIdx 0, pageIndex becomes 1, and the handler clears showList.
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, params, 1303);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error= getError(msg);
				// A non-empty error or a null result counts as failure: the page increment is
				// undone and isRun is released so the user can retry.
				if (!("".equals(error)) || result == null) {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 1303:
						pageIndex--;
						stopRefresh();
						listView.loadFail();
						isRun = false;
						break;
					default:
						break;
					}
					return;
				}
				switch (msg.arg1) {
				case 1303:
					hideNoBgLoadingDlg();
					GOOAdminUserAuthListModel listModel = GsonUtil.getGson()
							.fromJson(result, GOOAdminUserAuthListModel.class);
					if(listModel!=null)
					{
						// A value of 1 means this reply answers pageIdx 0, so the previous rows
						// are dropped before the new ones are added.
						if(pageIndex==1)
						{
							showList.clear();
						}
						if(listModel.getGOOAdminUserAuthModelList()!=null)
						{
							showList.addAll(listModel.getGOOAdminUserAuthModelList());
						}
						adapter.notifyDataSetChanged();
						// A short page ends paging; for example, 7 rows with pageSize 10 sets
						// hasMore to false.
						if(listModel.getGOOAdminUserAuthModelList()==null||listModel.getGOOAdminUserAuthModelList().size()<pageSize)
						{
							hasMore=false;
							listView.loadAll();
						}
					}else{
						hasMore=false;
						listView.loadAll();
					}
					// The empty-data warning is driven by the whole accumulated list, not by the
					// last page.
					if(showList==null||showList.size()==0)
					{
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
			} catch (Exception e) {
				e.printStackTrace();
				if (msg.arg1 == 1303) {
					pageIndex--;
					isRun = false;
					stopRefresh();
				}
			}
		}
	};

	@Override
	public <T> void onClick(int type, T model, View view) {
		// Items are assumed to be GOOAdminUserAuthModel. Only type 1 opens the detail screen with
		// the model under "model"; other types are ignored.
		if(model!=null)
		{
			GOOAdminUserAuthModel adminUserAuthModel=(GOOAdminUserAuthModel) model;
			if(type==1)
			{
				Bundle bundle = new Bundle();
				bundle.putSerializable("model", adminUserAuthModel);
				startActivity(PalSystemBackUserInfoActivity.class, bundle);
			}
		}
	}
	
	private HttpBroadCast httpBroadCast;// 推送过来的数据处理
	/**
	 * Called from init after the first load. The receiver stays registered until onDestroy, and
	 * any matching broadcast reloads from page 0.
	 */
	protected void initBroadCast() {
		httpBroadCast = new HttpBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melrito.palerp.ui.palsystemback.PalSystemBackUser");
		LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast, filter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (httpBroadCast != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(httpBroadCast);
		}
	}
	class HttpBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive while the activity is finishing are ignored, so no request is
			// started for a screen that is closing.
			if (!PalSystemBackUserListActivity.this.isFinishing()
					&& intent.getAction().equals("com.melrito.palerp.ui.palsystemback.PalSystemBackUser")) {
				onRefersh();
			}
		}
	}
}
