/*
 * Shows the coupons of the shop whose id comes in the id extra, and lets the user claim each one.
 * init requests the list under 930; httpHandler parses the reply, and initData inflates one row
 * per coupon into layout_values. Each row's claim button sends its own 932 request through a
 * per-row handler. That handler first passes the message to httpHandler for the shared success
 * toast, then marks its own button claimed or makes it clickable again. Tapping btn_true or
 * view_click closes the page.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mall.MalCouponInfoListModel;
import com.melrito.palerp.util.doman.mall.MalCouponInfoModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品优惠券领取列表
 */
public class MallProductCouponListActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout layout_values;
    View view_click;
    Button btn_true;

    /**
     * Cleared and refilled by initData; each entry gets one inflated row.
     */
    List<MalCouponInfoModel> showList = new ArrayList<MalCouponInfoModel>();

    String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_productinfo_coupon);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        view_click = findViewById(R.id.view_click);
        btn_true = (Button) findViewById(R.id.btn_true);
        layout_values = (LinearLayout) findViewById(R.id.layout_values);
    }

    @Override
    protected void setListener() {
        view_click.setOnClickListener(this);
        btn_true.setOnClickListener(this);
    }

    @Override
    protected void init() {
        id = getIntent().getStringExtra("id");

        // The list is requested once, when the page opens.
        Http_getData();
    }

    public void initData(MalCouponInfoListModel listModel) {
        showList.clear();
        // A null list gives no rows. A null listModel throws instead, and httpHandler's catch
        // prints the exception.
        List<MalCouponInfoModel> list = listModel.getMalCouponInfoModelList();
        if (list != null) {
            showList.addAll(list);
        }

        for (int i = 0; i < showList.size(); i++) {
            // Declared final so the click listener below keeps this row's own model.
            final MalCouponInfoModel productParaModel = showList.get(i);

            // Inflated without a parent and appended below, so three coupons give three rows in
            // list order.
            View view = LayoutInflater.from(this).inflate(R.layout.mall_layout_productcoupon_listitem, null);

            final TextView tv_coupon_title = (TextView) view.findViewById(R.id.tv_coupon_title);
            TextView tv_coupon_content = (TextView) view.findViewById(R.id.tv_coupon_content);
            TextView tv_coupon_time = (TextView) view.findViewById(R.id.tv_coupon_time);

            final Button btn_toget = (Button) view.findViewById(R.id.btn_toget);

            // For example, a discount of 10 with a condition of 100 shows "￥10元" and "满100元可使用".
            tv_coupon_title.setText("￥" + productParaModel.getDiscountMoney() + "元");
            tv_coupon_content.setText("满" + productParaModel.getConditionMoney() + "元可使用");
            tv_coupon_time.setText("有效期: " + TimeUtil.formatTime2(productParaModel.getValidFromDate())
                    + " 到 " + TimeUtil.formatTime2(productParaModel.getValidToDate()));

            btn_toget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is disabled before the request is sent, so one row cannot send
                    // two claims. It is shown as claimed when the 932 answer succeeds and is
                    // enabled again when it fails.
                    btn_toget.setClickable(false);
                    Http_toGet("" + productParaModel.getCouponInfoId(), btn_toget);
                }
            });

            layout_values.addView(view);
        }
    }

    @Override
    protected void clickBar(View v) {
        switch (v.getId()) {
            case R.id.layout_right2:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_true:
                finishAndAnimation();
                break;
            case R.id.view_click:
                finishAndAnimation();
                break;
        }
    }


    private void Http_getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("shopAccountId", id);
        // The getShopCouponInfoList key is sent with an empty value next to the shop id. The reply
        // is matched in httpHandler under arg1 930.
        params.put("getShopCouponInfoList", "");
        AsyncHttpTask.execute(httpHandler, params, 930);
    }

    private void Http_toGet(String couponId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("couponInfoId", couponId);
        params.put("receiveCoupon", "");
        AsyncHttpTask.execute(httpHandler, params, 932);
    }

    /**
     * Gives each claim its own handler, so the reply can update the button that sent it.
     */
    private void Http_toGet(String couponId, final Button btn_toget) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("couponInfoId", couponId);
        params.put("receiveCoupon", "");
        AsyncHttpTask.execute(new HttpHandler(MallProductCouponListActivity.this) {
            @Override
            public void handleMessage(Message msg) {
                // httpHandler runs first, so the shared success toast appears before this button's
                // look changes.
                httpHandler.handleMessage(msg);
                try {
                    if ("".equals(getError(msg)) && getResult(msg) != null) {
                        btn_toget.setBackgroundResource(R.drawable.bg_c_e5e5e5_line_whitebg_round5);
                        btn_toget.setTextColor(MallProductCouponListActivity.this.getResources().getColor(R.color.c_ababab));
                        btn_toget.setText("已领取");
                    } else {
                        btn_toget.setClickable(true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // An exception while restyling the button also makes it tappable again.
                    btn_toget.setClickable(true);
                }
            }
        }, params, 932);
    }

    /**
     * Handles the list reply and the shared part of every claim reply. Error replies only hide the
     * loading dialogs.
     */
    HttpHandler httpHandler = new HttpHandler(MallProductCouponListActivity.this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 930:
                            MalCouponInfoListModel listModel = GsonUtil.getGson().fromJson(result, MalCouponInfoListModel.class);
                            initData(listModel);
                            break;
                        case 932:
                            // Shown only when the request returned no error. A failed claim shows
                            // nothing, and its row can be tapped again.
                            showShortMessage("领取成功!");
                            break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    int arg1 = msg.arg1;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

}
