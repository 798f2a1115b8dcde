/*
 * Shows the detailed order search screen on the deal_activity_detailsearch layout, titled as an
 * order search, with four text fields. Tapping the back button closes the screen with a left-side
 * animation. onCreate inflates the layout, then calls findViewById, setListener and init in that
 * order.
 */
package com.melrito.palerp.ui.deal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;

/**
 * 销售搜索详细
 */
public class DealSearchDetailActivity extends BaseDealActivity implements
        View.OnClickListener {
    private EditText tv_gc;
    private EditText tv_width;
    private EditText tv_length;
    private EditText tv_lcbh;

    private View view_unedit;
    private Button btn_tosearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating first lets findViewById find the fields; setListener needs them bound or it
        // fails on null references.
        setContentView(R.layout.deal_activity_detailsearch);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("订单搜索");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.VISIBLE, "确认搜索", 0);
        tv_lcbh = (EditText) findViewById(R.id.tv_lcbh);
        tv_length = (EditText) findViewById(R.id.tv_length);
        tv_width = (EditText) findViewById(R.id.tv_width);
        tv_gc = (EditText) findViewById(R.id.tv_gc);
        view_unedit = findViewById(R.id.view_unedit);
        btn_tosearch = (Button) findViewById(R.id.btn_tosearch);

    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        btn_tosearch.setOnClickListener(this);
        // An empty listener still makes view_unedit clickable, so taps on it stop there instead of
        // reaching views beneath it.
        view_unedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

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
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the back button is handled here: finish closes the screen and LeftIn plays the
            // return animation.
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }


    private HashMap<String, String> getSearchData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("clientName",  tv_gc.getText().toString());
        params.put("clientName",  tv_length.getText().toString());
        params.put("clientName",  tv_width.getText().toString());
        params.put("clientName",  tv_lcbh.getText().toString());
        return params;
    }
}
