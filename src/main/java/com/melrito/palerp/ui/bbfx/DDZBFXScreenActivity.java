/*
 * Filter screen for the order share analysis. It lets the user pick a time range and sends the
 * choice back to whoever opened it. init reads the current conditions from the launching Intent,
 * fills the two choice lists and calls initTimeType to show or hide the custom rows. The click
 * handlers update timeType, customType, startTime and endTime, re-running initTimeType when the
 * range kind changes. On confirm, a custom range is checked against its maximum length and the
 * conditions are returned with setResult(RESULT_OK).
 */
package com.melrito.palerp.ui.bbfx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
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

/**
 * 功能：订单占比分析，条件
 */
public class DDZBFXScreenActivity extends BaseActivity implements View.OnClickListener {
    View layout_time;
    TextView tv_time;

    View layout_customtime_1;
    TextView tv_customtime_1;

    View layout_customtime_2;
    View layout_customtime_2_start;
    TextView tv_customtime_2_start;
    View layout_customtime_2_end;
    TextView tv_customtime_2_end;

    Button btn_true;

    /**
     * Preset range labels shown by the time dialog; a position in this list is stored as timeType,
     * and index 6 is the custom entry that enables the date rows.
     */
    List<String> timeChoose = new ArrayList<>();
    /**
     * Index into timeChoose; 6 selects the custom range, and any other value means a preset range
     * with no dates shown.
     */
    int timeType = 0;
    List<String> customChoose = new ArrayList<>();
    /**
     * Index into customChoose: 0 views the custom range by day, 1 by month; it also decides the
     * date dialog mode and the length limit checked on confirm.
     */
    int customType = 0;

