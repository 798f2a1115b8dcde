/*
 * Abstract base for chat menu grids. getView builds or reuses a cell from the menu item layout and
 * hands the cell and its ViewHolder to the abstract getView overload, where the subclass fills it
 * in. The subclass supplies the context and may supply the inflater; the TYPE constants are the
 * codes that subclasses pass to their tap listeners.
 */
package com.melrito.palerp.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class MenuBaseAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ImageLoader imageLoader = SysApp.getApp().getImageLoader();
	public static final int TYPE_INFO = 1;
	public static final int TYPE_DEL = 2;
	public static final int TYPE_ADD = 3;
	public static final int TYPE_LONG = 4;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			holder = new ViewHolder();
			// The inflater is created lazily from context, so a subclass that leaves inflater
			// unset must set context before the first cell is built.
			if(inflater==null){
				inflater = LayoutInflater.from(context);
			}
			convertView = inflater.inflate(R.layout.oa_chat_menu_item, null);
			convertView.setTag(holder);
			holder.add_Image_rly = (RelativeLayout)convertView.findViewById(R.id.add_Image_rly);
			holder.add_item_Image = (ImageView)convertView.findViewById(R.id.add_item_Image);
			holder.add_item_more = (ImageView)convertView.findViewById(R.id.add_item_more);
			holder.add_item_del = (ImageView)convertView.findViewById(R.id.add_item_del);
			holder.add_item_Text = (TextView)convertView.findViewById(R.id.add_item_Text);
			holder.add_item_unread = (ImageView)convertView.findViewById(R.id.add_item_unread);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// This calls the abstract three-argument overload, not itself; Java picks the overload by
		// the ViewHolder parameter type.
		getView(position,convertView,holder);
		return convertView;
	}

	/**
	 * Runs on every bind, for new and recycled cells alike, so implementations must set every part
	 * of the cell they use.
	 */
	public abstract void getView(int position, View convertView, ViewHolder holder);
	 class ViewHolder{
		public RelativeLayout add_Image_rly;
		public ImageView add_item_Image;
		public ImageView add_item_more;
		public ImageView add_item_del;
		public ImageView add_item_unread;
		public TextView add_item_Text;
		
	}
}
