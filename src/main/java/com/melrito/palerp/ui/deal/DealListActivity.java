/*
 * Shows a paged, horizontally scrollable table of orders from the server, with a header row, an
 * optional summary footer and page buttons. Http_getData either serves a page from the data cache
 * or sends a request tagged with code 608 and the page index. httpHandler passes the reply to
 * initData, which fills showList and caches the rows; on the first reply only, it also builds the
 * header, the footer and the page count. After each request or cache hit, pageIndex is one past
 * the page's 0-based index, so it reads as the 1-based number of the current page. Sorting and the
 * refresh broadcast clear the cache and fetch again.
 */
package com.melrito.palerp.ui.deal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.deal.adapter.FromListAdapter;
import com.melrito.palerp.ui.deal.utils.DealStaticData;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.app.TextViewUtil;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.tabview.RptDataRowModel;
import com.melrito.palerp.util.doman.tabview.RptFormModel;
import com.melrito.palerp.util.doman.tabview.RptHeaderRowModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpBaseTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.tabview.InterceptScrollContainer;
import com.melrito.palerp.util.ui.tabview.MyHScrollView2;
import com.melrito.palerp.util.ui.tabview.ScroollObserverUtils;
import com.melrito.palerp.util.ui.tabview.TabItemView;
import com.melrito.palerp.util.ui.tabview.TabViewsUtils;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表展示页面
 */
public class DealListActivity extends BaseDealActivity implements View.OnClickListener, PublicClickByTypeListener {
	ListView mListView1;
	LinearLayout mHead;
	LinearLayout footer;
	ScroollObserverUtils scroollObserverUtils = new ScroollObserverUtils();
	private List<RptDataRowModel> showList = new ArrayList<RptDataRowModel>();
	private HttpBroadCast mHttpBroadCast;
	private List<RptHeaderRowModel> tabViewModels = new ArrayList<RptHeaderRowModel>();
	FromListAdapter mFormListAdapter;
	/**
	 * 0-based index of the next page to fetch; each fetch or cache hit increments it, so between
	 * calls it equals the 1-based number of the page on screen or in flight.
	 */
	private int pageIndex = 0;
	/**
	 * Stays 1 until the first successful reply sets it from pageSize.
	 */
	private int pageNum = 1;
	/**
	 * The pageIndex value of the last page that actually reached the screen, used to undo the
	 * early increment when a request fails.
	 */
	private int shownPageIndex = 0;
	/**
	 * Sent as orderBy: empty until a header sort click, then the field name and sort state joined
	 * by a colon.
	 */
	private String SortKey = "";
	/**
	 * Fetched rows keyed by 0-based page index; cleared on sort and on the refresh broadcast,
	 * since its pages then belong to an old order or old data.
	 */
	HashMap<Integer, List<RptDataRowModel>> data = new HashMap<Integer, List<RptDataRowModel>>();

	private TextView tv_num;
	private Button btn_top, btn_up, btn_down;
	/**
	 * Fixed at creation, from one month before today to one day after; neither value changes
	 * later.
	 */
	private String startTime = TimeUtil.addMonthToDate(TimeUtil.getTime2(new Date()), -1);
	private String endTime = TimeUtil.addDayToDate(TimeUtil.getTime2(new Date()), 1);

	private View layout_search;

