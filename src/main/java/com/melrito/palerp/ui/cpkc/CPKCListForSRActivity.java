/*
 * Shows a paged, horizontally scrolling report table for the filter map passed in the launching
 * intent as "searchMap". Http_getData sends one request per page with code 612, and httpHandler
 * parses the reply into an RptFormModel for initData. On the first reply, initData builds the
 * header and summary footer; on every reply it feeds the adapter and caches the page's rows in
 * data. pageIndex is shared by all of these. After a request it holds the requested zero-based
 * page plus one, so it also serves as the one-based page shown in tv_num, and every failed reply
 * steps it back.
 */
package com.melrito.palerp.ui.cpkc;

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
import com.melrito.palerp.ui.deal.BaseDealActivity;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CPKCListForSRActivity extends BaseDealActivity implements
		View.OnClickListener, PublicClickByTypeListener {
	private View layout_search;
	private TextView tv_num;
	private Button btn_up, btn_top, btn_down;
	LinearLayout mHead;
	ListView mListView1;
	LinearLayout footer;
	FromListAdapter adapter;
	ScroollObserverUtils scroollObserverUtils = new ScroollObserverUtils();
	private List<RptDataRowModel> showList = new ArrayList<RptDataRowModel>();
	private List<RptHeaderRowModel> tabViewModels = new ArrayList<RptHeaderRowModel>();
	/**
	 * Zero-based index of the next page to request; once a request is sent it equals the one-based
	 * number of the page on screen, e.g. 2 while index 1 is shown.
	 */
	private int pageIndex = 0;// 第一页
	private int pageNum = 1;
	/**
	 * Sent as orderBy in the form fieldName:sortState; stays empty until a header column is
	 * tapped.
	 */
	private String SortKey = "";
	private String startTime = TimeUtil.addMonthToDate(TimeUtil.getTime2(new Date()), -3);
	private String endTime = TimeUtil.getTime2(new Date());
	private HttpBroadCast httpBroadCast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_activity_tablist);
		// Views are looked up before setListener attaches to them, and init runs last because its
		// request and initBottom use tv_num and the paging buttons.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("搜索结果");

		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		layout_search = findViewById(R.id.layout_search);
		layout_search.setVisibility(View.GONE);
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

	HashMap<String, String> ScreenMap;

	@SuppressWarnings("unchecked")
	@Override
	protected void init() {
		initBroadCast();
		ScreenMap = (HashMap<String, String>) getIntent()
				.getSerializableExtra("searchMap");
		// A search carrying orderId hides the paging bar and also makes the header cells
		// non-sortable in initHearViewAndFooterView.
		if (ScreenMap != null && ScreenMap.containsKey("orderId")) {
			findViewById(R.id.layout_bottom).setVisibility(View.INVISIBLE);
		}
		// Http_getData runs first, so pageIndex is already 1 when initBottom draws the pager.
		Http_getData();
		initBottom();
	}

	/**
	 * Redraws the pager from pageIndex and pageNum: with 1 and 3 it shows "1/3", leaves first and
	 * previous unclickable and enables next.
	 */
	private void initBottom() {
		tv_num.setText(pageIndex + "/" + pageNum);
		btn_top.setClickable(pageIndex > 1);
		btn_up.setClickable(pageIndex > 1);
		btn_down.setClickable(pageIndex < pageNum);
	}

	/**
	 * The first column reuses the cells already in the header and footer layouts. Every later
	 * column gets a new TabItemView followed by a 1px divider, and each width is the model's dip
	 * width converted to pixels. The footer is filled only when summaryRowList is non-null.
	 */
	private void initHearViewAndFooterView(RptDataRowModel summaryRowList) {
		// Registering both horizontal scroll views with the shared observer keeps the header and
		// footer scrolling together.
		scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) mHead
				.findViewById(R.id.horizontalScrollView1));
		scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) footer
				.findViewById(R.id.horizontalScrollView1));
		TabItemView itemView1 = (TabItemView) mHead.findViewById(R.id.textView1);
		InterceptScrollContainer sc = (InterceptScrollContainer) mHead
				.findViewById(R.id.scroollContainter);
		sc.setIsCanTouchToChild(true);
		LinearLayout layout_view1 = (LinearLayout) mHead
				.findViewById(R.id.layout_view);
		TabItemView itemView2 = (TabItemView) footer
				.findViewById(R.id.textView1);
		LinearLayout layout_view2 = (LinearLayout) footer
				.findViewById(R.id.layout_view);
		if (summaryRowList == null) {
			footer.setVisibility(View.GONE);
		} else {
			footer.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < tabViewModels.size(); i++) {
			if (i == 0) {
				TabViewsUtils.AddTabView(itemView1);
				itemView1.initView(tabViewModels.get(0),
						(ScreenMap == null || !ScreenMap
								.containsKey("orderId")), this);
				itemView1.setLayoutParams(new LinearLayout.LayoutParams(
						TextViewUtil.dip2px(this, tabViewModels.get(0)
								.getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
				itemView1.setTextColor(getResources().getColor(
						R.color.c_3b3b3b));
				if (summaryRowList!=null) {
					itemView2.initView(tabViewModels.get(0));
					// Only the first footer cell gets the "合计:" label; later cells show the raw
					// summary value for their column index.
					itemView2.setText("合计:" + summaryRowList.getItemData(0));
					itemView2.setLayoutParams(new LinearLayout.LayoutParams(
							TextViewUtil.dip2px(this, tabViewModels.get(0)
									.getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
					itemView2.setTextColor(getResources().getColor(
							R.color.c_3b3b3b));
				}
			} else {
				TabItemView itemView = new TabItemView(this);
				TabViewsUtils.AddTabView(itemView);
				itemView.initView(tabViewModels.get(i),
						(ScreenMap == null || !ScreenMap
								.containsKey("orderId")), this);
				itemView.setPadding(TextViewUtil.dip2px(this, 5),
						TextViewUtil.dip2px(this, 5),
						TextViewUtil.dip2px(this, 5),
						TextViewUtil.dip2px(this, 5));
				itemView.setLayoutParams(new LinearLayout.LayoutParams(
						TextViewUtil.dip2px(this, tabViewModels.get(i)
								.getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
				itemView.setTextColor(getResources().getColor(
						R.color.c_3b3b3b));
				layout_view1.addView(itemView);
				View viewline = new View(this);
				viewline.setBackgroundColor(getResources().getColor(
						R.color.oa_divider_color));
				viewline.setLayoutParams(new LinearLayout.LayoutParams(1,
						LinearLayout.LayoutParams.MATCH_PARENT));
				layout_view1.addView(viewline);
				if (summaryRowList != null) {
					TabItemView tabItemView = new TabItemView(this);
					tabItemView.initView(tabViewModels.get(i));
					tabItemView.setText(summaryRowList.getItemData(i));
					tabItemView.setPadding(TextViewUtil.dip2px(this, 5),
							TextViewUtil.dip2px(this, 5),
							TextViewUtil.dip2px(this, 5),
							TextViewUtil.dip2px(this, 5));
					tabItemView.setLayoutParams(new LinearLayout.LayoutParams(
							TextViewUtil.dip2px(this, tabViewModels.get(i)
									.getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
					tabItemView.setTextColor(getResources().getColor(
							R.color.c_3b3b3b));
					layout_view2.addView(tabItemView);
					View viewline2 = new View(this);
					viewline2.setBackgroundColor(getResources().getColor(
							R.color.oa_divider_color));
					viewline2.setLayoutParams(new LinearLayout.LayoutParams(1,
							LinearLayout.LayoutParams.MATCH_PARENT));
					layout_view2.addView(viewline2);
				}
			}
		}
	}

	/**
	 * On success, the JSON is parsed and passed to initData with the page number read from
	 * msg.obj. A null form, an error reply or any thrown exception (bad JSON, non-numeric msg.obj)
	 * decrements pageIndex, undoing the increment made when the request was sent.
	 */
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 612:
						CPKCListForSRActivity.this.hideNoBgLoadingDlg();
						RptFormModel form = GsonUtil.getGson().fromJson(result,
								RptFormModel.class);
						if (form == null) {
							// The page is rolled back, but initData still runs so the empty-state
							// warning can appear.
							pageIndex--;
							initBottom();
						}
						CPKCListForSRActivity.this.initData(form, Integer.parseInt((String) msg.obj));
						break;
					default:
						break;
					}
				} else {
					CPKCListForSRActivity.this.hideLoadingDlg();
					CPKCListForSRActivity.this.hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 612:
						pageIndex--;
						initBottom();
						break;

					default:
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (msg.arg1 == 612) {
					pageIndex--;
					initBottom();
				}
			}
		}
	};

	/**
	 * Page cache from zero-based page index to the rows received for it; it is cleared on a sort
	 * change or a refresh broadcast.
	 */
	HashMap<Integer, List<RptDataRowModel>> data = new HashMap<Integer, List<RptDataRowModel>>();

	/**
	 * Only the first non-null reply, while tabViewModels is still empty, builds columns, footer
	 * and pageNum, so later pages reuse that header set. The adapter is created once and
	 * afterwards only notified.
	 */
	void initData(RptFormModel result, int page) {
		if (result != null) {
			showList.clear();
			showList.addAll(result.getDataRowList());
			if (tabViewModels.size() == 0) {
				tabViewModels.addAll(result.getHeaderRowList());
				initHearViewAndFooterView(result.getSummaryRowList());
				pageNum = result.getNumPage(pageSize);
			}
			initBottom();
			if (adapter == null) {
				adapter = new FromListAdapter(this, showList, scroollObserverUtils);
				adapter.setPublicClickByTypeListener(this);
				adapter.setTabViewModels(tabViewModels);
				adapter.addScrollView((MyHScrollView2) mHead.findViewById(R.id.horizontalScrollView1));
				adapter.addScrollView((MyHScrollView2) footer.findViewById(R.id.horizontalScrollView1));
				mListView1.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged(showList);
				scroollObserverUtils.ReLoadView();
			}
			mListView1.setSelection(0);
			// Cached under the page index that its request sent: a later request may already have
			// advanced pageIndex.
			data.put(page, result.getDataRowList());
		}
		// This runs even for a null result, so a failed first page shows the empty-data warning.
		if (showList == null || showList.size() == 0) {
			showWarn(0, "暂无数据");
		} else {
			hideWarn();
		}
	}

	@Override
	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_up:
			// The first decrement returns to the shown page and the second to the previous one:
			// showing page 3 (pageIndex 3) requests index 1 and leaves pageIndex at 2. On page 1
			// it reloads index 0.
			if (pageIndex > 1) {
				pageIndex--;
				pageIndex--;
				this.mListView1.setSelection(0);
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
			// pageIndex already names the next zero-based page, so it is requested as is; at the
			// end, the last index pageNum - 1 is requested again.
			if (pageIndex < pageNum) {
				Http_getData();
				break;
			} else {
				pageIndex = pageNum - 1;
				Http_getData();
				break;
			}
		case R.id.btn_back:
			super.finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.layout_search:
			startActivity(CPKCSearchActivity.class);

			break;

		default:
			break;
		}

	}

    @Override
	public <T> void onClick(int type, T model, View view) {
		if (model == null) {
			return;
		}
		if (type == 1) {

		} else if (type == 3
				&& view instanceof TabItemView) {
			TabItemView itemView = (TabItemView) view;
			TabViewsUtils.ReSetTabView(itemView);
			SortKey = ((RptHeaderRowModel) model).getFieldName() + ":"
					+ itemView.getSortStateStr();
			mListView1.setSelection(0);
			Http_ToPX();
		}
	}

	/**
	 * Cached pages were fetched under the old order, so the cache is dropped before reloading
	 * index 0.
	 */
	private void Http_ToPX() {
		pageIndex = 0;
		data.clear();
		Http_getData();
	}

	/**
	 * A non-empty cached list is shown without a request; an empty or missing one falls through to
	 * request 612 with the search filters plus paging and sort fields. Both paths end with
	 * pageIndex one higher. The cache path can use adapter directly because data is filled only by
	 * initData after the adapter exists.
	 */
	private void Http_getData() {
		if (data.containsKey(pageIndex)) {
			List<RptDataRowModel> pageRows = data.get(pageIndex);
			if (pageRows != null && pageRows.size() > 0) {
				pageIndex++;
				showList.clear();
				showList.addAll(pageRows);
				adapter.notifyDataSetChanged();
				mListView1.setSelection(0);
				initBottom();
				return;
			}
		}
		HashMap<String, String> params = new HashMap<>();
		params.putAll(ScreenMap);
		params.put("pageIdx", pageIndex + "");
		// The page index also goes under HttpBaseTask.Params_obj; httpHandler parses msg.obj as
		// the page number used as the cache key.
		params.put(HttpBaseTask.Params_obj, pageIndex + "");
		params.put("pageSize", pageSize + "");
		params.put("orderBy", SortKey);
		params.put("queryGoodsReport", "");
		// The increment comes after the map is built, so the request carries the old value.
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, params,
				612);
	}

	/**
	 * On the local refresh action, pageIndex steps back to the shown page's zero-based index (0
	 * stays 0), the cache is cleared and that page is fetched again. The action is ignored while
	 * the activity is finishing.
	 */
	class HttpBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (isFinishing()) {
				return;
			}
			String action = intent.getAction();
			if (action.equals(DealStaticData.UndealList_Refersh)) {
				// 收到需要刷新消息
				if (pageIndex > 0) {
					pageIndex--;
				} else {
					pageIndex = 0;
				}
				data.clear();
				Http_getData();
			}
		}

	}

	protected void initBroadCast() {
		httpBroadCast = new HttpBroadCast();
		IntentFilter fileter = new IntentFilter();
		fileter.addAction(DealStaticData.UndealList_Refersh);
		LocalBroadcastManager.getInstance(this).registerReceiver(
				httpBroadCast, fileter);
	}

	@Override
	protected void onDestroy() {
		if (httpBroadCast != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(httpBroadCast);
		}
		super.onDestroy();
	}
}
