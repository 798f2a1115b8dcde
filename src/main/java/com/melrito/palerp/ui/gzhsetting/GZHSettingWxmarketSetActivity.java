/*
 * Shows and edits one micro-marketing rule. The list page passes a MrkRuleSimpleModel as "model";
 * its rule type is used to fetch the full rule (code 706), and initDetail builds one title/input
 * row for each parameter. The Save bar button calls Http_Save, which sends the switch state, both
 * dates and every row as indexed Paras fields (code 707). After a successful save the page sets
 * RESULT_OK and closes, and the list page reloads on that result.
 */
package com.melrito.palerp.ui.gzhsetting;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.gzhset.MRKRuleModel;
import com.melrito.palerp.util.doman.gzhset.MRKRuleParameter;
import com.melrito.palerp.util.doman.gzhset.MrkRuleSimpleModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.TimeDialog;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 微营销规则设置
 */

public class GZHSettingWxmarketSetActivity extends BaseActivity implements View.OnClickListener {
    TextView tv_infoname;
    CheckBox checkBox_isOpen;
    View layout_starttime;
    TextView tv_starttime;
    View layout_endtime;
    TextView tv_endtime;
    LinearLayout layout_othervalue;

    /**
     * Rows are kept in the same order as model.getParas(), so index i in Http_Save sends the name
     * and value of parameter i. initDetail rebuilds this list.
     */
    private List<View> childView = new ArrayList<View>();
    /**
     * Stays null until a 706 response parses to a non-null model; until then Http_Save returns
     * without sending anything.
     */
    MRKRuleModel ruleModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gzhsetting_activity_wxmarketset_info);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("规则详情");

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.VISIBLE, "保存", 0);

        tv_infoname = (TextView) findViewById(R.id.tv_infoname);
        checkBox_isOpen = (CheckBox) findViewById(R.id.checkBox_isOpen);
        layout_starttime = findViewById(R.id.layout_starttime);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        layout_endtime = findViewById(R.id.layout_endtime);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        layout_othervalue = (LinearLayout) findViewById(R.id.layout_othervalue);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_starttime.setOnClickListener(this);
        layout_endtime.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // The list page puts the selected row under the key "model". If the extra is missing, the
        // cast gives null and the next line throws a NullPointerException.
        MrkRuleSimpleModel model = (MrkRuleSimpleModel) getIntent().getSerializableExtra("model");
        tv_infoname.setText(model.getRuleName());
        Http_getData(model.getRuleType() + "");
    }

    @Override
    protected void clickBar(View v) {
        switch (v.getId()) {
            case R.id.layout_right2:
                Http_Save();
                break;
            default:
                break;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_starttime:
                // The dialog is given tv_starttime to display its result. Http_Save sends whatever
                // text this view holds, so the displayed format is also the format that gets
                // saved.
                new TimeDialog(this, tv_starttime, 3, "选择生效时间").show();
                break;
            case R.id.layout_endtime:
                new TimeDialog(this, tv_endtime, 3, "选择失效时间").show();
                break;
            // 标题的后退按钮
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }

    /**
     * A null model hides the data area and shows a warning. ruleModel keeps its earlier value,
     * which is null on the first load, so Save stays inactive.
     */
    private void initDetail(MRKRuleModel model) {
        if (model != null) {
            this.ruleModel = model;
            findViewById(R.id.layout_data).setVisibility(View.VISIBLE);
            hideWarn();
            checkBox_isOpen.setChecked(model.isInUse());
            tv_starttime.setText(TimeUtil.formatTime(model.getFromDate()));
            tv_endtime.setText(TimeUtil.formatTime(model.getToDate()));

            // Both the views and childView are cleared first, so a repeated call replaces the rows
            // instead of adding duplicates.
            layout_othervalue.removeAllViews();
            childView.clear();
            // If the parameter list is empty, no rows are built, and Save sends only the fixed
            // fields.
            for (int i = 0; i < model.getParas().size(); i++) {
                MRKRuleParameter parameter = (MRKRuleParameter) model.getParas().get(i);
                View contentView = getLayoutInflater().inflate(R.layout.gzhsetting_layout_wxmarketset_info_item, null);
                TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
                EditText edit_input = (EditText) contentView.findViewById(R.id.edit_input);

                tv_title.setText(parameter.getParaName());
                edit_input.setText(parameter.getParaValue());

                layout_othervalue.addView(contentView);
                childView.add(contentView);
            }
        } else {
            findViewById(R.id.layout_data).setVisibility(View.GONE);
            showWarn(0, "数据加载失败,退出重试");
        }
    }


    /**
     * 获取规则详情
     */
    private void Http_getData(String ruleType) {
        Map<String, String> params = new HashMap<String, String>();
        // The key getMarketRule with an empty value, plus ruleType, fetches one rule; the response
        // is handled under code 706.
        params.put("getMarketRule", "");
        params.put("ruleType", ruleType);

        AsyncHttpTask.execute(httpHandler, params, 706);// 请求数据并设置请求码，用于回调识别
    }

    /********************************** 请求数据并处理 **********************************************/
    /**
     * 保存规则
     */
    private void Http_Save() {
        // 规则详情尚未加载成功时无法保存
        if (ruleModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Type and name come from the loaded rule rather than from the screen. InUse is sent as
        // the text "true" or "false".
        params.put("RuleType", ruleModel.getRuleType() + "");
        params.put("RuleName", ruleModel.getRuleName() + "");
        params.put("InUse", checkBox_isOpen.isChecked() ? "true" : "false");
        params.put("FromDate", tv_starttime.getText().toString());
        params.put("ToDate", tv_endtime.getText().toString());
        if (childView != null && childView.size() > 0) {
            for (int i = 0; i < childView.size(); i++) {
                View contentView = childView.get(i);
                TextView tv_title = (TextView) contentView.findViewById(R.id.tv_title);
                EditText edit_input = (EditText) contentView.findViewById(R.id.edit_input);
                String title = tv_title.getText().toString();
                String value = edit_input.getText().toString();
                // Values are only required while the rule is switched on. For example, a blank or
                // whitespace-only value in the row titled A stops the save with "请先填写A", and
                // nothing is sent. With the switch off, blank values are saved as they are.
                if (checkBox_isOpen.isChecked() && TextUtils.isEmpty(value.trim())) {
                    showShortMessage("请先填写" + title);
                    return;
                }
                // Fields are sent as indexed form keys: the first row becomes Paras[0].ParaName
                // and Paras[0].ParaValue, the second Paras[1].*, and so on. Values are sent
                // untrimmed.
                params.put("Paras[" + i + "].ParaName", title);
                params.put("Paras[" + i + "].ParaValue", value);
            }
        }

        showLoadingDlg("正在保存设置...");
        AsyncHttpTask.execute(httpHandler, params, 707);// 请求数据并设置请求码，用于回调识别
    }

    /**
     * 网络连接 返回结果处理
     */
    HttpHandler httpHandler = new HttpHandler(this) {
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);// 返回结果
                String error = getError(msg);// 获取服务器返回错误
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 706:// 获取规则详情
                            // A JSON null body parses to null and goes to the failure path of
                            // initDetail.
                            MRKRuleModel model = GsonUtil.getGson().fromJson(result, MRKRuleModel.class);
                            initDetail(model);
                            break;
                        case 707:// 保存规则
                            // The page closes only after the user dismisses the success dialog;
                            // that callback is the only place where RESULT_OK is set.
                            showSuccessDlg("保存成功!", new CompletedBackListener() {
                                @Override
                                public void OnCompletedBack(Object object) {
                                    // The list page reloads when it sees this result for its
                                    // request code.
                                    setResult(RESULT_OK);
                                    finishAndAnimation();
                                }
                            });
                            break;
                    }
                } else {
                    // A failed 706 or 707 only hides the dialogs and shows no message here. After
                    // a failed 706, ruleModel stays null, so Save keeps returning early.
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 706:// 获取规则详情
                        case 707:// 保存规则
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
