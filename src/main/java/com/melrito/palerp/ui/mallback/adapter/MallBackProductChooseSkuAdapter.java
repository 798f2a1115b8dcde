/*
 * Lists SKU item models as single-line text rows to pick one from. getView inflates the row layout
 * once per recycled view and caches its children in a ViewHolder stored as the view's tag. On
 * every bind it writes the item's name and rebinds the click listener to the current model. A tap
 * is forwarded to the listener given through setPublicClickByTypeListener as type 1 with the model
 * and the tapped view; with no listener set, taps do nothing.
 */
package com.melrito.palerp.ui.mallback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminSkuItemForDetailModel;

import java.util.List;

public class MallBackProductChooseSkuAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so changes the caller makes to this list show after
     * notifyDataSetChanged.
     */
    private List<MalAdminSkuItemForDetailModel> list;
    //接口实例
    private PublicClickByTypeListener publicClickByTypeListener;

    public MallBackProductChooseSkuAdapter(Context context, List<MalAdminSkuItemForDetailModel> list) {
        super();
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
        // Returns 0 for every position, so ids do not tell rows apart.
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
            viewHolder.checkBox_Choose = (CheckBox) contentView.findViewById(R.id.checkBox_Choose);
            // The shared row layout carries a checkbox; it is hidden once when the row is created,
            // and this adapter never shows it again.
            viewHolder.checkBox_Choose.setVisibility(View.GONE);//默认隐藏
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        final MalAdminSkuItemForDetailModel model = list.get(position);
        viewHolder.tv_content.setText(model.getName());

        // Rebound on each call because a recycled row may now hold a different model. The listener
        // field is read at tap time, so a listener set after rows appear still receives taps.
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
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
        CheckBox checkBox_Choose;
    }

}
