/*
 * Binds product catalog models to cells of an adapter view, each showing a name and an image, and
 * reuses a cell's child views through a holder kept in its tag. The list passed to the constructor
 * is the adapter's live data; notifyDataSetChanged(List) edits it in place by replacing its
 * contents and then refreshes the view. Cell taps send type 1 and the catalog model to an optional
 * listener.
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
import com.melrito.palerp.util.doman.mall.MalProductCatalogModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 商品分类列Adapter
 *
 *
 */
public class MallProductFLAdapter extends BaseAdapter {
    private Context context;
    /**
     * This is the same object the caller passed in; notifyDataSetChanged(List) clears and refills
     * it, so the caller's list changes as well and must be mutable.
     */
    private List<MalProductCatalogModel> list;
    private LayoutInflater inflater;
    ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    private PublicClickByTypeListener publicClickByTypeListener;

    public MallProductFLAdapter(Context context, List<MalProductCatalogModel> list) {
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
        // A new cell is inflated and its views are looked up only when no recycled cell is
        // supplied.
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = inflater.inflate(R.layout.mall_layout_flpageitem, null);
            viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
            viewHolder.tv_name = (TextView) contentView.findViewById(R.id.tv_name);
            viewHolder.img_url = (ImageView) contentView.findViewById(R.id.img_url);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // The name and image are set on every bind so that a recycled cell shows this position's
        // catalog entry.
        final MalProductCatalogModel model = list.get(position);
        viewHolder.tv_name.setText(model.getName());
        imageLoader.displayImage(model.getImgUrl(), viewHolder.img_url, OptionsUtil.PicNormal());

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


    /**
     * Replaces the data without creating a new list; a null argument leaves the list empty, so
     * getCount then returns 0.
     */
    public void notifyDataSetChanged(List<MalProductCatalogModel> new_list) {
        list.clear();
        if (new_list != null)
            list.addAll(new_list);
        // Calling the inherited no-argument overload is what makes the attached view redraw with
        // the new contents.
        notifyDataSetChanged();
    }

    public void setPublicClickByTypeListener(PublicClickByTypeListener type){
        publicClickByTypeListener = type;
    }

    private class ViewHolder {
        View layout_item;
        TextView tv_name;
        ImageView img_url;
    }
}
