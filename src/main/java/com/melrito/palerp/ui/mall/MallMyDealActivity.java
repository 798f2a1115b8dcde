/*
 * Shows the user's orders in seven swipeable tabs, each a TabListView bound to one inflated page
 * and one status code; the "all" code 63 is the sum of the six single codes 1, 2, 4, 8, 16 and 32.
 * A page selection, the first load in init, or a local broadcast all go through RefershPage, which
 * tells the tab for that page to fetch its data. Row and button taps come back through the typed
 * onClick, which either opens the detail, payment or delivery screen or sends a cancel, remind or
 * confirm-receipt request. The shared httpHandler tells replies apart by the request codes 911,
 * 912 and 913, and after a cancel or a receipt it flags every tab for reload and refetches the
 * visible one.
 */
package com.melrito.palerp.ui.mall;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.main.BaseViewPagerAdapter;
import com.melrito.palerp.ui.mall.view.TabListView;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mall.MalOrderModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.melrito.palerp.util.ui.viewgroup.MainNavigTopView;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的订单
 * */
public class MallMyDealActivity extends BaseActivity implements View.OnClickListener,PublicClickByTypeListener{

	private MainNavigTopView mainNavigTopView1;
	/**
	 * Index of the visible tab, 0 to 6, set only by RefershPage, so broadcasts and request replies
	 * reload the tab the user is looking at; it starts at 0, so init shows the "all" tab first.
	 */
	private int currPage;
	private ViewPager viewPager1;
	private BaseViewPagerAdapter mAdapter;
	private List<View> viewList = new ArrayList<View>();
	/**
	 * Tab labels; index i here matches view_id[i], viewList index i and the tab created from that
	 * page in init, so these must keep the same length and order.
	 */
	private String[] title = new String[] {"全部","待付款","待发货","部分发货","待收货","已完成","已取消"};
	/**
	 * All tabs use the same layout; the length of this array decides how many pages init inflates.
	 */
	private int[] view_id = new int[] { R.layout.public_activity_list_notop,//
			R.layout.public_activity_list_notop, R.layout.public_activity_list_notop,//
			R.layout.public_activity_list_notop, R.layout.public_activity_list_notop,//
			R.layout.public_activity_list_notop, R.layout.public_activity_list_notop,
	};
	
	TabListView tabListView1;//全部 订单状态：63
	TabListView tabListView2;//待付款 订单状态：1
	TabListView tabListView3;//待发货 订单状态：2
	TabListView tabListView4;//部分发货 订单状态：4
	TabListView tabListView5;//待收货 订单状态：8
	TabListView tabListView6;//已完成 订单状态：16
	TabListView tabListView7;//已取消 订单状态：32
	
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
		title_name.setText("我的订单");
		layout_right2= (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		
		mainNavigTopView1= (MainNavigTopView) findViewById(R.id.mainnavigtopview1);
		initNavigView(mainNavigTopView1);
		viewPager1= (ViewPager) findViewById(R.id.viewPager1);
	}
	
	protected void initNavigView(MainNavigTopView navigView) {
		navigView.setBackgroundResource(R.drawable.oa_selecter_navig_task_info_top);
		navigView.setBackgroundColor(getResources().getColor(R.color.c_00a6e4));
		navigView.setColor(getResources().getColor(R.color.c_8DCCEF), getResources().getColor(R.color.white));
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
	}

