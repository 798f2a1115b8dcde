/*
 * Adapter for the group-chat list that shows one name TextView per row. The rows read directly
 * from the list the caller passed in or later handed over through notifyDataSetChanged(list).
 * setOldTxt only stores the search text, so the caller must refresh the list for a new highlight
 * to appear.
 */
package com.melrito.palerp.ui.chat.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.doman.chat.GroupListModel;

import java.util.List;

/**
 * 我的群聊列表。搜索时 setOldTxt 给出的文字在群名中高亮显示。
 */
public class GroupAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	/** 与调用者共用的列表,不复制 */
	private List<GroupListModel> list;
	private String oldTxt = "";

	public GroupAdapter(Context mContext, List<GroupListModel> list) {
		this.mContext = mContext;
		this.inflater = LayoutInflater.from(mContext);
		this.list = list;
	}

	public List<GroupListModel> getList() {
		return list;
	}

	public void notifyDataSetChanged(List<GroupListModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setOldTxt(String oldTxt) {
		this.oldTxt = oldTxt;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public GroupListModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.chat_layout_group_listitem, null);
			tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			// The tag holds the TextView itself, so recycled rows skip findViewById.
			convertView.setTag(tv_name);
		} else {
			tv_name = (TextView) convertView.getTag();
		}
		String name = getItem(position).getName();
		// An empty or null search text, or a null name, gives index -1 and plain text.
		int index = TextUtils.isEmpty(oldTxt) || name == null ? -1 : name.indexOf(oldTxt);
		if (index >= 0) {
			SpannableString span = new SpannableString(name);
			// Only the first match is coloured. For example, a name of "销售一群" with search text "一"
			// finds index 2 and colours the range 2 to 3.
			span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.c_00a6e4)),
					index, index + oldTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_name.setText(span);
		} else {
			tv_name.setText(name);
		}
		return convertView;
	}
}
