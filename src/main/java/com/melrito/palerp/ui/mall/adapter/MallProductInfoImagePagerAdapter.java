/*
 * Supplies one page per file model to a view pager, each page showing an image loaded from that
 * file's path. instantiateItem creates a page by adding the inflated layout to the container and
 * returns that same layout as the page key, and destroyItem removes it again. Tapping an image
 * passes the tapped file and the whole list to ShowPicUtils with a fixed display type.
 */
package com.melrito.palerp.ui.mall.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.picshow.ShowPicListActivity;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.ShowPicUtils;
import com.melrito.palerp.util.doman.FileModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 大图Adapter
 *
 *
 */
public class MallProductInfoImagePagerAdapter extends PagerAdapter {
    private BaseActivity context;
    /**
     * Read live by getCount and instantiateItem, and also handed over whole when an image is
     * tapped.
     */
    private List<FileModel> image_list;
    private LayoutInflater inflater;
    ImageLoader imageLoader = SysApp.getApp().getImageLoader();

    public MallProductInfoImagePagerAdapter(BaseActivity context, List<FileModel> image_list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.image_list = image_list;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the page view that instantiateItem returned, so it can be removed from the
        // container directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return image_list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        final FileModel fileMode = image_list.get(position);
        final String filePath = fileMode.getFilePath();
        View imageLayout = inflater.inflate(R.layout.mall_layout_productinfo_imgitem, view, false);
        assert imageLayout != null;
        ImageView imageview = (ImageView) imageLayout.findViewById(R.id.image);
        imageLoader.displayImage(filePath, imageview, OptionsUtil.PicNormal());
        view.addView(imageLayout, 0);
        imageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the tapped file together with the full list and a fixed
                // ShowPicListActivity type constant.
                ShowPicUtils.FileModelToPicList(fileMode, context, image_list, ShowPicListActivity.Type_clickdiss_hidetitle_bottomdiss);
            }
        });
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return view.equals(object);
    }

    /**
     * No pager state is kept: this ignores what it receives, and saveState returns null.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
