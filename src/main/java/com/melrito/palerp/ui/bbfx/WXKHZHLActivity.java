/*
 * Shows the WeChat customer conversion-rate report: on start, and again after each accepted filter
 * result, it builds a date range and a daily or monthly mode, requests the data, and renders
 * totals, rates, six Y-axis labels and a chart. The fields timeType, customType, startTime and
 * endTime are the shared state. onClick sends them to the filter screen under request code 1720,
 * onActivityResult overwrites them, and both Http_getData and initData read timeType to pick daily
 * or monthly mode. The reply arrives on httpHandler, which parses it with Gson and passes it to
 * initData.
 */
package com.melrito.palerp.ui.bbfx;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.bbfx.util.DataModel;
import com.melrito.palerp.ui.bbfx.util.DataUtil;
import com.melrito.palerp.ui.bbfx.view.WXKHZHLView;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.bbfx.OrderUserConvertRateListModel;
import com.melrito.palerp.util.doman.bbfx.OrderUserConvertRateModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WXKHZHLActivity extends BaseActivity implements View.OnClickListener {

    HorizontalScrollView horizontalScrollView;
    //筛选
    View layout_screen;
    TextView tv_screen1;
    TextView tv_left1, tv_left2,tv_left3,tv_left4,tv_left5,tv_left6;
    //详情
    TextView tv_1,tv_2,tv_3,tv_4,tv_5,tv_6;
    //画布
    WXKHZHLView ddfxView1;

    /**
     * Period selector read by Http_getData and initData: 0–2 give daily statistics, 3–5 monthly,
     * and any other value uses startTime/endTime with customType; it starts at 1, the seven-day
     * range.
     */
    int timeType=1;
    /**
     * Consulted only when timeType is outside 0–5: 0 selects daily statistics, any other value
     * monthly.
     */
    int customType=0;
    /**
     * Custom range strings; they go to the filter screen and are sent unchanged as
     * startDate/endDate only in the custom case.
     */
    String startTime,endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbfx_activity_wxkhzhl);
        findViewById();
        setListener();
        // init fires the first request, so the views bound in findViewById must exist before any
        // reply reaches initData.
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("客户转换率");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right-hand action is hidden, and clickBar gives layout_right2 no behaviour.
        initRightLayout_2(View.GONE, "", com.melrito.palerp.R.drawable.btn_bg_bar_true);

        //筛选
        layout_screen = findViewById(R.id.layout_screen);
        tv_screen1 = (TextView) findViewById(R.id.tv_screen1);
        tv_left1 = (TextView) findViewById(R.id.tv_left1);
        tv_left2 = (TextView) findViewById(R.id.tv_left2);
        tv_left3 = (TextView) findViewById(R.id.tv_left3);
        tv_left4 = (TextView) findViewById(R.id.tv_left4);
        tv_left5= (TextView) findViewById(R.id.tv_left5);
        tv_left6= (TextView) findViewById(R.id.tv_left6);

        //详情
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);

        //画布
        ddfxView1 = (WXKHZHLView) findViewById(R.id.ddzbView1);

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
    protected void clickBar(View v) {
        switch (v.getId()) {
            case R.id.layout_right2:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = null;
        switch (v.getId()) {
            case R.id.layout_screen:
                //筛选
                bundle = new Bundle();
                bundle.putInt("timeType",timeType);
                bundle.putInt("customType",customType);
                bundle.putString("startTime",startTime);
                bundle.putString("endTime",endTime);
                // Request code 1720 is the one onActivityResult checks; the current filter goes
                // along under the same keys that are read back there.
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

        // -1 is Activity.RESULT_OK; any other result leaves the filter and the display as they
        // were.
        if (-1 == resultCode) {
            switch (requestCode) {
                case 1720:
                    //筛选
                    if (data != null) {
                        // Missing extras fall back to 0 for both ints, so a result without
                        // timeType switches Http_getData to its 0 branch.
                        timeType = data.getIntExtra("timeType", 0);
                        customType = data.getIntExtra("customType", 0);
                        startTime = data.getStringExtra("startTime");
                        endTime = data.getStringExtra("endTime");
                        String timeTypeName = data.getStringExtra("timeTypeName");
                        tv_screen1.setText("时间:" + timeTypeName);

                        // Refetches with the new filter; the previous chart stays until the reply
                        // is rendered.
                        Http_getData();
                    }
                    break;
            }
        }
    }

    /**
     * 获取服务器数据
     */
    private void Http_getData() {
        // The dialog is closed in httpHandler on both the error path and the 1604 path.
        showLoadingDlg("正在获取走势数据...");

        Map<String, String> params = new HashMap<String, String>();
        String startTime_newStr="";//时间段的开始时间
        String endTime_newStr="";//时间段的结束时间
        // Request granularity uses 1/2, while the chart mode chosen later in initData uses 0/1 for
        // the same meaning.
        int type=1;//1=日统计  2=月统计

        if(timeType==0){
            //今日
            endTime_newStr=TimeUtil.getTime2(new Date());
            // The 0 case starts two days before today's end date rather than at today.
            startTime_newStr=TimeUtil.addDayToDate(endTime_newStr,-2);
            type=1;
        }
        else if(timeType==1){
            //最近七天
            endTime_newStr=TimeUtil.getTime2(new Date());
            // Six days back, so the range spans seven days counting the end date.
            startTime_newStr=TimeUtil.addDayToDate(endTime_newStr,-6);
            type=1;
        }
        else if(timeType==2){
            //最近30天
            endTime_newStr=TimeUtil.getTime2(new Date());
            startTime_newStr=TimeUtil.addDayToDate(endTime_newStr,-30);
            type=1;
        }
        else if(timeType==3){
            //最近3月
            endTime_newStr=TimeUtil.getTime10(new Date());
            // Two months back, so three months counting the current one.
            startTime_newStr=TimeUtil.addMonthToDate(endTime_newStr,-2);
            type=2;
        }
        else if(timeType==4){
            //最近6月
            endTime_newStr=TimeUtil.getTime10(new Date());
            startTime_newStr=TimeUtil.addMonthToDate(endTime_newStr,-5);
            type=2;
        }
        else if(timeType==5){
            //最近12月
            endTime_newStr=TimeUtil.getTime10(new Date());
            // Twelve months back from the current month.
            startTime_newStr=TimeUtil.addMonthToDate(endTime_newStr,-12);
            type=2;
        }
        else{
            //自定义
            endTime_newStr=endTime;
            startTime_newStr=startTime;
            if(customType==0){
                type=1;//1=日统计
            }
            else{
                type=2;
            }
        }

        params.put("startDate", startTime_newStr);
        params.put("endDate", endTime_newStr);
        params.put("viewType", type+"");
        // The empty-valued getOrderUserConvertRate key travels with the dates; tag 1604 is what
        // httpHandler switches on to route the reply.
        params.put("getOrderUserConvertRate","");

        AsyncHttpTask.execute(this.httpHandler, params, 1604);
    }

    @SuppressLint("HandlerLeak")
    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // A non-empty error or a null result only closes the dialogs; the screen keeps its
                // previous content and no message is shown.
                if(!"".equals(error) || result==null){
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                }
                else{
                    switch (msg.arg1) {
                        case 1604:
                            hideLoadingDlg();
                            hideNoBgLoadingDlg();
                            // Gson returns null for an empty body, which initData reports with a
                            // short message.
                            OrderUserConvertRateListModel listModel= GsonUtil.getGson().fromJson(result,OrderUserConvertRateListModel.class);
                            initData(listModel);
                            break;
                    }
                }
            } catch (Exception e) {
                // Parsing or rendering failures are printed and swallowed; for 1604 the dialogs
                // were already hidden before parsing.
                e.printStackTrace();
            }
        }
    };

    /**
     * 初始化
     */
    private void initData(OrderUserConvertRateListModel listModel) {
        if (listModel==null) {
            showShortMessage("未获取到订单走势数据，请重试");
        } else {
            tv_1.setText(Html.fromHtml("微信客户关注总数: <font color='#ed7d31'>"+listModel.getTotalFollowUserCount()+"</font>"));
            tv_2.setText(Html.fromHtml("微信客户推荐关注总数: <font color='#ed7d31'>"+listModel.getTotalRecommandUserCount()+"</font>"));
            tv_3.setText(Html.fromHtml("微信客户下单客户总数: <font color='#ed7d31'>"+listModel.getTotalOrderedUserCount()+"</font>"));
            tv_4.setText(Html.fromHtml("微信客户推荐关注下单客户总数: <font color='#ed7d31'>"+listModel.getTotalOrderedRecommandUserCount()+"</font>"));
            // Rates arrive as fractions and are scaled to percent, e.g. 0.125 becomes 12.5 before
            // StringHelper.getDouble formats it and "%" is appended.
            tv_5.setText(Html.fromHtml("微信客户转换率: <font color='#ed7d31'>"+StringHelper.getDouble(listModel.getOrderedUserConvertRate()*100d)+"%</font>"));
            tv_6.setText(Html.fromHtml("微信客户推荐关注转换率: <font color='#ed7d31'>"+StringHelper.getDouble(listModel.getOrderedRecommandUserConvertRate()*100d)+"%</font>"));

            // The scan takes the axis top from the largest followUserCount and the bottom from the
            // smallest recommandUserCount, with the first item seeding both. Example: follow 5, 9,
            // 3 and recommand 2, 1, 4 give max 9 and min 1. An empty list leaves both at 0.
            int MaxOrderCount=0;
            int MinOrderCount=0;
            for(int i=0;i<listModel.getOrderUserConvertRateModelList().size();i++){
                OrderUserConvertRateModel orderTrendModel=listModel.getOrderUserConvertRateModelList().get(i);
                if(i==0){
                    MaxOrderCount=orderTrendModel.getFollowUserCount();
                    MinOrderCount=orderTrendModel.getRecommandUserCount();
                }
                else{
                    if(orderTrendModel.getFollowUserCount()>MaxOrderCount){
                        MaxOrderCount=orderTrendModel.getFollowUserCount();
                    }
                    if(orderTrendModel.getRecommandUserCount()<MinOrderCount){
                        MinOrderCount=orderTrendModel.getRecommandUserCount();
                    }
                }
            }

            // The six labels step down from the top by averageData each time and end at minData;
            // e.g. maxData 100 and averageData 20 give 100, 80, 60, 40, 20, then the minimum.
            DataModel dataLeft=DataUtil.getData(MaxOrderCount,MinOrderCount);
            tv_left1.setText(""+DataUtil.getNumber(dataLeft.getMaxData()));
            tv_left2.setText(""+DataUtil.getNumber(dataLeft.getMaxData()-dataLeft.getAverageData()));
            tv_left3.setText(""+DataUtil.getNumber(dataLeft.getMaxData()-dataLeft.getAverageData()*2));
            tv_left4.setText(""+DataUtil.getNumber(dataLeft.getMaxData()-dataLeft.getAverageData()*3));
            tv_left5.setText(""+DataUtil.getNumber(dataLeft.getMaxData()-dataLeft.getAverageData()*4));
            tv_left6.setText(""+DataUtil.getNumber(dataLeft.getMinData()));

            //0=日统计 1=月统计
            int viewType=0;
            if(timeType==0||timeType==1||timeType==2){
                viewType=0;
            }
            else if(timeType==3||timeType==4||timeType==5){
                viewType=1;
            }
            else{
                viewType=customType;
            }

            // The chart gets the same dataLeft used for the labels, so its scale and the axis text
            // come from one calculation.
            ddfxView1.onReData(dataLeft,listModel.getOrderUserConvertRateModelList(), viewType);

        }
    }

}
