/*
 * Shows factory batch message records in a list view, one row each with name, creation time, two
 * numeric fields, a province-plus-city region and a user name. Each row keeps a ViewHolder in its
 * tag so it can be reused. Tapping a row sends type code 1, the record and the view to the
 * listener set most recently. If no listener is set, the tap does nothing.
 */
package com.melrito.palerp.ui.glassoo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.glassoo.GfFactoryBatchMsgModel;

import java.util.List;

/**
 * 找货-适配器
 * 
 */
public class GlassOOBuyAndAskAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stored by reference, not copied, so the caller's later edits show after the list view is
	 * told the data changed. It must be non-null, since getCount and getView read it directly.
	 */
	private List<GfFactoryBatchMsgModel> list = null;
	private PublicClickByTypeListener publicClickByTypeListener;

	public GlassOOBuyAndAskAdapter(Context context,
			List<GfFactoryBatchMsgModel> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		// A null convertView means there is no row to reuse, so the layout is inflated and its
		// children are cached in a new ViewHolder. The else branch relies on every reused row
		// having been built here.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.glassoo_layout_buyandask_listitem, null);
			vh.layout_item = convertView.findViewById(R.id.layout_item);
			vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tv_cgmj = (TextView) convertView.findViewById(R.id.tv_cgmj);
			vh.tv_jhq = (TextView) convertView.findViewById(R.id.tv_jhq);
			vh.tv_zxdq = (TextView) convertView.findViewById(R.id.tv_zxdq);
			vh.tv_zxr = (TextView) convertView.findViewById(R.id.tv_zxr);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final GfFactoryBatchMsgModel model = list.get(position);
		vh.tv_name.setText(model.getProductName());
		vh.tv_time.setText(TimeUtil.formatTime(model.getCreatedTime()));
		// Adding an empty string hands setText text rather than the getter's raw value.
		vh.tv_cgmj.setText(model.getProductArea() + "");
		vh.tv_jhq.setText(model.getDeliveryDays() + "");
		// The city follows the province with no separator and is left out when it is null or
		// empty, so province A with an empty city shows just A.
		vh.tv_zxdq.setText(model.getProvinceName()
				+ (TextUtils.isEmpty(model.getCityName()) ? "" : model
						.getCityName()));
		vh.tv_zxr.setText(model.getMsgUserName());
		// The listener is rebound on every call, so a recycled row reports the record now at its
		// position. The listener field is read at click time, so one set after rows are drawn
		// still works.
		vh.layout_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (publicClickByTypeListener != null) {
					publicClickByTypeListener.onClick(1, model, v);
				}
			}
		});
		return convertView;
	}

	/**
	 * 设置点击事件的Listener对象
	 * 
	 * @param publicClickByTypeListener
	 */
	public void setPublicClickByTypeListener(
			PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

	private class ViewHolder {
		private View layout_item;
		private TextView tv_name;
		private TextView tv_time;
		private TextView tv_cgmj;// 采购面积
		private TextView tv_jhq;// 交货期
		private TextView tv_zxdq;// 执行地区
		private TextView tv_zxr;// 执行人
	}
}
