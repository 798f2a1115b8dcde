/*
 * Builds an order confirmation screen. The product list passed in by the caller is rendered as
 * rows and summed, then the default delivery address and the coupons for the first product's shop
 * are fetched in the background. The user may change the address and the invoice through child
 * screens, whose results return to onActivityResult under request codes 1050 and 1051, and may
 * pick a coupon from a dialog. Submitting flattens address, invoice, remark, products and coupon
 * into one form map sent as request 907. One HttpHandler receives all three request kinds and uses
 * msg.arg1, the code passed to AsyncHttpTask.execute, to pick the branch for each reply.
 */
package com.melrito.palerp.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.ID;
import com.melrito.palerp.util.doman.mall.AddOrderProductModel;
import com.melrito.palerp.util.doman.mall.MalDeliveryAddressModel;
import com.melrito.palerp.util.doman.mall.MalReceiptModel;
import com.melrito.palerp.util.doman.mall.MalUserCouponForOrderListModel;
import com.melrito.palerp.util.doman.mall.MalUserCouponForOrderModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ListChooseDialog;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单界面
 */
public class MallDealCreateActivity extends BaseActivity implements View.OnClickListener {

    View layout_receipt;
    TextView tv_receipt_username;
    TextView tv_receipt_phone;
    TextView tv_receipt_address;
    LinearLayout layout_products;
    EditText ed_buyremark;
    TextView tv_invoice;
    TextView tv_money_sum;
    TextView tv_freight;
    TextView tv_createdeal;
    View layout_invoice, layout_address;
    TextView tv_noaddress;
    TextView tv_coupon;
    View layout_coupon;
    /**
     * Coupon currently applied. It is null until the coupon reply sets a default or the user picks
     * one, and a user coupon id of 0 marks the no-coupon entry.
     */
    MalUserCouponForOrderModel couponModel;
    /**
     * Holds the coupons whose threshold the current total meets, plus a trailing no-coupon entry.
     * The dialog's positions index straight into this list.
     */
    List<MalUserCouponForOrderModel> couponList = new ArrayList<MalUserCouponForOrderModel>();

