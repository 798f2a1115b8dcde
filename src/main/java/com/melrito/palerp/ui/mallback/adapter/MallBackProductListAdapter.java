/*
 * Shows product summaries in a list. Each row has an image, name, total stock, sold amount,
 * customer service user and status, plus up to three action buttons. Each button is shown only
 * when the model's isCanOps check passes for its own code; otherwise it is hidden with GONE and
 * takes no space. getView caches the row's children in a ViewHolder kept as the view's tag. It
 * rebinds text, image, visibility and listeners on every call, since recycled rows carry the
 * previous item's state. All three buttons forward type 3, the model and the tapped view to the
 * listener, when one is set.
 */
package com.melrito.palerp.ui.mallback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mallback.MalAdminProductModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MallBackProductListAdapter extends BaseAdapter {

    /**
     * The field initializer runs per adapter instance, taking the loader from the application
     * object; every row image uses it.
     */
    ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    private Context context;
    private LayoutInflater inflater;
    private List<MalAdminProductModel> list;
    //接口实例
    private PublicClickByTypeListener publicClickByTypeListener;

    public MallBackProductListAdapter(Context context, List<MalAdminProductModel> list) {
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
            contentView = inflater.inflate(R.layout.mallback_layout_productlistitem, null);
            viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
            viewHolder.img_producticon = (ImageView) contentView.findViewById(R.id.img_producticon);
            viewHolder.tv_productname = (TextView) contentView.findViewById(R.id.tv_productname);
            viewHolder.tv_kucun = (TextView) contentView.findViewById(R.id.tv_kucun);
            viewHolder.tv_buynum = (TextView) contentView.findViewById(R.id.tv_buynum);
            viewHolder.tv_kefu = (TextView) contentView.findViewById(R.id.tv_kefu);
            viewHolder.tv_status = (TextView) contentView.findViewById(R.id.tv_status);
            viewHolder.btn_kucunmanagement = (Button) contentView.findViewById(R.id.btn_kucunmanagement);
            viewHolder.btn_upshelf = (Button) contentView.findViewById(R.id.btn_upshelf);
            viewHolder.btn_downshelf = (Button) contentView.findViewById(R.id.btn_downshelf);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        final MalAdminProductModel model = list.get(position);
        // An empty path is passed when the product has no image object, which avoids calling
        // getFilePath on null.
        imageLoader.displayImage(model.getProductImg() != null ? model.getProductImg().getFilePath() : "",
                viewHolder.img_producticon, OptionsUtil.PicNormal());
        viewHolder.tv_productname.setText(model.getName());
        // Captions are joined to the raw values, so a null value prints as "null" after its
        // caption.
        viewHolder.tv_kucun.setText("库存:" + model.getTotalStock());
        viewHolder.tv_buynum.setText("销量:" + model.getTotalSoldAmount());
        viewHolder.tv_kefu.setText("客服:" + model.getCustomerServiceUserName());
        viewHolder.tv_status.setText("状态:" + model.getStatusStr());
        // Visibility is set both ways on each bind; otherwise a recycled row would keep another
        // product's button state.
        viewHolder.btn_kucunmanagement.setVisibility(model.isCanOps(8) ? View.VISIBLE : View.GONE);
        viewHolder.btn_upshelf.setVisibility(model.isCanOps(1) ? View.VISIBLE : View.GONE);
        viewHolder.btn_downshelf.setVisibility(model.isCanOps(2) ? View.VISIBLE : View.GONE);

        // All three buttons send the same type 3, so a listener can tell them apart only through
        // the view argument.
        viewHolder.btn_kucunmanagement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(3, model, view);
                }
            }
        });
        viewHolder.btn_upshelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(3, model, view);
                }
            }
        });
        viewHolder.btn_downshelf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(3, model, view);
                }
            }
        });

        return contentView;
    }

    /**
     * Listeners read this field at tap time, so setting it after rows are bound still takes
     * effect.
     */
    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }


    private class ViewHolder {
        View layout_item;
        ImageView img_producticon;
        TextView tv_productname;
        TextView tv_kucun;
        TextView tv_buynum;
        TextView tv_kefu;
        TextView tv_status;
        Button btn_kucunmanagement;
        Button btn_upshelf;
        Button btn_downshelf;
    }

}
