/*
 * Lets the user pick a payment choice for an order and start the payment. The order id, number and
 * amount arrive as intent extras, and the current choice is kept in type. For choices 1 and 2, the
 * pay button first asks the server for payment data. httpHandler sends that reply to toZFBPay,
 * which runs an Alipay PayTask on a worker thread and posts the result to mHandler, or to toWXPay,
 * which sends a WeChat PayReq. HttpBroadCast catches the later WeChat success broadcast. Both
 * success paths broadcast the deallist action and close the page after a dialog.
 */
package com.melrito.palerp.ui.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.doman.mall.MalOrderPayModel;
import com.melrito.palerp.util.doman.mall.WechatPayInfo;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.melrito.palerp.wxapi.PayResult;
import com.eltatro.base.util.animation.AnimationUtil;
import com.eltatro.base.util.common.L;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 付款页面
 */
public class MallPaymentActivity extends BaseActivity implements View.OnClickListener {

    View layout_choosewx, layout_choosezfb, layout_chooseyh;
    CheckBox checkBox_choosewx, checkBox_choosezfb, checkBox_chooseyh;
    TextView tv_dealid, tv_money;
    Button btn_topayment;

    /**
     * Current payment choice. 0 means none. 1 leads to Http_getPayInfo and Alipay, 2 leads to
     * Http_getPayInfo_WX and WeChat, and 3 opens MallPayYHActivity. onClick sets it, and
     * initChooseType mirrors it on the three check boxes.
     */
    int type = 0;

