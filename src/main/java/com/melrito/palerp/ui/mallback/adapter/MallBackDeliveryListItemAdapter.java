/*
 * Binds delivery-form models to rows showing carrier name, form number, delivery time, a nested
 * list of the products in that delivery and the newest package trace. On each bind,
 * initdeliverlist rebuilds a LinearLayout of product lines from the form's item list, because
 * those children are not recycled the way list rows are. A row click sends type 1 and a tap on the
 * logistics area sends type 3, both with the form model, to the optional listener.
 */
package com.melrito.palerp.ui.mallback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mallback.MalAdminDeliveryFormItemModel;
import com.melrito.palerp.util.doman.mallback.MalAdminDeliveryFormModel;

import java.util.Date;
import java.util.List;

public class MallBackDeliveryListItemAdapter extends BaseAdapter {
    private Context context;
    private List<MalAdminDeliveryFormModel> list;
    private LayoutInflater inflater;
    private PublicClickByTypeListener publicClickByTypeListener;// 点击MODEL

    public MallBackDeliveryListItemAdapter(Context activity, List<MalAdminDeliveryFormModel> models) {
        this.context = activity;
        this.list = models;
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
        // Every position reports id 0; ids do not identify forms.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a null convertView triggers inflation and lookups; otherwise the ViewHolder stored
        // in the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mallback_layout_deal_deliverlistitem, null);
            viewHolder.layout_item = convertView.findViewById(R.id.layout_item);
            viewHolder.tv_wlcompany = (TextView) convertView.findViewById(R.id.tv_wlcompany);
            viewHolder.tv_wlid = (TextView) convertView.findViewById(R.id.tv_wlid);
            viewHolder.tv_wltime = (TextView) convertView.findViewById(R.id.tv_wltime);
            viewHolder.layout_deliver_products = (LinearLayout) convertView.findViewById(R.id.layout_deliver_products);
            viewHolder.layout_logistics = convertView.findViewById(R.id.layout_logistics);
            viewHolder.tv_logistics_info = (TextView) convertView.findViewById(R.id.tv_logistics_info);
            viewHolder.tv_logistics_time = (TextView) convertView.findViewById(R.id.tv_logistics_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MalAdminDeliveryFormModel model = list.get(position);

        viewHolder.tv_wlcompany.setText(model.getDeliveryCompanyName());
        viewHolder.tv_wlid.setText(model.getDeliveryFormNo());
        // Delivery time goes through TimeUtil.formatTime, while trace times below use
        // formatTimesdf, so the two can be formatted differently.
        viewHolder.tv_wltime.setText(TimeUtil.formatTime(model.getDeliveryTime()));

        // The nested product lines are rebuilt on every bind, so the work per row grows with the
        // number of items on the form.
        initdeliverlist(viewHolder.layout_deliver_products, model.getMalAdminDeliveryFormItemList());
        // 无物流轨迹时显示提示文字和当前时间
        viewHolder.tv_logistics_info.setText(model.getLatestDeliveryPackageTrace() != null ? model.getLatestDeliveryPackageTrace().getAcceptStation() : "暂无物流信息");
        // With no trace, the shown time is the moment the row is bound, so it changes each time
        // the row is redrawn.
        viewHolder.tv_logistics_time.setText(model.getLatestDeliveryPackageTrace() != null ? TimeUtil.formatTimesdf(model.getLatestDeliveryPackageTrace().getAcceptTime()) : TimeUtil.getTimesdf(new Date()));

        // Listeners are replaced on every bind, so a recycled row reports its current form.
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(1, model, v);
                }

            }
        });
        // The type-3 click passes the whole form model, not the trace, so the receiver must read
        // the trace from the form itself.
        viewHolder.layout_logistics.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(3, model, v);
                }

            }
        });
        return convertView;
    }

    private class ViewHolder {
        View layout_item, layout_logistics;
        TextView tv_wlcompany, tv_wlid, tv_wltime, tv_logistics_info, tv_logistics_time;
        LinearLayout layout_deliver_products;

    }

    /**
     * Clears the container, then appends one inflated line per item in list order. For example, a
     * form with 2 items ends with exactly 2 children, however many the recycled row held before.
     * The item list must not be null, and an empty list leaves the container empty.
     */
    private void initdeliverlist(LinearLayout layout_deliver_products, List<MalAdminDeliveryFormItemModel> malDeliveryFormItemModelList) {
        // Without this, a recycled row would keep the previous form's product lines and append the
        // new ones after them.
        layout_deliver_products.removeAllViews();
        for (int i = 0; i < malDeliveryFormItemModelList.size(); i++) {
            MalAdminDeliveryFormItemModel itemModel = malDeliveryFormItemModelList.get(i);
            View productsummary_item = inflater.inflate(R.layout.mallback_layout_deal_deliveritem_item, null);
            TextView tv_title = (TextView) productsummary_item.findViewById(R.id.tv_title);
            TextView tv_num = (TextView) productsummary_item.findViewById(R.id.tv_num);
            TextView tv_num1 = (TextView) productsummary_item.findViewById(R.id.tv_num1);
            TextView tv_num2 = (TextView) productsummary_item.findViewById(R.id.tv_num2);
            // The title puts the product name and SKU text on two lines.
            tv_title.setText(itemModel.getProductName() + "\n" + itemModel.getSKUStr());
            // The three counts come from getOrderAmount, getDeliveryAmount and
            // getWaitDeliveryAmount, and use "" + so that setText does not read them as resource
            // ids.
            tv_num.setText("" + itemModel.getOrderAmount());
            tv_num1.setText("" + itemModel.getDeliveryAmount());
            tv_num2.setText("" + itemModel.getWaitDeliveryAmount());

            layout_deliver_products.addView(productsummary_item);

        }
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }
}
