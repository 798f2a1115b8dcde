/*
 * Lets a user edit the invoice details of one order. init reads the invoice type and order id from
 * the launching Intent, starts an asynchronous fetch of the stored details, and initModel fills
 * the six text fields when that response arrives. Three clickable rows set type to 1, 2 or 4, and
 * initType mirrors it onto the three checkboxes. Confirm checks the fields only for types 2 and 4,
 * then posts the type and all fields. The shared httpHandler routes both responses by request code
 * and, after a successful save, returns RESULT_OK and closes.
 */
package com.melrito.palerp.ui.mallsystemback;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.mallsystemback.MalSysAdminReceiptModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：修改发票信息
 *
 */
public class MallSystemEditInvoiceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Invoice type sent as receiptType. The rows set it to 1, 2 or 4, and it decides both the
     * checkbox display and whether confirm checks the fields first.
     */
    int type = 1;
    View layout_invoice_1, layout_invoice_2, layout_invoice_3;
    CheckBox checkBox1, checkBox2, checkBox3;
    EditText ed_invoice_company, ed_invoice_id, ed_invoice_address, ed_invoice_phone, ed_invoice_khyh, ed_invoice_yhzh;
    Button btn_true;
    /**
     * Order whose invoice is read and saved; it comes from the "id" Intent extra and goes into
     * both requests.
     */
    String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mallsystemback_activity_invoice);
        // Views must be bound before setListener attaches listeners and before init triggers code
        // that touches them.
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) this.findViewById(R.id.btn_back);
        title_name = (TextView) this.findViewById(R.id.title_name);
        title_name.setText("修改发票信息");
        layout_right2 = (ActionBarRightLayout) this.findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        layout_invoice_1 = this.findViewById(R.id.layout_invoice_1);
        checkBox1 = (CheckBox) this.findViewById(R.id.checkBox1);
        layout_invoice_2 = this.findViewById(R.id.layout_invoice_2);
        checkBox2 = (CheckBox) this.findViewById(R.id.checkBox2);
        layout_invoice_3 = this.findViewById(R.id.layout_invoice_3);
        checkBox3 = (CheckBox) this.findViewById(R.id.checkBox3);

        ed_invoice_company = (EditText) this.findViewById(R.id.ed_invoice_company);
        ed_invoice_id = (EditText) this.findViewById(R.id.ed_invoice_id);
        ed_invoice_address = (EditText) this.findViewById(R.id.ed_invoice_address);
        ed_invoice_phone = (EditText) this.findViewById(R.id.ed_invoice_phone);
        ed_invoice_khyh = (EditText) this.findViewById(R.id.ed_invoice_khyh);
        ed_invoice_yhzh = (EditText) this.findViewById(R.id.ed_invoice_yhzh);

        btn_true = (Button) this.findViewById(R.id.btn_true);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_invoice_1.setOnClickListener(this);
        layout_invoice_2.setOnClickListener(this);
        layout_invoice_3.setOnClickListener(this);
        btn_true.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Defaults to 1 when the Intent has no "invoicetype" extra, so the first checkbox starts
        // selected.
        type = getIntent().getIntExtra("invoicetype", 1);
        orderId = getIntent().getStringExtra("id");
        Http_getData();
        // Runs right after the fetch is queued rather than after its reply, because the fetched
        // model never changes type and the checkboxes can reflect the Intent value at once.
        initType();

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
            case R.id.btn_true:
                // Only types 2 and 4 need all six fields. The first empty one, after trimming,
                // shows its prompt and stops the save; for example, with everything filled but the
                // company name, only the company prompt appears.
                if (type == 4 || type == 2) {
                    if (TextUtils.isEmpty(ed_invoice_address.getText().toString().trim())) {
                        showShortMessage("请输入注册地址");
                    } else if (TextUtils.isEmpty(ed_invoice_phone.getText().toString().trim())) {
                        showShortMessage("请输入注册电话");
                    } else if (TextUtils.isEmpty(ed_invoice_khyh.getText().toString().trim())) {
                        showShortMessage("请输入开户银行");
                    } else if (TextUtils.isEmpty(ed_invoice_yhzh.getText().toString().trim())) {
                        showShortMessage("请输入银行账户");
                    } else if (TextUtils.isEmpty(ed_invoice_company.getText().toString().trim())) {
                        showShortMessage("请输入单位名称");
                    } else if (TextUtils.isEmpty(ed_invoice_id.getText().toString().trim())) {
                        showShortMessage("请输入纳税人识别码");
                    } else {
                        Http_saveData();
                    }
                } else {
                    // Any other type saves without checks, sending whatever the fields hold,
                    // including empty strings.
                    Http_saveData();
                }
                break;
            case R.id.layout_invoice_1:
                type = 1;
                initType();
                break;
            case R.id.layout_invoice_2:
                type = 2;
                initType();
                break;
            case R.id.layout_invoice_3:
                // The third row maps to 4, not 3; initType and the validation both test for 4.
                type = 4;
                initType();
                break;
            case R.id.btn_back:
                finish();
                // No setResult is called here, so the caller receives the default RESULT_CANCELED.
                AnimationUtil.LeftIn(this);
                break;
        }
    }

    /**
     * Overwrites all six fields with the fetched values. Anything typed before the reply arrives
     * is replaced.
     */
    private void initModel(MalSysAdminReceiptModel model) {
        ed_invoice_address.setText(model.getReceiptRegisterAddress());
        ed_invoice_company.setText(model.getReceiptCompanyName());
        ed_invoice_id.setText(model.getReceiptPayerId());
        ed_invoice_khyh.setText(model.getReceiptBankName());
        ed_invoice_yhzh.setText(model.getReceiptBankAccount());
        ed_invoice_phone.setText(model.getReceiptRegisterPhone());
    }

    /**
     * 初始化发票类型
     */
    private void initType() {
        // Exactly one checkbox ends up checked. Any value other than 2 or 4, such as 3 from the
        // Intent, shows the first box, while type itself keeps that value for the save.
        if (type == 2) {
            checkBox1.setChecked(false);
            checkBox2.setChecked(true);
            checkBox3.setChecked(false);
        } else if (type == 4) {
            checkBox1.setChecked(false);
            checkBox2.setChecked(false);
            checkBox3.setChecked(true);
        } else {
            checkBox1.setChecked(true);
            checkBox2.setChecked(false);
            checkBox3.setChecked(false);
        }
    }

    /**
     * 请求获取发票信息
     */
    private void Http_getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        params.put("getOrderReceiptInfo", "");
        // 1202 is the code the handler matches in msg.arg1 to treat the reply as invoice details.
        AsyncHttpTask.execute(httpHandler, params, 1202);
    }

    /**
     * 请求保存数据
     */
    private void Http_saveData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("orderId", orderId);
        // Converted to a string by concatenating it with an empty string, so type 4 is sent as
        // "4".
        params.put("receiptType", "" + type);
        // Values are sent as typed. The trim used in validation is not applied here, so
        // surrounding spaces reach the request.
        params.put("receiptBankAccount", ed_invoice_yhzh.getText().toString());//银行账户
        params.put("receiptBankName", ed_invoice_khyh.getText().toString());//开户银行
        params.put("receiptCompanyName", ed_invoice_company.getText().toString());//单位名称
        params.put("receiptPayerId", ed_invoice_id.getText().toString());//纳税人识别码
        params.put("receiptRegisterAddress", ed_invoice_address.getText().toString());//注册地址
        params.put("receiptRegisterPhone", ed_invoice_phone.getText().toString());//注册电话
        params.put("editOrderReceiptInfo", "");
        // 1204 makes the handler treat the reply as the save result.
        AsyncHttpTask.execute(httpHandler, params, 1204);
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
                // A reply counts as successful only when the error title is exactly empty and a
                // result exists; anything else falls to the else branch.
                if (("").equals(errTitle) && result != null) {
                    switch (msg.arg1) {
                        case 1202://查询发票信息
                            // Gson can yield null, for example for an empty body, hence the check.
                            // Parse exceptions go to the catch below, which leaves the fields
                            // unchanged.
                            MalSysAdminReceiptModel receiptModel = GsonUtil.getGson().fromJson(result, MalSysAdminReceiptModel.class);
                            if (receiptModel != null) {
                                initModel(receiptModel);
                            }
                            break;
                        case 1204://修改发票信息
                            showSuccessDlg("修改成功", new CompletedBackListener() {

                                @Override
                                public void OnCompletedBack(Object bundle) {
                                    // Setting the result before finishing lets the launching
                                    // screen see RESULT_OK and refresh.
                                    setResult(RESULT_OK);
                                    finishAndAnimation();
                                }
                            });
                            break;
                    }
                } else { // 存在错误，或不存在result值
                    // Both loading dialogs are dismissed so a failed request does not leave a
                    // spinner on screen.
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
