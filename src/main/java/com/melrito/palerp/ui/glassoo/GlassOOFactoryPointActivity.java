/*
 * Shows a factory point total and a last-month point above a paged pull-to-refresh list of score
 * changes. Refresh and load-more both call Http_getList. httpHandler parses the reply and fills
 * showList. On the first page only, it also writes the two points into tv_point1 and tv_point2.
 * isRun, pageIndex and hasMore are shared between the list listener and the handler. They block
 * overlapping requests, track the next page and stop paging after a short page.
 */
package com.melrito.palerp.ui.glassoo;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.glassoo.adapter.GlassOOFactoryPositionAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.glassoo.GfFactoryPointModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlassOOFactoryPointActivity extends BaseActivity implements
		View.OnClickListener, PublicClickByTypeListener {

	// View

	private UpOrDownRefreshListView listView;
	/**
	 * Rows are the strings from getCreditScoreChangeList. The adapter was built with this
	 * instance, so it is only cleared and appended to.
	 */
	private List<String> showList = new ArrayList<String>();
	private GlassOOFactoryPositionAdapter adapter;
	/**
	 * Current and last-month points, written only when the first page arrives.
	 */
	TextView tv_point1, tv_point2;

	// 分页数据

	private boolean isRun = false;
	/**
	 * Next page to request. Http_getList sends it and then increments it, and a failed reply
	 * decrements it back.
	 */
	private int pageIndex = 0;
	private int pageSize = 10;
	private boolean hasMore = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glassoo_activity_factorypoint);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("加工厂信用分");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
		tv_point1 = (TextView) findViewById(R.id.tv_point1);
		tv_point2 = (TextView) findViewById(R.id.tv_point2);
		layout_data = findViewById(R.id.layout_data);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		adapter = new GlassOOFactoryPositionAdapter(this, showList);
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
				// Load-more only fetches while hasMore holds and no request is running. Otherwise
				// it shows a toast or just ends the animation.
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
		// Refresh resets to page 0 and re-enables paging, unless a request is already in flight.
		if (!isRun) {
			isRun = true;
			pageIndex = 0;
			hasMore = true;
			Http_getList();
		} else {
			showShortMessage(getString(R.string.oa_data_loading));
		}
	}

	/**
	 * 暂停刷新动画.
	 */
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
		switch (v.getId()) {
		case R.id.layout_right2: {

		}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 离开
		case R.id.btn_back: {
			finish();
			AnimationUtil.LeftIn(this);
		}
			break;
		}
	}

	// 网络

	private void Http_getList() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("getFactoryPoint", "");
		values.put("pageSize", pageSize + "");
		values.put("pageIdx", pageIndex + "");
		// Advanced before the reply: after sending pageIdx=0, pageIndex is 1, which the handler
		// reads as the first page.
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, values, 1101);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && null != result) {
					switch (msg.arg1) {
					case 1101: {
						hideNoBgLoadingDlg();
						GfFactoryPointModel listModel = GsonUtil.getGson()
								.fromJson(result, GfFactoryPointModel.class);
						// The data area is shown on any successful reply, even when parsing yields
						// null.
						layout_data.setVisibility(View.VISIBLE);
						if (null != listModel) {
							// Only a refresh, which is the reply to page 0, clears the list and
							// updates the point totals, so later pages leave them as they were.
							if (pageIndex == 1) {
								showList.clear();
								// 首次显示分数

								tv_point1.setText(listModel.getFactoryPoint()
										+ "");
								tv_point2.setText(listModel
										.getLastMonthPoint() + "");

							}
							if (listModel.getCreditScoreChangeList() != null)
								showList.addAll(listModel
										.getCreditScoreChangeList());
							adapter.notifyDataSetChanged();
							// Fewer than pageSize rows, for example 4 of 10, or no list at all,
							// ends paging.
							if (listModel.getCreditScoreChangeList() == null
									|| listModel.getCreditScoreChangeList()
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
					}
						break;
					default:
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 1101: {
						// Undo the early increment so a retry requests the same page.
						pageIndex--;
						stopRefresh();
						listView.loadFail();
						isRun = false;
					}
						break;
					default:
						break;
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Cleared for any request code, so that an exception such as a parse failure does
				// not leave later refreshes refused.
				isRun = false;
				stopRefresh();
			}
		}
	};

	@Override
	public <T> void onClick(int type, T t, View v) {
	}

}
