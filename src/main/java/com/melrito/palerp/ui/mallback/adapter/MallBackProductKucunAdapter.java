/*
 * Shows a product's stock entries as a table. The first element is drawn as a column header row
 * and each later element as a data row. Every bind clears and refills the row's SKU area with up
 * to three name labels. It then writes either fixed header captions or the entry's stock, prices
 * and no-stock settings. Row taps go to the listener as type 1 and delete taps as type 3. Both are
 * ignored on the header row, and nothing happens when no listener is set.
 */
package com.melrito.palerp.ui.mallback.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.doman.mallback.MalAdminProductStockForDetailModel;

import java.util.List;

/**
 * 商品库存
 */
public class MallBackProductKucunAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<MalAdminProductStockForDetailModel> list;
    //接口实例
    private PublicClickByTypeListener publicClickByTypeListener;
    /**
     * Built once in the constructor with a width of dp80 and wrap-content height, and shared by
     * every SKU label this adapter adds.
     */
    LinearLayout.LayoutParams lp;// for dynamically added sku views

    public MallBackProductKucunAdapter(Context context, List<MalAdminProductStockForDetailModel> list) {
        super();
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);

        lp = new LinearLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.dp80), LinearLayout.LayoutParams.WRAP_CONTENT);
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
            contentView = inflater.inflate(R.layout.mallback_layout_product_kucun_item, null);
            viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
            viewHolder.img_del = contentView.findViewById(R.id.img_del);
            viewHolder.layout_skus = (LinearLayout) contentView.findViewById(R.id.layout_skus);
            viewHolder.tv_kucun = (TextView) contentView.findViewById(R.id.tv_kucun);
            viewHolder.tv_oldprice = (TextView) contentView.findViewById(R.id.tv_oldprice);
            viewHolder.tv_nowprice = (TextView) contentView.findViewById(R.id.tv_nowprice);
            viewHolder.tv_buynum = (TextView) contentView.findViewById(R.id.tv_buynum);
            viewHolder.tv_whenno = (TextView) contentView.findViewById(R.id.tv_whenno);
            viewHolder.tv_whennoshow = (TextView) contentView.findViewById(R.id.tv_whennoshow);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }
        final MalAdminProductStockForDetailModel model = list.get(position);

        // Runs for the header too, so the first element's SKU names fill the header row's SKU
        // area.
        initSKUView(viewHolder.layout_skus, model);

        // Rows are recycled, so both branches set every text and the delete icon's visibility.
        // Skipping one would leave values from the row that last used this view.
        if (position == 0) {//是表头
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
            viewHolder.img_del.setVisibility(View.INVISIBLE);

            viewHolder.tv_kucun.setText("库存");
            viewHolder.tv_oldprice.setText("原价");
            viewHolder.tv_nowprice.setText("现价");
            viewHolder.tv_buynum.setText("销量");
            viewHolder.tv_whenno.setText("库存为0时可以下单");
            viewHolder.tv_whennoshow.setText("库存为0时显示内容");
        } else {//正常内容
            viewHolder.img_del.setVisibility(View.VISIBLE);

            // Appending "" makes the value a String. TextView.setText(int) would treat an int as a
            // string resource id.
            viewHolder.tv_kucun.setText(model.getStock() + "");
            viewHolder.tv_oldprice.setText(StringHelper.getDouble(model.getOriginalPrice()));
            viewHolder.tv_nowprice.setText(StringHelper.getDouble(model.getCurrentPrice()));
            // Sales count stays blank in data rows; only the header shows its caption.
            viewHolder.tv_buynum.setText("");
            viewHolder.tv_whenno.setText(model.isCanOrderWhenNoStock() ? "是" : "否");
            viewHolder.tv_whennoshow.setText(model.getDisplayWhenNoStock());
        }

        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Position 0 is the header row, so its taps stop here and never reach the
                // listener.
                if (position == 0) {
                    return;
                }
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(1, model, view);
                }
            }
        });


        //删除库存
        viewHolder.img_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same header guard. Type 3 lets the listener tell a delete apart from a row tap,
                // which is type 1.
                if (position == 0) {
                    return;
                }
                if (publicClickByTypeListener != null) {
                    publicClickByTypeListener.onClick(3, model, view);
                }
            }
        });

        return contentView;
    }

    /**
     * Rebuilds the SKU labels for one row. removeAllViews runs first because a recycled row still
     * holds the previous entry's labels, which would otherwise pile up. Each of the three names
     * adds a freshly inflated label only when non-empty, all sharing lp. For example, names "Red",
     * "", "XL" give two labels, Red then XL.
     */
    private void initSKUView(LinearLayout layout_skus, MalAdminProductStockForDetailModel model) {
        layout_skus.removeAllViews();
        if (!TextUtils.isEmpty(model.getSku1Name())) {
            TextView tv_item = (TextView) inflater.inflate(R.layout.mallback_layout_product_kucun_item_item, null);
            tv_item.setText(model.getSku1Name());
            layout_skus.addView(tv_item, lp);
        }
        if (!TextUtils.isEmpty(model.getSku2Name())) {
            TextView tv_item = (TextView) inflater.inflate(R.layout.mallback_layout_product_kucun_item_item, null);
            tv_item.setText(model.getSku2Name());
            layout_skus.addView(tv_item, lp);
        }
        if (!TextUtils.isEmpty(model.getSku3Name())) {
            TextView tv_item = (TextView) inflater.inflate(R.layout.mallback_layout_product_kucun_item_item, null);
            tv_item.setText(model.getSku3Name());
            layout_skus.addView(tv_item, lp);
        }
    }

    /**
     * Anonymous listeners read this field when tapped, so replacing it also affects rows already
     * on screen.
     */
    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }


    private class ViewHolder {
        View layout_item;
        View img_del;
        LinearLayout layout_skus;
        TextView tv_kucun;
        TextView tv_oldprice;
        TextView tv_nowprice;
        TextView tv_buynum;
        TextView tv_whenno;
        TextView tv_whennoshow;
    }

}