	@SuppressLint("InflateParams")
	@Override
	protected void init() {
		// Pages are inflated with no parent, and the list is handed to the adapter as its pages.
		for (int i = 0; i < view_id.length; i++) {
			viewList.add(getLayoutInflater().inflate(view_id[i], null));
		}
		mAdapter = new BaseViewPagerAdapter(viewList);
		mAdapter.setTitleList(title);
		viewPager1.setAdapter(mAdapter);
		mainNavigTopView1.setViewPager(viewPager1);
		MyOnPageChangeListener	listener = new MyOnPageChangeListener();
		// The listener is kept in a local so init can call onPageSelected itself below.
		mainNavigTopView1.setOnPageChangeListener(listener);
		
		// Each TabListView gets the activity as context and as click listener, so row clicks
		// return to onClick(int, T, View); the string is the status filter for that tab.
		tabListView1=new TabListView(this, viewList.get(0),this,"63");
		tabListView2=new TabListView(this, viewList.get(1),this,"1");
		tabListView3=new TabListView(this, viewList.get(2),this,"2");
		tabListView4=new TabListView(this, viewList.get(3),this,"4");
		tabListView5=new TabListView(this, viewList.get(4),this,"8");
		tabListView6=new TabListView(this, viewList.get(5),this,"16");
		tabListView7=new TabListView(this, viewList.get(6),this,"32");
		
		// Called directly so the starting tab (currPage 0) loads with isRe false without waiting
		// for a swipe.
		listener.onPageSelected(currPage);
		mainNavigTopView1.setChecked(currPage);
		// The receiver is registered last, after every TabListView exists, because a broadcast
		// calls RefershPage on them.
		initBroadCast();
	}
	
	@Override
	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {
			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}
	
	/**
	 * The request is named by the key cancelOrder with an empty value next to orderId; code 911
	 * comes back as msg.arg1 in httpHandler.
	 */
	private void Http_Cancel(String dealId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", dealId);
		params.put("cancelOrder", "");
		AsyncHttpTask.execute(httpHandler, params, 911);
	}
	
	/**
	 * Same shape as Http_Cancel, named by remindToShipOrder; its reply arrives as code 912.
	 */
	private void Http_Remind(String dealId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", dealId);
		params.put("remindToShipOrder", "");
		AsyncHttpTask.execute(httpHandler, params, 912);
	}
	
	/**
	 * Named by confirmProductDelivered; its reply arrives as code 913.
	 */
	private void Http_ToReceipt(String dealId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", dealId);
		params.put("confirmProductDelivered", "");
		AsyncHttpTask.execute(httpHandler, params, 913);
	}
	
	/**
	 * 点击事件
	 * @param type 1点击item 3点击按钮
	 * @param model 操作对象
	 * @param view 点击按钮
	 * */
	@SuppressWarnings("unchecked")
	@Override
	public <T> void onClick(final int type, T model,View view) {
		// A null model is ignored; any other model is cast to MalOrderModel, so a caller passing
		// another type throws ClassCastException here.
		if(model != null){
			
			final MalOrderModel orderModel=(MalOrderModel)model;
			// Type 1 is a row tap and opens the detail screen; type 3 is a button tap dispatched
			// by the view's id; other types do nothing, and view is read only for type 3.
			if(1==type){
				Bundle bundle=new Bundle();
				bundle.putString("dealId", orderModel.getId()+"");
				startActivity(MallDealInfoActivity.class, bundle);
			}else if(3==type){
				//取消订单
				if(R.id.btn_deal_cancel==view.getId()){
					// Cancelling needs confirmation: only the first dialog button sends the
					// request.
					new ChooseRemindDialog(this, "", "确定取消订单？", "确定","取消") {
						public void doBtn1Click() {
							super.doBtn1Click();
							Http_Cancel(orderModel.getId()+"");
						};
					}.show();
				}
				//付款
				else if(R.id.btn_payment==view.getId()){
					Bundle bundle=new Bundle();
					bundle.putString("dealNumber", orderModel.getOrderNumber());
					bundle.putString("dealId", orderModel.getId()+"");
					bundle.putDouble("payMoney", orderModel.getPayMoney());
					startActivity(MallPaymentActivity.class, bundle);
				}
				//提醒
				else if(R.id.btn_remind==view.getId()){
					// Reminding the seller is sent at once, with no confirmation dialog.
					Http_Remind(orderModel.getId()+"");
				}
				//收货
				else if(R.id.btn_receipt==view.getId()){
					// Confirming receipt needs the same confirmation as cancelling.
					new ChooseRemindDialog(this, "", "确定收货？", "确定","取消") {
						public void doBtn1Click() {
							super.doBtn1Click();
							Http_ToReceipt(orderModel.getId()+"");
						};
					}.show();
				}
				//物流
				else if(R.id.btn_logistics==view.getId()){
					Bundle bundle=new Bundle();
					bundle.putString("dealId", orderModel.getId()+"");
					startActivity(MallDeliveryListActivity.class, bundle);
				}
			}
		}
	}
	
