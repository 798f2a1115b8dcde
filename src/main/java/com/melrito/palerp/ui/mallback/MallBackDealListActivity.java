/*
 * Lists shop orders for an admin in seven swipeable tabs. Each tab is a TabListViewForDeal built
 * over its own inflated page and given a status code. init builds the pages and the adapter, ties
 * the pager to the top navigation view and loads the starting tab. After that, each page selection
 * calls RefershPage, which records currPage and asks only that tab's list for data. Taps inside a
 * list come back through the typed onClick and open either the order detail or a search by the
 * buyer's phone. A local broadcast on the deal-list action, sent by the detail screen after a
 * payment change, makes RefershPage reload the current tab with refresh forced.
 */
package com.melrito.palerp.ui.mallback;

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
import com.melrito.palerp.ui.mallback.view.TabListViewForDeal;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminOrderModel;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.melrito.palerp.util.ui.viewgroup.MainNavigTopView;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallBackDealListActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {

    private MainNavigTopView mainNavigTopView1;
    private ViewPager viewPager1;
    private BaseViewPagerAdapter mAdapter;

    /**
     * Fields 1 to 7 match title and view_id at indexes 0 to 6 and the RefershPage cases 0 to 6.
     * Adding a tab means changing all four together.
     */
    TabListViewForDeal tabListView1, tabListView2, tabListView3, tabListView4, tabListView5, tabListView6, tabListView7;

    private List<View> viewList = new ArrayList<View>();
    /**
     * Index of the tab last loaded by RefershPage. It starts at 0, which is the 全部 (all) tab, and
     * the broadcast receiver reloads this tab.
     */
    private int currPage;
    private String title[] = new String[]{"全部", "待付款", "待发货", "部分发货", "待收货", "已完成", "已取消"};
    /**
     * One layout per tab. Its length sets how many pages init inflates, and it must stay at seven
     * because init reads viewList.get(0) through get(6).
     */
    private int view_id[] = new int[]{
            R.layout.public_activity_list_notop,
            R.layout.public_activity_list_notop,
            R.layout.public_activity_list_notop,
            R.layout.public_activity_list_notop,
            R.layout.public_activity_list_notop,
            R.layout.public_activity_list_notop,
            R.layout.public_activity_list_notop};

    /**
     * 广播接收器
     */
    private HttpBroadCast httpBroadCast;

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

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // Unlike on the detail screen, the right bar item is shown here with the label 搜索, and
        // clickBar opens the search screen from it.
        initRightLayout_2(View.VISIBLE, "搜索", 0);

        mainNavigTopView1 = (MainNavigTopView) findViewById(R.id.mainnavigtopview1);
        initNavigView(mainNavigTopView1);

        viewPager1 = (ViewPager) findViewById(R.id.viewPager1);
    }

    protected void initNavigView(MainNavigTopView view) {
        view.setBackgroundResource(R.drawable.oa_selecter_navig_task_info_top);
        view.setBackgroundColor(getResources().getColor(R.color.c_00a6e4));
        view.setColor(getResources().getColor(R.color.c_8DCCEF), getResources().getColor(R.color.white));
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void init() {
        for (int i = 0; i < view_id.length; i++) {
            // Inflated with no parent. The adapter receives these views, and the tab lists are
            // attached to them further down in init.
            viewList.add(getLayoutInflater().inflate(view_id[i], null));
        }

        mAdapter = new BaseViewPagerAdapter(viewList);
        mAdapter.setTitleList(title);
        viewPager1.setAdapter(mAdapter);
        mainNavigTopView1.setViewPager(viewPager1);
        MyOnPageChangeListener listener = new MyOnPageChangeListener();
        mainNavigTopView1.setOnPageChangeListener(listener);

        // The 全部 tab uses "63", which is 1+2+4+8+16+32, the sum of the other six tabs' codes.
        tabListView1 = new TabListViewForDeal(this, viewList.get(0), this, "63");
        tabListView2 = new TabListViewForDeal(this, viewList.get(1), this, "1");
        tabListView3 = new TabListViewForDeal(this, viewList.get(2), this, "2");
        tabListView4 = new TabListViewForDeal(this, viewList.get(3), this, "4");
        tabListView5 = new TabListViewForDeal(this, viewList.get(4), this, "8");
        tabListView6 = new TabListViewForDeal(this, viewList.get(5), this, "16");
        tabListView7 = new TabListViewForDeal(this, viewList.get(6), this, "32");
        // Calls the listener directly so the starting tab loads with isrefersh false. The tab
        // lists must already exist at this point, since RefershPage calls methods on them.
        listener.onPageSelected(currPage);
        mainNavigTopView1.setChecked(currPage);

        initBroadCast();
    }

    @Override
    protected void clickBar(View v) {
        switch (v.getId()) {

            case R.id.layout_right2:

                startActivity(MallBackDealSearchActivity.class);

                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;

            default:
                break;
        }
    }

    /**
     * 各tab点击事件处理
     */
    @Override
    public <T> void onClick(int type, T model, View view) {
        // Taps from any tab list arrive here, and model is cast to MalAdminOrderModel, so the
        // lists must pass that type. Type 1 opens the detail with the order id as a string. Type 3
        // acts only on the tv_buynums view. Other types, and a null model, are ignored.
        if (model != null) {
            MalAdminOrderModel orderModel = (MalAdminOrderModel) model;
            if (1 == type) {
                Bundle bundle = new Bundle();
                bundle.putString("dealId", "" + orderModel.getId());
                startActivity(MallBackDealInfoActivity.class, bundle);
            } else if (3 == type) {
                if (R.id.tv_buynums == view.getId()) {
                    // Searches all statuses ("63", as on the 全部 tab) for the buyer's phone, with
                    // the name and order number left empty. The map goes as a Serializable extra
                    // under "searchMap".
                    HashMap<String, String> params = new HashMap<>();
                    params.put("buyerName", "");
                    params.put("orderNumber", "");
                    params.put("buyerMobilePh", orderModel.getBuyerMobilePh());
                    params.put("status", "63");
                    Intent intent = new Intent(this, MallBackDealForSRActivity.class);
                    intent.putExtra("searchMap", params);
                    startActivity(intent);
                    AnimationUtil.rightIn(this);
                }
            }
        }
    }

    /**
     * A pos outside 0 to 6 falls to default and changes nothing, not even currPage.
     */
    void RefershPage(int pos, boolean isrefersh) {
        // A forced refresh flags all seven lists, but only the list at pos is asked for data now.
        if (isrefersh) {
            tabListView1.setIsMastRefersh(isrefersh);
            tabListView2.setIsMastRefersh(isrefersh);
            tabListView3.setIsMastRefersh(isrefersh);
            tabListView4.setIsMastRefersh(isrefersh);
            tabListView5.setIsMastRefersh(isrefersh);
            tabListView6.setIsMastRefersh(isrefersh);
            tabListView7.setIsMastRefersh(isrefersh);
        }
        switch (pos) {
            case 0:
                currPage = 0;
                hideWarn();

                tabListView1.toGetData(isrefersh);
                break;

            case 1:
                currPage = 1;
                hideWarn();
                tabListView2.toGetData(isrefersh);
                break;

            case 2:
                currPage = 2;
                hideWarn();
                tabListView3.toGetData(isrefersh);
                break;

            case 3:
                currPage = 3;
                hideWarn();
                tabListView4.toGetData(isrefersh);
                break;

            case 4:
                currPage = 4;
                hideWarn();
                tabListView5.toGetData(isrefersh);
                break;

            case 5:
                currPage = 5;
                hideWarn();
                tabListView6.toGetData(isrefersh);
                break;

            case 6:
                currPage = 6;
                hideWarn();
                tabListView7.toGetData(isrefersh);
                break;

            default:
                break;
        }
    }

    /**
     * Only selection is handled: each selected page loads with isrefersh false, and the scroll
     * callbacks are empty.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {

            RefershPage(pos, false);
        }
    }

    /**
     * Same registration as on the detail screen: same action, local to the app, and removed in
     * onDestroy.
     */
    protected void initBroadCast() {
        httpBroadCast = new HttpBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melrito.palerp.ui.mallback.deallist");
        LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast, filter);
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
            // Ignored while finishing. Otherwise the tab in currPage reloads with refresh forced,
            // and RefershPage also flags the other six lists.
            if (!isFinishing()) {
                if (intent.getAction().equals("com.melrito.palerp.ui.mallback.deallist")) {

                    RefershPage(currPage, true);
                }


            }
        }
    }
}
