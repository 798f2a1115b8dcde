/*
 * Adapts a list of SdFileModel entries to rows of the file picker, showing an icon, name, time and
 * size. getView reuses row views through a ViewHolder kept in the view tag. It picks the icon by
 * entry kind: a folder drawable, an image thumbnail loaded through the app's ImageLoader, or a
 * type icon from FileTypeIcon. The list is replaced through setList, after which the caller must
 * call notifyDataSetChanged.
 */
package com.melrito.palerp.util.ui.file;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.picshow.AnimateFirstDisplayListener;
import com.melrito.palerp.util.app.FileTypeIcon;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.doman.file.SdFileModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 本地文件适配器
 */
public class FileAdpater extends BaseAdapter {
    /**
     * Declared as a list of any objects, but getView casts each element to SdFileModel, so other
     * element types fail with ClassCastException when drawn.
     */
    protected List<? extends Object> list;

    /**
     * Scratch field that is overwritten on every getView call and only meaningful during that
     * call.
     */
    private ViewHolder holder = null;
    protected LayoutInflater inflater;
    private Context mContext;

    ImageLoader imageLoader = SysApp.getApp().getImageLoader();

    public FileAdpater(Context mContext, List<? extends Object> list) {
        this.list = list;
        this.mContext = mContext;
        inflater = LayoutInflater.from(this.mContext);

    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
        SdFileModel sdfilemodel = (SdFileModel) getList().get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.oa_sd_file_item, null);
            holder.item_file_image = (ImageView) convertView.findViewById(R.id.item_file_image);
            holder.item_file_name = (TextView) convertView.findViewById(R.id.item_file_name);
            holder.item_file_time = (TextView) convertView.findViewById(R.id.item_file_time);
            holder.item_file_size = (TextView) convertView.findViewById(R.id.item_file_size);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still have a thumbnail load pending for an earlier position;
        // cancelling it stops that image from later landing on this row.
        imageLoader.cancelDisplayTask(holder.item_file_image);
        if (sdfilemodel.getIsFileDirectory()) {
            holder.item_file_image.setImageResource(R.drawable.doc_list_ent_dir_bg);
        } else if (FileTypeIcon.isPic(sdfilemodel.getFilepath())) {
            // Prefixes the model's path to form a file URI for the loader.
            imageLoader
                    .displayImage("file:///" + sdfilemodel.getFilepath(), holder.item_file_image,
                                  OptionsUtil.PicNormal(), AnimateFirstDisplayListener.getListener());
        } else {
            holder.item_file_image.setImageResource(FileTypeIcon.getIconId(sdfilemodel.getFilepath()));
        }
        holder.item_file_time.setText(sdfilemodel.getFiletime());
        holder.item_file_name.setText(sdfilemodel.getFilename());
        holder.item_file_size.setText(sdfilemodel.getFilesize());

        return convertView;
    }

    static class ViewHolder {
        public ImageView item_file_image;
        public TextView item_file_time, item_file_name, item_file_size;
    }

    /**
     * Only swaps the reference; nothing is redrawn until notifyDataSetChanged is called.
     */
    public void setList(List<? extends Object> list) {
        this.list = list;
    }

    public List<? extends Object> getList() {
        return list;
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Ids are plain positions, so the same id can refer to a different entry after setList.
     */
    public long getItemId(int position) {
        return position;
    }
}
