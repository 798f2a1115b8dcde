/*
 * BaseAdapter over a list of strings shared with the caller. Each row view is inflated once from
 * zb_layout_zblistitem, and its child views are cached in a ViewHolder stored as the view's tag.
 * On each bind, the name shows the item's toString and the other fields are cleared. A row tap
 * forwards type 1, the item and the view to the listener if one is set.
 */
package com.melrito.palerp.ui.glassoo.zb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;

import java.util.List;

public class ZBListitemAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;
	private LayoutInflater inflater;
	private PublicClickByTypeListener publicClickByTypeListener;

	/**
	 * The list is kept by reference, so getCount follows the caller's list as it changes.
	 */
	public ZBListitemAdapter(Context context, List<String> list) {
		this.context = context;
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no recycled row is available, so a new one is inflated and its
		// holder is built; otherwise the cached holder is read from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the root's layout parameters from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.zb_layout_zblistitem, null);
			viewHolder.layout_item = convertView.findViewById(R.id.layout_item);
			viewHolder.tv_zbName = (TextView) convertView
					.findViewById(R.id.tv_zbName);
			viewHolder.tv_zbstate = (TextView) convertView
					.findViewById(R.id.tv_zbstate);
			viewHolder.tv_zbmodel = (TextView) convertView
					.findViewById(R.id.tv_zbmodel);
			viewHolder.tv_zbneed = (TextView) convertView
					.findViewById(R.id.tv_zbneed);
			viewHolder.tv_zbendtime = (TextView) convertView
					.findViewById(R.id.tv_zbendtime);
			viewHolder.tv_zbaddress = (TextView) convertView
					.findViewById(R.id.tv_zbaddress);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture this row's item.
		final Object model = list.get(position);
		viewHolder.tv_zbName.setText(model.toString());
		// Every field is set on each bind so a recycled row does not keep text from its previous
		// item.
		viewHolder.tv_zbstate.setText("");
		viewHolder.tv_zbmodel.setText("");
		viewHolder.tv_zbneed.setText("");
		viewHolder.tv_zbendtime.setText("");
		viewHolder.tv_zbaddress.setText("");

		// A new listener replaces the old one on each bind, so a recycled row reports the item at
		// its current position.
		viewHolder.layout_item.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no listener set, taps are ignored.
				if (publicClickByTypeListener != null) {
					publicClickByTypeListener.onClick(1, model, v);
				}
			}
		});

		return convertView;
	}

	/**
	 * The listener is read at click time, so it can be set or replaced after the adapter is
	 * attached.
	 */
	public void setPublicClickByTypeListener(
			PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

	/**
	 * Holds a row's child views so rebinding avoids repeated findViewById lookups.
	 */
	private class ViewHolder {
		View layout_item;
		TextView tv_zbName;
		TextView tv_zbstate;
		TextView tv_zbmodel;
		TextView tv_zbneed;
		TextView tv_zbendtime;
		TextView tv_zbaddress;
	}
}
