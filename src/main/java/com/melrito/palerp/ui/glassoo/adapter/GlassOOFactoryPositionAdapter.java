/*
 * Backs a ListView with plain strings, one text row each, and reports row taps to an optional
 * PublicClickByTypeListener with type 1 and the tapped string. The list is kept by reference, so
 * changes to the caller's list appear after notifyDataSetChanged.
 */
package com.melrito.palerp.ui.glassoo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;

import java.util.List;

/**
 * 加工厂信用分-分数变动-适配器
 * 
 */
public class GlassOOFactoryPositionAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * The list is held by reference and must not be null.
	 */
	private List<String> list = null;
	private PublicClickByTypeListener publicClickByTypeListener;

	public GlassOOFactoryPositionAdapter(Context context, List<String> list) {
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
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}

	/**
	 * Rows are recycled through a ViewHolder stored as the view tag, and a row is inflated only
	 * when convertView is null. Text and listener are reset on every call, because a reused row
	 * may have shown another position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.glassoo_layout_factorypoint_listitem,
					null);
			vh.layout_item = convertView.findViewById(R.id.layout_item);
			vh.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final String model = list.get(position);
		vh.tv_content.setText(model);
		// A new listener is made for each bind and captures this position's string, so a recycled
		// row never reports the item it showed before.
		vh.layout_item.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener field is read at click time, so one set after the rows were drawn
				// still gets the taps. With none set, taps do nothing.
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
		private TextView tv_content;
	}
}
