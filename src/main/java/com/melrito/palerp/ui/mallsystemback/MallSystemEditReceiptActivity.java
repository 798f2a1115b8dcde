/*
 * Lets a user edit the delivery name, phone and address of one order. init takes the order id from
 * the Intent and fetches the current values asynchronously, and the handler copies them into the
 * three fields. Both the confirm button and the action-bar item run the same non-empty checks
 * before posting the edited values. The shared httpHandler tells the fetch reply (1205) from the
 * save reply (1203) by request code, and a successful save returns RESULT_OK and closes.
 */
package com.melrito.palerp.ui.mallsystemback;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.mallsystemback.MalSysAdminDeliveryModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：修改收货信息
 *
 */
public class MallSystemEditReceiptActivity extends BaseActivity implements View.OnClickListener {
    Button btn_true;
    EditText ed_receipt_username, ed_receipt_userphone, ed_receipt_address;
    /**
     * Taken from the "id" Intent extra and sent with both the fetch and the save.
     */
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mallsystem_activity_editreceipt);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) this.findViewById(R.id.btn_back);
        title_name = (TextView) this.findViewById(R.id.title_name);
        title_name.setText("修改收货信息");
        layout_right2 = (ActionBarRightLayout) this.findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        ed_receipt_username = (EditText) this.findViewById(R.id.ed_receipt_username);
        ed_receipt_userphone = (EditText) this.findViewById(R.id.ed_receipt_userphone);
        ed_receipt_address = (EditText) this.findViewById(R.id.ed_receipt_address);
        btn_true = (Button) this.findViewById(R.id.btn_true);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        btn_true.setOnClickListener(this);
    }

    @Override
    protected void init() {
        orderId = getIntent().getStringExtra("id");
        Http_getData();
    }

    @Override
    protected void clickBar(View v) {
        switch (v.getId()) {
            case R.id.layout_right2:
                // Same checks and order as the btn_true case in onClick: name, then phone, then
                // address. Only the first empty field, after trimming, is reported.
                if (TextUtils.isEmpty(ed_receipt_username.getText().toString().trim())) {
                    showShortMessage("请先输入收货人");
                } else if (TextUtils.isEmpty(ed_receipt_userphone.getText().toString().trim())) {
                    showShortMessage("请先输入手机号码");
                } else if (TextUtils.isEmpty(ed_receipt_address.getText().toString().trim())) {
                    showShortMessage("请先输入收货地址");
                } else {
                    Http_saveData();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_true:
                // A field with only spaces counts as empty, but the save sends the untrimmed text.
                if (TextUtils.isEmpty(ed_receipt_username.getText().toString().trim())) {
                    showShortMessage("请先输入收货人");
                } else if (TextUtils.isEmpty(ed_receipt_userphone.getText().toString().trim())) {
                    showShortMessage("请先输入手机号码");
                } else if (TextUtils.isEmpty(ed_receipt_address.getText().toString().trim())) {
                    showShortMessage("请先输入收货地址");
                } else {
                    Http_saveData();
                }
                break;
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }

    /**
     * 请求保存数据
     */
    private void Http_saveData() {
        // Shown before the request. On failure the handler's else branch hides it.
        showLoadingDlg("正在提交...");
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("deliveryName", ed_receipt_username.getText().toString());
        params.put("deliveryMobilePh", ed_receipt_userphone.getText().toString());
        params.put("deliveryAddress", ed_receipt_address.getText().toString());
        params.put("editOrderDeliveryInfo", "");
        // 1203 is matched in msg.arg1 to treat the reply as the save result.
        AsyncHttpTask.execute(httpHandler, params, 1203);
    }

    /**
     * 请求获取收货人信息
     */
    private void Http_getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("getOrderDeliveryInfo", "");
        // 1205 is matched in msg.arg1 to fill the fields with the stored delivery details.
        AsyncHttpTask.execute(httpHandler, params, 1205);
    }

    /**
     * 回调方法，从服务器返回
     */
    HttpHandler httpHandler = new HttpHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String errTitle = getError(msg);
                // Success requires an exactly empty error title and a non-null result. A fetch
                // that fails leaves the fields as they were.
                if (("").equals(errTitle) && result != null) {
                    switch (msg.arg1) {
                        case 1203://提交收货人信息返回
                            showSuccessDlg("修改成功", new CompletedBackListener() {

                                @Override
                                public void OnCompletedBack(Object bundle) {
                                    // RESULT_OK tells the launching screen that the delivery
                                    // details changed. Leaving by the back button sets nothing, so
                                    // the caller gets RESULT_CANCELED.
                                    setResult(RESULT_OK);
                                    finishAndAnimation();
                                }
                            });
                            break;
                        case 1205://查询收货人信息返回
                            // A null model, for example from an empty body, leaves the fields
                            // untouched. Malformed JSON throws and is caught below.
                            MalSysAdminDeliveryModel editModel = GsonUtil.getGson().fromJson(result, MalSysAdminDeliveryModel.class);
                            if (editModel != null) {
                                ed_receipt_username.setText(editModel.getDeliveryName());
                                ed_receipt_userphone.setText(editModel.getDeliveryMobilePh());
                                ed_receipt_address.setText(editModel.getDeliveryAddress());
                            }
                            break;
                    }
                } else { // 存在错误，或不存在result值
                    // Dismisses the dialog raised by Http_saveData; the fetch shows none, so this
                    // is harmless after a failed fetch.
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    int code = msg.arg1;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    };
}
