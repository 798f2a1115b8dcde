/*
 * Shows NormalReportModel entries as rows of display names and sends a tap on a row to a
 * PublicClickByTypeListener with type 1, the entry and the tapped view. Rows are reused through a
 * ViewHolder kept as the view tag.
 */
package com.melrito.palerp.ui.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.chat.NormalReportModel;

import java.util.List;

public class ReportItemAdapter extends BaseAdapter {
	private List<NormalReportModel> list;
	private boolean isShowStop = false;
	private PublicClickByTypeListener publicClickByTypeListener;
	private Context context;
	private LayoutInflater inflater;
	public ReportItemAdapter(Context context, List<NormalReportModel> list) {
		this.context = context;
		// The caller's list is kept by reference, so changes made to it show up after a
		// notifyDataSetChanged call.
		this.list = list;
		inflater = LayoutInflater.from(context);
	}

	public ReportItemAdapter(Context context, List<NormalReportModel> list, boolean isShowStop) {
		this.context = context;
		this.list = list;
		this.isShowStop = isShowStop;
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
	public View getView(int position, View contentView, ViewGroup parentView) {
		ViewHolder viewHolder;
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = inflater.inflate(R.layout.chat_layout_report_item, null);
			viewHolder.layout_item =  contentView.findViewById(R.id.layout_item);
			viewHolder.tv_item = (TextView)contentView.findViewById(R.id.checkBox_item);
			
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)contentView.getTag();
		}

		final NormalReportModel model = list.get(position);
		viewHolder.tv_item.setText(model.getDisplayName());

		// The listener is replaced on each bind, so a reused row reports the entry at its current
		// position.
		viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The field is read at tap time, so rows that are already drawn use whatever
				// listener is set by then; with none set, taps do nothing.
				if (publicClickByTypeListener != null) {
					publicClickByTypeListener.onClick(1, model,v);
				}
			}
		});
		return contentView;
	}
	
	public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}
	
	private class ViewHolder {
		View layout_item;
		TextView tv_item;
	}
}
