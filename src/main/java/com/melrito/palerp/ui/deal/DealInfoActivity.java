/*
 * Shows one order's header, amounts and product table, and links to its attachments, detail rows,
 * schedule, phone call and group chat. init reads the order id from the "id" extra. If an id is
 * present, Http_getData sends a request whose reply reaches httpHandler, which parses it into an
 * RptOrderDetailModel and passes it to initDetail. initDetail stores the model and fills the
 * views. Because the call and chat actions check that stored model, they do nothing until a reply
 * has been shown. The attachment, detail and schedule screens each receive the same id under "id".
 */
package com.melrito.palerp.ui.deal;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.ChatGroupActvity;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.PhoneUtils;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.deal.RptOrderDetailModel;
import com.melrito.palerp.util.doman.deal.RptOrderDetailProductModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

public class DealInfoActivity extends BaseDealActivity implements View.OnClickListener {
    
    /**
     * Starts as an empty string so the Bundle in onClick never holds null before init runs.
     */
    private String orderId = "";
    /**订单ID*/
    private TextView tv_id;
    /**客户名*/
    private TextView tv_customername;
    /**联系人*/
    private TextView tv_contact;
    /**电话*/
    private TextView tv_phone;
    /**买家单号*/
    private TextView tv_buyid;
    /**买家下单时间*/
    private TextView tv_buytime;
    /**ERP编号*/
    private TextView tv_erpid;
    /**ERP状态*/
    private TextView tv_erpstate;
    /**交货日期*/
    private TextView tv_deliverydays;
    /**交货地址*/
    private TextView tv_deliveryAddress;
    /**备注*/
    private TextView tv_remark;
    /**打开附件按钮*/
    private View layout_files;
    /**附件个数*/
    private TextView tv_files;

    /**其他金额*/
    private TextView tv_other;
    /**金额*/
    private TextView tv_money;
    /**排期信息*/
    private View btn_showjindu;
    /**展开全部*/
    private View btn_show;
    /**拨打电话的按钮*/
    private View img_tocall;
    /**聊天的按钮*/
    private View img_tochat;
    /**数据布局*/
    private LinearLayout layout_infodata;

    /**
     * Null until initDetail receives a non-null reply; onClick checks it before using the phone
     * number or group id.
     */
    private RptOrderDetailModel model;

