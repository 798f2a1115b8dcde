/*
 * Pages a ViewPager through a fixed list of ready-made Views, with each view object serving as its
 * own page key. Page titles are optional and come from setTitleList.
 */
package com.melrito.palerp.ui.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以一组 View 为页面的 ViewPager 适配器；setTitleList 给出各页标题（getPageTitle）。
 */
public class BaseViewPagerAdapter extends PagerAdapter {
    private List<View> viewList;
    private String[] titleList;

    public BaseViewPagerAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    public void setTitleList(String[] titleList) {
        this.titleList = titleList;
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = viewList.get(position);
        // A view still attached to an earlier container is detached first, because addView throws
        // for a view that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; the view stays in viewList so it can be added again later.
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Missing titles give an empty string. For example, three views with two titles return ""
        // for position 2.
        if (titleList != null && position < titleList.length) {
            return titleList[position];
        }
        return "";
    }
}
