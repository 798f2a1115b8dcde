/*
 * Abstract base for grid adapters whose cells share one layout: a main image, an add image, a
 * delete badge, a flag image and a caption. getView builds or reuses a cell, resets it to an
 * empty, all-hidden state, and then lets the subclass fill it through setViewItemInfo. A size, an
 * edit flag and a fallback icon id are kept here for subclasses, with getters and setters for the
 * edit flag and the icon.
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
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class HarmoniousGridAdapter extends BaseAdapter {

	// 加载图片
	protected ImageLoader imageLoader = SysApp.getApp().getImageLoader();
	protected int size;
	
	protected boolean isEdit=false;
	//null icon
	protected int LogoId = R.drawable.depart_member_icon;
	
	public int getLogoId() {
		return LogoId;
	}

	public void setLogoId(int logoId) {
		LogoId = logoId;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setEdit(boolean isEdit) {
		this.isEdit = isEdit;
	}

	protected LayoutInflater inflater;
	public HarmoniousGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BaseViewHolder holder = null;
		if(convertView==null){
			holder = new BaseViewHolder();
			convertView = inflater.inflate(R.layout.gridview_harmonious_item, null);
			// The tag is set before the holder fields are filled; this works because the tag holds
			// the same holder object that is filled just below.
			convertView.setTag(holder);
			holder.imageView = (ImageView)convertView.findViewById(R.id.gridview_item_Image);
			holder.imageViewAdd = (ImageView)convertView.findViewById(R.id.gridview_item_add);
			holder.textView = (TextView)convertView.findViewById(R.id.gridview_item_Text);
			holder.imageDelIcon = (ImageView)convertView.findViewById(R.id.gridview_item_del);
			holder.imageFlag = (ImageView)convertView.findViewById(R.id.gridview_item_flag);
		}else{
			holder = (BaseViewHolder) convertView.getTag();
		}
		// The reset is needed because a recycled cell keeps whatever the subclass showed at its
		// previous position; subclasses only have to turn on the parts they use.
		holder.textView.setText("");
		holder.imageViewAdd.setVisibility(View.GONE);
		holder.imageDelIcon.setVisibility(View.GONE);
		holder.imageFlag.setVisibility(View.GONE);
		holder.imageView.setVisibility(View.GONE);
		setViewItemInfo(holder,position);
		return convertView;
	}

	public class BaseViewHolder{
		public ImageView imageView;
		public ImageView imageViewAdd;
		public TextView textView;
		public ImageView imageDelIcon;
		public ImageView imageFlag;
	}
	/**
	 * Called for every cell after the reset, with that cell's holder and its position.
	 */
	protected abstract void setViewItemInfo(BaseViewHolder holder, int position);
}
