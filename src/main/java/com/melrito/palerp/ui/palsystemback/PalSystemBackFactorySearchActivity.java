/*
 * Collects a phone number and a set of review statuses, then opens the result screen with them in
 * a "searchMap" extra. The status choices live in fromType, which init fills with ids 1, 2 and 4,
 * all selected. The multi-choice dialog replaces the contents of fromType, and initfromType then
 * rebuilds the status label. getSearchData pairs the typed phone with the sum of the selected ids,
 * which is sent as the status.
 */
package com.melrito.palerp.ui.palsystemback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.deal.BaseDealActivity;
import com.melrito.palerp.util.ui.dialog.ChooseObject;
import com.melrito.palerp.util.ui.dialog.ListChooseMoreObjectDialog;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PalSystemBackFactorySearchActivity extends BaseDealActivity implements
        View.OnClickListener {
    /**
     * The phone filter is sent as typed, and may be empty.
     */
    private EditText ed_buyphone;

    private View layout_checkstatus;
    private TextView tv_checkstatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.palsystemback_activity_factory_search);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        this.btn_back = (ImageView) this.findViewById(R.id.btn_back);
        this.title_name = (TextView) this.findViewById(R.id.title_name);
        this.title_name.setText("企业认证搜索");
        this.layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right bar shows a text button; clickBar handles its tap by starting the search.
        this.initRightLayout_2(View.VISIBLE, "确认搜索", 0);

        this.layout_checkstatus = this.findViewById(R.id.layout_checkstatus);
        this.tv_checkstatus = (TextView) this.findViewById(R.id.tv_checkstatus);
        this.ed_buyphone = (EditText) this.findViewById(R.id.ed_buyphone);
    }

    @Override
    protected void setListener() {
        this.btn_back.setOnClickListener(this);
        this.layout_checkstatus.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Clearing first keeps a repeated init from duplicating the choices.
        fromType.clear();
        // Every choice starts selected, so the label first reads as the all-selected text.
        fromType.add(new ChooseObject(1, "待审核", true, ""));
        fromType.add(new ChooseObject(2, "审核通过", true, ""));
        fromType.add(new ChooseObject(4, "审核未通过", true, ""));
        initfromType();
    }

    @Override
    protected void clickBar(View v) {
        switch (v.getId()) {
            case R.id.layout_right2:
                // getSearchData returns a HashMap, which is Serializable, so it can travel as an
                // intent extra.
                Intent intent = new Intent(this, PalSystemBackFactoryForSRActivity.class);
                intent.putExtra("searchMap", getSearchData());
                startActivity(intent);
                AnimationUtil.rightIn(this);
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
            case R.id.layout_checkstatus:
                // The dialog gets its own list instance, but the ChooseObject elements are the
                // same objects held by fromType.
                List<ChooseObject> chooseTypes = new ArrayList<>();
                chooseTypes.clear();
                chooseTypes.addAll(fromType);
                ListChooseMoreObjectDialog list = new ListChooseMoreObjectDialog(this, "请选择", chooseTypes) {
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        // On confirm, fromType is replaced with the dialog's chosen list and the
                        // label is rebuilt; dismissing any other way leaves fromType unchanged.
                        List<ChooseObject> chooseTypes = getChooseList();
                        fromType.clear();
                        fromType.addAll(chooseTypes);
                        initfromType();
                    }
                };
                list.show();
                break;
        }
    }

    /**
     * Status choices, in the order that both the label and the dialog use.
     */
    List<ChooseObject> fromType = new ArrayList<>();

    /**
     * Joins the names of the selected choices with commas, or shows the all-selected text when
     * none is deselected. With 1 and 4 selected, the label is their two names separated by a
     * comma. With none selected, the label is empty.
     */
    private void initfromType() {
        StringBuffer sb = new StringBuffer();
        boolean isAll = true;
        for (int i = 0, step = 0; i < fromType.size(); i++) {
            if (!fromType.get(i).isChoose()) {
                isAll = false;
            } else {
                // step counts the names already appended, so only the first name goes in without a
                // leading comma.
                if (step == 0) {
                    sb.append(fromType.get(i).getShowStr());
                } else {
                    sb.append("," + fromType.get(i).getShowStr());
                }
                step++;
            }
        }
        tv_checkstatus.setText(isAll ? "全部" : sb.toString());
    }

    // Sum of the chosen status ids
    private int getfromType() {
        // The ids 1, 2 and 4 are distinct powers of two, so each selection gives a distinct sum:
        // 1+4 = 5, all three = 7, none = 0.
        int choosefrom = 0;
        for (int i = 0; i < fromType.size(); i++) {
            if (fromType.get(i).isChoose()) {
                choosefrom += fromType.get(i).getId();
            }
        }
        return choosefrom;
    }

    private HashMap<String, String> getSearchData() {
        HashMap<String, String> params = new HashMap<String, String>();
        // The text is read when the search is confirmed and is not trimmed.
        params.put("mobilePh", ed_buyphone.getText().toString());
        params.put("status", "" + getfromType());
        return params;
    }
}
