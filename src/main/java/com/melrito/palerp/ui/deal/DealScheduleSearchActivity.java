/*
 * Collects extra order-progress filters from four text fields and opens
 * DealScheduleListForSRActivity with them. onCreate inflates the layout, then runs findViewById,
 * setListener and init in that order, so every field is bound before a listener uses it. Both the
 * action-bar confirm area and btn_tosearch go through clickBar. clickBar builds the map with
 * getSearchData and passes it as the "searchMap" extra.
 */
package com.melrito.palerp.ui.deal;

import android.content.Intent;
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
 * 订单进度搜索
 */
public class DealScheduleSearchActivity extends BaseDealActivity implements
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
        // The layout must be inflated first, because the lookups in findViewById return null
        // before it and setListener would then fail on null fields.
        setContentView(R.layout.deal_activity_detailsearch);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("订单进度搜索");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // Shows the right action-bar item with the confirm-search label; clickBar acts only on a
        // view with this id.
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
        // An empty listener still makes the view clickable, so taps on it are consumed instead of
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
            Intent intent = new Intent(this, DealScheduleListForSRActivity.class);
            intent.putExtra("searchMap", getSearchData());
            startActivity(intent);
            AnimationUtil.rightIn(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tosearch:
                // Reuses the action-bar path so both buttons send the same search.
                clickBar(layout_right2);
                break;
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }


    private HashMap<String, String> getSearchData() {
        HashMap<String, String> params = new HashMap<>();
        // The order id comes from the launching intent's "id" extra and is null when that extra is
        // absent. The four fields are sent as typed, empty strings included, with tv_width under
        // "bB" and tv_length under "hH".
        params.put("orderId", getIntent().getStringExtra("id"));
        params.put("allowance",tv_gc.getText().toString());
        params.put("bB", tv_width.getText().toString());
        params.put("hH", tv_length.getText().toString());
        params.put("floorNo", tv_lcbh.getText().toString());
        return params;
    }
}
