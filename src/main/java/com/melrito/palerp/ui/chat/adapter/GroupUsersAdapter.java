/*
 * Lists group users as rows with a rounded avatar and a name, so that one user can be picked. The
 * constructor copies the given users into the adapter's own list. A row tap redraws the list,
 * records that user as the chosen one and passes it to the ClickByTypeListener with
 * CHAT_GROUP_CHOOSE_ONE. getChooseFriend returns the last pick.
 */
package com.melrito.palerp.ui.chat.adapter;

import android.content.Context;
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
import com.melrito.palerp.util.doman.UserModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupUsersAdapter extends BaseAdapter {
	public static final int CHAT_GROUP_CHOOSE_ONE = 0;// 选择一个好友进入加入聊天群组
	
	private List<UserModel> list = new ArrayList<UserModel>();
	// 加载图片
	private ImageLoader imageLoader = SysApp.getApp().getImageLoader();
	private Context mContext;
	private LayoutInflater inflater;
	private ClickByTypeListener listener;
	/**
	 * Null until a row is tapped; after that it holds the most recently tapped user.
	 */
	private UserModel chooseFriend = null;
	public GroupUsersAdapter(Context mContext, List<UserModel> groupUsers,
			ClickByTypeListener listener) {
		// The users are copied into a separate list, so later changes to groupUsers do not reach
		// the adapter; a null groupUsers makes addAll throw NullPointerException.
		list.clear();
		list.addAll(groupUsers);
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(this.mContext);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public UserModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final UserModel mContent = list.get(position);
		final UserModel finalContent = mContent;
		final ViewHolder viewHolder;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = inflater.inflate(R.layout.oa_choose_friend_item, null);
			viewHolder.depart_lly_item = (LinearLayout) view.findViewById(R.id.sort_key_layout);
			viewHolder.depart_choose = (CheckBox) view.findViewById(R.id.depart_cb_choose);
			viewHolder.contact_list_tv_letter = (TextView) view.findViewById(R.id.contact_list_tv_letter);
			viewHolder.depart_icon = ((ImageView)view.findViewById(R.id.contact_list_item_headimg));
			viewHolder.depart_name = ((TextView)view.findViewById(R.id.contact_list_tv_name));
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// The row layout also has a letter header and a check box, and both are hidden on every
		// bind, so a recycled row never shows them.
		viewHolder.contact_list_tv_letter.setVisibility(View.GONE);
		// A fixed thumbnail query is appended to each logo URL before it is handed to the image
		// loader.
		imageLoader.displayImage(mContent.getLogoUrl()+"?imageMogr/thumbnail/80x80",viewHolder.depart_icon,OptionsUtil.TaskMemberRounded());
		viewHolder.depart_name.setText(mContent.getName());
		viewHolder.depart_choose.setVisibility(View.GONE);
		viewHolder.depart_lly_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// chooseFriend is set before the listener is called, so the listener can already
				// read the new choice through getChooseFriend.
				notifyDataSetChanged();
				chooseFriend = finalContent;
				if (listener != null) {
					listener.onClick(CHAT_GROUP_CHOOSE_ONE, finalContent);
				}
			}
		});
		return view;
	}
	
	public UserModel getChooseFriend() {
		return chooseFriend;
	}

	class ViewHolder {
		LinearLayout depart_lly_item;
		ImageView depart_icon;
		TextView depart_name;
		TextView contact_list_tv_letter;
		CheckBox depart_choose;
	}
	
	public interface ClickByTypeListener {
		void onClick(int type,UserModel content);
	}
}
