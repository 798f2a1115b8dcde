/*
 * Order trend screen that fetches per-period order counts and money sums for a time range and
 * draws them with DDFXView. init and each confirmed filter result call Http_getData, which turns
 * timeType (or the custom dates) into a start date, end date and day/month view, then posts
 * request 1600. httpHandler parses the reply into OrderTrendListModel and hands it to initData.
 * initData finds the minimum and maximum of both measures and builds a scale for each with
 * DataUtil. It fills six axis labels per side from those scales and passes everything to the
 * chart. The filter screen is opened with request code 1720, and its result replaces timeType,
 * customType, targetType and the custom dates before fetching again.
 */
package com.melrito.palerp.ui.bbfx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.bbfx.util.DataModel;
import com.melrito.palerp.ui.bbfx.util.DataUtil;
import com.melrito.palerp.ui.bbfx.view.DDFXView;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.bbfx.OrderTrendListModel;
import com.melrito.palerp.util.doman.bbfx.OrderTrendModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：订单走势分析
 */
public class DDZSFXActivity extends BaseActivity implements View.OnClickListener {
    View layout_screen;
    TextView tv_screen1;
    TextView tv_screen2;

    TextView tv_left1;
    TextView tv_left2;
    TextView tv_left3;
    TextView tv_left4;
    TextView tv_left5;
    TextView tv_left6;

    TextView tv_right1;
    TextView tv_right2;
    TextView tv_right3;
    TextView tv_right4;
    TextView tv_right5;
    TextView tv_right6;

    /**
     * Chart view; it receives both axis scales, the raw trend list and the day/month mode in
     * initData.
     */
    DDFXView ddfxView1;

    HorizontalScrollView horizontalScrollView;

    /**
     * Custom range bounds, read by Http_getData only when timeType is outside 0..5; preset ranges
     * compute their own dates locally.
     */
    String startTime;
    String endTime;

