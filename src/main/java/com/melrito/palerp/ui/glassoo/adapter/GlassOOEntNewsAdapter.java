/*
 * Shows news records in a list view, one row each with title, factory name and a formatted post
 * time. Rows are reused through a ViewHolder kept in the view tag. A tap on a row passes type code
 * 1, the record and the view to the current listener. If no listener is set, the tap is ignored.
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
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.glassoo.GfEntNewsModel;

import java.util.List;

/**
 * 列表-企业新闻-适配器
 * 
 */
public class GlassOOEntNewsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * The caller's list is stored by reference, not copied, and must be non-null because getCount
	 * and getView use it directly.
	 */
	private List<GfEntNewsModel> list = null;
	private PublicClickByTypeListener publicClickByTypeListener;

	public GlassOOEntNewsAdapter(Context context, List<GfEntNewsModel> list) {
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
		// Child lookups by id happen only when a new row is inflated. Reused rows get their cached
		// holder back from the tag.
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.glassoo_layout_entnews,
					null);
			vh.layout_item = convertView.findViewById(R.id.layout_item);
			vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			vh.tv_entname = (TextView) convertView.findViewById(R.id.tv_entname);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final GfEntNewsModel model = list.get(position);
		vh.tv_title.setText(model.getTitle());
		vh.tv_entname.setText(model.getFactoryName());
		// The post time uses formatTime2, unlike the batch message adapters, which format their
		// creation time with formatTime.
		vh.tv_time.setText(TimeUtil.formatTime2(model.getPostTime()));
		// The listener is rebound on each call so a recycled row reports the record at its current
		// position. The listener is looked up when the click happens, not when the row is bound.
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
		private TextView tv_title;
		private TextView tv_entname;
		private TextView tv_time;
	}
}
