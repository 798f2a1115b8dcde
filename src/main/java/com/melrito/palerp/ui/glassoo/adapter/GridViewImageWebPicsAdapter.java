/*
 * Shows server-provided images as square thumbnails in a grid, loading each thumbnail path through
 * the app's image loader. The adapter holds its own copy of the file list. The list can be
 * replaced wholesale or appended to, and each change triggers a data-set refresh. Tapping a cell
 * reports its position and record to the OnItemBack callback if one is set.
 */
package com.melrito.palerp.ui.glassoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.picshow.AnimateFirstDisplayListener;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.doman.FileModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 查看服务器传回的图片适配器
 */
public class GridViewImageWebPicsAdapter extends BaseAdapter {

	LayoutInflater inflater;
	/**
	 * The adapter's own list. The constructor and notifyDataSetChanged(List) copy the caller's
	 * items into it, so later changes to the caller's list do not reach the grid.
	 */
	List<FileModel> showList = new ArrayList<FileModel>();
	Context mContext;
	boolean isCandelet = true;
	/**
	 * One square LayoutParams object, a quarter of the screen width, computed once per adapter and
	 * set on every image. With integer division, a screen width of 1080 gives 270 by 270.
	 */
	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(SysApp.getApp().getScreenWith() / 4,
			SysApp.getApp().getScreenWith() / 4);

	public GridViewImageWebPicsAdapter(Context mContext,  List<FileModel> showList) {

		this.mContext = mContext;
		this.showList.clear();
		this.showList.addAll(showList);
		this.inflater = LayoutInflater.from(mContext);
	}

	public void setCandelet(boolean isCandelet) {
		this.isCandelet = isCandelet;
	}

	public int getCount() {
		return showList.size();
	}

	public Object getItem(int position) {
		return showList.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// There is no view holder here, so the image view is looked up by id on every bind,
		// whether the cell is new or reused.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.public_layout_item_imgitem, null);
		}
		ImageView iv_image = (ImageView) convertView
				.findViewById(R.id.imageView_gridview);
		iv_image.setLayoutParams(lp);
		final FileModel item = showList.get(position);
		iv_image.setTag(item);
		// The thumbnail path is loaded into the image view, with the normal picture options and
		// the shared first-display animation listener.
		SysApp.getApp().getImageLoader()
				.displayImage(item.getThumbnailFilePath(), iv_image, OptionsUtil.PicNormal(),
						AnimateFirstDisplayListener.getListener());
		// A new listener is set on each bind so a reused cell reports the current position and
		// record. The callback is read at click time.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (back != null) {
					back.onBack(position, item);
				}
			}
		});

		return convertView;
	}

	/**
	 * Replaces the whole contents and then refreshes the grid.
	 */
	public void notifyDataSetChanged(List<FileModel> showList) {
		 this.showList.clear();
		 this.showList.addAll(showList);
		 notifyDataSetChanged();
	}
	
	// 加载更多数据
	public void notifyDataSetAppendChanged(List<FileModel> showList) {
		 // Adds items to the end of what is already shown without clearing it.
		 this.showList.addAll(showList);
		 notifyDataSetChanged();
	}

	/**
	 * Returns the internal list itself, so changes made through it affect the grid.
	 */
	public List<FileModel> getShowList() {
		return showList;
	}

	public interface OnItemBack {
		public void onBack(int position, FileModel item);
	}

	OnItemBack back;

	public void setBack(OnItemBack back) {
		this.back = back;
	}

}
