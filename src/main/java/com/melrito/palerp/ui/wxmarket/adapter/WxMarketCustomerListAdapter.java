/*
 * Binds CustomerScoreModel entries to rows showing the customer name, a contact with a mobile
 * number in parentheses, and six score and purchase totals. Inflated rows are reused through a
 * ViewHolder stored in each view's tag. Only a tap on the row layout is forwarded, as type 1 with
 * that row's model, to the PublicClickByTypeListener if one has been set.
 */
package com.melrito.palerp.ui.wxmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.wxmarket.CustomerScoreModel;

import java.util.List;

public class WxMarketCustomerListAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference; getCount, getItem and getView all read it live, so a
	 * change to it shows after notifyDataSetChanged.
	 */
	private List<CustomerScoreModel> list;
	private Context context;
	private LayoutInflater inflater;

	public WxMarketCustomerListAdapter(Context context,
			List<CustomerScoreModel> list) {
		super();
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
		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// With no recycled view, inflate the row and cache all nine child lookups in a holder on
		// the tag; a recycled view skips every findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.wxmarket_layout_customerscore_listitem, null);
			holder.layout_item = convertView.findViewById(R.id.layout_item);
			holder.tv_customername = (TextView) convertView
					.findViewById(R.id.tv_customername);
			holder.tv_contact = (TextView) convertView
					.findViewById(R.id.tv_contact);
			holder.tv_score_sum = (TextView) convertView
					.findViewById(R.id.tv_score_sum);
			holder.tv_money_sum = (TextView) convertView
					.findViewById(R.id.tv_money_sum);
			holder.tv_score_used = (TextView) convertView
					.findViewById(R.id.tv_score_used);
			holder.tv_score_unuse = (TextView) convertView
					.findViewById(R.id.tv_score_unuse);
			holder.tv_score_monthnew = (TextView) convertView
					.findViewById(R.id.tv_score_monthnew);
			holder.tv_score_monthuseed = (TextView) convertView
					.findViewById(R.id.tv_score_monthuseed);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CustomerScoreModel model = list.get(position);
		holder.tv_customername.setText(model.getCustomerName());
		// Contact reads as name then mobile in parentheses, e.g. A and 123 give A(123); a null
		// part is printed as the text null by string concatenation.
		holder.tv_contact.setText(model.getContactorName() + "("
				+ model.getContactorMobilePh() + ")");

		// Each value goes straight to setText; if one of these getters returned an int it would be
		// read as a string resource id, so they need to stay text.
		holder.tv_score_sum.setText(model.getTotalScore());
		holder.tv_money_sum.setText(model.getTotalBuyMoney());
		holder.tv_score_used.setText(model.getHasUsedScore());
		holder.tv_score_unuse.setText(model.getCanUseScore());
		holder.tv_score_monthnew.setText(model.getMonthAddScore());
		holder.tv_score_monthuseed.setText(model.getMonthUsedScore());
		// Re-set on every bind so a recycled row hands over the model of its current position.
		holder.layout_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (publicClickByTypeListener != null) {
					publicClickByTypeListener.onClick(1, model, v);
				}
			}
		});

		return convertView;
	}

	private class ViewHolder {
		View layout_item;
		TextView tv_customername, tv_contact, tv_score_sum, tv_money_sum,
				tv_score_used, tv_score_unuse, tv_score_monthnew,
				tv_score_monthuseed;
	}

	/**
	 * May stay null; taps are then ignored.
	 */
	private PublicClickByTypeListener publicClickByTypeListener;

	public void setPublicClickByTypeListener(
			PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

}
