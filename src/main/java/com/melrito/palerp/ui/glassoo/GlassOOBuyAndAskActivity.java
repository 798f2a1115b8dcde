/*
 * Shows a paged, pull-to-refresh list of records fetched with request code 1100, optionally
 * filtered by the province and city picked in a selection dialog. A refresh resets paging to page
 * 0, load-more asks for the next page, and the isRun flag lets only one request run at a time. The
 * httpHandler parses each reply into showList, which the adapter shares, and stops paging once a
 * page comes back shorter than pageSize. Tapping a row opens GlassOOBuyAndAskInfoActivity with the
 * row's model, and the action-bar popup leads to the factory settings screen.
 */
package com.melrito.palerp.ui.glassoo;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.glassoo.adapter.GlassOOBuyAndAskAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.glassoo.AreaCityModel;
import com.melrito.palerp.util.doman.glassoo.AreaProvinceWithCityModel;
import com.melrito.palerp.util.doman.glassoo.GfFactoryBatchMsgListModel;
import com.melrito.palerp.util.doman.glassoo.GfFactoryBatchMsgModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ProviceCitySelectDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GlassOOBuyAndAskActivity extends BaseActivity implements
        View.OnClickListener, PublicClickByTypeListener {
    private UpOrDownRefreshListView listView;
    private GlassOOBuyAndAskAdapter adapter;

    /**
     * The adapter holds this same list instance, so the handler's clear/addAll calls followed by
     * notifyDataSetChanged are what update the screen.
     */
    private List<GfFactoryBatchMsgModel> showList = new ArrayList<>();
    /* 列表是否加载数据用 */
    private boolean isRun = false;

    /* 列表分页 */
    private int pageIndex = 0;
    /**
     * Sent as the request's page size and also used to detect the last page: with 10, a reply
     * holding 7 items sets hasMore to false.
     */
    private int pageSize = 10;
    /**
     * Cleared when a page is short or unparseable, and set back to true only by onRefersh; while
     * false, load-more just stops the spinners and shows the all-loaded state.
     */
    private boolean hasMore = true;

    View layout_address;
    TextView tv_address;
    /**
     * Set by the region dialog and read by Http_getList: null or an id of "all" sends an empty
     * string, meaning no filter on that level.
     */
    public AreaProvinceWithCityModel crmProvice;
    public AreaCityModel crmCity;

    /**
     * The order matters: init starts the first request, which needs the views from findViewById
     * and the adapter from setListener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.glassoo_activity_buyandask);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("玻璃圈圈");

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_more);

        listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);

        layout_address = findViewById(R.id.layout_address);
        tv_address = (TextView) findViewById(R.id.tv_address);
        
        // Made visible by the handler on the first successful reply.
        layout_data = findViewById(R.id.layout_data);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);

        layout_address.setOnClickListener(this);

        // The adapter reports row taps back through onClick(int, T, View) with type 1.
        adapter = new GlassOOBuyAndAskAdapter(this, showList);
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
                // Load-more only fetches while more pages exist and no request is running;
                // otherwise it either shows the still-loading message or ends the load state.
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
     * Restarts from page 0 with hasMore reset; if a request is already running it only shows the
     * loading message, so a filter change made during a load does not trigger a new fetch.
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
        // The first load goes through the same path as a pull-to-refresh.
        onRefersh();
    }

    @Override
    protected void clickBar(View view) {
        switch (view.getId()) {
        case R.id.layout_right2:
            showPopChoose();
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_address:
            DoubleDialog("选择地区");
            break;
        
        case R.id.layout_point:
            startActivity(GlassOOFactoryPointActivity.class);
            break;

        case R.id.btn_back:
            finish();
            AnimationUtil.LeftIn(this);
            break;
        default:
            break;
        }
    }

    /**
     * Dismisses the popup before routing the button press, so the popup does not stay open over
     * the next screen.
     */
    public void click(View v) {
        if (topPop != null) {
            topPop.dismiss();
        }
        switch (v.getId()) {
        case R.id.popwindow_btn_1:
            startActivity(GlassOOFactorySetActivity.class);
            break;
        default:
            break;
        }
    }

    /* POP View */
    private View view_pop;
    /* POP WINDOWS */
    private PopupWindow topPop;

    /**
     * The popup and its view are created once and reused; the button text and visibility are
     * reapplied on each show. With focusable set and a background drawable, a touch outside
     * dismisses the window.
     */
    private void showPopChoose() {
        if (topPop == null) {
            view_pop = LayoutInflater.from(this).inflate(
                    R.layout.public_layout_popwindows, null);
            topPop = new PopupWindow(view_pop, LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        }
        Button btn1 = (Button) view_pop.findViewById(R.id.popwindow_btn_1);
        btn1.setVisibility(View.VISIBLE);
        btn1.setText("加工厂设置");

        if (topPop.isShowing()) {
            topPop.dismiss();
        }
        topPop.setFocusable(true);
        topPop.setTouchable(true);
        topPop.setBackgroundDrawable(new BitmapDrawable());

        topPop.showAsDropDown(layout_right2, 0, 0);
        // Scales the popup's content vertically from 0 to 1 over 250 ms as it drops down.
        AnimationUtil.scaleYAnimation(view_pop, 0, 1, 250, false, null, null);
    }

    /**
     * 双选择选择器
     * 
     * @param msg
     */
    public void DoubleDialog(String msg) {
        // The dialog is an anonymous subclass: confirming stores the chosen province and city,
        // updates the address label and reloads from page 0, and cancelling only closes the
        // dialog.
        ProviceCitySelectDialog rmdDlg = new ProviceCitySelectDialog(this,
                R.style.oa_MyDialogStyleTop, msg, true) {
            @Override
            public void doBtn1Click(AreaProvinceWithCityModel proviceName,
                    AreaCityModel CityName) {
                super.doBtn1Click(proviceName, CityName);
                crmProvice = proviceName;
                crmCity = CityName;
                // A city id of "all" shows the province name alone; otherwise the label reads
                // "province city" with a space between them.
                if (CityName.getId().equals("all")) {
                    tv_address.setText(proviceName.getName() + "");
                } else {
                    tv_address.setText(proviceName.getName() + " "
                            + CityName.getName());
                }
                onRefersh();
                dismiss();
            }

            @Override
            public void doBtn2Click() {
                dismiss();
            }
        };
        rmdDlg.show();
    }

    /**
     * Increments pageIndex right after sending it, so the handler sees pageIndex == 1 for a
     * first-page reply. For example, a refresh sends pageIdx=0 and leaves pageIndex at 1, and the
     * next load-more sends 1 and leaves it at 2.
     */
    private void Http_getList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(
                "provinceId",
                ((crmProvice == null || "all".equals(crmProvice.getId())) ? ""
                        : crmProvice.getId()));
        params.put(
                "cityId",
                ((crmCity == null || "all".equals(crmCity.getId())) ? "" : crmCity
                        .getId()));
        params.put("pageSize", pageSize + "");
        params.put("pageIdx", pageIndex + "");
        pageIndex++;
        // The reply is handled by case 1100 in httpHandler.
        AsyncHttpTask.execute(httpHandler, params, 1100);
    }

    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // A reply counts as a success only when the error is an empty string and the
                // result is non-null; anything else takes the failure branch.
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                    case 1100:
                        hideNoBgLoadingDlg();
                        GfFactoryBatchMsgListModel listModel = GsonUtil
                                .getGson().fromJson(result,
                                        GfFactoryBatchMsgListModel.class);
                        layout_data.setVisibility(View.VISIBLE);
                        if (listModel != null) {
                            // pageIndex == 1 means this reply is for page 0, so it replaces the
                            // list instead of appending to it.
                            if (pageIndex == 1) {
                                showList.clear();
                            }
                            if (listModel.getGfFactoryBatchMsgModelList() != null) {
                                showList.addAll(listModel.getGfFactoryBatchMsgModelList());
                            }
                            adapter.notifyDataSetChanged();
                            // A null or short page is the last one; no further load-more requests
                            // are made until a refresh.
                            if (listModel.getGfFactoryBatchMsgModelList() == null
                                    || listModel
                                            .getGfFactoryBatchMsgModelList()
                                            .size() < pageSize) {
                                hasMore = false;
                                listView.loadAll();
                            }
                        } else {
                            // If the reply cannot be parsed into a model, paging ends as well, and
                            // the existing rows stay in place.
                            hasMore = false;
                            listView.loadAll();
                        }

                        // The empty-state warning depends on the whole accumulated list, not just
                        // the latest page.
                        if (showList == null || showList.size() == 0) {
                            showWarn(0, "暂无数据");
                        } else {
                            hideWarn();
                        }

                        // Clearing isRun here is what allows the next refresh or load-more to run.
                        isRun = false;
                        stopRefresh();
                        break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                    case 1100:
                        // Rolls back the increment made in Http_getList, so a retry asks for the
                        // same page. For example, a failed page-2 request leaves pageIndex at 2
                        // instead of 3.
                        pageIndex--;
                        stopRefresh();
                        listView.loadFail();
                        isRun = false;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A parsing or UI exception still clears isRun and stops the spinners, so the list
                // can issue new requests afterwards.
                isRun = false;
                stopRefresh();
            }
        }
    };

    /**
     * Only type 1 with a non-null model is handled: the model is passed under the key "model", the
     * same key GlassOOBuyAndAskInfoActivity reads.
     */
    @Override
    public <T> void onClick(int type, T model, View view) {
        if (model != null) {
            if (1 == type) {
                // 点击列表
                GfFactoryBatchMsgModel gfFactoryBatchMsgModel = (GfFactoryBatchMsgModel) model;
                Bundle bundle = new Bundle();
                bundle.putSerializable("model", gfFactoryBatchMsgModel);
                startActivity(GlassOOBuyAndAskInfoActivity.class,bundle);
            }
        }
    }
}
