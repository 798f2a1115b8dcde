/*
 * Renders a list of delivery addresses as rows showing name, phone and address, with a checkbox
 * marking one chosen address. Each recycled row keeps its child views in a ViewHolder stored as
 * the view's tag, so lookups happen only when a row is first inflated. Selection state lives in
 * the adapter (`choose`, plus the `type` switch), and getView reads it on every redraw. Row clicks
 * and long presses go out through one PublicClickByTypeListener, with an int code telling them
 * apart.
 */
package com.melrito.palerp.ui.mall.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.app.PublicClickByTypeListener;
import com.melrito.palerp.util.doman.mall.MalDeliveryAddressModel;

import java.util.List;

/**
 * 普通用法
 * BaseAdapter Holer 优化版
 *
 */
public class MallReceipyListItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; getCount and getItem read it directly, so it must not be null
     * and later edits show after notifyDataSetChanged.
     */
    private List<MalDeliveryAddressModel> list;
    private Context context;

    public MallReceipyListItemAdapter(Context context, List<MalDeliveryAddressModel> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 返回列表条目数
     */
    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * 返回指定位置的条目
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot be used to tell rows apart.
        return 0;
    }

    /**
     * While this is 0 the checkbox shows whether the row is the chosen address; any other value
     * set through setType leaves every checkbox unchecked.
     */
    int type = 0;

    /**
     * 绘制Item的函数
     */
    @Override
    public View getView(int position, View contentView, ViewGroup parentView) {
        ViewHolder viewHolder = null;
        if (contentView == null) {
            viewHolder = new ViewHolder();

            //如果 view 未被实例化过，缓存池中没有对应的缓存
            contentView = inflater.inflate(R.layout.mall_layout_receipt_listitem, null);

            viewHolder.layout_item = contentView.findViewById(R.id.layout_item);
            viewHolder.tv_receipt_username = (TextView) contentView.findViewById(R.id.tv_receipt_username);
            viewHolder.tv_receipt_phone = (TextView) contentView.findViewById(R.id.tv_receipt_phone);
            viewHolder.tv_receipt_address = (TextView) contentView.findViewById(R.id.tv_receipt_address);
            viewHolder.checkBox_choose = (CheckBox) contentView.findViewById(R.id.checkBox_choose);

            //将 ViewHolder 存储在 View 的标签中
            //可以通过 setTag(Object), getTag 获取任意的数据类型（即也可以先携带，后期再使用）
            //优化点：将holder放在view中，省去了每次都要findviewbyid的麻烦，优化了性能
            contentView.setTag(viewHolder);

        } else {
            //已经被实例化过，复用标签中缓存的 ViewHolder
            viewHolder = (ViewHolder) contentView.getTag();
        }
        final MalDeliveryAddressModel model = list.get(position);
        viewHolder.tv_receipt_username.setText(model.getName());
        viewHolder.tv_receipt_phone.setText(model.getMobilePh());

        // Set on every call because a recycled row still carries the previous row's check state.
        // Example: choose is address A and type is 0, so A's row is checked and all others
        // unchecked; with choose null, equals(null) is false and no row is checked.
        viewHolder.checkBox_choose.setChecked(type==0?model.equals(choose):false);

        // The whole string is parsed as HTML; the address text is escaped first so it shows as plain text.
        // A default address gets a coloured "[默认地址]" prefix.
        String address = (model.isDefault()?"<font color='#00a6e4'>[默认地址]</font>":"") + TextUtils.htmlEncode(String.valueOf(model.getAddress()));
        viewHolder.tv_receipt_address.setText(Html.fromHtml(address));

        // 点击 Item 选中该地址，并以类型 1 回调
        viewHolder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //type 0  可选中操作
                choose = model;
                // Redrawing all rows is what clears the old row's check mark; choose is updated
                // before the callback, so the listener already sees the new selection.
                notifyDataSetChanged();
                if(publicClickByTypeListener!=null){
                    publicClickByTypeListener.onClick(1,model,v);
                }
            }
        });
        // 长按 Item 以类型 2 回调
        viewHolder.layout_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(publicClickByTypeListener!=null){
                    publicClickByTypeListener.onClick(2,model,v);
                }
                // The long press is consumed, so releasing does not also fire the click listener.
                return true;
            }
        });

        return contentView;
    }
    private PublicClickByTypeListener publicClickByTypeListener;

    public void setPublicClickByTypeListener(PublicClickByTypeListener publicClickByTypeListener) {
        this.publicClickByTypeListener = publicClickByTypeListener;
    }

    /**
     * ViewHolder 仅用作缓存，因此可以写在外面，也可以写在里面
     */
    private class ViewHolder {
        TextView tv_receipt_username,tv_receipt_phone,tv_receipt_address;
        CheckBox checkBox_choose;
        View layout_item;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Matched with equals in getView; setChoose does not redraw, so visible rows change only after
     * the next notifyDataSetChanged or redraw.
     */
    MalDeliveryAddressModel choose;
    public void setChoose(MalDeliveryAddressModel choose) {
        this.choose = choose;
    }
}
