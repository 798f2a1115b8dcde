/*
 * Shows a product list split into two swipeable pages, on sale and off sale, each driven by a
 * TabListViewForProduct built with the string "2" or "5". Row buttons call back onClick(type,
 * model, view). For type 3, the shelf buttons ask for confirmation and then send a request through
 * AsyncHttpTask with code 1009 or 1010. A success reply for either code in httpHandler flags both
 * lists for a forced reload and fetches the current page again. A local broadcast on the
 * product-list action triggers the same reload. onCreate must run findViewById, setListener and
 * init in that order, and onDestroy unregisters the receiver that init registers.
 */
package com.melrito.palerp.ui.mallback;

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
import com.melrito.palerp.ui.mallback.view.TabListViewForProduct;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminProductModel;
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

public class MallBackProductListActivity extends BaseActivity
        implements View.OnClickListener, PublicClickByTypeListener {

    private MainNavigTopView mainNavigTopView1;
    private ViewPager viewPager1;

    private BaseViewPagerAdapter mAdapter;
    /**
     * Holds one inflated page per entry of view_id, in the same order; index 0 goes to
     * tabListView1 and index 1 to tabListView2.
     */
    private List<View> viewList = new ArrayList<View>();
    /**
     * Tab labels, one per page; their order must match view_id and the two TabListViewForProduct
     * pages built in init.
     */
    private String[] title = {"上架中", "下架中"};
    /**
     * Both pages inflate the same list layout; the length of this array sets how many pages the
     * adapter gets.
     */
    private int view_id[] = {
            R.layout.public_activity_list_notop, R.layout.public_activity_list_notop
    };

    TabListViewForProduct tabListView1, tabListView2;
    /**
     * Index of the selected page, written only in RefershPage; it starts at 0, so init opens the
     * first tab, and it is reused to reload the visible page after a shelf change or broadcast.
     */
    private int currPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, and init needs viewPager1 and
        // mainNavigTopView1 from findViewById, so swapping these calls would leave those fields
        // null.
        setContentView(R.layout.public_activity_top);
        findViewById();
        setListener();
        init();
    }


    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);

        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("商品管理");

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right bar action is set to View.GONE, so the layout_right2 case in clickBar is not
        // reachable from a visible button.
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        mainNavigTopView1 = (MainNavigTopView) findViewById(R.id.mainnavigtopview1);
        initNavigView(mainNavigTopView1);

        viewPager1 = (ViewPager) findViewById(R.id.viewPager1);
    }

    protected void initNavigView(MainNavigTopView navigView) {
        navigView.setBackgroundResource(R.drawable.oa_selecter_navig_task_info_top);
        // setBackgroundColor runs after setBackgroundResource and replaces that drawable as the
        // background.
        navigView.setBackgroundColor(this.getResources().getColor(R.color.c_00a6e4));
        navigView.setColor(this.getResources().getColor(R.color.c_8DCCEF),
                this.getResources().getColor(R.color.white));
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void init() {

        for (int i = 0; i < view_id.length; i++) {
            // Inflated with no parent; each view becomes a ViewPager page through
            // BaseViewPagerAdapter.
            View view = this.getLayoutInflater().inflate(view_id[i], null);
            viewList.add(view);
        }
        //---------设置PaperView并加载控件---------
        mAdapter = new BaseViewPagerAdapter(viewList);
        mAdapter.setTitleList(title);
        viewPager1.setAdapter(mAdapter);
        mainNavigTopView1.setViewPager(viewPager1);
        MyOnPageChangeListener listener = new MyOnPageChangeListener();
        // Page changes are observed through mainNavigTopView1, which was bound to the pager on the
        // line above.
        mainNavigTopView1.setOnPageChangeListener(listener);


        // The lists must exist before the manual onPageSelected call below, because RefershPage
        // calls methods on both tabListView1 and tabListView2.
        tabListView1 = new TabListViewForProduct(this, viewList.get(0), this,"2");
        tabListView2 = new TabListViewForProduct(this, viewList.get(1), this,"5");

        // Nothing fires onPageSelected for the initial page, so it is called by hand; with
        // currPage 0 and isRefersh false, tabListView1.toGetData(false) loads the first tab.
        listener.onPageSelected(currPage);
        mainNavigTopView1.setChecked(currPage);

        // The receiver is registered last, after both lists exist, so a broadcast cannot reach
        // RefershPage while they are still null.
        initBroadCast();
    }

    @Override
    protected void clickBar(View view) {
        switch (view.getId()) {
            case R.id.layout_right2:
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
        }
    }


    /**
     * Replies arrive with the request code from AsyncHttpTask.execute in msg.arg1. A failed reply
     * only hides the loading dialogs. Success on 1009 or 1010 reloads the current page with
     * isRefersh true and then shows a message. Any exception is printed and swallowed.
     */
    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // A reply counts as failed when the error string is non-empty or the result is
                // null.
                if (!"".equals(error) || result == null) {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {

                    }
                } else {
                    switch (msg.arg1) {
                        case 1009:
                           // Passing true flags both lists, so the product that just moved also
                           // shows up under the other tab when that tab loads again.
                           RefershPage(currPage,true);
                            showSuccessDlg("商品上架成功");
                            break;
                        case 1010:
                            RefershPage(currPage,true);
                            showSuccessDlg("商品下架成功");
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Sends productId together with the key setProductToSale (empty value) under request code
     * 1009, which httpHandler matches on success.
     */
    private void Http_UpSelf(String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("productId",productId);
        params.put("setProductToSale","");
        AsyncHttpTask.execute(httpHandler, params, 1009);
    }
    /**
     * Same as Http_UpSelf, but with the key setProductToNotSale and request code 1010.
     */
    private void Http_DownSelf(String productId) {
        Map<String, String> params = new HashMap<>();
        params.put("productId",productId);
        params.put("setProductToNotSale","");
        AsyncHttpTask.execute(httpHandler, params, 1010);
    }
    @Override
    public <T> void onClick(int type, final T model, View view) {
        if (model != null) {
            // Callers must pass a MalAdminProductModel; any other type fails this cast.
            final MalAdminProductModel orderModel = (MalAdminProductModel) model;
            switch (type) {
                case 1:
                    break;
                case 2:

                    break;
                case 3:
                    if (R.id.btn_upshelf == view.getId()) {
                        new ChooseRemindDialog(
                                this, "", "确定上架商品？", "确定", "取消") {
                            @Override
                            public void doBtn1Click() {
                                super.doBtn1Click();
                                // The request is sent only from the dialog's first-button
                                // callback; the "" + prefix turns the id into the string the
                                // params map needs.
                                Http_UpSelf("" + orderModel.getId());
                            }
                        }.show();
                    } else if (R.id.btn_downshelf == view.getId()) {
                        new ChooseRemindDialog(
                                this, "", "确定下架商品？", "确定", "取消") {
                            @Override
                            public void doBtn1Click() {
                                super.doBtn1Click();
                                Http_DownSelf("" + orderModel.getId());
                            }
                        }.show();
                    }else if (R.id.btn_kucunmanagement == view.getId()) {
                        Bundle bundle = new Bundle();
                        // The id is passed as a string under the key productId.
                        bundle.putString("productId", "" + orderModel.getId());
                        startActivity(MallBackProductKucunActivity.class, bundle);
                    }
                    break;
                case 4:

                    break;
            }
        }
    }




    /**
     * Only page selection matters here; it loads the chosen page without forcing a refresh.
     */
    class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            RefershPage(position,false);
        }
    }

    /**
     * When isRefersh is true, both lists are flagged, not only the visible one. A position other
     * than 0 or 1 changes nothing, not even currPage. Example: a broadcast while tab 1 is shown
     * calls RefershPage(1, true), which flags both lists, keeps currPage at 1, hides the warning
     * and calls tabListView2.toGetData(true).
     */
    void RefershPage(int position,boolean isRefersh) {
        if(isRefersh){
            tabListView1.setIsMastRefersh(true);
            tabListView2.setIsMastRefersh(true);
        }
        switch (position) {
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
        }
    }



    //-------------------------注册广播接受器---------------------------
    protected void initBroadCast() {
        // Kept in a field so onDestroy can unregister this same instance.
        httpBroadCast = new HttpBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melrito.palerp.ui.mallback.productlist");
        LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast, filter);
    }
    //接收刷新商品列表的广播
    class HttpBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is finishing are ignored, so no reload
            // starts on a closing screen.
            if (!isFinishing()) {
                String action = intent.getAction();
                if (action.equals("com.melrito.palerp.ui.mallback.productlist")) {
                    RefershPage(currPage,true);
                }
            }
        }
    }

    private HttpBroadCast httpBroadCast;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // httpBroadCast is null if initBroadCast was never reached, and then there is nothing to
        // unregister.
        if (httpBroadCast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(httpBroadCast);
        }
    }
}
