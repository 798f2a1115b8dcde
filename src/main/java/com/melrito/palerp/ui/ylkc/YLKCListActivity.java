/*
 * Shows a paged, sortable table report fetched over HTTP with request code 613, with a header row,
 * an optional summary footer and a list whose horizontal scrolling is tied to both through one
 * ScroollObserverUtils. Http_getData either serves a page from the per-page cache in data or sends
 * a request, and in both cases advances pageIndex. So pageIndex holds the 1-based number of the
 * page on screen and also the 0-based index of the next one. The response handler parses the JSON
 * into an RptFormModel for initData, which fills showList, builds header and footer on the first
 * response only, caches the rows and refreshes the paging bar. Paging buttons, header sort taps
 * and a local refresh broadcast all adjust pageIndex, may clear the cache, and call Http_getData
 * again.
 */
package com.melrito.palerp.ui.ylkc;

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
import java.util.Map;

public class YLKCListActivity extends BaseDealActivity implements
		View.OnClickListener, PublicClickByTypeListener {
	/**
	 * Header and footer scroll views are registered on this instance and the same instance is
	 * handed to the list adapter, so all of them share one observer.
	 */
	ScroollObserverUtils scroollObserverUtils = new ScroollObserverUtils();
	/**
	 * The adapter is built over this same list, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private List<RptDataRowModel> showList = new ArrayList<RptDataRowModel>();
	/**
	 * Filled from the first response; while non-empty, header and footer are not rebuilt and
	 * pageNum is not recomputed.
	 */
	private List<RptHeaderRowModel> tabViewModels = new ArrayList<RptHeaderRowModel>();
	LinearLayout mHead, footer;
	ListView mListView1;
	FromListAdapter adapter;
	/**
	 * pageIndex 0 means nothing is loaded yet; after each load it equals the 1-based number of the
	 * shown page, e.g. 1 after the first page. pageNum stays 1 until the first response sets it.
	 */
	private int pageIndex = 0, pageNum = 1;
	/**
	 * Sent as orderBy; empty until a header tap sets it to a field name and a sort state joined by
	 * a colon.
	 */
	private String SortKey = "";
	/**
	 * Rows of each already fetched page, keyed by 0-based page index; cleared whenever a re-sort
	 * or refresh makes them stale.
	 */
	HashMap<Integer, List<RptDataRowModel>> data = new HashMap<Integer, List<RptDataRowModel>>();
	private String startTime = TimeUtil.addMonthToDate(TimeUtil.getTime2(new Date()),
			-3), endTime = TimeUtil.getTime2(new Date());
	private View layout_search;

	private Button btn_top, btn_up, btn_down;
	private TextView tv_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_activity_tablist);
		// Views must be looked up before listeners are attached and before init fires the first
		// request.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("原料库存");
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
		initBottom();
	}

	private void initBottom() {

		// Shows the current page over the page count, e.g. 2/5; top and up only react past page 1,
		// down only before the last page.
		tv_num.setText(pageIndex + "/" + pageNum);
		btn_top.setClickable(pageIndex > 1);
		btn_up.setClickable(pageIndex > 1);
		btn_down.setClickable(pageIndex < pageNum);

	}

	private void initHearViewAndFooterView(RptDataRowModel summaryRowList) {
		// Header and footer scroll views join the shared observer so they move together with the
		// list rows.
		scroollObserverUtils
				.AddOnScrollChangedListener((MyHScrollView2) mHead
						.findViewById(R.id.horizontalScrollView1));
		scroollObserverUtils
				.AddOnScrollChangedListener((MyHScrollView2) footer
						.findViewById(R.id.horizontalScrollView1));

		TabItemView itemView1 = (TabItemView) mHead
				.findViewById(R.id.textView1);
		InterceptScrollContainer container = ((InterceptScrollContainer) mHead
				.findViewById(R.id.scroollContainter));
		container.setIsCanTouchToChild(true);
		LinearLayout layout_view1 = (LinearLayout) mHead
				.findViewById(R.id.layout_view);
		TabItemView itemView2 = (TabItemView) footer
				.findViewById(R.id.textView1);
		LinearLayout layout_view2 = (LinearLayout) footer
				.findViewById(R.id.layout_view);
		// With no summary row the footer is hidden, and the loop below adds no footer cells.
		if (summaryRowList == null) {
			footer.setVisibility(View.GONE);
		} else {
			footer.setVisibility(View.VISIBLE);
		}

		for (int i = 0; i < tabViewModels.size(); i++) {
			// Column 0 reuses the TabItemView already present in each layout; every later column
			// is created here and followed by a 1 px divider.
			if (i == 0) {
				TabViewsUtils.AddTabView(itemView1);
				itemView1.initView(tabViewModels.get(0), true, this);
				itemView1.setLayoutParams(new LinearLayout.LayoutParams(
						TextViewUtil.dip2px(this, tabViewModels.get(0)
								.getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
				itemView1.setTextColor(getResources().getColor(R.color.c_3b3b3b));
				if (summaryRowList != null) {
					itemView2.initView(tabViewModels.get(0));
					// Only the first footer cell gets the total label in front of its value.
					itemView2.setText("合计:" + summaryRowList.getItemData(0));
					itemView2
					.setLayoutParams(new LinearLayout.LayoutParams(
									TextViewUtil
											.dip2px(this,
													tabViewModels.get(0)
															.getWidth()),
											LinearLayout.LayoutParams.WRAP_CONTENT));
					itemView2.setTextColor(getResources().getColor(R.color.c_3b3b3b));
				}

			} else {
				TabItemView ti = new TabItemView(this);
				TabViewsUtils.AddTabView(ti);
				ti.initView(tabViewModels.get(i), true, this);
				ti.setPadding(TextViewUtil.dip2px(this, 5),
						TextViewUtil.dip2px(this, 5),
						TextViewUtil.dip2px(this, 5),
						TextViewUtil.dip2px(this, 5));
				ti.setLayoutParams(new LinearLayout.LayoutParams(
						TextViewUtil.dip2px(this, tabViewModels.get(i)
								.getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
				ti.setTextColor(getResources().getColor(R.color.c_3b3b3b));
				layout_view1.addView(ti);
				View view = new View(this);
				view.setBackgroundColor(getResources().getColor(
						R.color.oa_divider_color));
				view.setLayoutParams(new LinearLayout.LayoutParams(1,
						LinearLayout.LayoutParams.MATCH_PARENT));
				layout_view1.addView(view);

				if (summaryRowList != null) {
					TabItemView ti2 = new TabItemView(this);
					ti2.initView(tabViewModels.get(i));
					ti2.setText(summaryRowList.getItemData(i));
					ti2.setPadding(TextViewUtil.dip2px(this, 5),
							TextViewUtil.dip2px(this, 5),
							TextViewUtil.dip2px(this, 5),
							TextViewUtil.dip2px(this, 5));
					ti2.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil
							.dip2px(this, tabViewModels.get(i).getWidth()),
							LinearLayout.LayoutParams.WRAP_CONTENT));
					ti2.setTextColor(getResources().getColor(R.color.c_3b3b3b));
					layout_view2.addView(ti2);

					View vi2 = new View(this);
					vi2.setBackgroundColor(getResources().getColor(
							R.color.oa_divider_color));
					vi2.setLayoutParams(new LinearLayout.LayoutParams(1,
							LinearLayout.LayoutParams.MATCH_PARENT));
					layout_view2.addView(vi2);
				}
			}

		}

	}

	void initData(RptFormModel formModel, int page) {
		if (formModel != null) {
			showList.clear();
			showList.addAll(formModel.getDataRowList());

			// Headers, footer and page count come from the first response only.
			if (tabViewModels.size() == 0) {
				tabViewModels.addAll(formModel.getHeaderRowList());
				initHearViewAndFooterView(formModel.getSummaryRowList());
				// Computed only here, so later responses, including re-sorted ones, keep the first
				// page count.
				pageNum = formModel.getNumPage(pageSize);
			}

			initBottom();

			// The first response creates the adapter and registers header and footer scroll views
			// on it; later responses only refresh it with the new rows.
			if (adapter == null) {
				adapter = new FromListAdapter(this, showList, scroollObserverUtils);
				adapter.setPublicClickByTypeListener(this);
				adapter.setTabViewModels(tabViewModels);
				adapter.addScrollView((MyHScrollView2) mHead
						.findViewById(R.id.horizontalScrollView1));
				adapter.addScrollView((MyHScrollView2) footer
						.findViewById(R.id.horizontalScrollView1));
				mListView1.setAdapter(adapter);
			} else {
				adapter.notifyDataSetChanged(showList);
				scroollObserverUtils.ReLoadView();
			}
			mListView1.setSelection(0);

			// Cached under the page index that its request sent: a later request may already have
			// advanced pageIndex.
			data.put(page, formModel.getDataRowList());
		}

		// Also runs when formModel is null, so the warning reflects whatever showList already
		// holds.
		if (showList == null || showList.size() == 0) {
			showWarn(0, "暂无数据");
		} else {
			hideWarn();
		}

	}

	@Override
	protected void clickBar(View bar) {
		switch (bar.getId()) {
		case R.id.layout_right2:
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_up:
			// pageIndex is one past the shown page's 0-based index, so it steps back twice:
			// showing page 3 (pageIndex 3), it becomes 1, Http_getData loads index 1 and leaves
			// pageIndex at 2.
			if (pageIndex > 1) {
				pageIndex = pageIndex - 1;
				pageIndex = pageIndex - 1;
				mListView1.setSelection(0);
				Http_getData();
			} else {
				// On page 1, or with nothing loaded, the first page is loaded again.
				pageIndex = 0;
				Http_getData();
			}
			break;
		case R.id.btn_top:
			pageIndex = 0;
			Http_getData();
			break;
		case R.id.btn_down:
			// pageIndex already names the next 0-based page, so it is requested as is; on the last
			// page, e.g. pageNum 5 and pageIndex 5, it drops to 4 and that last page reloads.
			if (pageIndex < pageNum) {
				Http_getData();
			} else {
				pageIndex = pageNum - 1;
				Http_getData();
			}

			break;
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.layout_search:
			startActivity(YLKCSearchActivity.class);

			break;
		default:
			break;
		}

	}

	@Override
	public <T> void onClick(int type, T model, View view) {
		if (model != null) {
			// Only type 3 coming from a TabItemView, a header sort tap, is acted on; every other
			// type is ignored.
			if (type != 1) {

				if (type == 3 && view instanceof TabItemView) {
					TabItemView btn = (TabItemView) view;
					TabViewsUtils.ReSetTabView(btn);
					SortKey = ((RptHeaderRowModel) model).getFieldName() + ":"
							+ btn.getSortStateStr();
					mListView1.setSelection(0);
					Http_ToPX();
				}
			}
		}

	}

	private void Http_ToPX() {
		// A new sort order makes every cached page stale, so the cache is emptied and paging
		// restarts from index 0.
		pageIndex = 0;
		data.clear();
		Http_getData();
	}

	private void Http_getData() {
		// pages already loaded are served from the cache
		if (data.containsKey(pageIndex)) {
			List<RptDataRowModel> datas = this.data.get(pageIndex);
			// An empty or null cached page falls through to a fresh request. The cache is only
			// filled in initData after the adapter exists, so adapter is non-null here.
			if (datas != null && datas.size() > 0) {
				pageIndex = pageIndex + 1;
				showList.clear();
				showList.addAll(datas);
				adapter.notifyDataSetChanged();
				mListView1.setSelection(0);
				initBottom();
				return;
			}

		}
		Map<String, String> parms = new HashMap<String, String>();
		parms.put("thickness", "");
		parms.put("color", "");
		parms.put("source", "");
		parms.put("level", "");
		// The page index is sent both as a parameter and under Params_obj; the handler parses it
		// back from msg.obj to cache the rows under the page that was asked for.
		parms.put("pageIdx", pageIndex + "");
		parms.put(HttpBaseTask.Params_obj, pageIndex + "");
		parms.put("pageSize", pageSize + "");
		parms.put("orderBy", this.SortKey);
		parms.put("querySourceReport", "");
		// Advanced before the reply arrives; the handler's error and exception paths step it back.
		pageIndex = pageIndex + 1;
		AsyncHttpTask.execute(httpHandler, parms, 613);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			// Any exception while parsing or applying a response is printed; for 613 the page
			// advance made in Http_getData is undone as in the error branch.
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if (!"".equals(error) || result == null) {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 613:
						// Undoes the advance made when the request was sent, so the paging bar
						// stays on the page still shown.
						pageIndex = pageIndex - 1;
						initBottom();
						break;
					}

				} else {
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 613:
						RptFormModel rform = GsonUtil.getGson().fromJson(
								result, RptFormModel.class);
						initData(rform, Integer.parseInt((String) msg.obj));
						break;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				if (msg.arg1 == 613) {
					pageIndex = pageIndex - 1;
					initBottom();
				}
			}

		}
	};

	private HttpBroadCast httpBroadCast;

	protected void initBroadCast() {
		httpBroadCast = new HttpBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(DealStaticData.UndealList_Refersh);
		LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast,
				filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters only when initBroadCast has run and created the receiver.
		if (httpBroadCast != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					httpBroadCast);
		}
	}

	class HttpBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignored once the activity is finishing, so no request starts for a closing screen.
			if (isFinishing()) {
				return;
			}

			if (intent.getAction().equals(DealStaticData.UndealList_Refersh)) {
				// Steps back one so the page on screen is fetched again, e.g. pageIndex 3 becomes
				// 2, index 2 is requested and pageIndex returns to 3; at 0 nothing is loaded yet
				// and the first page is fetched.
				if (pageIndex > 0) {
					pageIndex = pageIndex - 1;
				} else {
					pageIndex = 0;
				}

				// Cleared so the refetch cannot be answered from stale cached rows.
				data.clear();
				Http_getData();
			}

		}
	}
}
