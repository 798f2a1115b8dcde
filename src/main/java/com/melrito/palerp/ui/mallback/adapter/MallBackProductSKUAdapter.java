/*
 * Lists a product's SKU items. Each row shows the item's name and its image, loaded through the
 * application's ImageLoader. Rows are inflated once and their children cached in a ViewHolder held
 * as the view tag. Every bind writes the name and image and rebinds the click listener for the
 * current model. A row tap passes type 1, the model and the view to the listener, if one has been
 * set.
 */
package com.melrito.palerp.ui.mallback.adapter;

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
import com.melrito.palerp.util.doman.mallback.MalAdminSkuItemForDetailModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品库存
 */
public class MallBackProductSKUAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MalAdminSkuItemForDetailModel> list;
    //接口实例
    private PublicClickByTypeListener publicClickByTypeListener;
    /**
     * One loader per adapter instance, taken from the application object.
     */
    private ImageLoader imageLoader = SysApp.getApp().getImageLoader();

    public MallBackProductSKUAdapter(Context context, List<MalAdminSkuItemForDetailModel> list) {
        super();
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
        // Every position reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup parentView) {
        ViewHolder viewHolder = null;
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.mallback_layout_product_kucun_attr_sku1item, null);
            viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
            viewHolder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            viewHolder.img_url = (ImageView) contentView.findViewById(R.id.img_url);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        final MalAdminSkuItemForDetailModel model = list.get(position);
        viewHolder.tv_name.setText(model.getName());
        // Called on every bind, so a recycled ImageView is given the current item's URL.
        imageLoader.displayImage(model.getImgUrl(), viewHolder.img_url, OptionsUtil.PicNormal());

        // Rebound per bind for the current model. The listener field is read at tap time, so one
        // set later still receives taps.
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(1, model, view);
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
        TextView tv_name;
        ImageView img_url;
    }

}
