/*
 * Renders personal identity authorization requests as list rows. When no recycled view is given,
 * getView inflates palsystemback_layout_useritem and caches its text views in a ViewHolder tag.
 * Each bind then fills the applicant, the submitted name, the ID card number and the review status
 * from the model at that position. Row taps go to an optional PublicClickByTypeListener with type
 * 1 and the row's model.
 */
package com.melrito.palerp.ui.palsystemback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminUserAuthModel;

import java.util.List;

public class PalSystemBackUserItemAdapter extends BaseAdapter {

	private Context context;
	private List<GOOAdminUserAuthModel> list;
	private LayoutInflater inflater;

	public PalSystemBackUserItemAdapter(Context context, List<GOOAdminUserAuthModel> list) {
		this.context=context;
		this.list=list;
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
		// Every row reports id 0; callers identify rows by position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row needs inflating and view lookup; a recycled row's holder is read back
		// from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.palsystemback_layout_useritem, null);
			holder.layout_item = convertView.findViewById(R.id.layout_item);
			holder.tv_username =  (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_user_setname =  (TextView) convertView.findViewById(R.id.tv_user_setname);
			holder.tv_user_setnumber =  (TextView) convertView.findViewById(R.id.tv_user_setnumber);
			holder.tv_checkstatus =  (TextView) convertView.findViewById(R.id.tv_checkstatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GOOAdminUserAuthModel model = list.get(position);

		// Adds the phone in parentheses only when it is non-empty, e.g. "A" and "123" become
		// "A(123)".
		holder.tv_username.setText(model.getApplyUserName() + (TextUtils.isEmpty(model.getApplyUserMobilePh())?"":"("+model.getApplyUserMobilePh()+")"));
		holder.tv_user_setname.setText(model.getName());
		holder.tv_user_setnumber.setText(model.getIdCardNumber());
		// Statuses 2 and 4 map to their own labels, and all other values show "待审核".
		holder.tv_checkstatus.setText(model.getStatus()==2?"审核通过":model.getStatus()==4?"审核不通过":"待审核");
		// Colour is chosen apart from the label: 1 uses c_d73232, 2 uses c_00a6e4, and the rest,
		// including 4, use c_c7c7c7.
		holder.tv_checkstatus.setTextColor(context.getResources().getColor(model.getStatus()==1?R.color.c_d73232:model.getStatus()==2?R.color.c_00a6e4:R.color.c_c7c7c7));


		// Reattached on each bind so the captured model follows the row's current position after
		// recycling.
		holder.layout_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (publicClickByTypeListener !=null){
					publicClickByTypeListener.onClick(1,model,v);
				}
			}
		});

		return convertView;
	}

	/**
	 * Optional; null leaves row taps unhandled.
	 */
	private PublicClickByTypeListener publicClickByTypeListener;
	public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

	private class ViewHolder {
		View layout_item;
		TextView tv_username;
		TextView tv_user_setname;
		TextView tv_user_setnumber;
		TextView tv_checkstatus;
	}

}
