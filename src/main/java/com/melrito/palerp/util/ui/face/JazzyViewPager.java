/*
 * A ViewPager that adds no behavior and serves only as its own type for the paging panel.
 */
package com.melrito.palerp.util.ui.face;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 表情面板的分页
 */
public class JazzyViewPager extends ViewPager {

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
