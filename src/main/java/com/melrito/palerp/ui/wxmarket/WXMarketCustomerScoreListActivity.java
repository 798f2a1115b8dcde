/*
 * Looks up member scores by phone number and lets the user pick one to deduct points from. A
 * search from the button or from pull-down refresh sends request 804 with the current search box
 * text. httpHandler then replaces showList with the members returned; there is no paging. Choosing
 * a row opens the deduction screen with request code 20201. A RESULT_OK reply runs the search
 * again so the new score is shown.
 */
package com.melrito.palerp.ui.wxmarket;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.wxmarket.adapter.WXMarketCustomerScoreListAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.wxmarket.UserScoreInfoModel;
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
 * Function:积分抵扣列表
 *
 */
public class WXMarketCustomerScoreListActivity extends BaseActivity implements
		View.OnClickListener,PublicClickByTypeListener {
	EditText edit_search;
	Button btn_search;
	/**
	 * Replaced as a whole on each successful search, never appended to.
	 */
	private List<UserScoreInfoModel> showList = new ArrayList<UserScoreInfoModel>();// 数据源

	private WXMarketCustomerScoreListAdapter adapter;
	private UpOrDownRefreshListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxmarket_activity_customersocreedit_list);

		findViewById();
		setListener();
		init();

	}

	@Override
	protected void findViewById() {
		// 获取title控件Id
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("积分管理");

		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "",
				R.drawable.btn_bg_bar_true);
		// 获取列表控件Id
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		edit_search = (EditText) findViewById(R.id.edit_search);
		btn_search = (Button) findViewById(R.id.btn_search);
	}

	@Override
	protected void setListener() {
		// 基础方法
		btn_back.setOnClickListener(this);
		btn_search.setOnClickListener(this);

		// 获取数据列表适配器
		adapter = new WXMarketCustomerScoreListAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		// 设置适配器
		listView.setPullLoadEnable(false);// 关闭上拉加载更多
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
				Http_getList();
			}
		});
	}

	/**
	 * Function: 刷新
	 */
	private void onRefersh() {
		// Reads the search box at call time, so pull-down refresh repeats the lookup for whatever
		// text is in the box, without the checks made by the search button.
		Http_getList();
	}

	/**
	 * Function: 停止刷新和加载。
	 */
	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	/**
	 * Nothing is loaded at start; the list stays empty until the first search.
	 */
	@Override
	protected void init() {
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
		case R.id.btn_search:// 搜索
			String val = edit_search.getText().toString().trim();
			if (TextUtils.isEmpty(val)) {
				showShortMessage("请先输入手机号码");
				break;
			}
			// Needs at least 4 characters after trimming; for example 1380 passes and 138 is
			// rejected.
			if (val.length() < 4) {
				showShortMessage("请输入至少4位数字");
				break;
			}
			showLoadingDlg("正在获取数据...");
			onRefersh();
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
					case 804:// 按手机号查询用户积分
						// Both dialogs are hidden because a search-button lookup opens one through
						// showLoadingDlg, while a pull-down refresh does not.
						hideNoBgLoadingDlg();
						hideLoadingDlg();

						List<UserScoreInfoModel> listModel = GsonUtil.getGson()
								.fromJson(
										result,
										new TypeToken<List<UserScoreInfoModel>>() {
										}.getType());
						// A null parse leaves the previous rows in place, and the empty-state
						// check below then reflects those rows.
						if (listModel != null) {
							showList.clear();
							showList.addAll(listModel);
							adapter.notifyDataSetChanged();// 更新
							// The footer is set to all-loaded because the whole result arrives in
							// one reply.
							listView.loadAll();
						}

						if (showList == null || showList.size() == 0) {
							// 显示无数据
							showWarn(0, "搜索内容不存在");
						} else {
							// 隐藏无数据
							hideWarn();
						}

						stopRefresh();
						break;
					}
				} else {// 请求失败
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {// 根据方法回调区分
					case 804:// 按手机号查询用户积分

						stopRefresh();
						listView.loadFail();

						break;
					}

				}
			} catch (Exception e) {
				// An exception while parsing or updating is handled like a failed request: the
				// dialogs close and the list is marked as failed.
				e.printStackTrace();
				hideLoadingDlg();
				hideNoBgLoadingDlg();
				stopRefresh();
				listView.loadFail();
			}
		}
	};

	/**
	 * Function: 请求数据
	 */
	private void Http_getList() {
		// 发起网络请求
		Map<String, String> params = new HashMap<String, String>();
		// Sent untrimmed, unlike the trimmed value that onClick checks.
		params.put("mobilePh", edit_search.getText().toString());
		params.put("getUserScoreInfo", "");
		AsyncHttpTask.execute(httpHandler, params,
				804);

	}

	@Override
	public <T> void onClick(int type, T model, View view) {
		if (model == null)
			return;
		switch (type) {
		case 1:// 积分抵扣
			UserScoreInfoModel infoModel=(UserScoreInfoModel) model;
			Bundle bundle = new Bundle();
			bundle.putSerializable("model", infoModel);
			// Request code 20201 is matched in onActivityResult to run the lookup again.
			startActivity(WXMarketCustomerScoreInfoActivity.class,bundle,20201);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply reloads the list; leaving the deduction screen with its back
		// button sets no result, so the rows stay as they are.
		if(RESULT_OK==resultCode){
			switch (requestCode) {
			case 20201:
				//刷新当前数据
				onRefersh();
				break;

			default:
				break;
			}
		}
	}
	
}
