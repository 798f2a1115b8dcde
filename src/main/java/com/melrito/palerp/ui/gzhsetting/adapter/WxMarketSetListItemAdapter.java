/*
 * Lists marketing rule summaries (MrkRuleSimpleModel), one row per rule, showing its name and a
 * status label chosen from isInUse. Row taps are reported to whoever registered a
 * PublicClickByTypeListener. The adapter changes no data itself; the listener receives the tapped
 * model and decides what to do.
 */
package com.melrito.palerp.ui.gzhsetting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.gzhset.MrkRuleSimpleModel;

import java.util.List;

/***
 * 微信营销设置列表
 */
public class WxMarketSetListItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<MrkRuleSimpleModel> list;
    private PublicClickByTypeListener publicClickByTypeListener;
    private Context context;

    public WxMarketSetListItemAdapter(Context context, List<MrkRuleSimpleModel> list) {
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
        // A view is inflated and its ViewHolder built only when the list offers no recycled view;
        // otherwise the holder is read back from the view's tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.gzhsetting_layout_wxmarketset_listitem, null);
            holder.layout_item = view.findViewById(R.id.layout_item);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_states = (TextView) view.findViewById(R.id.tv_states);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final MrkRuleSimpleModel model = list.get(position);
        holder.tv_title.setText(model.getRuleName());

        // A rule that is not in use gets the stopped label, and any other rule gets the in-use
        // label. Both the name and the label are set on every bind, so a recycled row never keeps
        // a stale status.
        String states= !model.isInUse()?"已停用":"启用中";
        holder.tv_states.setText(states);
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before a listener is set are ignored. The field is read at click time, so a
                // listener set later still takes effect. The listener receives type 1, the row's
                // model and the tapped view.
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(1, model, view);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        View layout_item;
        TextView tv_title;
        TextView tv_states;
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }
}
