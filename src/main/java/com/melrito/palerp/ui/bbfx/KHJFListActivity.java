/*
 * Shows the customer points ranking as a paged list with pull-to-refresh and load-more. Opening
 * the screen or pulling down resets paging through onRefersh, and pulling up asks for the next
 * page. Both paths call Http_getList, whose replies come back to httpHandler under request code
 * 1602. isRun allows one request at a time, pageIndex moves forward when a request is sent and
 * back on failure, and hasMore stops loading once a short page arrives. Every page accumulates in
 * showList, which the adapter renders.
 */
package com.melrito.palerp.ui.bbfx;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.bbfx.adapter.KHJFAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.bbfx.UserScoreRankListModel;
import com.melrito.palerp.util.doman.bbfx.UserScoreRankModel;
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
 * 类说明: 客户积分排行
 */
public class KHJFListActivity extends BaseActivity implements
		View.OnClickListener, PublicClickByTypeListener {

	private UpOrDownRefreshListView listView;
	private KHJFAdapter adapter;
	private List<UserScoreRankModel> showList = new ArrayList<UserScoreRankModel>();
	/**
	 * True while a request is in flight; a refresh or load-more that arrives meanwhile only shows
	 * a loading message.
	 */
	private boolean isRun = false;
	/**
	 * Index of the next page to request. After a send it is one ahead, so a reply that arrives
	 * while it equals 1 belongs to the first page.
	 */
	private int pageIndex = 0;
	/**
	 * Sent as the page length and also used as the threshold: a reply with fewer items marks the
	 * last page.
	 */
	private int pageSize = 20;
	private boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbfx_activity_khjf);
		findViewById();
		setListener();
		init();
	}

	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("客户积分排行");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(
				8,
				"",
				R.drawable.btn_bg_bar_true);

		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);

	}

	protected void setListener() {
		btn_back.setOnClickListener(this);

		adapter = new KHJFAdapter(this, showList);
		adapter.setPublicClickByTypeListener(this);
		listView.setPullLoadEnable(true);
		listView.setAdapter(adapter);// ListView设置adapter
		listView.setPullRefreshEnable(true);// 是否可以下拉
		listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				onRefersh();
			}

			@Override
			public void onLoadMore() {
				// 查询数据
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
	 * 刷新处理
	 */
	private void onRefersh() {
		if (hasMore) {
			listView.loadAll();
		}
		if (!isRun) {
			isRun = true;
			// Resetting to page 0 makes the next reply clear showList before it adds rows.
			pageIndex = 0;
			hasMore = true;
			Http_getList();
		} else {
			showShortMessage(getString(R.string.oa_data_loading));
		}
	}

	/**
	 * 停止刷新处理
	 */
	private void stopRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	protected void clickBar(View v) {
		switch (v.getId()) {
		case R.id.layout_right2:
			break;
		}
	}

	protected void init() {
		// Loads the first page as soon as the screen opens.
		onRefersh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_back:
			this.finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}

	/**
	 * 获取列表
	 */
	private void Http_getList() {
		Map<String, String> paramsposrt = new HashMap<String, String>();
		paramsposrt.put("getUserScoreRank", "");
		paramsposrt.put("pageSize", pageSize + "");// 每页条数
		paramsposrt
				.put("pageIdx", pageIndex + "");// 页码
		// Incremented before the reply arrives. For example, a refresh sends pageIdx 0 and leaves
		// pageIndex at 1, and the next load-more sends 1 and leaves 2.
		pageIndex++;
		// 发送异步请求
		AsyncHttpTask.execute(httpHandler, paramsposrt, 1602);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if (!"".equals(error) || result == null) {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 1602:
						// Stepping back means the next load-more asks for the same page again.
						pageIndex--;
						stopRefresh();
						listView.loadFail();
						isRun = false;
						break;
					default:
						break;
					}
				} else {
					switch (msg.arg1) {
					case 1602:
						hideNoBgLoadingDlg();
						UserScoreRankListModel userScoreRankListModel = GsonUtil.getGson().fromJson(result,
								UserScoreRankListModel.class);
						if (userScoreRankListModel != null) {
							// A first-page reply replaces the list instead of appending, so a
							// refresh does not duplicate rows.
							if (pageIndex == 1) {
								showList.clear();
							}
							if (userScoreRankListModel.getUserScoreRankModelList() != null) {
								showList.addAll(userScoreRankListModel.getUserScoreRankModelList());
							}
							adapter.notifyDataSetChanged();
							// 判断是否加载完成
							if (userScoreRankListModel.getUserScoreRankModelList() == null
									|| userScoreRankListModel.getUserScoreRankModelList().size() < pageSize) {
								hasMore = false;
								listView.loadAll();
							}
						} else {
							hasMore = false;
							listView.loadAll();
						}
						if (showList == null
								|| showList.size() == 0) {
							// An empty list after any successful reply shows the no-data warning
							// instead of the list.
							showWarn(0, "暂无数据");
						} else {
							hideWarn();
						}
						// isRun is released only after the list and footer are updated, which
						// re-enables refresh and load-more.
						isRun = false;
						stopRefresh();
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Exceptions, such as a failed JSON parse, are handled like a failed request, so
				// the same page can be retried.
				pageIndex--;
				stopRefresh();
				listView.loadFail();
				isRun = false;
			}
		}
	};

	@Override
	public <T> void onClick(int type, T model, View view) {

	}
}
