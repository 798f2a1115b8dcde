/*
 * Builds a horizontal row of equal-width radio buttons, one per page of a ViewPager's adapter and
 * titled from getPageTitle, and keeps the selection in step in both directions. setViewPager must
 * be called after the pager has its adapter. It rebuilds the buttons, takes the pager's
 * page-change listener for itself and passes every callback on to the listener given through
 * setOnPageChangeListener. Button ids are the page index plus one, so the check listener subtracts
 * one to get the page back. curChecked holds the highlighted index, which setColor uses to restyle
 * the text.
 */
package com.melrito.palerp.util.ui.viewgroup;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melrito.palerp.R;

/**
 * 顶部导航栏：每个标题一个按钮，标题取自 ViewPager 适配器的 getPageTitle。
 * 点标题切换页面，滑动页面时选中对应标题。
 */
public class MainNavigTopView extends LinearLayout implements ViewPager.OnPageChangeListener {
	private RadioGroup rGroup;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;
	private int normalColor;// 文字的默认颜色
	private int checkedColor;// 文字的选中颜色
	/**
	 * Zero means no per-button background. A value set before setViewPager is applied to the
	 * buttons it creates.
	 */
	private int itemBackground = 0;
	/**
	 * -1 means no title is highlighted, so changeColor(-1) gives every button the normal style.
	 */
	private int curChecked = -1;

	public MainNavigTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		normalColor = getResources().getColor(R.color.c_8DCCEF);
		checkedColor = getResources().getColor(R.color.white);
		rGroup = new RadioGroup(context);
		rGroup.setOrientation(RadioGroup.HORIZONTAL);
		rGroup.setBaselineAligned(false);
		addView(rGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setColor(int normalColor, int checkedColor) {
		this.normalColor = normalColor;
		this.checkedColor = checkedColor;
		// Before setViewPager there are no buttons, so this only stores the colours for later.
		changeColor(curChecked);
	}

	@Override
	public void setBackgroundResource(int resid) {
		// 每个标题按钮也用同一背景
		itemBackground = resid;
		for (int i = 0; i < rGroup.getChildCount(); i++) {
			rGroup.getChildAt(i).setBackgroundResource(resid);
		}
		super.setBackgroundResource(resid);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void setViewPager(ViewPager viewPager) {
		this.viewPager = viewPager;
		// This replaces any listener already on the pager. A listener set directly on the pager
		// later would cut this view off, so outside code registers through setOnPageChangeListener
		// instead.
		viewPager.setOnPageChangeListener(this);
		rGroup.setOnCheckedChangeListener(null);
		rGroup.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// A pager without an adapter gets no buttons, and setChecked then finds nothing in range.
		int count = adapter == null ? 0 : adapter.getCount();
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		for (int i = 0; i < count; i++) {
			RadioButton radio = new RadioButton(getContext());
			// Page 0 gets id 1, page 2 gets id 3, and so on.
			radio.setId(i + 1);
			// Passing null removes the radio circle, so only the title text shows.
			radio.setButtonDrawable(null);
			radio.setGravity(Gravity.CENTER);
			radio.setPadding(0, pad, 0, pad);
			CharSequence title = adapter.getPageTitle(i);
			radio.setText(title == null ? "" : title);
			if (itemBackground != 0) {
				radio.setBackgroundResource(itemBackground);
			}
			// Width 0 with weight 1 splits the row evenly; for example, three titles each take a
			// third.
			rGroup.addView(radio, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
		}
		rGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int position = checkedId - 1;
				// RadioGroup reports -1 when its check is cleared, which gives position -2 here
				// and is ignored.
				if (position < 0) {
					return;
				}
				changeColor(position);
				curChecked = position;
				// The pager is moved only when it is not already on that page, so a check started
				// by onPageSelected does not call setCurrentItem a second time.
				if (MainNavigTopView.this.viewPager != null
						&& MainNavigTopView.this.viewPager.getCurrentItem() != position) {
					MainNavigTopView.this.viewPager.setCurrentItem(position);
				}
			}
		});
		// The new buttons start unhighlighted, then the pager's current page is checked and
		// styled.
		curChecked = -1;
		setChecked(viewPager.getCurrentItem());
	}

	/**
	 * 选中第 position 个标题
	 */
	public void setChecked(int position) {
		// Out-of-range positions, such as any position when there are no pages, are ignored.
		if (position >= 0 && position < rGroup.getChildCount()) {
			((RadioButton) rGroup.getChildAt(position)).setChecked(true);
			// The style is applied here too because checking a button that is already checked does
			// not fire the group's listener.
			changeColor(position);
			curChecked = position;
		}
	}

	private void changeColor(int position) {
		for (int i = 0; i < rGroup.getChildCount(); i++) {
			RadioButton rb = (RadioButton) rGroup.getChildAt(i);
			rb.setTextColor(i == position ? checkedColor : normalColor);
			// The selected title is shown at 15sp and the others at 13sp.
			rb.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == position ? 15 : 13);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// A swipe checks the matching title; the check listener then sees the pager already on
		// that page and does not move it.
		setChecked(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
