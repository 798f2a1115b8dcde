/*
 * Shows users as an alphabetically sectioned list. Each row has an avatar, name and phone, plus a
 * letter header shown only on the first row of its group. The adapter keeps its own list, filled
 * from the caller's list in the constructor and replaced through notifyDataSetChanged(List). For
 * each row, getSectionForPosition takes the first char of the user's sort letters.
 * getPositionForSection then scans from the top for the first user whose upper-cased first char
 * equals it, and the header shows when that index is this row. Row taps reach the listener as type
 * 1 with the user.
 */
package com.melrito.palerp.ui.mallback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.UserModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MallBackUserItemAdapter extends BaseAdapter {

    ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    /**
     * Owned list; the constructor copies the caller's users in, so later changes to the caller's
     * list show only through notifyDataSetChanged(List).
     */
    private List<UserModel> list = new ArrayList<UserModel>();
    private Context context;
    private LayoutInflater inflater;
    //接口实例
    private PublicClickByTypeListener publicClickByTypeListener;

    public MallBackUserItemAdapter(Context context, List<UserModel> list) {
        super();
        this.context = context;
        this.list.clear();
        this.list.addAll(list);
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
    public View getView(final int position, View contentView, ViewGroup parentView) {
        ViewHolder viewHolder = null;
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.mallback_layout_userlist, null);
            viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
            viewHolder.tv_letter = (TextView) contentView.findViewById(R.id.tv_letter);
            viewHolder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            viewHolder.tv_phone = (TextView) contentView.findViewById(R.id.tv_phone);
            viewHolder.img_usericon = (ImageView) contentView.findViewById(R.id.img_usericon);
            viewHolder.checkBox1 = (CheckBox) contentView.findViewById(R.id.checkBox1);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        final UserModel model = list.get(position);
        imageLoader.displayImage(model.getImgUrl(), viewHolder.img_usericon, OptionsUtil.TaskRound());

        // 根据position获取分类的首字母的char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // With sort letters A, A, B, rows 0 and 2 match their own section and show A and B.
            // Row 1 finds section 'A' first at row 0, so its letter is hidden.
            viewHolder.tv_letter.setVisibility(View.VISIBLE);
            viewHolder.tv_letter.setText(model.getSortLetters());
        } else {
            // Needed because a recycled row may have shown a letter for another user.
            viewHolder.tv_letter.setVisibility(View.GONE);
        }
        viewHolder.tv_phone.setText(model.getMobilePh());
        viewHolder.tv_name.setText(model.getName());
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

    /**
     * Replaces the whole owned list, then calls the base notifyDataSetChanged so the list view
     * rebinds every row.
     */
    public void notifyDataSetChanged(List<UserModel> showList) {
        list.clear();
        list.addAll(showList);
        notifyDataSetChanged();
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Every user needs a non-empty sort string; an empty one throws
        // StringIndexOutOfBoundsException.
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan from the top, so each getView costs up to the list length. A letter's header
        // appears only at its first occurrence, so users must be grouped by letter for each group
        // to start with its header.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        // When no user matches, -1 is returned, which never equals a row position, so the letter
        // stays hidden.
        return -1;
    }

    private class ViewHolder {
        View layout_item;
        TextView tv_name;
        TextView tv_letter;
        TextView tv_phone;
        ImageView img_usericon;
        CheckBox checkBox1;
    }

}
