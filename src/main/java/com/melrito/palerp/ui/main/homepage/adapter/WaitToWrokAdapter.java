/*
 * Grid adapter that draws each WrokModel as an icon over a name. Cell taps go to a
 * PublicClickByTypeListener with type 1 and the tapped model. The caller's list is held by
 * reference and read on every getView, so refilling that list and calling notifyDataSetChanged
 * updates the grid.
 */
package com.melrito.palerp.ui.main.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;

import java.util.List;

/**
 * 模块入口网格：图标与名称，点击交给 PublicClickByTypeListener(type 1, WrokModel)
 */
public class WaitToWrokAdapter extends BaseAdapter {
	private List<WrokModel> list;
	private LayoutInflater inflater;
	private PublicClickByTypeListener clickByTypeListener;

	public WaitToWrokAdapter(Context context, List<WrokModel> list) {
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
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.homepage_layout_grid_item, null);
			viewHolder.img_icon = (ImageView) convertView.findViewById(R.id.img_icon);
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final WrokModel model = list.get(position);
		viewHolder.img_icon.setImageResource(model.getIconRId());
		viewHolder.tv_name.setText(model.getName());
		// The listener covers the whole cell and is replaced on each bind, so a recycled cell
		// reports the model it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checked at click time; with no listener set, taps are dropped.
				if (clickByTypeListener != null) {
					clickByTypeListener.onClick(1, model, v);
				}
			}
		});
		return convertView;
	}

	private class ViewHolder {
		ImageView img_icon;
		TextView tv_name;
	}

	public void setClickByTypeListener(PublicClickByTypeListener clickByTypeListener) {
		this.clickByTypeListener = clickByTypeListener;
	}
}
