/*
 * Lets the user pick a product variant and quantity, then add it to the cart or go on to order
 * creation. init reads the product, the earlier variant choice and the launch mode from the intent
 * and hands them to MallProductTypeView. The view reports each selection back through
 * onCHooseType, which updates the picture, price and stock text and pulls the quantity back within
 * stock. Button clicks check chooseStockModel and productnum: adding to the cart goes through
 * AsyncHttpTask to httpHandler, buying opens MallDealCreateActivity, and closing returns the
 * chosen variant to the caller.
 */
package com.melrito.palerp.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mall.util.ModelChangeUtils;
import com.melrito.palerp.ui.mall.view.MallProductTypeView;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.ShowPicUtils;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.mall.AddOrderProductModel;
import com.melrito.palerp.util.doman.mall.MalProductDetailModel;
import com.melrito.palerp.util.doman.mall.MalProductStockModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements ProductTypeChange so that mallproducttypeview can push variant changes into this
 * screen through onCHooseType.
 */
public class MallProductTypeActivity extends BaseActivity implements View.OnClickListener, MallProductTypeView.ProductTypeChange {

    View view_click;
    ImageView img_url, img_del;
    TextView tv_price, tv_kucun, tv_type;
    MallProductTypeView mallproducttypeview;
    Button btn_true, btn_tobuy;
    /**
     * Never null after init, because a placeholder replaces a missing intent extra; later getName
     * and getId calls depend on this.
     */
    MalProductDetailModel detailModel;
    /**
     * Stays null until the type view reports a variant; every buy and cart action is refused while
     * it is null.
     */
    MalProductStockModel chooseStockModel;

