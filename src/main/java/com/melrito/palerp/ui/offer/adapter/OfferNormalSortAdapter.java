/*
 * Renders quote records for the sort screen, using the same row layout and ViewHolder recycling as
 * the main offer list. Each row shows the name and the price per square metre with its outturn
 * rate. No time view or click handlers are bound. The list is held by reference, so reordering it
 * and calling notifyDataSetChanged redraws the rows in the new order.
 */
package com.melrito.palerp.ui.offer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.offer.QteRecordModel;

import java.util.List;

public class OfferNormalSortAdapter extends BaseAdapter {
	private Context context;
	private List<QteRecordModel> list;
	private LayoutInflater inflater;
	private PublicClickByTypeListener publicClickByTypeListener;

	public OfferNormalSortAdapter(Context myContext, List<QteRecordModel> list) {
		this.context = myContext;
		// The caller's list is kept as is, so moves made by the drag-and-drop listener appear here
		// without copying.
		this.list = list;
		inflater = LayoutInflater.from(myContext);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public QteRecordModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// The view is inflated once per new view and its holder is stored in the tag; a recycled
		// view just reads that holder back.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.offer_layout_item, null);

			viewHolder.layout_item = convertView.findViewById(R.id.layout_item);
			viewHolder.tv_offeritem_name = (TextView) convertView
					.findViewById(R.id.tv_offeritem_name);
			viewHolder.tv_offeritem_price = (TextView) convertView
					.findViewById(R.id.tv_offeritem_price);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final QteRecordModel model = list.get(position);
		viewHolder.tv_offeritem_name.setText(model.getName());
		// Built the same way as the main list's price text, with a per-square-metre unit inserted
		// before the outturn rate.
		viewHolder.tv_offeritem_price.setText("￥"
				+ StringHelper.getDouble(model.getPrice()) + " 元/平方米"+ " (出材率:"
				+ StringHelper.getDouble(model.getOutturnRate()) + "%)");
		return convertView;
	}

	private class ViewHolder {
		View layout_item;
		TextView tv_offeritem_name;
		TextView tv_offeritem_price;
	}

	public void setPublicClickByTypeListener(
			PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}
}
