/*
 * Renders admin message records as list rows, each showing one of two sub-layouts. When no
 * recycled view is given, getView inflates palsystemback_layout_buyitem and caches its child views
 * in a ViewHolder stored as the view's tag. It then fills either the factory-reminder block
 * (message type 2) or the product block (any other type), followed by the shared time and status
 * fields. The adapter keeps a reference to the caller's list rather than a copy, so changes to
 * that list appear after notifyDataSetChanged. Row taps go to an optional
 * PublicClickByTypeListener with type 1 and that row's model.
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
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminMsgFactoryModel;

import java.util.List;

public class PalSystemBackBuyItemAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Backing rows, held by reference; it must not be null because getCount and getView read it
	 * directly.
	 */
	private List<GOOAdminMsgFactoryModel> list;
	private LayoutInflater inflater;

	public PalSystemBackBuyItemAdapter(Context context,List<GOOAdminMsgFactoryModel> list) {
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
		// Every row reports id 0, so ids cannot tell rows apart; use the position or getItem
		// instead.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means no recycled row is available, so the children are looked up
		// once here; later binds reuse the holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.palsystemback_layout_buyitem, null);
			holder.layout_item = convertView.findViewById(R.id.layout_item);
			holder.tv_createtime =  (TextView) convertView.findViewById(R.id.tv_createtime);
			holder.tv_checkstatus =  (TextView) convertView.findViewById(R.id.tv_checkstatus);

			holder.layout_one = convertView.findViewById(R.id.layout_one);
			holder.tv_one_factoryname =  (TextView) convertView.findViewById(R.id.tv_one_factoryname);
			holder.tv_one_username =  (TextView) convertView.findViewById(R.id.tv_one_username);
			holder.tv_one_content =  (TextView) convertView.findViewById(R.id.tv_one_content);

			holder.layout_more = convertView.findViewById(R.id.layout_more);
			holder.tv_more_buyname =  (TextView) convertView.findViewById(R.id.tv_more_buyname);
			holder.tv_more_buysize =  (TextView) convertView.findViewById(R.id.tv_more_buysize);
			holder.tv_more_buytime =  (TextView) convertView.findViewById(R.id.tv_more_buytime);
			holder.tv_more_buyaddress =  (TextView) convertView.findViewById(R.id.tv_more_buyaddress);
			holder.tv_more_buyuser =  (TextView) convertView.findViewById(R.id.tv_more_buyuser);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GOOAdminMsgFactoryModel model = list.get(position);

		// Each branch sets the visibility of both blocks, because a recycled row may still show
		// the block that matched the previous record's type.
		if (model.getMsgType()==2){//工厂提醒
			holder.layout_one.setVisibility(View.VISIBLE);
			holder.layout_more.setVisibility(View.GONE);

			holder.tv_one_factoryname.setText(model.getMsgToFactoryName());
			holder.tv_one_username.setText(model.getMsgUserName());
			holder.tv_one_content.setText(model.getRemarks());
		}else{
			holder.layout_one.setVisibility(View.GONE);
			holder.layout_more.setVisibility(View.VISIBLE);

			holder.tv_more_buyname.setText(model.getProductName());
			// Area and delivery days get a unit suffix appended, e.g. an area of 120 gives
			// "120平米".
			holder.tv_more_buysize.setText(model.getProductArea()+"平米");
			holder.tv_more_buytime.setText(model.getDeliveryDays()+"天");
			// The city is appended only when it is non-empty, so a record with no city shows just
			// the province name.
			holder.tv_more_buyaddress.setText(model.getProvinceName()+(TextUtils.isEmpty(model.getCityName())?"":model.getCityName()));
			holder.tv_more_buyuser.setText(model.getMsgUserName());
		}

		holder.tv_createtime.setText(TimeUtil.formatTime(model.getCreatedTime()));
		// Statuses 2, 4 and 8 get their own labels; every other value, including 1, shows "待处理".
		holder.tv_checkstatus.setText(model.getStatus()==2?"已扣分":model.getStatus()==4?"已短信提醒":model.getStatus()==8?"不进行提醒":"待处理");
		// Colour is chosen apart from the label: status 1 uses c_d73232, 4 uses c_00a6e4, and all
		// others, including 2 and 8, use c_c7c7c7.
		holder.tv_checkstatus.setTextColor(context.getResources().getColor(model.getStatus()==1?R.color.c_d73232:model.getStatus()==4?R.color.c_00a6e4:R.color.c_c7c7c7));


		// The listener is reattached on every bind so that the captured model matches this
		// position in a recycled row. The listener field is read only at click time, so a listener
		// set after binding still receives taps.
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
	 * Optional; while it is null, row taps do nothing.
	 */
	private PublicClickByTypeListener publicClickByTypeListener;
	public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

	/**
	 * Caches the child views of one inflated row so findViewById runs once per row, not once per
	 * bind.
	 */
	private class ViewHolder {
		View layout_item;
		TextView tv_createtime;
		TextView tv_checkstatus;
		View layout_one;
		TextView tv_one_factoryname;
		TextView tv_one_username;
		TextView tv_one_content;
		View layout_more;
		TextView tv_more_buyname;
		TextView tv_more_buysize;
		TextView tv_more_buytime;
		TextView tv_more_buyaddress;
		TextView tv_more_buyuser;
	}

}
