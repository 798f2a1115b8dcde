/*
 * Binds UserModel rows (avatar, name, phone and a checkbox) and tracks which of them the user has
 * ticked. Tapping a row toggles its model in the selection list and redraws the list. getView then
 * reads that selection back to set each checkbox. A letter header shows only on the first row
 * whose sort letters start with that letter, so grouping works when rows arrive sorted by those
 * letters. Replacing the data through notifyDataSetChanged(List) also empties the selection.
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

public class MallBackUserItemChooseAdapter  extends BaseAdapter {
    private Context context;
    // 存放数据，可根据实际情况更改类型
    private List<UserModel> list = new ArrayList<UserModel>();
    /**
     * Holds the ticked models in tap order. Membership is tested with contains and remove, so it
     * relies on UserModel's equals.
     */
    private List<UserModel> chooselist = new ArrayList<>();
    private LayoutInflater inflater;
    private PublicClickByTypeListener publicClickByTypeListener;
    /**
     * Kept as the row's tag so that a recycled row can skip the findViewById lookups.
     */
    private class ViewHolder {
        View layout_item;
        TextView tv_letter;
        ImageView img_usericon;
        TextView tv_name;
        TextView tv_phone;
        CheckBox checkBox1;
    }

    ImageLoader imageLoader = SysApp.getApp().getImageLoader();

    public MallBackUserItemChooseAdapter(Context context, List<UserModel> list) {
        this.context = context;
        this.list.clear();
        this.list.addAll(list);
        inflater = LayoutInflater.from(context);
        chooselist.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }
    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null contentView means there is no row to reuse, so a new one is inflated and its
        // holder is stored as the tag. Otherwise the holder is read back from the tag.
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.mallback_layout_userlist, null);
            viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
            viewHolder.tv_letter = (TextView) contentView.findViewById(R.id.tv_letter);
            viewHolder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            viewHolder.tv_phone = (TextView) contentView.findViewById(R.id.tv_phone);
            viewHolder.img_usericon = (ImageView) contentView.findViewById(R.id.img_usericon);
            viewHolder.checkBox1 = (CheckBox)contentView.findViewById(R.id.checkBox1);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        final UserModel model = list.get(position);
        imageLoader.displayImage(model.getImgUrl(), viewHolder.img_usericon, OptionsUtil.TaskRound());
        viewHolder.checkBox1.setVisibility(View.VISIBLE);
        // The checkbox only displays state. Making it unclickable lets the tap reach layout_item,
        // whose listener changes the selection.
        viewHolder.checkBox1.setClickable(false);
        viewHolder.checkBox1.setChecked(chooselist.contains(model));
        // Example: with sort letters A, A, B, position 0 has section 'A' and
        // getPositionForSection('A') returns 0, so the header shows. Position 1 also maps to 0, so
        // its header is hidden. Position 2 maps to 2 and shows 'B'.
        int section = getSectionForPosition(position);
        if (position == getPositionForSection(section)) {
            viewHolder.tv_letter.setVisibility(View.VISIBLE);// 获取姓名拼音首字母并显示
            viewHolder.tv_letter.setText(model.getSortLetters());
        } else {
            viewHolder.tv_letter.setVisibility(View.GONE); // 如果与上一个字母相同，则隐藏字母栏
        }
        viewHolder.tv_phone.setText(model.getMobilePh());
        viewHolder.tv_name.setText(model.getName());
        // The listener is set on every bind because rows are recycled, and it must capture the
        // model for this position. Each toggle redraws all rows so that the checkboxes follow
        // chooselist.
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(chooselist.contains(model)){
                    chooselist.remove(model);
                }else{
                    chooselist.add(model);
                }
                notifyDataSetChanged();
            }
        });
        return contentView;
    }
    /**
     * 替换数据并清空已选项后刷新列表
     * @param showList
     */
    public void notifyDataSetChanged(List<UserModel> showList) {
        list.clear();
        list.addAll(showList);
        chooselist.clear();
        notifyDataSetChanged();
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }

    /**
     * Scans from the top for the first row whose upper-cased first sort character equals section
     * and returns that index, or -1 if no row matches. Each call is a linear scan, and getView
     * makes one per bound row.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first character of the row's sort letters as an int. Every model needs a
     * non-empty sort string, or charAt(0) throws.
     */
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }

    /**
     * Returns the live selection list rather than a copy, so a caller that changes it also changes
     * what getView ticks.
     */
    public List<UserModel> getChooselist() {
        return chooselist;
    }

}
