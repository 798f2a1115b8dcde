/*
 * Shows one page at a time of a report table for the criteria passed in the "searchMap" extra,
 * with a header row, an optional totals footer and rows in a ListView whose horizontal scrolling
 * is kept in step through scroollObserverUtils. Http_getData either serves a page from the data
 * cache or posts request 613 with the criteria, page, size and sort key. The handler passes the
 * parsed RptFormModel to initData, which fills showList, builds header and footer on the first
 * response and caches the rows under the requested page. pageIndex is advanced as soon as a page
 * is requested and rolled back on failure, so between calls it holds the 1-based number of the
 * page on screen. Paging buttons, header taps that change the sort and a local refresh broadcast
 * all move pageIndex and call Http_getData again.
 */
package com.melrito.palerp.ui.ylkc;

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
import com.melrito.palerp.ui.deal.BaseDealActivity;
import com.melrito.palerp.ui.deal.adapter.FromListAdapter;
import com.melrito.palerp.ui.deal.utils.DealStaticData;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.app.TextViewUtil;
import com.melrito.palerp.util.doman.tabview.RptDataRowModel;
import com.melrito.palerp.util.doman.tabview.RptFormModel;
import com.melrito.palerp.util.doman.tabview.RptHeaderRowModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpBaseTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.tabview.InterceptScrollContainer;
import com.melrito.palerp.util.ui.tabview.MyHScrollView2;
import com.melrito.palerp.util.ui.tabview.ScroollObserverUtils;
import com.melrito.palerp.util.ui.tabview.TabItemView;
import com.melrito.palerp.util.ui.tabview.TabViewsUtils;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YLKCListForSRActivity extends BaseDealActivity implements View.OnClickListener, PublicClickByTypeListener {

    ScroollObserverUtils scroollObserverUtils = new ScroollObserverUtils();
    private List<RptDataRowModel> showList = new ArrayList<>();
    private List<RptHeaderRowModel> tabViewModels = new ArrayList<>();
    private View layout_search;
    private Button btn_up, btn_top, btn_down;
    /**
     * Index of the next page to request; since Http_getData increments it once per request, after
     * a page loads it equals that page's 1-based number, e.g. 1 while page 0 is shown.
     */
    private int pageIndex = 0;
    /**
     * Total page count, 1 until the first response sets it from getNumPage(pageSize); the pager
     * label and the button states compare pageIndex against it.
     */
    private int pageNum = 1;
    private TextView tv_num;
    FromListAdapter adapter;
    LinearLayout mHead, footer;
    ListView mListView1;
    /**
     * Sort order sent as "orderBy", built as field name, a colon and the tapped header's sort
     * state; empty until a header is tapped.
     */
    private String SortKey = "";
    /**
     * Rows already fetched, keyed by 0-based page index, so paging back and forth can skip the
     * network; cleared when the sort changes or a refresh broadcast arrives, because the cached
     * rows would no longer match.
     */
    HashMap<Integer, List<RptDataRowModel>> data = new HashMap<Integer, List<RptDataRowModel>>();
    /**
     * Criteria from the intent; every entry is copied into each page request, and an "orderId" key
     * hides the pager and sets the flag passed to the header cells.
     */
    HashMap<String, String> ScreenMap;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_activity_tablist);
        findViewById();
        setListener();

        init();
    }

    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("搜索结果");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
        layout_search = findViewById(R.id.layout_search);
        layout_search.setVisibility(View.GONE);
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

    protected void setListener() {
        btn_back.setOnClickListener(this);
        btn_down.setOnClickListener(this);
        btn_up.setOnClickListener(this);
        btn_top.setOnClickListener(this);
        layout_search.setOnClickListener(this);
    }

    @SuppressWarnings("unchecked")
    protected void init() {
        // The receiver is registered before the first request and unregistered in onDestroy.
        initBroadCast();
        ScreenMap = (HashMap<String, String>) getIntent().getSerializableExtra("searchMap");
        if (ScreenMap != null && ScreenMap.containsKey("orderId")) {
            // INVISIBLE rather than GONE keeps the pager's space in the layout while removing it
            // from view.
            findViewById(R.id.layout_bottom).setVisibility(View.INVISIBLE);
        }
        // Http_getData runs first and has already advanced pageIndex to 1, so initBottom shows
        // "1/1" while page 0 is still loading.
        Http_getData();
        initBottom();
    }

    /**
     * Shows "current/total" and lets top and previous work only past page 1 and next only before
     * the last page; e.g. pageIndex 3 with pageNum 3 enables top and previous but not next.
     */
    private void initBottom() {
        tv_num.setText(pageIndex + "/" + pageNum);
        btn_top.setClickable(pageIndex > 1);
        btn_up.setClickable(pageIndex > 1);
        btn_down.setClickable(pageIndex < pageNum);
    }

    /**
     * Builds the header and totals footer from tabViewModels; both horizontal scroll views are
     * registered with scroollObserverUtils so they scroll along with the rows.
     */
    private void initHearViewAndFooterView(RptDataRowModel summaryRowList) {
        scroollObserverUtils
                .AddOnScrollChangedListener((MyHScrollView2) mHead.findViewById(R.id.horizontalScrollView1));
        scroollObserverUtils
                .AddOnScrollChangedListener((MyHScrollView2) footer.findViewById(R.id.horizontalScrollView1));

        TabItemView itemView1 = (TabItemView) mHead.findViewById(R.id.textView1);
        ((InterceptScrollContainer) mHead.findViewById(R.id.scroollContainter)).setIsCanTouchToChild(true);
        LinearLayout layout_view1 = (LinearLayout) mHead.findViewById(R.id.layout_view);
        TabItemView itemView2 = (TabItemView) footer.findViewById(R.id.textView1);
        LinearLayout layout_view2 = (LinearLayout) footer.findViewById(R.id.layout_view);
        // Without a summary row the footer is hidden and the loop below adds no footer cells.
        if (summaryRowList == null) {
            footer.setVisibility(View.GONE);
        } else {
            footer.setVisibility(View.VISIBLE);
        }
        for (int i = 0; i < tabViewModels.size(); i++) {
            // Column 0 reuses the TabItemView already in each layout, and the footer's first cell
            // prefixes its total with the "合计:" label; every other column gets newly made cells,
            // each followed by a divider.
            if (i == 0) {
                TabViewsUtils.AddTabView(itemView1);
                // The flag given to initView is true unless the criteria hold "orderId", the same
                // test that hides the pager in init.
                itemView1.initView(tabViewModels.get(0), ScreenMap == null || !ScreenMap.containsKey("orderId"), this);
                // Widths come from each header model in dip and are converted with dip2px; footer
                // cells use the same width so each total lines up under its header.
                itemView1.setLayoutParams(new LinearLayout.LayoutParams(
                        TextViewUtil.dip2px(this, tabViewModels.get(0).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
                itemView1.setTextColor(getResources().getColor(R.color.c_3b3b3b));
                if (summaryRowList != null) {
                    itemView2.initView(tabViewModels.get(0));
                    itemView2.setText("合计:" + summaryRowList.getItemData(0));
                    itemView2.setLayoutParams(new LinearLayout.LayoutParams(
                            TextViewUtil.dip2px(this, tabViewModels.get(0).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
                    itemView2.setTextColor(getResources().getColor(R.color.c_3b3b3b));
                }
            } else {
                TabItemView itemView = new TabItemView(this);
                TabViewsUtils.AddTabView(itemView);
                itemView.initView(tabViewModels.get(i), ScreenMap == null || !ScreenMap.containsKey("orderId"), this);
                itemView.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5),
                        TextViewUtil.dip2px(this, 5));
                itemView.setLayoutParams(new LinearLayout.LayoutParams(
                        TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
                itemView.setTextColor(getResources().getColor(R.color.c_3b3b3b));
                layout_view1.addView(itemView);

                // A 1-pixel-wide view matching the row height separates this column from the next.
                View viewLine = new View(this);
                viewLine.setBackgroundColor(getResources().getColor(
                        R.color.oa_divider_color));
                viewLine.setLayoutParams(new LinearLayout.LayoutParams(1,
                        LinearLayout.LayoutParams.MATCH_PARENT));
                layout_view1.addView(viewLine);

                if (summaryRowList != null) {
                    TabItemView tabItemView = new TabItemView(this);
                    tabItemView.initView(tabViewModels.get(i));
                    tabItemView.setText(summaryRowList.getItemData(i));
                    tabItemView.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5),
                            TextViewUtil.dip2px(this, 5));
                    tabItemView.setLayoutParams(new LinearLayout.LayoutParams(
                            TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
                    tabItemView.setTextColor(getResources().getColor(R.color.c_3b3b3b));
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

    /**
     * Applies one page response, where page is the 0-based index its request carried. A null model
     * leaves the table as it was, and the empty-data warning still follows showList either way.
     */
    void initData(RptFormModel formModel, int page) {
        if (formModel != null) {
            showList.clear();
            showList.addAll(formModel.getDataRowList());
            // Only the first response sets the columns, header, footer and pageNum; later pages,
            // including those loaded after a sort change, reuse them, so pageNum keeps its first
            // value.
            if (tabViewModels.size() == 0) {
                tabViewModels.addAll(formModel.getHeaderRowList());
                initHearViewAndFooterView(formModel.getSummaryRowList());
                pageNum = formModel.getNumPage(pageSize);
            }
            initBottom();
            // The adapter is created on the first response and also gets the header and footer
            // scroll views; later pages only refresh it and reload scroll positions.
            if (adapter == null) {
                adapter = new FromListAdapter(this, showList, scroollObserverUtils);
                adapter.setPublicClickByTypeListener(this);
                adapter.setTabViewModels(tabViewModels);
                adapter.addScrollView((MyHScrollView2) mHead.findViewById(R.id.horizontalScrollView1));
                adapter.addScrollView((MyHScrollView2) footer.findViewById(R.id.horizontalScrollView1));
                mListView1.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged(showList);
                scroollObserverUtils.ReLoadView();
            }
            mListView1.setSelection(0);
            // Cached under the page index that its request sent: a later request may already have
            // advanced pageIndex.
            data.put(page, formModel.getDataRowList());
        }
        if (showList == null || showList.size() == 0) {
            showWarn(View.VISIBLE, "暂无数据");
        } else {
            hideWarn();
        }
    }

    @Override
    protected void clickBar(View view) {
        if (view.getId() == R.id.layout_right2) {
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_up: // 上翻按钮
                // Going back one page needs two decrements because pageIndex is one past the shown
                // page's 0-based index: showing page 3 (pageIndex 3) gives 1, the request fetches
                // index 1 and leaves pageIndex at 2. On page 1 it just reloads the first page.
                if (pageIndex > 1) {
                    pageIndex--;
                    pageIndex--;
                    mListView1.setSelection(0);
                    Http_getData();
                } else {
                    pageIndex = 0;
                    Http_getData();
                }
                break;
            case R.id.btn_top: // 返回顶部按钮
                // Index 0 fetches the first page, from the cache when it holds rows.
                pageIndex = 0;
                Http_getData();
                break;
            case R.id.btn_down: // 向下
                // pageIndex already is the 0-based index of the next page, so it is requested as
                // is; on the last page it is set to pageNum - 1, which reloads that page, e.g.
                // pageNum 5 gives index 4.
                if (pageIndex < pageNum) {
                    Http_getData();
                } else {
                    pageIndex = pageNum - 1;
                    Http_getData();
                }
                break;
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }

    @Override
    public <T> void onClick(int type, T model, View view) {
        if (model != null) {
            switch (type) {
                case 1:

                    break;
                case 3:
                    if (view instanceof TabItemView) {
                        TabItemView itemView = (TabItemView) view;
                        TabViewsUtils.ReSetTabView(itemView);
                        SortKey = ((RptHeaderRowModel) model).getFieldName() + ":" + itemView.getSortStateStr();
                        mListView1.setSelection(0);
                        Http_ToPX();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts over for a new sort: index 0 and an empty cache, since pages cached under the old
     * order no longer match.
     */
    private void Http_ToPX() {
        pageIndex = 0;
        data.clear();
        Http_getData();
    }

    /**
     * A cached non-empty page is shown at once without a request; the cache is only filled in
     * initData after the adapter exists, so adapter is not null on this path. An empty cached list
     * falls through to a new request.
     */
    private void Http_getData() {
        if (data.containsKey(pageIndex)) {
            List<RptDataRowModel> list = data.get(pageIndex);
            if (list != null && list.size() > 0) {
                pageIndex++;
                showList.clear();
                showList.addAll(list);
                adapter.notifyDataSetChanged();
                mListView1.setSelection(0);
                initBottom();
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        if (ScreenMap != null) {
            params.putAll(ScreenMap);
        }
        params.put("pageIdx", pageIndex + "");
        // The same index is sent under Params_obj; the handler parses msg.obj as the page a
        // response belongs to.
        params.put(HttpBaseTask.Params_obj, pageIndex + "");
        params.put("pageSize", pageSize + "");
        params.put("orderBy", SortKey);
        params.put("querySourceReport", "");
        // Advanced before the reply arrives, so the label and buttons already reflect the
        // requested page; the error paths in httpHandler undo this step.
        pageIndex++;
        AsyncHttpTask.execute(httpHandler, params, 613);
    }

    @SuppressWarnings("unchecked")
    HttpHandler httpHandler = new HttpHandler(this) {
        public void handleMessage(Message msg) {
            try {

                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 613:
                            hideNoBgLoadingDlg();
                            RptFormModel model = GsonUtil.getGson().fromJson(result,
                                    RptFormModel.class);
                            initData(model, Integer.parseInt((String) msg.obj));
                            break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 613:
                            pageIndex--;
                            initBottom();
                            break;
                    }
                }
            } catch (Exception e) {
                // Any exception, such as unparsable JSON, is logged, the list stays as it was and
                // the advance made in Http_getData is undone.
                e.printStackTrace();
                if (msg.arg1 == 613) {
                    pageIndex--;
                    initBottom();
                }
            }
        }
    };

    /**
     * Listens through LocalBroadcastManager for the UndealList_Refersh action only.
     */
    protected void initBroadCast() {
        httpBroadCast = new HttpBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(DealStaticData.UndealList_Refersh);
        LocalBroadcastManager.getInstance(YLKCListForSRActivity.this).registerReceiver(httpBroadCast,
                filter);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in initBroadCast so the receiver does not outlive the
        // activity.
        LocalBroadcastManager.getInstance(YLKCListForSRActivity.this).unregisterReceiver(httpBroadCast);
        super.onDestroy();
    }

    // 用来接收广播，刷新数据
    private HttpBroadCast httpBroadCast;

    /**
     * On a refresh, pageIndex moves back to the 0-based index of the page on screen and the cache
     * is dropped, so that page is fetched anew; e.g. showing page 2 (pageIndex 2) refetches index
     * 1. Nothing happens once the activity is finishing.
     */
    class HttpBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!YLKCListForSRActivity.this.isFinishing()) {
                if (intent.getAction().equals(DealStaticData.UndealList_Refersh)) {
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
}
