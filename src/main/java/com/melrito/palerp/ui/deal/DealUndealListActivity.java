/*
 * Shows an order report as a paged table with a fixed first column and a horizontally scrolling
 * header, row list and optional summary footer, all kept in step by one shared scroll observer.
 * Each page is requested in Http_getData with request code 601, and a wrapping handler records
 * which page index was sent before passing the reply to httpHandler. httpHandler either rolls the
 * page counter back or gives the parsed RptFormModel to initData. initData builds the header and
 * footer from the first response, refreshes the list and caches each page's rows in data, so a
 * revisited page skips the network. Sorting, the refresh broadcast and the paging buttons all work
 * by adjusting pageIndex, sometimes clearing the cache, and then calling Http_getData.
 */
package com.melrito.palerp.ui.deal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.deal.adapter.FromListAdapter;
import com.melrito.palerp.ui.deal.utils.DealStaticData;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.app.TextViewUtil;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.tabview.RptDataRowModel;
import com.melrito.palerp.util.doman.tabview.RptFormModel;
import com.melrito.palerp.util.doman.tabview.RptHeaderRowModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.tabview.InterceptScrollContainer;
import com.melrito.palerp.util.ui.tabview.MyHScrollView2;
import com.melrito.palerp.util.ui.tabview.ScroollObserverUtils;
import com.melrito.palerp.util.ui.tabview.TabItemView;
import com.melrito.palerp.util.ui.tabview.TabViewsUtils;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待处理列表
 */
