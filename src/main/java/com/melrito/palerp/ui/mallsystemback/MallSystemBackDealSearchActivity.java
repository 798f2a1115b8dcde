/*
 * Collects order search criteria and opens the results screen with them. The status filter is six
 * ChooseObject options with ids 1, 2, 4, 8, 16 and 32, all chosen at start. A multi-choice dialog
 * replaces the selection, and initfromType redraws the label after each change. On confirm,
 * getSearchData packs the three text fields and the summed status ids into a string map, sent as
 * the "searchMap" extra.
 */
package com.melrito.palerp.ui.mallsystemback;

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

public class MallSystemBackDealSearchActivity extends BaseDealActivity implements View.OnClickListener {
    private EditText ed_dealid;
    private EditText ed_buyname;
    private View layout_dealstatus;
    private TextView tv_dealstatus;
    private EditText ed_buyphone;

    List<ChooseObject> fromType = new ArrayList<ChooseObject>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mallsystemback_activity_deal_search);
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
        initRightLayout_2(View.VISIBLE, "确认搜索",0);
        ed_dealid = (EditText) findViewById(R.id.ed_dealid);
        ed_buyname = (EditText) findViewById(R.id.ed_buyname);
        layout_dealstatus = findViewById(R.id.layout_dealstatus);
        tv_dealstatus = (TextView) findViewById(R.id.tv_dealstatus);
        ed_buyphone = (EditText) findViewById(R.id.ed_buyphone);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_dealstatus.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Clearing first keeps the six options from being added twice if init runs again.
        fromType.clear();
        fromType.add(new ChooseObject(1,"待付款",true,""));
        fromType.add(new ChooseObject(2,"待发货",true,""));
        fromType.add(new ChooseObject(4,"部分发货",true,""));
        fromType.add(new ChooseObject(8,"待收货",true,""));
        fromType.add(new ChooseObject(16,"已完成",true,""));
        fromType.add(new ChooseObject(32,"已取消",true,""));
        initfromType();
    }

    @Override
    protected void clickBar(View view) {
        switch (view.getId()) {
            case R.id.layout_right2:
                Intent intent = new Intent(this,MallSystemBackDealForSRActivity.class);
                // HashMap is Serializable, so the map travels through Intent.putExtra(String,
                // Serializable).
                intent.putExtra("searchMap",getSearchData());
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
            case R.id.layout_dealstatus:
                List<ChooseObject> chooseTypes = new ArrayList<ChooseObject>();
                chooseTypes.clear();
                // The dialog gets a new list, but it holds the same ChooseObject instances as
                // fromType. fromType's contents are replaced only in doBtn1Click, from
                // getChooseList().
                chooseTypes.addAll(fromType);
                ListChooseMoreObjectDialog list = new ListChooseMoreObjectDialog(MallSystemBackDealSearchActivity.this, "请选择", chooseTypes){
                    @Override
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        List<ChooseObject> chooseTypes =getChooseList();
                        fromType.clear();
                        fromType.addAll(chooseTypes);
                        initfromType();
                    }
                };
                list.show();
                break;
            case R.id.btn_back: {
                finish();
                AnimationUtil.LeftIn(this);
                break;
            }

        }
    }

    /**
     * Shows "全部" when every option is chosen, otherwise the chosen labels joined by commas. step
     * counts the labels appended so far, so a comma goes only between labels. Example: with only
     * ids 1 and 4 chosen the text is "待付款,部分发货". With none chosen it is empty.
     */
    private void initfromType() {
        StringBuffer sb = new StringBuffer();
        boolean isAll = true;
        int step = 0;
        for(int i = 0 ;i<fromType.size();i++){
            if(fromType.get(i).isChoose()==false){
                isAll = false;
            }else {
                if(step == 0){
                    sb.append(fromType.get(i).getShowStr());
                }else {
                    sb.append( "," + fromType.get(i).getShowStr());
                }
                step++ ;
            }
        }
        tv_dealstatus.setText(isAll?"全部":sb.toString());
    }

    /**
     * Sums the ids of the chosen options. Each id is a distinct power of two, so the sum keeps
     * every choice apart: 1 and 4 give 5, all six give 63, none gives 0.
     */
    private int getfromType(){
        int choosefrom = 0 ;
        for(int i = 0 ;i<fromType.size();i++){
            if(fromType.get(i).isChoose()==true){
                choosefrom += fromType.get(i).getId();
            }
        }
        return choosefrom;
    }

    /**
     * Every value is a string. Empty text fields go in as empty strings rather than being left
     * out.
     */
    private HashMap<String,String> getSearchData(){
        HashMap<String,String> params = new HashMap<String,String>();

        params.put("buyerName", ed_buyname.getText().toString());
        params.put("orderNumber", ed_dealid.getText().toString());
        params.put("buyerMobilePh", ed_buyphone.getText().toString());
        params.put("status",getfromType()+"");
        return params;
    }


}
