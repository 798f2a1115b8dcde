/*
 * Binds delivery forms to row views: carrier, form number and ship time, a receipt-state line, a
 * nested list of delivered products, and the latest package trace. Rows are recycled through a
 * ViewHolder kept in the tag. The product sub-rows are rebuilt from scratch on each bind by
 * initdeliverlist. Three click targets pass the same model to the registered listener with a type
 * code: the whole row uses 1, and the logistics area and the receipt button both use 3. The
 * listener can tell those last two apart only by the view it receives.
 */
package com.melrito.palerp.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mall.MalDeliveryFormItemModel;
import com.melrito.palerp.util.doman.mall.MalDeliveryFormModel;

import java.util.Date;
import java.util.List;

public class MallDeliveryListItemAdapter extends BaseAdapter {

	private Context context;
	private List<MalDeliveryFormModel> list;
	private LayoutInflater inflater;
	private PublicClickByTypeListener publicClickByTypeListener;


	public MallDeliveryListItemAdapter(Context context,
			List<MalDeliveryFormModel> list) {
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
		// A null convertView leads to one inflation and a lookup of every child view; a recycled
		// row gets its holder back from the tag.
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = inflater.inflate(R.layout.mall_layout_deliveritem, null);
			viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
			viewHolder.tv_wlcompany = (TextView)contentView.findViewById(R.id.tv_wlcompany);
			viewHolder.tv_wlid = (TextView)contentView.findViewById(R.id.tv_wlid);
			viewHolder.tv_wltime = (TextView)contentView.findViewById(R.id.tv_wltime);
			viewHolder.tv_receiptinfo = (TextView)contentView.findViewById(R.id.tv_receiptinfo);
			viewHolder.btn_receipt = (Button)contentView.findViewById(R.id.btn_receipt);
			viewHolder.layout_deliver_products = (LinearLayout)contentView.findViewById(R.id.layout_deliver_products);
			viewHolder.layout_logistics = contentView.findViewById(R.id.layout_logistics);
			viewHolder.tv_logistics_info=(TextView)contentView.findViewById(R.id.tv_logistics_info);
			viewHolder.tv_logistics_time=(TextView)contentView.findViewById(R.id.tv_logistics_time);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		
		final MalDeliveryFormModel model = list.get(position);
		viewHolder.tv_wlcompany.setText(model.getDeliveryCompanyName());
		viewHolder.tv_wlid.setText(model.getDeliveryFormNo());
		viewHolder.tv_wltime.setText(TimeUtil.formatTime(model.getDeliveryTime()));
//		1：未收货
		viewHolder.btn_receipt.setVisibility(model.getStatus()==1?View.VISIBLE:View.GONE);
		// The same status test picks the text. Status 1 shows the auto-confirm time followed by a
		// note that receipt will be confirmed then. Any other value shows "已确认收货:" plus the
		// confirm time.
		viewHolder.tv_receiptinfo.setText(model.getStatus()==1?
				TimeUtil.formatTime(model.getAutoConfirmProductDeliveredTime())+"将自动确认收货"
						:"已确认收货:"+TimeUtil.formatTime(model.getConfirmTime()));
		
		// Sub-rows are regenerated on every bind so that a recycled row never keeps the previous
		// form's products.
		initdeliverlist(viewHolder.layout_deliver_products,model.getMalDeliveryFormItemModelList());
		
		// With no latest trace a placeholder text is shown. The time line then falls back to the
		// current time through getTimesdf instead of a trace time.
		viewHolder.tv_logistics_info.setText(model.getLatestDeliveryPackageTrace()!=null
					?model.getLatestDeliveryPackageTrace().getAcceptStation():"暂无物流信息");
		viewHolder.tv_logistics_time.setText(model.getLatestDeliveryPackageTrace()!=null
					?TimeUtil.formatTimesdf(model.getLatestDeliveryPackageTrace().getAcceptTime())
					:TimeUtil.getTimesdf(new Date()));
		
		// Listeners are attached again on each bind so that each anonymous class captures the
		// model for the current position, not the one a recycled row showed before.
		viewHolder.layout_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (publicClickByTypeListener != null) {
					publicClickByTypeListener.onClick(1, model, v);
				}
			}
		});
		viewHolder.layout_logistics.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (publicClickByTypeListener != null) {
					publicClickByTypeListener
							.onClick(
									3,
									model,
									v);
				}
			}
		});
		viewHolder.btn_receipt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (publicClickByTypeListener != null) {
					publicClickByTypeListener.onClick(
							3,
							model,
							v);
				}
			}
		});
		return contentView;
	}

	private void initdeliverlist(
			LinearLayout layout_deliver_products,
			List<MalDeliveryFormItemModel> malDeliveryFormItemModelList) {

		// The container is reused by recycled rows. Without this clear, products from earlier
		// binds would pile up. An empty item list leaves the container empty.
		layout_deliver_products.removeAllViews();
		// A fresh view is inflated for every item, so the work done per bind grows with the number
		// of products in the form.
		for (int i = 0; i < malDeliveryFormItemModelList.size(); i++) {
			MalDeliveryFormItemModel itemModel = malDeliveryFormItemModelList.get(i);
			View view = inflater.inflate(
					R.layout.mall_layout_deliveritem_item, null);

			TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
			TextView tv_num = (TextView) view.findViewById(R.id.tv_num);
			TextView tv_num1 = (TextView) view.findViewById(R.id.tv_num1);
			// The title puts product name and SKU text on two lines. The two counters show the
			// ordered and delivered amounts as plain numbers through string concatenation.
			tv_title.setText(itemModel.getProductName()+"\n"+itemModel.getSKUStr());
			tv_num.setText("" + itemModel.getOrderAmount());
			tv_num1.setText("" + itemModel.getDeliveryAmount());
			layout_deliver_products.addView(view);
		}
	}

	public void setPublicClickByTypeListener(
			PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

	private class ViewHolder {
		View layout_item,layout_logistics;
		LinearLayout layout_deliver_products;
		TextView tv_wlcompany,tv_wlid
				,tv_wltime,tv_receiptinfo,tv_logistics_info,tv_logistics_time;
		Button btn_receipt;
	}

}
