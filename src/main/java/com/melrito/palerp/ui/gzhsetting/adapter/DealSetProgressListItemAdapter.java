/*
 * Shows a list of DealSetItem rows, each with its display name and a checkbox that mirrors its
 * chosen flag, and lets the user toggle that flag by tapping the row. The adapter keeps the
 * caller's list itself, not a copy. Toggles made here therefore change the very items the caller
 * later reads, for example through DealSetUtils.getIntForChoose.
 */
package com.melrito.palerp.ui.gzhsetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.gzhset.DealSetItem;

import java.util.List;

/***
 * 过程处理设置列表
 *
 */
public class DealSetProgressListItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DealSetItem> list;
    private PublicClickByTypeListener publicClickByTypeListener;
    private Context context;

    public DealSetProgressListItemAdapter(Context context, List<DealSetItem> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Rows are recycled: a new view and ViewHolder are made only when no old view is offered.
        // The holder stored as the view's tag spares repeated findViewById lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.gzhsetting_layout_dealset_progress_listitem, null);
            holder.layout_item = view.findViewById(R.id.layout_item);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.checkBox1= (CheckBox) view.findViewById(R.id.checkBox1);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final DealSetItem model = list.get(position);
        holder.tv_title.setText(model.getShowName());
        // The checkbox is set from the model on every bind, because a recycled view would
        // otherwise still show the state of the row it last displayed.
        holder.checkBox1.setChecked(model.isChoose());
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping flips the model's own flag. notifyDataSetChanged then rebinds the rows
                // so the checkbox redraws from the model.
                boolean isChoose=model.isChoose();
                model.setIsChoose(!isChoose);
                notifyDataSetChanged();
            }
        });
        return view;
    }

    private class ViewHolder {
        View layout_item;
        TextView tv_title;
        CheckBox checkBox1;
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }
}
