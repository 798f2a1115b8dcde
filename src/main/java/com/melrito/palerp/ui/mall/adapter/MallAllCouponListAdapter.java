/*
 * Binds a list of coupon models to row views, showing each coupon's discount and shop name, its
 * validity range, the shop image and a claim button. Rows reuse their child views through a
 * ViewHolder kept in the row's tag. A click on the claim button marks the model as held and passes
 * it to the listener set through the setter, with type code 3. The button's look and clickability
 * follow that flag the next time the row is bound.
 */
package com.melrito.palerp.ui.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mall.MalCouponInfoModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MallAllCouponListAdapter extends BaseAdapter {

	private Context context;
	private List<MalCouponInfoModel> list;
	private LayoutInflater inflater;
	private PublicClickByTypeListener publicClickByTypeListener;
	/**
	 * Image loader taken from the application object when the adapter is built, and shared by
	 * every row.
	 */
	ImageLoader imageLoader = SysApp.getApp().getImageLoader();

	public MallAllCouponListAdapter(Context context,
			List<MalCouponInfoModel> list) {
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
		// A null convertView means there is no recycled row, so the layout is inflated once and
		// its child views are cached in a ViewHolder tag; later binds only read the tag.
		if (contentView == null) {
			viewHolder = new ViewHolder();
			contentView = inflater.inflate(R.layout.mall_layout_lqcoupon_listitem,
					null);
			viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
			viewHolder.tv_coupon_content = (TextView) contentView
					.findViewById(R.id.tv_coupon_content);
			viewHolder.tv_coupon_title = (TextView) contentView
					.findViewById(R.id.tv_coupon_title);
			viewHolder.img_couponurl = (ImageView) contentView
					.findViewById(R.id.img_couponurl);
			viewHolder.btn_toget = (Button) contentView.findViewById(R.id.btn_toget);

			viewHolder.view_red_coupon = contentView
					.findViewById(R.id.view_red_coupon);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) contentView.getTag();
		}
		final MalCouponInfoModel model = list.get(position);
		// The title is the discount, then the yuan text, then the shop name. A null shop info
		// leaves the name empty, so a discount of 5 with no shop gives "5元 店铺优惠券".
		viewHolder.tv_coupon_title
				.setText(new StringBuilder()
						.append(model.getDiscountMoney())
						.append("元 ")
						.append(model.getShopInfo() != null ? model
								.getShopInfo().getName() : "").append("店铺优惠券")
						.toString());
		viewHolder.tv_coupon_content.setText("有效期:"
				+ TimeUtil.formatTime2(model.getValidFromDate()) + "到"
				+ TimeUtil.formatTime2(model.getValidToDate()));

		// With no shop info an empty URI is passed, and the loader's display options decide what
		// the image view shows.
		imageLoader.displayImage(
				model.getShopInfo() != null ? model.getShopInfo().getImgUrl()
						: "", viewHolder.img_couponurl,
				OptionsUtil.PicNormal());

		// Background and label are set on every bind because a recycled row may still carry the
		// other state from an earlier model.
		viewHolder.btn_toget
				.setBackgroundResource(model.isHas ? R.drawable.bg_c_7c7c7c_round_5
						: R.drawable.bg_c_00a6e4_round_5);
		viewHolder.btn_toget.setText(model.isHas ? "已领取" : "领取");

		viewHolder.btn_toget.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is set on the shared model before the listener runs, so the listener
				// already sees the coupon as held.
				model.isHas = true;
				if (publicClickByTypeListener != null) {
					publicClickByTypeListener.onClick(
							3,
							model,
							v);
				}
			}
		});
		// This must come after setOnClickListener, because setting a listener on an Android view
		// makes it clickable again. Held coupons end up with an unclickable button.
		viewHolder.btn_toget.setClickable(!model.isHas);
		return contentView;
	}

	public void setPublicClickByTypeListener(
			PublicClickByTypeListener publicClickByTypeListener) {
		this.publicClickByTypeListener = publicClickByTypeListener;
	}

	private class ViewHolder {
		View layout_item, view_red_coupon;
		TextView tv_coupon_title, tv_coupon_content;
		ImageView img_couponurl;
		Button btn_toget;
	}
}
