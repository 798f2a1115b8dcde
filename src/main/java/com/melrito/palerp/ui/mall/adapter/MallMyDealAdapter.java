/*
 * Shows the user's orders as list rows, each with the order number, a status rendered from HTML, a
 * nested block of product lines, a summary of piece count, payment and delivery fee, and up to
 * five action buttons. getView fills the cached holder and calls initProducts, which rebuilds the
 * product block from scratch and returns the summed quantity used in the summary. Each button is
 * shown or hidden according to model.isCanOps for that button's value. Row taps send type 1, and
 * every button sends type 3, with the model and the tapped view to one optional listener, so the
 * listener has to tell the buttons apart by the view.
 */
package com.melrito.palerp.ui.mall.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.mall.util.StaticUtils;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.mall.MalOrderModel;
import com.melrito.palerp.util.doman.mall.MalSummaryProductForOrderModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 我的交易Adapter
 *
 *
 */
public class MallMyDealAdapter extends BaseAdapter {
    private Context context;
    private List<MalOrderModel> list;
    private LayoutInflater inflater;
    ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    private PublicClickByTypeListener publicClickByTypeListener;

    public MallMyDealAdapter(Context context, List<MalOrderModel> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parentView) {
        final ViewHolder viewHolder;
        // Ten child views, five of them buttons, are looked up only when a row is first inflated
        // and are then kept in the tag.
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.mall_layout_mydeal_listitem, null);
            viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
            viewHolder.tv_dealid = (TextView) contentView.findViewById(R.id.tv_dealid);
            viewHolder.tv_dealstatus = (TextView) contentView.findViewById(R.id.tv_dealstatus);
            viewHolder.layout_products = (LinearLayout) contentView.findViewById(R.id.layout_products);
            viewHolder.tv_dealinfo = (TextView) contentView.findViewById(R.id.tv_dealinfo);
            viewHolder.btn_deal_cancel = (Button) contentView.findViewById(R.id.btn_deal_cancel);
            viewHolder.btn_payment = (Button) contentView.findViewById(R.id.btn_payment);
            viewHolder.btn_remind = (Button) contentView.findViewById(R.id.btn_remind);
            viewHolder.btn_receipt = (Button) contentView.findViewById(R.id.btn_receipt);
            viewHolder.btn_logistics = (Button) contentView.findViewById(R.id.btn_logistics);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        final MalOrderModel model = list.get(position);
        // Runs before the summary text is set because its return value is the piece count shown
        // there; it also replaces any product views left from a recycled row.
        int productnum = initProducts(viewHolder.layout_products,model.getMalSummaryProductForOrderModelList());
        viewHolder.tv_dealid.setText("订单编号:"+model.getOrderNumber());
        // The status string goes through Html.fromHtml, so any markup from StaticUtils, such as a
        // font color, is rendered rather than shown as text.
        viewHolder.tv_dealstatus.setText(Html.fromHtml(StaticUtils.getDealStatusStrAndColor(model.getStatus())));
        // The summary joins the piece count, a label that depends on the status, the pay money in
        // red and the freight; delivery type 1 shows a fixed label in place of the fee, so a
        // nonzero fee is not shown in that case, and any other type shows the fee formatted by
        // StringHelper.getDouble.
        viewHolder.tv_dealinfo.setText(Html.fromHtml("共"+productnum+"件商品，"+StaticUtils.getDealStatusStrToPayMoney(model.getStatus())+":<font color='#d73232'>￥" + StringHelper.getDouble(model.getPayMoney()) + "</font>元"+"(运费:"+(model.getDeliveryType()==1?"到付":("￥" + StringHelper.getDouble(model.getDeliveryFee()) + "元"))+")"));

        // Each button appears only when isCanOps accepts its own value (8, 1, 2, 4 or 16) and is
        // set to GONE otherwise, so hidden buttons take no space and a recycled row never keeps a
        // button from an earlier order.
        viewHolder.btn_deal_cancel.setVisibility(model.isCanOps(8)?View.VISIBLE:View.GONE);
        viewHolder.btn_payment.setVisibility(model.isCanOps(1)?View.VISIBLE:View.GONE);
        viewHolder.btn_remind.setVisibility(model.isCanOps(2)?View.VISIBLE:View.GONE);
        viewHolder.btn_receipt.setVisibility(model.isCanOps(4)?View.VISIBLE:View.GONE);
        viewHolder.btn_logistics.setVisibility(model.isCanOps(16)?View.VISIBLE:View.GONE);
        
