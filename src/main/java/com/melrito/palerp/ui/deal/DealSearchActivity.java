/*
 * Builds the order search form: either a direct order id, or filters made of a deal time range,
 * ERP code, client keyword, phone, product name and a multi-choice order source. Typing in
 * edit_search shows view_unedit, and getSearchData then sends only the order id. startTime and
 * endTime hold the chosen range, and each date dialog checks its pick against the other bound.
 * fromType holds the source choices that initfromType, the source dialog and getfromType all read.
 * Confirming from the action bar or btn_tosearch opens DealListForSRActivity with the map as the
 * "searchMap" extra.
 */
package com.melrito.palerp.ui.deal;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.ui.dialog.ChooseObject;
import com.melrito.palerp.util.ui.dialog.ListChooseMoreObjectDialog;
import com.melrito.palerp.util.ui.dialog.TimeDialog;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 销售搜索全部
 */
public class DealSearchActivity extends BaseDealActivity implements
        View.OnClickListener {
    private EditText edit_search;
    private EditText edit_search_strkey;
    private View layout_starttime;
    private TextView tv_starttime;
    private View layout_endtime;
    private TextView tv_endtime;
    private View layout_phone;
    private EditText tv_phone;
    private EditText tv_product;
    private EditText tv_erpid;
    private View layout_from;
    private TextView tv_from;

    private View view_unedit;
    private Button btn_tosearch;

    /**
     * Source options; init fills it with ids 1, 2 and 4, all chosen, and the source dialog
     * replaces its contents on confirm.
     */
    List<ChooseObject> fromType = new ArrayList<ChooseObject>();
    /**
     * The default range starts one month before today and ends one day after today. findViewById
     * shows both in the labels, and they are sent as startTime and endTime unless an order id is
     * typed.
     */
    private String startTime = TimeUtil.addMonthToDate(
            TimeUtil.getTime2(new Date()), -1);
    private String endTime = TimeUtil
            .addDayToDate(TimeUtil.getTime2(new Date()), 1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflate before findViewById, since the lookups and the label text set there need the
        // views.
        setContentView(R.layout.deal_activity_search);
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

        edit_search = (EditText) findViewById(R.id.edit_search);
        edit_search_strkey = (EditText) findViewById(R.id.edit_search_strkey);
        layout_starttime = findViewById(R.id.layout_starttime);
        tv_starttime = (TextView) findViewById(R.id.tv_starttime);
        layout_endtime = findViewById(R.id.layout_endtime);
        tv_endtime = (TextView) findViewById(R.id.tv_endtime);
        layout_phone = findViewById(R.id.layout_phone);
        tv_phone = (EditText) findViewById(R.id.tv_phone);
        tv_product = (EditText) findViewById(R.id.tv_product);
        tv_erpid = (EditText) findViewById(R.id.tv_erpid);
        layout_from = findViewById(R.id.layout_from);
        tv_from = (TextView) findViewById(R.id.tv_from);
        view_unedit = findViewById(R.id.view_unedit);
        btn_tosearch = (Button) findViewById(R.id.btn_tosearch);

        tv_starttime.setText(startTime);
        tv_endtime.setText(endTime);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_starttime.setOnClickListener(this);
        layout_endtime.setOnClickListener(this);
        layout_from.setOnClickListener(this);
        btn_tosearch.setOnClickListener(this);
        // The empty listener makes view_unedit clickable, so while it is visible, taps on it are
        // consumed rather than reaching views below.
        view_unedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        edit_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Visible whenever edit_search has text, which matches getSearchData dropping
                // every other filter once an order id is present.
                if (TextUtils.isEmpty(charSequence)){
                    view_unedit.setVisibility(View.GONE);
                }else {
                    view_unedit.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void init() {
        // Clearing first keeps a repeated init call from duplicating the three options.
        fromType.clear();
        fromType.add(new ChooseObject(1, "ERP下单", true, ""));
        fromType.add(new ChooseObject(2, "微信下单", true, ""));
        fromType.add(new ChooseObject(4, "PC下单", true, ""));
        // With all three chosen, the label lists all three names and getfromType returns 1 + 2 + 4
        // = 7.
        initfromType();
    }

    @Override
    protected void clickBar(View view) {
        if (view.getId() == R.id.layout_right2) {
            Intent intent = new Intent(this, DealListForSRActivity.class);
            intent.putExtra("searchMap", getSearchData());
            startActivity(intent);
            AnimationUtil.rightIn(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tosearch:
                clickBar(layout_right2);
                break;


            case R.id.layout_starttime:
                // The override decides whether to accept the pick. When
                // TimeUtil.isBigDay(selectTime, endTime) is true, a message is shown and the
                // dialog stays open with startTime unchanged. Otherwise startTime and the label
                // are updated and the dialog is dismissed.
                new TimeDialog(this, tv_starttime, 1, "选择时间") {
                    @Override
                    public void doBtn1Click(String selectTime) {
                        if (TimeUtil.isBigDay(selectTime, endTime)) {
                            showShortMessage("成交开始时间必须小于结束时间");
                        } else {
                            startTime = selectTime;
                            tv_starttime.setText(selectTime);
                            dismiss();

                        }
                    }
                }.show();
                break;
            case R.id.layout_endtime:
                new TimeDialog(this, tv_endtime, 1, "选择时间") {
                    @Override
                    public void doBtn1Click(String selectTime) {
                        // Mirrors the start check: the new end is tested against the current
                        // startTime, so each dialog validates only against the other bound's last
                        // accepted value.
                        if (TimeUtil.isBigDay(startTime, selectTime)) {
                            showShortMessage("成交结束时间必须大于开始时间");
                        } else {
                            endTime = selectTime;
                            tv_endtime.setText(selectTime);
                            dismiss();

                        }
                    }
                }.show();
                break;

            case R.id.layout_from:
                // A new list is handed to the dialog so that it does not hold fromType itself,
                // though both lists share the same ChooseObject elements.
                List<ChooseObject> chooseTypes = new ArrayList<ChooseObject>();
                chooseTypes.clear();
                chooseTypes.addAll(fromType);
                ListChooseMoreObjectDialog list = new ListChooseMoreObjectDialog(DealSearchActivity.this, "请选择", chooseTypes) {
                    @Override
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        // On confirm, fromType is replaced with the dialog's result and the label
                        // is rebuilt from it.
                        List<ChooseObject> chooseTypes = getChooseList();
                        fromType.clear();
                        fromType.addAll(chooseTypes);
                        initfromType();
                    }
                };
                list.show();
                break;


            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }


    private void initfromType() {
        // Joins the display names of the chosen entries with commas, with no comma before the
        // first. With ids 1 and 4 chosen, the label shows the first and third names separated by
        // one comma; with none chosen, it is empty.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < fromType.size(); i++) {
            if (fromType.get(i).isChoose()) {
                if (sb.length() == 0) {
                    sb.append(fromType.get(i).getShowStr());
                } else {
                    sb.append("," + fromType.get(i).getShowStr());
                }
            }
        }
        tv_from.setText(sb.toString());
    }

    // The type ids are bit flags, so their sum encodes the chosen combination
    private int getfromType() {
        // Example: with only ids 2 and 4 chosen the result is 6; with none chosen it is 0.
        int choosefrom = 0;
        for (int i = 0; i < fromType.size(); i++) {
            if (fromType.get(i).isChoose()) {
                choosefrom = choosefrom + fromType.get(i).getId();
            }
        }
        return choosefrom;
    }

    private HashMap<String, String> getSearchData() {
        HashMap<String, String> params = new HashMap<>();
        // A typed order id overrides everything, and the map then holds only orderId. Otherwise
        // all seven filter keys are sent, empty fields as empty strings, with the source as a
        // decimal string such as "7".
        if (!TextUtils.isEmpty(edit_search.getText().toString())) {
            params.put("orderId", edit_search.getText().toString());
        }else{
            params.put("startTime", startTime);
            params.put("endTime", endTime);
            params.put("eRPCode", tv_erpid.getText().toString());
            params.put("clientName", edit_search_strkey.getText().toString());
            params.put("mobilePh", tv_phone.getText().toString());
            params.put("productName", tv_product.getText().toString());
            params.put("fromType", getfromType() + "");
        }
        return params;
    }

}
