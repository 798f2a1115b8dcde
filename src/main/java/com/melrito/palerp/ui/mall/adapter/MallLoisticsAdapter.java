/*
 * Renders a package's trace entries as a vertical timeline. Each row shows the station text with
 * an optional remark appended, and the formatted time. The first position hides the connecting
 * line above its marker so the timeline starts at the top entry; every other row shows it. Rows
 * are recycled through a ViewHolder kept in the view tag.
 */
package com.melrito.palerp.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mall.MalDeliveryPackageTraceModel;

import java.util.List;

public class MallLoisticsAdapter extends BaseAdapter {

	private Context context;
	private List<MalDeliveryPackageTraceModel> list;
	private LayoutInflater inflater;
	private PublicClickByTypeListener publicClickByTypeListener;

	public MallLoisticsAdapter(Context context,
			List<MalDeliveryPackageTraceModel> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parentView) {
		ViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = inflater.inflate(R.layout.mall_layout_logistics, null);
			viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
			viewHolder.layout_topline = contentView.findViewById(R.id.layout_topline);
			viewHolder.view_topview = contentView.findViewById(R.id.view_topview);
			viewHolder.imgview_position = (ImageView) contentView
					.findViewById(R.id.imgview_position);

			viewHolder.tv_logistics_info = (TextView) contentView
					.findViewById(R.id.tv_logistics_info);
			viewHolder.tv_logistics_time = (TextView) contentView
					.findViewById(R.id.tv_logistics_time);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		final MalDeliveryPackageTraceModel model = list.get(position);
		// Both branches set visibility explicitly, because a recycled view that last showed
		// position 0 would otherwise keep its top line hidden. The top view uses INVISIBLE, so it
		// keeps its space in the layout, while the top line uses GONE and takes no space.
		if(position==0){
			viewHolder.layout_topline.setVisibility(View.GONE);
			viewHolder.view_topview.setVisibility(View.INVISIBLE);
		}else{
			viewHolder.layout_topline.setVisibility(View.VISIBLE);
			viewHolder.view_topview.setVisibility(View.VISIBLE);
		}
		// A null remark adds nothing, so station "A" with a null remark shows "A". A non-null
		// remark is appended directly with no separator.
		viewHolder.tv_logistics_info.setText(model.getAcceptStation()+(model.getRemark()==null?"":model.getRemark()));
		viewHolder.tv_logistics_time.setText(TimeUtil.formatTimesdf(model.getAcceptTime()));

		return contentView;
	}

	public void setPublicClickByTypeListener(
			PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

	private class ViewHolder {
		View layout_item, layout_topline, view_topview;
		ImageView imgview_position;
		TextView tv_logistics_info, tv_logistics_time;
	}
}
