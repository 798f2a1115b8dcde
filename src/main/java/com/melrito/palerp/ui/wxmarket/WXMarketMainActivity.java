/*
 * Shows the marketing summary screen and loads its figures with one asynchronous request. After
 * the views are bound and listeners are attached, init calls Http_getData, and the reply comes
 * back through httpHandler. A usable reply is parsed into an IndexPageModel, and initData copies
 * its figures into the text views and reveals the data panel. An error reply or a null model hides
 * that panel and shows a warning instead. The three row layouts and the score button only open
 * other activities, and the back button finishes this one with a left-in transition.
 */
package com.melrito.palerp.ui.wxmarket;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.wxmarket.IndexPageModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

public class WXMarketMainActivity extends BaseActivity implements
        View.OnClickListener {
    TextView tv_scoresum;
    TextView tv_scoresum_useed;
    TextView tv_scoresum_unuse;
    TextView tv_score_monthnew;
    TextView tv_score_monthuseed;
    TextView tv_redsum;
    TextView tv_redmonth;

    View layout_redsendrecord;
    View layout_customerscore;
    View layout_latelyscore;

    Button btn_score;

    /**
     * The order matters: findViewById fills the view fields that setListener then attaches
     * listeners to, and init starts the request last, so the reply handling finds every text view
     * already bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wxmarket_activity_main);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("微营销");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right action-bar slot is hidden, so the layout_right2 case in clickBar has nothing
        // to react to on this screen.
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        tv_scoresum = (TextView) findViewById(R.id.tv_scoresum);
        tv_scoresum_useed = (TextView) findViewById(R.id.tv_scoresum_useed);
        tv_scoresum_unuse = (TextView) findViewById(R.id.tv_scoresum_unuse);
        tv_score_monthnew = (TextView) findViewById(R.id.tv_score_monthnew);
        tv_score_monthuseed = (TextView) findViewById(R.id.tv_score_monthuseed);
        tv_redsum = (TextView) findViewById(R.id.tv_redsum);
        tv_redmonth = (TextView) findViewById(R.id.tv_redmonth);

        layout_redsendrecord = findViewById(R.id.layout_redsendrecord);
        layout_customerscore = findViewById(R.id.layout_customerscore);
        layout_latelyscore = findViewById(R.id.layout_latelyscore);

        btn_score = (Button) findViewById(R.id.btn_score);

    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);

        layout_redsendrecord.setOnClickListener(this);
        layout_customerscore.setOnClickListener(this);
        layout_latelyscore.setOnClickListener(this);

        btn_score.setOnClickListener(this);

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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
            case R.id.layout_redsendrecord:
                startActivity(WXMarketRedRecordActivity.class);
                break;
            case R.id.layout_customerscore:
                startActivity(WXMarketCustomerListActivity.class);
                break;
            case R.id.layout_latelyscore:
                startActivity(WXMarketScoreListActivity.class);
                break;
            case R.id.btn_score:
                startActivity(WXMarketCustomerScoreListActivity.class);
                break;

            default:
                break;
        }
    }

    /**
     * Receives the reply to the request made in Http_getData. Both branches switch on msg.arg1 and
     * handle only 800, the same code Http_getData passes to AsyncHttpTask.execute, so a message
     * carrying any other code changes nothing.
     */
    HttpHandler httpHandler = new HttpHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // Success needs an empty error string and a non-null result. Any other combination
                // falls to the failure branch, including a null error, because "".equals(null) is
                // false.
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 800:
                            // If parsing throws, the catch below only prints the stack trace, so
                            // neither initData nor the failure warning runs for that reply.
                            IndexPageModel pageModel = GsonUtil.getGson().fromJson(
                                    result, IndexPageModel.class);
                            initData(pageModel);
                            break;
                    }
                } else {
                    // For any failed reply, both loading dialogs are dismissed before the data
                    // panel is hidden and the warning is shown.
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 800:
                            findViewById(R.id.layout_data).setVisibility(View.GONE);
                            showWarn(0, "数据加载失败");
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Each model getter result goes straight into its text view. A null model gets the same hidden
     * panel and warning as a failed request; Gson returns null for an empty JSON body.
     */
    private void initData(IndexPageModel pageModel) {
        if (pageModel != null) {
            tv_scoresum.setText(pageModel.getTotalScore());
            tv_scoresum_useed.setText(pageModel.getHasUsedScore());
            tv_scoresum_unuse.setText(pageModel.getCanUseScore());
            tv_score_monthnew.setText(pageModel.getMonthAddScore());
            tv_score_monthuseed.setText(pageModel.getMonthUsedScore());
            tv_redsum.setText(pageModel.getTotalHongbao());
            tv_redmonth.setText(pageModel.getMonthHongbao());

            findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_data).setVisibility(View.GONE);
            showWarn(0, "数据加载失败");
        }

    }

    /*
     * 获取首页信息
     */
    private void Http_getData() {
        // The request is named only by the getIndexPage key with an empty value. The 800 passed
        // alongside it is what the handler later matches on msg.arg1.
        Map<String, String> params = new HashMap<String, String>();
        params.put("getIndexPage", "");
        AsyncHttpTask.execute(httpHandler, params,
                800);
    }
}
