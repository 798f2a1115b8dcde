/*
 * Shows a paged list of GOOAdminMsgFactoryModel items that match the search criteria passed in
 * through the "searchMap" intent extra, and opens a detail screen when an item is tapped.
 * Pull-to-refresh, load-more and a local broadcast all lead to Http_getList, which sends request
 * 1306 with the criteria plus paging keys. httpHandler then merges the returned page into showList
 * and updates the adapter. These paths share isRun, pageIndex and hasMore: isRun blocks a second
 * request while one is pending, pageIndex already names the next page, and hasMore stops load-more
 * after a short page.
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
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PalSystemBackBuyForSRActivity extends BaseActivity implements PublicClickByTypeListener, View.OnClickListener {
    private UpOrDownRefreshListView listView;
    private List<GOOAdminMsgFactoryModel> showList = new ArrayList<GOOAdminMsgFactoryModel>();
    private PalSystemBackBuyItemAdapter adapter;
    /**
     * Set before each list request is sent and cleared when the 1306 response is handled, whether
     * it succeeds or fails; while it is true, refresh and load-more send nothing.
     */
    private boolean isRun = false;
    /**
     * Next page to send as pageIdx. Http_getList increments it as soon as the request is built, so
     * the first response arrives with it at 1. Failures decrement it so the same page is requested
     * again.
     */
    private int pageIndex = 0;
    /**
     * Sent as pageSize and also used as the end-of-data threshold: a page with fewer than 10 items
     * clears hasMore.
     */
    private int pageSize = 10;
    private boolean hasMore = true;
    private HttpBroadCast httpBroadCast;
    /**
     * Search criteria copied into every request; an empty map when the extra is absent.
     */
    private HashMap<String,String> screendata;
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
        title_name.setText("咨询搜索结果");
        listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
        listView.setPadding(0, (int) this.getResources().getDimension(R.dimen.dp10), 0, 0);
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
                // Load-more asks for the page pageIndex already points to and is dropped while a
                // request is running; once a short page has arrived it only closes the footer and
                // marks the list fully loaded.
                if (hasMore) {
                    if (!isRun) {
                        isRun = true;
                        Http_getList();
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
        // A refresh that arrives while a request is running is ignored; pageIndex and hasMore are
        // reset only when nothing is pending, so a reset cannot be mixed with a pending response.
        if (hasMore) {
            listView.loadAll();
        }
        if (!isRun) {
            isRun = true;
            pageIndex = 0;
            hasMore = true;
            Http_getList();
        }
    }

    //停止刷新
    private void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void init() {
        // A missing extra falls back to an empty map, so Http_getList can copy screendata without
        // a null check.
        screendata = (HashMap<String,String>)getIntent().getSerializableExtra("searchMap");
        if(screendata==null) {
            screendata = new HashMap<String, String>();
        }
        startSearch();
        initBroadCast();
    }


    /**
     * 搜索
     */
    private void startSearch(){
        onRefersh();
    }

    @Override
    protected void clickBar(View view) {
        if (view.getId()== R.id.layout_right2){

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(PalSystemBackBuyForSRActivity.this);
                break;
        }
    }

    /**
     * Acts only on request code 1306. Both the success and error branches end by clearing isRun
     * and stopping the pull indicators, so the next refresh or load-more can run.
     */
    HttpHandler httpHandler = new HttpHandler(PalSystemBackBuyForSRActivity.this) {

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
                                // page of 7 items or a missing list sets it false and shows the
                                // list as fully loaded.
                                if (model.getGOOAdminMsgFactoryModelList() == null || model.getGOOAdminMsgFactoryModelList().size() < pageSize) {
                                    hasMore = false;
                                    listView.loadAll();
                                }
                            } else {
                                hasMore = false;
                                listView.loadAll();
                            }
                            // The empty-data warning depends on the whole list, not on the last
                            // page, so an empty later page leaves the rows already shown in place.
                            if (showList != null && showList.size() != 0) {
                                hideWarn();
                            } else {
                                //没有数据
                                showWarn(0, getString(R.string.http_nodata));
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
                            // the failed page: a failed pageIdx 2 had moved pageIndex to 3, and
                            // this brings it back to 2.
                            pageIndex--;
                            stopRefresh();
                            listView.loadFail();
                            isRun = false;
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while handling the response, such as a Gson parse failure on
                // malformed JSON, is handled like an error for request 1306; for other codes the
                // trace is only printed.
                if (msg.arg1 == 1306) {
                    pageIndex--;
                    isRun = false;
                    stopRefresh();
                }
            }
        }

    };

    //获取列表
    private void Http_getList() {
        // A fresh map for each request. screendata is copied first, so the paging keys written
        // after it override any search keys with the same name and are never stored in screendata.
        Map<String, String> map = new HashMap<String, String>();
        map.putAll(screendata);
        map.put("pageSize", "" + pageSize);
        map.put("pageIdx", "" + pageIndex);
        map.put("getMsgFactoryList", "");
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
                bundle.putSerializable("model", item);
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
                // Reloads from the first page with the same search criteria.
                onRefersh();
            }

        }
    }
}
