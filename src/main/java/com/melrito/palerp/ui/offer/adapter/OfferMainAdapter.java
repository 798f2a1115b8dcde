/*
 * Renders quote records as list rows showing the name, the price with its outturn rate, and the
 * formatted update time. Rows reuse recycled views through a ViewHolder stored in each view's tag.
 * A tap is reported to the registered PublicClickByTypeListener as type 1 and a long press as type
 * 2, each passing the row's model. The list is held by reference, so the caller changes it and
 * then calls notifyDataSetChanged.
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
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.offer.QteRecordModel;

import java.util.List;

public class OfferMainAdapter extends BaseAdapter {
	private Context context;
	private List<QteRecordModel> list;
	private LayoutInflater inflater;
	private PublicClickByTypeListener publicClickByTypeListener;

	public OfferMainAdapter(Context myContext, List<QteRecordModel> list) {
		this.context = myContext;
		// The caller's list is kept as is, so getCount and getView always reflect its current
		// contents.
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
		// The row is inflated and its child views looked up only once per new view; recycled views
		// get their holder back from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.offer_layout_item, null);

			viewHolder.layout_item = convertView.findViewById(R.id.layout_item);
			viewHolder.tv_offeritem_name = (TextView) convertView
					.findViewById(R.id.tv_offeritem_name);
			viewHolder.tv_offeritem_price = (TextView) convertView
					.findViewById(R.id.tv_offeritem_price);
			viewHolder.tv_offeritem_time = (TextView) convertView
					.findViewById(R.id.tv_offeritem_time);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The model is final so the listeners below capture it. They are set again on every bind,
		// so a recycled row reports its current model and not the one it showed before.
		final QteRecordModel model = list.get(position);
		viewHolder.tv_offeritem_name.setText(model.getName());
		// The price text joins a currency sign, the price formatted by StringHelper.getDouble, and
		// the outturn rate in parentheses with a percent sign.
		viewHolder.tv_offeritem_price.setText("￥"
				+ StringHelper.getDouble(model.getPrice()) + " (出材率:"
				+ StringHelper.getDouble(model.getOutturnRate()) + "%)");
		viewHolder.tv_offeritem_time.setText(TimeUtil.formatTime(model
				.getUpdatedTime()));
		viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no listener registered, taps are ignored.
				if (publicClickByTypeListener != null)
					publicClickByTypeListener.onClick(1, model, v);
			}
		});
		viewHolder.layout_item.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				if (publicClickByTypeListener != null)
					publicClickByTypeListener.onClick(2, model, v);
				// Returning true consumes the long press, so releasing the finger does not
				// also fire the type 1 click.
				return true;
			}
		});
		return convertView;
	}

	private class ViewHolder {
		View layout_item;
		TextView tv_offeritem_name;
		TextView tv_offeritem_price;
		TextView tv_offeritem_time;
	}

	public void setPublicClickByTypeListener(
			PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}
}
