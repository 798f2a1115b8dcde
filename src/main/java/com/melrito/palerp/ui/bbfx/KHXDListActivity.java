/*
 * Shows a paged, pull-to-refresh ranking of customer orders for a date range and two filter
 * choices, fetched from the server in pages of 20. A refresh or load-more gesture calls
 * Http_getList, which sends the current page index, advances it and fires request 1602.
 * httpHandler then appends rows to showList or replaces them, and the adapter displays that list.
 * The isRun flag keeps a single request in flight, and hasMore stops paging once a short page
 * arrives. Filters are edited in KHXDScreenScreenActivity, opened with request code 1720, and the
 * values it returns trigger a fresh refresh.
 */
package com.melrito.palerp.ui.bbfx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.bbfx.adapter.KHXDAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.bbfx.OrderRankListModel;
import com.melrito.palerp.util.doman.bbfx.OrderRankModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KHXDListActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {

    /**
     * The same list instance is handed to the adapter, so the handler's changes to it appear after
     * notifyDataSetChanged.
     */
    private List<OrderRankModel> showList = new ArrayList<>();
    private KHXDAdapter adapter;
    private UpOrDownRefreshListView listView;
    /**
     * True while a list request is pending; it is set before Http_getList and cleared on success,
     * error or exception, so overlapping gestures only show a loading message.
     */
    private boolean isRun = false;
    /**
     * Index of the next page to request; Http_getList sends it and then increments it, so after
     * the first response of a refresh it equals 1.
     */
    private int pageIndex = 0;
    private int pageSize = 20;
    /**
     * Cleared when a response returns fewer than pageSize rows or none, after which load-more only
     * stops the indicators.
     */
    private boolean hasMore = true;

    View layout_screen;
    TextView tv_screen1;
    TextView tv_screen2;
    TextView tv_screen3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbfx_activity_khxd);
        findViewById();
        setListener();
        init();

    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = findViewById(R.id.title_name);
        title_name.setText("客户下单排名");

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        listView = findViewById(R.id.listView1);

        layout_screen = findViewById(R.id.layout_screen);
        tv_screen1 = findViewById(R.id.tv_screen1);
        tv_screen2 = findViewById(R.id.tv_screen2);
        tv_screen3 = findViewById(R.id.tv_screen3);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_screen.setOnClickListener(this);

        adapter = new KHXDAdapter(this, showList);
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
                // Load-more fetches only while more pages may exist and no request is running;
                // otherwise it ends the footer animation and marks the list fully loaded.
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
     * Restarts paging from page 0 and resets hasMore; it is ignored with a message if a request is
     * already running.
     */
    private void onRefersh() {
        if (hasMore)
            listView.loadAll();
        if (!isRun) {
            isRun = true;
            // Resetting to 0 makes the next response arrive with pageIndex equal to 1, which the
            // handler uses as its signal to clear the old rows.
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

        // The default filter is the 30 days ending today, shown in the same "start至end" form that
        // the filter screen returns as timeTypeName.
        startTime = TimeUtil.addDayToDate(TimeUtil.getTime2(new Date()), -30);
        endTime = TimeUtil.getTime2(new Date());
        tv_screen1.setText(startTime + "至" + endTime);

        onRefersh();

    }

    @Override
    protected void clickBar(View view) {
        if (view.getId() == R.id.layout_right2) {
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.layout_screen:
                bundle = new Bundle();
                bundle.putInt("typeType", typeType);
                bundle.putInt("pmType", pmType);
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                // Request code 1720 is matched in onActivityResult; the current filters are passed
                // so the screen opens with them preselected.
                startActivity(KHXDScreenScreenActivity.class, bundle, 1720);

                break;

            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the filter screen replaces the filters; the labels come
        // back as ready-made text, so no index-to-text mapping is needed here.
        if (RESULT_OK == resultCode && 1720 == requestCode && data != null) {
            typeType = data.getIntExtra("typeType", 0);
            pmType = data.getIntExtra("pmType", 0);
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");

            String timeTypeName = data.getStringExtra("timeTypeName");
            String typeTypeName = data.getStringExtra("typeTypeName");
            String pmName = data.getStringExtra("pmName");

            tv_screen1.setText(timeTypeName);
            tv_screen2.setText(pmName);
            tv_screen3.setText(typeTypeName);

            // Starts over from page 0 so that the new filters replace the old rows instead of
            // being appended to them.
            onRefersh();
        }

    }

    int typeType = 0;
    int pmType = 0;
    String startTime, endTime;

    /**
     * Builds the request for one page; the 0 or 1 choices are sent as "1" or "2", e.g. pmType 1
     * gives rankType "2" and typeType 0 gives orderType "1".
     */
    private void Http_getList() {

        Map<String, String> params = new HashMap<>();
        params.put("startDate", startTime);
        params.put("endDate", endTime);
        params.put("rankType", pmType == 1 ? "2" : "1");
        params.put("orderType", typeType == 1 ? "2" : "1");
        params.put("pageSize", pageSize + "");
        params.put("pageIdx", pageIndex + "");

        params.put("getOrderRank", "");
        // Advanced before the response arrives so the next call asks for the following page; both
        // failure paths decrement it back.
        pageIndex++;

        AsyncHttpTask.execute(httpHandler, params, 1602);

    }

    /**
     * Routes responses by msg.arg1; a non-empty error or a null result counts as failure, and
     * anything else is parsed as an OrderRankListModel.
     */
    HttpHandler httpHandler = new HttpHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);

                String result = this.getResult(msg);
                String error = this.getError(msg);

                if (!"".equals(error) || result == null) {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 1602:
                            // roll back the page counter so the failed page is requested again
                            pageIndex--;
                            stopRefresh();
                            listView.loadFail();
                            isRun = false;

                            break;

                        default:
                            break;
                    }
                } else {
                    switch (msg.arg1) {

                        case 1602:
                            hideNoBgLoadingDlg();

                            OrderRankListModel listModel = GsonUtil.getGson().fromJson(result, OrderRankListModel.class);
                            // A null parse result is treated as the end of data rather than as an
                            // error.
                            if (listModel != null) {
                                // first page of a refresh replaces the old data
                                if (pageIndex == 1) {
                                    showList.clear();
                                }
                                if (listModel.getOrderRankModelList() != null) {
                                    showList.addAll(listModel.getOrderRankModelList());
                                }
                                adapter.notifyDataSetChanged();
                                // A short page ends paging: with pageSize 20, a page of 15 rows
                                // sets hasMore to false, while exactly 20 rows leaves it true, and
                                // the next load-more then fetches a page that may be empty.
                                if (listModel.getOrderRankModelList() == null || listModel.getOrderRankModelList().size() < pageSize) {
                                    hasMore = false;
                                    listView.loadAll();
                                }
                            } else {
                                hasMore = false;
                                listView.loadAll();
                            }

                            // The warning checks the whole list, so it appears only when no page
                            // so far has returned any rows.
                            if (showList == null || showList.size() == 0) {
                                showWarn(0, "暂无数据");

                            } else {
                                hideWarn();
                            }

                            isRun = false;
                            stopRefresh();
                            break;

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception while handling 1602, such as a JSON parse failure, is handled like
                // a network failure: the page index is rolled back and the footer shows a load
                // failure.
                if (msg.arg1 == 1602) {
                    hideNoBgLoadingDlg();
                    pageIndex--;
                    stopRefresh();
                    listView.loadFail();
                    isRun = false;
                }
            }
        }
    };

    @Override
    public <T> void onClick(int type, T model, View view) {

    }
}
