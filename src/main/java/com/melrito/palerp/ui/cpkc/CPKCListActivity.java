/*
 * Shows a paged report table loaded from the server, with a header row, an optional summary footer
 * and rows that scroll sideways together. Each request starts in Http_getData; httpHandler parses
 * the reply into an RptFormModel and passes it to initData, which fills the rows, builds the
 * header and footer once, and caches the page. pageIndex is shared by every path: it holds the
 * next zero-based page to request, so after a load it equals the one-based page on screen. Paging
 * buttons, header taps and a refresh broadcast all change pageIndex or the cache before calling
 * Http_getData.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CPKCListActivity extends BaseDealActivity implements View.OnClickListener, PublicClickByTypeListener {

	/**
	 * Shared by the header, the footer and the adapter's rows so their horizontal scroll views
	 * move together.
	 */
	ScroollObserverUtils scroollObserverUtils = new ScroollObserverUtils();
	ListView mListView1;
	FromListAdapter adapter;
	private View layout_search;// 搜索布局
	private TextView tv_num;// 页码
	private Button btn_up, btn_top, btn_down;// 上一页，首页，下一页
	private HttpBroadCast httpBroadCast;
	/**
	 * The adapter is built on this same list instance, so it is cleared and refilled in place
	 * rather than replaced.
	 */
	private List<RptDataRowModel> showList = new ArrayList<>();
	/**
	 * Empty until the first successful reply; once filled, it also signals that the header and
	 * footer are already built.
	 */
	private List<RptHeaderRowModel> tabViewModels = new ArrayList<>();
	/**
	 * Incremented before each reply arrives, so while a request is pending it already points past
	 * the requested page.
	 */
	private int pageIndex = 0;
	/**
	 * Stays 1 until the first reply sets it with getNumPage(pageSize).
	 */
	private int pageNum = 1;
	/**
	 * Sent as orderBy in the form fieldName:sortState; an empty string means no column sort has
	 * been chosen.
	 */
	private String SortKey = "";
	// 固定表格==开始
	LinearLayout mHead;// 头部
	LinearLayout footer;// 底部
	// 固定表格==结束

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_activity_tablist);
		findViewById();
		setListener();
		// init runs Http_getData before initBottom, so the bar already reads "1/1" while the first
		// request is pending.
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("成品库存");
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
		// Because pageIndex is one past the loaded zero-based page, it reads as the one-based
		// current page; after loading the third page it shows "3/pageNum".
		tv_num.setText(pageIndex + "/" + pageNum);
		// Top and previous stay disabled on page 1; next is disabled once pageIndex reaches
		// pageNum.
		btn_top.setClickable(pageIndex > 1);
		btn_up.setClickable(pageIndex > 1);
		btn_down.setClickable(pageIndex < pageNum);
	}

	/**
	 * 表头以及底部
	 *
	 */
	private void initHearViewAndFooterView(RptDataRowModel summaryRowList) {
		// 设置同步滑动的控件
		scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) mHead.findViewById(R.id.horizontalScrollView1));
		// Registering both header and footer scroll views keeps the fixed rows aligned with the
		// rows scrolled in the list.
		scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) footer.findViewById(R.id.horizontalScrollView1));

		// Column 0 reuses the cell already in the layout; every later column gets a new
		// TabItemView followed by a 1px divider.
		TabItemView textView1 = (TabItemView) mHead.findViewById(R.id.textView1);
		InterceptScrollContainer scroollContainter = (InterceptScrollContainer) mHead.findViewById(R.id.scroollContainter);
		scroollContainter.setIsCanTouchToChild(true);
		LinearLayout layout_view1 = (LinearLayout) mHead.findViewById(R.id.layout_view);

		TabItemView textView11 = (TabItemView) footer.findViewById(R.id.textView1);
		LinearLayout layout_view11 = (LinearLayout) footer.findViewById(R.id.layout_view);
		// Without a summary row the footer is hidden and no footer cells are built.
		if (summaryRowList == null) {
			footer.setVisibility(View.GONE);
		} else {
			footer.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < tabViewModels.size(); i++) {
			if (i == 0) {
				TabViewsUtils.AddTabView(textView1);
				textView1.initView(tabViewModels.get(0), true, this);
				// Each cell width comes from the column model's width converted from dip, so
				// header, footer and list cells line up.
				textView1.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(0).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
				textView1.setTextColor(getResources().getColor(R.color.c_3b3b3b));

				if (summaryRowList != null) {
					textView11.initView(tabViewModels.get(0));
					// The first footer cell shows the summary's first value with the "合计:" prefix;
					// the other footer cells show the plain value for their column.
					textView11.setText("合计:" + summaryRowList.getItemData(0));
					textView11.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(0).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
					textView11.setTextColor(getResources().getColor(R.color.c_3b3b3b));

				}
			} else {
				TabItemView tabItemView = new TabItemView(this);
				// Header cells are registered with TabViewsUtils, the same helper that
				// ReSetTabView is called on when a header cell is tapped for sorting.
				TabViewsUtils.AddTabView(tabItemView);
				tabItemView.initView(tabViewModels.get(i), true, this);
				tabItemView.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5));
				tabItemView.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
				tabItemView.setTextColor(getResources().getColor(R.color.c_3b3b3b));
				layout_view1.addView(tabItemView);

				View viewLine = new View(this);
				viewLine.setBackgroundColor(getResources().getColor(R.color.oa_divider_color));
				LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
				viewLine.setLayoutParams(lineLayoutParams);
				layout_view1.addView(viewLine);

				if (summaryRowList != null) {
					TabItemView tabItemView1 = new TabItemView(this);
					tabItemView1.initView(tabViewModels.get(i));
					tabItemView1.setText(summaryRowList.getItemData(i));
					tabItemView1.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5));
					tabItemView1.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
					tabItemView1.setTextColor(getResources().getColor(R.color.c_3b3b3b));
					layout_view11.addView(tabItemView1);

					View viewLine1 = new View(this);
					viewLine1.setBackgroundColor(getResources().getColor(R.color.oa_divider_color));

					LinearLayout.LayoutParams lineLayoutParams1 = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
					viewLine1.setLayoutParams(lineLayoutParams1);
					layout_view11.addView(viewLine1);
				}
			}
		}

	}

	void initData(RptFormModel formModel, int page) {
		if (formModel != null) {
			showList.clear();
			showList.addAll(formModel.getDataRowList());
			// The header, the footer and pageNum are set only from the first reply; sorting and
			// refreshing keep them as they were.
			if (tabViewModels.size() == 0) {
				tabViewModels.addAll(formModel.getHeaderRowList());
				initHearViewAndFooterView(formModel.getSummaryRowList());

				pageNum = formModel.getNumPage(pageSize);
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
				// The first reply creates the adapter and links it to the header and footer scroll
				// views. Later replies only refresh the data and re-sync the scroll positions.
				adapter.notifyDataSetChanged(showList);
				scroollObserverUtils.ReLoadView();
			}
			mListView1.setSelection(0);
			// Cached under the page index that its request sent: a later request may already have
			// advanced pageIndex.
			data.put(page, formModel.getDataRowList());
		}


		// A null model leaves the previous rows in place, so the warning depends on whatever
		// showList already holds.
		if (showList == null || showList.size() == 0) {
			showWarn(0, "暂无数据");
		} else {
			hideWarn();
		}
	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
			case R.id.layout_right2:
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_up:
				// Showing page 3 means pageIndex is 3; two decrements give 1, and Http_getData
				// requests zero-based page 1, the second page, leaving pageIndex at 2.
				if (pageIndex > 1) {
					pageIndex--;
					pageIndex--;
					mListView1.setSelection(0);
					Http_getData();
				} else {
					// On the first page, "previous" reloads page 0.
					pageIndex = 0;
					Http_getData();
				}
				break;
			case R.id.btn_top:
				pageIndex = 0;
				Http_getData();
				break;
			case R.id.btn_down:
				// pageIndex already names the next zero-based page, so it is fetched unchanged.
				if (pageIndex < pageNum) {
					Http_getData();
				} else {
					// At the last page this re-requests the last zero-based page, pageNum - 1.
					pageIndex = pageNum - 1;
					Http_getData();
				}
				break;
			case R.id.btn_back:
				finish();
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
		// A tap that carries no model is ignored.
		if (model == null)
			return;

		switch (type) {
			case 1:
				break;
			case 3:// 点击表头排序
				if (view instanceof TabItemView) {
					TabItemView tabItemView = (TabItemView) view;
					TabViewsUtils.ReSetTabView(tabItemView);
					// The header cell's sort state is read after ReSetTabView has run on it, and
					// is paired with the column's field name.
					SortKey = ((RptHeaderRowModel) model).getFieldName() + ":" + tabItemView.getSortStateStr();
					mListView1.setSelection(0);
					Http_ToPX();
				}
				break;
		}
	}

	private void Http_ToPX() {
		// Pages cached under the old order would be wrong, so the cache is dropped and loading
		// restarts at page 0.
		pageIndex = 0;
		data.clear();
		Http_getData();
	}

	/**
	 * Rows cached by zero-based page index, so returning to a page already viewed skips the
	 * network.
	 */
	HashMap<Integer, List<RptDataRowModel>> data = new HashMap<Integer, List<RptDataRowModel>>();

	private void Http_getData() {
		// A cached page that is empty or null is fetched again, not shown.
		if (data.containsKey(pageIndex)) {
			List<RptDataRowModel> l = data.get(pageIndex);
			if (l != null && l.size() > 0) {
				// A cache hit advances pageIndex the same way a request does, so the paging rules
				// stay the same either way.
				pageIndex++;
				showList.clear();
				showList.addAll(l);
				adapter.notifyDataSetChanged();
				mListView1.setSelection(0);
				initBottom();

				return;
			}
		}
		Map<String, String> param = new HashMap<String, String>();
		param.put("clientName", "");
		param.put("mobilePh", "");
		param.put("eRPCode", "");
		param.put("pageIdx", "" + pageIndex);
		// The page index also goes under HttpBaseTask.Params_obj; the handler parses msg.obj as
		// the page number to use as the cache key.
		param.put(HttpBaseTask.Params_obj, pageIndex + "");
		param.put("pageSize", "" + pageSize);
		param.put("orderBy", SortKey);
		param.put("queryGoodsReport", "");
		// pageIndex moves forward before the reply arrives; the error paths in httpHandler step it
		// back.
		pageIndex++;
		AsyncHttpTask.execute(httpHandler, param, 612);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String ret = getResult(msg);
				String error = getError(msg);
				// An empty error string together with a non-null result counts as success.
				if (!"".equals(error) || ret == null) {// 自己的请求出现错误
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
						case 612: {
							// Undoes the increment made when the request was sent, so the bar and
							// the buttons show the page still on screen.
							pageIndex--;
							initBottom();
						}
						break;
					}
				} else {// 成功下
					switch (msg.arg1) {
						case 612: {
							hideNoBgLoadingDlg();
							RptFormModel formModel = GsonUtil.getGson().fromJson(ret, RptFormModel.class);
							// If msg.obj is not a numeric string, parseInt throws, and the catch
							// block below steps pageIndex back.
							initData(formModel, Integer.parseInt((String) msg.obj));
						}
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception in parsing or rendering is treated like a failed request and rolls
				// pageIndex back.
				if (msg.arg1 == 612) {
					pageIndex--;
					initBottom();
				}
			}
		}
	};

	/************** 广播 *********************/
	protected void initBroadCast() {
		httpBroadCast = new HttpBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(DealStaticData.UndealList_Refersh);
		// The receiver is registered with LocalBroadcastManager, so it only gets broadcasts sent
		// inside this app process; onDestroy unregisters it.
		LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast, intentFilter);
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
			// Broadcasts that arrive while the activity is finishing are ignored.
			if (isFinishing())
				return;
			if (intent.getAction().equals(DealStaticData.UndealList_Refersh)) {
				// Stepping pageIndex back one re-requests the page on screen; with the cache
				// cleared, that page comes from the server and not from stale rows.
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

}
