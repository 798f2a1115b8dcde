/*
 * Shows search results for unfinished orders as a paged table whose header, rows and optional
 * totals footer scroll sideways together. The search criteria arrive as the "searchMap" extra and
 * are kept in ScreenMap. Http_getData either serves a page from the data cache or sends request
 * 601 (paged list) or request 600 (order-number lookup). httpHandler passes each parsed response
 * to initData, which refills showList, builds the header and footer once and caches the rows.
 * pageIndex is shared by the paging buttons, the sort handler, the refresh broadcast and the error
 * paths: after a page loads it holds that page's 1-based number, which is also the 0-based index
 * of the next page to fetch.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 未成交item列表
 * 
 */
public class DealUndealListForSRActivity extends BaseDealActivity implements View.OnClickListener,PublicClickByTypeListener {

	/**
	 * Listens for the list-refresh local broadcast; it is registered in initBroadCast during init
	 * and unregistered in onDestroy.
	 */
	private HttpBroadCast httpBroadCast;//刷新信息
	ListView mListView1;
	LinearLayout mHead;//头部对象
	LinearLayout footer;//脚部对象
	/**
	 * Created on the first successful response and reused after that; it holds showList itself, so
	 * rows change by refilling that list.
	 */
	FromListAdapter adapter;//列表适配器

	private TextView tv_num;
	private Button btn_up;
	private Button btn_top;
	private Button btn_down;
	private View layout_search;

	/**
	 * The header and footer scroll views are registered with it in initHearViewAndFooterView, and
	 * it is also handed to the adapter; ReLoadView is called after each later page is shown.
	 */
	ScroollObserverUtils scroollObserverUtils = new ScroollObserverUtils();//同步头部和排序的工具

	/**
	 * The same list instance the adapter displays; it is cleared and refilled in place, never
	 * replaced.
	 */
	private List<RptDataRowModel> showList = new ArrayList<RptDataRowModel>();//显示的报表数据项

	/**
	 * Filled only from the first successful response; while it is empty, the next response also
	 * builds the header and footer and sets pageNum.
	 */
	private List<RptHeaderRowModel> tabViewModels = new ArrayList<RptHeaderRowModel>();;//显示的标头数据项

