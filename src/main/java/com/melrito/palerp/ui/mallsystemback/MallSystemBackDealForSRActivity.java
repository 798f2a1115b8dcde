/*
 * Shows a paged list of order search results. init reads the search filters from the intent and
 * starts the first load. Http_getList sends one page request through AsyncHttpTask with request
 * code 1200, and httpHandler appends the reply to showList, which the adapter displays. The fields
 * isRun, pageIndex and hasMore hold the paging state shared by the pull-to-refresh callbacks, the
 * request method and the handler, and isRun lets only one request run at a time. Tapping a row
 * with type 1 opens the order detail screen.
 */
package com.melrito.palerp.ui.mallsystemback;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mallsystemback.adapter.MallSystemBackDealListAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallsystemback.MalSysAdminOrderListModel;
import com.melrito.palerp.util.doman.mallsystemback.MalSysAdminOrderModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：订单搜索
 */
public class MallSystemBackDealForSRActivity extends BaseActivity implements PublicClickByTypeListener, View.OnClickListener {

    private MallSystemBackDealListAdapter adapter;

    private UpOrDownRefreshListView listView;//列表控件

    /**
     * Shared with the adapter by reference, so the handler changes this list in place (clear on
     * the first page, append later pages) rather than replacing it.
     */
    private List<MalSysAdminOrderModel> showList = new ArrayList<>();//数据源

    /**
     * Search filters passed in under searchMap; they are copied into every page request.
     */
    private HashMap<String, String> screendata;

    /**
     * Set before each request and cleared on every handler outcome for code 1200, so refresh and
     * load-more cannot start a second request while one is pending.
     */
    private boolean isRun = false;  //正在执行标记
    /**
     * Index of the next page to request; Http_getList sends it and then increments it, so it is
     * already 1 while the reply for page 0 is handled.
     */
    private int pageIndex = 0;      //页数
    private int pageSize = 10;      //一页条数
    /**
     * Cleared when a reply has no model or fewer than pageSize items; only a refresh sets it true
     * again.
     */
    private boolean hasMore = true; //可以加载的标记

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
        title_name.setText("订单搜索结果");

        listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
        listView.setPadding(0, (int) getResources().getDimension(R.dimen.dp10), 0, 0);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);

        adapter = new MallSystemBackDealListAdapter(this, showList);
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
                // Load-more fetches only when more pages may exist and no request is running; with
                // nothing left, it closes both indicators and shows the all-loaded state.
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

    private void onRefersh() {
        if (hasMore)
            listView.loadAll();
        if (!isRun) {
            isRun = true;
            // Restarting at page 0 makes the reply arrive with pageIndex 1, which tells the
            // handler to drop the old rows.
            pageIndex = 0;
            hasMore = true;
            Http_getList();
        }
    }

    private void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void init() {
        // A missing extra becomes an empty map, so putAll in Http_getList always has a map to
        // copy.
        screendata = (HashMap<String, String>) getIntent().getSerializableExtra("searchMap");
        if (screendata == null)
            screendata = new HashMap<>();
        startSearch();
    }

    //开始搜索
    private void startSearch() {
        onRefersh();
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
        }
    }

    @Override
    public <T> void onClick(int type, T model, View view) {
        // Only type 1 is acted on; the order id goes to the detail screen as a string under
        // dealId, the key MallSystemBackDealInfoActivity reads.
        if (model == null) return;
        MalSysAdminOrderModel dealModel = (MalSysAdminOrderModel) model;
        if (type == 1) {//进入详情
            Bundle bundle = new Bundle();
            bundle.putString("dealId", dealModel.getId() + "");
            startActivity(MallSystemBackDealInfoActivity.class, bundle);
        }
    }

    //数据请求------------------------------------------------------------------------------------//
    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // Any error text or a null body counts as a failed request.
                if (!"".equals(error) || result == null) {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 1200:
                            // Undoing the increment made in Http_getList makes the next load-more
                            // ask for the same page again; a failed request for page 2 leaves
                            // pageIndex at 2, so the retry sends pageIdx 2 again.
                            pageIndex--;
                            stopRefresh();
                            listView.loadFail();
                            isRun = false;
                            break;
                    }
                    return;
                }
                switch (msg.arg1) {
                    case 1200:

                        hideNoBgLoadingDlg();
                        MalSysAdminOrderListModel listModel = GsonUtil.getGson().fromJson(result, MalSysAdminOrderListModel.class);
                        if (listModel != null) {
                            // pageIndex is 1 only for the reply to page 0, that is a fresh search
                            // or refresh, so the old rows are dropped before the new ones are
                            // added.
                            if (pageIndex == 1)
                                showList.clear();
                            if (listModel.getMalAdminOrderModelList() != null)
                                showList.addAll(listModel.getMalAdminOrderModelList());
                            adapter.notifyDataSetChanged();
                            // A short page ends paging: with pageSize 10, a reply of 7 orders sets
                            // hasMore false and shows the all-loaded state.
                            if(listModel.getMalAdminOrderModelList() == null
                                            || listModel.getMalAdminOrderModelList().size() < pageSize){
                                hasMore = false;
                                listView.loadAll();
                            }
                        } else {
                            hasMore = false;
                            listView.loadAll();
                        }

                        // The no-data warning checks the whole accumulated list, not just this
                        // page.
                        if (showList == null || showList.size() == 0)
                            showWarn(0, getString(R.string.http_nodata));
                        else
                            hideWarn();

                        isRun = false;
                        stopRefresh();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while parsing or updating for 1200 rolls back the page and unlocks
                // isRun, just as a network failure does.
                if (msg.arg1 == 1200) {
                    pageIndex--;
                    stopRefresh();
                    listView.loadFail();
                    isRun = false;
                }
            }
        }
    };

    private void Http_getList() {
        Map<String, String> arg = new HashMap<>();
        // Filters are copied first, so the paging keys written after them replace any filter
        // entries with the same names.
        arg.putAll(screendata);

        arg.put("pageSize", pageSize + "");
        arg.put("pageIdx", pageIndex + "");
        arg.put("getOrderList", "");
        // Incremented right after pageIdx is written; the handler depends on this to spot the
        // first page and to roll back on failure.
        pageIndex++;
        AsyncHttpTask.execute(httpHandler, arg, 1200);
    }
}