    /**
     * Starts at 1, which Http_getData maps to the last seven days viewed by day.
     */
    int timeType = 1;
    int customType = 0;
    /**
     * 0 requests orderType "1", any other value requests "2".
     */
    int targetType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbfx_activity_ddfx);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("订单走势分析");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        layout_screen = findViewById(R.id.layout_screen);
        tv_screen1 = (TextView) findViewById(R.id.tv_screen1);
        tv_screen2 = (TextView) findViewById(R.id.tv_screen2);

        tv_left1 = (TextView) findViewById(R.id.tv_left1);
        tv_left2 = (TextView) findViewById(R.id.tv_left2);
        tv_left3 = (TextView) findViewById(R.id.tv_left3);
        tv_left4 = (TextView) findViewById(R.id.tv_left4);
        tv_left5 = (TextView) findViewById(R.id.tv_left5);
        tv_left6 = (TextView) findViewById(R.id.tv_left6);

        tv_right1 = (TextView) findViewById(R.id.tv_right1);
        tv_right2 = (TextView) findViewById(R.id.tv_right2);
        tv_right3 = (TextView) findViewById(R.id.tv_right3);
        tv_right4 = (TextView) findViewById(R.id.tv_right4);
        tv_right5 = (TextView) findViewById(R.id.tv_right5);
        tv_right6 = (TextView) findViewById(R.id.tv_right6);

        ddfxView1 = (DDFXView)findViewById(R.id.ddfxView1);
        horizontalScrollView = (HorizontalScrollView)findViewById(R.id.horizontalScrollView);

    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_screen.setOnClickListener(this);
    }

    @Override
    protected void init() {
        Http_getData();
    }

    private void Http_getData() {
        // The loading dialog opened here is closed in httpHandler on both success and failure of
        // request 1600.
        showLoadingDlg("正在获取走势数据...");
        Map<String, String> params = new HashMap<>();
        // These locals shadow the fields of the same name; only the custom branch copies the
        // fields in.
        String startTime;
        String endTime;
        int viewType = 1;
        // Presets 0..2 end today and count back 2, 6 or 30 days; for example, timeType 1 spans
        // today minus 6 days through today, seven days in all.
        if (timeType == 0) {
            endTime = TimeUtil.getTime2(new Date());
            startTime = TimeUtil.addDayToDate(endTime, -2);
            viewType = 1;
        } else if (timeType == 1) {
            endTime = TimeUtil.getTime2(new Date());
            startTime = TimeUtil.addDayToDate(endTime, -6);
            viewType = 1;
        } else if (timeType == 2) {
            endTime = TimeUtil.getTime2(new Date());
            startTime = TimeUtil.addDayToDate(endTime, -30);
            viewType = 1;
        } else if (timeType == 3) {
            // Presets 3..5 work in months from the current month: back 2, 5 or 12 months, with the
            // request viewType 2.
            endTime = TimeUtil.getTime10(new Date());
            startTime = TimeUtil.addMonthToDate(endTime, -2);
            viewType = 2;
        } else if (timeType == 4) {
            endTime = TimeUtil.getTime10(new Date());
            startTime = TimeUtil.addMonthToDate(endTime, -5);
            viewType = 2;
        } else if (timeType == 5) {
            endTime = TimeUtil.getTime10(new Date());
            startTime = TimeUtil.addMonthToDate(endTime, -12);
            viewType = 2;
        } else {
            startTime = this.startTime;
            endTime = this.endTime;
            // Custom range: viewType stays 1 (by day) unless customType picked months.
            if (customType != 0) {
                viewType = 2;
            }
        }
        /*
            1 按照天来统计
            2 按照月来统计
         */
        params.put("startDate", startTime);
        params.put("endDate", endTime);
        // The request encodes viewType as 1 for days and 2 for months, while the chart in initData
        // uses 0 and 1 for the same choice.
        params.put("viewType", viewType + "");
        params.put("orderType", targetType == 0 ? "1" : "2");
        params.put("getOrderTrend", "");   // 获取走势图
        // 1600 is the request code the handler switches on through msg.arg1.
        AsyncHttpTask.execute(httpHandler, params, 1600);
    }

    HttpHandler httpHandler = new HttpHandler(this) {
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String strError = getError(msg);
                // The reply is handled only when there is no error text and the result is
                // non-null; otherwise the dialogs are just closed.
                if ("".equals(strError) && result != null) {
                    switch (msg.arg1) {
                        case 1600: {
                            hideLoadingDlg();
                            hideNoBgLoadingDlg();
                            // A parse failure throws into the catch below, where it is printed;
                            // the dialogs have already been closed by then.
                            OrderTrendListModel data = GsonUtil.getGson().fromJson(result, OrderTrendListModel.class);
                            // 初始化数据
                            initData(data);
                            break;
                        }
                    }
                } else {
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

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_screen: {
                Bundle bundle = new Bundle();
                bundle.putInt("timeType", timeType);
                bundle.putInt("customType", customType);
                bundle.putInt("targetType", targetType);
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                // Sends the current conditions so the filter screen opens with them; request code
                // 1720 is matched in onActivityResult.
                startActivity(DDZSFXScreenActivity.class, bundle, 1720);
                break;
            }
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled filter screen or a different request code leaves the current conditions and
        // chart as they are.
        if (RESULT_OK == resultCode && 1720 == requestCode && data != null) {
            // Missing extras fall back to 0, the first preset and the first target type.
            timeType = data.getIntExtra("timeType", 0);
            customType = data.getIntExtra("customType", 0);
            targetType = data.getIntExtra("targetType", 0);
            startTime = data.getStringExtra("startTime");
            endTime = data.getStringExtra("endTime");

            String timeTypeName = data.getStringExtra("timeTypeName");
            String targetTypeName = data.getStringExtra("targetTypeName");

            // The header labels show the names returned by the filter screen, while the ints and
            // dates above drive the next request.
            tv_screen1.setText("时间:" + timeTypeName);
            tv_screen2.setText(targetTypeName);

            Http_getData();
        }
    }

    /**
     * 初始化数据
     *
     * @param data
     */
    private void initData(OrderTrendListModel data) {
        // A null model shows a message and leaves the chart and axis labels from the previous
        // load.
        if (data == null) {
            showShortMessage("未获取到订单走势数据，请重试");
        } else {
            // The first element seeds both the maximum and the minimum, and later elements widen
            // them; an empty list leaves all four at 0.
            int MaxOrderCount = 0;
            int MinOrderCount = 0;
            double MaxMoneySum = 0;
            double MinMoneySum = 0;
            for (int i=0;i<data.getOrderTrendModelList().size();i++) {
                OrderTrendModel orderTrendModel = data.getOrderTrendModelList().get(i);
                if (i == 0) {
                    MaxOrderCount = orderTrendModel.getOrderCount();
                    MinOrderCount = orderTrendModel.getOrderCount();
                    MaxMoneySum = orderTrendModel.getMoneySum();
                    MinMoneySum = orderTrendModel.getMoneySum();
                } else {
                    if (orderTrendModel.getOrderCount() > MaxOrderCount) {
                        MaxOrderCount = orderTrendModel.getOrderCount();
                    }
                    if (orderTrendModel.getOrderCount() < MinOrderCount) {
                        MinOrderCount = orderTrendModel.getOrderCount();
                    }
                    if (orderTrendModel.getMoneySum() > MaxMoneySum) {
                        MaxMoneySum = orderTrendModel.getMoneySum();
                    }
                    if (orderTrendModel.getMoneySum() < MinMoneySum) {
                        MinMoneySum = orderTrendModel.getMoneySum();
                    }
                }
            }
            // Money sums drive the left axis and order counts the right axis; DataUtil.getData
            // turns each max/min pair into a scale with max, min and step values.
            DataModel dataLeft = DataUtil.getData(MaxMoneySum, MinMoneySum);
            DataModel dataRight = DataUtil.getData(MaxOrderCount, MinOrderCount);

            // Labels run top to bottom as max, then max minus one to four steps, then min; with
            // maxData 100 and averageData 20 the first five read 100, 80, 60, 40, 20.
            tv_left1.setText(""+DataUtil.getNumber(dataLeft.getMaxData()));
            tv_left2.setText(""+DataUtil.getNumber(dataLeft.getMaxData()-dataLeft.getAverageData()));
            tv_left3.setText(""+DataUtil.getNumber(dataLeft.getMaxData()-dataLeft.getAverageData()*2));
            tv_left4.setText(""+DataUtil.getNumber(dataLeft.getMaxData()-dataLeft.getAverageData()*3));
            tv_left5.setText(""+DataUtil.getNumber(dataLeft.getMaxData()-dataLeft.getAverageData()*4));
            tv_left6.setText(""+DataUtil.getNumber(dataLeft.getMinData()));

            tv_right1.setText(""+DataUtil.getNumber(dataRight.getMaxData()));
            tv_right2.setText(""+DataUtil.getNumber(dataRight.getMaxData()-dataRight.getAverageData()));
            tv_right3.setText(""+DataUtil.getNumber(dataRight.getMaxData()-dataRight.getAverageData()*2));
            tv_right4.setText(""+DataUtil.getNumber(dataRight.getMaxData()-dataRight.getAverageData()*3));
            tv_right5.setText(""+DataUtil.getNumber(dataRight.getMaxData()-dataRight.getAverageData()*4));
            tv_right6.setText(""+DataUtil.getNumber(dataRight.getMinData()));

            int viewType;
            /*
            * 0 按照天来统计
            * 1 按照月来统计
            */
            if (timeType == 0 || timeType == 1 || timeType == 2) {
                viewType = 0;
            } else if (timeType == 3 || timeType == 4 || timeType == 5) {
                viewType = 1;
            } else {
                // For a custom range customType already uses the chart's encoding, 0 for days and
                // 1 for months.
                viewType = customType;
            }

            ddfxView1.onReData(dataLeft, dataRight, data.getOrderTrendModelList(), viewType);
        }

    }
}