    HttpHandler httpHandler = new HttpHandler(this) {
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = this.getResult(msg);
                String error = this.getError(msg);
                // A reply counts as good only when the error text is exactly empty and a result
                // exists; anything else just closes both loading dialogs.
                if ("".equals(error) && null != result) {
                    switch (msg.arg1) {
                    // 0x261 is 609 in decimal, the same number Http_getData passes to
                    // AsyncHttpTask.execute.
                    case 0x261:// 获取详细资料
                        // If Gson yields null, initDetail takes its warning branch; a malformed
                        // body throws and is caught below, so the screen keeps its current state.
                        RptOrderDetailModel listModel = GsonUtil.getGson().fromJson(result, RptOrderDetailModel.class);
                        initDetail(listModel);
                        break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_activity_dealinfo);
        findViewById();
        setListener();
        init();        
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("订单详情");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
        tv_id = (TextView) findViewById(R.id.tv_id);
        layout_data = findViewById(R.id.layout_data);
        tv_customername = (TextView) findViewById(R.id.tv_customername);
        tv_contact = (TextView) findViewById(R.id.tv_contact);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        img_tocall = findViewById(R.id.img_tocall);
        img_tochat = findViewById(R.id.img_tochat);
        tv_erpstate = (TextView) findViewById(R.id.tv_erpstate);
        tv_erpid = (TextView) findViewById(R.id.tv_erpid);
        tv_buytime = (TextView) findViewById(R.id.tv_buytime);
        tv_buyid = (TextView) findViewById(R.id.tv_buyid);
        tv_deliverydays = (TextView) findViewById(R.id.tv_deliverydays);
        tv_deliveryAddress = (TextView) findViewById(R.id.tv_deliveryAddress);
        tv_remark = (TextView) findViewById(R.id.tv_remark);
        layout_files = findViewById(R.id.layout_files);
        tv_files = (TextView) findViewById(R.id.tv_files);
        layout_infodata = (LinearLayout) findViewById(R.id.layout_infodata);
        tv_other = (TextView) findViewById(R.id.tv_other);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_show = findViewById(R.id.btn_show);
        btn_showjindu = findViewById(R.id.btn_showjindu);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_files.setOnClickListener(this);
        btn_show.setOnClickListener(this);
        btn_showjindu.setOnClickListener(this);
        img_tocall.setOnClickListener(this);
        img_tochat.setOnClickListener(this);
    }

    @Override
    protected void init() {
        orderId = getIntent().getStringExtra("id");
        // TextUtils.isEmpty treats a missing extra (null) and "" the same way. Either one hides
        // the data area, shows the warning and sends no request.
        if(TextUtils.isEmpty(orderId)){
            layout_data.setVisibility(View.GONE);
            showWarn(0, "未获取到订单详情");
        }else{
            tv_id.setVisibility(View.VISIBLE);
            tv_id.setText("ID:" + orderId);
            Http_getData();
        }
    }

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
        // The same Bundle is built on every click, but only the attachment, detail and schedule
        // cases use it.
        Bundle bundle = new Bundle();
        bundle.putString("id", orderId);
        switch (v.getId()) {
        case R.id.img_tocall:
            // These checks mirror the visibility rule in initDetail, so a tap before data loads,
            // or on an order without a phone number, is ignored.
            if(model != null && !TextUtils.isEmpty(model.getContactPhone())){
                PhoneUtils.callPhone(model.getContactPhone(), this);
            }
            break;
        case R.id.img_tochat:
            // The chat screen gets the model's group id under "groupId", not the order id.
            if(model != null && !TextUtils.isEmpty(model.getGroupId())){
                Bundle bundle1 = new Bundle();
                bundle1.putString("groupId", model.getGroupId());
                startActivity(ChatGroupActvity.class, bundle1);
            }
            break;
        case R.id.layout_files:
            startActivity(DealInfoFilesActivity.class, bundle);
            break;
        case R.id.btn_show:
            startActivity(DealDetailListActivity.class, bundle);
            break;
        case R.id.btn_showjindu:
            startActivity(DealScheduleListActivity.class, bundle);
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
     * A non-null model is kept in the model field and makes the data area visible. A null model
     * hides the area and shows the same warning init uses for a missing id.
     */
    private void initDetail(RptOrderDetailModel model){
        if(null != model){
            this.model = model;
            layout_data.setVisibility(View.VISIBLE);
            tv_customername.setText(model.getClientName());
            tv_contact.setText(model.getContactName());
            tv_phone.setText(model.getContactPhone());
            // Call and chat icons are only ever made visible here, when the matching value is
            // non-empty; otherwise they keep whatever visibility the layout gives them.
            if(!TextUtils.isEmpty(model.getContactPhone())){
                img_tocall.setVisibility(View.VISIBLE);
            }
            if(!TextUtils.isEmpty(model.getGroupId())){
                img_tochat.setVisibility(View.VISIBLE);
            }
            tv_erpstate.setText(model.getStatusName());
            tv_erpid.setText(model.getERPCode());
            tv_buytime.setText(TimeUtil.formatTime(model.getDealTime()));
            tv_buyid.setText(model.getClientFormId());
            tv_deliverydays.setText(TimeUtil.formatTime(model.getDeliveryTime()));
            tv_deliveryAddress.setText(model.getDeliveryAddress());
            tv_remark.setText(model.getRemarks());
            // Concatenating with "" turns the count into text, for example 2 becomes "2". A bare
            // int passed to setText would be read as a string resource id instead.
            tv_files.setText("" + model.getFileCount());
            tv_other.setText(StringHelper.getDouble(model.getOtherMoney()));
            tv_money.setText(StringHelper.getDouble(model.getSumMoney()));
        
            // Clearing first means a second reply replaces the table rather than appending
            // duplicate rows.
            layout_infodata.removeAllViews();
            // Each product inflates one row of the shared tablist layout. The piece count is
            // concatenated to text, while area and money go through StringHelper.getDouble.
            for (int i = 0; i < model.getProductList().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.deal_layout_tablist, null);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                TextView tv_tab_price = (TextView) view.findViewById(R.id.tv_tab_price);
                TextView tv_tab_mianji = (TextView) view.findViewById(R.id.tv_tab_mianji);
                TextView tv_tab_money = (TextView) view.findViewById(R.id.tv_tab_money);
                RptOrderDetailProductModel productModel = (RptOrderDetailProductModel) model.getProductList().get(i);
                tv_tab_name.setText(productModel.getName());
                tv_tab_price.setText(""+productModel.getPiece());
                tv_tab_mianji.setText(StringHelper.getDouble(productModel.getArea()));
                tv_tab_money.setText(StringHelper.getDouble(productModel.getMoney()));
                
                layout_infodata.addView(view);
            }
            // The totals row from getSumProduct is added only when at least one product row
            // exists. For example, three products give four rows, and zero products leave the
            // table empty.
            if(model.getProductList().size() > 0){
                View view = LayoutInflater.from(this).inflate(R.layout.deal_layout_tablist, null);
                TextView tv_tab_name = (TextView) view.findViewById(R.id.tv_tab_name);
                TextView tv_tab_price = (TextView) view.findViewById(R.id.tv_tab_price);
                TextView tv_tab_mianji = (TextView) view.findViewById(R.id.tv_tab_mianji);
                TextView tv_tab_money = (TextView) view.findViewById(R.id.tv_tab_money);
                RptOrderDetailProductModel productModel = model.getSumProduct();
                tv_tab_name.setText(productModel.getName());
                tv_tab_price.setText(""+productModel.getPiece());
                tv_tab_mianji.setText(StringHelper.getDouble(productModel.getArea()));
                tv_tab_money.setText(StringHelper.getDouble(productModel.getMoney()));
                
                layout_infodata.addView(view);
            }
        }else{
            layout_data.setVisibility(View.GONE);
            showWarn(0, "未获取到订单详情");
        }

    }
    
    /**
     * 请求数据
     */
    private void Http_getData() {
        // The request sends the order id plus a "getOrderDetail" key with an empty value. The
        // number 609 passed with it matches the 0x261 case in httpHandler.
        Map<String, String> map = new HashMap<String, String>();
        map.put("orderId", orderId);
        map.put("getOrderDetail", "");
        AsyncHttpTask.execute(httpHandler, map, 609);
    }
}
