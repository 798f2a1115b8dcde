/*
 * Drives a contact picker list with alphabetical letter headers and a shared selection,
 * chooseList. The selection is changed by setChooseList, notifyChooseDataRemoveSetChanged and row
 * clicks, and each change passes that same live list to ChooseDataChangeListener. getChooseList
 * also returns this same list. In single-choice mode the checkboxes are hidden and a row click
 * replaces the whole selection with that one user. A row shows a letter header only when it is the
 * first row whose sort letter matches its own.
 */
package com.melrito.palerp.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.picshow.AnimateFirstDisplayListener;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.app.PictureCompressHelper;
import com.melrito.palerp.util.doman.UserModel;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eltatro.base.util.common.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class ChatGroupCreateAdapter extends BaseAdapter implements SectionIndexer {
	
    private UserModel mContent = null;
    protected Context mContext;

    private List<UserModel> list = null;
    /**
     * Selection state lives here and not in the checkbox views. Rows are recycled, so each bind
     * redraws its checkbox from this list.
     */
    private List<UserModel> chooseList = new ArrayList<UserModel>();
    protected PictureCompressHelper helper = new PictureCompressHelper(150,150);
    protected ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    protected Gson gson = new Gson();
    protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private ChooseDataChangeListener listener;
	private EditText searchEdit;
	private boolean singleChoice;

    public ChatGroupCreateAdapter(Context mContext, List<UserModel> list) {
        this.mContext = mContext;
        this.list = list;
    }
    
    public void setSearchEdit(EditText searchEdit) {
		this.searchEdit = searchEdit;
	}
    
    public void setSingleChoice(boolean singleChoice) {
		this.singleChoice = singleChoice;
	}

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    public void notifyDataSetChanged(List<UserModel> list) {
    	this.list = list;
    	notifyDataSetChanged();
	}
    //选择已选人员
    public void setChooseList(List<UserModel> choose){
    	// Users are matched by id, and the instance from this adapter's own list is the one added,
    	// so later contains and remove calls compare against displayed objects. A user chosen
    	// twice is added once. Ids must be non-null, since equals is called on them.
    	for(UserModel model : list){
    		for(UserModel item : choose){
    			if(model.getId().equals(item.getId()) && !chooseList.contains(model)){
    				chooseList.add(model);
    			}
    		}
    	}
    	notifyDataSetChanged();
		if (listener != null) {
			listener.onDataChange(chooseList);
		}
    }
    
    //数据移除
    public void notifyChooseDataRemoveSetChanged(UserModel item) {
    	// Users that are not selected are ignored, with no refresh and no listener call.
    	if (chooseList.contains(item)) {
    		chooseList.remove(item);
    		notifyDataSetChanged();
    		if (listener != null) {
    			listener.onDataChange(chooseList);
    		}
    	}
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        // The user is read before the holder is chosen, so a recycled row is always rebound to the
        // user at this position.
        final UserModel mContent = list.get(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.oa_chat_group_create_item, null);
            viewHolder.contact_list_tv_name = (TextView) convertView.findViewById(R.id.contact_list_tv_name);
            viewHolder.contact_list_tv_letter = (TextView) convertView.findViewById(R.id.contact_list_tv_letter);
            viewHolder.contact_list_item_headimg = (ImageView) convertView.findViewById(R.id.contact_list_item_headimg);
            viewHolder.contact_list_tv_entUserId = (TextView) convertView.findViewById(R.id.contact_list_tv_entUserId);
            viewHolder.contact_list_tv_entId = (TextView) convertView.findViewById(R.id.contact_list_tv_entId);
            viewHolder.cb_choose=(CheckBox) convertView.findViewById(R.id.cb_choose);
            convertView.setTag(viewHolder);
            L.d("创建新通讯录布局文件>>" + mContent.getName());
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        mContent.setSortLetters(mContent.getSortLetters());
        //根据position 获得首字母ascii值
        int section = getSectionForPosition(position);
        //转换 http地址
        String imgUrl = mContent.getImgUrl() + "?imageMogr/thumbnail/300x300";
        viewHolder.contact_list_item_headimg.setTag(imgUrl);
        imageLoader.displayImage(imgUrl, viewHolder.contact_list_item_headimg, OptionsUtil.TaskMemberRounded(), AnimateFirstDisplayListener.getListener());
        //如果当前位置 字母ascii值 等于 指定ascii值
        if (position == getPositionForSection(section)) {
            viewHolder.contact_list_tv_letter.setVisibility(View.VISIBLE);
            viewHolder.contact_list_tv_letter.setText(mContent.getSortLetters());
        } else {
            viewHolder.contact_list_tv_letter.setVisibility(View.GONE);
        }
        viewHolder.contact_list_tv_name.setText(mContent.getName());
        
		if (singleChoice) {
			viewHolder.cb_choose.setVisibility(View.GONE);
		} else {
			viewHolder.cb_choose.setVisibility(View.VISIBLE);
			// Both branches are set explicitly, because a recycled checkbox may still be checked
			// from another user.
			if (chooseList.contains(mContent)) {
				viewHolder.cb_choose.setChecked(true);
			}else {
				viewHolder.cb_choose.setChecked(false);
			}
		}
        final CheckBox choose =viewHolder.cb_choose;
        // A new listener is set on each bind so that the click acts on the user currently shown in
        // this row. Clicking also clears the search field when one has been set.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (searchEdit!=null) {
					searchEdit.setText("");
				}
				if (singleChoice) {
					chooseList.clear();
					chooseList.add(mContent);
				}else {
					// Multi-choice toggles by the checkbox's shown state, which getView has just
					// synced with chooseList.
					if(choose.isChecked()){
						choose.setChecked(false);
						chooseList.remove(mContent);
					}else{
						choose.setChecked(true);
						chooseList.add(mContent);
					}
				}
				if (listener != null) {
					listener.onDataChange(chooseList);
				}
			}
		});
        return convertView;
    }
    
	public List<UserModel> getChooseList(){
		return chooseList;
	}

    class ViewHolder {
        TextView contact_list_tv_name;
        TextView contact_list_tv_letter;
        ImageView contact_list_item_headimg;
        TextView contact_list_tv_entUserId;
        TextView contact_list_tv_entId;
        CheckBox cb_choose;
    }

    //从位置获得指定首字母char ASCII值
    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the first sort letter without changing its case, for
        // example 66 for "B". The sort letters must not be empty.
        return list.get(position).getSortLetters().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Scans from the top and compares upper-cased first letters with the section code. It
        // returns the first match, or -1 when no row has that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    @Override
    public Object[] getSections() {
        return null;
    }
    
    public void setList(List<UserModel> list) {
		this.list = list;
	}
    
    public void SetChooseDataChangeListener(ChooseDataChangeListener listener){
    	this.listener = listener;
    }
    
    public interface ChooseDataChangeListener{
    	public void onDataChange(List<UserModel> chooseList);
    }

}
