/*
 * Pager adapter over a list of ShowPicModel entries, used by ShowPicListActivity. On the first
 * request for a position it creates one ShowPicItemView, hands it the model and the tap callback,
 * caches it in a map and adds it to the pager. A later request for the same position reloads the
 * cached view. destroyItem recycles a view without detaching it, and onDestroy calls onDestroy on
 * every view created so far.
 */
package com.melrito.palerp.ui.picshow.adpater;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melrito.palerp.ui.picshow.ShowPicModel;
import com.melrito.palerp.ui.picshow.view.ShowPicItemView;
import com.eltatro.base.util.common.L;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PicAdapter extends PagerAdapter {
    private Context mContext;
    private List<ShowPicModel> showPicList;
    private HashMap<Integer, ShowPicItemView> mHashMap;

    /**
     * This constructor leaves clickPic null, so item views created through it receive a null tap
     * callback.
     */
    public PicAdapter(Context context, List<ShowPicModel> list) {
        mContext = context;
        this.showPicList = list;
        mHashMap = new HashMap<Integer, ShowPicItemView>();

    }
    ShowPicItemView.ClickPic clickPic;

    public PicAdapter(Context context, List<ShowPicModel> list, ShowPicItemView.ClickPic clickPic) {
        mContext = context;
        this.showPicList = list;
        mHashMap = new HashMap<Integer, ShowPicItemView>();
        this.clickPic = clickPic;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ShowPicItemView images = (ShowPicItemView) object;
        images.recycle();
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public int getCount() {
        // The list is held by reference, not copied, and must be non-null.
        return showPicList.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ShowPicItemView itemView = null;
        if (mHashMap.containsKey(position)) {
            itemView = mHashMap.get(position);
            itemView.reload();
            L.d("position:" + position + "--" + itemView.getMultiTouchImageView().getDrawable() + "\n" + itemView.getMultiTouchImageView().getDrawingCache());
        } else {
            itemView = new ShowPicItemView(mContext);
            itemView.setClickPic(clickPic);
            // The model from the caller's list is passed on as is, unlike the path-based adapter,
            // which builds a new ShowPicModel.
            ShowPicModel smallModel = showPicList.get(position);
            itemView.setData(smallModel);
            mHashMap.put(position, itemView);
            ((ViewPager) container).addView(itemView);
        }
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Items are the views themselves, so an identity comparison decides which child belongs to
        // which page.
        return view == object;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    /**
     * Destroys all cached item views; to be called by the owning Activity or Fragment.
     */
    public void onDestroy() {
        // Covers every view created since construction, because destroyItem never removes map
        // entries; the map itself is not cleared.
        Iterator<Map.Entry<Integer, ShowPicItemView>> iterator = mHashMap.entrySet().iterator();
        while (iterator.hasNext()) {

            Map.Entry<Integer, ShowPicItemView> item = iterator.next();
            if (null != item) {
                ShowPicItemView itemView = item.getValue();
                itemView.onDestroy();
            }
        }
    }

}
