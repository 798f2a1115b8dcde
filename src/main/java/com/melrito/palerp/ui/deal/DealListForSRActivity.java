/*
 * Shows the results of a deal search as a paged, horizontally scrolling table, with a column
 * header and a summary footer built from the first response. The search map arrives in the
 * launching intent. Http_getData either serves a page from the per-page cache or sends a request:
 * a list request (608), or a single order-id request (607) when the map holds orderId. httpHandler
 * then passes the parsed form model to initData. pageIndex is shared by the pager buttons, the
 * handler, sorting and the refresh broadcast: after each load it equals the one-based number of
 * the shown page, which is also the zero-based index of the next page to fetch.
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

public class DealListForSRActivity extends BaseDealActivity implements View.OnClickListener, PublicClickByTypeListener{

	private View layout_search;

	private TextView tv_num;
	
	private Button btn_up,btn_top,btn_down;
	
	ListView mListView1;
	LinearLayout mHead,footer;
	
	/**
	 * Scroll observer handed to the adapter and to the head and footer scroll views; ReLoadView
	 * runs on it after each refreshed page.
	 */
	ScroollObserverUtils scroollObserverUtils = new ScroollObserverUtils();
	FromListAdapter adapter;

	/**
	 * Rows of the page on screen; passed to the adapter once, so it is cleared and refilled in
	 * place before the adapter is notified.
	 */
	private List<RptDataRowModel> showList = new ArrayList<>();
	/**
	 * Column headers, filled from the first non-null response only; their order gives the column
	 * index for cells, summary values and getOneData lookups.
	 */
	private List<RptHeaderRowModel> tabViewModels = new ArrayList<>();

	/**
	 * Search parameters from the "searchMap" extra; each request copies them all and adds its own
	 * keys, and an "orderId" key switches to the single order lookup.
	 */
	HashMap<String, String> ScreenMap;
	/**
	 * After the first list load this is 1 and the bar reads "1/pageNum"; see the overview for its
	 * two meanings.
	 */
	private int pageIndex = 0;
	/**
	 * Stays 1 until the first response computes it from pageSize; it is not recomputed after
	 * sorting or refresh because the headers are kept.
	 */
	private int pageNum = 1;
	/**
	 * Sent as orderBy in the form field name, colon, sort state; empty until a header is tapped.
	 */
	private String SortKey = "";	
	/**
	 * Rows keyed by zero-based page index, filled by initData and cleared on sort and on the
	 * refresh broadcast, so cached pages never mix two sort orders.
	 */
	HashMap<Integer, List<RptDataRowModel>> data = new HashMap<>();

	private String startTime = TimeUtil.addMonthToDate(TimeUtil.getTime2(new Date()), -3);
	private String endTime = TimeUtil.getTime2(new Date());

	private HttpBroadCast httpBroadCast;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_activity_tablist);
		// Views must be looked up before setListener and init use them.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView)findViewById(R.id.title_name);
		title_name.setText("搜索结果");
		layout_right2 = (ActionBarRightLayout)findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "",R.drawable.btn_bg_bar_true);

		layout_search = this.findViewById(R.id.layout_search);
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
		initBroadCast();
		ScreenMap = (HashMap<String, String>)getIntent().getSerializableExtra("searchMap");
		// An orderId search hides the bottom pager, since it is served by one request that does
		// not page.
		if(ScreenMap != null && ScreenMap.containsKey("orderId"))
			findViewById(R.id.layout_bottom).setVisibility(View.INVISIBLE);
		Http_getData();
		// For a list search Http_getData has already moved pageIndex to 1 when sending, so the bar
		// reads 1/1 until initData sets pageNum.
		initBottom();
	}
	
	/**
	 * First and previous act only from page 2 on, next only before the last page; e.g. 3/5 enables
	 * all three, 5/5 disables next.
	 */
	private void initBottom(){
		tv_num.setText(pageIndex+"/"+pageNum);
		btn_top.setClickable(pageIndex>1);
		btn_up.setClickable(pageIndex>1);
		btn_down.setClickable(pageIndex<pageNum);
	}

	/**
	 * Builds one header cell and one summary cell per column: column 0 reuses the textView1
	 * already in each layout, the rest are new cells sized to the column width in dp, each
	 * followed by a 1-pixel divider. The footer is hidden without a summary row, and its first
	 * cell is prefixed with "合计:". Only header cells pass through TabViewsUtils.AddTabView, the
	 * utility whose ReSetTabView runs on a header tap.
	 */
	private void initHearViewAndFooterView(RptDataRowModel summaryRowList) {
		scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) mHead.findViewById(R.id.horizontalScrollView1));
		scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) footer.findViewById(R.id.horizontalScrollView1));
		TabItemView itemView1 = (TabItemView) mHead.findViewById(R.id.textView1);
		((InterceptScrollContainer)mHead.findViewById(R.id.scroollContainter)).setIsCanTouchToChild(true);
		LinearLayout layout_view1 = (LinearLayout) mHead.findViewById(R.id.layout_view);
		
		TabItemView itemView2 = (TabItemView) footer.findViewById(R.id.textView1);
		LinearLayout layout_view2 = (LinearLayout) footer.findViewById(R.id.layout_view);
		if(summaryRowList == null){
			footer.setVisibility(View.GONE);
		}else{
			footer.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < tabViewModels.size(); i++) {
			if(i == 0){
				TabViewsUtils.AddTabView(itemView1);
				// The second argument is false whenever the search map holds orderId.
				itemView1.initView(tabViewModels.get(0),ScreenMap == null || !ScreenMap.containsKey("orderId"), this);
				itemView1.setLayoutParams(new LinearLayout.LayoutParams(
						TextViewUtil.dip2px(this, tabViewModels.get(0).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
				itemView1.setTextColor(this.getResources().getColor(R.color.c_3b3b3b));
				
				if(summaryRowList != null){
					itemView2.initView(tabViewModels.get(0));
					itemView2.setText("合计:"+summaryRowList.getItemData(0));
					itemView2.setLayoutParams(new LinearLayout.LayoutParams(
							TextViewUtil.dip2px(this, tabViewModels.get(0).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
					itemView2.setTextColor(this.getResources().getColor(R.color.c_3b3b3b));
				}
			}else{ 
				TabItemView itemView = new TabItemView(this);
				TabViewsUtils.AddTabView(itemView);
				itemView.initView(tabViewModels.get(i),ScreenMap == null || !ScreenMap.containsKey("orderId"), this);
				itemView.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5),
						TextViewUtil.dip2px(this, 5));
				itemView.setLayoutParams(new LinearLayout.LayoutParams(
						TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
				itemView.setTextColor(this.getResources().getColor(R.color.c_3b3b3b));
				layout_view1.addView(itemView);
				
				View viewLine = new View(this);
				viewLine.setBackgroundColor(this.getResources().getColor(R.color.oa_divider_color));
				viewLine.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
				layout_view1.addView(viewLine);
				
				if(summaryRowList != null){
					TabItemView tabItemView = new TabItemView(this);
					tabItemView.initView(tabViewModels.get(i));
					tabItemView.setText(summaryRowList.getItemData(i));
					tabItemView.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5),
							TextViewUtil.dip2px(this, 5));
					tabItemView.setLayoutParams(new LinearLayout.LayoutParams(
							TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
					tabItemView.setTextColor(this.getResources().getColor(R.color.c_3b3b3b));
					layout_view2.addView(tabItemView);
					
					View viewLine2 = new View(this);
					viewLine2.setBackgroundColor(this.getResources().getColor(R.color.oa_divider_color));
					viewLine2.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
					layout_view2.addView(viewLine2);
				}
				
			}
		}
	}

	/**
	 * Header, footer and pageNum are set from the first response only, while tabViewModels is
	 * still empty. The adapter is created on the first call, and later calls refresh it and reload
	 * the scroll observer. A null model leaves the rows as they were, and the warning shows
	 * whenever the shown list is empty.
	 */
	void initData(RptFormModel formModel, int page) {

		if(formModel != null ){
			showList.clear();
			showList.addAll(formModel.getDataRowList());
			if(tabViewModels.size()==0){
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
				adapter.notifyDataSetChanged(showList);
				scroollObserverUtils.ReLoadView();
			}
			mListView1.setSelection(0);
			// Cached under the page index that its request sent: a later request may already have
			// advanced pageIndex.
			data.put(page, formModel.getDataRowList());
		}
		if(showList == null || showList.size()== 0){
			showWarn(0, "暂无数据");
		}else{
			hideWarn();
		}
	}
	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
		case R.id.layout_right2:{
			
		}
			
			break;
		
		}
		
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_up:
			// Two decrements turn the shown page's number into the previous page's index, and
			// Http_getData adds one back; e.g. showing page 3, it fetches index 1 and ends at 2.
			if(pageIndex > 1){
				pageIndex--;
				pageIndex--;
				mListView1.setSelection(0); 	
				Http_getData();
			}else {
				// On page 1, or before any load, the first page is loaded again.
				pageIndex = 0;
				Http_getData();
			}
			break;
		case R.id.btn_top:
			pageIndex = 0;
			Http_getData();
			break;
		case R.id.btn_down:
			// pageIndex already names the next page; at the last page it is set back to that
			// page's index, so the last page is shown again, from the cache when present.
			if(pageIndex < pageNum){
				Http_getData();
			}else{
				pageIndex = pageNum-1;
				Http_getData();
			}
			break;
			
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
			
		default:
			break;
		}		
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> void onClick(int type, T model, View view) {
		// Rows report type 1 and header cells type 3; other types are ignored.
		if(model == null)
			return;
		if(type == 1)
		{
			RptDataRowModel rowModel = (RptDataRowModel) model;
			L.d(model.toString());
			Bundle bundle = new Bundle();
			// The row's "Id" column, located through the headers, is the deal id passed to
			// DealInfoActivity.
			bundle.putString("id", rowModel.getOneData(tabViewModels, "Id"));
			startActivity(DealInfoActivity.class, bundle);
		}else if(type == 3)
		{
			if(view instanceof TabItemView){
				TabItemView itemView = (TabItemView) view;
				TabViewsUtils.ReSetTabView(itemView);
				// The sort state is read after ReSetTabView has run on the tapped cell.
				SortKey = ((RptHeaderRowModel) model).getFieldName()+":"+itemView.getSortStateStr();
				mListView1.setSelection(0);
				Http_ToPX();
			}
			
		}
		
		
	}
	// 排序后清空缓存，从第一页重新请求
	private void Http_ToPX() {

		pageIndex = 0;
		data.clear();
		Http_getData();
	}
	/**
	 * Loads the page at pageIndex; both the cache path and the list request advance pageIndex by
	 * one. A cache entry exists only after initData has run, so the adapter is already created on
	 * that path. An empty cached page is requested again.
	 */
	private void Http_getData() {
		if(data.containsKey(pageIndex) ){
			List<RptDataRowModel> list = data.get(pageIndex);
			if(list != null && list.size() >0 ){
				pageIndex++;
				showList.clear();
				showList.addAll(list);
				adapter.notifyDataSetChanged();
				mListView1.setSelection(0);
				initBottom();
				return;
			}
		}
		Map<String, String> params = new HashMap<>();
		params.putAll(ScreenMap);
		
		if(params.containsKey("orderId")){//id 查询
			params.put("getOrderListForSearchByOrderId", "");
			// Not a page of the list: its rows go under pageIndex - 1, which no page request reads.
			params.put(HttpBaseTask.Params_obj, (pageIndex - 1) + "");
			// The order-id request leaves pageIndex unchanged, so there is nothing to undo when it
			// fails.
			AsyncHttpTask.execute(httpHandler, params, 607);
		}else{
			params.put("pageIdx", "" + pageIndex);
			// The handler parses msg.obj as the cache key for initData; this index is what it
			// should match.
			params.put(HttpBaseTask.Params_obj, pageIndex + "");
			params.put("pageSize", ""+pageSize);
			params.put("orderBy", SortKey);
			params.put("getOrderList2ForSearch", "");
			// Advanced before the response so that the bar and later clicks treat this page as
			// shown; the handler steps it back if the request fails.
			pageIndex ++ ;
			AsyncHttpTask.execute(httpHandler, params, 608);
		}
	
	}
	
	HttpHandler httpHandler = new HttpHandler(this) {
		public void handleMessage(Message msg) {

			try {
				// Any exception in handling is printed and the response dropped.
				super.handleMessage(msg);
				
				String result = getResult(msg);
				String error = getError(msg);

				// For a list request the advance is taken back; e.g. next from page 1 moves
				// pageIndex to 2, and a failure returns it to 1.
				if (!("".equals(error)) || result == null) {
					DealListForSRActivity.this.hideLoadingDlg();
					DealListForSRActivity.this.hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 608:
					{
						pageIndex --;
						initBottom();
					}
						break;

					default:
						break;
					}
					return;
				}

				switch (msg.arg1) {
				case 607:
				case 608:
					DealListForSRActivity.this.hideNoBgLoadingDlg();
					
					// Both request types return the same form model. A list response that fails to
					// parse takes back the pageIndex advance made when it was sent.
					RptFormModel model = null;
					try {
						model = GsonUtil.getGson().fromJson(result, RptFormModel.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (model == null && msg.arg1 == 608) {
						pageIndex --;
						initBottom();
					}
					
					// A null model still reaches initData, so the empty-data warning shows when
					// nothing is on screen.
					initData(model, Integer.parseInt((String) msg.obj));
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};	
	
	/**
	 * Registered in init and unregistered in onDestroy.
	 */
	protected void initBroadCast() {
		httpBroadCast = new HttpBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction(DealStaticData.UndealList_Refersh);
		LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast, filter);	
	}

	@Override
	protected void onDestroy() {
		if (httpBroadCast != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(httpBroadCast);
		}
		super.onDestroy();
	}
	
	class HttpBroadCast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts arriving while the activity is finishing are ignored.
			if(DealListForSRActivity.this.isFinishing()){
				
			}else{
				if(intent.getAction().equals(DealStaticData.UndealList_Refersh)){
					// Steps pageIndex from the shown page's number to its index, never below 0,
					// and clears the cache, so the shown page is fetched again from the server.
					if(pageIndex > 0){
						pageIndex--;
					}
					else{
						pageIndex=0;
					}
					data.clear();
					Http_getData();
				}
			}
		}
	}	

}
