/*
 * Shows search results as the same header/footer/row report table, using the filter map passed in
 * the intent extra "searchMap". init shows a loading dialog and sends a request with every filter
 * plus the current sort key. httpHandler parses the reply into an RptFormModel for initData, which
 * builds the columns once and creates or refreshes the FromListAdapter. Whether the header cells
 * are set up with a true flag depends on the filter map lacking "orderId". Tapping a header column
 * re-sends the same filters with a new "orderBy" value.
 */
package com.melrito.palerp.ui.deal;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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

public class DealScheduleListForSRActivity extends BaseDealActivity implements
		View.OnClickListener , PublicClickByTypeListener{
	ListView mListView1;
	/**
	 * Shared by the header, the footer and the adapter: both header and footer MyHScrollView2
	 * views are registered here, and the same instance goes to FromListAdapter.
	 */
	ScroollObserverUtils scroollObserverUtils = new ScroollObserverUtils();
	LinearLayout footer,mHead;
	private RptFormModel formModel;
	private View layout_search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Views are bound before listeners are set, and init runs last because it starts the
		// request whose handler fills those views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.deal_activity_tablist);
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
		initRightLayout_2(View.GONE,"",R.drawable.btn_bg_bar_true);
		layout_search = findViewById(R.id.layout_search);
		// The search entry is hidden because this screen already shows the results of a search.
		layout_search.setVisibility(View.GONE);
		mHead = (LinearLayout) findViewById(R.id.head);
		mHead.setFocusable(true);
		mHead.setClickable(true);
		mHead.setBackgroundColor(Color.parseColor(DealStaticData.titleColor));
		footer = (LinearLayout) findViewById(R.id.footer);
		footer.setFocusable(true);
		footer.setClickable(true);
		footer.setBackgroundColor(Color.parseColor(DealStaticData.sumColor));
		mListView1=(ListView) findViewById(R.id.listView1);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_search.setOnClickListener(this);

	}

	@Override
	protected void init() {
		// The intent's "data" model is stored in the formModel field. The table is filled only
		// from the server reply that initData receives.
		formModel = (RptFormModel) getIntent().getSerializableExtra("data");
		// The filter map from the search screen is cast unchecked from the intent. Http_getData
		// copies every entry into each request.
		ScreenMap= (HashMap<String, String>) getIntent().getSerializableExtra("searchMap");
		findViewById(R.id.layout_bottom).setVisibility(View.GONE);
		initBottom();
		// A loading dialog is shown here and again inside Http_getData. The handler hides it on
		// both success and failure.
		showNoBgLoadingDlg();
		Http_getData();
	}

	private void initBottom(){

	}
	/**
	 * Builds the header cells, plus footer cells when a summary row exists. Column 0 reuses
	 * textView1, and each later column adds a new TabItemView and a 1px divider. Because cells are
	 * appended, initData calls this only while tabViewModels is empty.
	 */
	private void initHearViewAndFooterView(RptDataRowModel summaryRowList){
		scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) mHead.findViewById(R.id.horizontalScrollView1));
		scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) footer.findViewById(R.id.horizontalScrollView1));
		//标题
		TabItemView item1=(TabItemView) mHead.findViewById(R.id.textView1);
		InterceptScrollContainer viewContainer=(InterceptScrollContainer)mHead.findViewById(R.id.scroollContainter);
		viewContainer.setIsCanTouchToChild(true);
		LinearLayout layout_view1=(LinearLayout)mHead.findViewById(R.id.layout_view);
		//汇总
		TabItemView item_foot=(TabItemView) footer.findViewById(R.id.textView1);
		LinearLayout layout_view2=(LinearLayout)footer.findViewById(R.id.layout_view);
		if(summaryRowList==null){
			footer.setVisibility(View.GONE);
		}else{
			footer.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < tabViewModels.size(); i++) {
			if(i==0){
				TabViewsUtils.AddTabView(item1);
				// The flag is true when no filter map was passed or it has no "orderId" key. For
				// example, a map with only a date range gives true, and a map containing "orderId"
				// gives false.
				item1.initView( tabViewModels.get(0),ScreenMap==null||!ScreenMap.containsKey("orderId"),this);
				item1.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(
						this, tabViewModels.get(0).getWidth()),
						LinearLayout.LayoutParams.WRAP_CONTENT));
				item1.setTextColor(getResources().getColor(R.color.c_3b3b3b));

				if(summaryRowList!=null){
					item_foot.initView(tabViewModels.get(0));
					// The first footer cell shows the column-0 summary value after a "合计:" (total)
					// label. Later footer cells show their column's value unchanged.
					item_foot.setText("合计:"+summaryRowList.getItemData(0));
					item_foot.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(
							this, tabViewModels.get(0).getWidth()),
							LinearLayout.LayoutParams.WRAP_CONTENT));
					item_foot.setTextColor(getResources().getColor(R.color.c_3b3b3b));
				}
			}else{
				TabItemView item = new TabItemView(this);
				TabViewsUtils.AddTabView(item);
				item.initView( tabViewModels.get(i),ScreenMap==null||!ScreenMap.containsKey("orderId"),this);
				item.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5),
						TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5));
				item.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(
						this, tabViewModels.get(i).getWidth()),
						LinearLayout.LayoutParams.WRAP_CONTENT));
				item.setTextColor(getResources().getColor(R.color.c_3b3b3b));
				layout_view1.addView(item);
				View vi=new View(this);
				vi.setBackgroundColor(getResources().getColor(R.color.oa_divider_color));
				// The divider is 1px wide and as tall as its row, added after each header cell
				// from column 1 onward.
				vi.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
				layout_view1.addView(vi);
				if(summaryRowList!=null){
					TabItemView item2 = new TabItemView(this);
					item2.initView(tabViewModels.get(i));
					item2.setText(summaryRowList.getItemData(i));
					item2.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5),
							TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5));
					item2.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(
							this, tabViewModels.get(i).getWidth()),
							LinearLayout.LayoutParams.WRAP_CONTENT));
					item2.setTextColor(getResources().getColor(R.color.c_3b3b3b));
					layout_view2.addView(item2);
					View vii=new View(this);
					vii.setBackgroundColor(getResources().getColor(R.color.oa_divider_color));
					vii.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
					layout_view2.addView(vii);
				}
			}
		}
	}
	/**
	 * The adapter holds this list, so it is cleared and refilled in place.
	 */
	private List<RptDataRowModel> showList = new ArrayList<RptDataRowModel>();

	/**
	 * Set only from the first non-null reply. Re-sorted replies reuse these columns.
	 */
	private List<RptHeaderRowModel> tabViewModels = new ArrayList<RptHeaderRowModel>();
	FromListAdapter adapter;
	/**
	 * Unlike the order screen, this does not store the model in the formModel field. A null model
	 * leaves the table unchanged but still runs the empty check.
	 */
	void initData(RptFormModel formModel) {
		if (formModel != null) {
			showList.clear();
			showList.addAll(formModel.getDataRowList());
			if (tabViewModels.size() == 0) {
				tabViewModels.addAll(formModel.getHeaderRowList());
				initHearViewAndFooterView(formModel.getSummaryRowList());
			}
			initBottom();
			// The first reply creates the adapter and attaches the header and footer scroll views.
			// Later replies notify it and call ReLoadView.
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
		}
		if (showList == null || showList.size() == 0) {
			showWarn(0,"暂无数据");
		} else {
			hideWarn();
		}
	}
	@Override
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {

		}
	}
	
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				// Success requires an empty error string and a non-null result. Both dialogs are
				// then closed before parsing.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 610:
						hideNoBgLoadingDlg();
						hideLoadingDlg();
						RptFormModel formModel = GsonUtil
						.getGson().fromJson(result,
								RptFormModel.class);
						initData(formModel);
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 610:
						initBottom();
						break;
					}
				}
			} catch (Exception e) {
				// Any exception, including a JSON parse failure, is printed, the dialogs are hidden,
				// and the user is told that loading failed.
				e.printStackTrace();
				hideLoadingDlg();
				hideNoBgLoadingDlg();
				Toast.makeText(DealScheduleListForSRActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
			}

		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.layout_search:
			// Opens the search screen with no extras.
			startActivity(DealScheduleSearchActivity.class);
			break;
		}

	}
	HashMap<String, String> ScreenMap;
	@Override
	public <T> void onClick(int type, T model, View view) {
		if(model!=null){
			if(type==1){
			}else if(type==3 && view instanceof TabItemView){
				// header tab clicked: re-sort by this column
				TabItemView _item=(TabItemView)view;
				TabViewsUtils.ReSetTabView(_item);
				SortKey= ((RptHeaderRowModel) model).getFieldName()+":"+_item.getSortStateStr();
				mListView1.setSelection(0);
				Http_ToPX();
			}
		}
	}
	/**
	 * Empty until a header cell is tapped, so the first request sends an empty "orderBy".
	 */
	private String SortKey="";
	private void Http_ToPX(){
		Http_getData();
	}
	private void Http_getData(){
		// A dialog is shown for every request, including re-sorts.
		showNoBgLoadingDlg();
		Map<String,String> params=new HashMap<String, String>();
		// "orderBy" is put after the filters, so it replaces any "orderBy" entry the filter map
		// may hold.
		params.putAll(ScreenMap);
		params.put("orderBy",SortKey);
		params.put("getOrderItemPieceProcessList","");
		AsyncHttpTask.execute(httpHandler, params, 610);
	}
}
