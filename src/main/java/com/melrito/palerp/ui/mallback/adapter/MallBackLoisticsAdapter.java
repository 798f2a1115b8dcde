/*
 * Renders package trace entries as a vertical timeline, one row per trace in list order. Each row
 * shows the station text with an optional remark and the formatted accept time. The first row
 * hides its top connector and later rows show it. A PublicClickByTypeListener can be stored
 * through its setter, but getView attaches no click handler, so rows here report no taps.
 */
package com.melrito.palerp.ui.mallback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mallback.MalAdminDeliveryPackageTraceModel;

import java.util.List;

public class MallBackLoisticsAdapter extends BaseAdapter {
    private Context context;
    private List<MalAdminDeliveryPackageTraceModel> list;
    private LayoutInflater inflater;
    private PublicClickByTypeListener publicClickByTypeListener;// 点击MODEL

    public MallBackLoisticsAdapter(Context activity, List<MalAdminDeliveryPackageTraceModel> models) {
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
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and lookups run only without a recycled row; otherwise the ViewHolder from the
        // tag is reused.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mall_layout_logistics, null);
            viewHolder.layout_item = convertView.findViewById(R.id.layout_item);
            viewHolder.layout_topline = convertView.findViewById(R.id.layout_topline);
            viewHolder.view_topview = convertView.findViewById(R.id.view_topview);
            viewHolder.imgview_position = (ImageView) convertView.findViewById(R.id.imgview_position);
            viewHolder.tv_logistics_info = (TextView) convertView.findViewById(R.id.tv_logistics_info);
            viewHolder.tv_logistics_time = (TextView) convertView.findViewById(R.id.tv_logistics_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final MalAdminDeliveryPackageTraceModel model = list.get(position);
        // 第一条不显示顶部连线
        if (position == 0) {
            // GONE removes layout_topline from the layout.
            viewHolder.layout_topline.setVisibility(View.GONE);
            // INVISIBLE hides view_topview but keeps the space it takes up.
            viewHolder.view_topview.setVisibility(View.INVISIBLE);
        } else {
            // Both views are restored here because a row first shown at position 0 may be recycled
            // to a later position.
            viewHolder.layout_topline.setVisibility(View.VISIBLE);
            viewHolder.view_topview.setVisibility(View.VISIBLE);
        }
        // A null remark becomes "", so station "A" with a null remark shows "A" rather than
        // "Anull"; a null station still prints "null".
        viewHolder.tv_logistics_info.setText(model.getAcceptStation() + (model.getRemark() == null ? "" : model.getRemark()));
        viewHolder.tv_logistics_time.setText(TimeUtil.formatTimesdf(model.getAcceptTime()));

        return convertView;
    }

    private class ViewHolder {
        View layout_item;
        View layout_topline;
        View view_topview;
        ImageView imgview_position;
        TextView tv_logistics_info, tv_logistics_time;

    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }
}