	/**
	 * Starts at 0; Http_getData increments it when it sends request 601 or serves a cached page,
	 * so once page 0 is loaded it is 1 and tv_num shows "1/N".
	 */
	private int pageIndex = 0;
	/**
	 * Total page count; it stays 1 until the first response sets it and is not recomputed
	 * afterwards.
	 */
	private int pageNum = 1;
	/**
	 * Sent as orderBy, in the form fieldName:sortState built by the header-click handler.
	 */
	private String SortKey = "";//排序
	/**
	 * Rows already loaded, keyed by 0-based page index; cleared when the sort changes or a refresh
	 * broadcast arrives, because the cached pages would then be stale.
	 */
	HashMap<Integer, List<RptDataRowModel>> data = new HashMap<Integer, List<RptDataRowModel>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.deal_activity_tablist);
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

		tv_num = (TextView)findViewById(R.id.tv_num);
		btn_up = (Button)findViewById(R.id.btn_up);
		btn_top = (Button)findViewById(R.id.btn_top);
		btn_down = (Button)findViewById(R.id.btn_down);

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
		// When the criteria hold orderId the result is a single lookup, so the paging bar is made
		// invisible.
		ScreenMap = (HashMap<String, String>) (getIntent().getSerializableExtra("searchMap"));
		if(ScreenMap != null && ScreenMap.containsKey("orderId"))
			findViewById(R.id.layout_bottom).setVisibility(View.INVISIBLE);
		initBroadCast();
		// Http_getData runs before initBottom, so for a list search pageIndex is already 1 and the
		// bar shows "1/1" with every button unclickable until the response sets pageNum.
		Http_getData();
		initBottom();
	}

	private void initBottom() {
		// Example: pageIndex 2 and pageNum 3 show "2/3" and make all three buttons clickable; on
		// page 1 only btn_down works, and on the last page only btn_top and btn_up do.
		tv_num.setText(pageIndex + "/" + pageNum);
		btn_top.setClickable(pageIndex > 1);
		btn_up.setClickable(pageIndex > 1);
		btn_down.setClickable(pageIndex < pageNum);
	}

	/**
	 * 初始化头部或者脚部
	 * @param summaryRowList
	 */
	private void initHearViewAndFooterView(RptDataRowModel summaryRowList) {
		// Header and footer scroll views share one observer so they stay aligned sideways.
		scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) mHead.findViewById(R.id.horizontalScrollView1));
		scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) footer.findViewById(R.id.horizontalScrollView1));
		TabItemView itemView1 = (TabItemView) mHead.findViewById(R.id.textView1);
		((InterceptScrollContainer) mHead.findViewById(R.id.scroollContainter)).setIsCanTouchToChild(true);
		LinearLayout layout_view1 = (LinearLayout) mHead.findViewById(R.id.layout_view);
		TabItemView itemView2 = (TabItemView) footer.findViewById(R.id.textView1);
		LinearLayout layout_view2 = (LinearLayout) footer.findViewById(R.id.layout_view);
		// The totals footer is shown only when the response carries a summary row.
		if (summaryRowList == null)
			footer.setVisibility(View.GONE);
		else
			footer.setVisibility(View.VISIBLE);
		for (int i = 0; i < tabViewModels.size(); i++) {
			// Column 0 reuses the cell already present in the header and footer layouts; every
			// other column gets a new cell and a 1px divider appended to layout_view.
			if(i == 0){
				TabViewsUtils.AddTabView(itemView1);
				// Header cells get this activity as their listener (it receives the type 3 sort
				// clicks) and a flag that is false for an order-number search.
				itemView1.initView(tabViewModels.get(0),ScreenMap == null || !ScreenMap.containsKey("orderId"),this);
				itemView1.setLayoutParams(
						new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()),LinearLayout.LayoutParams.WRAP_CONTENT));
				itemView1.setTextColor(getResources().getColor(R.color.c_3b3b3b));
				
				if(summaryRowList != null){
					itemView2.initView(tabViewModels.get(0));
					itemView2.setText("合计:" + summaryRowList.getItemData(0));
					itemView2.setLayoutParams(
							new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(0).getWidth()),LinearLayout.LayoutParams.WRAP_CONTENT));
					itemView2.setTextColor(getResources().getColor(R.color.c_3b3b3b));
				}
			}else{
				TabItemView itemView = new TabItemView(this);
				TabViewsUtils.AddTabView(itemView);
				itemView.initView(tabViewModels.get(i),ScreenMap == null || !ScreenMap.containsKey("orderId"),this);
				itemView.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5),
						TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5));
				itemView.setLayoutParams(
						new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()),LinearLayout.LayoutParams.WRAP_CONTENT));
				itemView.setTextColor(getResources().getColor(R.color.c_3b3b3b));
				layout_view1.addView(itemView);
				View viewLine = new View(this);
				viewLine.setBackgroundColor(getResources().getColor(R.color.oa_divider_color));
				viewLine.setLayoutParams(new LinearLayout.LayoutParams(1,LinearLayout.LayoutParams.MATCH_PARENT));
				layout_view1.addView(viewLine);
				if(summaryRowList != null){
					TabItemView tabItemView = new TabItemView(this);
					tabItemView.initView(tabViewModels.get(i));
					tabItemView.setText(summaryRowList.getItemData(i));
					tabItemView.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5),
							TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5));
					tabItemView.setLayoutParams(
							new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()),LinearLayout.LayoutParams.WRAP_CONTENT));
					tabItemView.setTextColor(getResources().getColor(R.color.c_3b3b3b));
					layout_view2.addView(tabItemView);
					View viewLine2 = new View(this);
					viewLine2.setBackgroundColor(getResources().getColor(R.color.oa_divider_color));
					viewLine2.setLayoutParams(new LinearLayout.LayoutParams(1,LinearLayout.LayoutParams.MATCH_PARENT));
					layout_view2.addView(viewLine2);
				}
			}

		}
	}

	/**
	 * 初始化报表数据
	 */
	void initData(RptFormModel formModel, int page){
		// A null model leaves the table unchanged and only reaches the empty check at the end.
		if(formModel != null)
		{
			showList.clear();
			showList.addAll(formModel.getDataRowList());

			// Header, footer and page count are set up only on the first response, so a later sort
			// or refresh reuses them and pageNum is not updated.
			if(tabViewModels.size() == 0){
				tabViewModels.addAll(formModel.getHeaderRowList());
				initHearViewAndFooterView(formModel.getSummaryRowList());
				pageNum = formModel.getNumPage(pageSize);
			}
			initBottom();
			// The header and footer scroll views are registered with the adapter when it is
			// created.
			if(adapter == null){
				adapter = new FromListAdapter(this, showList,scroollObserverUtils);
				adapter.setPublicClickByTypeListener(this);
				adapter.setTabViewModels(tabViewModels);
				adapter.addScrollView((MyHScrollView2) mHead.findViewById(R.id.horizontalScrollView1));
				adapter.addScrollView((MyHScrollView2) footer.findViewById(R.id.horizontalScrollView1));
				mListView1.setAdapter(adapter);
			}
			else{
				adapter.notifyDataSetChanged(showList);
				scroollObserverUtils.ReLoadView();
			}
			// Each newly shown page opens at its first row.
			mListView1.setSelection(0);
			// Cached under the page index that its request sent: a later request may already have
			// advanced pageIndex.
			data.put(page, formModel.getDataRowList());
		}

		// showList is never null here, so in practice this shows the warning when the page has no
		// rows.
		if (showList == null || showList.size() == 0)
			showWarn(0, "暂无数据");
		else
			hideWarn();
	}


	@Override
	protected void clickBar(View v) {
		// The right-hand bar button is created hidden in findViewById, so no bar click needs
		// handling.
		switch (v.getId()) {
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
			// pageIndex is the 1-based number of the shown page; two decrements give the 0-based
			// index of the previous page, and Http_getData adds one back. For example, on page 3:
			// 3 becomes 1, page index 1 is loaded (from the cache if present) and pageIndex ends
			// at 2.
			if(pageIndex > 1)
			{
				pageIndex--;
				pageIndex--;
				mListView1.setSelection(0);
				Http_getData();
			}
			else
			{
				// On page 1, or before anything has loaded, page 0 is fetched again.
				pageIndex = 0;
				Http_getData();
			}
			break;
		case R.id.btn_top:
			pageIndex = 0;
			Http_getData();
			break;
		case R.id.btn_down:
			// pageIndex already equals the 0-based index of the next page, so it is fetched as is.
			if(pageIndex < pageNum)
			{
				Http_getData();
			}
			else{
				// Past the end, the last page (index pageNum - 1) is loaded again.
				pageIndex = pageNum - 1;
				Http_getData();
			}
			break;
		case R.id.btn_back:
			this.finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.layout_search:// 搜索
			startActivity(DealUndealSearchActivity.class);
			return;
		default:
			break;
		}
	}

	@Override
	public <T> void onClick(int type, T model, View clickView) {
		if(model != null)
		{
			// Type 1 is a row tap: the row's Id column, found through the header list, is passed
			// to the detail screen.
			if(type == 1){//跳转信息
				RptDataRowModel rowModel = (RptDataRowModel) model;
				L.d(model.toString());
				Bundle bundle = new Bundle();
				bundle.putString("id", rowModel.getOneData(tabViewModels, "Id"));
				startActivity(DealInfoUndealActivity.class,bundle);
			}
			else if(type == 3){//排序
				// Type 3 comes from a header cell: ReSetTabView receives the tapped cell, then
				// SortKey is built from the column's field name and the cell's sort state.
				if(clickView instanceof TabItemView){
					TabItemView itemView = (TabItemView) clickView;
					TabViewsUtils.ReSetTabView(itemView);
					SortKey = ((RptHeaderRowModel) model).getFieldName()+":" + itemView.getSortStateStr();
					mListView1.setSelection(0);
					// Http_ToPX restarts at page 0 with an empty cache, because the cached pages
					// were fetched under the old order.
					Http_ToPX();
				}
			}
		}
	}

	private void Http_ToPX(){
		pageIndex = 0;
		data.clear();
		Http_getData();
	}

	private void Http_getData() {

		// On a cache hit, a non-empty cached page is shown without a request and pageIndex
		// advances just as a network load would; an empty cached page falls through to a new
		// request. The adapter already exists here, since entries are cached only after initData
		// has created it.
		if (data.containsKey(pageIndex)) {
			List<RptDataRowModel> list = data.get(pageIndex);
			if (list != null && list.size() > 0) {
				pageIndex++;
				showList.clear();
				showList.addAll(list);
				adapter.notifyDataSetChanged();
				mListView1.setSelection(0);
				initBottom();
				return;
			}
		}

		// The criteria are copied into a fresh map, so adding request parameters leaves ScreenMap
		// unchanged.
		Map<String,String> params = new HashMap<String, String>();
		params.putAll(ScreenMap);
		// An order-number search sends request 600 and leaves pageIndex unchanged.
		if (params.containsKey("orderId")) {
			params.put("getAcceptingOrderListForSearchByOrderId", "");
			// Not a page of the list: its rows go under pageIndex - 1, which no page request reads.
			params.put(HttpBaseTask.Params_obj, (pageIndex - 1) + "");
			AsyncHttpTask.execute(httpHandler, params, 600);
		} else {
			params.put("pageIdx", "" + pageIndex);
			// The same 0-based index travels in Params_obj so that the response can be cached
			// under the page it asked for.
			params.put(HttpBaseTask.Params_obj, pageIndex + "");
			params.put("pageSize", "" + pageSize);
			params.put("orderBy", SortKey);
			params.put("getAcceptingOrderListForSearch", "");
			// pageIndex is advanced before the response arrives; for request 601 the error paths
			// in httpHandler undo this.
			pageIndex++;
			AsyncHttpTask.execute(httpHandler, params, 601);
		}
	}

	HashMap<String,String> ScreenMap;



	/**
	 * Http返回
	 */
	@SuppressWarnings("static-access")
	HttpHandler httpHandler = new HttpHandler(this) {
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				// msg.arg1 holds the request code (600 or 601), and on success msg.obj is parsed
				// as the page index sent with the request.
				String result = getResult(msg);
				String error = getError(msg);
				// A response counts as a success only when there is no error text and a result is
				// present.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 600:
					case 601:
						hideNoBgLoadingDlg();
						RptFormModel model= GsonUtil.getGson().fromJson(result, RptFormModel.class);
						initData(model, Integer.parseInt((String) msg.obj));
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 601:
						// Undoes the increment made when request 601 was sent, so the bar again
						// names the page still on screen; request 600 never incremented, so
						// nothing is undone for it.
						pageIndex --;
						initBottom();
						break;
					}
				}
			} catch (Exception e) {
				// An exception while parsing or displaying gets the same rollback for request 601
				// as an error response.
				e.printStackTrace();
				if (msg.arg1 == 601) {
					pageIndex --;
					initBottom();
				}
			}
		};
	};

	@Override
	protected void onDestroy() {
		// Paired with the registration in initBroadCast, so the receiver does not outlive the
		// activity.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(httpBroadCast);
		super.onDestroy();
	}

	protected void initBroadCast(){
		httpBroadCast = new HttpBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(DealStaticData.UndealList_Refersh);
		LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast,  filter);
	}

	class HttpBroadCast extends BroadcastReceiver
	{
		//页面结束时不再处理
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive while the activity is finishing are ignored.
			if(!isFinishing())
			{
				if(intent.getAction().equals(DealStaticData.UndealList_Refersh)){//刷新列表
					// Stepping back by one gives the 0-based index of the page on screen, which is
					// then fetched again from the server after the cache is cleared. For example,
					// on page 2: 2 becomes 1, page index 1 is requested and pageIndex returns to
					// 2.
					if(pageIndex > 0)
						pageIndex--;
					else
						pageIndex = 0;
					data.clear();
					Http_getData();
				}
			}
		}
	}

}
