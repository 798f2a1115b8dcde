/*
 * Shows group members as rows, each with an avatar and a name, and passes a tap on a row to a
 * PublicClickByTypeListener with type 1, the member and the tapped view. getView reuses row views
 * through a ViewHolder stored as the view tag. notifyDataSetChanged(List) refills the adapter's
 * own list before redrawing. The image loader is taken from the application object.
 */
package com.melrito.palerp.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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

public class ChatGroupInfoListAdapter extends BaseAdapter {
	private List<UserModel> list = new ArrayList<UserModel>();
	private PublicClickByTypeListener publicClickByTypeListener;
	private Context context;
	private LayoutInflater inflater;
	public ChatGroupInfoListAdapter(Context context, List<UserModel> list) {
		this.context = context;
		// The caller's list is kept by reference, so notifyDataSetChanged(List) later clears and
		// refills that same list object.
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
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parentView) {
		ViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = inflater.inflate(R.layout.chatgroup_layout_infolist, null);
			viewHolder.layout_item =  contentView.findViewById(R.id.layout_item);
			viewHolder.layout_topline =  contentView.findViewById(R.id.layout_topline);
			viewHolder.img_usericon = (ImageView)contentView.findViewById(R.id.img_usericon);
			viewHolder.tv_username = (TextView)contentView.findViewById(R.id.tv_username);
			
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)contentView.getTag();
		}
		
		// The divider above a row is hidden only for the first row; with three members, rows 1 and
		// 2 show it and row 0 does not.
		if (position == 0) {
			viewHolder.layout_topline.setVisibility(View.GONE);
		} else {
			viewHolder.layout_topline.setVisibility(View.VISIBLE);
		}

		final UserModel model = list.get(position);
		imageLoader.displayImage(model.getLogoUrl(), viewHolder.img_usericon, OptionsUtil.TaskMember());		
		viewHolder.tv_username.setText(model.getName());
		// A new listener is set on every bind so that a recycled row reports the member it now
		// shows, not the one it showed before.
		viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is read at tap time, so a listener set after the rows were drawn still
				// receives taps; with none set, taps do nothing.
				if (publicClickByTypeListener != null) {
					publicClickByTypeListener.onClick(1, model,v);
				}
			}
		});
		return contentView;
	}
	
	public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}
	
	public List<UserModel> getList() {
		return list;
	}
	
	public void notifyDataSetChanged(List<UserModel> showList) {
		// Copying first keeps the data when the caller passes the adapter's own list, for example
		// one obtained from getList(); without the copy, list.clear() would empty the source
		// before addAll. A null argument leaves the list empty.
		if (showList != null) {
			showList = new ArrayList<UserModel>(showList);
		}
		list.clear();
		if (showList != null) {
			list.addAll(showList);
		}
		notifyDataSetChanged();
	}
	
	private class ViewHolder {
		View layout_item;
		View layout_topline;
		ImageView img_usericon;
		TextView tv_username;
	}
	
	/**
	 * Field initializers run before the constructor body, so the loader is ready before any
	 * getView call.
	 */
	ImageLoader imageLoader = SysApp.getApp().getImageLoader();
}
