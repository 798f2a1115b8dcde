/*
 * Draws rows for a chat session list: title, last content, update time, an unread badge, and a
 * logo loaded from a URL or chosen by source type. Pinned sessions get a grey background, unless
 * the adapter was built as a source list. Taps and long presses go to an optional
 * ItemOnClickListener. notifyDataSetChanged(list) swaps in a whole new list; getView reads mList
 * on each call, so the new list shows on the next layout. The search adapter subclass calls
 * getView here first and then adjusts the row.
 */
package com.melrito.palerp.ui.main.msgcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.main.msgcenter.SourceTypeUtil;
import com.melrito.palerp.util.doman.chat.ImChatSessionModel;

import java.util.List;

/**
 * 会话列表：头像、标题、最后一条内容、时间、未读数；置顶的会话底色不同
 */
public class ChatMessAdapter extends BaseAdapter {

	/**
	 * 会话的点击与长按
	 */
	public interface ItemOnClickListener {
		/**
		 * Receives the session of the tapped row.
		 */
		void onClick(ImChatSessionModel model);

		/**
		 * The return value becomes the long-click result, so returning true consumes the press.
		 */
		boolean onLongClick(ImChatSessionModel model);
	}

	private List<ImChatSessionModel> mList;
	private LayoutInflater inflater;
	private ItemOnClickListener itemOnClickListener;
	/**
	 * 为 true 时不区分置顶:某一分类下的会话列表(MsgSourceListActivity)和会话搜索结果
	 */
	private boolean isSourceList = false;

	public ChatMessAdapter(Context context, List<ImChatSessionModel> list) {
		this.mList = list;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Pass true when rows shouldn't show pinned sessions differently.
	 */
	public ChatMessAdapter(Context context, List<ImChatSessionModel> list, boolean isSourceList) {
		this(context, list);
		this.isSourceList = isSourceList;
	}

	public void setItemOnClickListener(ItemOnClickListener itemOnClickListener) {
		this.itemOnClickListener = itemOnClickListener;
	}

	/**
	 * Returns the held list itself, not a copy.
	 */
	public List<ImChatSessionModel> getmList() {
		return mList;
	}

	/**
	 * 换成新的会话列表并刷新
	 */
	public void notifyDataSetChanged(List<ImChatSessionModel> list) {
		// Only the reference is replaced; later reads go to the new list, and the old one is no
		// longer used.
		this.mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.msgcenter_layout_chatmess_item, null);
			holder.img_logo = (ImageView) convertView.findViewById(R.id.img_logo);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ImChatSessionModel model = mList.get(position);
		holder.tv_title.setText(model.getTitle());
		holder.tv_content.setText(model.getContent());
		holder.tv_time.setText(model.getUpdatedTime());

		// 未读数：空或 0 不显示
		String unRead = model.getUnReadCount();
		// For example, null, "" and "0" hide the badge, while "3" shows it with text 3.
		if (TextUtils.isEmpty(unRead) || "0".equals(unRead)) {
			holder.tv_unread.setVisibility(View.GONE);
		} else {
			holder.tv_unread.setText(unRead);
			holder.tv_unread.setVisibility(View.VISIBLE);
		}

		// 有头像地址时加载，否则按会话类型显示图标
		if (!TextUtils.isEmpty(model.getLogoUrl())) {
			// Image loading goes through the app-wide image loader held by SysApp.
			SysApp.getApp().getImageLoader().displayImage(model.getLogoUrl(), holder.img_logo);
		} else {
			int rId = SourceTypeUtil.getSourceIcon(model.getSourceType());
			// A zero resource id from getSourceIcon falls back to the default avatar.
			holder.img_logo.setImageResource(rId != 0 ? rId : R.drawable.c_touxiang3);
		}

		// 置顶的会话(分类列表内不区分)
		convertView.setBackgroundColor(!isSourceList && model.isIsTop() ? 0xfff0f0f0 : 0xffffffff);

		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemOnClickListener != null) {
					itemOnClickListener.onClick(model);
				}
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// With no listener the long press returns false and is not consumed.
				return itemOnClickListener != null && itemOnClickListener.onLongClick(model);
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView img_logo;
		TextView tv_title, tv_content, tv_time, tv_unread;
	}
}
