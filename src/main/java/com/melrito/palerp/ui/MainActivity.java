/*
 * Hosts the three tab pages in one ViewPager. Pager position, View_Util index and the index into
 * pages all refer to the same page. Tab clicks move the pager, and the page-change listener routes
 * every move through changeView, which updates the pages and the tab highlight. Each lifecycle
 * call, activity result and local broadcast is forwarded to every page, and the current page gets
 * the first chance at key presses. The receiver registered in init is unregistered in onDestroy.
 */
package com.melrito.palerp.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.main.BaseUiManager;
import com.melrito.palerp.ui.main.BaseViewPagerAdapter;
import com.melrito.palerp.ui.main.View_Util;
import com.melrito.palerp.ui.main.homepage.HomePageUiManager;
import com.melrito.palerp.ui.main.me.MeUiManager;
import com.melrito.palerp.ui.main.msgcenter.MsgCenterUiManager;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.doman.msg.PushMsgModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.httpdao.HttpTypeRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主界面：首页、会话、我 三个页面(View_Util 的序号)放在 ViewPager 中，底部切换
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager main_viewpager;
	private TextView tab_home, tab_msgcenter, tab_me, tv_unread_count;

	/**
	 * 页面，下标与 View_Util 一致
	 */
	private List<BaseUiManager> pages = new ArrayList<BaseUiManager>();
	/**
	 * Starts at homePage, so the first changeView on the home page counts as no change and skips
	 * onShow.
	 */
	private int currViewId = View_Util.homePage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		SysApp.getApp().addActivity(this);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		main_viewpager = (ViewPager) findViewById(R.id.main_viewpager);
		tab_home = (TextView) findViewById(R.id.tab_home);
		tab_msgcenter = (TextView) findViewById(R.id.tab_msgcenter);
		tab_me = (TextView) findViewById(R.id.tab_me);
		tv_unread_count = (TextView) findViewById(R.id.tv_unread_count);
	}

	@Override
	protected void setListener() {
		tab_home.setOnClickListener(this);
		tab_msgcenter.setOnClickListener(this);
		tab_me.setOnClickListener(this);
		// The listener is attached here, before init sets the adapter, so moves made inside init
		// already reach changeView.
		main_viewpager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				changeView(position);
			}
		});
	}

	@Override
	protected void init() {
		// The add order fixes each page's index and must match View_Util, because changeView and
		// onKeyDown look pages up by pager position.
		pages.add(HomePageUiManager.getInstance());
		pages.add(MsgCenterUiManager.getInstance());
		pages.add(MeUiManager.getInstance());
		List<View> viewList = new ArrayList<View>();
		for (BaseUiManager page : pages) {
			// Each page gets init and onCreate before getView, so its view exists by the time the
			// adapter receives the list.
			page.init(this);
			page.onCreate();
			viewList.add(page.getView());
		}
		main_viewpager.setAdapter(new BaseViewPagerAdapter(viewList));
		initBroadCast();
		// 推送：启动并绑定
		SysApp.getApp().getjPush().Start(getApplicationContext());
		// 系统人员(报表助手)，聊天界面据此认出系统会话
		AsyncHttpTask.execute(new HttpHandler(this) {
			@Override
			public void handleMessage(Message msg) {
				// The reply is stored under "sysUser" only when the error is empty and the result
				// is non-null; on any failure nothing is stored.
				if ("".equals(getError(msg)) && getResult(msg) != null)
					setData("sysUser", getResult(msg));
			}
		}, new HashMap<String, String>(), HttpTypeRequest.system_getinfo);
		// 未读会话数
		BroadcastActionUtil.refreshUnReadCount(this);

		// Opening with isOpenSession jumps straight to the conversation page without a scroll
		// animation.
		if (getIntent().getBooleanExtra("isOpenSession", false)) {
			main_viewpager.setCurrentItem(View_Util.MsgCenter, false);
		}
		// Called directly so the tab highlight and the page callbacks match the starting item even
		// when no page change has fired.
		changeView(main_viewpager.getCurrentItem());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this intent rather than the one the screen
		// was created with.
		setIntent(intent);
		if (intent.getBooleanExtra("isOpenSession", false)) {
			main_viewpager.setCurrentItem(View_Util.MsgCenter, false);
		}
	}

	/**
	 * 当前页面改变：通知各页面，并刷新当前页
	 */
	private void changeView(int id) {
		// Compared before currViewId is overwritten, so re-selecting the same page leaves isChange
		// false.
		boolean isChange = currViewId != id;
		currViewId = id;
		// Every page hears about the switch, not only the page being shown.
		for (BaseUiManager page : pages) {
			page.onViewChange(id);
		}
		// onBasePageSelected runs on every selection, while onShow runs only when the page
		// actually changed.
		pages.get(id).onBasePageSelected(id);
		if (isChange) {
			pages.get(id).onShow();
		}
		tab_home.setSelected(id == View_Util.homePage);
		tab_msgcenter.setSelected(id == View_Util.MsgCenter);
		tab_me.setSelected(id == View_Util.Me);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab_home:
			main_viewpager.setCurrentItem(View_Util.homePage, false);
			break;
		case R.id.tab_msgcenter:
			// 已在会话页时再点一次，滚到下一条未读会话
			if (currViewId == View_Util.MsgCenter) {
				MsgCenterUiManager.getInstance().scrollToItem();
			} else {
				main_viewpager.setCurrentItem(View_Util.MsgCenter, false);
			}
			break;
		case R.id.tab_me:
			main_viewpager.setCurrentItem(View_Util.Me, false);
			break;
		}
	}

	/**
	 * 未读数、各模块红点、网络变化
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BroadcastActionUtil.updateunreadcount.equals(action)) {
				int unReadCount = intent.getIntExtra("unReadCount", 0);
				// Example counts: 5 shows "5", 150 shows "99+", and 0 hides the badge.
				tv_unread_count.setText(unReadCount > 99 ? "99+" : unReadCount + "");
				tv_unread_count.setVisibility(unReadCount > 0 ? View.VISIBLE : View.GONE);
			} else if (BroadcastActionUtil.updateunreadcount_fromType.equals(action)) {
				for (BaseUiManager page : pages) {
					page.updateMessageCount();
				}
			} else if (BroadcastActionUtil.NetStateChange.equals(action)) {
				for (BaseUiManager page : pages) {
					page.netStateChange();
				}
			}
		}
	};

	private void initBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(BroadcastActionUtil.updateunreadcount);
		filter.addAction(BroadcastActionUtil.updateunreadcount_fromType);
		filter.addAction(BroadcastActionUtil.NetStateChange);
		// LocalBroadcastManager delivers only broadcasts sent inside this app process.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);
	}

	@Override
	public boolean onMessage(PushMsgModel model) {
		// The conversation page is refreshed first, and the inherited handling then decides the
		// return value.
		MsgCenterUiManager.getInstance().onMessage();
		return super.onMessage(model);
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (BaseUiManager page : pages) {
			page.onStart();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (BaseUiManager page : pages) {
			page.onRestart();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (BaseUiManager page : pages) {
			page.onResume();
		}
	}

	@Override
	protected void onPause() {
		// Pages pause before super.onPause and stop before super.onStop, the reverse of onStart
		// and onResume, where super runs first.
		for (BaseUiManager page : pages) {
			page.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		for (BaseUiManager page : pages) {
			page.onStop();
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
		for (BaseUiManager page : pages) {
			page.onDestroy();
		}
		SysApp.getApp().closeActivity(getClass().getName());
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (BaseUiManager page : pages) {
			// Every page receives every result, so each page must check requestCode itself.
			page.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A page that returns true consumes the key, and the default handling is skipped.
		if (pages.get(currViewId).onKeyDown(keyCode, event)) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
