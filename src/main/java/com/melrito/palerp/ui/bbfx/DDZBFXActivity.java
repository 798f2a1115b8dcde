/*
 * Shows an order proportion chart for a chosen period. init fetches data for the default period
 * (timeType 1). The filter button passes the current filters to DDZBFXScreenActivity, and its
 * result updates the fields and label, then fetches again. Http_getData turns timeType into start
 * and end dates plus a day-or-month viewType and posts request 1603. httpHandler parses the JSON
 * into OrderProportionListModel and hands it to initData, which sets the six axis labels and feeds
 * the chart. timeType, customType, startTime and endTime are the filter state shared by these
 * steps.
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
import com.melrito.palerp.ui.bbfx.view.DDZBView;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.bbfx.OrderProportionListModel;
import com.melrito.palerp.util.doman.bbfx.OrderProportionModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DDZBFXActivity extends BaseActivity implements View.OnClickListener {

    View layout_screen;//筛选按钮
    TextView tv_screen1;//筛选条件1
    TextView tv_left1;//左边坐标1
    TextView tv_left2;//左边坐标2
    TextView tv_left3;//左边坐标3
    TextView tv_left4;//左边坐标4
    TextView tv_left5;//左边坐标5
    TextView tv_left6;//左边坐标6
    DDZBView ddfxView1;//订单占比View1
    HorizontalScrollView horizontalScrollView;

    /**
     * Values 0 to 5 pick preset ranges in Http_getData. Any other value uses startTime and
     * endTime, with customType 0 meaning by day and any other value by month.
     */
    int timeType = 1;
    int customType = 0;
    /**
     * Read only when timeType is outside 0..5, and null until a filter result sets them.
     */
    String startTime;
    String endTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbfx_activity_ddzbfx);
        findViewById();
        setListener();
        init();
    }


    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("订单占比分析");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        layout_screen = findViewById(R.id.layout_screen);
        tv_screen1 = (TextView) findViewById(R.id.tv_screen1);
        tv_left1 = (TextView) findViewById(R.id.tv_left1);
        tv_left2 = (TextView) findViewById(R.id.tv_left2);
        tv_left3 = (TextView) findViewById(R.id.tv_left3);
        tv_left4 = (TextView) findViewById(R.id.tv_left4);
        tv_left5 = (TextView) findViewById(R.id.tv_left5);
        tv_left6 = (TextView) findViewById(R.id.tv_left6);
        ddfxView1 = (DDZBView) findViewById(R.id.ddzbView1);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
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
            // 筛选按钮
            case R.id.layout_screen:
                Bundle bundle = new Bundle();
                bundle.putInt("timeType", timeType);
                bundle.putInt("customType", customType);
                bundle.putString("startTime", startTime);
                bundle.putString("endTime", endTime);
                // 1720 is the request code that onActivityResult checks before reading the
                // returned filters.
                startActivity(DDZBFXScreenActivity.class, bundle, 1720);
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

        /**requestCode跟startActivityForResult里面的第二个参数匹配
         * resultCode是setResult(resultCode,intent)里面的resultCode。*/
        if(RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1720:
                    if (data != null) {
                        // Missing extras fall back to 0, so a result without timeType selects the
                        // three-day range.
                        timeType = data.getIntExtra("timeType", 0);
                        customType = data.getIntExtra("customType", 0);
                        startTime = data.getStringExtra("startTime");
                        endTime = data.getStringExtra("endTime");
                        String timeTypeName = data.getStringExtra("timeTypeName");
                        tv_screen1.setText("时间:" + timeTypeName);
                        Http_getData();
                    }
                    break;
            }
        }
    }


    /**
     * http请求数据
     */
    private void Http_getData(){
        // The dialog is closed in httpHandler on both success and failure.
        showLoadingDlg("正在获取走势数据...");
        Map params = new HashMap<String, String>();
        Date date = new Date();
        String sEndDate = "";
        String sStartDate = "";
        // The request encodes 1 for by day and 2 for by month; the chart call in initData uses 0
        // and 1 instead.
        int viewType = 1;//1按日，2按月
        // Example: timeType 1 sends today as endDate and the date six days earlier as startDate,
        // with viewType 1. Day ranges format with getTime2; month ranges use getTime10 and
        // subtract months.
        if (timeType == 0) {
            sEndDate = TimeUtil.getTime2(date);
            sStartDate = TimeUtil.addDayToDate(sEndDate, -2);
            viewType = 1;
        } else if (timeType == 1) {
            sEndDate = TimeUtil.getTime2(date);
            sStartDate = TimeUtil.addDayToDate(sEndDate, -6);
            viewType = 1;
        } else if (timeType == 2) {
            sEndDate = TimeUtil.getTime2(date);
            sStartDate = TimeUtil.addDayToDate(sEndDate, -30);
            viewType = 1;
        } else if (timeType == 3) {
            sEndDate = TimeUtil.getTime10(date);
            sStartDate = TimeUtil.addMonthToDate(sEndDate, -2);
            viewType = 2;
        } else if (timeType == 4) {
            sEndDate = TimeUtil.getTime10(date);
            sStartDate = TimeUtil.addMonthToDate(sEndDate, -5);
            viewType = 2;
        } else if (timeType == 5) {
            sEndDate = TimeUtil.getTime10(date);
            sStartDate = TimeUtil.addMonthToDate(sEndDate, -12);
            viewType = 2;
        } else {
            // A custom range sends the dates chosen on the filter screen unchanged.
            sEndDate = endTime;
            sStartDate = startTime;
            if (customType == 0) {
                viewType = 1;
            } else {
                viewType = 2;
            }
        }
        params.put("startDate", sStartDate);
        params.put("endDate", sEndDate);
        params.put("viewType", viewType + "");
        params.put("getOrderProportion", "");
        // The reply comes back to httpHandler with msg.arg1 set to 1603.
        AsyncHttpTask.execute(httpHandler, params, 1603);
    }


    /**
     * 初始化走势数据
     */
    private void initData(OrderProportionListModel model){
        if(model == null){
            showShortMessage("未获取到订单走势数据，请重试");
        }else{
            int MaxOrderCount = 0;
            int MinOrderCount = 0;
            // Max comes from getTotalOrderCount and min from getWxOrderCount, and the first
            // element seeds both. An empty list leaves both at 0.
            for (int i = 0; i < model.getOrderProportionModelList().size(); i++) {
                OrderProportionModel orderTrendModel = model.getOrderProportionModelList().get(i);
                if(i == 0){
                    MaxOrderCount = orderTrendModel.getTotalOrderCount();
                    MinOrderCount = orderTrendModel.getWxOrderCount();
                }else{
                    //判断最大订单数
                    if(orderTrendModel.getTotalOrderCount() > MaxOrderCount){
                        MaxOrderCount = orderTrendModel.getTotalOrderCount();
                    }
                    //判断最小值
                    if(orderTrendModel.getWxOrderCount() < MinOrderCount){
                        MinOrderCount = orderTrendModel.getWxOrderCount();
                    }
                }
            }

            // Six labels, top to bottom: max, then max minus one to four times getAverageData,
            // then min. If getData returned max 100, average 20 and min 0, the labels would read
            // 100, 80, 60, 40, 20, 0 before getNumber formats them.
            DataModel dataLeft = DataUtil.getData(MaxOrderCount, MinOrderCount);
            tv_left1.setText(DataUtil.getNumber(dataLeft.getMaxData()) + "");
            tv_left2.setText(DataUtil.getNumber(dataLeft.getMaxData() - dataLeft.getAverageData()) + "");
            tv_left3.setText(DataUtil.getNumber(dataLeft.getMaxData() - dataLeft.getAverageData()*2) + "");
            tv_left4.setText(DataUtil.getNumber(dataLeft.getMaxData() - dataLeft.getAverageData()*3) + "");
            tv_left5.setText(DataUtil.getNumber(dataLeft.getMaxData() - dataLeft.getAverageData()*4) + "");
            tv_left6.setText(DataUtil.getNumber(dataLeft.getMinData()) + "");

            // Maps timeType to the chart's encoding, 0 by day and 1 by month; a custom range
            // passes customType through as it is.
            int viewType = 0;//按日计算
            if(timeType == 0){
                viewType = 0;//按日计算
            }else if(timeType == 1){
                viewType = 0;//按日计算
            }else if(timeType == 2){
                viewType = 0;//按日计算
            }else if(timeType == 3){
                viewType = 1;//按月计算
            }else if(timeType == 4){
                viewType = 1;//按月计算
            }else if(timeType == 5){
                viewType = 1;//按月计算
            }else {
                viewType = customType;//自定义时间段
            }
            // The chart receives the same dataLeft used for the labels, along with the raw list
            // and the view type.
            ddfxView1.onReData(dataLeft, model.getOrderProportionModelList(), viewType);
        }

    }


    HttpHandler httpHandler = new HttpHandler(this) {

        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // A non-empty error or null result counts as failure. A failed 1603 only closes
                // the dialogs, because the failure branch has just an empty 204 case.
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 1603:
                            // The dialogs close before parsing, so an exception from fromJson or
                            // initData, caught and printed below, does not leave them on screen.
                            hideLoadingDlg();
                            hideNoBgLoadingDlg();
                            OrderProportionListModel model = GsonUtil.getGson().fromJson(result, OrderProportionListModel.class);
                            initData(model);
                            break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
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
