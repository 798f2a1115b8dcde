/*
 * Shows one coupon, passed in the launching Intent under "model", and lets the user enable,
 * disable or delete it. init reads the model, and initDetail fills the read-only fields and shows
 * only the action buttons that the model's isCanOps allows. Each action button asks for
 * confirmation in a ChooseRemindDialog. On confirm it posts couponInfoId plus an operation key,
 * each with its own request code: 1021, 1022 or 1023. httpHandler dispatches on that code.
 * Enabling updates the local status and redraws, while disabling and deleting close the screen;
 * all three broadcast the coupon-list action.
 */
package com.melrito.palerp.ui.mallback;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mallback.MalAdminCouponInfoModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券详情
 */
public class MallBackCouponInfoActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Action buttons whose visibility initDetail sets from isCanOps with 1, 2 and 4 respectively.
     */
    Button btn_touse, btn_tounuse, btn_todel;
    /**
     * Read-only mirrors of the model; blq and bsy show the received and used counts beside the
     * total zs.
     */
    TextView tv_coupon_num2, tv_coupon_num1, tv_coupon_num_zs,
            tv_coupon_num_blq, tv_coupon_num_bsy, tv_coupon_time_start,
            tv_coupon_time_end, tv_coupon_status, tv_coupon_num_xl,
            tv_coupon_num_remark;
    /**
     * The coupon on display. It is set once in init, read by all three requests for its id, and
     * mutated after a successful enable.
     */
    MalAdminCouponInfoModel infoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mallback_activity_couponinfo);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("优惠券详情");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
        tv_coupon_num1 = (TextView) findViewById(R.id.tv_coupon_num1);
        tv_coupon_num2 = (TextView) findViewById(R.id.tv_coupon_num2);
        tv_coupon_num_zs = (TextView) findViewById(R.id.tv_coupon_num_zs);
        tv_coupon_num_blq = (TextView) findViewById(R.id.tv_coupon_num_blq);
        tv_coupon_num_bsy = (TextView) findViewById(R.id.tv_coupon_num_bsy);
        tv_coupon_time_start = (TextView) findViewById(R.id.tv_coupon_time_start);
        tv_coupon_time_end = (TextView) findViewById(R.id.tv_coupon_time_end);
        tv_coupon_status = (TextView) findViewById(R.id.tv_coupon_status);
        tv_coupon_num_xl = (TextView) findViewById(R.id.tv_coupon_num_xl);
        tv_coupon_num_remark = (TextView) findViewById(R.id.tv_coupon_num_remark);
        btn_touse = (Button) findViewById(R.id.btn_touse);
        btn_tounuse = (Button) findViewById(R.id.btn_tounuse);
        btn_todel = (Button) findViewById(R.id.btn_todel);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        btn_touse.setOnClickListener(this);
        btn_tounuse.setOnClickListener(this);
        btn_todel.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // getSerializableExtra returns null when the extra is absent; initDetail then leaves every
        // view as laid out.
        infoModel = (MalAdminCouponInfoModel) getIntent().getSerializableExtra(
                "model");
        initDetail(infoModel);
    }

    private void initDetail(MalAdminCouponInfoModel model) {
        // The null test is on the field while the values are read from the parameter. Both callers
        // pass infoModel itself, so they are the same object.
        if (infoModel != null) {
            // Concatenating with "" converts each value to a String, so the CharSequence overload
            // of setText is used whatever type the getter returns.
            tv_coupon_num1.setText("" + model.getConditionMoney());
            tv_coupon_num2.setText("" + model.getDiscountMoney());
            tv_coupon_num_zs.setText("" + model.getTotalCount());
            tv_coupon_num_blq.setText("" + model.getReceivedCount());
            tv_coupon_num_bsy.setText("" + model.getUsedCount());
            tv_coupon_num_xl.setText("" + model.getPerPersonLimit());
            tv_coupon_num_remark.setText(model.getDescription());
            tv_coupon_time_start.setText(TimeUtil.formatTime2(model
                    .getValidFromDate()));
            tv_coupon_time_end.setText(TimeUtil.formatTime2(model
                    .getValidToDate()));

            // Status 2 reads 已停用 and status 4 reads 已过期. Any other value, including 1, reads 已启用.
            tv_coupon_status
                    .setText(model.getStatus() == 2 ? "已停用" : model.getStatus() == 4 ? "已过期"
                            : "已启用");
            // Only status 1 gets the c_00a6e4 colour. Every other status, for example 2 or 4, is
            // drawn in c_ababab.
            tv_coupon_status.setTextColor(getResources().getColor(
                    model.getStatus() == 1 ? R.color.c_00a6e4 : R.color.c_ababab));
            // Each button is visible only when isCanOps allows its code. The redraw after an
            // enable therefore recomputes which actions remain.
            btn_touse
                    .setVisibility(model.isCanOps(1) ? View.VISIBLE : View.GONE);
            btn_tounuse
                    .setVisibility(model.isCanOps(2) ? View.VISIBLE : View.GONE);
            btn_todel
                    .setVisibility(model.isCanOps(4) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void clickBar(View view) {
        if (view.getId() == R.id.layout_right2) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_touse:
                // The request is sent only from doBtn1Click, the first button, labelled 确认. The
                // same pattern guards disabling and deleting below.
                new ChooseRemindDialog(this, "", "确认启用?", "确认", "取消") {
                    @Override
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        Http_toUse();
                    }
                }.show();
                break;
            case R.id.btn_tounuse:
                new ChooseRemindDialog(this, "", "确认停用?", "确认", "取消") {
                    @Override
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        Http_toUnUse();
                    }
                }.show();
                break;
            case R.id.btn_todel:
                new ChooseRemindDialog(this, "", "确认删除?", "确认", "取消") {
                    @Override
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        Http_toDel();
                    }
                }.show();
                break;
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }

    /**
     * The three requests send the same couponInfoId. They differ only in an empty-valued operation
     * key and their request code, which httpHandler receives back in msg.arg1.
     */
    private void Http_toUse() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("couponInfoId", "" + infoModel.getCouponInfoId());
        map.put("enableCoupon", "");
        AsyncHttpTask.execute(httpHandler, map, 1021);
    }

    private void Http_toUnUse() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("couponInfoId", "" + infoModel.getCouponInfoId());
        map.put("disableCoupon", "");
        AsyncHttpTask.execute(httpHandler, map, 1022);
    }

    private void Http_toDel() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("couponInfoId", "" + infoModel.getCouponInfoId());
        map.put("deleteCoupon", "");
        AsyncHttpTask.execute(httpHandler, map, 1023);
    }

    /**
     * Success needs an empty-string error and a non-null result. On failure both loading dialogs
     * are hidden and no state changes. Exceptions raised while handling are printed and swallowed.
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
                        case 1021:
                            BroadcastActionUtil.sendBroadcast(MallBackCouponInfoActivity.this,
                                    "com.melrito.palerp.ui.mallback.couponlist");
                            // Sets status 1 locally rather than reloading the coupon. initDetail
                            // then redraws the label, colour and buttons from it, and the screen
                            // stays open with a plain success dialog.
                            infoModel.setStatus(1);
                            initDetail(infoModel);
                            showSuccessDlg("启用成功");
                            break;
                        case 1022:
                            BroadcastActionUtil.sendBroadcast(MallBackCouponInfoActivity.this,
                                    "com.melrito.palerp.ui.mallback.couponlist");
                            // Disabling and deleting both leave this screen through
                            // finishAndAnimation once the success dialog completes, after the
                            // broadcast has already gone out.
                            showSuccessDlg("优惠券已停用", new CompletedBackListener() {
                                @Override
                                public void OnCompletedBack(Object args) {
                                    finishAndAnimation();
                                }
                            });
                            break;
                        case 1023:
                            BroadcastActionUtil.sendBroadcast(MallBackCouponInfoActivity.this,
                                    "com.melrito.palerp.ui.mallback.couponlist");
                            showSuccessDlg("删除成功", new CompletedBackListener() {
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
