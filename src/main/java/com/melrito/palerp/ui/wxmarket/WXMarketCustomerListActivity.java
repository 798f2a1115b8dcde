/*
 * Shows a paged list of customer score records with pull-down refresh and pull-up loading.
 * Http_getList fetches each page as request 801, and httpHandler handles the reply by adding rows
 * to showList or replacing them. The fields isRun, pageIndex and hasMore are shared between the
 * list listener, onRefersh and the handler. isRun blocks a second request while one is pending,
 * and pageIndex is advanced before the reply arrives and moved back on failure. A type-1 row
 * action opens the score screen for that row's customer.
 */
package com.melrito.palerp.ui.wxmarket;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.wxmarket.adapter.WxMarketCustomerListAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.wxmarket.CustomerScoreModel;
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
 * Function:客户积分列表
 *
 */
public class WXMarketCustomerListActivity extends BaseActivity implements
		View.OnClickListener,PublicClickByTypeListener {
	/**
	 * Changed in place and followed by notifyDataSetChanged, so rows from each page build up here
	 * until a first-page reply clears them.
	 */
	private List<CustomerScoreModel> showList = new ArrayList<CustomerScoreModel>();// 数据源

	private WxMarketCustomerListAdapter adapter;
	private UpOrDownRefreshListView listView;

	private boolean isRun = false;// 数据请求
	/**
	 * Index of the next page to request; Http_getList sends it and then increments it, so during a
	 * request it is one ahead of the page being loaded.
	 */
	private int pageIndex = 0;
	/**
	 * Also the end-of-data limit: a page that returns fewer rows than this sets hasMore to false.
	 */
	private int pageSize = 10;
	private boolean hasMore = true;// 是否还有更多。true表示还有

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
		// 获取title控件Id
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("客户积分列表");

		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "",
				R.drawable.btn_bg_bar_true);
		// 获取列表控件Id
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);

	}

	@Override
	protected void setListener() {
		// 基础方法
		btn_back.setOnClickListener(this);
		// 获取数据列表适配器
		adapter = new WxMarketCustomerListAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		// 设置适配器
		listView.setPullLoadEnable(true);// 上拉加载更多
		listView.setAdapter(adapter);
		listView.setPullRefreshEnable(true);// 下拉刷新
		listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// 刷新
				onRefersh();
			}

			@Override
			public void onLoadMore() {
				// 加载更多
				if (hasMore) {// 判断是否还有更多
					if (!isRun) {
						isRun = true;
						// 请求数据
						Http_getList();
					} else {
						showShortMessage(getString(R.string.oa_data_loading));
					}
				} else {
					// When nothing is left, the footer is closed and shown as fully loaded, and no
					// request is started.
					stopRefresh();
					listView.loadAll();
				}
			}
		});
	}

	/**
	 * Function: 刷新
	 */
	private void onRefersh(){
		if(hasMore){//如果还有更多，则显示为加载完成
			listView.loadAll();
		}
		// A refresh starts again from page 0: it sends pageIdx=0 and leaves pageIndex at 1, which
		// the handler reads as the first page, so it clears the old rows.
		if (!isRun) {
			isRun = true;
			// 请求数据
			pageIndex =0;
			hasMore = true;
			Http_getList();
		} else {
			showShortMessage(getString(R.string.oa_data_loading));
		}
	}

	/**
	 * Function: 停止刷新和加载。
	 */
	private void stopRefresh(){
		listView.stopRefresh();
		listView.stopLoadMore();	
	}

	@Override
	protected void init() {
		// 初始化数据刷新
		onRefersh();
	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
		// 处理ActionBar点击事件
		case R.id.layout_right2:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回按钮
			// 返回时结束此Activity
			finish();
			AnimationUtil.LeftIn(this);
			break;
		default:// 其他控件
			break;
		}

	}

	/**
	 * 功能：消息
	 */
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);// 请求结果
				String error = getError(msg);// 错误信息

				if ("".equals(error) && result != null) {// 请求成功，服务器返回数据正确
					switch (msg.arg1) {// 根据方法回调区分
					case 801:// 获取用户积分列表
						hideNoBgLoadingDlg();

						// The result is parsed as a JSON array; a null parse is handled like an
						// empty last page.
						List<CustomerScoreModel> listModel = GsonUtil.getGson()
								.fromJson(
										result,
										new TypeToken<List<CustomerScoreModel>>() {
										}.getType());
						if (listModel != null) {
							// pageIndex has already been incremented, so 1 here means this is the
							// reply for pageIdx 0.
							if (pageIndex == 1) {// 首页
								showList.clear();
							}
							showList.addAll(listModel);
							adapter.notifyDataSetChanged();// 更新
							// Example: with pageSize 10 and 7 rows returned, hasMore becomes
							// false, and later pull-ups only show the loaded-all footer.
							if(listModel.size()<pageSize){
								//已经没有了
								hasMore = false;
								listView.loadAll();
							}
						}else{
							//已经没有了
							hasMore = false;
							listView.loadAll();
						}

						if (showList == null || showList.size() == 0) {
							// 显示无数据
							showWarn(0, "暂无数据");
						} else {
							// 隐藏无数据
							hideWarn();
						}

						// Released only after the rows are applied; from here onLoadMore and
						// onRefersh may start another request.
						isRun = false;
						stopRefresh();
						break;
					}
				} else {// 请求失败
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {// 根据方法回调区分
					case 801:// 获取用户积分列表
						// Undoes the increment from Http_getList, so the next pull-up asks for the
						// same page again.
						pageIndex--;
						stopRefresh();
						listView.loadFail();

						isRun = false;
						break;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				// The same rollback runs when parsing or updating throws, so the page can be
				// requested again.
				pageIndex--;
				isRun = false;
				stopRefresh();
			}
		}
	};

	/**
	 * Function: 请求数据
	 */
	private void Http_getList() {
		// 发起网络请求
		Map<String, String> params = new HashMap<String, String>();
		params.put("getCustomerScoreList", "");
		params.put("pageSize", "" + pageSize);
		// The value sent is the one before the increment; because the increment happens before the
		// reply, the handler has to roll it back on failure.
		params.put("pageIdx", "" + pageIndex);
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, params,
				801);
		
	}

	@Override
	public <T> void onClick(int type, T model, View view) {
		if (model == null)
			return;
		switch (type) {
		case 1:// 积分查询
			CustomerScoreModel scoreModel=(CustomerScoreModel) model;
			Bundle bundle = new Bundle();
			bundle.putString("customerId", "" + scoreModel.getCustomerId());
			startActivity(WXMarketScoreListActivity.class,bundle);
			break;
		}

	}
}
