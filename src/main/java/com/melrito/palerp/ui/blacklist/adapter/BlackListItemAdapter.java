/*
 * Binds each blocked entry to a row of blacklist_layout_listtiem, filling in its name, member
 * names, operator and block time. The constructor keeps the list it is given by reference, so the
 * owning activity changes that list and then calls notifyDataSetChanged. A long press on a row
 * passes that row's model to the registered PublicClickByTypeListener with type 2.
 */
package com.melrito.palerp.ui.blacklist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.blacklist.ImGroupBlockUserModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BlackListItemAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<ImGroupBlockUserModel> list;

    ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    private PublicClickByTypeListener publicClickByTypeListener;

    public BlackListItemAdapter(Context context, List<ImGroupBlockUserModel> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(this.context);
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
        ViewHolder viewHolder;
        View itemView = contentView;

        // Rows are inflated once and their views are cached in a ViewHolder stored as the tag.
        // Recycled rows reuse the holder and only rebind the text.
        if (itemView == null) {
            viewHolder = new ViewHolder();
            itemView = inflater.inflate(R.layout.blacklist_layout_listtiem, null);
            viewHolder.layout_item = itemView.findViewById(R.id.layout_item);
            // The holder field names differ from the layout ids: tv_username points at
            // tv_groupname and tv_userphone points at tv_users.
            viewHolder.tv_username = (TextView) itemView.findViewById(R.id.tv_groupname);
            viewHolder.tv_userphone = (TextView) itemView.findViewById(R.id.tv_users);
            viewHolder.tv_opusername = (TextView) itemView.findViewById(R.id.tv_opusername);
            viewHolder.tv_optime = (TextView) itemView.findViewById(R.id.tv_optime);
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) itemView.getTag();
        }
        final ImGroupBlockUserModel model = list.get(position);
        viewHolder.tv_username.setText(model.getName());
        viewHolder.tv_userphone.setText("成员:" + StringHelper.ListToString(model.getBlockUserNameList(), "、"));
        viewHolder.tv_opusername.setText("操作人:" + model.getOpUserName());
        viewHolder.tv_optime.setText("" + TimeUtil.formatTime(model.getBlockTime()));
        // The listener is set again on every bind, so a recycled row reports the model it shows
        // now rather than the one it first showed.
        viewHolder.layout_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // If no listener has been set, long presses do nothing.
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(2, model, v);
                }
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });
        return itemView;
    }

    private class ViewHolder {
        View layout_item;
        TextView tv_username, tv_userphone, tv_opusername, tv_optime;
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }

}
