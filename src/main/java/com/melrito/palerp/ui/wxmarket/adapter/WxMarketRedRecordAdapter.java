/*
 * Binds ScoreChangeModel records to a list view, one row per record, showing each model's
 * toString() rendered as HTML in a single text view.
 */
package com.melrito.palerp.ui.wxmarket.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.doman.wxmarket.ScoreChangeModel;

import java.util.List;

/**
 * Lists score or red-packet changes, each row the model's HTML text.
 */
public class WxMarketRedRecordAdapter extends BaseAdapter {

	/**
	 * Held by reference; after the caller changes it, the adapter must be notified before getCount
	 * reflects the change.
	 */
	private List<ScoreChangeModel> list;
	private LayoutInflater inflater;

	public WxMarketRedRecordAdapter(Context context, List<ScoreChangeModel> list) {
		super();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given and inflates a new one only otherwise.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.wxmarket_layout_record_listitem, null);
		}
		TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		// Html.fromHtml turns tags in toString() into styling rather than showing them as text.
		tv_content.setText(Html.fromHtml(list.get(position).toString()));
		return convertView;
	}
}
