/*
 * Shows mall orders in seven swipeable tabs, one per status filter, each backed by a
 * TabListViewForDeal built on its own inflated page. onCreate runs findViewById, setListener and
 * init in that order, because listeners and pager setup use the views looked up first. Selecting a
 * page goes through RefershPage, which records currPage and asks only that tab's list to load. A
 * local broadcast with the deal-list action reloads the current tab with refresh forced. Tapping
 * an order with click type 1 opens its detail screen.
 */
package com.melrito.palerp.ui.mallsystemback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.main.BaseViewPagerAdapter;
import com.melrito.palerp.ui.mallsystemback.view.TabListViewForDeal;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallsystemback.MalSysAdminOrderModel;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.melrito.palerp.util.ui.viewgroup.MainNavigTopView;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.List;

public class MallSystemBackDealListActivity  extends BaseActivity implements View.OnClickListener,PublicClickByTypeListener {
	private HttpBroadCast httpBroadCast;
	private ViewPager viewPager1;
	private MainNavigTopView mainNavigTopView1;
	private List<View> viewList = new ArrayList<View>();
	private BaseViewPagerAdapter mAdapter;
	/**
	 * Index of the page last loaded by RefershPage, from 0 to 6. It starts at 0, so init loads the
	 * first tab, and the broadcast receiver reloads whatever page it names.
	 */
	private int currPage;
	/**
	 * Tab labels in page order. There must be one per view_id entry and per tabListView, because
	 * init reads pages 0 to 6 by fixed index.
	 */
	private String[] title = { "全部", "待付款", "待发货","部分发货" ,"待收货","已完成","已取消"};
	TabListViewForDeal tabListView1;
	TabListViewForDeal tabListView2;
	TabListViewForDeal tabListView3;
	TabListViewForDeal tabListView4;
	TabListViewForDeal tabListView5;
	TabListViewForDeal tabListView6;
	TabListViewForDeal tabListView7;
	/**
	 * Every page uses the same layout, but inflate runs once per entry, so each tab still gets its
	 * own view tree.
	 */
	private int[] view_id = {R.layout.public_activity_list_notop,
			R.layout.public_activity_list_notop,
			R.layout.public_activity_list_notop,
			R.layout.public_activity_list_notop,
			R.layout.public_activity_list_notop,
			R.layout.public_activity_list_notop,
			R.layout.public_activity_list_notop };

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
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("订单");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.VISIBLE, "搜索",0);
		mainNavigTopView1 = (MainNavigTopView) findViewById(R.id.mainnavigtopview1);
		initNavigView(mainNavigTopView1);
		viewPager1 = (ViewPager) findViewById(R.id.viewPager1);
	}

	protected void initNavigView(MainNavigTopView navigView) {
		navigView.setBackgroundResource(R.drawable.oa_selecter_navig_task_info_top);
		navigView.setBackgroundColor(getResources().getColor(
				R.color.c_00a6e4));
		navigView.setColor(getResources().getColor(R.color.c_8DCCEF),
				getResources().getColor(R.color.white));
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
	}

	@Override
	protected void init() {
		for (int i = 0; i < view_id.length; i++) {
			viewList.add(getLayoutInflater().inflate(view_id[i], null));
		}
		mAdapter = new BaseViewPagerAdapter(viewList);
		mAdapter.setTitleList(title);
		viewPager1.setAdapter(mAdapter);
		mainNavigTopView1.setViewPager(viewPager1);

		MyOnPageChangeListener listener = new MyOnPageChangeListener();
		mainNavigTopView1.setOnPageChangeListener(listener);
		// The last argument is each tab's status code string. Pages 1 to 6 use 1, 2, 4, 8, 16 and
		// 32, the ids the search screen offers. The first tab's 63 is their sum.
		tabListView1 = new TabListViewForDeal(this, viewList.get(0), this,"63");
		tabListView2 = new TabListViewForDeal(this, viewList.get(1), this,"1");
		tabListView3 = new TabListViewForDeal(this, viewList.get(2), this,"2");
		tabListView4 = new TabListViewForDeal(this, viewList.get(3), this,"4");
		tabListView5 = new TabListViewForDeal(this, viewList.get(4), this,"8");
		tabListView6 = new TabListViewForDeal(this, viewList.get(5), this,"16");
		tabListView7 = new TabListViewForDeal(this, viewList.get(6), this,"32");
		// Called directly so the starting page loads its data without a swipe, with isRefersh
		// false.
		listener.onPageSelected(currPage);
		mainNavigTopView1.setChecked(currPage);
		// Registered last because the receiver calls RefershPage, which dereferences all seven tab
		// lists.
		initBroadCast();
	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
			case R.id.layout_right2:
				startActivity(MallSystemBackDealSearchActivity.class);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back: {
				finish();
				AnimationUtil.LeftIn(this);
				break;
			}
		}
	}

	/**
	 * 页面改变监听
	 */
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {



		public void onPageScrollStateChanged(int arg0) {
		}


		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int position) {
			RefershPage(position,false);
		}
	}

	/**
	 * With isRefersh true, every list is flagged, not just the visible one, and then only the page
	 * named by page loads. A page outside 0 to 6 leaves currPage unchanged and loads nothing.
	 */
	void RefershPage(int page,boolean isRefersh) {
		if(isRefersh) {
			tabListView1.setIsMastRefersh(true);
			tabListView2.setIsMastRefersh(true);
			tabListView3.setIsMastRefersh(true);
			tabListView4.setIsMastRefersh(true);
			tabListView5.setIsMastRefersh(true);
			tabListView6.setIsMastRefersh(true);
			tabListView7.setIsMastRefersh(true);
		}
		switch (page) {
			case 0:
				currPage = 0;
				hideWarn();
				tabListView1.toGetData(isRefersh);
				break;
			case 1:
				currPage = 1;
				hideWarn();
				tabListView2.toGetData(isRefersh);
				break;
			case 2:
				currPage = 2;
				hideWarn();
				tabListView3.toGetData(isRefersh);
				break;
			case 3:
				currPage = 3;
				hideWarn();
				tabListView4.toGetData(isRefersh);
				break;
			case 4:
				currPage = 4;
				hideWarn();
				tabListView5.toGetData(isRefersh);
				break;
			case 5:
				currPage = 5;
				hideWarn();
				tabListView6.toGetData(isRefersh);
				break;
			case 6:
				currPage = 6;
				hideWarn();
				tabListView7.toGetData(isRefersh);
				break;
			default:
				break;
		}
	}


	/**
	 * 广播接受器
	 *
	 */
	class HttpBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts that arrive while the activity is finishing are dropped, so no reload
			// starts on a closing screen.
			if(MallSystemBackDealListActivity.this.isFinishing())return;
			if (intent.getAction().equals(
					"com.melrito.palerp.ui.mallback.deallist")) {
				RefershPage(currPage,true);
			}
		}
	}

	protected void initBroadCast() {
		httpBroadCast = new HttpBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.melrito.palerp.ui.mallback.deallist");
		// LocalBroadcastManager delivers only broadcasts sent through it inside this app's
		// process.
		LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast,
				filter);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy that happens before init has registered the receiver.
		if (httpBroadCast != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					httpBroadCast);
		}
	}


	@Override
	public <T> void onClick(int type, T model, View v) {
		if (model == null) {
			return;
		}
		// Assumes the tab lists only pass MalSysAdminOrderModel; any other model type throws
		// ClassCastException. Only click type 1 opens the detail screen, and the id is passed as a string
		// under "dealId".
		MalSysAdminOrderModel orderModel = (MalSysAdminOrderModel) model;
		if ( type == 1) {
			Bundle bundle = new Bundle();
			bundle.putString("dealId", orderModel.getId() + "");
			startActivity(MallSystemBackDealInfoActivity.class, bundle);
		}
	}
}
