/*
 * Shows the details of one mall order and offers the actions the server allows on it. The order is
 * loaded by the id passed in the launching intent's "dealId" extra. onCreate binds the views and
 * attaches click listeners, then init registers a local broadcast receiver and requests the
 * detail. Every request goes through AsyncHttpTask with a request code, and the reply comes back
 * to the shared httpHandler, which renders a loaded order through initData and initProducts or
 * handles a cancel, remind or receipt result. The loaded model is kept in detailModel for the chat
 * and payment clicks, and a broadcast of the order-list action triggers a fresh load while the
 * page is still open.
 */
package com.melrito.palerp.ui.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.ChatActvity;
import com.melrito.palerp.ui.mall.util.ModelChangeUtils;
import com.melrito.palerp.ui.mall.util.StaticUtils;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mall.MalOrderDetailModel;
import com.melrito.palerp.util.doman.mall.MalSummaryProductForOrderModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情
 */
public class MallDealInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Order id sent as "orderId" in every request. init overwrites the empty default with
     * getStringExtra, which returns null when the intent has no "dealId" extra.
     */
    String dealId = "";

    View layout_deliverlist;
    TextView tv_deliverlist;
    TextView tv_dealstatus, tv_dealstatus_time;
    TextView tv_receipt_username, tv_receipt_phone, tv_receipt_address;
    TextView tv_money_sum, tv_freight, tv_coupon, tv_discount, tv_buyremark, tv_invoice;
    View layout_coupon, layout_discount, layout_invoice, layout_buyremark;

    TextView tv_dealid, tv_dealtime, tv_paymenttime, tv_paymentid_title, tv_paymentid;
    View layout_paymenttime,  layout_paymentid, layout_tokefu;

    LinearLayout layout_products;
    Button btn_deal_cancel, btn_payment, btn_remind, btn_receipt;
    TextView tv_paymoney_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_dealinfo);
        // Views are bound before listeners are attached, and both happen before init starts the
        // first request, because the handler's rendering writes into these fields.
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
        // The right action-bar slot is set up with View.GONE, and clickBar has no action for it to
        // match.
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        tv_dealstatus = (TextView) findViewById(R.id.tv_dealstatus);
        tv_dealstatus_time = (TextView) findViewById(R.id.tv_dealstatus_time);

        layout_deliverlist = findViewById(R.id.layout_deliverlist);
        tv_deliverlist = (TextView) findViewById(R.id.tv_deliverlist);

        tv_receipt_username = (TextView) findViewById(R.id.tv_receipt_username);
        tv_receipt_phone = (TextView) findViewById(R.id.tv_receipt_phone);
        tv_receipt_address = (TextView) findViewById(R.id.tv_receipt_address);
        layout_products = (LinearLayout) findViewById(R.id.layout_products);

        tv_money_sum = (TextView) findViewById(R.id.tv_money_sum);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        layout_discount = findViewById(R.id.layout_discount);
        tv_discount = (TextView) findViewById(R.id.tv_discount);

        layout_coupon = findViewById(R.id.layout_coupon);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);

        layout_buyremark = findViewById(R.id.layout_buyremark);
        tv_buyremark = (TextView) findViewById(R.id.tv_buyremark);

        layout_invoice = findViewById(R.id.layout_invoice);
        tv_invoice = (TextView) findViewById(R.id.tv_invoice);

        tv_dealid = (TextView) findViewById(R.id.tv_dealid);
        tv_dealtime = (TextView) findViewById(R.id.tv_dealtime);

        layout_paymenttime = findViewById(R.id.layout_paymenttime);
        tv_paymenttime = (TextView) findViewById(R.id.tv_paymenttime);

        layout_paymentid = findViewById(R.id.layout_paymentid);
        tv_paymentid_title = (TextView) findViewById(R.id.tv_paymentid_title);
        tv_paymentid = (TextView) findViewById(R.id.tv_paymentid);

        layout_tokefu=findViewById(R.id.layout_tokefu);

        btn_deal_cancel = (Button) findViewById(R.id.btn_deal_cancel);
        btn_payment = (Button) findViewById(R.id.btn_payment);
        btn_remind = (Button) findViewById(R.id.btn_remind);
        btn_receipt = (Button) findViewById(R.id.btn_receipt);
        tv_paymoney_title=(TextView)findViewById(R.id.tv_paymoney_title);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_deliverlist.setOnClickListener(this);

        layout_tokefu.setOnClickListener(this);

        btn_deal_cancel.setOnClickListener(this);
        btn_payment.setOnClickListener(this);
        btn_remind.setOnClickListener(this);
        btn_receipt.setOnClickListener(this);
    }


    @Override
    protected void init() {
        dealId = getIntent().getStringExtra("dealId");
        // The receiver is registered before the first request, so an order-list broadcast that
        // arrives while the load is in flight still triggers a reload.
        initBroadCast();
        Http_getData();
    }


    @Override
    protected void clickBar(View view) {
        // Only the right bar slot is matched, and its case does nothing.
        switch (view.getId()) {
            case R.id.layout_right2:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // The page is finished first, and then the left-in transition is applied to its
                // exit.
                finish();
                AnimationUtil.LeftIn(this);
                break;

            case R.id.layout_deliverlist:
                Bundle b = new Bundle();
                b.putString("dealId", dealId);
                // The delivery list gets the id from the intent, not from the loaded model, so
                // this works even before the detail arrives.
                startActivity(MallDeliveryListActivity.class, b);
                break;

            case R.id.layout_tokefu:
                // detailModel is set only by a successful detail load, so a tap before that does
                // nothing. The chat opens with the model's customer-service user id and a
                // prefilled first message built from the order.
                if (detailModel != null) {
                    Bundle j = new Bundle();
                    j.putString("userId", detailModel.getCustomerServiceUserId() + "");
                    j.putString("userName", "客服");
                    j.putString("sendTxtTop", ModelChangeUtils.getSendTxt(detailModel));
                    startActivity(ChatActvity.class, j);
                }
                break;



            case R.id.btn_deal_cancel:
                // The cancel request is sent only when the first dialog button is pressed. The
                // override calls super before issuing it.
                new ChooseRemindDialog(this, "", "确定取消订单？", "确定", "取消") {
                    @Override
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        Http_Cancel(dealId);
                    }
                }.show();
                break;
            case R.id.btn_payment:
                // Payment takes the id, order number and amount from the loaded model rather than
                // from dealId, so the screen gets the values the server returned.
                if (detailModel != null) {
                    Bundle c = new Bundle();
                    c.putString("dealId", detailModel.getId() + "");
                    c.putString("dealNumber", detailModel.getOrderNumber());
                    c.putDouble("payMoney", detailModel.getPayMoney());
                    startActivity(MallPaymentActivity.class, c);
                }
                break;


            case R.id.btn_remind:
                // Unlike cancel and receipt, the remind request is sent at once with no
                // confirmation dialog.
                Http_Remind(dealId);
                break;
            case R.id.btn_receipt:
                new ChooseRemindDialog(this, "", "确定收货？", "确定", "取消") {
                    @Override
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        Http_ToReceipt(dealId);
                    }
                }.show();
                break;
        }
    }





    /**
     * Most recent successfully loaded order. It is replaced on each reload and is not cleared when
     * a later load fails.
     */
    MalOrderDetailModel detailModel;

    /**
     * Renders a loaded order into the layout. A null model instead hides the data and bottom areas
     * and shows the retry warning; the handler's catch block also uses this path.
     */
    void initData(MalOrderDetailModel datamodel) {
        if (datamodel != null) {
            findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
            hideWarn();
            detailModel = datamodel;

            tv_dealstatus.setText(StaticUtils.getDealStatusStrShow(datamodel.getStatus()));
            String ss = null;
            // Only status 1 and status 8 show a countdown, both built from getCountDownEndTime
            // with different suffixes. For every other status ss stays null and the time line is
            // hidden.
            if (datamodel.getStatus() == 1)
                ss = TimeUtil.formatTime(datamodel.getCountDownEndTime()) + " 将自动关闭";
            if (datamodel.getStatus() == 8)
                ss = TimeUtil.formatTime(datamodel.getCountDownEndTime()) + " 将自动确认收货";
            if (TextUtils.isEmpty(ss))
                tv_dealstatus_time.setVisibility(View.GONE);
            else {
                tv_dealstatus_time.setVisibility(View.VISIBLE);
                tv_dealstatus_time.setText(ss);
            }


            // With a delivery count of 0 the delivery-list row is hidden. With 2 it shows, and the
            // text reads "共2张发货单".
            layout_deliverlist.setVisibility(datamodel.getDeliveryFormCount() > 0 ? View.VISIBLE : View.GONE);
            tv_deliverlist.setText("共" + datamodel.getDeliveryFormCount() + "张发货单");
            tv_receipt_username.setText(datamodel.getDeliveryName());
            tv_receipt_phone.setText(datamodel.getDeliveryMobilePh());
            tv_receipt_address.setText(datamodel.getDeliveryAddress());

            // The amount comes from getPayMoney, and its label text is chosen by status through
            // StaticUtils.
            tv_money_sum.setText("￥" + StringHelper.getDouble(datamodel.getPayMoney()));
            tv_paymoney_title.setText(StaticUtils.getDealStatusStrToPayMoney(datamodel.getStatus()));
            tv_freight.setVisibility(View.VISIBLE);
            // The freight view is always made visible, but its text is empty unless the delivery
            // type is 1.
            tv_freight.setText(datamodel.getDeliveryType() == 1 ? "(运费:到付)" : "");//货运方式(1:到付)

            layout_discount.setVisibility(TextUtils.isEmpty(datamodel.getDiscountRemarks()) ? View.GONE : View.VISIBLE);
            tv_discount.setText(datamodel.getDiscountRemarks());//折扣说明


            // The coupon row is shown only when getUserCouponId is not empty, whatever the coupon
            // amount.
            layout_coupon.setVisibility(TextUtils.isEmpty(datamodel.getUserCouponId()) ? View.GONE : View.VISIBLE);
            tv_coupon.setText("￥" + StringHelper.getDouble(datamodel.getCouponDiscountMoney()));

            layout_buyremark.setVisibility(TextUtils.isEmpty(datamodel.getBuyerRemarks()) ? View.GONE : View.VISIBLE);
            tv_buyremark.setText(datamodel.getBuyerRemarks());//买家留言

            // For example, receipt type 4 with a receipt whose company name is "X" shows
            // "增值税发票:X". If the receipt object is null, the colon and the name are left out.
            if (datamodel.getReceiptType() == 2)
                tv_invoice.setText("普通发票" + (datamodel.getReceipt() != null ? (":" + datamodel.getReceipt().getReceiptCompanyName()) : ""));
            else if (datamodel.getReceiptType() == 4)
                tv_invoice.setText("增值税发票" + (datamodel.getReceipt() != null ? (":" + datamodel.getReceipt().getReceiptCompanyName()) : ""));
            else
                tv_invoice.setText("不开发票");//发票类型(2:普通发票 4:增值税发票 其余:不开发票)


            tv_dealid.setText(datamodel.getOrderNumber());
            tv_dealtime.setText(TimeUtil.formatTime(datamodel.getOrderTime()));

            // The payment-time row and the payment-id row share one status test, so they are shown
            // or hidden together.
            layout_paymenttime.setVisibility(StaticUtils.isCanShowPayInfo(datamodel.getStatus()) ? View.VISIBLE : View.GONE);
            tv_paymenttime.setText(TimeUtil.formatTime(datamodel.getPayTime()));

            layout_paymentid.setVisibility(StaticUtils.isCanShowPayInfo(datamodel.getStatus()) ? View.VISIBLE : View.GONE);
            tv_paymentid_title.setText(datamodel.getPayMethod() == 1 ? "支付宝交易号" : "微信交易号");// 支付方式(1:支付宝 其余:微信)
            tv_paymentid.setText(datamodel.getTransactionNumber());

            // Each action button is shown only when isCanOps returns true for its code: 1 for pay,
            // 2 for remind, 4 for receipt and 8 for cancel.
            btn_payment.setVisibility(datamodel.isCanOps(1) ? View.VISIBLE : View.GONE);
            btn_remind.setVisibility(datamodel.isCanOps(2) ? View.VISIBLE : View.GONE);
            btn_receipt.setVisibility(datamodel.isCanOps(4) ? View.VISIBLE : View.GONE);
            btn_deal_cancel.setVisibility(datamodel.isCanOps(8) ? View.VISIBLE : View.GONE);

            // The product rows are rebuilt last, after all header and summary fields are set.
            initProducts(datamodel.getMalSummaryProductForOrderModelList());
        } else {
            showWarn(0, "加载失败，请重试");
            findViewById(R.id.layout_data).setVisibility(View.GONE);
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        }
    }


    void initProducts(List<MalSummaryProductForOrderModel> dataList) {
        // Old rows are removed first, so a reload after a broadcast replaces the rows instead of
        // adding a second copy.
        layout_products.removeAllViews();
        for (int i = 0; i < dataList.size(); i++) {
            // Declared final so the click listener below can capture the row's own product.
            final MalSummaryProductForOrderModel datamodel = dataList.get(i);
            View v = getLayoutInflater().inflate(R.layout.mall_layout_deal_producttem, null);

            View layout_topline = v.findViewById(R.id.layout_topline);
            View layout_item = v.findViewById(R.id.layout_item);
            ImageView img_url = (ImageView) v.findViewById(R.id.img_url);
            TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
            TextView tv_type = (TextView) v.findViewById(R.id.tv_type);
            TextView tv_price = (TextView) v.findViewById(R.id.tv_price);
            TextView tv_num = (TextView) v.findViewById(R.id.tv_num);
            TextView tv_money = (TextView) v.findViewById(R.id.tv_money);


            imageLoader.displayImage(datamodel.getImgUrl(), img_url, OptionsUtil.PicNormal());
            tv_name.setText(datamodel.getProductName());
            tv_type.setText(datamodel.getSKUStr());
            tv_price.setText(StringHelper.getDouble(datamodel.getPrice()));
            tv_num.setText(datamodel.getAmount() + "件(已发货" + datamodel.getSentAmount() + "件)");
            // The row total is the unit price times the amount. For example, 12.5 × 3 gives 37.5,
            // which is then formatted by StringHelper.getDouble.
            tv_money.setText("金额:" + StringHelper.getDouble(datamodel.getPrice() * datamodel.getAmount()));


            layout_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putString("productId", datamodel.getProductId() + "");
                    startActivity(MallProductInfoActivity.class, b);
                }
            });
            // The divider above each row is hidden only on the first row, so rows are separated
            // without a line at the top.
            layout_topline.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            layout_products.addView(v);
        }
    }


    /**
     * Every request on this page shares this handler, and msg.arg1 carries the request code passed
     * to AsyncHttpTask.execute: 909 loads the detail, 911 cancels, 912 reminds the seller and 913
     * confirms receipt. A new request needs a matching case here. Any exception thrown while
     * parsing or rendering is caught below and printed; for the detail load (909) the retry
     * warning is shown as well.
     */
    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // A reply counts as success only when the error is exactly the empty string and
                // the result is non-null. Any other pair goes to the failure branch.
                if ("".equals(error) && result != null) {
                    MalOrderDetailModel model;
                    switch (msg.arg1) {
                        case 909:
                            // A JSON body that Gson parses to null reaches initData as null, and
                            // that shows the retry warning.
                            model = GsonUtil.getGson().fromJson(result, MalOrderDetailModel.class);
                            initData(model);
                            break;

                        case 911:
                            // After a successful cancel, the order-list action that HttpBroadCast
                            // listens for is broadcast, and the page closes when the success
                            // dialog completes.
                            BroadcastActionUtil.sendBroadcast(MallDealInfoActivity.this, "com.melrito.palerp.ui.mall.deallist");
                            showSuccessDlg("取消订单成功", new CompletedBackListener() {
                                @Override
                                public void OnCompletedBack(Object object) {
                                    finishAndAnimation();
                                }
                            });
                            break;

                        case 913:
                            // Receipt confirmation sends the same order-list broadcast but leaves
                            // the page open, so the detail can be reloaded in place.
                            BroadcastActionUtil.sendBroadcast(MallDealInfoActivity.this, "com.melrito.palerp.ui.mall.deallist");
                            showSuccessDlg("已确认收货");
                            break;
                        case 912:
                            showSuccessDlg("已提醒商家发货");
                            break;
                    }
                } else {
                    // On failure both kinds of loading dialog are dismissed. Only a failed detail
                    // load changes the layout; failed actions leave the page as it was.
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 909:
                            showWarn(0, "加载失败，请重试");
                            findViewById(R.id.layout_data).setVisibility(View.GONE);
                            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A parse or render exception during the detail load falls back to the failed-load
                // display. Exceptions for the other request codes are only printed.
                if (msg.arg1 == 909) {
                    initData(null);
                }
            }
        }
    };


    private void Http_Cancel(String dealId) {
        Map<String, String> map = new HashMap<>();
        // Each request map carries the order id plus one key that names the server action, with an
        // empty value; the other three request methods follow the same pattern.
        map.put("orderId", dealId);
        map.put("cancelOrder", "");
        AsyncHttpTask.execute(httpHandler, map, 911);
    }

    private void Http_Remind(String dealId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", dealId);
        map.put("remindToShipOrder", "");
        AsyncHttpTask.execute(httpHandler, map, 912);
    }

    private void Http_ToReceipt(String dealId) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", dealId);
        map.put("confirmProductDelivered", "");
        AsyncHttpTask.execute(httpHandler, map, 913);
    }

    private void Http_getData() {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", dealId);
        map.put("getOrderDetail", "");
        // Request code 909 sends the reply to the detail case in httpHandler.
        AsyncHttpTask.execute(httpHandler, map, 909);
    }

    /**
     * Set in initBroadCast. onDestroy unregisters it only if it is non-null.
     */
    private HttpBroadCast httpBroadCast;

    protected void initBroadCast() {
        httpBroadCast = new HttpBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.melrito.palerp.ui.mall.deallist");
        // The receiver is registered with LocalBroadcastManager, so only broadcasts sent through
        // that manager in this app reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(httpBroadCast, filter);
    }

    class HttpBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts are ignored once the page is finishing, which avoids starting a reload
            // after a successful cancel has begun closing it.
            if (!MallDealInfoActivity.this.isFinishing()) {
                if (intent.getAction().equals("com.melrito.palerp.ui.mall.deallist")) {
                    Http_getData();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != httpBroadCast) {
            // Unregistering here pairs with the registration in initBroadCast and stops a
            // destroyed page from starting reloads.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(httpBroadCast);
        }
    }
}