        // All listeners are replaced on every bind so that each closure holds the model for this
        // position.
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publicClickByTypeListener!=null){
                    publicClickByTypeListener.onClick(1,model,view);
                }
            }
        });
        // This button and the four after it all report type 3, so the view argument is the only
        // thing that tells them apart for the listener.
        viewHolder.btn_deal_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publicClickByTypeListener!=null){
                    publicClickByTypeListener.onClick(3,model,view);
                }
            }
        });
        viewHolder.btn_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publicClickByTypeListener!=null){
                    publicClickByTypeListener.onClick(3,model,view);
                }
            }
        });
        viewHolder.btn_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publicClickByTypeListener!=null){
                    publicClickByTypeListener.onClick(3,model,view);
                }
            }
        });
        viewHolder.btn_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publicClickByTypeListener!=null){
                    publicClickByTypeListener.onClick(3,model,view);
                }
            }
        });
        viewHolder.btn_logistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publicClickByTypeListener!=null){
                    publicClickByTypeListener.onClick(3,model,view);
                }
            }
        });


        return contentView;
    }

    /**
     * Rebuilds the product block for one order and returns the sum of the products' amounts; each
     * call inflates a new view for every product and reuses none.
     */
    int initProducts(LinearLayout layout_products, List<MalSummaryProductForOrderModel> malSummaryProductForOrderModelList) {
        // Clearing first is required because the layout belongs to a row that may be recycled;
        // without it, the previous order's product lines would stay above the new ones.
        layout_products.removeAllViews();
        int nums = 0;
        for (int i = 0; i < malSummaryProductForOrderModelList.size(); i++) {
            final MalSummaryProductForOrderModel productForOrderModel = malSummaryProductForOrderModelList.get(i);
            View view = inflater.inflate(R.layout.mall_layout_deal_producttem, null);
            View layout_topline = view.findViewById(R.id.layout_topline);
            View layout_item = view.findViewById(R.id.layout_item);
            ImageView img_url = (ImageView) view.findViewById(R.id.img_url);
            TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
            TextView tv_type = (TextView) view.findViewById(R.id.tv_type);
            TextView tv_price = (TextView) view.findViewById(R.id.tv_price);
            TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
            TextView tv_money = (TextView) view.findViewById(R.id.tv_money);

            // For example, two products with amounts 2 and 3 give nums = 5.
            nums = nums + productForOrderModel.getAmount();
            imageLoader.displayImage(productForOrderModel.getImgUrl(), img_url, OptionsUtil.PicNormal());
            tv_name.setText(productForOrderModel.getProductName());
            tv_type.setText(productForOrderModel.getSKUStr());
            tv_price.setText(StringHelper.getDouble(productForOrderModel.getPrice()));
            // Shows the ordered amount, followed by the amount already sent in brackets.
            tv_num.setText(productForOrderModel.getAmount()+"件(已发货"+productForOrderModel.getSentAmount()+"件)");
            // The line total is computed here as unit price times amount; for example, price 12.5
            // and amount 2 give 25.0 before formatting.
            tv_money.setText("金额:"+StringHelper.getDouble(productForOrderModel.getPrice()*productForOrderModel.getAmount()));
            // Only the first product hides its top divider, so lines are separated without a rule
            // above the first one.
            layout_topline.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
            layout_products.addView(view);
        }
        // An empty product list leaves the block empty and returns 0.
        return nums;
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener type){
        publicClickByTypeListener = type;
    }

    private class ViewHolder {
        View layout_item;
        LinearLayout layout_products;
        TextView tv_dealid;
        TextView tv_dealstatus;
        TextView tv_dealinfo;
        Button btn_deal_cancel;
        Button btn_payment;
        Button btn_remind;
        Button btn_receipt;
        Button btn_logistics;
    }
}
