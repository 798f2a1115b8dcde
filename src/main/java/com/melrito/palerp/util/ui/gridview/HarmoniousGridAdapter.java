/*
 * Gives grid adapters a shared cell. getView inflates one layout, keeps its child views in a
 * BaseViewHolder stored as the view's tag, and clears them on every call. It then hands the cell
 * to a subclass's setViewItemInfo. Subclasses also share the edit flag, the cached size and the
 * image loader.
 */
package com.melrito.palerp.util.ui.gridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.nostra13.universalimageloader.core.ImageLoader;

public abstract class HarmoniousGridAdapter extends BaseAdapter {
    /**
     * Taken from the application singleton when the adapter is created.
     */
    protected ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    protected LayoutInflater inflater;
    /**
     * Subclasses add button cells when true; setEdit does not redraw, so callers must notify the
     * adapter afterwards.
     */
    protected boolean isEdit = false;
    /**
     * Set by the subclass's getCount.
     */
    protected int size;
    // 默认图标
    protected int LogoId = R.drawable.icon_me_userpic;

    public int getLogoId() {
        return LogoId;
    }

    public void setLogoId(int logoId) {
        LogoId = logoId;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public HarmoniousGridAdapter(Context context) {
        super();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseViewHolder itemInfo = null;
        // Only a cell that is not being recycled is inflated and gets a new holder.
        if (convertView == null) {
            itemInfo = new BaseViewHolder();
            convertView = inflater.inflate(
                    R.layout.oa_gridview_harmonious_item, null);
            convertView.setTag(itemInfo);

            itemInfo.imageView = (ImageView) convertView.findViewById(R.id.gridview_item_Image);
            itemInfo.imageViewAdd = (ImageView) convertView.findViewById(R.id.gridview_item_add);
            itemInfo.textView = (TextView) convertView.findViewById(R.id.gridview_item_Text);
            itemInfo.imageDelIcon = (ImageView) convertView.findViewById(R.id.gridview_item_del);

        } else {
            itemInfo = (BaseViewHolder) convertView.getTag();
        }


        // Recycled cells keep their old text and visibility, so everything is cleared and hidden
        // before the subclass shows what it needs.
        itemInfo.textView.setText("");
        itemInfo.imageViewAdd.setVisibility(View.GONE);
        itemInfo.imageDelIcon.setVisibility(View.GONE);
        itemInfo.imageView.setVisibility(View.GONE);

        setViewItemInfo(itemInfo,position);
        return convertView;
    }

    protected abstract void setViewItemInfo(BaseViewHolder wrapper, int position);
}