	class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		@Override
		public void onPageSelected(int arg0) {
			RefershPage(arg0, false);
		}
	}
	
	/**
	 * With isRe true every tab is flagged to reload, so later page switches refetch too, then only
	 * the tab at indexPage fetches now; for example a broadcast while tab 2 is shown flags all
	 * seven and calls tabListView3.toGetData(true). An index outside 0 to 6 changes nothing, and
	 * currPage keeps its value.
	 */
	void RefershPage(int indexPage,boolean isRe){
		if(isRe){
			tabListView1.setIsMastRefersh(true);
			tabListView2.setIsMastRefersh(true);
			tabListView3.setIsMastRefersh(true);
			tabListView4.setIsMastRefersh(true);
			tabListView5.setIsMastRefersh(true);
			tabListView6.setIsMastRefersh(true);
			tabListView7.setIsMastRefersh(true);
		}
		switch (indexPage) {
		case 0://全部 订单状态：63
			currPage=0;
			// Each case clears any warning still shown before its tab loads.
			hideWarn();
			tabListView1.toGetData(isRe);
			break;
		case 1://待付款   订单状态：1
			currPage=1;
			hideWarn();
			tabListView2.toGetData(isRe);
			break;
		case 2://待发货 订单状态：2
			currPage=2;
			hideWarn();
			tabListView3.toGetData(isRe);
			break;
		case 3://部分发货 订单状态：4
			currPage=3;
			hideWarn();
			tabListView4.toGetData(isRe);
			break;
		case 4://待收货 订单状态：8
			currPage=4;
			hideWarn();
			tabListView5.toGetData(isRe);
			break;
		case 5://已完成 订单状态：16
			currPage=5;
			hideWarn();
			tabListView6.toGetData(isRe);
			break;
		case 6://已取消 订单状态：32
			currPage=6;
			hideWarn();
			tabListView7.toGetData(isRe);
			break;

		default:
			break;
		}
	}

	HttpBroadCast httpBroadCast;
	protected void initBroadCast() {
		httpBroadCast = new HttpBroadCast();
		IntentFilter filter = new IntentFilter();
		// Only broadcasts with this action reach the receiver, and each one reloads the current
		// tab with isRe true.
		filter.addAction("com.melrito.palerp.ui.mall.deallist");
		LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver field is set only in initBroadCast, so the check skips unregistering when
		// init never got that far.
		if (httpBroadCast != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(httpBroadCast);
		}
	}
	
	class HttpBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast that arrives while the activity is finishing causes no reload.
			if(isFinishing()){
				return;
			}
			if (intent.getAction().equals("com.melrito.palerp.ui.mall.deallist")) {
				RefershPage(currPage,true);
			}
		}
	}
	
	/**
	 * A reply counts as success when its error is empty and its result non-null. A reminder (912)
	 * changes no list, so only cancel (911) and receipt (913) reload the tabs. On failure only the
	 * loading dialogs are hidden, and any exception is printed and swallowed.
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
					case 911://取消订单
						RefershPage(currPage, true);
						showSuccessDlg("取消订单成功");
						break;
					case 912://提醒商家发货
						showSuccessDlg("已提醒商家发货");
						break;
					case 913://确认收货
						RefershPage(currPage, true);
						showSuccessDlg("已确认收货");
						break;
					default:
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 911:
						break;
					default:
						break;
					}
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};
}
