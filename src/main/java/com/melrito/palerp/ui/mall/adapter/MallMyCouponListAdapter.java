/*
 * Binds the user's coupon models to list rows, showing a title built from the discount amount and
 * shop name, the validity period, an expiry hint and the shop image. It follows the same pattern
 * as the other list adapters here: a view holder cached in the row tag, all fields rewritten for
 * each position, and row taps sent as type 1 with the model to an optional listener.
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
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mall.MalUserCouponModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 优惠卷Adapter
 *
 *
 */
public class MallMyCouponListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference, and getCount and getView read it live, so it must not change without
     * notifying the adapter.
     */
    private List<MalUserCouponModel> list;
    private LayoutInflater inflater;
    ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    private PublicClickByTypeListener publicClickByTypeListener;

    public MallMyCouponListAdapter(Context context, List<MalUserCouponModel> list) {
        this.context = context;
        this.list = list;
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
        final ViewHolder viewHolder;
        // Child views are looked up only when a row is first inflated; later calls take them from
        // the tag.
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.mall_layout_mycoupon_listitem, null);
            viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
            viewHolder.tv_coupon_content = (TextView) contentView.findViewById(R.id.tv_coupon_content);
            viewHolder.tv_coupon_title = (TextView) contentView.findViewById(R.id.tv_coupon_title);
            viewHolder.img_couponurl = (ImageView) contentView.findViewById(R.id.img_couponurl);
            viewHolder.tv_coupon_status = (TextView) contentView.findViewById(R.id.tv_coupon_status);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        final MalUserCouponModel model = list.get(position);
        // The title joins the discount money, a fixed unit, a space, the shop name and a fixed
        // suffix; when shop info is null the name is left out and the suffix follows the space
        // directly.
        viewHolder.tv_coupon_title.setText(model.getDiscountMoney()+"元 "+(model.getShopInfo()!=null?model.getShopInfo().getName():"")+"店铺优惠券");
        // Both validity dates are formatted by TimeUtil.formatTime2 and joined by a fixed
        // connector, so the row reads from the start date to the end date.
        viewHolder.tv_coupon_content.setText("有效期:"+ TimeUtil.formatTime2(model.getValidFromDate())+"到"+TimeUtil.formatTime2(model.getValidToDate()));
        // The status is set to an empty string when the coupon is not expiring, which clears the
        // hint a recycled row may still show.
        viewHolder.tv_coupon_status.setText(model.isExpiring()? "快到期了":"");
        // Shop info is null-checked here as well as in the title because both read it; when it is
        // missing, an empty path is passed.
        imageLoader.displayImage(model.getShopInfo()!=null?model.getShopInfo().getImgUrl():"", viewHolder.img_couponurl, OptionsUtil.PicNormal());
        // Re-attached on each bind so that the tap reports this row's current coupon model.
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publicClickByTypeListener!=null){
                    publicClickByTypeListener.onClick(1,model,view);
                }
            }
        });
        return contentView;
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener type){
        publicClickByTypeListener = type;
    }

    private class ViewHolder {
        View layout_item;
        TextView tv_coupon_title;
        TextView tv_coupon_content;
        TextView tv_coupon_status;
        ImageView img_couponurl;
    }
}
