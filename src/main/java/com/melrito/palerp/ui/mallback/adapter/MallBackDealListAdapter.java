/*
 * Binds order models to list rows showing order number, status, product summary, buyer name and
 * phone, order time, total and paid amount. Rows are recycled through a ViewHolder kept in the row
 * tag. The status label and the product summary are HTML strings rendered with Html.fromHtml. Both
 * the status label and the caption over the paid amount come from the status through StaticUtils.
 * Each row has two click targets: the whole row sends type 1 and the repeat-order label sends type
 * 3, each with the row's model, to the optional listener.
 */
package com.melrito.palerp.ui.mallback.adapter;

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
import com.melrito.palerp.util.doman.mallback.MalAdminOrderModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MallBackDealListAdapter extends BaseAdapter {
    ImageLoader imageLoader;
    private Context context;
    private List<MalAdminOrderModel> list;
    private LayoutInflater inflater;
    private PublicClickByTypeListener publicClickByTypeListener;// 点击MODEL

    public MallBackDealListAdapter(Context activity, List<MalAdminOrderModel> models) {
        this.imageLoader = SysApp.getApp().getImageLoader();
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
        // Every position reports id 0 regardless of the order at that position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and findViewById run only when no recycled row is supplied; otherwise the
        // cached ViewHolder from the tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mallback_layout_deallistitem, null);
            viewHolder.layout_item = convertView.findViewById(R.id.layout_item);
            viewHolder.tv_dealid = (TextView) convertView.findViewById(R.id.tv_dealid);
            viewHolder.tv_dealstatus = (TextView) convertView.findViewById(R.id.tv_dealstatus);
            viewHolder.tv_buyuserinfo = (TextView) convertView.findViewById(R.id.tv_buyuserinfo);
            viewHolder.tv_buynums = (TextView) convertView.findViewById(R.id.tv_buynums);
            viewHolder.tv_dealtime = (TextView) convertView.findViewById(R.id.tv_dealtime);
            viewHolder.tv_productinfo = (TextView) convertView.findViewById(R.id.tv_productinfo);
            viewHolder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
            viewHolder.tv_paymoney = (TextView) convertView.findViewById(R.id.tv_paymoney);
            viewHolder.tv_paymoney_title = (TextView) convertView.findViewById(R.id.tv_paymoney_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MalAdminOrderModel model = list.get(position);

        // Only buyers with more than one order get the count label; for example, a count of 3
        // yields "[已下单3次]".
        if (model.getBuyerOrderCount() > 1) {
            viewHolder.tv_buynums.setText("[已下单" + model.getBuyerOrderCount() + "次]");
        } else {
            // Counts of 0 or 1 set empty text, which also clears any label left over from a
            // recycled row.
            viewHolder.tv_buynums.setText("");
        }
        viewHolder.tv_dealid.setText("订单编号:" + model.getOrderNumber());
        // Any HTML markup in the string from StaticUtils is rendered as styled text instead of
        // being shown literally.
        viewHolder.tv_dealstatus.setText(Html.fromHtml(StaticUtils.getDealStatusStrAndColor(model.getStatus())));
        viewHolder.tv_productinfo.setText(Html.fromHtml(model.getSummaryProductListStr()));
        // If the name or phone is null, string concatenation prints "null" in its place.
        viewHolder.tv_buyuserinfo.setText(model.getBuyerName() + "(" + model.getBuyerMobilePh() + ")");
        viewHolder.tv_dealtime.setText(TimeUtil.formatTimesdf(model.getOrderTime()));
        viewHolder.tv_money.setText("￥" + StringHelper.getDouble(model.getTotalMoney()));
        viewHolder.tv_paymoney.setText("￥" + StringHelper.getDouble(model.getPayMoney()));
        // The caption before the paid amount also depends on status, so it changes together with
        // tv_dealstatus.
        viewHolder.tv_paymoney_title.setText(StaticUtils.getDealStatusStrToPayMoney(model.getStatus()));

        // Both listeners are reattached on each bind so that a recycled row passes the model for
        // its current position.
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(1, model, v);
                }

            }
        });
        // tv_buynums gets its own listener with type 3, and it is attached even when its text is
        // empty.
        viewHolder.tv_buynums.setOnClickListener(new View.OnClickListener() {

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
        View layout_item;
        TextView tv_dealid, tv_dealstatus, tv_buyuserinfo, tv_buynums, tv_dealtime, tv_productinfo, tv_money, tv_paymoney, tv_paymoney_title;

    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }
}
