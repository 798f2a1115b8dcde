/*
 * Shows news records in a compact list view, each row with a title, a formatted post time and a
 * top divider that only the first row hides. Rows are reused through a ViewHolder in the view tag.
 * Tapping a row sends type code 1, the record and the view to the listener set last. With no
 * listener, the tap does nothing.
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
 * 首页-企业新闻-适配器
 * 
 */
public class GlassOOIndexEntNewsAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Stored by reference rather than copied, and must be non-null because getCount and getView
	 * read it directly.
	 */
	private List<GfEntNewsModel> list = null;
	private PublicClickByTypeListener publicClickByTypeListener;

	public GlassOOIndexEntNewsAdapter(Context context, List<GfEntNewsModel> list) {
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
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater.inflate(R.layout.glassoo_layout_index_entnews,
					null);
			vh.layout_item = convertView.findViewById(R.id.layout_item);
			vh.layout_topline = convertView.findViewById(R.id.layout_topline);
			vh.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			vh.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		final GfEntNewsModel model = list.get(position);
		// Both branches must set visibility: a recycled row that was once position 0 would
		// otherwise keep its divider hidden. For example, row 0 shows GONE and rows 1 and up show
		// VISIBLE.
		vh.layout_topline.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		vh.tv_title.setText(model.getTitle());
		vh.tv_time.setText(TimeUtil.formatTime2(model.getPostTime()));
		// Rebinding each time keeps a recycled row's click tied to its current record. The
		// listener is read when the tap happens.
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
		private View layout_topline;
		private TextView tv_title;
		private TextView tv_time;
	}
}
