/*
 * Draws one dot per page of an attached ViewPager and fills the current page's dot with the
 * highlight paint. setViewPager registers this view as the pager's page-change listener and reads
 * the pager's current page. onPageSelected then keeps mCurrentPage in step, while every page
 * callback is forwarded to an optional outer listener set through setOnPageChangeListener. The
 * page count is read from the pager's adapter at measure and draw time, so notifyDataSetChanged
 * only has to request a new layout and a redraw.
 */
package com.melrito.palerp.util.ui.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.melrito.palerp.R;

/**
 * 圆点页面指示器：每页一个圆点，当前页实心高亮。
 */
public class CirclePageIndicator extends View implements PageIndicator {
	private ViewPager mViewPager;
	/**
	 * Outer listener that receives every page event this indicator gets, because the indicator
	 * occupies the pager's single listener slot.
	 */
	private ViewPager.OnPageChangeListener mListener;
	private int mCurrentPage;
	private float mRadius;
	private Paint mPaintPage = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
		mPaintPage.setStyle(Paint.Style.FILL);
		mPaintPage.setColor(getResources().getColor(R.color.c_c7c7c7));
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(getResources().getColor(R.color.c_00a6e4));
	}

	private int getCount() {
		// No pager, or a pager with no adapter, counts as zero pages, so nothing is drawn.
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return 0;
		}
		return mViewPager.getAdapter().getCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count == 0) {
			return;
		}
		// Dot centers are 4 radii apart and the row is centered: with a 3px radius, 3 pages and a
		// width of 100, space is 12 and left is 50 - 12 = 38, giving centers at 38, 50 and 62.
		float space = mRadius * 4;
		float left = getWidth() / 2f - (count - 1) * space / 2f;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * space, cy, mRadius, i == mCurrentPage ? mPaintFill : mPaintPage);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getCount();
		// Asks for 4 radii per dot plus padding, then lets resolveSize fit that to the parent's
		// constraints.
		int width = (int) (count * mRadius * 4 + getPaddingLeft() + getPaddingRight());
		int height = (int) (mRadius * 4 + getPaddingTop() + getPaddingBottom());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Attaching the same pager again does nothing; for a different pager, this listener is
		// first removed from the old one.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.setOnPageChangeListener(null);
		}
		mViewPager = view;
		mViewPager.setOnPageChangeListener(this);
		// Reads the current page so the right dot is filled before any page event arrives.
		mCurrentPage = view.getCurrentItem();
		requestLayout();
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		// Must be called after setViewPager, because it acts on mViewPager directly.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		invalidate();
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentPage = position;
		invalidate();
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}
}