	/**
	 * Dispatches replies by the request code in arg1; 608 is the code Http_getData passes to
	 * AsyncHttpTask, and msg.obj carries the page index string put under HttpBaseTask.Params_obj.
	 */
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String str = getError(msg);
				// A reply counts as success only with an empty error string and a non-null result;
				// anything else takes the rollback branch.
				if ("".equals(str) && result != null) {
					switch (msg.arg1) {
					case 608:
						hideNoBgLoadingDlg();
						RptFormModel model = GsonUtil.getGson().fromJson(result, RptFormModel.class);
						// Passes the page index the request carried, not the current pageIndex.
						initData(model, Integer.parseInt((String) msg.obj));
						break;
					default:
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 608:
						// Returns the counter and the page label to the last page that was
						// shown.
						pageIndex = shownPageIndex;
						initBottom();
						break;
					default:
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (msg.arg1 == 608) {
					pageIndex = shownPageIndex;
					initBottom();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_activity_tablist);
		findViewById();
		setListener();
		// init runs after findViewById because it writes to tv_num and the page buttons.
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("订单");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		layout_search = findViewById(R.id.layout_search);

		tv_num = (TextView) findViewById(R.id.tv_num);
		btn_up = (Button) findViewById(R.id.btn_up);
		btn_top = (Button) findViewById(R.id.btn_top);
		btn_down = (Button) findViewById(R.id.btn_down);
		mHead = (LinearLayout) findViewById(R.id.head);
		mHead.setFocusable(true);
		mHead.setClickable(true);
		mHead.setBackgroundColor(Color.parseColor(DealStaticData.titleColor));
		footer = (LinearLayout) findViewById(R.id.footer);
		footer.setFocusable(true);
		footer.setClickable(true);
		footer.setBackgroundColor(Color.parseColor(DealStaticData.sumColor));
		mListView1 = (ListView) findViewById(R.id.listView1);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_down.setOnClickListener(this);
		btn_up.setOnClickListener(this);
		btn_top.setOnClickListener(this);
		layout_search.setOnClickListener(this);
	}

	@Override
	protected void init() {
		initBroadCast();
		Http_getData();
		// Runs right after the request goes out, so it shows the already advanced pageIndex
		// against the initial pageNum, e.g. "1/1".
		initBottom();
	}

	/**
	 * Example: pageIndex 2 and pageNum 3 give "2/3" with all three buttons clickable; on page 1
	 * top and up are not clickable, on page 3 down is not.
	 */
	private void initBottom() {
		tv_num.setText((pageIndex ) + "/" + pageNum);
		btn_top.setClickable(pageIndex > 1);
		btn_up.setClickable(pageIndex > 1);
		btn_down.setClickable((pageIndex) < pageNum);
	}

	/**
	 * Column 0 reuses the textView1 already in the header and footer; later columns are created
	 * here, each followed by a 1px divider. Every cell gets the header model's width converted
	 * from dip, so header, footer and list rows line up. Header cells get this activity as
	 * listener, so their clicks reach onClick(int, T, View).
	 */
	private void initHearViewAndFooterView(RptDataRowModel summaryRowList) {
		// 添加头部和底部的Scroll，用来对多个Scroll 进行同步滚动。
		scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) mHead.findViewById(R.id.horizontalScrollView1));
		scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) footer.findViewById(R.id.horizontalScrollView1));

		TabItemView tv1 = (TabItemView) mHead.findViewById(R.id.textView1);
		InterceptScrollContainer scrollContainer = (InterceptScrollContainer) mHead.findViewById(R.id.scroollContainter);
		scrollContainer.setIsCanTouchToChild(true);
		LinearLayout head_layout_view = (LinearLayout) mHead.findViewById(R.id.layout_view);

		TabItemView tv2 = (TabItemView) footer.findViewById(R.id.textView1);

		LinearLayout footer_layout_view = (LinearLayout) footer.findViewById(R.id.layout_view);

		// Without a summary row the footer is hidden and no footer cells are made.
		if (summaryRowList == null) {
			footer.setVisibility(View.GONE);
		} else {
			footer.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < tabViewModels.size(); i++) {
			if (i == 0) {
				TabViewsUtils.AddTabView(tv1);
				tv1.initView(tabViewModels.get(0), true, this);
				tv1.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(0).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
				tv1.setTextColor(getResources().getColor(R.color.c_3b3b3b));
				if (summaryRowList != null) {
					tv2.initView(tabViewModels.get(0));
					// Only the first footer cell carries the total label before its value.
					tv2.setText("合计:" + summaryRowList.getItemData(0));
					tv2.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(0).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
					tv2.setTextColor(getResources().getColor(R.color.c_3b3b3b));
				}
				continue;
			} else {
				TabItemView tv = new TabItemView(this);
				TabViewsUtils.AddTabView(tv);
				tv.initView(tabViewModels.get(i), true, this);
				tv.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5));
				tv.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
				tv.setTextColor(getResources().getColor(R.color.c_3b3b3b));
				head_layout_view.addView(tv);
				// 分割线
				View view = new View(this);
				view.setBackgroundColor(getResources().getColor(R.color.oa_divider_color));
				view.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
				head_layout_view.addView(view);
				if (summaryRowList != null) {
					TabItemView tvv = new TabItemView(this);
					tvv.initView(tabViewModels.get(i));
					tvv.setText(summaryRowList.getItemData(i));
					tvv.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5));
					tvv.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
					tvv.setTextColor(getResources().getColor(R.color.c_3b3b3b));
					footer_layout_view.addView(tvv);
					// 分割线
					View view1 = new View(this);
					view1.setBackgroundColor(getResources().getColor(R.color.oa_divider_color));
					view1.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
					footer_layout_view.addView(view1);
				}
			}
		}

	}

	/**
	 * Headers, footer and pageNum are set only while tabViewModels is empty, that is on the first
	 * successful reply, so a later sort keeps the existing columns and page count.
	 */
	void initData(RptFormModel formModel, int page) {
		if (formModel != null) {
			showList.clear();
			showList.addAll(formModel.getDataRowList());
			if (tabViewModels.size() == 0) {
				tabViewModels.addAll(formModel.getHeaderRowList());
				initHearViewAndFooterView(formModel.getSummaryRowList());
				pageNum = formModel.getNumPage(pageSize);
			}
			initBottom();
			// The adapter is created once and gets the header and footer scroll views so list rows
			// scroll with them; later pages only replace the contents of showList.
			if (mFormListAdapter == null) {
				mFormListAdapter = new FromListAdapter(this, showList, scroollObserverUtils);
				mFormListAdapter.setPublicClickByTypeListener(this);
				mFormListAdapter.setTabViewModels(tabViewModels);
				mFormListAdapter.addScrollView((MyHScrollView2) mHead.findViewById(R.id.horizontalScrollView1));
				mFormListAdapter.addScrollView((MyHScrollView2) footer.findViewById(R.id.horizontalScrollView1));
				mListView1.setAdapter(mFormListAdapter);
			} else {
				mFormListAdapter.notifyDataSetChanged(showList);
				scroollObserverUtils.ReLoadView();
			}
			mListView1.setSelection(0);
			// Cached under the page index that its request sent: a later request may already have
			// advanced pageIndex.
			data.put(page, formModel.getDataRowList());
			// Matches the pageIndex that Http_getData left after sending this request, e.g. page 2
			// gives 3.
			shownPageIndex = page + 1;
		}
		// A null formModel leaves the previous rows in place; the warning depends only on whether
		// showList ended up empty.
		if (showList == null || showList.size() == 0) {
			showWarn(0, "暂无数据");
		} else {
			hideWarn();
		}
	}

	@Override
	protected void clickBar(View v) {
		if(v.getId()==R.id.layout_right2){
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_up:
			// Example: showing page 3 means pageIndex 3; two decrements give 1, and Http_getData
			// loads index 1 and moves pageIndex to 2. On page 1, the else branch reloads index 0.
			if (pageIndex > 1) {
				// pageIndex 指向下一页，回到上一页需要退两步
				pageIndex--;
				pageIndex--;
				mListView1.setSelection(0);
				Http_getData();
			} else {
				pageIndex = 0;
				Http_getData();
			}
			break;
		case R.id.btn_top:
			pageIndex = 0;
			Http_getData();
			break;
		case R.id.btn_down:
			// pageIndex < pageNum means a later page exists and pageIndex already holds its index;
			// otherwise the last page, index pageNum - 1, is loaded again, from the cache if
			// present.
			if (pageIndex < pageNum)
				Http_getData();
			else {
				pageIndex = pageNum - 1;
				Http_getData();
			}
			break;
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.layout_search:
			startActivity(DealSearchActivity.class);
			break;
		}
	}

	@Override
	public <T> void onClick(int type, T model, View view) {
		if (model != null) {
			if(type==1){
				RptDataRowModel rowModel=(RptDataRowModel)model;
				L.d(model.toString());
				Bundle b = new Bundle();
				b.putString("id", rowModel.getOneData(tabViewModels, "Id"));
				startActivity(DealInfoActivity.class, b);
			}else if(type==3&&view instanceof TabItemView){
				TabItemView tabItemView=(TabItemView)view;
				TabViewsUtils.ReSetTabView(tabItemView);
				// The header view is reset through TabViewsUtils before its sort state string is
				// read into the key.
				SortKey = ((RptHeaderRowModel)model).getFieldName() + ":" + tabItemView.getSortStateStr();
				mListView1.setSelection(0);
				Http_ToPX();
			}
		}
	}

	/**
	 * 排序后
	 */
	private void Http_ToPX() {
		// Cached pages were fetched under the old order, so both the cache and the position
		// restart from the first page.
		pageIndex = 0;
		data.clear();
		Http_getData();
	}

	/**
	 * Cache hits count only for non-empty lists; an empty cached page is requested again. The
	 * cache branch uses mFormListAdapter directly, which relies on initData having created it, as
	 * any cached page implies.
	 */
	private void Http_getData() {
		if (data.containsKey(pageIndex)) {
			List<RptDataRowModel> list = data.get(pageIndex);
			if (list != null && list.size() > 0) {
				pageIndex++;
				shownPageIndex = pageIndex;
				showList.clear();
				showList.addAll(list);
				mFormListAdapter.notifyDataSetChanged();
				mListView1.setSelection(0);
				initBottom();
				return;
			}
		}
		// Search fields are sent empty; pageIdx and the Params_obj entry carry the same 0-based
		// index, and the second comes back in msg.obj for initData.
		Map<String, String> params = new HashMap<String, String>();
		params.put("clientName",  "");
		params.put("mobilePh",  "");
		params.put("eRPCode",  "");
		params.put("productName", "");
		params.put("startTime", startTime);
		params.put("endTime", endTime);
		params.put("fromType", "7");
		params.put("pageIdx",  "" + (pageIndex ));
		params.put(HttpBaseTask.Params_obj, pageIndex + "");
		params.put("pageSize", "" + pageSize);
		params.put("orderBy", SortKey);
		params.put("getOrderList2ForSearch", "");
		// Advanced before the reply arrives so the label and buttons show the requested page; the
		// failure paths undo it via shownPageIndex.
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, params, 608);
	}

	/**
	 * Registers with the local broadcast manager; onDestroy unregisters the same receiver.
	 */
	protected void initBroadCast() {
		mHttpBroadCast = new HttpBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(DealStaticData.UndealList_Refersh);
		LocalBroadcastManager.getInstance(this).registerReceiver(mHttpBroadCast, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHttpBroadCast != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mHttpBroadCast);
	}

	class HttpBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isFinishing())
				return;
			if (intent.getAction().equals(DealStaticData.UndealList_Refersh)) {
				// Stepping back one turns the 1-based number of the shown page into its 0-based
				// index, so that same page is fetched again with fresh data.
				if (pageIndex > 0)
					pageIndex--;
				else
					pageIndex = 0;
				data.clear();
				Http_getData();
			}
		}

	}
}