    //传值
    String dealNumber = "";
    String dealId = "";
    /**
     * Sent as payMoney in both pay-info requests. It starts from the intent extra and is
     * overwritten whenever a 924 refresh reply parses to a model.
     */
    double payMoney = 0;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_payment);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("付款");

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // Turns the right action bar item into a refresh button. clickBar handles its click by
        // requesting the order again.
        initRightLayout_2(View.VISIBLE, "刷新", 0);

        tv_dealid = (TextView) findViewById(R.id.tv_dealid);
        tv_money = (TextView) findViewById(R.id.tv_money);

        layout_choosewx = findViewById(R.id.layout_choosewx);
        checkBox_choosewx = (CheckBox) findViewById(R.id.checkBox_choosewx);
        layout_choosezfb = findViewById(R.id.layout_choosezfb);
        checkBox_choosezfb = (CheckBox) findViewById(R.id.checkBox_choosezfb);
        layout_chooseyh = findViewById(R.id.layout_chooseyh);
        checkBox_chooseyh = (CheckBox) findViewById(R.id.checkBox_chooseyh);

        btn_topayment = (Button) findViewById(R.id.btn_topayment);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);

        layout_choosewx.setOnClickListener(this);
        layout_choosezfb.setOnClickListener(this);
        layout_chooseyh.setOnClickListener(this);

        btn_topayment.setOnClickListener(this);
    }

    @Override
    protected void init() {
        dealId = getIntent().getStringExtra("dealId");
        dealNumber = getIntent().getStringExtra("dealNumber");
        // Falls back to 0 when the caller passes no payMoney extra, so the page shows ￥0.0 until
        // the refresh reply replaces it.
        payMoney = getIntent().getDoubleExtra("payMoney", 0);

        tv_dealid.setText(dealNumber);
        tv_money.setText("￥" + payMoney);

        // type is still 0 here, so all three boxes start unchecked.
        initChooseType();

        // Asks the server for the order at once. Its 924 reply replaces the number and amount that
        // came from the intent.
        Http_RefershOrder();


        // Registered before any payment can start, so a WeChat success broadcast cannot arrive
        // before the receiver exists. onDestroy unregisters it.
        initBroadCast();

        //注册到微信
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // api must be ready before toWXPay runs, because toWXPay sends the pay request through it.
        api.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void clickBar(View v) {
        switch (v.getId()) {
            case R.id.layout_right2:
                Http_RefershOrder();
                // The loading dialog opened here is closed by the 924 branch of httpHandler, or by
                // its error branch.
                showNoBgLoadingDlg();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_choosewx:
                type = 2;
                initChooseType();
                break;
            case R.id.layout_choosezfb:
                type = 1;
                initChooseType();
                break;
            case R.id.layout_chooseyh:
                type = 3;
                initChooseType();
                break;
            case R.id.btn_topayment:
                // With no choice made, nothing is requested. The choice changes only through
                // clicks on the three row layouts, not through the check boxes.
                if (type == 0) {
                    showShortMessage("请先选择付款方式");
                } else {
                    if (type == 1) {
                        Http_getPayInfo();
                    } else if (type == 2) {
                        Http_getPayInfo_WX();
                    } else if (type == 3) { //银行
                        Bundle bundle = new Bundle();
                        bundle.putString("dealId", dealId);
                        // For type 3 only dealId is handed on, and no pay-info request is made
                        // from this page.
                        startActivity(MallPayYHActivity.class, bundle);
                    }
                }
                break;
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(MallPaymentActivity.this);
                break;
        }
    }

    /**
     * Checks exactly one box for types 1 to 3 and clears all three for any other value. For
     * example, type 2 checks only checkBox_choosewx.
     */
    private void initChooseType() {
        if (type == 2) {
            checkBox_choosewx.setChecked(true);
            checkBox_choosezfb.setChecked(false);
            checkBox_chooseyh.setChecked(false);
        } else if (type == 1) {
            checkBox_choosewx.setChecked(false);
            checkBox_choosezfb.setChecked(true);
            checkBox_chooseyh.setChecked(false);
        } else if (type == 3) {
            checkBox_choosewx.setChecked(false);
            checkBox_choosezfb.setChecked(false);
            checkBox_chooseyh.setChecked(true);
        } else {
            checkBox_choosewx.setChecked(false);
            checkBox_choosezfb.setChecked(false);
            checkBox_chooseyh.setChecked(false);
        }
    }

    void toWXPay(WechatPayInfo payInfo) {
        try {
            PayReq request = new PayReq();
            request.appId = payInfo.getAppId();
            request.partnerId = payInfo.getPartnerId();
            request.prepayId = payInfo.getPrepayId();
            // The package value is a fixed string; every other field is copied from the server's
            // payInfo.
            request.packageValue = "Sign=WXPay";
            request.nonceStr = payInfo.getNonceStr();
            request.timeStamp = payInfo.getTimestamp();
            request.sign = payInfo.getSign();
            L.d(request.appId + "-" + request.partnerId + "-" + request.prepayId + "-" + request.packageValue + "-" + request.nonceStr + "-" + request.timeStamp + "-" + request.sign);
            // Only hands the request to WeChat. Success is picked up later from the payforwx local
            // broadcast in HttpBroadCast, not from this call.
            api.sendReq(request);
        } catch (Exception e) {
            L.d("PAY_GET", "异常：" + e.getMessage());
            // A null payInfo or a failing send ends here, as a log line and a toast showing the
            // exception message.
            Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created on the main thread without a looper argument, so it handles the Alipay result on the
     * UI thread, where dialogs and toasts can be shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2, placed there by the worker thread in
                    // toZFBPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    L.d("orderInfo——PayBack:" + resultStatus + "---info:" + resultInfo);

                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Sends the same broadcast and opens the same dialog as the WeChat path in
                        // HttpBroadCast, so the order list is refreshed whichever method succeeds.
                        BroadcastActionUtil.sendBroadcast(MallPaymentActivity.this,
                                "com.melrito.palerp.ui.mall.deallist");
                        showSuccessDlg("支付成功", new CompletedBackListener() {
                            @Override
                            public void OnCompletedBack(Object object) {
                                finishAndAnimation();
                            }
                        });
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        showShortMessage("支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    /**
     * call alipay sdk pay. 调用SDK支付
     */
    void toZFBPay(final String orderInfo) {

        L.d("orderInfo:" + orderInfo);

        // payV2 is a blocking call, so it runs on a new thread. Its map result comes back to the
        // UI thread through mHandler, tagged what = SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(MallPaymentActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                L.d("orderInfo——Result：" + result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * get the sdk version. 获取SDK版本号
     */
    public void getSDKVersion() {
        PayTask payTask = new PayTask(this);
        String version = payTask.getVersion();
        Toast.makeText(this, version, Toast.LENGTH_SHORT).show();
    }

    void Http_getPayInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", dealId);
        params.put("payMethod", "" + type);
        params.put("payMoney", "" + payMoney);
        params.put("payOrder", "");
        // httpHandler's switch on msg.arg1 checks this same number, 923, and passes the reply to
        // toZFBPay. payMethod carries type, which is 1 on this path, and payOrder is sent empty.
        AsyncHttpTask.execute(httpHandler, params, 923);
    }

    /**
     * 微信
     */
    void Http_getPayInfo_WX() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", dealId);
        params.put("payMethod", "" + type);
        params.put("payMoney", "" + payMoney);
        params.put("payOrder", "");
        // Same parameters as Http_getPayInfo, but under 927. That reply is parsed into
        // WechatPayInfo and passed to toWXPay.
        AsyncHttpTask.execute(httpHandler, params, 927);
    }

    /**
     * 获取订单信息数据
     */
    void Http_RefershOrder() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", dealId);
        // The 924 reply updates the shown order number and amount.
        AsyncHttpTask.execute(httpHandler, params, 924);
    }


    /**
     * Shared reply handler for 923, 924 and 927. A branch runs only when error is empty and result
     * is not null. Any exception from parsing or starting a payment is printed and goes no
     * further.
     */
    HttpHandler httpHandler = new HttpHandler(MallPaymentActivity.this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 924:
                            hideNoBgLoadingDlg();
                            // If Gson yields null, the number and amount on screen stay as they
                            // were.
                            MalOrderPayModel orderPayModel = GsonUtil.getGson().fromJson(result, MalOrderPayModel.class);
                            if (orderPayModel != null) {
                                tv_dealid.setText(orderPayModel.getOrderNumber());
                                dealNumber = orderPayModel.getOrderNumber();
                                tv_money.setText("￥" + orderPayModel.getPayMoney());
                                payMoney = orderPayModel.getPayMoney();
                            }
                            break;
                        case 923:
                            if (TextUtils.isEmpty(result)) {
                                showShortMessage("获取支付信息失败，请重试");
                            } else {
                                if (result.length() > 0) {
                                    // The reply may come wrapped in one pair of double quotes.
                                    // Each end is stripped once, so "a=1&b=2" becomes a=1&b=2
                                    // before it reaches payV2.
                                    if (result.startsWith("\"")) {
                                        result = result.substring(1);
                                    }
                                    if (result.endsWith("\"")) {
                                        result = result.substring(0, result.length() - 1);
                                    }
                                }
                                toZFBPay(result);
                            }
                            break;
                        case 927:
                            if (TextUtils.isEmpty(result)) {
                                showShortMessage("获取支付信息失败，请重试");
                            } else {
                                if (result.length() > 0) {
                                    if (result.startsWith("\"")) {
                                        result = result.substring(1);
                                    }
                                    if (result.endsWith("\"")) {
                                        result = result.substring(0, result.length() - 1);
                                    }
                                }
                                // After unquoting, every backslash is removed, so an escaped body
                                // like {\"appId\":\"x\"} becomes {"appId":"x"} and Gson can parse
                                // it.
                                result = result.replace("\\", "");
                                L.d(result);
                                WechatPayInfo payInfo = GsonUtil.getGson().fromJson(result, WechatPayInfo.class);
                                toWXPay(payInfo);
                            }
                            break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    int arg1 = msg.arg1;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    private HttpBroadCast httpBroadCast;

    protected void initBroadCast() {
        httpBroadCast = new HttpBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.melrito.palerp.ui.mall.payforwx");
        LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast,
                intentFilter);
    }

    /**
     * Acts only while the activity is not finishing, and only for the payforwx action it was
     * registered with.
     */
    class HttpBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFinishing())
                return;
            if (intent.getAction().equals("com.melrito.palerp.ui.mall.payforwx")) { //微信成功后
                BroadcastActionUtil.sendBroadcast(MallPaymentActivity.this,
                        "com.melrito.palerp.ui.mall.deallist");
                showSuccessDlg("支付成功", new CompletedBackListener() {
                    @Override
                    public void OnCompletedBack(Object object) {
                        finishAndAnimation();
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver set up in initBroadCast, so it stops receiving once the page is
        // destroyed.
        if (httpBroadCast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(
                    httpBroadCast);
        }

    }

}