    /**
     * init replaces this with the list from the intent extra, so the empty list only covers the
     * time before that.
     */
    List<AddOrderProductModel> productModelList = new ArrayList<AddOrderProductModel>();
    int invoiceType = 1;// 发票 1不开发票 2普通发票 3增值税发票
    /**
     * Invoice details returned by the invoice screen. This may be null even when a type 2 or 3
     * invoice is chosen.
     */
    MalReceiptModel invoiceMode;
    int freight = 1;// 1:到付
    double summoney = 0;//商品总价

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_createdeal);

        findViewById();
        setListener();
        // These run in this order because the listeners and init use the views looked up first.
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("确认订单");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The right action-bar button is hidden, which matches the empty branch for it in
        // clickBar.
        initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

        layout_receipt = findViewById(R.id.layout_receipt);
        tv_receipt_username = (TextView) findViewById(R.id.tv_receipt_username);
        tv_receipt_phone = (TextView) findViewById(R.id.tv_receipt_phone);
        tv_receipt_address = (TextView) findViewById(R.id.tv_receipt_address);
        layout_products = (LinearLayout) findViewById(R.id.layout_products);
        ed_buyremark = (EditText) findViewById(R.id.ed_buyremark);
        layout_invoice = findViewById(R.id.layout_invoice);
        tv_invoice = (TextView) findViewById(R.id.tv_invoice);
        tv_money_sum = (TextView) findViewById(R.id.tv_money_sum);
        tv_freight = (TextView) findViewById(R.id.tv_freight);
        tv_createdeal = (TextView) findViewById(R.id.tv_createdeal);
        tv_noaddress = (TextView) findViewById(R.id.tv_noaddress);
        layout_address = findViewById(R.id.layout_address);
        tv_coupon = (TextView) findViewById(R.id.tv_coupon);
        layout_coupon = findViewById(R.id.layout_coupon);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        layout_receipt.setOnClickListener(this);
        layout_invoice.setOnClickListener(this);
        layout_coupon.setOnClickListener(this);
        tv_createdeal.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // Callers must pass "productList". Without it this is null, and both initProducts and the
        // size check below would throw.
        productModelList = (List<AddOrderProductModel>) getIntent().getSerializableExtra("productList");
        initProducts(productModelList);
        // addressModel is still null here, so this only shows the no-address hint until the
        // default-address reply (922) arrives.
        initModel(addressModel);
        Http_getDefaultAddress();
        // Coupons are requested only for the first product's shop. The request goes out after
        // initProducts has set summoney, which initCouponList compares each coupon threshold
        // against.
        if (productModelList.size() > 0) {
            Http_getDefaultCoupon("" + productModelList.get(0).getShopAccountId());
        }
    }

    @Override
    protected void clickBar(View v) {
        switch (v.getId()) {
        case R.id.layout_right2:
            break;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_receipt://收货地址
            Bundle bundle = new Bundle();
            bundle.putSerializable("choose", addressModel);
            // Passes the current address as "choose" and waits for the picked address under
            // request code 1050.
            startActivity(MallReceiptListActivity.class, bundle, 1050);
            break;
        case R.id.layout_coupon:
            // The dialog labels are built in couponList order, so a clicked position maps back to
            // the same coupon.
            List<String> slist = new ArrayList<String>();
            for (int i = 0; i < couponList.size(); i++) {
                slist.add(couponList.get(i).getCouponStr());
            }
            new ListChooseDialog(this, "选择优惠券", slist).setOnItemClick(new ListChooseDialog.ItemOnClickListener() {
                @Override
                public void itemClick(ListChooseDialog dialog, int position) {
                    dialog.dismiss();
                    couponModel = couponList.get(position);
                    tv_coupon.setText(couponModel.getCouponStr());
                    // The total shown is the product sum minus the coupon discount. For example,
                    // 150.00 with a 20.00 coupon shows 130.00. summoney itself is never reduced,
                    // so switching coupons does not stack discounts.
                    tv_money_sum.setText("合计:" + StringHelper.getDouble(summoney - couponModel.getDiscountMoney()));
                }
            }).show();
            break;
        case R.id.layout_invoice:
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("invoice", invoiceMode);
            bundle2.putInt("invoicetype", invoiceType);
            // Sends the current invoice details and type so the invoice screen can show them. Its
            // answer returns under 1051.
            startActivity(MallInvoiceActivity.class, bundle2, 1051);
            break;
        case R.id.tv_createdeal:
            SubmitData();
            break;
        case R.id.btn_back:
            this.finish();
            // The slide animation is applied after finish so the exit is animated.
            AnimationUtil.LeftIn(this);
            break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen leaves the current address and invoice untouched.
        if (RESULT_OK == resultCode) {
            if (1051 == requestCode) {
                if (data != null) {
                    // A reply without "invoicetype" falls back to 1, meaning no invoice.
                    invoiceType = data.getIntExtra("invoicetype", 1);
                    invoiceMode = (MalReceiptModel) data.getSerializableExtra("invoice");
                    if (invoiceType == 1) {
                        tv_invoice.setText("不开发票");
                    } else {
                        // For types 2 and 3 the label shows the company name. Only when no details
                        // came back does it fall back to a generic name, and any type other than 2
                        // is labelled as a VAT invoice.
                        if (invoiceMode != null) {
                            tv_invoice.setText(invoiceMode.getReceiptCompanyName());
                        } else {
                            if (invoiceType == 2) {
                                tv_invoice.setText("普通发票");
                            } else {
                                tv_invoice.setText("增值税发票");
                            }
                        }
                    }
                }
            } else if (1050 == requestCode) {
                if (data != null) {
                    MalDeliveryAddressModel model2 = (MalDeliveryAddressModel) data.getSerializableExtra("itemModel");
                    // A null address here switches the screen to the no-address hint but leaves
                    // addressModel, and so the submitted address, unchanged.
                    initModel(model2);
                }
            }
        }
    }

    MalDeliveryAddressModel addressModel;

    /**
     * A non-null address is stored and fills the three receipt lines. For null, the method only
     * swaps the visible panel and keeps any earlier addressModel.
     */
    private void initModel(MalDeliveryAddressModel _addressModel) {
        if (_addressModel != null) {
            this.addressModel = _addressModel;
            tv_noaddress.setVisibility(View.GONE);
            layout_address.setVisibility(View.VISIBLE);
            tv_receipt_username.setText("收货人:" + _addressModel.getName());
            tv_receipt_phone.setText("手机号码:" + _addressModel.getMobilePh());
            tv_receipt_address.setText("收货地址:" + _addressModel.getAddress());
        } else {
            tv_noaddress.setVisibility(View.VISIBLE);
            layout_address.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds every product row from scratch and recomputes summoney as the sum of price times
     * amount. For example, 2 × 30.00 plus 1 × 45.50 gives 105.50.
     */
    void initProducts(List<AddOrderProductModel> list) {
        layout_products.removeAllViews();
        double SumMoney = 0;
        for (int i = 0; i < list.size(); i++) {
            AddOrderProductModel productForOrderModel = list.get(i);
            View rowView = this.getLayoutInflater().inflate(R.layout.mall_layout_deal_producttem, null);
            View layout_topline = rowView.findViewById(R.id.layout_topline);
            View layout_item = rowView.findViewById(R.id.layout_item);
            ImageView img_url = (ImageView) rowView.findViewById(R.id.img_url);
            TextView tv_name = (TextView) rowView.findViewById(R.id.tv_name);
            TextView tv_type = (TextView) rowView.findViewById(R.id.tv_type);
            TextView tv_price = (TextView) rowView.findViewById(R.id.tv_price);
            TextView tv_num = (TextView) rowView.findViewById(R.id.tv_num);
            TextView tv_money = (TextView) rowView.findViewById(R.id.tv_money);
            imageLoader.displayImage(productForOrderModel.getProductSkuImgUrl(), img_url, OptionsUtil.PicNormal());
            tv_name.setText(productForOrderModel.getProductName());
            tv_type.setText(productForOrderModel.getSKUStr());
            tv_price.setText(StringHelper.getDouble(productForOrderModel.getPrice()));
            tv_num.setText(productForOrderModel.getAmount() + "件");
            tv_money.setText("金额:" + StringHelper.getDouble(productForOrderModel.getPrice() * productForOrderModel.getAmount()));
            SumMoney += productForOrderModel.getPrice() * productForOrderModel.getAmount();
            // The divider line is hidden above the first row only.
            layout_topline.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            layout_products.addView(rowView);
        }
        // The total written here ignores any coupon. The discounted total is written when coupons
        // load or when one is picked.
        this.summoney = SumMoney;
        tv_money_sum.setText("合计:" + StringHelper.getDouble(SumMoney));
        // With freight at its default of 1, the cash-on-delivery note is shown. Any other value
        // shows nothing.
        tv_freight.setText(freight == 1 ? "(运费:到付)" : "");
    }

    /**
     * Submitting is blocked until an address exists. Everything else, including the invoice and
     * the coupon, is optional.
     */
    void SubmitData() {
        if (addressModel == null) {
            showShortMessage("请先设置您的收货地址");
            return;
        }
        Http_Save();
    }

    private void Http_Save() {
        // This dialog is hidden in the handler's error branch.
        showLoadingDlg("正在下单...");
        Map<String, String> map = new HashMap<String, String>();
        if (addressModel != null) {
            map.put("DeliveryName", addressModel.getName());
            map.put("DeliveryMobilePh", addressModel.getMobilePh());
            map.put("DeliveryAddress", addressModel.getAddress());
        }
        // Both fields send numeric codes as strings. For example, cash on delivery with no invoice
        // sends "1" and "1".
        map.put("DeliveryType", "" + freight);
        map.put("ReceiptType", "" + invoiceType);
        // Invoice fields are sent only when an invoice is requested, i.e. type 2 or 3, and its details exist.
        if (invoiceType != 1 && invoiceMode != null) {
            map.put("ReceiptCompanyName", invoiceMode.getReceiptCompanyName());
            map.put("ReceiptPayerId", invoiceMode.getReceiptPayerId());
            map.put("ReceiptRegisterAddress", invoiceMode.getReceiptRegisterAddress());
            map.put("ReceiptRegisterPhone", invoiceMode.getReceiptRegisterPhone());
            map.put("ReceiptBankName", invoiceMode.getReceiptBankName());
            map.put("ReceiptBankAccount", invoiceMode.getReceiptBankAccount());
        }
        // The remark is always sent, as an empty string when the field is blank.
        map.put("BuyerRemarks", ed_buyremark.getText().toString());
        // Each product becomes a group of indexed keys such as ProductList[0].Amount and
        // ProductList[1].Amount, which lets the server read them as a list. Indexes follow
        // productModelList order, starting at 0.
        for (int i = 0; i < productModelList.size(); i++) {
            AddOrderProductModel model = productModelList.get(i);
            // A null or empty cart id is sent as an empty string.
            map.put("ProductList[" + i + "].ShoppingCartId", TextUtils.isEmpty(model.getShoppingCartId()) ? "" : model.getShoppingCartId());
            map.put("ProductList[" + i + "].ProductId", "" + model.getProductId());
            map.put("ProductList[" + i + "].Sku1Id", model.getSku1Id());
            map.put("ProductList[" + i + "].Sku1Name", model.getSku1Name());
            map.put("ProductList[" + i + "].Sku2Id", model.getSku2Id());
            map.put("ProductList[" + i + "].Sku2Name", model.getSku2Name());
            map.put("ProductList[" + i + "].Sku3Id", model.getSku3Id());
            map.put("ProductList[" + i + "].Sku3Name", model.getSku3Name());
            map.put("ProductList[" + i + "].Amount", "" + model.getAmount());
        }
        if (couponModel != null) {
            // Id 0 is the appended no-coupon entry, so choosing it sends no UserCouponId at all.
            if (couponModel.getUserCouponId() != 0) map.put("UserCouponId", "" + couponModel.getUserCouponId());
        }
        // Code 907 routes the reply to the order-created branch of httpHandler.
        AsyncHttpTask.execute(httpHandler, map, 907);
    }

    /**
     * Shared callback for requests 922, 937 and 907. A reply counts as success only when the error
     * string is empty and a result exists. Any exception during parsing or UI updates is caught
     * and printed.
     */
    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String jsonstr = getResult(msg);
                String error = getError(msg);
                if ("".equals(error) && jsonstr != null) {
                    switch (msg.arg1) {
                    case 922:
                        // The server's default address becomes the one submitted unless the user
                        // picks another.
                        addressModel = GsonUtil.getGson().fromJson(jsonstr, MalDeliveryAddressModel.class);
                        initModel(addressModel);
                        break;
                    case 937:
                        MalUserCouponForOrderListModel _model = GsonUtil.getGson().fromJson(jsonstr, MalUserCouponForOrderListModel.class);
                        initCouponList(_model);
                        break;
                    case 907:
                        final ID id = GsonUtil.getGson().fromJson(jsonstr, ID.class);
                        // The broadcast is sent before the dialog so screens listening for this
                        // action can refresh.
                        BroadcastActionUtil.sendBroadcast(MallDealCreateActivity.this, "com.melrito.palerp.ui.mall.gwclist");
                        showSuccessDlg("下单成功", new CompletedBackListener() {
                            @Override
                            public void OnCompletedBack(Object object) {
                                // Only when an id was parsed does closing the dialog open the
                                // order detail screen with it as "dealId" and finish this screen.
                                if (id != null) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("dealId", id.getId());
                                    startActivity(MallDealInfoActivity.class,bundle);
                                    finish();
                                }
                            }
                        });
                        break;
                    }
                } else {
                    // On any error both loading dialogs are hidden, and no request-specific
                    // handling follows.
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Keeps only coupons whose ConditionMoney is at most summoney. The first such coupon becomes
     * the default if none is selected yet, and a no-coupon entry is appended. For example,
     * summoney 150 with thresholds 100 and 200 gives [the 100 coupon, no-coupon], and the total
     * shows 150 minus its discount.
     */
    private void initCouponList(MalUserCouponForOrderListModel model) {
        couponList.clear();
        if (model != null){
            if ((model.getMalUserCouponModelList() != null) && (model.getMalUserCouponModelList().size() > 0)) {
                for (int i = 0; i < model.getMalUserCouponModelList().size(); i++) {
                    if (model.getMalUserCouponModelList().get(i).getConditionMoney()<=summoney){
                        couponList.add(model.getMalUserCouponModelList().get(i));//符合满足条件的优惠券
                        // An existing selection is kept, so a later reply does not replace the
                        // user's choice.
                        if (couponModel==null) couponModel = model.getMalUserCouponModelList().get(i);
                    }
                }
                if (couponList.size()>0){
                    // 追加一个“不使用”选项
                    MalUserCouponForOrderModel _model = new MalUserCouponForOrderModel();
                    _model.setUserCouponId(0);
                    couponList.add(_model);
                }
            }
        }
        // couponModel is non-null here, because a non-empty list means a qualifying coupon was
        // found and either set it or one was already chosen.
        if (couponList.size() > 0) {
            tv_coupon.setText(couponModel.getCouponStr());
            tv_money_sum.setText("合计:" + StringHelper.getDouble(summoney - couponModel.getDiscountMoney()));
            layout_coupon.setVisibility(View.VISIBLE);
        } else {
            // Without a usable coupon the coupon row is hidden, so its dialog cannot open with an
            // empty list.
            layout_coupon.setVisibility(View.GONE);
        }
    }

    /**
     * The key is sent with an empty value, and the reply is dispatched under 922.
     */
    private void Http_getDefaultAddress() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("getDefaultDeliveryAddress", "");
        AsyncHttpTask.execute(httpHandler, map, 922);
    }

    /**
     * The shop id comes from the first product, and the reply is parsed as a coupon list under
     * 937.
     */
    private void Http_getDefaultCoupon(String shopAccountId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("shopAccountId", shopAccountId);
        map.put("getOrderUseCouponList", "");
        AsyncHttpTask.execute(httpHandler, map, 937);
    }
}
