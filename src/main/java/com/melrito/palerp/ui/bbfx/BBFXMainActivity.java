/*
 * Menu that opens the report analysis screens. findViewById sets the title, hides the right
 * action-bar button and wires five tiles to onClick, which opens the matching report activity.
 * setListener adds the back button, which finishes with a left-in transition. Http_getData posts a
 * request under code 204 to httpHandler, which on failure only closes the loading dialogs.
 */
package com.melrito.palerp.ui.bbfx;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

public class BBFXMainActivity extends BaseActivity implements View.OnClickListener {

    View layout_khxdpm;//客户下单排名
    View layout_khjfpm;//客户积分排名
    View layout_ddzsfx;//订单走势分析
    View layout_ddzbfx;//订单占比分析
    View layout_wxkhzhlfx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bbfx_activity_main);
        findViewById();
        setListener();
        init();
    }


    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("报表分析");

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // Passes View.GONE, so the right action-bar button stays hidden; the case for it in
        // clickBar does nothing.
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        layout_khxdpm = findViewById(R.id.layout_khxdpm);
        layout_khjfpm = findViewById(R.id.layout_khjfpm);
        layout_ddzsfx = findViewById(R.id.layout_ddzsfx);
        layout_ddzbfx = findViewById(R.id.layout_ddzbfx);
        layout_wxkhzhlfx = findViewById(R.id.layout_wxkhzhlfx);

        // The tiles get this listener here and the back button gets it in setListener; onClick
        // tells them apart by view id.
        layout_khxdpm.setOnClickListener(this);
        layout_khjfpm.setOnClickListener(this);
        layout_ddzsfx.setOnClickListener(this);
        layout_ddzbfx.setOnClickListener(this);
        layout_wxkhzhlfx.setOnClickListener(this);
    }


    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
    }


    @Override
    protected void init() {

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
            // 客户下单排名
            case R.id.layout_khxdpm:
                startActivity(KHXDListActivity.class);
                break;
            // 客户积分排名
            case R.id.layout_khjfpm:
                startActivity(KHJFListActivity.class);
                break;
            // 订单走势分析
            case R.id.layout_ddzsfx:
                startActivity(DDZSFXActivity.class);
                break;

            // 订单占比分析
            case R.id.layout_ddzbfx:
                startActivity(DDZBFXActivity.class);
                break;


            case R.id.layout_wxkhzhlfx:
                startActivity(WXKHZHLActivity.class);
                break;

            case R.id.btn_back:
                // The left-in transition is applied right after finish() so it plays as this
                // screen leaves.
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }


    /**
     * http请求数据
     */
    private void Http_getData(){
        // Sends one fixed key/value pair under request code 204; httpHandler reads that code back
        // from msg.arg1.
        Map params = new HashMap<String, String>();
        params.put("key", "value");
        AsyncHttpTask.execute(httpHandler, params, 204);
    }


    HttpHandler httpHandler = new HttpHandler(this) {

        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // A successful reply does nothing. On a non-empty error or null result, the
                // loading dialogs close, and the 204 case adds nothing more.
                if ("".equals(error) && result != null) {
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
