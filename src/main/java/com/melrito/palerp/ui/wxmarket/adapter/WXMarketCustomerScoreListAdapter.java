/*
 * Binds a list of UserScoreInfoModel entries to rows showing user name, mobile number and score.
 * Each row is inflated once and reused through a ViewHolder kept in the view's tag. Taps on the
 * whole row and on its edit button go to an optional PublicClickByTypeListener set through
 * setPublicClickByTypeListener; with no listener set, taps do nothing.
 */
package com.melrito.palerp.ui.wxmarket.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.wxmarket.UserScoreInfoModel;

import java.util.List;

public class WXMarketCustomerScoreListAdapter extends BaseAdapter {

	/**
	 * Kept by reference from the constructor, so getCount, getItem and getView always read the
	 * caller's current contents.
	 */
	private List<UserScoreInfoModel> list;
	private Context context;
	private LayoutInflater inflater;

	public WXMarketCustomerScoreListAdapter(Context context,
			List<UserScoreInfoModel> list) {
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
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// children looked up once, then stored in the tag; otherwise the tagged holder is reused
		// and no lookups are repeated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.wxmarket_layout_customerscoreedit_listitem, null);
			holder.layout_item = convertView.findViewById(R.id.layout_item);
			holder.tv_customername = (TextView) convertView
					.findViewById(R.id.tv_customername);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
			holder.tv_score_sum = (TextView) convertView
					.findViewById(R.id.tv_score_sum);
			holder.btn_edit = (Button) convertView.findViewById(R.id.btn_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final UserScoreInfoModel model = list.get(position);
		holder.tv_customername.setText(model.getUserName());
		holder.tv_phone.setText(model.getMobilePh());
		// Concatenating with an empty string turns the score into text whatever its type, so it
		// never reaches the setText(int) overload that treats an int as a resource id.
		holder.tv_score_sum.setText(model.getScore()+"");
		// Listeners are set again on every bind so a recycled row reports the model at its current
		// position, not the one it was first built for.
		holder.layout_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (publicClickByTypeListener != null) {
					publicClickByTypeListener.onClick(1, model, v);
				}
			}
		});
		// The edit button reports the same type 1 and the same model as the row tap; only the view
		// argument differs between the two.
		holder.btn_edit.setOnClickListener(new View.OnClickListener() {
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
		TextView tv_customername, tv_phone, tv_score_sum;
		Button btn_edit;
	}

	/**
	 * Read at tap time rather than at bind time, so a listener set after rows are shown still
	 * takes effect.
	 */
	private PublicClickByTypeListener publicClickByTypeListener;

	public void setPublicClickByTypeListener(
			PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

}
