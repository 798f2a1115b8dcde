/*
 * Shows the platform-side detail of one mall order, identified by the dealId extra. Http_getData
 * requests the detail with request code 1201, httpHandler parses the reply, and initData fills the
 * views and stores the model in detailModel. A failure hides the data and bottom layouts and shows
 * a retry warning. The fetch runs again when an edit screen started with request code 1020 returns
 * RESULT_OK, and when a local broadcast with the order list action arrives. The click handlers
 * check detailModel, so the invoice and edit actions do nothing until a detail has loaded.
 */
package com.melrito.palerp.ui.mallsystemback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mall.util.StaticUtils;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mallsystemback.MalSysAdminOrderDetailModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 商城订单详情(平台端)
 */

public class MallSystemBackDealInfoActivity extends BaseActivity  implements View.OnClickListener {

    TextView tv_dealstatus;
    TextView tv_productinfo;
    TextView tv_buyuserinfo;
    TextView tv_dealtime;
    TextView tv_money;
    TextView tv_paymoney_title;
    TextView tv_paymoney;
    TextView tv_paytime;
    TextView tv_payfrom;
    TextView tv_paynumber;
    TextView tv_receiptuser;
    TextView tv_receiptaddress;
    TextView tv_buyremark;
    View layout_invoice;
    TextView tv_invoice;
    View view_invoice;

    Button btn_editreceipt;
    Button btn_editinvoice;

    TextView tv_dealid;
    /**
     * Created and registered in init, unregistered in onDestroy.
     */
    private HttpBroadCast httpBroadCast;

