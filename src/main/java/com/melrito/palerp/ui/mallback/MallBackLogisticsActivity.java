/*
 * Shows the delivery trace for one delivery form: the carrier name, the tracking number, the
 * status and a list of trace entries. onCreate binds the views, builds the adapter over showList
 * and then calls init. init reads the form id from the intent and sends request 1004. The response
 * arrives in httpHandler, which parses it and passes the model to initData to fill the header and
 * the list. On failure the list's refresh state is stopped and marked failed.
 */
package com.melrito.palerp.ui.mallback;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mallback.adapter.MallBackLoisticsAdapter;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminDeliveryPackageTraceDetailModel;
import com.melrito.palerp.util.doman.mallback.MalAdminDeliveryPackageTraceModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listview.UpOrDownRefreshListView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流信息
 */
public class MallBackLogisticsActivity extends BaseActivity implements View.OnClickListener, PublicClickByTypeListener {

    private UpOrDownRefreshListView listView;
    /**
     * Last trace detail applied by initData; it is replaced on each successful 1004 response.
     */
    MalAdminDeliveryPackageTraceDetailModel detailModel;// 物流信息主要
    private MallBackLoisticsAdapter adapter;
    /**
     * Trace entries shown by the adapter; initData refills this same list object, so the instance
     * given to the adapter in setListener stays current.
     */
    private List<MalAdminDeliveryPackageTraceModel> showList = new ArrayList<>();// 物流轨迹
    /**
     * Delivery form id sent as deliveryFormId; init overwrites it with the intent extra, which is
     * null when the extra is absent.
     */
    String formId = "";
    TextView tv_logistics_company, tv_logistics_id, tv_logistics_status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mallback_activity_deal_logistics);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("物流信息");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
        listView = (UpOrDownRefreshListView) findViewById(R.id.listView1);
        tv_logistics_status = (TextView) findViewById(R.id.tv_logistics_status);
        tv_logistics_company = (TextView) findViewById(R.id.tv_logistics_company);
        tv_logistics_id = (TextView) findViewById(R.id.tv_logistics_id);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        // The adapter is created here, before init runs, so it is already attached when the first
        // response fills showList.
        adapter = new MallBackLoisticsAdapter(this, showList);
        adapter.setPublicClickByTypeListener(this);
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnable(false);
        // Pull-to-load-more is disabled above, so onLoadMore has nothing to do; onRefresh simply
        // requests the trace again.
        listView.setXListViewListener(new UpOrDownRefreshListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                onRefersh();
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    private void onRefersh() {
        //刷新列表
        Http_getList();
    }

    /**
     * Resets both the header and the footer state; called on both the success and the failure path
     * of request 1004.
     */
    private void stopRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    protected void init() {
        formId = getIntent().getStringExtra("formId");
        Http_getList();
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

    }


    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // Success needs both an empty error string and a non-null result; anything else
                // takes the failure branch below.
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 1004:
                            hideNoBgLoadingDlg();
                            // The whole response body is one detail object whose list field
                            // supplies the trace entries for initData.
                            MalAdminDeliveryPackageTraceDetailModel listModel = GsonUtil.getGson().fromJson(result, MalAdminDeliveryPackageTraceDetailModel.class);
                            initData(listModel);
                            // The full trace comes in one response, so the list is marked fully
                            // loaded before its refresh state is reset.
                            listView.loadAll();
                            stopRefresh();
                            break;


                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 1004:
                            // 列表
                            stopRefresh();
                            // Marks the list as failed; the header views keep whatever the last
                            // successful load set.
                            listView.loadFail();
                            break;


                    }
                }
            } catch (Exception e) {
                // Parse or view errors are only logged, so no failure state is shown for them.
                e.printStackTrace();
            }
        }
    };

    /**
     * 获取物流详情
     */
    private void Http_getList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("deliveryFormId", formId);
        params.put("getDeliveryPackageTrace", "");
        // 1004 is the code the handler matches against msg.arg1 to route this response.
        AsyncHttpTask.execute(httpHandler, params, 1004);
    }


    void initData(MalAdminDeliveryPackageTraceDetailModel model) {
        // A null model hides the data area and shows a retry warning instead.
        if (model != null) {
            findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
            hideWarn();
            detailModel = model;
            tv_logistics_company.setText(model.getDeliveryCompanyName());
            tv_logistics_id.setText(model.getDeliveryFormNo());
            tv_logistics_status.setText(model.getStateStr());
            // Clearing before addAll replaces the old entries rather than appending, so a repeat
            // load does not duplicate the trace.
            showList.clear();
            showList.addAll(model.getMalAdminDeliveryPackageTraceModelList());
            adapter.notifyDataSetChanged();
        } else {
            findViewById(R.id.layout_data).setVisibility(View.GONE);
            showWarn(0, "加载失败，返回重试");
        }
    }

}
