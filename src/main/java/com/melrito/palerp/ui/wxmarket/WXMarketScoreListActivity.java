/*
 * Shows a paged list of score change records, for one customer when a customerId extra is supplied
 * and otherwise the recent records, using the red-packet record adapter. init reads the extra and
 * sets the title before calling onRefersh, so both are settled before the first request.
 * Http_getList sends pageIndex and advances it, and httpHandler appends each page to showList for
 * the adapter to display. isRun lets only one request run at a time, and hasMore stops further
 * pull-ups once a page comes back short.
 */
package com.melrito.palerp.ui.wxmarket;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.wxmarket.adapter.WxMarketRedRecordAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.wxmarket.ScoreChangeModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXMarketScoreListActivity extends BaseActivity implements
        View.OnClickListener {
    private WxMarketRedRecordAdapter adapter;
    private UpOrDownRefreshListView listView;
    /**
     * This list is shared by reference with the adapter, so the handler's clear and addAll calls
     * followed by notifyDataSetChanged are what redraw the rows.
     */
    private List<ScoreChangeModel> showList = new ArrayList<ScoreChangeModel>();

    /**
     * isRun marks a request in flight. pageIndex is the next zero-based page to request. hasMore
     * becomes false after a short or null page.
     */
    private boolean isRun = false;
    private int pageIndex = 0;
    private int pageSize = 10;
    private boolean hasMore = true;

    /**
     * Stays empty until init reads the intent. A missing extra makes getStringExtra return null,
     * which TextUtils.isEmpty treats the same as an empty id.
     */
    String customerId = "";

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
        // The title is left blank here because it depends on the intent extra, which init reads
        // afterwards.
        title_name.setText("");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
        listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);

        adapter = new WxMarketRedRecordAdapter(this, showList);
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
                // Without more pages, a pull-up stops the spinners and marks the list fully loaded
                // without sending anything. While a request runs, the pull is answered with a
                // toast.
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

    /**
     * A pull-down resets pageIndex to 0 and hasMore to true before fetching, so its reply comes
     * back with pageIndex == 1 and replaces the list. It is refused while isRun is set.
     */
    private void onRefersh() {
        if (hasMore) {
            listView.loadAll();
        }
        if (!isRun) {
            isRun = true;
            pageIndex = 0;
            hasMore = true;
            Http_getList();
        } else {
            showShortMessage(getString(R.string.oa_data_loading));
        }
    }

    private void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void init() {
        customerId = getIntent().getStringExtra("customerId");
        if (TextUtils.isEmpty(customerId)) {
            title_name.setText("最近积分流水");
        } else {
            title_name.setText("客户积分流水");
        }
        onRefersh();
    }

    @Override
    protected void clickBar(View view) {
        switch (view.getId()) {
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

    HttpHandler httpHandler = new HttpHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 802:
                            hideNoBgLoadingDlg();
                            List<ScoreChangeModel> listModel = GsonUtil.getGson().fromJson(
                                    result, new TypeToken<List<ScoreChangeModel>>() {
                                    }.getType());
                            if (listModel != null) {
                                // Because Http_getList already advanced the counter, 1 means the
                                // first page, pageIdx=0, has just arrived, so the old rows are
                                // dropped before the new ones are added.
                                if (pageIndex == 1) {
                                    showList.clear();
                                }
                                showList.addAll(listModel);
                                adapter.notifyDataSetChanged();
                                // With pageSize 10, a 4-row reply ends paging and marks the footer
                                // fully loaded. A full 10-row reply keeps hasMore true, so the
                                // next pull still asks for another page.
                                if (listModel.size() < pageSize) {
                                    hasMore = false;
                                    listView.loadAll();
                                }
                            } else {
                                hasMore = false;
                                listView.loadAll();
                            }
                            // The warning depends on the merged list, so it shows only when no
                            // rows have been loaded at all.
                            if (showList == null || showList.size() == 0) {
                                showWarn(0, "暂无数据");
                            } else {
                                hideWarn();
                            }
                            isRun = false;
                            stopRefresh();
                            break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 802:
                            // Rolls pageIndex back so a retry asks for the same page. The footer
                            // is then shown as failed.
                            pageIndex--;
                            stopRefresh();
                            listView.loadFail();
                            isRun = false;
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // An exception while handling code 802, for example a JSON parse failure, also
                // rolls the page back, marks the footer as failed and clears isRun, so the user
                // can pull again.
                if (msg.arg1 == 802) {
                    pageIndex--;
                    stopRefresh();
                    listView.loadFail();
                    isRun = false;
                }
            }
        }
    };

    /**
     * 获取客户积分流水 ， 最近积分流水
     */
    private void Http_getList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("getScoreChangeList", "");
        params.put("pageSize", pageSize + "");
        params.put("pageIdx", pageIndex + "");
        // A null or empty customerId is sent as an empty string, the same case in which init sets
        // the recent-records title. Any other value from the intent is passed through unchanged.
        params.put("customerId", TextUtils.isEmpty(customerId) ? "" : customerId);
        // The increment comes after pageIdx is put into the map, so the request uses the current
        // index and pageIndex moves on to the next page.
        pageIndex++;
        AsyncHttpTask.execute(httpHandler, params,
                802);
    }
}