@SuppressWarnings({"unused", "unchecked"})
public class DealUndealListActivity extends BaseDealActivity implements
        View.OnClickListener, PublicClickByTypeListener {
    LinearLayout mHead, footer;
    ListView mListView1;
    ScroollObserverUtils scroollObserverUtils = new ScroollObserverUtils();

    private List<RptDataRowModel> showList = new ArrayList<RptDataRowModel>();
    private List<RptHeaderRowModel> tabViewModels = new ArrayList<RptHeaderRowModel>();
    // Once a request is sent, pageIndex holds the 0-based index of the next page to fetch, which
    // is also the 1-based number of the page on screen: after page 0 loads it reads 1, and that
    // value is what tv_num shows. pageNum starts at 1 and is set only from the first response.
    private int pageIndex = 0, pageNum = 1;
    // shownPageIndex is the pageIndex value for the page on screen; responsePageIndex is the
    // 0-based index that the response being handled was requested with.
    private int shownPageIndex = 0, responsePageIndex = 0;
    // Sent as orderBy. It is empty until a header is tapped, then holds the field name and sort
    // state joined by a colon.
    private String SortKey = "";

    private Button btn_up, btn_top, btn_down;
    private View layout_search;
    private TextView tv_num;

    // Page cache keyed by the 0-based request index. It is cleared when the sort changes or a
    // refresh broadcast arrives, so rows in the old order are not reused.
    HashMap<Integer, List<RptDataRowModel>> data = new HashMap<Integer, List<RptDataRowModel>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.deal_activity_tablist);
        findViewById();
        setListener();
        init();

    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("待处理订单");

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "",
                R.drawable.btn_bg_bar_true);

        layout_search = findViewById(R.id.layout_search);
        tv_num = (TextView) findViewById(R.id.tv_num);
        btn_up = (Button) findViewById(R.id.btn_up);
        btn_top = (Button) findViewById(R.id.btn_top);
        btn_down = (Button) findViewById(R.id.btn_down);

        mHead = (LinearLayout) findViewById(R.id.head);
        mHead.setFocusable(true);
        mHead.setClickable(true);
        mHead.setBackgroundColor(Color.parseColor(DealStaticData.titleColor));

        footer = (LinearLayout) findViewById(R.id.footer);
        footer.setFocusable(true);
        footer.setClickable(true);
        footer.setBackgroundColor(Color.parseColor(DealStaticData.sumColor));
        mListView1 = (ListView) findViewById(R.id.listView1);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        btn_down.setOnClickListener(this);
        btn_up.setOnClickListener(this);
        btn_top.setOnClickListener(this);
        layout_search.setOnClickListener(this);
    }

    @Override
    protected void init() {
        initBroadCast();
        Http_getData();
        // Runs after Http_getData has already advanced pageIndex to 1, so the counter reads 1/1
        // and all three paging buttons are disabled until the first response sets pageNum.
        initBottom();
    }

    // Enables top and up only past the first page and down only before the last one; for example
    // 2/5 enables all three, while 5/5 disables down.
    private void initBottom() {
        tv_num.setText(pageIndex + "/" + pageNum);
        btn_top.setClickable(pageIndex > 1);
        btn_up.setClickable(pageIndex > 1);
        btn_down.setClickable(pageIndex < pageNum);

    }

    // Must run after tabViewModels is filled. Column 0 reuses the existing textView1 in each bar,
    // while every other column gets a new TabItemView and a 1px divider appended to layout_view,
    // so a second call would add duplicate columns.
    private void initHearViewAndFooterView(RptDataRowModel summaryRowList) {
        // Registers the header and footer horizontal scroll views with the shared observer so they
        // move together with the rows.
        scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) mHead
                .findViewById(R.id.horizontalScrollView1));
        scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) footer
                .findViewById(R.id.horizontalScrollView1));

        TabItemView itemView1 = (TabItemView) mHead
                .findViewById(R.id.textView1);

        ((InterceptScrollContainer) mHead.findViewById(R.id.scroollContainter)).setIsCanTouchToChild(true);
        LinearLayout layout_view1 = (LinearLayout) mHead
                .findViewById(R.id.layout_view);

        TabItemView itemView2 = (TabItemView) footer
                .findViewById(R.id.textView1);
        LinearLayout layout_view2 = (LinearLayout) footer
                .findViewById(R.id.layout_view);
        if (summaryRowList == null) {
            footer.setVisibility(View.GONE);
        } else {
            footer.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < tabViewModels.size(); i++) {
            // 第一个 为固定的列
            if (i == 0) {
                // 添加点击事件
                TabViewsUtils.AddTabView(itemView1);
                // Header cells are registered with TabViewsUtils and given this activity as
                // listener, so their taps reach onClick(int, T, View).
                itemView1.initView(tabViewModels.get(0), true, this);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        TextViewUtil.dip2px(this, tabViewModels.get(0).getWidth()),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                itemView1.setLayoutParams(params);
                itemView1.setTextColor(getResources().getColor(R.color.c_3b3b3b));

                if (summaryRowList != null) {
                    itemView2.initView(tabViewModels.get(0));
                    // The fixed footer cell puts a total label in front of the summary row's
                    // column-0 value.
                    itemView2.setText("合计:" + summaryRowList.getItemData(0));
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                            TextViewUtil.dip2px(this, tabViewModels.get(0).getWidth()),
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    itemView2.setLayoutParams(params2);
                    itemView2.setTextColor(getResources().getColor(R.color.c_3b3b3b));
                }
            }

            // 表头
            else {
                TabItemView itemView = new TabItemView(this);
                TabViewsUtils.AddTabView(itemView);
                itemView.initView(tabViewModels.get(i), true, this);
                itemView.setPadding(TextViewUtil.dip2px(this, 5.0F), TextViewUtil.dip2px(this, 5.0F),
                        TextViewUtil.dip2px(this, 5.0F), TextViewUtil.dip2px(this, 5.0F));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                itemView.setLayoutParams(params);
                itemView.setTextColor(getResources().getColor(R.color.c_3b3b3b));
                layout_view1.addView(itemView);
                View viewLine = new View(this);
                viewLine.setBackgroundColor(getResources().getColor(
                        R.color.oa_divider_color));
                viewLine.setLayoutParams(new LinearLayout.LayoutParams(1,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                layout_view1.addView(viewLine);

                // 底部
                if (summaryRowList != null) {

                    TabItemView tabItemView = new TabItemView(this);

                    tabItemView.initView(tabViewModels.get(i));
                    // Each footer cell takes the summary value at the same index i as its header
                    // column, so the two bars line up column for column.
                    tabItemView.setText(summaryRowList.getItemData(i));
                    tabItemView.setPadding(TextViewUtil.dip2px(this, 5.0F), TextViewUtil.dip2px(this, 5.0F),
                            TextViewUtil.dip2px(this, 5.0F), TextViewUtil.dip2px(this, 5.0F));
                    LinearLayout.LayoutParams tabViewParams = new LinearLayout.LayoutParams(
                            TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()),
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    tabItemView.setLayoutParams(tabViewParams);
                    tabItemView.setTextColor(getResources().getColor(
                            R.color.c_3b3b3b));
                    layout_view2.addView(tabItemView);
                    View viewLine2 = new View(this);
                    viewLine2.setBackgroundColor(getResources().getColor(
                            R.color.oa_divider_color));
                    viewLine2.setLayoutParams(new LinearLayout.LayoutParams(1,
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    layout_view2.addView(viewLine2);
                }
            }
        }
    }

    // Shared result handler for page requests, called directly by each request's wrapper after it
    // has set responsePageIndex.
    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);

                String result = getResult(msg);
                String error = getError(msg);
                // Only an empty error string together with a non-null result counts as success;
                // otherwise both loading dialogs are hidden.
                if (!"".equals(error) || result == null) {
                    DealUndealListActivity.this.hideLoadingDlg();
                    DealUndealListActivity.this.hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 601:
                            // Rolls back the changes made when the request was sent, so
                            // pageIndex again points at the page still on screen.
                            pageIndex = shownPageIndex;
                            initBottom();
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (msg.arg1) {
                        case 601:
                            DealUndealListActivity.this.hideNoBgLoadingDlg();
                            // A parse exception here falls to the catch below, which only prints
                            // it.
                            RptFormModel retVal = GsonUtil.getGson().fromJson(
                                    result, RptFormModel.class);
                            initData(retVal);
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

    // Replaces showList with the response rows. Headers, footer and pageNum are set only while
    // tabViewModels is still empty, that is from the first successful response, and later pages
    // reuse that layout. For example, after requesting pageIdx 1, pageIndex is 2, so
    // shownPageIndex becomes 2 and the counter reads 2/pageNum.
    void initData(RptFormModel retVal) {
        if (retVal != null) {
            showList.clear();
            showList.addAll(retVal.getDataRowList());

            if (tabViewModels.size() == 0) {
                tabViewModels.addAll(retVal.getHeaderRowList());
                initHearViewAndFooterView(retVal.getSummaryRowList());
                // pageNum is derived from the response using pageSize and is not recomputed after
                // a sort or a refresh.
                pageNum = retVal.getNumPage(pageSize);
            }
            initBottom();
            shownPageIndex = pageIndex;
            // The adapter is created with the first data and bound to the same showList, header
            // models and scroll observer. Later responses only notify it and call ReLoadView on
            // the observer.
            if (adapter == null) {
                adapter = new FromListAdapter(this, showList,
                        scroollObserverUtils);
                adapter.setPublicClickByTypeListener(this);
                adapter.setTabViewModels(tabViewModels);
                adapter.addScrollView((MyHScrollView2) mHead
                        .findViewById(R.id.horizontalScrollView1));
                adapter.addScrollView((MyHScrollView2) footer
                        .findViewById(R.id.horizontalScrollView1));
                mListView1.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged(showList);
                scroollObserverUtils.ReLoadView();
            }

            mListView1.setSelection(0);
            // Cached under the index this response was requested with. For example, a response
            // to pageIdx=2 is stored under key 2.
            data.put(responsePageIndex, retVal.getDataRowList());
        }
        // Runs even when retVal is null, so a null body shows the empty warning only if no rows
        // were shown before.
        if (showList == null || showList.size() == 0) {
            showWarn(0, "暂无数据");
        } else {
            hideWarn();
        }
    }

    @Override
    protected void clickBar(View view) {
        switch (view.getId()) {
            case R.id.layout_right2:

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
            case R.id.layout_search:
                startActivity(DealUndealSearchActivity.class);
                break;
            case R.id.btn_up:
                // pageIndex is one above the 0-based index on screen, so stepping back one page
                // needs two decrements: on page 3 of 5 (pageIndex 3) this requests pageIdx 1 and
                // leaves pageIndex at 2.
                if (pageIndex > 1) {
                    pageIndex--;
                    pageIndex--;
                    mListView1.setSelection(0);
                    Http_getData();
                } else {
                    // On the first page this just reloads page 0.
                    pageIndex = 0;
                    Http_getData();
                }

                break;
            case R.id.btn_top:
                // Jumps to the first page, which is served from the cache if page 0 was already
                // fetched.
                pageIndex = 0;
                Http_getData();

                break;
            case R.id.btn_down:
                // pageIndex already equals the next 0-based index, so it is used as is: from 1/3
                // this requests pageIdx 1 and then shows 2/3. At the last page it resets to
                // pageNum - 1 and reloads that page.
                if (pageIndex < pageNum) {
                    Http_getData();
                } else {
                    pageIndex = pageNum - 1;
                    Http_getData();
                }
                break;

            default:
                break;
        }
    }

    @SuppressWarnings("rawtypes")
    FromListAdapter adapter;

    @SuppressWarnings("rawtypes")
    @Override
    public <T> void onClick(int type, T model, View view) {
        // Type 1 is a row tap that opens the detail screen. Type 3 coming from a TabItemView is a
        // header tap that changes the sort order.
        if (model != null) {
            // item点击
            if (type == 1) {
                RptDataRowModel rowModel = (RptDataRowModel) model;
                // 明细
                L.d(model.toString());
                Bundle bundle = new Bundle();
                // The row's value is looked up by passing tabViewModels together with the column
                // name Id.
                bundle.putString("id", rowModel.getOneData(tabViewModels, "Id"));
                startActivity(DealInfoUndealActivity.class, bundle);
            } else if (type == 3 && view instanceof TabItemView) {
                // 排序
                RptHeaderRowModel tabViewModel = (RptHeaderRowModel) model;
                TabItemView itemView = (TabItemView) view;
                TabViewsUtils.ReSetTabView(itemView);
                // The header's field name and its current sort-state text, joined by a colon, go
                // to the server as orderBy.
                SortKey = (tabViewModel.getFieldName()) + ":"
                        + itemView.getSortStateStr();
                mListView1.setSelection(0);
                Http_ToPX();

            }
        }
    }

    // A new sort order makes every cached page stale, so the cache is cleared and loading starts
    // again from page 0.
    private void Http_ToPX() {
        pageIndex = 0;
        data.clear();
        Http_getData();
    }

    // Computed once when the activity is constructed, from the current date moved back one month
    // and forward one day through TimeUtil. The same window is sent with every request.
    private String startTime = TimeUtil.addMonthToDate(
            TimeUtil.getTime2(new Date()), -1), endTime = TimeUtil
            .addDayToDate(TimeUtil.getTime2(new Date()), 1);

    private void Http_getData() {
        // On a cache hit, a non-empty cached page is shown without a request, and pageIndex
        // advances just as a network load would, so the counter and buttons stay consistent.
        // adapter is non-null here because entries are added only in initData after the adapter
        // exists. An empty cached list falls through to a fresh request.
        if (data.containsKey(pageIndex)) {
            List<RptDataRowModel> tempList = data.get(pageIndex);
            if (tempList != null && tempList.size() > 0) {
                pageIndex++;
                shownPageIndex = pageIndex;
                showList.clear();
                showList.addAll(tempList);
                adapter.notifyDataSetChanged();
                mListView1.setSelection(0);
                initBottom();
                return;
            }
        }
        // clientName and mobilePh are sent empty, and the other keys are fixed apart from the
        // page, size and sort values.
        Map<String, String> params = new HashMap<String, String>();
        params.put("clientName", "");
        params.put("mobilePh", "");
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("fromType", "7");
        params.put("pageIdx", (pageIndex + ""));
        params.put("pageSize", (pageSize + ""));
        params.put("orderBy", SortKey);
        params.put("getAcceptingOrderListForSearch", "");
        // Incremented before the response arrives. On failure the handler restores the page on
        // screen, and the index sent is kept with this request for caching.
        final int requestIndex = pageIndex;
        pageIndex++;
        // The wrapper sets responsePageIndex just before delegating, so initData caches the rows
        // under the index this request sent even if pageIndex has moved since. The 601 passed here
        // is the code httpHandler matches in msg.arg1.
        AsyncHttpTask.execute(new HttpHandler(this) {
            @Override
            public void handleMessage(Message msg) {
                responsePageIndex = requestIndex;
                httpHandler.handleMessage(msg);
            }
        }, params,
                601);
    }

    private HttpBroadCast httpBroadCast;

    // Listens for the refresh action on the local broadcast manager and is paired with the
    // unregistration in onDestroy.
    protected void initBroadCast() {
        // 实例化过滤器
        httpBroadCast = new HttpBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DealStaticData.UndealList_Refersh);
        LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast,
                filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (httpBroadCast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    httpBroadCast);
        }
    }

    class HttpBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshes that arrive while the activity is finishing are ignored.
            if (isFinishing()) {
                return;
            }
            if (intent.getAction().equals(
                    DealStaticData.UndealList_Refersh)) {
                // Steps pageIndex back to the 0-based index of the page on screen and clears the
                // cache, so that same page is fetched again from the server; for example, on 2/4
                // it re-requests pageIdx 1.
                if (pageIndex > 0) {
                    pageIndex--;
                } else {
                    pageIndex = 0;
                }
                data.clear();
                Http_getData();
            }
        }

    }

}
