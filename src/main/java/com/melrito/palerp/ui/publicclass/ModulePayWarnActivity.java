/*
 * Shows a warning screen whose text comes from the "warn" Intent extra. Tapping the close icon
 * finishes the screen. Setup runs in the fixed order of views, then listeners, then data.
 */
package com.melrito.palerp.ui.publicclass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;

/**
 * 功能模块交费提示
 * 
 */
public class ModulePayWarnActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * A public static text saying the feature is not available on the phone and must be used from
     * the PC client.
     */
    public static String ToPCOps="手机端暂不支持该功能，请到PC端进行操作，软件下载地址：http://software.example";
    
    private TextView tv_warn;
    private ImageView img_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modulepay_activity_warn);
        findViewById();
        setListener();
        init();
    }

    /**
     * 初始化容器 findViewById.
     */
    @Override
    protected void findViewById() {
        img_close = (ImageView) findViewById(R.id.img_close);
        tv_warn = (TextView) findViewById(R.id.tv_warn);
    }

    /**
     * 初始化监听 setListener.
     */
    @Override
    protected void setListener() {
        img_close.setOnClickListener(this);
    }

    /**
     * 初始化数据 init.
     */
    @Override
    protected void init() {
        String code = getIntent().getStringExtra("code");
        String warn = getIntent().getStringExtra("warn");
        // A missing or empty extra shows a blank text, not null.
        tv_warn.setText(TextUtils.isEmpty(warn)?"":warn);
    }

    /**
     * @Title: clickBar
     * @Description: 按钮事件
     * @param view
     */
    @Override
    protected void clickBar(View view) {
        switch (view.getId()) {
            case R.id.layout_right2:
                break;

            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Only img_close is handled. Clicks from other views do nothing.
        switch (v.getId()) {
            case R.id.img_close:
                this.finish();
                break;
        }
    }
}
