/*
 * Binds a list of product models to list rows, one row per model, showing the name, formatted
 * price, monthly sold amount and product image. A row is inflated once and then reused through a
 * view holder kept in its tag. Tapping a row sends type 1, the row's model and the tapped view to
 * the listener given to setPublicClickByTypeListener, if one is set.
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
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.mall.MalProductModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商城主页商品列Adapter
 *
 *
 */
public class MallMainListItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, not copied, so getCount and getView read whatever the caller later puts
     * in this list; the caller must notify the adapter after changing it.
     */
    private List<MalProductModel> list;
    private LayoutInflater inflater;
    /**
     * Shared image loader, taken from the application object when the adapter is created.
     */
    ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    /**
     * Stays null until set; while it is null, row taps are ignored.
     */
    private PublicClickByTypeListener publicClickByTypeListener;

    public MallMainListItemAdapter(Context context, List<MalProductModel> list) {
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
        // A null row means there is no view to recycle, so a new row is inflated and its child
        // views are looked up once and stored in the tag; otherwise the holder from an earlier
        // call is reused.
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.mall_layout_main_listitem, null);
            viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
            viewHolder.img_url = (ImageView) contentView.findViewById(R.id.img_url);
            viewHolder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            viewHolder.tv_price = (TextView) contentView.findViewById(R.id.tv_price);
            viewHolder.tv_buynum = (TextView) contentView.findViewById(R.id.tv_buynum);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // Every field is rewritten on each call, so a recycled row keeps no text or image from the
        // model it showed before.
        final MalProductModel model = list.get(position);
        viewHolder.tv_name.setText(model.getName());
        viewHolder.tv_price.setText(StringHelper.getDouble(model.getPrice()));
        // The monthly sold amount is wrapped between two fixed text pieces.
        viewHolder.tv_buynum.setText("月销"+ model.getMonthSoldAmount()+"笔");
        imageLoader.displayImage(model.getProductImg().getFilePath(), viewHolder.img_url, OptionsUtil.PicNormal());

        // A new listener is attached on every bind so that its closure holds this position's model
        // rather than the model the recycled row showed earlier.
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
        ImageView img_url;
        TextView tv_name;
        TextView tv_price;
        TextView tv_buynum;
    }
}
