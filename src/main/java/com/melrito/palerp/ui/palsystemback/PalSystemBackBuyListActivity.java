/*
 * Shows a paged list of GOOAdminMsgFactoryModel items fetched through request 1306 with fixed
 * filter values. The user can pull to refresh, load more, open the search screen from the right
 * bar button, or open a detail screen for a tapped item. Refresh, load-more and a local broadcast
 * lead to Http_getList, and httpHandler merges each returned page into showList and updates the
 * adapter. These paths share pageIndex, hasMore and isRun. A refresh or load-more that arrives
 * while a request is running sends nothing and shows a loading message instead.
 */
package com.melrito.palerp.ui.palsystemback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.palsystemback.adapter.PalSystemBackBuyItemAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminMsgFactoryListModel;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminMsgFactoryModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PalSystemBackBuyListActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {
    private UpOrDownRefreshListView listView;
    private List<GOOAdminMsgFactoryModel> showList = new ArrayList<GOOAdminMsgFactoryModel>();
    private PalSystemBackBuyItemAdapter adapter;
    /**
     * True while a list request is in flight. Refresh and load-more check it, and the 1306
     * response, success or error, or a failure while handling a response clears it.
     */
    private boolean isRun = false;
    /**
     * Next page to send as pageIdx. Http_getList increments it as soon as the request is built,
     * and failures decrement it so the same page is requested again.
     */
    private int pageIndex = 0;
    /**
     * Sent as pageSize and also used as the end-of-data threshold: a page with fewer than 10 items
     * clears hasMore.
     */
    private int pageSize = 10;
    /**
     * Cleared when a page comes back short or cannot be parsed into a model; only onRefersh sets
     * it to true again.
     */
    private boolean hasMore = true;
    private HttpBroadCast httpBroadCast;

    /**
     * Order matters: setListener uses the views that findViewById looked up, and init starts the
     * first request only after the adapter and list listener are in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_activity_list);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("咨询管理");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // Shows the right bar slot with the search icon; tapping it reaches clickBar, which opens
        // the search screen.
        initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_search);
        listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
    }

    @Override
    protected void setListener() {
		btn_back.setOnClickListener(this);
		adapter = new PalSystemBackBuyItemAdapter(this, showList);
        adapter.setPublicClickByTypeListener(this);
        listView.setPullLoadEnable(true);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                onRefersh();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the page pageIndex already points to. While a request runs it
                // only shows the loading message; after a short page it only closes the footer and
                // marks the list fully loaded.
                if (hasMore) {
                    if (!isRun) {
                        isRun = true;
                        Http_getList();
                    } else {
                        showShortMessage(getString(R.string.oa_data_loading));
                    }
                } else {
                    stopRefresh();
                    listView.loadAll();
                }
            }
        });
    }

    //刷新加载
    private void onRefersh() {
    	if(hasMore){
    		listView.loadAll();
    	}
    	// pageIndex and hasMore are reset only when no request is pending, so a refresh during a
    	// load cannot reset the counter while a response is still pending.
    	if (!isRun) {
            isRun = true;
            pageIndex = 0;
            hasMore = true;
            Http_getList();
        }else{
        	showShortMessage(getString(R.string.oa_data_loading));
        }
    }
    
    //停止刷新
    private void stopRefresh(){
    	listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void init() {
        // The receiver is registered before the first load starts, so a refresh broadcast that
        // arrives during that load hits the isRun guard and only shows the loading message.
        initBroadCast();
        onRefersh();
    }

    @Override
    protected void clickBar(View view) {
        if (view.getId() == R.id.layout_right2) {
            // Opens PalSystemBackBuySearchActivity without extras.
            startActivity(PalSystemBackBuySearchActivity.class);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(PalSystemBackBuyListActivity.this);
                break;
        }
    }

    /**
     * Acts only on request code 1306. Both the success and error branches end by clearing isRun
     * and stopping the pull indicators, so the next refresh or load-more can run.
     */
    HttpHandler httpHandler = new HttpHandler(PalSystemBackBuyListActivity.this) {

        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                if ("".equals(error) && result != null) {
                    //成功
                    switch (msg.arg1) {
                        case 1306:
                            hideNoBgLoadingDlg();
                            GOOAdminMsgFactoryListModel model = GsonUtil.getGson().fromJson(result, GOOAdminMsgFactoryListModel.class);
                            if (model != null) {
                                // pageIndex is 1 only for the response to the request sent with
                                // pageIdx 0, so old rows are dropped only for a first page; later
                                // pages are appended.
                                if (pageIndex == 1) {
                                    showList.clear();
                                }
                                if (model.getGOOAdminMsgFactoryModelList() != null) {
                                    showList.addAll(model.getGOOAdminMsgFactoryModelList());
                                }
                                adapter.notifyDataSetChanged();
                                // With pageSize 10, a page of 10 items keeps hasMore true, while a
                                // page of 3 items or a missing list sets it false and shows the
                                // list as fully loaded.
                                if (model.getGOOAdminMsgFactoryModelList() == null || model.getGOOAdminMsgFactoryModelList().size() < pageSize) {
                                    hasMore = false;
                                    listView.loadAll();
                                }
                            } else {
                                hasMore = false;
                                listView.loadAll();
                            }
                            // The warning depends on the whole list rather than the last page, so
                            // an empty later page leaves the rows already shown in place.
                            if (showList != null && showList.size() != 0) {
                                hideWarn();
                            } else {
                                //没有数据
                                showWarn(0, "暂无数据");
                            }
                            isRun = false;
                            stopRefresh();
                            break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    //错误
                    switch (msg.arg1) {
                        case 1306:
                            // Undoes the increment from Http_getList so the next load-more repeats
                            // the failed page: a failed pageIdx 1 had moved pageIndex to 2, and
                            // this brings it back to 1.
                            pageIndex--;
                            stopRefresh();
                            listView.loadFail();
                            isRun = false;
                            break;
                    }
                }
            } catch (Exception e) {
                // Any exception while handling a message, such as a Gson parse failure, rolls back
                // pageIndex and clears isRun whatever the request code, but unlike the error
                // branch it does not mark the footer as failed.
                e.printStackTrace();
                pageIndex--;
                isRun = false;
                stopRefresh();
            }
        }

    };

    //获取列表
    private void Http_getList() {
        Map<String, String> map = new HashMap<String, String>();
        // Each request sends the same fixed filter values, so only pageIdx changes from one page
        // to the next.
        map.put("msgType","3");
        map.put("searchText","");
        map.put("status","1");
        map.put("getMsgFactoryList","");
        map.put("pageSize", "" + pageSize);
        map.put("pageIdx", "" + pageIndex);
        // Incremented before the response arrives, so while the request is pending pageIndex
        // already names the following page.
        pageIndex++;
        AsyncHttpTask.execute(httpHandler, map, 1306);
    }

    /**
     * Only click type 1 is handled, with the item passed under the "model" key: msgType 1 opens
     * PalSystemBackBuyMoreActivity, msgType 2 opens PalSystemBackBuyOneActivity, and any other
     * msgType does nothing.
     */
    @Override
    public <T> void onClick(int type, T model, View view) {
        if(model!=null) {
            GOOAdminMsgFactoryModel item = (GOOAdminMsgFactoryModel)model;
            if(type==1){
                Bundle bundle = new Bundle();
                bundle.putSerializable("model",item);
                if(item.getMsgType()==1){
                    startActivity(PalSystemBackBuyMoreActivity.class,bundle);
                }else if(item.getMsgType()==2){
                    startActivity(PalSystemBackBuyOneActivity.class,bundle);
                }
            }
        }
    }

    //初始化广播
    protected void initBroadCast() {
        // Uses LocalBroadcastManager, so only broadcasts sent inside this app's process reach the
        // receiver; onDestroy unregisters it.
        httpBroadCast = new HttpBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melrito.palerp.ui.palsystemback.PalSystemBackBuy");
        LocalBroadcastManager.getInstance(this).registerReceiver(
                httpBroadCast, filter);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpBroadCast != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    httpBroadCast);

    }
    class HttpBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            // A broadcast that arrives while the activity is finishing is ignored, so a closing
            // screen starts no new request.
            if (isFinishing())
                return;

            if (intent.getAction().equals("com.melrito.palerp.ui.palsystemback.PalSystemBackBuy")) {
                // Reloads the list from the first page, or shows the loading message if a request
                // is already running.
                onRefersh();
            }

        }
    }
}