    /**
     * Custom range bounds as text produced by TimeUtil; they are shown in the date rows and
     * returned to the caller unchanged when a preset is chosen.
     */
    String startTime;
    String endTime;
    /**
     * Mode passed to TimeDialog, kept in step with customType by initTimeType: 1 when viewing by
     * day, 4 when viewing by month.
     */
    int timeDialogType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbfx_activity_ddzbfx_screen);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("条件筛选");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        layout_time = findViewById(R.id.layout_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        layout_customtime_1 = findViewById(R.id.layout_customtime_1);
        tv_customtime_1 = (TextView) findViewById(R.id.tv_customtime_1);
        layout_customtime_2 = findViewById(R.id.layout_customtime_2);
        layout_customtime_2_start = findViewById(R.id.layout_customtime_2_start);
        tv_customtime_2_start = (TextView) findViewById(R.id.tv_customtime_2_start);
        layout_customtime_2_end = findViewById(R.id.layout_customtime_2_end);
        tv_customtime_2_end = (TextView) findViewById(R.id.tv_customtime_2_end);
        btn_true = (Button) findViewById(R.id.btn_true);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_time.setOnClickListener(this);
        layout_customtime_1.setOnClickListener(this);
        layout_customtime_2_start.setOnClickListener(this);
        layout_customtime_2_end.setOnClickListener(this);
        btn_true.setOnClickListener(this);
    }

    @Override
    protected void init() {
        Intent getIntent = getIntent();
        if (getIntent != null) {
            // Missing extras fall back to 0, the first preset; a timeType outside 0..6 would make
            // timeChoose.get below throw.
            timeType = getIntent.getIntExtra("timeType", 0);
            customType = getIntent.getIntExtra("customType", 0);
            startTime = getIntent.getStringExtra("startTime");
            endTime = getIntent.getStringExtra("endTime");
        }

        // The isEmpty guards keep the labels from being added twice if init runs again on the same
        // instance.
        if (timeChoose.isEmpty()) {
            timeChoose.add("三天");
            timeChoose.add("七天");
            timeChoose.add("一个月");
            timeChoose.add("三个月");
            timeChoose.add("半年");
            timeChoose.add("一年");
            timeChoose.add("自定义");
        }
        // Must run after timeChoose is filled, since it reads the label at the current index.
        tv_time.setText(timeChoose.get(timeType));
        if (customChoose.isEmpty()) {
            customChoose.add("按天查看");
            customChoose.add("按月查看");
        }
        // Applies the incoming timeType so the custom rows match it, and fills default dates if
        // custom is selected without both dates.
        initTimeType();
    }

    private void Http_getData() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "value");
        AsyncHttpTask.execute(httpHandler, params, 204);
    }

    HttpHandler httpHandler = new HttpHandler(this) {
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String strError = getError(msg);
                // 请求失败时关闭加载框
                if (!"".equals(strError) || result == null) {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void clickBar(View view) {
        switch (view.getId()) {
            case R.id.layout_right2:
                break;
        }
    }

    /**
     * 点击事件的监听
     * @param view
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.layout_time: {
                ListChooseDialog listChooseDialog = new ListChooseDialog(DDZBFXScreenActivity.this, "时间选择", timeChoose);
                listChooseDialog.setOnItemClick(new ListChooseDialog.ItemOnClickListener() {
                    @Override
                    public void itemClick(ListChooseDialog dialog, int position) {
                        dialog.dismiss();
                        tv_time.setText(timeChoose.get(position));
                        // The position is stored as timeType before initTimeType runs, so picking
                        // "自定义" (index 6) shows the custom rows right away.
                        timeType = position;
                        initTimeType();
                    }
                });
                listChooseDialog.show();
                break;
            }
            case R.id.layout_customtime_1: {
                ListChooseDialog listChooseDialog = new ListChooseDialog(DDZBFXScreenActivity.this, "自定义单位", customChoose);
                listChooseDialog.setOnItemClick(new ListChooseDialog.ItemOnClickListener() {
                    @Override
                    public void itemClick(ListChooseDialog dialog, int position) {
                        dialog.dismiss();
                        customType = position;
                        tv_customtime_1.setText(customChoose.get(position));
                        // Clearing both dates makes initTimeType load fresh defaults for the newly
                        // chosen unit instead of keeping dates picked in the other unit.
                        startTime = null;
                        endTime = null;
                        initTimeType();
                    }
                });
                listChooseDialog.show();
                break;
            }
            case R.id.layout_customtime_2_start: {
                TimeDialog timeDialog = new TimeDialog(DDZBFXScreenActivity.this, startTime, timeDialogType, "开始时间") {
                    @Override
                    public void doBtn1Click(String date) {
                        super.doBtn1Click(date);
                        // The new start is kept only when TimeUtil.isBigDay does not rank it after
                        // endTime; otherwise a message is shown and startTime and its label stay
                        // as they were.
                        if (TimeUtil.isBigDay(date, endTime)) {
                            showShortMessage("开始时间需要小于结束时间");
                        } else {
                            startTime = date;
                            tv_customtime_2_start.setText(date);
                        }
                    }
                };
                timeDialog.show();
                break;
            }
            case R.id.layout_customtime_2_end: {
                TimeDialog timeDialog = new TimeDialog(DDZBFXScreenActivity.this, endTime, timeDialogType, "结束时间") {
                    @Override
                    public void doBtn1Click(String date) {
                        super.doBtn1Click(date);
                        // The new end is kept only when TimeUtil.isBigDay ranks it after
                        // startTime; otherwise a message is shown and endTime is left unchanged.
                        if (!TimeUtil.isBigDay(date, startTime)) {
                            showShortMessage("结束时间需要大于开始时间");
                        } else {
                            endTime = date;
                            tv_customtime_2_end.setText(date);
                        }
                    }
                };
                timeDialog.show();
                break;
            }
            case R.id.btn_true:
                // 检测最长可查看的时长
                if (timeType == 6) {
                    if (customType == 0) {
                        // 按天查看
                        if (!TimeUtil.isBigDay(TimeUtil.addDayToDate(startTime, 40), endTime)) {
                            showShortMessage("按天查看 最多查看40天 请重新选择");
                            break;
                        }
                    } else {
                        // 按月查看
                        if (!TimeUtil.isBigDayMonth(TimeUtil.addMonthToDate(startTime, 30), endTime)) {
                            showShortMessage("按月查看 最多查看30个月 请重新选择");
                            break;
                        }
                    }
                }

                Bundle bundle = new Bundle();
                bundle.putInt("timeType", timeType);
                bundle.putInt("customType", customType);
                bundle.putString("endTime", endTime);
                bundle.putString("startTime", startTime);
                // Label for the caller to display: for a custom range it joins the two dates with
                // "至", otherwise it is the preset text currently shown in tv_time.
                bundle.putString("timeTypeName", timeType == 6 ? (startTime + "至" + endTime) : tv_time.getText().toString());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The caller reads these extras in onActivityResult; the keys must match the ones
                // it looks up.
                setResult(RESULT_OK, intent);
                finishAndAnimation();
                break;
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }

    /**
     * 初始化时间类型
     */
    private void initTimeType() {
        // Custom range: show the unit row and the date rows, set the dialog mode for the unit, and
        // fill default dates when either is missing.
        if (timeType == 6) {
            layout_customtime_2.setVisibility(View.VISIBLE);
            layout_customtime_1.setVisibility(View.VISIBLE);
            tv_customtime_1.setText(customChoose.get(customType));
            if (customType == 0) {
                // 按天
                timeDialogType = 1;
                // Defaults apply only when a date is missing, so dates passed in through the
                // Intent or picked earlier are kept.
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    // Default by-day range runs from today minus 7 days to today; the start goes
                    // through getTime and the end through getTime2.
                    startTime = TimeUtil.addDayToDate(TimeUtil.getTime(new Date()), -7);
                    endTime = TimeUtil.getTime2(new Date());
                }
            } else {
                // 按月
                timeDialogType = 4;
                if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
                    // Default by-month range runs from six months before the current month up to
                    // the current month, both in getTime10 form.
                    startTime = TimeUtil.addMonthToDate(TimeUtil.getTime10(new Date()), -6);
                    endTime = TimeUtil.getTime10(new Date());
                }
            }
            tv_customtime_2_start.setText(startTime);
            tv_customtime_2_end.setText(endTime);
        } else {
            // Presets hide both custom rows, but startTime and endTime keep their values and are
            // still returned on confirm.
            layout_customtime_2.setVisibility(View.GONE);
            layout_customtime_1.setVisibility(View.GONE);
        }
    }
}
