/*
 * Shows one shop order's details to an admin and lets them change its payment state. onCreate
 * binds the views, wires the clicks and then calls init. init reads the "dealId" extra, registers
 * a local receiver and requests the detail. Every request goes through AsyncHttpTask to the single
 * httpHandler, which tells the replies apart by msg.arg1: 1006 for the detail, 1013 for set paid
 * and 1014 for set unpaid. A good detail reply is parsed, stored in detailModel and drawn by
 * initData; the invoice, operation-record and edit-amount clicks do nothing until then. After a
 * payment change succeeds, the handler broadcasts the deal-list action, which this activity's own
 * receiver also hears, so the detail is fetched again.
 */
package com.melrito.palerp.ui.mallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mall.util.StaticUtils;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mallback.MalAdminOrderDetailModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MallBackDealInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound in findViewById and written by initData, so initData must not run before onCreate has
     * bound them.
     */
    TextView tv_dealstatus,tv_buyuserinfo,tv_dealid,tv_dealtime,tv_productinfo;
    TextView tv_paymoney_title,tv_paymoney,tv_couponinfo,tv_money;
    TextView tv_payfrom,tv_paynumber,tv_paytime;
    TextView tv_receiptuser,tv_receiptaddress,tv_buyremark;
    TextView tv_invoice;
    TextView tv_deliver_num;

    View view_invoice;

    View layout_deliver,layout_invoice,layout_opsrecord,layout_bottom;
    Button btn_todeliver,btn_tosetpay,btn_tosetunpay,btn_editpaymony;

    /**
     * Replaced in init by the intent extra, which is null when the caller set no "dealId". The
     * value is sent as orderId with every request and passed on to the delivery screens.
     */
    String dealId = "";

    /**
     * The last detail drawn by initData, or null until the first good reply. Clicks that read it
     * do nothing while it is null.
     */
    MalAdminOrderDetailModel detailModel;

    /**
     * 广播接收器
     */
    private HttpBroadCast httpBroadCast;

    /**
     * The order matters: listeners need the views found first, and init starts the request whose
     * handler writes into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mallback_activity_dealinfo);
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
        // The right bar item is hidden here, which is why its case in clickBar has no action.
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        tv_dealstatus = (TextView) findViewById(R.id.tv_dealstatus);
        tv_buyuserinfo = (TextView) findViewById(R.id.tv_buyuserinfo);
        tv_productinfo = (TextView) findViewById(R.id.tv_productinfo);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_couponinfo = (TextView) findViewById(R.id.tv_couponinfo);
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
        layout_deliver = findViewById(R.id.layout_deliver);
        tv_deliver_num = (TextView) findViewById(R.id.tv_deliver_num);
        layout_opsrecord = findViewById(R.id.layout_opsrecord);
        layout_bottom = findViewById(R.id.layout_bottom);
        btn_todeliver = (Button) findViewById(R.id.btn_todeliver);
        btn_tosetpay = (Button) findViewById(R.id.btn_tosetpay);
        btn_tosetunpay = (Button) findViewById(R.id.btn_tosetunpay);
        btn_editpaymony = (Button) findViewById(R.id.btn_editpaymony);
        tv_dealid = (TextView) findViewById(R.id.tv_dealid);
        tv_dealtime = (TextView) findViewById(R.id.tv_dealtime);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_opsrecord.setOnClickListener(this);
        layout_invoice.setOnClickListener(this);
        layout_deliver.setOnClickListener(this);
        btn_todeliver.setOnClickListener(this);
        btn_tosetpay.setOnClickListener(this);
        btn_tosetunpay.setOnClickListener(this);
        btn_editpaymony.setOnClickListener(this);
    }

    @Override
    protected void init() {
        dealId = getIntent().getStringExtra("dealId");
        initBroadCast();
        Http_getData();
    }

    @Override
    protected void clickBar(View v) {
        switch (v.getId()) {

            case R.id.layout_right2:


                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_invoice:
                // Opens the invoice screen for any receipt type other than 0 and 1, passing the
                // receipt object. Nothing happens before the detail has loaded.
                if(detailModel!=null&&detailModel.getReceiptType()!=1&&detailModel.getReceiptType()!=0){
                    if(detailModel!=null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("invoice", detailModel.getReceipt());
                        startActivity(MallBackInvoiceActivity.class, bundle);
                    }
                }


                break;
            // Needs only dealId, so this works even before the detail has loaded.
            case R.id.layout_deliver://物流单
                Bundle bundle = new Bundle();
                bundle.putString("dealId",dealId);
                startActivity(MallBackDeliveryListActivity.class,bundle);

                break;

            case R.id.layout_opsrecord://操作记录
                if(detailModel!=null) {
                    Bundle bundle1 = new Bundle();
                    // The record list travels as a Serializable extra, so the list object returned
                    // by the model must implement Serializable or this cast throws.
                    bundle1.putSerializable("list", (Serializable) detailModel.getMalAdminOpRecordModelList());
                    startActivity(MallBackDealOpsActivity.class, bundle1);
                }
                break;

            // Opens the add-logistics screen with only dealId. initData shows this button only
            // when isCanOps(2) was true in the last detail.
            case R.id.btn_todeliver://发货
                Bundle bundle3 = new Bundle();
                bundle3.putString("dealId",dealId);
                startActivity(MallBackLogisticsAddActivity.class,bundle3);
                break;

            case R.id.btn_tosetpay://设置已付款
                Http_toSetPay();
                break;

            case R.id.btn_tosetunpay://设置待付款
                Http_toSetUnPay();
                break;

            case R.id.btn_editpaymony://改付款金额
                if(detailModel!=null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("dealId", dealId);
                    bundle2.putDouble("money", detailModel.getTotalMoney());
                    bundle2.putDouble("payMoney",detailModel.getPayMoney());
                    startActivity(MallBackEditPayMoneyActivity.class, bundle2);

                }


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
     * Draws a loaded detail. Given null, it shows the retry warning and hides both the data area
     * and the bottom button bar. Only the non-null path assigns detailModel, so a failed load
     * leaves any earlier detailModel in place.
     */
    void initData(MalAdminOrderDetailModel model){
        if(model!=null){
            findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);

            hideWarn();
            detailModel = model;

            tv_dealstatus.setText(StaticUtils.getDealStatusStrShow(model.getStatus()));
            tv_dealid.setText("订单编号:"+model.getOrderNumber());
            // Replaces the plain status text set just above with the HTML-styled text from
            // StaticUtils, so this version is the one that shows.
            tv_dealstatus.setText(Html.fromHtml(StaticUtils.getDealStatusStrAndColor(model.getStatus())));
            // The label above the paid amount also depends on the order status.
            tv_paymoney_title.setText(StaticUtils.getDealStatusStrToPayMoney(model.getStatus()));

            tv_productinfo.setText(model.getSummaryProductListStr());
            tv_buyuserinfo.setText(model.getBuyerName()+"("+model.getBuyerMobilePh()+")");
            tv_dealtime.setText(TimeUtil.formatTimesdf(model.getOrderTime()));
            tv_money.setText("￥"+ StringHelper.getDouble(model.getTotalMoney()));
            tv_paymoney.setText("￥"+StringHelper.getDouble(model.getPayMoney()));


            // TextUtils.isEmpty covers both null and "", so the coupon line is hidden in either
            // case.
            if(TextUtils.isEmpty(model.getCouPonInfoStr())){
                tv_couponinfo.setVisibility(View.GONE);
            }else{
                tv_couponinfo.setVisibility(View.VISIBLE);
                tv_couponinfo.setText(model.getCouPonInfoStr());
            }

            tv_receiptuser.setText(model.getDeliveryName()+"("+model.getDeliveryMobilePh()+")");
            tv_receiptaddress.setText(model.getDeliveryAddress());
            tv_buyremark.setText(model.getBuyerRemarks());
            tv_paytime.setText(TimeUtil.formatTimesdf(model.getPayTime()));

            // Pay method "1" shows 支付宝 and "2" shows 微信. Any other value, null included, leaves
            // the line empty because the equals calls are made on the literals.
            tv_payfrom.setText("1".equals(model.getPayMethod())?"支付宝":"2".equals(model.getPayMethod())?"微信":"");
            tv_paynumber.setText(model.getTransactionNumber());
            // Receipt type 2 shows 普通发票 and 4 shows 增值税发票; every other type shows 不开发票. For those
            // same other types, view_invoice below is hidden.
            tv_invoice.setText(model.getReceiptType() == 2?"普通发票":model.getReceiptType()== 4?"增值税发票":"不开发票");

            view_invoice.setVisibility(model.getReceiptType() == 2 || model.getReceiptType() == 4?View.VISIBLE:View.GONE);
            // Appending "" makes the count a String, so setText never takes it as a string
            // resource id.
            tv_deliver_num.setText(model.getDeliveryFormCount()+"");
            // Each action button is shown only when model.isCanOps is true for its code: 2 for
            // deliver, 4 for set paid, 8 for set unpaid and 1 for edit pay amount.
            btn_todeliver.setVisibility(model.isCanOps(2)?View.VISIBLE:View.GONE);
            btn_tosetpay.setVisibility(model.isCanOps(4)?View.VISIBLE:View.GONE);
            btn_tosetunpay.setVisibility(model.isCanOps(8)?View.VISIBLE:View.GONE);
            btn_editpaymony.setVisibility(model.isCanOps(1)?View.VISIBLE:View.GONE);

        }else{

            showWarn(0,"加载失败，请重试");
            findViewById(R.id.layout_data).setVisibility(View.GONE);
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        }
    }




    /**
     * One handler serves all three requests; msg.arg1 carries the request code that was given to
     * AsyncHttpTask.execute.
     */
    HttpHandler httpHandler = new HttpHandler(this){

        @Override
        public void handleMessage(Message msg) {
            try{
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);

                // A null error also lands here, because "".equals(null) is false. For 1013 and
                // 1014 this branch only closes the dialogs and shows no message.
                if(!"".equals(error)||result==null){
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1){
                        case 1006://获取
                            showWarn(0, "加载失败，请重试");
                            findViewById(R.id.layout_data).setVisibility(View.GONE);
                            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
                            break;
                    }

                }else {

                    switch (msg.arg1){

                        case 1006://获取
                            // Gson returns null for an empty body, which initData shows as a load
                            // failure. Malformed JSON throws and is caught below, which also shows
                            // the load failure.
                            MalAdminOrderDetailModel model = GsonUtil.getGson().fromJson(result, MalAdminOrderDetailModel.class);

                            initData(model);
                            break;

                        case 1013://设置已付款
                            // Broadcasting the deal-list action makes the list screen reload its
                            // current tab. It also makes this activity's own receiver fetch the
                            // detail again, so the status and the buttons are redrawn for the new
                            // state.
                            BroadcastActionUtil.sendBroadcast(MallBackDealInfoActivity.this,"com.melrito.palerp.ui.mallback.deallist");
                            showSuccessDlg("确认成功!");
                            break;

                        case 1014://设置待付款
                            BroadcastActionUtil.sendBroadcast(MallBackDealInfoActivity.this,"com.melrito.palerp.ui.mallback.deallist");
                            showSuccessDlg("设置成功!");
                            break;
                    }
                }

            }catch (Exception e){
                // Exceptions from parsing or view updates are logged, the dialogs closed and a
                // failed load shown as such.
                e.printStackTrace();
                hideLoadingDlg();
                hideNoBgLoadingDlg();
                if (msg.arg1 == 1006) {
                    initData(null);
                }
            }

        }
    };

    /**
     * Called from init and from the receiver. Unlike the payment calls, it opens no loading
     * dialog, and its reply is handled as code 1006.
     */
    private void Http_getData() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId",dealId);
        params.put("getOrderDetail","");
        AsyncHttpTask.execute(httpHandler, params, 1006);
    }

    //设置已付款
    private void Http_toSetPay(){
        // The dialog opened here is closed by the handler's failure and exception paths.
        showLoadingDlg("正在确认已付款...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", dealId);
        params.put("setOrderPaid", "");
        AsyncHttpTask.execute(httpHandler, params, 1013);
    }

    //设置待付款
    private void Http_toSetUnPay(){
        // Same dialog handling as the set-paid request; the reply comes back as code 1014.
        showLoadingDlg("正在设置待付款...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", dealId);
        params.put("setOrderNotPaid", "");
        AsyncHttpTask.execute(httpHandler, params, 1014);
    }


    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent within this app's process
     * reach it. onDestroy removes it again.
     */
    protected void initBroadCast() {
        httpBroadCast = new HttpBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melrito.palerp.ui.mallback.deallist");
        LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before init registered the receiver.
        if (httpBroadCast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(httpBroadCast);
        }
    }

    class HttpBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the fetch once the activity is finishing, so a late broadcast does not start a
            // request for a closing screen.
            if (!isFinishing()) {
                if (intent.getAction().equals("com.melrito.palerp.ui.mallback.deallist")) {
                    Http_getData();
                }
            }
        }
    }

}
