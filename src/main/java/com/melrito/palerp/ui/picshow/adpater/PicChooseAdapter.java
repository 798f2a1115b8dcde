/*
 * Grid adapter for picking local images from a list of file paths. The selection lives in the
 * static PicChooseMoreActivity.chooseList, so it is shared beyond this adapter. Each cell shows
 * its image through the app's ImageLoader, plus a checkbox and a choose-state layout that follow
 * whether its path is in chooseList. Tapping the choose area toggles the path, capped at
 * PicChooseMoreActivity.MaxSize, and reports ChooseChange. Tapping the image asks the listener for
 * a preview at that position.
 */
package com.melrito.palerp.ui.picshow.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.picshow.AnimateFirstDisplayListener;
import com.melrito.palerp.ui.picshow.PicChooseMoreActivity;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.app.T;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PicChooseAdapter extends BaseAdapter {
    /**
     * A private copy of the caller's paths, refilled only by the constructor and by
     * notifyDataSetChanged(List).
     */
    List<String> paths = new ArrayList<String>();
    ImageLoader imageLoader = SysApp.getApp().getImageLoader();
    Context context;
    LayoutInflater mInflater;
    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(SysApp.getApp().getScreenWith()/2, SysApp.getApp().getScreenWith()/2);
    ChooseStateListener listener;
    public PicChooseAdapter(Context context, List<String> data,ChooseStateListener listener) {
        this.context = context;
        paths.clear();
        paths.addAll(data);
        this.listener=listener;
        mInflater = LayoutInflater.from(context);
    }




    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHodler viewhodle = null;
        // Rows are recycled: a row is inflated once and its child views are cached in a ViewHodler
        // tag, so reused rows only rebind.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.picchoose_grid_item, null);
            viewhodle = new ViewHodler();
            viewhodle.imge = (ImageView) convertView
                    .findViewById(R.id.imageView1);
            viewhodle.layout_choose_state = (LinearLayout) convertView
                    .findViewById(R.id.layout_choose_state);
            viewhodle.layout_choose = (LinearLayout) convertView
                    .findViewById(R.id.layout_choose);
            viewhodle.checkbox = (CheckBox) convertView
                    .findViewById(R.id.checkBox1);
            convertView.setTag(viewhodle);
        } else {
            viewhodle = (ViewHodler) convertView.getTag();
        }
        final String path = paths.get(position);
        final ViewHodler finalViewHodler = viewhodle;
        // The checkbox and the choose-state layout are set on every bind, because a recycled row
        // may still show the state of the path it held before.
        if (PicChooseMoreActivity.chooseList.contains(path)) {
            viewhodle.checkbox.setChecked(true);
            viewhodle.layout_choose_state.setVisibility(View.VISIBLE);
        } else {
            viewhodle.checkbox.setChecked(false);
            viewhodle.layout_choose_state.setVisibility(View.GONE);
        }


        // The listener is replaced on each bind so it captures this row's current path and holder,
        // not those of an earlier position.
        viewhodle.layout_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removing a path is always allowed. Adding is refused with a short toast
                // containing MaxSize once chooseList holds MaxSize paths; e.g. with MaxSize 9 and
                // 9 chosen, the next add changes nothing.
                if (PicChooseMoreActivity.chooseList.contains(path)) {
                    PicChooseMoreActivity.chooseList.remove(path);
                    finalViewHodler.checkbox.setChecked(false);
                    finalViewHodler.layout_choose_state.setVisibility(View.GONE);
                    if (listener != null)
                        listener.ChooseChange();
                } else {
                    if (PicChooseMoreActivity.chooseList.size() >= PicChooseMoreActivity.MaxSize) {
                        T.showShort(context,"\u6700\u591a\u53ea\u80fd\u9009\u62e9"+PicChooseMoreActivity.MaxSize+"\u5f20\u56fe\u7247");
                    } else {

                        PicChooseMoreActivity.chooseList.add(path);
                        finalViewHodler.checkbox.setChecked(true);
                        finalViewHodler.layout_choose_state.setVisibility(View.VISIBLE);
                        if (listener != null)
                            listener.ChooseChange();
                    }
                }

            }
        });
        // The path is prefixed with the file scheme so the loader reads the image from local
        // storage.
        imageLoader.displayImage("file:///" + path,
                viewhodle.imge, OptionsUtil.PicNormal(), AnimateFirstDisplayListener.getListener());
        viewhodle.imge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Image taps only request a preview starting at this grid position; selection
                    // changes only through the choose area.
                    listener.ShowPicList(true, position);
                }
            }
        });
        return convertView;
    }
    /**
     * Replaces the copied paths and refreshes the grid. chooseList is left untouched, so chosen
     * paths stay chosen if they reappear.
     */
    public void notifyDataSetChanged(List<String> data) {
        paths.clear();
        paths.addAll(data);
        this.notifyDataSetChanged();

    }


    private class ViewHodler {
        public ImageView imge;
        public LinearLayout layout_choose_state;
        public CheckBox checkbox;
        public LinearLayout layout_choose;


    }
}
