/*
 * Lists a mall order's operation records, one text row each from the record's getInfo. It reuses
 * the choose-company row layout with its checkbox hidden. The list is held by reference, and row
 * taps go to an optional PublicClickByTypeListener with type 1 and the tapped record.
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
import com.melrito.palerp.util.doman.mallback.MalAdminOpRecordModel;

import java.util.List;

/**
 * 订单操作记录，每行显示一条记录的拼接信息(getInfo)
 */
public class MallBackDealOpsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<MalAdminOpRecordModel> list;
    //接口实例
    private PublicClickByTypeListener publicClickByTypeListener;

    public MallBackDealOpsAdapter(Context context, List<MalAdminOpRecordModel> list) {
        super();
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
        // Every row reports id 0, so ids don't identify records.
        return 0;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parentView) {
        ViewHolder viewHolder = null;
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.mallback_layout_deal_deliver_choosecompany_item, null);
            viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
            viewHolder.tv_content = (TextView) contentView.findViewById(R.id.tv_content);
            // Hidden once at inflation. Nothing here shows it again, so recycled rows keep it
            // hidden.
            contentView.findViewById(R.id.checkBox_Choose).setVisibility(View.GONE);//操作记录不需要选择
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        final MalAdminOpRecordModel model = list.get(position);
        viewHolder.tv_content.setText(model.getInfo());

        // The listener sits on layout_item rather than the whole row. It is made fresh on each
        // bind, so it captures this position's record.
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Read at click time, so a listener set after binding still gets taps; with none
                // set, taps are ignored.
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(1, model, view);
                }
            }
        });

        return contentView;
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }

    private class ViewHolder {
        View layout_item;
        TextView tv_content;
    }

}