    /**
     * Order id from the launching intent; it is sent as orderId and forwarded to both edit
     * screens.
     */
    String dealId = "";
    /**
     * Set only by initData when a parsed model is non-null, so it keeps the last good value if a
     * later reload fails.
     */
    MalSysAdminOrderDetailModel detailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mallsystemback_activity_dealinfo);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("订单详情");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right action-bar area is created hidden, and its case in clickBar does nothing.
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        tv_dealstatus = (TextView) findViewById(R.id.tv_dealstatus);
        tv_buyuserinfo = (TextView) findViewById(R.id.tv_buyuserinfo);
        tv_productinfo = (TextView) findViewById(R.id.tv_productinfo);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_paymoney = (TextView) findViewById(R.id.tv_paymoney);
        tv_paymoney_title = (TextView) findViewById(R.id.tv_paymoney_title);
        tv_paytime = (TextView) findViewById(R.id.tv_paytime);
        tv_payfrom = (TextView) findViewById(R.id.tv_payfrom);
        tv_paynumber = (TextView) findViewById(R.id.tv_paynumber);
        tv_receiptuser = (TextView) findViewById(R.id.tv_receiptuser);
        tv_receiptaddress = (TextView) findViewById(R.id.tv_receiptaddress);
        tv_buyremark = (TextView) findViewById(R.id.tv_buyremark);
        layout_invoice = findViewById(R.id.layout_invoice);
        tv_invoice = (TextView) findViewById(R.id.tv_invoice);
        view_invoice = findViewById(R.id.view_invoice);

        btn_editreceipt = (Button) findViewById(R.id.btn_editreceipt);
        btn_editinvoice = (Button) findViewById(R.id.btn_editinvoice);

        tv_dealid = (TextView) findViewById(R.id.tv_dealid);
        tv_dealtime = (TextView) findViewById(R.id.tv_dealtime);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);

        layout_invoice.setOnClickListener(this);
        btn_editreceipt.setOnClickListener(this);
        btn_editinvoice.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Read as a string under dealId, matching how MallSystemBackDealForSRActivity puts it.
        dealId = getIntent().getStringExtra("dealId");
        initBroadCast();//广播
        Http_getData();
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
            case R.id.layout_invoice:
                // Invoice details open only for a loaded order whose receipt type is neither 0 nor
                // 1; the receipt object is passed along under invoice.
                if (detailModel != null && 1 != detailModel.getReceiptType() && 0 != detailModel.getReceiptType()) {
                    if (detailModel != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("invoice", detailModel.getReceipt());
                        startActivity(MallSystemBackInvoiceActivity.class, bundle);
                    }
                }
                break;
            case R.id.btn_editreceipt://编辑发货
                if (detailModel != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dealId);
                    // Both edit screens share request code 1020, so either one returning RESULT_OK
                    // reloads the detail in onActivityResult.
                    startActivity(MallSystemEditReceiptActivity.class, bundle, 1020);
                }
                break;
            case R.id.btn_editinvoice: //编辑发票
                if (detailModel != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", dealId);
                    // The invoice editor also receives the current receipt type under invoicetype.
                    bundle.putInt("invoicetype", detailModel.getReceiptType());
                    startActivity(MallSystemEditInvoiceActivity.class, bundle, 1020);
                }
                break;
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled edits and other request codes leave the shown data unchanged.
        if (RESULT_OK == resultCode)
            if (1020 == requestCode) {
                Http_getData();
            }
    }


    /**
     * Null means the reply could not be parsed into a model; the data and bottom sections are then
     * hidden and a retry warning shown. A non-null model becomes detailModel and fills every
     * field.
     */
    void initData(MalSysAdminOrderDetailModel model) {
        if (model != null) {
            findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
            hideWarn();
            detailModel = model;
            tv_dealstatus.setText(StaticUtils.getDealStatusStrShow(model.getStatus()));

            tv_dealid.setText("订单编号:" + model.getOrderNumber());
            // Replaces the plain status text set just above with markup from StaticUtils rendered
            // through Html.fromHtml.
            tv_dealstatus.setText(Html.fromHtml(StaticUtils.getDealStatusStrAndColor(model.getStatus())));
            // The label for the paid amount also depends on the order status.
            tv_paymoney_title.setText(StaticUtils.getDealStatusStrToPayMoney(model.getStatus()));

            tv_productinfo.setText(model.getSummaryProductListStr());
            tv_buyuserinfo.setText(model.getBuyerName() + "(" + model.getBuyerMobilePh() + ")");
            tv_dealtime.setText(TimeUtil.formatTimesdf(model.getOrderTime()));
            tv_money.setText("￥" + StringHelper.getDouble(model.getTotalMoney()) + "");
            tv_paymoney.setText("￥" + StringHelper.getDouble(model.getPayMoney()) + "");
            tv_receiptuser.setText(model.getDeliveryName() + "(" + model.getDeliveryMobilePh() + ")");
            tv_receiptaddress.setText(model.getDeliveryAddress());
            tv_buyremark.setText(model.getBuyerRemarks());

            tv_paytime.setText(TimeUtil.formatTimesdf(model.getPayTime()));
            // Pay method codes 1 and 2 map to two payment channel names; any other value shows an
            // empty text.
            tv_payfrom.setText("1".equals(model.getPayMethod()) ? "支付宝" : "2".equals(model.getPayMethod()) ? "微信" : "");
            tv_paynumber.setText(model.getTransactionNumber());

            // Receipt types 2 and 4 name the two invoice kinds and show the invoice divider view;
            // every other value shows the no-invoice label and hides the divider.
            tv_invoice.setText(model.getReceiptType() == 2 ? "普通发票" : (model.getReceiptType() == 4 ? "增值税发票" : "不开发票"));
            view_invoice.setVisibility(model.getReceiptType() == 2 || model.getReceiptType() == 4 ? View.VISIBLE : View.GONE);

            // isCanOps(1) and isCanOps(2) control the shipment and invoice edit buttons
            // independently.
            btn_editreceipt.setVisibility(model.isCanOps(1) ? View.VISIBLE : View.GONE);
            btn_editinvoice.setVisibility(model.isCanOps(2) ? View.VISIBLE : View.GONE);

        } else {
            showWarn(0, "加载失败，请重试");
            findViewById(R.id.layout_data).setVisibility(View.GONE);
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        }
    }

    //请求数据
    private void Http_getData() {
        Map<String, String> arg = new HashMap<>();
        arg.put("orderId", dealId);
        arg.put("getOrderDetail", "");
        AsyncHttpTask.execute(httpHandler, arg, 1201);
    }

    //网络数据返回----------------------------------------------------------------------------//
    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // Error text or a null body counts as failure; for 1201 the screen falls back to
                // the same retry state that initData uses for a null model.
                if (!"".equals(error) || result == null) {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 1201:
                            showWarn(0, "加载失败，请重试");
                            findViewById(R.id.layout_data).setVisibility(View.GONE);
                            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
                            break;
                    }
                    return;
                }
                switch (msg.arg1) {
                    case 1201:
                        // This local variable shadows the field; the field is updated only inside
                        // initData.
                        MalSysAdminOrderDetailModel detailModel = null;
                        // A parse error is caught here, so initData receives null and shows the
                        // retry warning instead of the error reaching the outer catch.
                        try {
                            detailModel = GsonUtil.getGson().fromJson(result, MalSysAdminOrderDetailModel.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        initData(detailModel);
                        break;
                }
            } catch (Exception e) {
                // Any other exception is only logged, and the screen stays as it was.
                e.printStackTrace();
            }
        }
    };

    /**
     * 初始化广播***********************************************
     */
    protected void initBroadCast() {
        httpBroadCast = new HttpBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        // Same action string that onReceive checks; LocalBroadcastManager delivers only within
        // this app's process.
        intentFilter.addAction("com.melrito.palerp.ui.mallback.deallist");
        LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before init ran.
        if (httpBroadCast != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(httpBroadCast);
    }

    /**
     * 订单列表数据返回的广播
     */
    class HttpBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is finishing are ignored, so no request
            // starts for a closing screen.
            if (isFinishing()) return;
            // Any broadcast with this action refetches this order, because no extras from the
            // intent are read.
            if (intent.getAction().equals("com.melrito.palerp.ui.mallback.deallist")) {
                Http_getData();
            }
        }
    }



}
