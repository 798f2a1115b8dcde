/*
 * Binds a list of coupon models to list rows, one row per model in the list passed in. getView
 * reuses recycled rows through a ViewHolder kept in the row tag. It fills the counts, validity
 * dates and a status label from the model at that position. It also wires a row click that hands
 * that model, with type 1, to the optional PublicClickByTypeListener. The listener can be set at
 * any time, because each click reads the field only when it fires.
 */
package com.melrito.palerp.ui.mallback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mallback.MalAdminCouponInfoModel;

import java.util.List;

public class MallBackCouponListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Keeps the caller's list reference, not a copy, so rows show later changes to that list once
     * the owner calls notifyDataSetChanged.
     */
    private List<MalAdminCouponInfoModel> list;
    private LayoutInflater inflater;
    private PublicClickByTypeListener publicClickByTypeListener;// 点击MODEL

    public MallBackCouponListAdapter(Context activity, List<MalAdminCouponInfoModel> models) {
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
        // Every position reports id 0; no id is derived from the model.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled row is available. The layout is then inflated once,
        // without a parent, and its child views are looked up and cached in a ViewHolder stored as
        // the tag. Recycled rows skip the findViewById calls.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mallback_layout_couponlistitem, null);
            viewHolder.layout_item = convertView.findViewById(R.id.layout_item);
            viewHolder.tv_coupon_num1 = (TextView) convertView.findViewById(R.id.tv_coupon_num1);
            viewHolder.tv_coupon_num2 = (TextView) convertView.findViewById(R.id.tv_coupon_num2);
            viewHolder.tv_coupon_num_zs = (TextView) convertView.findViewById(R.id.tv_coupon_num_zs);
            viewHolder.tv_coupon_num_blq = (TextView) convertView.findViewById(R.id.tv_coupon_num_blq);
            viewHolder.tv_coupon_num_bsy = (TextView) convertView.findViewById(R.id.tv_coupon_num_bsy);
            viewHolder.tv_coupon_time_start = (TextView) convertView.findViewById(R.id.tv_coupon_time_start);
            viewHolder.tv_coupon_time_end = (TextView) convertView.findViewById(R.id.tv_coupon_time_end);
            viewHolder.tv_coupon_status = (TextView) convertView.findViewById(R.id.tv_coupon_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MalAdminCouponInfoModel model = list.get(position);

        // Numbers are turned into strings with "" + value because TextView.setText(int) would
        // treat an int as a string resource id.
        viewHolder.tv_coupon_num1.setText("" + model.getConditionMoney());
        viewHolder.tv_coupon_num2.setText("" + model.getDiscountMoney());
        viewHolder.tv_coupon_num_zs.setText("" + model.getTotalCount());
        viewHolder.tv_coupon_num_blq.setText("" + model.getReceivedCount());
        viewHolder.tv_coupon_num_bsy.setText("" + model.getUsedCount());
        viewHolder.tv_coupon_time_start.setText(TimeUtil.formatTime2(model.getValidFromDate()));
        viewHolder.tv_coupon_time_end.setText(TimeUtil.formatTime2(model.getValidToDate()));
        // Status 2 shows "已停用" and status 4 shows "已过期"; any other value, including 0, 1 or 3,
        // shows "已启用".
        viewHolder.tv_coupon_status.setText(model.getStatus() == 2 ? "已停用" : (model.getStatus() == 4 ? "已过期" : "已启用"));
        // The color check is separate from the label above: only status 1 gets c_00a6e4, and every
        // other status is drawn in c_ababab.
        viewHolder.tv_coupon_status
                .setTextColor(context.getResources().getColor((model.getStatus() == 1 ? R.color.c_00a6e4 : R.color.c_ababab)));


        // The listener is replaced on every bind, so a recycled row reports the model for its
        // current position and not the one it first showed.
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(1, model, v);
                }

            }
        });

        return convertView;
    }

    private class ViewHolder {
        View layout_item;
        TextView tv_coupon_num1, tv_coupon_num2, tv_coupon_num_zs, tv_coupon_num_blq, tv_coupon_num_bsy, tv_coupon_time_start, tv_coupon_time_end, tv_coupon_status;

    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }
}
