/*
 * Lists factory batch message records in their own row layout, each row showing name, creation
 * time, two numeric fields, region and user name. Its binding logic matches the non-index batch
 * adapter. Each row keeps a ViewHolder in its tag for reuse. A tap forwards type code 1, the
 * record and the view to the registered listener, or does nothing if none is set.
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
 * 首页-找货-适配器
 * 
 */
public class GlassOOIndexBuyAndAskAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Kept by reference, not copied, and required to be non-null, since getCount and getView call
	 * into it directly.
	 */
	private List<GfFactoryBatchMsgModel> list = null;
	private PublicClickByTypeListener publicClickByTypeListener;

	public GlassOOIndexBuyAndAskAdapter(Context context,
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
		// New rows are inflated and their children cached once in the tag. Reused rows skip the id
		// lookups.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.glassoo_layout_index_buyandask_listitem, null);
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
		// Adding an empty string makes sure setText gets text, not the getter's raw value.
		vh.tv_cgmj.setText(model.getProductArea() + "");
		vh.tv_jhq.setText(model.getDeliveryDays() + "");
		// The province is shown alone when the city is null or empty. Otherwise the city is added
		// straight after it with no separator.
		vh.tv_zxdq.setText(model.getProvinceName()
				+ (TextUtils.isEmpty(model.getCityName()) ? "" : model
						.getCityName()));
		vh.tv_zxr.setText(model.getMsgUserName());
		// The listener is rebound each time so a reused row carries the record now at this
		// position, and the listener field is read only on click.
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
