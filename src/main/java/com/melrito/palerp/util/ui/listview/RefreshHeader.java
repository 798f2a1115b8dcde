/*
 * Header row for the pull-to-refresh lists, holding a spinner and a state label whose text follows
 * STATE_NORMAL, STATE_READY or STATE_REFRESHING. Its visible height is stored as its own
 * layout-params height, starting at 0, and the lists change it while the finger moves; onMeasure
 * forces exactly that height. contentHeight, 50dp, is both the height while refreshing and the
 * pull distance beyond which a release starts a refresh.
 */
package com.melrito.palerp.util.ui.listview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 下拉刷新列表的头部：随手指拉出，显示“下拉刷新 / 松开刷新 / 正在刷新...”。
 */
class RefreshHeader extends LinearLayout {
	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_REFRESHING = 2;

	private TextView tv_state;
	private ProgressBar progress;
	private int state = STATE_NORMAL;
	/** 刷新时头部的高度，也是松手即刷新的距离 */
	final int contentHeight;

	RefreshHeader(Context context) {
		super(context);
		contentHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
		progress = new ProgressBar(context);
		// The spinner is a square half the content height, and the label is indented by half of
		// that again.
		int size = contentHeight / 2;
		addView(progress, new LayoutParams(size, size));
		tv_state = new TextView(context);
		tv_state.setTextColor(Color.GRAY);
		tv_state.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		tv_state.setPadding(size / 2, 0, 0, 0);
		addView(tv_state, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Starts collapsed at height 0; getVisibleHeight and setVisibleHeight read and write this
		// params object.
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		setState(STATE_NORMAL);
	}

	/** A list measures a header of height 0 as wrap-content, so the height set here is made exact. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getVisibleHeight(), MeasureSpec.EXACTLY));
	}

	int getState() {
		return state;
	}

	void setState(int state) {
		this.state = state;
		switch (state) {
		case STATE_READY:
			// Only the refreshing state shows the spinner.
			progress.setVisibility(View.GONE);
			tv_state.setText("松开刷新");
			break;
		case STATE_REFRESHING:
			progress.setVisibility(View.VISIBLE);
			tv_state.setText("正在刷新...");
			break;
		default:
			progress.setVisibility(View.GONE);
			tv_state.setText("下拉刷新");
			break;
		}
	}

	int getVisibleHeight() {
		return getLayoutParams().height;
	}

	void setVisibleHeight(int height) {
		// Negative heights from upward drags are clamped to 0, so the header cannot shrink below
		// collapsed.
		if (height < 0) {
			height = 0;
		}
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams) getLayoutParams();
		lp.height = height;
		// Setting the params again requests a new layout, so the height change takes effect.
		setLayoutParams(lp);
	}
}
