/*
 * Provides a form that creates a new delivery address, or edits one passed in as the "editmodel"
 * extra. init fills the fields from that model when it is present. The action-bar confirm button,
 * handled in clickBar, checks the three text fields in order and then calls Http_saveData. That
 * method posts the form with tag 901 for a new address or 902 for an edit. httpHandler then shows
 * a success dialog and finishes with RESULT_OK.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.doman.mall.MalDeliveryAddressModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

public class MallReceiptCreateActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Form inputs for the receiver name, mobile number and address; the checkbox marks the address
     * as the default.
     */
    EditText ed_receipt_username, ed_receipt_userphone, ed_receipt_address;
    CheckBox checkBox_setdefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_receiptaddress_create);

        findViewById();
        setListener();
        init();

    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("收货地址");

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // Shows the right-hand bar button with the confirm drawable; its taps reach clickBar under
        // R.id.layout_right2.
        initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_true);

        ed_receipt_username = (EditText) findViewById(R.id.ed_receipt_username);
        ed_receipt_userphone = (EditText) findViewById(R.id.ed_receipt_userphone);
        ed_receipt_address = (EditText) findViewById(R.id.ed_receipt_address);
        checkBox_setdefault = (CheckBox) findViewById(R.id.checkBox_setdefault);
    }

    @Override
    protected void setListener() {
        // Only the back button is registered here; the confirm button is routed through clickBar
        // instead.
        btn_back.setOnClickListener(this);

    }

    @Override
    protected void init() {
        // A null model means create mode; otherwise its id is sent later so the existing address
        // is updated.
        editModel = (MalDeliveryAddressModel) getIntent().getSerializableExtra("editmodel");
        if (editModel != null) {
            ed_receipt_username.setText(editModel.getName());
            ed_receipt_userphone.setText(editModel.getMobilePh());
            ed_receipt_address.setText(editModel.getAddress());
            checkBox_setdefault.setChecked(editModel.isDefault());
        }
    }

    @Override
    protected void clickBar(View v) {
        switch (v.getId()) {
            case R.id.layout_right2:
                // Fields are trimmed before the check, so whitespace-only input counts as empty.
                // Only the first empty field's prompt is shown, and no request is sent.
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

            default:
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
            default:
                break;
        }
    }

    private void Http_saveData() {
        showLoadingDlg("正在提交...");
        // 参数
        Map<String, String> params = new HashMap<String, String>();
        // The values sent are the untrimmed field text; trimming above is used only for the
        // emptiness check.
        params.put("Name", ed_receipt_username.getText().toString());
        params.put("MobilePh", ed_receipt_userphone.getText().toString());
        params.put("Address", ed_receipt_address.getText().toString());
        // The default flag is sent as the strings "True" or "False", not as a boolean.
        params.put("IsDefault", checkBox_setdefault.isChecked() ? "True" : "False");
        // The tag chosen here comes back as msg.arg1, so the handler can match the response to
        // this request.
        if (editModel != null) {
            params.put("deliveryAddressId", "" + editModel.getId());
            AsyncHttpTask.execute(httpHandler, params, 902);
        } else {
            AsyncHttpTask.execute(httpHandler, params, 901);
        }
    }

    /**
     * Assigned in init and read by Http_saveData to pick between edit and create.
     */
    MalDeliveryAddressModel editModel;

    HttpHandler httpHandler = new HttpHandler(
            this) {
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = this.getResult(msg);
                String error = this.getError(msg);
                // Tags 901 and 902 share one success path: RESULT_OK is set and the screen closes
                // only after the success dialog's callback fires.
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 901:
                        case 902:
                            showSuccessDlg("成功", new CompletedBackListener() {
                                @Override
                                public void OnCompletedBack(Object object) {
                                    setResult(RESULT_OK);
                                    finishAndAnimation();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } else {
                    // On failure the loading dialog is hidden and the form stays open with its
                    // input, so the user can submit again.
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 901:
                        case 902:

                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // Exceptions raised while handling the response are printed and ignored.
                e.printStackTrace();
            }
        }
    };
}
