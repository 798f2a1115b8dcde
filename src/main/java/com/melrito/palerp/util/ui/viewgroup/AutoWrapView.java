package com.melrito.palerp.util.ui.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 自动换行的容器：子view从左到右排列，一行放不下时换到下一行。
 */
public class AutoWrapView extends ViewGroup {
	private int horizontalSpace = 0;// 同一行子view的间距
	private int verticalSpace = 0;// 行间距
	private int sideMargin = 0;// 左右留白
	private int topMargin = 0;// 上下留白

	public AutoWrapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param horizontalSpace 同一行子view的间距
	 * @param verticalSpace 行间距
	 * @param sideMargin 左右留白
	 * @param topMargin 上下留白
	 */
	public void setData(int horizontalSpace, int verticalSpace, int sideMargin, int topMargin) {
		this.horizontalSpace = horizontalSpace;
		this.verticalSpace = verticalSpace;
		this.sideMargin = sideMargin;
		this.topMargin = topMargin;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			width = Integer.MAX_VALUE / 2;
		}
		int maxLine = width - sideMargin * 2;
		int x = 0;
		int y = topMargin;
		int lineHeight = 0;
		int usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, MeasureSpec.makeMeasureSpec(Math.max(maxLine, 0), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			if (x > 0 && x + cw > maxLine) {
				y += lineHeight + verticalSpace;
				x = 0;
				lineHeight = 0;
			}
			x += cw + horizontalSpace;
			usedWidth = Math.max(usedWidth, x - horizontalSpace);
			lineHeight = Math.max(lineHeight, ch);
		}
		int height = y + lineHeight + topMargin;
		int measuredWidth = resolveSize(usedWidth + sideMargin * 2, widthMeasureSpec);
		setMeasuredDimension(measuredWidth, resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxLine = r - l - sideMargin * 2;
		int x = 0;
		int y = topMargin;
		int lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int cw = child.getMeasuredWidth();
			int ch = child.getMeasuredHeight();
			if (x > 0 && x + cw > maxLine) {
				y += lineHeight + verticalSpace;
				x = 0;
				lineHeight = 0;
			}
			child.layout(sideMargin + x, y, sideMargin + x + cw, y + ch);
			x += cw + horizontalSpace;
			lineHeight = Math.max(lineHeight, ch);
		}
	}
}
