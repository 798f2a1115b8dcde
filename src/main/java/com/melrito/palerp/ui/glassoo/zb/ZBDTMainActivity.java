/*
 * Shows a three-tab screen in which a ViewPager of three inflated pages is linked to a
 * MainNavigTopView, and each page holds its own pull-to-refresh list backed by a
 * ZBListitemAdapter. The three pages keep parallel state: a backing list, an in-flight flag, a
 * next page index and a has-more flag. onCreate must call findViewById, then setListener, then
 * init, because each step uses views assigned by the one before it. Selecting a tab starts that
 * tab's first request only when its list is empty and no request is running for it. Every request
 * goes to the shared httpHandler.
 */
package com.melrito.palerp.ui.glassoo.zb;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.glassoo.zb.adapter.ZBListitemAdapter;
import com.melrito.palerp.ui.main.BaseViewPagerAdapter;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.MainNavigTopView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZBDTMainActivity extends BaseActivity implements View.OnClickListener{
	private ViewPager viewPager1;
	private MainNavigTopView mainNavigTopView1;
	
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Tab titles, one per entry of view_id; init hands them to the pager adapter, so both arrays
	 * must keep the same length and order.
	 */
	private String [] title = {"进行中","已中标","未中标"};
	/**
	 * All three pages inflate the same layout, and each page's list is looked up inside its own
	 * inflated view, so the shared id listView1 does not clash; init reads indices 0, 1 and 2, so
	 * at least three entries are needed.
	 */
	private int[] view_id = {R.layout.public_layout_topnavigview,
	                         R.layout.public_layout_topnavigview,
	                         R.layout.public_layout_topnavigview};
	
	private BaseViewPagerAdapter mAdapter;
    
	/**
	 * Rows per request, sent as pageSize by all three list requests.
	 */
	private int pageSize = 10;
	/**
	 * Index of the selected tab; it stays at its default 0 until a page is selected, so init opens
	 * and loads the first tab.
	 */
	private int currPage;
	
	private UpOrDownRefreshListView one_ListView;
	private List<String> oneShowList;
	private ZBListitemAdapter oneAdapter;
	/**
	 * Set before a request for the first tab starts; while it is true, refresh and load-more show
	 * the loading message instead of sending another request.
	 */
	private boolean oneIsRun = false;
	/**
	 * Zero-based index of the next page to request; one_http_List sends it and then advances it.
	 */
	private int onePageIndex = 0;
	/**
	 * When false, load-more stops the list indicators and marks the list as fully loaded instead
	 * of requesting.
	 */
	private boolean oneHasMore = true;
	
	/**
	 * Same set of state as the first tab, for the second tab.
	 */
	private UpOrDownRefreshListView two_ListView;
	private List<String> twoShowList;
	private ZBListitemAdapter twoAdapter;
	private boolean twoIsRun = false;
	private int twoPageIndex = 0;
	private boolean twoHasMore = true;
	
	/**
	 * Same set of state as the first tab, for the third tab.
	 */
	private UpOrDownRefreshListView three_ListView;
	private List<String> threeShowList;
	private ZBListitemAdapter threeAdapter;
	private boolean threeIsRun = false;
	private int threePageIndex = 0;
	private boolean threeHasMore = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_activity_top);
		
		findViewById();
		setListener();
		init();
	}
	
	@Override
	protected void findViewById() {
		// btn_back, title_name and layout_right2 are not declared in this class, so they are
		// fields inherited from BaseActivity.
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("招标大厅");
		
	    layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
	    initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		
		mainNavigTopView1 = (MainNavigTopView)findViewById(R.id.mainnavigtopview1);
		initNavigView(mainNavigTopView1);
		viewPager1 = (ViewPager)findViewById(R.id.viewPager1);
	}
	
	protected void initNavigView(MainNavigTopView navigView){
		navigView.setBackgroundResource(R.drawable.oa_selecter_navig_task_info_top);
		navigView.setBackgroundColor(getResources().getColor(R.color.c_00a6e4));
		navigView.setColor(getResources().getColor(R.color.c_8DCCEF),getResources().getColor(R.color.white));
	}
	
	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// Inflates one page per layout id with a null parent, giving each tab its own view tree.
		for(int i=0;i<view_id.length;i++){
			viewList.add(getLayoutInflater().inflate(view_id[i], null));
		}
		mAdapter = new BaseViewPagerAdapter(viewList);
		mAdapter.setTitleList(title);
		viewPager1.setAdapter(mAdapter);
		
		// The navigation view is tied to the pager and receives the page-change listener, so tab
		// switches reach onPageSelected.
		mainNavigTopView1.setViewPager(viewPager1);
		MyOnPageChangeListener listener = new MyOnPageChangeListener();
		mainNavigTopView1.setOnPageChangeListener(listener);
		// The page views must be set up before onPageSelected is called below, because it reads
		// oneShowList and the other lists, which stay null until these methods run.
		initOneView(viewList.get(0));
		initTwoView(viewList.get(1));
		initThreeView(viewList.get(2));
		// Called directly so the first shown tab loads its data at startup, not only after the
		// user switches tabs.
		listener.onPageSelected(currPage);
		
		mainNavigTopView1.setChecked(currPage);
	}

	@Override
	protected void clickBar(View v) {
		switch (v.getId()) {
		case R.id.layout_right2:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only onPageSelected has a body; it records the chosen tab and starts that tab's first load.
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				currPage = 0;
				hideWarn();
				// A tab loads only when nothing is running for it and its list is empty, so going
				// back to a tab that already has rows keeps them without a new request.
				if(!oneIsRun){
					if(oneShowList.size()==0){
						oneOnRefersh();
					}
				}
				break;
			case 1:
				currPage = 1;
				hideWarn();
				if(!twoIsRun){
					if(twoShowList.size()==0){
						twoOnRefersh();
					}
				}
				break;
			case 2:
				currPage = 2;
				hideWarn();
				if(!threeIsRun){
					if(threeShowList.size()==0){
						threeOnRefersh();
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Shared by the requests of all three lists. A message counts as a success only when the error
	 * string is empty and the result is non-null; otherwise both loading dialogs are dismissed.
	 * Any exception is caught and printed so it does not escape message handling.
	 */
	HttpHandler httpHandler = new HttpHandler(this) {
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
	
	private void initOneView(View v_one){
		oneShowList = new ArrayList<String>();
		one_ListView = (UpOrDownRefreshListView)v_one.findViewById(R.id.listView1);
		oneAdapter = new ZBListitemAdapter(this, oneShowList);
		// Enables both pull-up loading and pull-down refresh; the listener below routes them to
		// oneOnRefersh and one_http_List.
		one_ListView.setPullLoadEnable(true);
		one_ListView.setAdapter(oneAdapter);
		one_ListView.setPullRefreshEnable(true);

		one_ListView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				oneOnRefersh();
			}

			@Override
			public void onLoadMore() {
				// With oneHasMore true and no request running, the page at onePageIndex is
				// fetched; with oneHasMore false, the indicators stop and loadAll marks the end of
				// the list.
				if (oneHasMore) {
					if (!oneIsRun) {
						oneIsRun = true;
						one_http_List();
					} else {
						showShortMessage(getString(R.string.oa_data_loading));
					}
				} else {
					oneStopRefresh();
					one_ListView.loadAll();
				}
			}
		});

		oneAdapter
				.setPublicClickByTypeListener(new PublicClickByTypeListener() {

					@Override
					public <T> void onClick(int type, T model, View v) {
					}
				});
	}
	
	/**
	 * Builds the paging parameters and advances the index after reading it: with onePageIndex 0
	 * the request carries pageIdx 0, and the next call sends 1.
	 */
	private void one_http_List(){
		Map<String,String> map = new HashMap<String,String>();
		
		map.put("pageSize", pageSize + "");
		map.put("pageIdx", onePageIndex + "");
		onePageIndex++;
		
		// Request code 200 goes with the shared handler; all three lists use the same code.
		AsyncHttpTask.execute(httpHandler, map, 200);
	}
	
	/**
	 * Restarts paging at index 0 with oneHasMore set, unless a request is already running, in
	 * which case only a loading message is shown.
	 */
	private void oneOnRefersh() {
		if (oneHasMore) {
			one_ListView.loadAll();
		}
		if (!oneIsRun) {
			oneIsRun = true;
			onePageIndex = 0;
			oneHasMore = true;
			one_http_List();
		} else {
			showShortMessage(getString(R.string.oa_data_loading));
		}
	}

	/**
	 * Ends both the pull-down and the pull-up indicators of the first list.
	 */
	private void oneStopRefresh() {
		one_ListView.stopRefresh();
		one_ListView.stopLoadMore();
	}
	
	/**
	 * Mirrors initOneView for the second tab, using the state fields prefixed with two.
	 */
	private void initTwoView(View v_two){
		twoShowList = new ArrayList<String>();
		two_ListView = (UpOrDownRefreshListView)v_two.findViewById(R.id.listView1);
		twoAdapter = new ZBListitemAdapter(this, twoShowList);
		two_ListView.setPullLoadEnable(true);
		two_ListView.setAdapter(twoAdapter);
		two_ListView.setPullRefreshEnable(true);

		two_ListView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				twoOnRefersh();
			}

			@Override
			public void onLoadMore() {
				if (twoHasMore) {
					if (!twoIsRun) {
						twoIsRun = true;
						two_http_List();
					} else {
						showShortMessage(getString(R.string.oa_data_loading));
					}
				} else {
					twoStopRefresh();
					two_ListView.loadAll();
				}
			}
		});

		twoAdapter
				.setPublicClickByTypeListener(new PublicClickByTypeListener() {

					@Override
					public <T> void onClick(int type, T model, View v) {
					}
				});
	}
	
	/**
	 * Same paging as one_http_List, using twoPageIndex.
	 */
	private void two_http_List(){
		Map<String,String> map = new HashMap<String,String>();
		
		map.put("pageSize", pageSize + "");
		map.put("pageIdx", twoPageIndex + "");
		twoPageIndex++;
		
		AsyncHttpTask.execute(httpHandler, map, 200);
	}
	
	private void twoOnRefersh() {
		if (twoHasMore) {
			two_ListView.loadAll();
		}
		if (!twoIsRun) {
			twoIsRun = true;
			twoPageIndex = 0;
			twoHasMore = true;
			two_http_List();
		} else {
			showShortMessage(getString(R.string.oa_data_loading));
		}
	}

	private void twoStopRefresh() {
		two_ListView.stopRefresh();
		two_ListView.stopLoadMore();
	}
	
	/**
	 * Mirrors initOneView for the third tab, using the state fields prefixed with three.
	 */
	private void initThreeView(View v_three){
		threeShowList = new ArrayList<String>();
		three_ListView = (UpOrDownRefreshListView)v_three.findViewById(R.id.listView1);
		threeAdapter = new ZBListitemAdapter(this, threeShowList);
		three_ListView.setPullLoadEnable(true);
		three_ListView.setAdapter(threeAdapter);
		three_ListView.setPullRefreshEnable(true);

		three_ListView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				threeOnRefersh();
			}

			@Override
			public void onLoadMore() {
				if (threeHasMore) {
					if (!threeIsRun) {
						threeIsRun = true;
						three_http_List();
					} else {
						showShortMessage(getString(R.string.oa_data_loading));
					}
				} else {
					threeStopRefresh();
					three_ListView.loadAll();
				}
			}
		});

		threeAdapter
				.setPublicClickByTypeListener(new PublicClickByTypeListener() {

					@Override
					public <T> void onClick(int type, T model, View v) {
					}
				});
	}
	
	/**
	 * Same paging as one_http_List, using threePageIndex.
	 */
	private void three_http_List(){
		Map<String,String> map = new HashMap<String,String>();
		
		map.put("pageSize", pageSize + "");
		map.put("pageIdx", threePageIndex + "");
		threePageIndex++;
		
		AsyncHttpTask.execute(httpHandler, map, 200);
	}

	private void threeOnRefersh() {
		if (threeHasMore) {
			three_ListView.loadAll();
		}
		if (!threeIsRun) {
			threeIsRun = true;
			threePageIndex = 0;
			threeHasMore = true;
			three_http_List();
		} else {
			showShortMessage(getString(R.string.oa_data_loading));
		}
	}

	private void threeStopRefresh() {
		three_ListView.stopRefresh();
		three_ListView.stopLoadMore();
	}
}
