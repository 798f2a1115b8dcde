/*
 * Shows local image files, given as path strings, in a pager, wrapping each path in a ShowPicModel
 * that has only FilePath set. An item view is created once per position, cached in a map and added
 * to the pager. Later requests for that position reload the cached view instead. destroyItem only
 * recycles a view, and onDestroy lets the owner tear down every cached view.
 */
package com.melrito.palerp.ui.picshow.adpater;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.melrito.palerp.ui.picshow.ShowPicModel;
import com.melrito.palerp.ui.picshow.view.ShowPicItemView;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImageChoosePagerAdapter extends PagerAdapter {
	/**
	 * Layout inflater.
	 */
	private LayoutInflater inflater;
	/**
	 * Keyed by page position. Entries are never removed, so each position keeps one view for the
	 * adapter's lifetime.
	 */
	private HashMap<Integer, ShowPicItemView> mHashMap = new HashMap<Integer, ShowPicItemView>();
	private ArrayList<String> image_list;
	private Context mContext;
	ShowPicItemView.ClickPic clickPic;


	public ImageChoosePagerAdapter(Context context,
								   ArrayList<String> image_list, ShowPicItemView.ClickPic clickPic) {
		super();
		this.mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.image_list = image_list;
		this.clickPic = clickPic;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		ShowPicItemView images = (ShowPicItemView) object;
		// The view is removed neither from the container nor from the map, which is why
		// instantiateItem can reuse it without adding it again.
		images.recycle();
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return image_list.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		ShowPicItemView itemView = null;
		// A cached view is still a child of the pager, so only reload is needed. Calling addView
		// on it again would throw, because the view already has a parent.
		if (mHashMap.containsKey(position)) {
			itemView = mHashMap.get(position);
			itemView.reload();
			L.d("position:" + position + "--"
					+ itemView.getMultiTouchImageView().getDrawable() + "\n"
					+ itemView.getMultiTouchImageView().getDrawingCache());
		} else {
			itemView = new ShowPicItemView(mContext);
			itemView.setClickPic(clickPic);
			ShowPicModel smallModel = new ShowPicModel();
			smallModel.setFilePath(image_list.get(position));
			itemView.setData(smallModel);
			mHashMap.put(position, itemView);

			((ViewPager) container).addView(itemView);
		}
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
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
		Iterator<Map.Entry<Integer, ShowPicItemView>> iterator = mHashMap
				.entrySet().iterator();
		while (iterator.hasNext()) {

			Map.Entry<Integer, ShowPicItemView> item = iterator.next();
			if (null != item) {
				ShowPicItemView itemView = item.getValue();
				itemView.onDestroy();
			}
		}
	}

}
