/*
 * Collects four search criteria, a thickness, color, source and level, and opens
 * YLKCListForSRActivity with them. On start, request 614 loads the option lists into selectItems;
 * each of the four rows then opens a ListChooseDialog over its list with "全部" put first and writes
 * the chosen entry into that row's TextView. Confirming from the action bar or from btn_tosearch
 * reads the four TextViews into the "searchMap" extra.
 */
package com.melrito.palerp.ui.ylkc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.deal.SourceSearchSelectItems;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ListChooseDialog;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

public class YLKCSearchActivity extends BaseActivity implements View.OnClickListener {

    private View layout_houdu,
            layout_yanse,
            layout_chandi,
            layout_dengji,
            view_unedit;
    private TextView tv_houdu,
            tv_yanse,
            tv_chandi,
            tv_dengji;
    private Button btn_tosearch;
    /**
     * Option lists from request 614; null until it succeeds, and any row tap while null shows a
     * message and requests them again.
     */
    private SourceSearchSelectItems selectItems;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_activity_ylkcsearch);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("原料库存搜索");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.VISIBLE, "确认搜索", 0);
        layout_houdu = findViewById(R.id.layout_houdu);
        layout_yanse = findViewById(R.id.layout_yanse);
        layout_chandi = findViewById(R.id.layout_chandi);
        layout_dengji = findViewById(R.id.layout_dengji);
        tv_houdu = (TextView) findViewById(R.id.tv_houdu);
        tv_yanse = (TextView) findViewById(R.id.tv_yanse);
        tv_chandi = (TextView) findViewById(R.id.tv_chandi);
        tv_dengji = (TextView) findViewById(R.id.tv_dengji);
        view_unedit = findViewById(R.id.view_unedit);
        btn_tosearch = (Button) findViewById(R.id.btn_tosearch);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_houdu.setOnClickListener(this);
        layout_chandi.setOnClickListener(this);
        layout_dengji.setOnClickListener(this);
        layout_yanse.setOnClickListener(this);
        btn_tosearch.setOnClickListener(this);
        // 拦截点击，不做处理
        view_unedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    protected void init() {
        // The option lists are fetched once on start; a failed request leaves selectItems null, so
        // a later row tap retries.
        Http_getData();
    }

    @Override
    protected void clickBar(View view) {
        // Both the action bar button and btn_tosearch end here; getSearchData returns a HashMap,
        // which is Serializable, and the list screen reads it back with
        // getSerializableExtra("searchMap").
        if (view.getId() == R.id.layout_right2) {
            Intent intent = new Intent(this, YLKCListForSRActivity.class);
            intent.putExtra("searchMap", getSearchData());
            startActivity(intent);
            AnimationUtil.rightIn(this);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_houdu:
                if (selectItems == null) {
                    showShortMessage("正在获取选择项...");
                    Http_getData();
                }else {
                    // "全部" is inserted into the loaded list itself, and the contains test keeps
                    // repeated opens from adding it again; the dialog position indexes that same
                    // list, so position 0 is "全部".
                    if (!selectItems.getThicknesses().contains("全部")) {
                        selectItems.getThicknesses().add(0,"全部");
                    }
                    new ListChooseDialog(this, "选择厚度", selectItems.getThicknesses()).setOnItemClick(new ListChooseDialog.ItemOnClickListener() {
                        @Override
                        public void itemClick(ListChooseDialog dialog, int position) {
                            tv_houdu.setText(selectItems.getThicknesses().get(position));
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
            // The color, source and level rows follow the same fetch-or-choose steps over their
            // own lists.
            case R.id.layout_yanse:
                if (selectItems == null) {
                    showShortMessage("正在获取选择项...");
                    Http_getData();
                }else {
                    if (!selectItems.getColors().contains("全部")) {
                        selectItems.getColors().add(0,"全部");
                    }
                    new ListChooseDialog(this, "选择颜色", selectItems.getColors()).setOnItemClick(new ListChooseDialog.ItemOnClickListener() {
                        @Override
                        public void itemClick(ListChooseDialog dialog, int position) {
                            tv_yanse.setText(selectItems.getColors().get(position));
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
            case R.id.layout_chandi:
                if (selectItems == null) {
                    showShortMessage("正在获取选择项...");
                    Http_getData();
                }else {
                    if (!selectItems.getSourceNames().contains("全部")) {
                        selectItems.getSourceNames().add(0,"全部");
                    }
                    new ListChooseDialog(this, "选择产地", selectItems.getSourceNames()).setOnItemClick(new ListChooseDialog.ItemOnClickListener() {
                        @Override
                        public void itemClick(ListChooseDialog dialog, int position) {
                            tv_chandi.setText(selectItems.getSourceNames().get(position));
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
            case R.id.layout_dengji:
                if (selectItems == null) {
                    showShortMessage("正在获取选择项...");
                    Http_getData();
                }else {
                    if (!selectItems.getLevelNames().contains("全部")) {
                        selectItems.getLevelNames().add(0,"全部");
                    }
                    new ListChooseDialog(this, "选择等级", selectItems.getLevelNames()).setOnItemClick(new ListChooseDialog.ItemOnClickListener() {
                        @Override
                        public void itemClick(ListChooseDialog dialog, int position) {
                            tv_dengji.setText(selectItems.getLevelNames().get(position));
                            dialog.dismiss();
                        }
                    }).show();
                }
                break;
            case R.id.btn_tosearch:
                // Routes through clickBar with layout_right2 so both buttons start the search the
                // same way.
                clickBar(layout_right2);
                break;
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }

    /**
     * Builds the criteria from whatever each TextView shows, sending an empty string for "全部": a
     * color row showing "全部" gives color = "", so that criterion reaches the list request empty.
     */
    private HashMap<String,String> getSearchData() {
        HashMap<String,String> params = new HashMap<>();
        params.put("level","全部".equals(tv_dengji.getText().toString())?"":tv_dengji.getText().toString());
        params.put("color","全部".equals(tv_yanse.getText().toString())?"":tv_yanse.getText().toString());
        params.put("source","全部".equals(tv_chandi.getText().toString())?"":tv_chandi.getText().toString());
        params.put("thickness","全部".equals(tv_houdu.getText().toString())?"":tv_houdu.getText().toString());
        return params;
    }

    /**
     * Shows the loading dialog and asks for the option lists as request 614; both the success and
     * error results hide it again.
     */
    private void Http_getData() {
        showNoBgLoadingDlg();
        Map<String, String> params = new HashMap<String, String>();
        params.put("getSourceQuerySelectItems", "");
        AsyncHttpTask.execute(httpHandler, params, 614);
    }

    @SuppressWarnings("unchecked")
    HttpHandler httpHandler = new HttpHandler(this) {
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 614:
                            hideNoBgLoadingDlg();
                            selectItems = GsonUtil.getGson().fromJson(result, SourceSearchSelectItems.class);
                            break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 614:

                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
