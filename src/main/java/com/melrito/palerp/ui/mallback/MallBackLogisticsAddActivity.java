/*
 * Creates a delivery form for one order. init reads the order id and sends request 1002. initData
 * then builds one input row per order item, plus a final total row, in layout_deliver_products.
 * Each item's quantity field recomputes the total through sumChange. The carrier is picked in
 * MallBackLogisticsChooseCompanyActivity with request code 1546, and the result comes back in
 * onActivityResult. Pressing the add button runs Http_Save: it checks the carrier, the tracking
 * number and the quantities (bundParam), then sends request 1003. On success it broadcasts a
 * refresh to the order list and closes after the success dialog.
 */
package com.melrito.palerp.ui.mallback;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.doman.mallback.MalAdminDeliveryCompanyModel;
import com.melrito.palerp.util.doman.mallback.MalAdminDeliveryFormForAddShow;
import com.melrito.palerp.util.doman.mallback.MalAdminDeliveryFormItemForAddShow;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加物流
 */
public class MallBackLogisticsAddActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_dealnumber, tv_wlcompany, tv_username, tv_useraddress;
    /**
     * Quantity field of the total row; it is null until initData builds that row, and sumChange
     * and bundParam read it.
     */
    EditText tv_num_sum2;
    EditText ed_wlid;
    View layout_wlcompany;
    LinearLayout layout_deliver_products;
    Button btn_toadd;
    /**
     * Order id from the intent, sent as orderId by both the load request and the save request.
     */
    String dealId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mallback_activity_deal_deliveradd);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("新建发货单");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
        tv_dealnumber = (TextView) findViewById(R.id.tv_dealnumber);
        tv_username = (TextView) findViewById(R.id.tv_username);
        tv_useraddress = (TextView) findViewById(R.id.tv_useraddress);
        layout_wlcompany = findViewById(R.id.layout_wlcompany);
        tv_wlcompany = (TextView) findViewById(R.id.tv_wlcompany);
        ed_wlid = (EditText) findViewById(R.id.ed_wlid);
        layout_deliver_products = (LinearLayout) findViewById(R.id.layout_deliver_products);
        btn_toadd = (Button) findViewById(R.id.btn_toadd);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        btn_toadd.setOnClickListener(this);
        layout_wlcompany.setOnClickListener(this);
    }

    @Override
    protected void init() {
        dealId = getIntent().getStringExtra("dealId");
        Http_getData();
        // The dialog is shown after the request starts; the handler hides it on both the success
        // and the failure path.
        showNoBgLoadingDlg();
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
            case R.id.layout_wlcompany:// 物流公司
                Bundle bundle = new Bundle();
                // Passes the current choice, which may be null, so the chooser can show it; the
                // result returns under the same key.
                bundle.putSerializable("companyModel", companyModel);
                startActivity(MallBackLogisticsChooseCompanyActivity.class, bundle, 1546);
                break;
            case R.id.btn_toadd:

                Http_Save();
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

        // Only a confirmed result for request 1546 with data replaces the choice; a cancelled
        // chooser keeps the previous carrier.
        if (RESULT_OK == resultCode && requestCode == 1546) {
            if (data != null) {
                companyModel = (MalAdminDeliveryCompanyModel) data.getSerializableExtra("companyModel");
                // An extra missing from the returned data clears the choice and the label.
                tv_wlcompany.setText(companyModel == null ? "" : companyModel.getName());
            }
        }
    }

    /**
     * Selected carrier; null until one is picked, and Http_Save refuses to send while it is null.
     */
    MalAdminDeliveryCompanyModel companyModel;

    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 1002:
                            hideNoBgLoadingDlg();
                            MalAdminDeliveryFormForAddShow model = GsonUtil.getGson().fromJson(result, MalAdminDeliveryFormForAddShow.class);
                            initData(model);
                            break;
                        case 1003:
                            //发货,通知刷新
                            BroadcastActionUtil.sendBroadcast(MallBackLogisticsAddActivity.this, "com.melrito.palerp.ui.mallback.deallist");
                            showSuccessDlg("发货成功!", new CompletedBackListener() {
                                @Override
                                public void OnCompletedBack(Object object) {
                                    // The screen closes only when the success dialog reports
                                    // completion, not right after the response.
                                    finishAndAnimation();
                                }
                            });
                            break;


                    }
                } else {
                    // On failure of either request only the dialogs are hidden; a failed 1002
                    // leaves the form empty.
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 1002:

                            break;

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * 列表里面编辑框
     */
    List<EditText> numEd = new ArrayList<>();

    /**
     * 显示发货单数据和商品列表
     *
     * @param model
     */
    private void initData(MalAdminDeliveryFormForAddShow model) {
        if (model != null) {
            tv_dealnumber.setText(model.getOrderNumber());
            tv_useraddress.setText(model.getDeliveryAddress());
            tv_username.setText(model.getDeliveryName() + "(" + model.getDeliveryMobilePh() + ")");
            int Amount_sum = 0, WaitDeliveryAmount = 0;
            // Removing the old rows and fields first makes a repeat load rebuild the form rather
            // than append to it.
            layout_deliver_products.removeAllViews();
            numEd.clear();
            for (int i = 0; i < model.getMalAdminDeliveryFormItemList().size(); i++) {
                MalAdminDeliveryFormItemForAddShow itemModel = (MalAdminDeliveryFormItemForAddShow) model.getMalAdminDeliveryFormItemList().get(i);
                View view = getLayoutInflater().inflate(R.layout.mallback_layout_deal_deliveritem_input, null);
                // The tag marks item rows; the total row gets no tag, which is how bundParam tells
                // the two apart.
                view.setTag(itemModel);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
                TextView tv_num1 = (TextView) view.findViewById(R.id.tv_num1);
                EditText tv_num2 = (EditText) view.findViewById(R.id.edit_num2);
                tv_num2.setEnabled(true);
                tv_num2.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
                // The text is cleared before the watcher is added, so the watcher does not fire
                // sumChange while tv_num_sum2 is still null on the first load.
                tv_num2.setText("");
                tv_num2.setHint("请输入");
                // Every edit to an item quantity recomputes the total row.
                tv_num2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        sumChange();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                numEd.add(tv_num2);
                // Running totals of ordered and still-to-deliver amounts, shown in the total row.
                Amount_sum += itemModel.getAmount();
                WaitDeliveryAmount += itemModel.getWaitDeliveryAmount();
                tv_title.setText(itemModel.getProductName() + "\n" + itemModel.getSKUStr());
                tv_num.setText(itemModel.getAmount() + "");
                tv_num1.setText(itemModel.getWaitDeliveryAmount() + "");

                layout_deliver_products.addView(view);
            }
            //合计
            View view = getLayoutInflater().inflate(R.layout.mallback_layout_deal_deliveritem_input, null);
            TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
            TextView tv_num_sum = (TextView) view.findViewById(R.id.tv_num);
            TextView tv_num_sum1 = (TextView) view.findViewById(R.id.tv_num1);
             // Kept as a field so sumChange can write the total and bundParam can read it.
             tv_num_sum2 = (EditText) view.findViewById(R.id.edit_num2);
            tv_title.setText("合计");
            tv_num_sum.setText(Amount_sum + "");
            tv_num_sum1.setText(WaitDeliveryAmount + "");
            sumChange();//第一次只需要执行这里
            layout_deliver_products.addView(view);

        }
    }

    /**
     * Adds the item fields and writes the sum to the total row; an empty or non-numeric field
     * counts as 0, so inputs "3", "" and "2" show 5.
     */
    private void sumChange() {
        int sumInput = 0;
        for (int i = 0; i < numEd.size(); i++) {
            EditText ed = numEd.get(i);
            int edNum = 0;
            try {
                edNum = Integer.valueOf(ed.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            sumInput += edNum;
        }
        tv_num_sum2.setText(sumInput + "");
    }


    private void Http_getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", dealId);
        params.put("getForAddDeliveryForm", "");
        AsyncHttpTask.execute(httpHandler, params, 1002);
    }

    /**
     * 发货
     */
    private void Http_Save() {
        // Checks run in order: carrier, tracking number, then quantities in bundParam; the first
        // failure shows a message and sends nothing.
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", dealId);
        //物流公司
        if (companyModel == null) {
            showShortMessage("请先选择物流公司");
            return;
        }
        params.put("DeliveryCompanyId", companyModel.getId() + "");
        // The emptiness check uses the trimmed number, but the value sent below is the raw text.
        if (TextUtils.isEmpty(ed_wlid.getText().toString().trim())) {
            showShortMessage("请先填写物流编号");
            return;
        }
        params.put("DeliveryFormNo", ed_wlid.getText().toString());
        if (bundParam(params)) {
            showLoadingDlg("发货中...");
            AsyncHttpTask.execute(httpHandler, params, 1003);
        }
    }


    /**
     * Checks the quantities and adds one indexed pair of item params per item row; returns false,
     * with a message, on the first problem.
     */
    private boolean bundParam(Map<String, String> params) {
        //发货数为0 直接提示
        int sumInput = 0;
        try {
            // Reads the displayed total rather than re-adding the fields; an unparsable total
            // counts as 0 and is rejected below.
            sumInput = Integer.valueOf(tv_num_sum2.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (sumInput <= 0) {
            showShortMessage("请先填写发货数");
            return false;
        }
        // Child i is used directly as the list index; item rows come first and the untagged total
        // row is last, so with two items the indices are 0 and 1 and child 2 is skipped.
        for (int i = 0; i < layout_deliver_products.getChildCount(); i++) {
            View contentView = layout_deliver_products.getChildAt(i);
            MalAdminDeliveryFormItemForAddShow itemModel = (MalAdminDeliveryFormItemForAddShow) contentView.getTag();
            //合计行 tag没有数据
            if (itemModel != null) {
                EditText editText = (EditText) contentView.findViewById(R.id.edit_num2);
                int edNum = 0;
                try {
                    edNum = Integer.valueOf(editText.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //不能多发
                if (edNum > itemModel.getWaitDeliveryAmount()) {
                    // A quantity above the item's still-to-deliver amount stops the whole save;
                    // for example, 5 against 3 waiting is rejected.
                    showShortMessage("发货数超出:" + itemModel.getProductName());
                    return false;
                }
                // Items left blank are still sent, with DeliveryAmount 0, as long as the total is
                // above zero.
                params.put("DeliveryFormItemList[" + i + "].OrderProductId", itemModel.getOrderProductId() + "");
                params.put("DeliveryFormItemList[" + i + "].DeliveryAmount", edNum + "");
            }
        }
        return true;
    }
}