    Button btn_togwc, btn_del, btn_add;
    TextView tv_num, tv_warn;
    /**
     * Launch mode from the intent's "type" extra; it decides which buttons show and what btn_true
     * and a successful cart add do.
     */
    int fromtype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_activity_producttype);

        // Must run first, because setListener and init use the view fields it assigns.
        findViewById();
        setListener();
        init();

    }

    @Override
    protected void findViewById() {
        view_click = findViewById(R.id.view_click);
        img_url = (ImageView) findViewById(R.id.img_url);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_kucun = (TextView) findViewById(R.id.tv_kucun);
        tv_type = (TextView) findViewById(R.id.tv_type);
        img_del = (ImageView) findViewById(R.id.img_del);
        mallproducttypeview = (MallProductTypeView) findViewById(R.id.mallproducttypeview);
        btn_true = (Button) findViewById(R.id.btn_true);
        btn_tobuy = (Button) findViewById(R.id.btn_tobuy);
        btn_togwc = (Button) findViewById(R.id.btn_togwc);

        btn_del = (Button) findViewById(R.id.btn_del);
        btn_add = (Button) findViewById(R.id.btn_add);

        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_warn = (TextView) findViewById(R.id.tv_warn);
    }

    @Override
    protected void setListener() {
        view_click.setOnClickListener(this);
        img_del.setOnClickListener(this);
        img_url.setOnClickListener(this);
        btn_true.setOnClickListener(this);
        btn_tobuy.setOnClickListener(this);
        btn_togwc.setOnClickListener(this);
        btn_del.setOnClickListener(this);
        btn_add.setOnClickListener(this);
    }

    @Override
    protected void init() {
        fromtype = getIntent().getIntExtra("type", 0);// 0=商品界面点购买按钮
        // 1=加入购物车
        // 2=购买
        if (fromtype == 0) {
            // Mode 0 shows separate buy and cart buttons; any other mode shows only the single
            // confirm button, whose action depends on fromtype.
            btn_true.setVisibility(View.GONE);
            btn_tobuy.setVisibility(View.VISIBLE);
            btn_togwc.setVisibility(View.VISIBLE);
        } else {
            btn_true.setVisibility(View.VISIBLE);
            btn_tobuy.setVisibility(View.GONE);
            btn_togwc.setVisibility(View.GONE);
        }

        detailModel = (MalProductDetailModel) getIntent().getSerializableExtra("model");

        if (detailModel == null) {
            detailModel = new MalProductDetailModel("");
        }

        MalProductStockModel stockModel = (MalProductStockModel) getIntent()
                .getSerializableExtra("chooseStockModel");

        // Passes this activity as the change listener, together with the variant chosen earlier,
        // which may be null when the extra is missing.
        mallproducttypeview.initData(detailModel, this, stockModel);
    }

    @Override
    protected void clickBar(View v) {
        switch (v.getId()) {
            case R.id.layout_right2:

                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The confirm button adds to the cart in mode 1 and opens order creation in mode 2; in
            // any other mode it does nothing.
            case R.id.btn_true:
                if (detailModel != null) {
                    if (detailModel.isCanBuy()) {
                        if (fromtype == 1) {
                            if (chooseStockModel == null) {
                                showShortMessage("请先选择商品属性");
                            } else {
                                Http_toGWC();
                            }
                        } else if (fromtype == 2) {
                            if (chooseStockModel == null) {
                                showShortMessage("请先选择商品属性");
                            } else {
                                // Order creation gets a one-item list built from the current
                                // image, variant, product name, quantity, product id and shop
                                // account id.
                                Bundle bundle = new Bundle();
                                List<AddOrderProductModel> list = new ArrayList<AddOrderProductModel>();
                                list.add(ModelChangeUtils.getAddOrderModelForType(imageUrl, chooseStockModel,
                                        detailModel.getName(),
                                        productnum, detailModel.getId(),
                                        detailModel.getShopAccountId()));
                                bundle.putSerializable("productList", (Serializable) list);
                                startActivity(MallDealCreateActivity.class, bundle);
                            }
                        }
                    } else {
                        showShortMessage("商品已下架");
                    }
                }
                break;
            case R.id.btn_del:
                // The quantity never drops below 1; pressing minus at 1 just redraws 1.
                if (productnum > 1) {
                    productnum--;
                }
                tv_num.setText("" + productnum);
                initNum();
                break;
            case R.id.btn_add:
                if (chooseStockModel != null) {
                    // Plus is refused at the stock limit unless the variant allows ordering
                    // without stock. For example, with stock 3 and quantity 3, the quantity stays
                    // 3. With no variant chosen there is no cap.
                    if (productnum < chooseStockModel.getStock()
                            || chooseStockModel.isCanOrderWhenNoStock()) {
                        productnum++;
                    }
                } else {
                    productnum++;
                }
                tv_num.setText("" + productnum);
                initNum();
                break;
            case R.id.btn_togwc:
                if (detailModel != null) {
                    if (detailModel.isCanBuy()) {
                        if (chooseStockModel == null) {
                            showShortMessage("请先选择商品属性");
                        } else {
                            Http_toGWC();
                        }
                    } else {
                        showShortMessage("商品已下架");
                    }
                }
                break;
            case R.id.btn_tobuy:
                if (detailModel != null) {
                    if (detailModel.isCanBuy()) {
                        if (chooseStockModel == null) {
                            showShortMessage("请先选择商品属性");
                        } else {
                            Bundle bundle = new Bundle();
                            List<AddOrderProductModel> list = new ArrayList<AddOrderProductModel>();
                            list.add(ModelChangeUtils.getAddOrderModelForType(imageUrl, chooseStockModel,
                                    detailModel.getName(),
                                    productnum, detailModel.getId(),
                                    detailModel.getShopAccountId()));
                            bundle.putSerializable("productList", (Serializable) list);
                            startActivity(MallDealCreateActivity.class, bundle);
                        }
                    } else {
                        showShortMessage("商品已下架");
                    }
                }
                break;
            case R.id.view_click:
            case R.id.img_del:
                // Both dismiss controls hand the current variant back with RESULT_OK, so the
                // caller can reopen the screen with it; the variant may be null.
                Intent it = new Intent();
                it.putExtra("chooseStockModel", chooseStockModel);
                setResult(RESULT_OK, it);
                finish();
                break;
            case R.id.img_url:
                // imageUrl is set only in onCHooseType, so tapping the picture does nothing before
                // a variant with an image is reported.
                if (!TextUtils.isEmpty(imageUrl)) {
                    ShowPicUtils.StringToPicList(imageUrl, this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Last image shown in img_url; comparing against it avoids reloading the same picture on every
     * change.
     */
    String imageUrl = "";
    /**
     * Current purchase quantity, starting at 1; the buttons and onCHooseType change it.
     */
    int productnum = 1;

    @Override
    public void onCHooseType(String imgUrl, String chooseTypeStr, MalProductStockModel model) {
        chooseStockModel = model;
        // An empty image URL leaves the current picture in place, as an empty type string does for
        // tv_type.
        if (!TextUtils.isEmpty(imgUrl) && !imgUrl.equals(imageUrl)) {
            imageUrl = imgUrl;
            imageLoader.displayImage(imgUrl, img_url, OptionsUtil.PicNormal());
        }
        if (!TextUtils.isEmpty(chooseTypeStr)) {
            tv_type.setText(chooseTypeStr);
        }

        if (model != null) {
            tv_price.setText("￥" + StringHelper.getDouble(model.getCurrentPrice()));
            tv_kucun.setText(model.getStockStr());
        } else {
            // With no variant, the product's price range is shown: a from price of 10 and a to
            // price of 20 give "￥10 ~ ￥20", while equal bounds give one price.
            tv_price.setText("￥" + StringHelper.getDouble(detailModel.getPriceRangeFrom())
                    + (detailModel.getPriceRangeFrom() == detailModel.getPriceRangeTo() ? ""
                    : (" ~ ￥" + StringHelper.getDouble(detailModel.getPriceRangeTo()))));
            tv_kucun.setText("库存" + detailModel.getTotalStock() + "件");

        }

        // When switching to a SKU with less stock that forbids ordering without stock, the
        // quantity drops to that stock, but never below 1. For example, quantity 5 and new stock 2
        // gives 2, and a stock of 0 gives 1.
        if (chooseStockModel != null
                && productnum > chooseStockModel.getStock()
                && !chooseStockModel.isCanOrderWhenNoStock()) {
            productnum = Math.max(1, chooseStockModel.getStock());
            tv_num.setText("" + productnum);
        }
        // Runs even when the quantity was not clamped, because the new variant's stock may still
        // be below the quantity when it allows ordering without stock.
        initNum();
    }

    /**
     * Shows the over-stock warning only when a variant is chosen and the quantity exceeds its
     * stock. For example, stock 2 and quantity 5 show 2 in stock, 3 over, and the variant's
     * no-stock text; otherwise the warning is hidden.
     */
    void initNum() {
        tv_warn.setVisibility(View.GONE);
        if (chooseStockModel != null) {
            if (productnum > chooseStockModel.getStock()){
                tv_warn.setVisibility(View.VISIBLE);
                tv_warn.setText("现货" + chooseStockModel.getStock() + "件(超出"
                        + (productnum - chooseStockModel.getStock()) + "件 "
                        + chooseStockModel.getDisplayWhenNoStock() + ")");
            }
        }
    }

    // 加入购物车
    private void Http_toGWC() {
        // Callers check that chooseStockModel is non-null before calling this. The request carries
        // the product id, all three SKU ids and the quantity, and its tag 918 comes back in
        // msg.arg1.
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", "" + detailModel.getId());
        params.put("sku1Id", chooseStockModel.getSku1Id());
        params.put("sku2Id", chooseStockModel.getSku2Id());
        params.put("sku3Id", chooseStockModel.getSku3Id());
        params.put("amount", "" + productnum);
        params.put("addProductToShoppingCart", "");
        AsyncHttpTask.execute(httpHandler, params, 918);
    }

    /**
     * Counts a response as success only when the error is empty and the result is non-null. For
     * tag 918 it confirms, broadcasts the cart-list action and closes the screen only in mode 1;
     * in mode 0 the picker stays open.
     */
    HttpHandler httpHandler = new HttpHandler(this) {
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = this.getResult(msg);
                String error = this.getError(msg);
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {
                        case 918:
                            showShortMessage("已加入购物车!");
                            BroadcastActionUtil.sendBroadcast(MallProductTypeActivity.this,
                                    "com.melrito.palerp.ui.mall.gwclist");
                            if (fromtype == 1) {
                                // 加入购物车
                                finishAndAnimation();
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // On failure only the loading dialogs are hidden, and the screen stays as it
                    // was.
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 918:
                            break;

                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                // Any exception while handling the response is printed and dropped, so it never
                // reaches the message loop.
                e.printStackTrace();
            }
        }
    };

}
