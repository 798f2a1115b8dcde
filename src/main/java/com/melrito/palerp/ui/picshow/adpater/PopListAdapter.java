/*
 * List adapter for the folder picker. Each row shows an ImageFloder's name, its image count
 * followed by a fixed suffix, a checkbox for whether it is the chosen folder, and its first image
 * as a thumbnail. A tap on a row makes that folder the only chosen one, refreshes the list, then
 * passes the folder to ChooseStateListener.ChooseFile.
 */
package com.melrito.palerp.ui.picshow.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.picshow.AnimateFirstDisplayListener;
import com.melrito.palerp.ui.picshow.ImageFloder;
import com.melrito.palerp.util.app.OptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class PopListAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    /**
     * Held by reference, so the choose flags set in changChoose change the caller's ImageFloder
     * objects directly.
     */
    List<ImageFloder> mImageFloders;
    ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    ChooseStateListener listener;

    public PopListAdapter(Context context, List<ImageFloder> data, ChooseStateListener listener) {
        this.context = context;
        this.mImageFloders = data;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return mImageFloders.size();
    }

    @Override
    public Object getItem(int position) {
        return mImageFloders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewhodle = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.picchoose_pop_list_item, null);
            viewhodle = new ViewHodler();
            viewhodle.checkbox = (CheckBox) convertView
                    .findViewById(R.id.checkBox1);
            viewhodle.imge = (ImageView) convertView
                    .findViewById(R.id.imageView1);
            viewhodle.tv_fileName = (TextView) convertView.findViewById(R.id.tv_filename);
            viewhodle.tv_fileCount = (TextView) convertView.findViewById(R.id.tv_filecount);
            convertView.setTag(viewhodle);
        } else {
            viewhodle = (ViewHodler) convertView.getTag();
        }
        final ImageFloder imageFloder = mImageFloders.get(position);
        viewhodle.tv_fileName.setText(imageFloder.getName());
        viewhodle.tv_fileCount.setText(imageFloder.getImgPath().size() + "\u5f20");
        // Set on every bind so a recycled row does not keep the checkbox state of the folder it
        // showed before.
        viewhodle.checkbox.setChecked(imageFloder.isChoose());
        imageLoader.displayImage("file:///" + imageFloder.getFirstImagePath(), viewhodle.imge, OptionsUtil.PicNormal(), AnimateFirstDisplayListener.getListener());


        // Replaced on each bind so it captures this row's position and folder. The flags are
        // updated before the listener runs, so the callback already sees the new choice.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changChoose(position);
                if (listener != null) {
                    listener.ChooseFile(imageFloder);
                }
            }
        });
        return convertView;
    }

    private class ViewHodler {
        public ImageView imge;
        public CheckBox checkbox;
        public TextView tv_fileName;
        public TextView tv_fileCount;


    }

    /**
     * Single selection: every folder's flag is rewritten, and only the one at position is true.
     * E.g. with three folders and position 1 the flags become false, true, false; a position
     * outside the list clears all of them.
     */
    void changChoose(int position) {
        for (int i = 0; i < mImageFloders.size(); i++) {
            if (i == position) {
                mImageFloders.get(i).setChoose(true);
            } else {
                mImageFloders.get(i).setChoose(false);
            }
        }
        notifyDataSetChanged();
    }
}
