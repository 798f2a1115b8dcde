/*
 * Shows the attributes of one product that arrives as the Serializable extra "detailModel". Items
 * of the first SKU go into a ListView through MallBackProductSKUAdapter, which shares showList
 * with this class. The second and third SKUs each get an inflated block, with a title and one
 * label per item, added to layout_attrs in that order. Taps inside the adapter come back through
 * onClick(type, model, view); type 1 opens the item's image when it has a URL.
 */
package com.melrito.palerp.ui.mallback;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.mallback.adapter.MallBackProductSKUAdapter;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.ShowPicUtils;
import com.melrito.palerp.util.doman.mallback.MalAdminProductStockDetailModel;
import com.melrito.palerp.util.doman.mallback.MalAdminSkuForDetailModel;
import com.melrito.palerp.util.doman.mallback.MalAdminSkuItemForDetailModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.melrito.palerp.util.ui.viewgroup.AutoWrapView;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MallBackProductSKUActivity extends BaseActivity
        implements View.OnClickListener, PublicClickByTypeListener {
    TextView tv_title_sku1;
    ListView gridView_sku1;
    LinearLayout layout_attrs;

    /**
     * The same list instance is given to the adapter, so it is changed in place (clear, addAll,
     * notifyDataSetChanged); assigning a new list here would leave the adapter showing the old
     * one.
     */
    List<MalAdminSkuItemForDetailModel> showList = new ArrayList<>();
    MallBackProductSKUAdapter adapter;
    MalAdminProductStockDetailModel detailModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mallback_activity_product_kucun_attr);
        findViewById();
        setListener();
        init();
    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);

        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("商品属性");

        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(LinearLayout.GONE, "", R.drawable.btn_bg_bar_true);


        tv_title_sku1 = (TextView) findViewById(R.id.tv_title_sku1);
        gridView_sku1 = (ListView) findViewById(R.id.gridView_sku1);
        layout_attrs = (LinearLayout) findViewById(R.id.layout_attrs);

        // The adapter is created in findViewById, which runs before init, so it exists when
        // initData fills showList.
        adapter = new MallBackProductSKUAdapter(this, showList);
        adapter.setPublicClickByTypeListener(this);

        gridView_sku1.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void init() {
        // detailModel is null when the extra is missing, and initData then leaves every view
        // empty.
        detailModel = (MalAdminProductStockDetailModel) this.getIntent().getSerializableExtra("detailModel");
        initData(detailModel);
    }
    /**
     * Expects each non-null SKU to return a non-null item list, since addAll and size() are called
     * on it directly. For example, a second SKU with three items yields one block holding three
     * name labels.
     */
    private void initData(MalAdminProductStockDetailModel detailModel){
        if(detailModel!=null){
            MalAdminSkuForDetailModel Sku1 = detailModel.getSku1();
            if(Sku1!=null){
                tv_title_sku1.setText(Sku1.getName());
                // Clearing first means a repeat call replaces the first SKU's rows instead of
                // appending to them.
                showList.clear();
                showList.addAll(Sku1.getMalAdminSkuItemList());
                adapter.notifyDataSetChanged();
            }
            // Cleared once before both optional blocks are added, so a repeat call rebuilds the
            // second and third SKU blocks rather than duplicating them.
            layout_attrs.removeAllViews();
            MalAdminSkuForDetailModel Sku2 = detailModel.getSku2();
            if(Sku2!=null){
                View view = getLayoutInflater().inflate(R.layout.mallback_layout_product_kucun_attr_sku2,null);
                TextView tv_title = view.findViewById(R.id.tv_title);
                AutoWrapView layout_items = view.findViewById(R.id.layout_items);
                tv_title.setText(Sku2.getName());
                // A freshly inflated block should already be empty; clearing it keeps the loop as
                // the only source of labels.
                layout_items.removeAllViews();
                for(int i=0 ; i<Sku2.getMalAdminSkuItemList().size() ;i++){
                    MalAdminSkuItemForDetailModel skuItemForDetailModel = Sku2.getMalAdminSkuItemList().get(i);
                    // One label view per item, added to AutoWrapView in list order.
                    View items = getLayoutInflater().inflate(R.layout.mallback_layout_product_kucun_attr_sku2item,null);
                    TextView tv_name = items.findViewById(R.id.tv_name);
                    tv_name.setText(skuItemForDetailModel.getName());
                    layout_items.addView(items);
                }
                layout_attrs.addView(view);
            }

            // The third SKU reuses the same block and item layouts as the second, so it looks
            // identical and appears below it.
            MalAdminSkuForDetailModel Sku3 = detailModel.getSku3();
            if(Sku3!=null){
                View view = getLayoutInflater().inflate(R.layout.mallback_layout_product_kucun_attr_sku2,null);
                TextView tv_title = view.findViewById(R.id.tv_title);
                AutoWrapView layout_items = view.findViewById(R.id.layout_items);
                tv_title.setText(Sku3.getName());
                layout_items.removeAllViews();
                for(int i=0 ; i<Sku3.getMalAdminSkuItemList().size() ;i++){
                    MalAdminSkuItemForDetailModel skuItemForDetailModel = Sku3.getMalAdminSkuItemList().get(i);
                    View items = getLayoutInflater().inflate(R.layout.mallback_layout_product_kucun_attr_sku2item,null);
                    TextView tv_name = items.findViewById(R.id.tv_name);
                    tv_name.setText(skuItemForDetailModel.getName());
                    layout_items.addView(items);
                }
                layout_attrs.addView(view);
            }
        }
    }

    @Override
    protected void clickBar(View view) {
        switch (view.getId()) {
            case R.id.layout_right2:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }


    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
                // On failure (a non-empty error or a null result), only the loading dialogs are
                // hidden.
                if (!"".equals(error) || result == null) {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                    }
                } else {
                    switch (msg.arg1) {
                        case 204:

                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void Http_getData() {
        Map<String, String> params = new HashMap<>();
        params.put("key", "value");
        AsyncHttpTask.execute(httpHandler, params, 204);
    }

    @Override
    public <T> void onClick(int type, T model, View view) {
        if (model != null) {
            // Callers must pass a MalAdminSkuItemForDetailModel; any other type fails this cast.
            MalAdminSkuItemForDetailModel skuItemForDetailModel = (MalAdminSkuItemForDetailModel) model;
            switch (type) {
                case 1:
                    // TextUtils.isEmpty covers both null and "", so items without an image URL do
                    // nothing on tap.
                    if(!TextUtils.isEmpty(skuItemForDetailModel.getImgUrl())){
                        ShowPicUtils.StringToPicList(skuItemForDetailModel.getImgUrl(),this);
                    }
                    break;
                case 2:

                    break;
                case 3:
                    break;
                case 4:

                    break;
            }
        }
    }

}
