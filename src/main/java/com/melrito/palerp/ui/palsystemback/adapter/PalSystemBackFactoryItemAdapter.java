/*
 * Renders factory account authorization requests as list rows. getView inflates
 * palsystemback_layout_factoryitem only when no recycled view is given, and keeps the text views
 * in a ViewHolder stored as the view's tag. Each bind fills the applicant, company name, location
 * and review status from the model at that position. The list passed in is held by reference. Row
 * taps go to an optional PublicClickByTypeListener with type 1 and that row's model.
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
import com.melrito.palerp.util.doman.palsystemback.GOOAdminAccountAuthModel;

import java.util.List;

public class PalSystemBackFactoryItemAdapter extends BaseAdapter {

	private Context context;
	private List<GOOAdminAccountAuthModel> list;
	private LayoutInflater inflater;

	public PalSystemBackFactoryItemAdapter(Context context, List<GOOAdminAccountAuthModel> list) {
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
		// Every row reports id 0, so rows are told apart by position only.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflate and look up the children only for a fresh row; a recycled row already carries
		// its holder as its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.palsystemback_layout_factoryitem, null);
			holder.layout_item = convertView.findViewById(R.id.layout_item);
			holder.tv_username =  (TextView) convertView.findViewById(R.id.tv_username);
			holder.tv_factory_setname =  (TextView) convertView.findViewById(R.id.tv_factory_setname);
			holder.tv_factory_setaddress =  (TextView) convertView.findViewById(R.id.tv_factory_setaddress);
			holder.tv_checkstatus =  (TextView) convertView.findViewById(R.id.tv_checkstatus);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GOOAdminAccountAuthModel model = list.get(position);

		// The phone number is added in parentheses only when it is non-empty, e.g. name "A" with
		// phone "123" gives "A(123)", while an empty phone gives just "A".
		holder.tv_username.setText(model.getApplyUserName() + (TextUtils.isEmpty(model.getApplyUserMobilePh())?"":"("+model.getApplyUserMobilePh()+")"));
		holder.tv_factory_setname.setText(model.getCompanyName());
		// The city is appended only when it is non-empty, leaving just the province otherwise.
		holder.tv_factory_setaddress.setText(model.getProvinceName()+(TextUtils.isEmpty(model.getCityName())?"":model.getCityName()));
		// Statuses 2 and 4 have their own labels; any other value shows "待审核".
		holder.tv_checkstatus.setText(model.getStatus()==2?"审核通过":model.getStatus()==4?"审核不通过":"待审核");
		// Status 1 uses c_d73232 and status 2 uses c_00a6e4; everything else, including 4, uses
		// c_c7c7c7.
		holder.tv_checkstatus.setTextColor(context.getResources().getColor(model.getStatus()==1?R.color.c_d73232:model.getStatus()==2?R.color.c_00a6e4:R.color.c_c7c7c7));


		// Rebound on every call so that a recycled row reports its current model; the listener
		// field is read when the tap happens.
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
	 * Optional; while it is null, row taps are ignored.
	 */
	private PublicClickByTypeListener publicClickByTypeListener;
	public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

	private class ViewHolder {
		View layout_item;
		TextView tv_username;
		TextView tv_factory_setname;
		TextView tv_factory_setaddress;
		TextView tv_checkstatus;
	}

}
