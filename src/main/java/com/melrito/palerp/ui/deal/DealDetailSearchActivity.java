/*
 * Collects search filters for an order's detail rows and opens the filtered list screen.
 * findViewById binds the header and four text inputs, and setListener wires the back and search
 * buttons. clickBar packs the inputs, plus the order id this screen was started with, into a map
 * and starts DealDetailListForSRActivity with it. The on-page search button reuses clickBar, so it
 * and the action-bar button take the same path.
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

public class DealDetailSearchActivity extends BaseDealActivity  implements View.OnClickListener{

    
    /**编号输入框*/
    private EditText tv_lcbh;
    /**长输入框*/
    private EditText tv_length;
    /**宽输入框*/
    private EditText tv_width;
    /**公差输入框*/
    private EditText tv_gc;

    private View view_unedit;

    private Button btn_tosearch;
    
    /**
     * Binding runs before setListener because the listeners are attached to the fields
     * findViewById assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_activity_detailsearch);
        findViewById();
        setListener();
        init();
    }
    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("订单明细搜索");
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
        // 拦截点击，不做处理
        view_unedit.setOnClickListener(new View.OnClickListener() {
            // Giving this view a listener makes it clickable, so taps on it stop here and never
            // reach the views beneath it.
            @Override
            public void onClick(View v) {
                
            }
        });
    }

    @Override
    protected void init() {
        
    }

    @Override
    protected void clickBar(View view) {
        switch (view.getId()) {
        case R.id.layout_right2:
            Intent intent = new Intent(this, DealDetailListForSRActivity.class);
            // The whole map travels as one Serializable extra under "searchMap", which the list
            // screen reads.
            intent.putExtra("searchMap", getSearchData());
            startActivity(intent);
            AnimationUtil.rightIn(this);
            break;

        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.btn_tosearch:
            // Passing layout_right2 sends this button into the layout_right2 case, so both buttons
            // start the same search.
            clickBar(layout_right2);
            break;
        case R.id.btn_back:
            finish();
            AnimationUtil.LeftIn(this);
            break;

        default:
            break;
        }
    }
    
    /**
     * Every key is always present: blank inputs go in as empty strings rather than being left out.
     * "orderId" copies the "id" extra and is null if that extra was never set. The width input is
     * stored under "bB" and the length input under "hH".
     */
    private HashMap<String, String> getSearchData(){
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("orderId", getIntent().getStringExtra("id"));
        map.put("allowance", tv_gc.getText().toString());
        map.put("bB", tv_width.getText().toString());
        map.put("hH", tv_length.getText().toString());
        map.put("floorNo", tv_lcbh.getText().toString());
        return map;
    }
}
