/*
 * Shows admin order records as list rows, one row per order, with order number, colored status,
 * buyer name and phone, order time, product summary, total and paid amounts. Rows reuse inflated
 * views through a holder stored in the view's tag. A click on a row is passed to an optional
 * listener, together with that row's order model.
 */
package com.melrito.palerp.ui.mallsystemback.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.mall.util.StaticUtils;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mallsystemback.MalSysAdminOrderModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MallSystemBackDealListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, not copied, so a caller that changes this list must call
     * notifyDataSetChanged for the rows to follow.
     */
    private List<MalSysAdminOrderModel> list;
    ImageLoader imageLoader = SysApp.getApp().getImageLoader();

    /**
     * Stays null until setPublicClickByTypeListener is called, and row clicks are ignored while it
     * is null.
     */
    private PublicClickByTypeListener publicClickByTypeListener;

    public MallSystemBackDealListAdapter(Context context, List<MalSysAdminOrderModel> orderProductList) {
        this.context = context;
        this.list = orderProductList;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        // The list must be non-null, or this throws as soon as the list view asks for the count.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new row is inflated and looked up only once; after that, Android passes back the old
        // view and the holder is read from its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the root's layout params from the XML are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.mallsystemback_layout_deallistitem, null);
            viewHolder.layout_item = convertView.findViewById(R.id.layout_item);

            viewHolder.tv_dealid = (TextView) convertView.findViewById(R.id.tv_dealid);
            viewHolder.tv_dealstatus = (TextView) convertView.findViewById(R.id.tv_dealstatus);
            viewHolder.tv_buyuserinfo = (TextView) convertView.findViewById(R.id.tv_buyuserinfo);
            viewHolder.tv_dealtime = (TextView) convertView.findViewById(R.id.tv_dealtime);
            viewHolder.tv_productinfo = (TextView) convertView.findViewById(R.id.tv_productinfo);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tv_paymoney = (TextView) convertView.findViewById(R.id.tv_paymoney);
            viewHolder.tv_paymoney_title = (TextView) convertView.findViewById(R.id.tv_paymoney_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the click listener below captures the model for this position.
        final MalSysAdminOrderModel model = list.get(position);

        viewHolder.tv_dealid.setText("订单编号:"+model.getOrderNumber());
        // The status text is HTML built by StaticUtils, so it can carry markup such as color that
        // Html.fromHtml turns into styled text.
        viewHolder.tv_dealstatus.setText(Html.fromHtml(StaticUtils.getDealStatusStrAndColor(model.getStatus())));
        viewHolder.tv_productinfo.setText(Html.fromHtml(model.getSummaryProductListStr()));


        viewHolder.tv_buyuserinfo.setText(model.getBuyerName()+"(" +model.getBuyerMobilePh()+")");
        viewHolder.tv_dealtime.setText(TimeUtil.formatTimesdf(model.getOrderTime()));
        // Amounts go through StringHelper.getDouble and get a yuan sign in front.
        viewHolder.tv_money.setText("￥"+StringHelper.getDouble(model.getTotalMoney()));
        viewHolder.tv_paymoney.setText("￥"+StringHelper.getDouble(model.getPayMoney()));
        // The label before the paid amount depends on the order status, not just its value.
        viewHolder.tv_paymoney_title.setText(StaticUtils.getDealStatusStrToPayMoney(model.getStatus()));

        // A new listener is set on every bind, so a recycled row reports the order it shows now,
        // not the one it was first made for.
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(publicClickByTypeListener!=null) {
                    // Type 1 marks a whole-row click for the shared listener.
                    publicClickByTypeListener.onClick(1,model,v);
                }
            }
        });


        return convertView;
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }

    private class ViewHolder {
        View layout_item;
        TextView tv_dealid;
        TextView tv_dealstatus;
        TextView tv_buyuserinfo;
        TextView tv_dealtime;
        TextView tv_productinfo;
        TextView tv_money;
        TextView tv_paymoney;
        TextView tv_paymoney_title;
    }

}
