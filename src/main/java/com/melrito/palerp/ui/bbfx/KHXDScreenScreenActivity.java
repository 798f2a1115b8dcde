/*
 * Lets the user pick a date range, a ranking measure and an order type, then returns them to the
 * calling screen as an activity result. init seeds the fields from the launching intent and fills
 * the two choice lists, whose positions are the stored type values. Each dialog updates a field
 * and its label together. Confirming packs both the raw values and the display labels into the
 * result intent and closes the screen.
 */
package com.melrito.palerp.ui.bbfx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ListChooseDialog;
import com.melrito.palerp.util.ui.dialog.TimeDialog;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KHXDScreenScreenActivity extends BaseActivity implements View.OnClickListener {

    View layout_custompm_1;
    TextView tv_custompm_1;
    View layout_customtime_2;
    View layout_customtime_2_start;
    TextView tv_customtime_2_start;
    View layout_customtime_2_end;
    TextView tv_customtime_2_end;
    View layout_type;
    TextView tv_type;

    Button btn_true;

    /**
     * Defaults to the 30 days ending today; init replaces them with the caller's values when an
     * intent is present.
     */
    String startTime = TimeUtil.addDayToDate(TimeUtil.getTime2(new Date()), -30);
    String endTime = TimeUtil.getTime2(new Date());

    /**
     * Choice labels whose positions are the values stored in typeType and pmType; they are filled
     * once in init.
     */
    List<String> typeChoose = new ArrayList<>();
    int typeType = 0;
    List<String> pmChoose = new ArrayList<>();
    int pmType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbfx_activity_khxd_screen);
        findViewById();
        setListener();
        init();

    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = findViewById(R.id.title_name);
        title_name.setText("客户订单筛选");

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);


        layout_custompm_1 = findViewById(R.id.layout_custompm_1);
        tv_custompm_1 = (TextView) findViewById(R.id.tv_custompm_1);

        layout_customtime_2 = findViewById(R.id.layout_customtime_2);
        layout_customtime_2_start = findViewById(R.id.layout_customtime_2_start);
        tv_customtime_2_start = (TextView) findViewById(R.id.tv_customtime_2_start);
        layout_customtime_2_end = findViewById(R.id.layout_customtime_2_end);
        tv_customtime_2_end = (TextView) findViewById(R.id.tv_customtime_2_end);

        layout_type = findViewById(R.id.layout_type);
        tv_type = (TextView) findViewById(R.id.tv_type);

        btn_true = findViewById(R.id.btn_true);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_custompm_1.setOnClickListener(this);
        layout_customtime_2_start.setOnClickListener(this);
        layout_customtime_2_end.setOnClickListener(this);
        layout_type.setOnClickListener(this);
        btn_true.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Values from the caller override the defaults, so reopening the screen shows the filters
        // currently applied to the list.
        Intent getIntent = getIntent();
        if (null != getIntent) {
            typeType = getIntent.getIntExtra("typeType", 0);
            pmType = getIntent.getIntExtra("pmType", 0);
            startTime = getIntent.getStringExtra("startTime");
            endTime = getIntent.getStringExtra("endTime");
        }

        tv_customtime_2_start.setText(startTime);
        tv_customtime_2_end.setText(endTime);

        // Index 0 is all orders and index 1 is WeChat orders; the list screen sends orderType "2"
        // for index 1.
        if (typeChoose.isEmpty()) {
            typeChoose.add("全部订单");
            typeChoose.add("微信订单");
        }
        // typeType must be 0 or 1 here, because get throws for any other index of this two-entry
        // list.
        tv_type.setText(typeChoose.get(typeType));

        // Index 0 ranks by total order amount and index 1 by total quantity; the list screen sends
        // these as rankType "1" and "2".
        if (pmChoose.isEmpty()) {
            pmChoose.add("下单总金额");
            pmChoose.add("下单总数量");
        }
        tv_custompm_1.setText(pmChoose.get(pmType));
    }

    @Override
    protected void clickBar(View view) {
        if (view.getId() == R.id.layout_right2) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_customtime_2_start:
                // The picked start date is kept only if TimeUtil.isBigDay(time, endTime) is false;
                // otherwise a message asks for a start before the end, and both the field and its
                // label keep their old value.
                new TimeDialog(this, startTime, 1, "开始时间") {
                    @Override
                    public void doBtn1Click(final String time) {
                        super.doBtn1Click(time);

                        if (TimeUtil.isBigDay(time, endTime)) {
                            showShortMessage("开始时间需要小于结束时间");

                        } else {
                            startTime = time;
                            tv_customtime_2_start.setText(time);
                        }

                    }
                }.show();
                break;
            case R.id.layout_customtime_2_end:
                // The picked end date is kept only if TimeUtil.isBigDay(time, startTime) is true,
                // so this check runs in the opposite direction from the start picker's check.
                new TimeDialog(this, endTime, 1, "结束时间") {
                    @Override
                    public void doBtn1Click(final String time) {
                        super.doBtn1Click(time);

                        if (!TimeUtil.isBigDay(time, startTime)) {
                            showShortMessage("结束时间需要大于开始时间");

                        } else {
                            endTime = time;
                            tv_customtime_2_end.setText(time);
                        }

                    }
                }.show();
                break;

            // The raw values let the list build its request, while timeTypeName, typeTypeName and
            // pmName are the exact texts the list puts in its three filter labels.
            case R.id.btn_true:
                Bundle bundle = new Bundle();
                bundle.putInt("typeType", typeType);
                bundle.putInt("pmType", pmType);
                bundle.putString("endTime", endTime);
                bundle.putString("startTime", startTime);

                bundle.putString("timeTypeName", startTime + "至" + endTime);
                bundle.putString("typeTypeName", tv_type.getText().toString());
                bundle.putString("pmName", tv_custompm_1.getText().toString());

                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finishAndAnimation();

                break;
            case R.id.layout_custompm_1:
                // The clicked position becomes pmType directly, so the order of pmChoose decides
                // the value sent to the server.
                new ListChooseDialog(this, "排名", pmChoose).setOnItemClick(new ListChooseDialog.ItemOnClickListener() {
                    @Override
                    public void itemClick(ListChooseDialog dialog, int position) {
                        dialog.dismiss();
                        pmType = position;
                        tv_custompm_1.setText(pmChoose.get(position));
                    }
                }).show();
                break;
            case R.id.layout_type:
                new ListChooseDialog(this, "类型", typeChoose).setOnItemClick(new ListChooseDialog.ItemOnClickListener() {
                    @Override
                    public void itemClick(ListChooseDialog dialog, int position) {
                        dialog.dismiss();
                        typeType = position;
                        tv_type.setText(typeChoose.get(position));
                    }
                }).show();
                break;


            // Back closes without setting a result, so the list's RESULT_OK check fails and it
            // keeps its current filters without reloading.
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
            default:
                break;
        }
    }


    /**
     * Sends a single fixed parameter with request code 204, which httpHandler below matches
     * through msg.arg1.
     */
    private void Http_getData() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "value");

        AsyncHttpTask.execute(httpHandler, params, 204);

    }

    /**
     * On a non-empty error or a null result it only hides both loading dialogs; the 204 branches
     * take no further action, and exceptions are printed.
     */
    HttpHandler httpHandler = new HttpHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);

                String result = this.getResult(msg);
                String error = this.getError(msg);

                if (!"".equals(error) || result == null) {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 204:


                            break;

                        default:
                            break;
                    }
                } else {
                    switch (msg.arg1) {

                        case 204:


                            break;

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
