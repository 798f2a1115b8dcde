/*
 * Shows the order item lines that match a search as a table with a header row and an optional
 * totals footer. init takes the search criteria map from the extra "searchMap" and sends it, plus
 * the current sort key as orderBy, as an order-item request with code 611. The handler parses the
 * JSON reply into an RptFormModel for initData. initData refills the rows, builds header and
 * footer cells on the first usable reply, and creates or refreshes the FromListAdapter. A header
 * tap sets a field:state sort key and repeats the request with the same criteria.
 */
package com.melrito.palerp.ui.deal;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View.OnClickListener serves back and search; PublicClickByTypeListener receives the typed
 * callbacks that header cells send through initView.
 */
public class DealDetailListForSRActivity extends BaseDealActivity implements View.OnClickListener, PublicClickByTypeListener {
    LinearLayout mHead, footer;
    FromListAdapter adapter;
    ListView mListView1;
    ScroollObserverUtils scroollObserverUtils = new ScroollObserverUtils();
    /**
     * Only ever cleared and refilled in place by initData, and passed to the adapter on creation
     * and on each refresh.
     */
    private List<RptDataRowModel> showList = new ArrayList<>();
    private List<RptHeaderRowModel> tabViewModels = new ArrayList<>();
    private RptFormModel formModel;
    private View layout_search;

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
        title_name.setText("搜索结果");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
        layout_search = findViewById(R.id.layout_search);
        layout_search.setVisibility(View.GONE);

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
        layout_search.setOnClickListener(this);
    }

    @Override
    protected void init() {
        formModel = (RptFormModel) getIntent().getSerializableExtra("data");
        // Unchecked cast: the "searchMap" extra must be a HashMap or this throws
        // ClassCastException, and a missing extra leaves ScreenMap null.
        ScreenMap = (HashMap<String, String>) getIntent().getSerializableExtra("searchMap");
        findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        initBottom();
        // The no-background loading dialog is shown before the request; the handler hides it on
        // both success and failure.
        showNoBgLoadingDlg();
        Http_getData();
    }

    private void initBottom() {
    }

    /**
     * Column 0 reuses the existing textView1 cells, each further column adds a TabItemView and a
     * 1px divider, and footer cells are made only with a summary row. This runs once, while
     * tabViewModels was empty.
     */
    private void initHearViewAndFooterView(RptDataRowModel summaryRowList) {
        scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) mHead.findViewById(R.id.horizontalScrollView1));
        scroollObserverUtils.AddOnScrollChangedListener((MyHScrollView2) footer.findViewById(R.id.horizontalScrollView1));
        TabItemView itemView1 = (TabItemView) mHead.findViewById(R.id.textView1);
        ((InterceptScrollContainer) mHead.findViewById(R.id.scroollContainter)).setIsCanTouchToChild(true);
        LinearLayout layout_view1 = (LinearLayout) mHead.findViewById(R.id.layout_view);
        TabItemView itemView2 = (TabItemView) footer.findViewById(R.id.textView1);
        LinearLayout layout_view2 = (LinearLayout) footer.findViewById(R.id.layout_view);
        if (summaryRowList == null) {
            footer.setVisibility(View.GONE);
        } else {
            footer.setVisibility(View.VISIBLE);
        }
        TabItemView itemView;
        for (int i = 0; i < tabViewModels.size(); i++) {
            if (i == 0) {
                TabViewsUtils.AddTabView(itemView1);
                // The second initView argument is true only when there is no search map or it
                // lacks an orderId key. For example, a map containing orderId gives false for
                // every header cell.
                itemView1.initView(tabViewModels.get(0), ScreenMap == null || !ScreenMap.containsKey("orderId"), this);
                itemView1.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(0).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
                itemView1.setTextColor(getResources().getColor(R.color.c_3b3b3b));
                if (summaryRowList != null) {
                    itemView2.initView(tabViewModels.get(0));
                    // Column 0 prefixes its total with 合计:, so a summary value of 12 reads 合计:12;
                    // later columns show the bare value at index i.
                    itemView2.setText("合计:" + summaryRowList.getItemData(0));
                    itemView2.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(0).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
                    itemView2.setTextColor(getResources().getColor(R.color.c_3b3b3b));
                }
            } else {
                // For n columns the header's layout_view gains 2 × (n − 1) views, a cell and a
                // divider per column after the first; 3 columns give 4 views.
                itemView = new TabItemView(this);
                TabViewsUtils.AddTabView(itemView);
                itemView.initView(tabViewModels.get(i), ScreenMap == null || !ScreenMap.containsKey("orderId"), this);
                itemView.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5));
                itemView.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
                itemView.setTextColor(getResources().getColor(R.color.c_3b3b3b));
                layout_view1.addView(itemView);
                View viewLine = new View(this);
                viewLine.setBackgroundColor(getResources().getColor(R.color.oa_divider_color));
                viewLine.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
                layout_view1.addView(viewLine);
                if (summaryRowList != null) {
                    itemView = new TabItemView(this);
                    itemView.initView(tabViewModels.get(i));
                    itemView.setText(summaryRowList.getItemData(i));
                    itemView.setPadding(TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5), TextViewUtil.dip2px(this, 5));
                    itemView.setLayoutParams(new LinearLayout.LayoutParams(TextViewUtil.dip2px(this, tabViewModels.get(i).getWidth()), LinearLayout.LayoutParams.WRAP_CONTENT));
                    itemView.setTextColor(getResources().getColor(R.color.c_3b3b3b));
                    layout_view2.addView(itemView);
                    View viewLine2 = new View(this);
                    viewLine2.setBackgroundColor(getResources().getColor(R.color.oa_divider_color));
                    viewLine2.setLayoutParams(new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
                    layout_view2.addView(viewLine2);
                }
            }
        }
    }

    /**
     * A null model leaves the rows as they were and only reruns the warning check; on the first
     * load that means an empty list and 暂无数据.
     */
    void initData(RptFormModel formModel) {
        if (formModel != null) {
            showList.clear();
            // addAll throws NullPointerException for a null row list; because initData runs inside
            // the handler's try, that reaches its catch.
            showList.addAll(formModel.getDataRowList());
            if (tabViewModels.size() == 0) {
                tabViewModels.addAll(formModel.getHeaderRowList());
                initHearViewAndFooterView(formModel.getSummaryRowList());
            }
            initBottom();
            // The first load creates and attaches the adapter; later loads only notify it with
            // showList and reload the observer. Every load then returns to the first row.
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
        }
        if (showList == null || showList.size() == 0) {
            showWarn(View.VISIBLE, "暂无数据");
        } else {
            hideWarn();
        }
    }

    @Override
    protected void clickBar(View v) {
        if (v.getId() == R.id.layout_right2) {
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen with the LeftIn transition. The search case opens
        // DealDetailSearchActivity without a bundle, so no order id is passed.
        switch (v.getId()) {
            case R.id.btn_back:
                DealDetailListForSRActivity.this.finish();
                AnimationUtil.LeftIn(this);
                break;
            case R.id.layout_search:
                startActivity(DealDetailSearchActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * Every entry becomes a request parameter, and the presence of an orderId key decides the
     * header flag in initView.
     */
    HashMap<String, String> ScreenMap;

    /**
     * Type 1 does nothing here; type 3 comes from a header cell, with its RptHeaderRowModel as
     * model and the cell as convertView.
     */
    @Override
    public <T> void onClick(int type, T model, View convertView) {
        switch (type) {
            case 1:

                break;
            case 3:
                // Header tap: toggle sort on that column and reload
                if (model != null) {
                    if (convertView instanceof TabItemView) {
                        TabItemView btn = (TabItemView) convertView;
                        TabViewsUtils.ReSetTabView(btn);
                        // ReSetTabView has already received the tapped cell, so field qty with the
                        // post-call state string S gives qty:S; headers are not rebuilt for the
                        // new reply.
                        SortKey = ((RptHeaderRowModel) model).getFieldName() + ":" + btn.getSortStateStr();
                        mListView1.setSelection(0);
                        Http_ToPX();
                    }
                }
                break;

            default:
                break;
        }

    }

    private void Http_ToPX() {
        Http_getData();
    }

    private String SortKey = "";

    /**
     * putAll runs first so the later puts win: an orderBy or getOrderItemList key in the search
     * map is replaced. HashMap.putAll needs a non-null map, so ScreenMap must have been set from
     * the extra. Code 611 returns as msg.arg1.
     */
    private void Http_getData() {
        showNoBgLoadingDlg();
        Map<String, String> params = new HashMap<String, String>();
        params.putAll(ScreenMap);
        params.put("orderBy", SortKey);
        params.put("getOrderItemList", "");
        AsyncHttpTask.execute(httpHandler, params, 611);
    }

    /**
     * Success needs getError to be exactly the empty string and getResult non-null. A null error
     * fails "".equals and takes the failure branch, which only hides the dialogs and leaves the
     * table as it was.
     */
    HttpHandler httpHandler = new HttpHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 611:
                            // Both dialogs are hidden before parsing, so neither stays up if
                            // parsing or initData throws.
                            hideNoBgLoadingDlg();
                            hideLoadingDlg();
                            // A parse failure is caught below and a warning is shown over the
                            // table.
                            RptFormModel formModelData = GsonUtil.getGson().fromJson(result, RptFormModel.class);
                            initData(formModelData);
                            break;
                        default:
                            break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 611:
                            initBottom();
                            break;
                    }
                }
            } catch (Exception e) {
                // Exceptions from initData land here as well as parse errors.
                e.printStackTrace();
                DealDetailListForSRActivity.this.showWarn(View.VISIBLE, "未获取到订单明细");
            }
        }
    };
}
