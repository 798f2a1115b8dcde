/*
 * Lets a mall back-office user fill in a new coupon and submit it to the server. onCreate binds
 * the views, wires the clicks and runs init, in that order. The two date rows open TimeDialog
 * pickers that update the shared startTime and endTime strings, each checked against the other. On
 * confirm, onSubmit checks the required fields and Http_saveData posts them with request code
 * 1024. httpHandler then broadcasts the coupon-list action, shows a success dialog and closes the
 * screen once that dialog completes.
 */
package com.melrito.palerp.ui.mallback;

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
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.TimeDialog;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 添加优惠券
 */
public class MallBackCouponAddActivity extends BaseActivity implements
        View.OnClickListener {

    Button btn_totrue;
    /**
     * Inputs by suffix: 1 is the usage condition amount, 2 the discount amount, zs the total count
     * and xl the per-person limit. The remark is the only one onSubmit does not require.
     */
    EditText tv_coupon_num2, tv_coupon_num1, tv_coupon_num_zs,
            tv_coupon_num_xl, tv_coupon_remark;
    private TextView tv_starttime, tv_endtime;
    /**
     * Default start date is today formatted by TimeUtil.getTime2. This field and endTime are what
     * the pickers validate against, while the TextViews hold what gets sent.
     */
    private String startTime = TimeUtil.getTime2(new Date());
    /**
     * Default end date is built from the same getTime2 string of today by MonthAdd2 with an amount
     * of 1, so both defaults share one format.
     */
    private String endTime = TimeUtil.MonthAdd2(
            TimeUtil.getTime2(new Date()), 1);
    private View layout_starttime, layout_endtime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mallback_activity_couponadd);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("添加优惠券");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
        layout_starttime = findViewById(R.id.layout_starttime);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        layout_endtime = findViewById(R.id.layout_endtime);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        tv_coupon_num2 = (EditText) findViewById(R.id.tv_coupon_num2);
        tv_coupon_num1 = (EditText) findViewById(R.id.tv_coupon_num1);
        tv_coupon_num_zs = (EditText) findViewById(R.id.tv_coupon_num_zs);
        tv_coupon_num_xl = (EditText) findViewById(R.id.tv_coupon_num_xl);
        tv_coupon_remark = (EditText) findViewById(R.id.tv_coupon_remark);
        btn_totrue = (Button) findViewById(R.id.btn_totrue);
        // Shows the defaults so the submitted dates are filled even if no picker is opened,
        // because Http_saveData reads these TextViews and not the string fields.
        tv_starttime.setText(startTime);
        tv_endtime.setText(endTime);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        btn_totrue.setOnClickListener(this);
        layout_starttime.setOnClickListener(this);
        layout_endtime.setOnClickListener(this);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void clickBar(View view) {
        if (view.getId() == R.id.layout_right2) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_starttime:
                // The picker opens on the current startTime. A chosen value is accepted only when
                // isBigDay(endTime, time) holds; otherwise dismiss is skipped, so the dialog stays
                // open and shows the message.
                TimeDialog dg_start = new TimeDialog(this, startTime, 1, "开始时间") {
                    @Override
                    public void doBtn1Click(String time) {
                        super.doBtn1Click(time);
                        if (TimeUtil.isBigDay(endTime, time)) {
                            tv_starttime.setText(time);
                            // The TextView and the field are updated together so the display, the
                            // later end-date check and the submitted value agree.
                            startTime = time;
                            this.dismiss();
                        } else {
                            showShortMessage(
                                    "开始时间必须在结束时间之前，请重新选择时间");
                        }
                    }
                };
                dg_start.show();
                break;
            case R.id.layout_endtime:
                TimeDialog dg_end = new TimeDialog(this, endTime, 1, "结束时间") {
                    @Override
                    public void doBtn1Click(String time) {
                        super.doBtn1Click(time);
                        // This is the same comparison as the start picker, with the end argument
                        // first. Here the candidate end is tested against the saved startTime.
                        if (TimeUtil.isBigDay(time, startTime)) {
                            tv_endtime.setText(time);
                            endTime = time;
                            this.dismiss();
                        } else {
                            showShortMessage(
                                    "结束时间必须在开始时间之后，请重新选择时间");
                        }
                    }
                };
                dg_end.show();
                break;
            case R.id.btn_totrue:
                onSubmit();
                break;
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }

    /**
     * Checks the required fields in a fixed order and reports only the first empty one. For
     * example, with both amounts blank the message names 使用条件. trim makes whitespace-only input
     * count as empty. Nothing beyond emptiness is checked, so the values are sent as typed.
     */
    private void onSubmit() {
        String null_tip = "请先填写";
        if (TextUtils.isEmpty(tv_coupon_num1.getText().toString().trim())) {
            showShortMessage(null_tip + "使用条件");
        } else if (TextUtils.isEmpty(tv_coupon_num2.getText().toString().trim())) {
            showShortMessage(null_tip + "优惠金额");
        } else if (TextUtils.isEmpty(tv_coupon_num_xl.getText().toString()
                .trim())) {
            showShortMessage(null_tip + "每人限领");
        } else if (TextUtils.isEmpty(tv_coupon_num_zs.getText().toString()
                .trim())) {
            showShortMessage(null_tip + "总数");
        } else {
            Http_saveData();
        }

    }

    /**
     * Builds the form map from the inputs, untrimmed, and from the two date TextViews. The code
     * 1024 tags this request so httpHandler can match it in its switch on msg.arg1.
     */
    private void Http_saveData() {
        Map<String, String> map = new HashMap<String, String>();

        map.put("DiscountMoney", tv_coupon_num2.getText().toString());
        map.put("ConditionMoney", tv_coupon_num1.getText().toString());
        map.put("ValidFromDate", tv_starttime.getText().toString());
        map.put("ValidToDate", tv_endtime.getText().toString());
        map.put("TotalCount", tv_coupon_num_zs.getText().toString());
        map.put("PerPersonLimit", tv_coupon_num_xl.getText().toString());
        map.put("Description", tv_coupon_remark.getText().toString());
        AsyncHttpTask.execute(httpHandler, map, 1024);

    }

    /**
     * Handles replies for this screen. A reply counts as success only when the error is exactly an
     * empty string and a result is present; anything else just hides both loading dialogs.
     * Exceptions thrown while handling are printed and swallowed.
     */
    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 1024:
                            // Broadcasts the coupon-list action so a receiver for it can react to
                            // the new coupon. The screen then closes only after the success dialog
                            // completes.
                            BroadcastActionUtil.sendBroadcast(MallBackCouponAddActivity.this,
                                    "com.melrito.palerp.ui.mallback.couponlist");
                            showSuccessDlg("添加成功!", new CompletedBackListener() {
                                @Override
                                public void OnCompletedBack(Object args) {
                                    finishAndAnimation();
                                }
                            });
                            break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
