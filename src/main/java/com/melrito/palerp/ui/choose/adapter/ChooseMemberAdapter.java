/*
 * Lists UserModel rows with a letter header on the first row of each sort-letter group, an avatar
 * and a name, reusing row views through ViewHolder. In type 1 it acts as a single choice: clicking
 * a row makes it chooseFriend, redraws, and reports the type and row to the ClickByTypeListener.
 * setChooseList records which rows were preselected, and getChooseList merges the current picks
 * into another list by swapping out those preselected entries. Rows whose id and name both match
 * cannotClickAndChooseList are drawn normally but take no clicks.
 */
package com.melrito.palerp.ui.choose.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.CharacterParser;
import com.melrito.palerp.util.doman.UserModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc: 选择成员至我的小组
 */
public class ChooseMemberAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Must be non-null before getCount, setChooseList or setChooseEntUserId run;
     * notifyDataSetChanged(List) replaces it by reference.
     */
    private List<UserModel> list = null;
    private ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    private LayoutInflater inflater;
    /**
     * chooseList holds the current picks and startChooseList the picks as setChooseList first set
     * them; getChooseList uses the latter to know which entries of its argument to replace.
     */
    private List<UserModel> chooseList = new ArrayList<UserModel>();
    private List<UserModel> startChooseList = new ArrayList<UserModel>();
    private int type = 1;//好友

    //界面不可点击不高亮
    private List<UserModel> cannotClickAndChooseList;

    /**
     * Compared by reference in getView, so it must be an element of list to show as checked.
     */
    private UserModel chooseFriend = null;

    private ClickByTypeListener listener;
    private CharacterParser charParser = new CharacterParser();

    public ChooseMemberAdapter(Context mContext, List<UserModel> list, int type) {
        this.mContext = mContext;
        this.inflater = LayoutInflater.from(mContext);
        this.list = list;
        this.type = type;
    }

    public void notifyDataSetChanged(List<UserModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * 初始化选中数据
     *
     * @param chList
     */
    public void setChooseList(List<UserModel> chList) {
        // Both lists are cleared even when chList is empty, but the redraw only happens when
        // chList has entries. Matching is by id, and the row object from list is stored, not the
        // one from chList; e.g. list [A, B, C] with chList holding a copy of B gives chooseList =
        // startChooseList = [B]. A duplicate id in chList adds the row twice.
        chooseList.clear();
        startChooseList.clear();
        if (chList != null && chList.size() != 0) {
            for (UserModel model :
                    list) {
                for (UserModel userModel :
                        chList) {
                    if (model != null && userModel != null && model.getId().equals(userModel.getId())) {
                        chooseList.add(model);
                        startChooseList.add(model);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }


    /**
     * 获取选中的人（并与最近交流的数据合并）
     *
     * @param chList
     * @return
     */
    public List<UserModel> getChooseList(List<UserModel> chList) {
        // With a non-empty chList the argument itself is changed and returned: entries matching a
        // start pick by id are removed, then all current picks are appended. For example chList
        // [X, B'] with B' sharing B's id, startChooseList [B] and chooseList [C] yields [X, C].
        List<UserModel> resultList = null;
        if (chList != null && chList.size() != 0) {
            List<UserModel> tempList = new ArrayList<>();
            if (startChooseList != null && startChooseList.size() != 0) {
                for (UserModel model :
                        chList) {
                    for (UserModel userModel :
                            startChooseList) {
                        if (model != null && userModel != null && model.getId().equals(userModel.getId())) {
                            tempList.add(model);
                        }
                    }
                }
            }
            chList.removeAll(tempList);
            chList.addAll(chooseList);
            resultList = chList;
        } else {
            // With no chList, a copy of the current picks is returned so callers cannot change
            // chooseList through it; with no picks either, chList itself (null or empty) comes
            // back.
            if (chooseList == null || chooseList.size() != 0) {
                List<UserModel> newChooseList = new ArrayList<>();
                for (UserModel model :
                        chooseList) {
                    newChooseList.add(model);
                }
                resultList = newChooseList;
            } else {
                resultList = chList;
            }
        }
        return resultList;
    }


    public List<UserModel> getCannotClickAndChooseList() {
        return cannotClickAndChooseList;
    }

    public void setCannotClickAndChooseList(List<UserModel> cannotClickAndChooseList) {
        this.cannotClickAndChooseList = cannotClickAndChooseList;
    }


    public void setChooseEntUserId(String entUserId, String entId) {
        if (!TextUtils.isEmpty(entUserId)) {
            // The last row whose id equals entUserId wins; an empty id changes nothing and skips
            // the redraw.
            for (UserModel model : list) {
                if (entUserId.equals(model.getId())) {
                    chooseFriend = model;
                }
            }
            notifyDataSetChanged();
        }
    }

    public UserModel getChooseFriend() {
        return chooseFriend;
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
        // Positions double as ids, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final UserModel mContent = list.get(position);
        // Sort letters are filled in from the name the first time a row is drawn and are written
        // back into the model.
        if (TextUtils.isEmpty(mContent.getSortLetters())) {
            mContent.setSortLetters(charParser.getSortKey(mContent.getName()));
        }
        final UserModel finalContent = mContent == null ? new UserModel() : mContent;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.oa_choose_friend_item, null);
            holder.depart_lly_item = (LinearLayout) convertView
                    .findViewById(R.id.sort_key_layout);
            holder.depart_choose = (CheckBox) convertView
                    .findViewById(R.id.depart_cb_choose);
            holder.contact_list_tv_letter = (TextView) convertView
                    .findViewById(R.id.contact_list_tv_letter);
            holder.depart_icon = (ImageView) convertView
                    .findViewById(R.id.contact_list_item_headimg);
            holder.depart_name = (TextView) convertView
                    .findViewById(R.id.contact_list_tv_name);
            convertView.setTag(holder);

            L.d("创建新通讯录布局文件>>" + finalContent.getName());
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // An empty logo URL is passed on unchanged; a non-empty one gets a thumbnail query so an
        // 80x80 image is loaded.
        if (TextUtils.isEmpty(finalContent.getLogoUrl())) {
            imageLoader.displayImage(finalContent.getLogoUrl(), holder.depart_icon, OptionsUtil.TaskMemberRounded());
        } else {
            imageLoader.displayImage(finalContent.getLogoUrl() + "?imageMogr/thumbnail/80x80", holder.depart_icon, OptionsUtil.TaskMemberRounded());
        }
        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            // For sort letters A, A, B the header shows at positions 0 and 2 only.
            holder.contact_list_tv_letter.setVisibility(View.VISIBLE);
            holder.contact_list_tv_letter.setText(finalContent.getSortLetters());
        } else {
            holder.contact_list_tv_letter.setVisibility(View.GONE);
        }
        holder.depart_name.setText(finalContent.getName());

        switch (type) {
            case 1:
                // In type 1 the checkbox stays hidden; its checked state still tracks whether this
                // row is chooseFriend.
                holder.depart_choose.setVisibility(View.GONE);
                if (finalContent == chooseFriend) {
                    holder.depart_choose.setChecked(true);
                } else {
                    holder.depart_choose.setChecked(false);
                }
                break;
        }

        CheckBox cb = holder.depart_choose;
        // Blocked rows get no click listener.
        if (!checkHascontains(finalContent)) {
            holder.depart_lly_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    L.d("点击--》", "点击条目");
                    switch (type) {
                        case 1:
                            // Picking replaces the previous chooseFriend, and the redraw unchecks
                            // the old row before the listener hears of the new one.
                            chooseFriend = finalContent;
                            notifyDataSetChanged();
                            if (listener != null) {
                                listener.onClick(type, finalContent);
                            }
                            break;
                    }
                }
            });
        } else {
            // The listener is cleared here because a reused row view may still carry one from an
            // earlier, clickable row.
            holder.depart_lly_item.setOnClickListener(null);
        }


        return convertView;
    }

    private boolean checkHascontains(UserModel mContent) {
        // A null or empty block list blocks nothing; otherwise a row is blocked only when both id
        // and name equal a non-null entry.
        if (cannotClickAndChooseList == null || cannotClickAndChooseList.size() < 1) {
            return false;
        }
        for (UserModel model :
                cannotClickAndChooseList) {
            if (model != null) {
                if (mContent.getId().equals(model.getId()) && mContent.getName().equals(model.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    class ViewHolder {
        LinearLayout depart_lly_item;
        TextView contact_list_tv_letter;
        ImageView depart_icon;
        TextView depart_name;
        CheckBox depart_choose;
    }


    /**
     * Scans from the top and returns the first row whose upper-cased first sort letter equals the
     * given char code, or -1; each row scanned needs a non-empty sort letter string.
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

    public int getSectionForPosition(int position) {
        // Returns the char code of the row's first sort letter, with its case unchanged.
        return list.get(position).getSortLetters().charAt(0);
    }


    public void setClickByTypeListener(ClickByTypeListener listener) {
        this.listener = listener;
    }

    public interface ClickByTypeListener {
        /**
         * type is the adapter's own type value, not a per-row type.
         */
        void onClick(int type, UserModel mContent);
    }
}
