/*
 * Builds a vertical, centred LinearLayout holding an optional icon above a padded 15sp text
 * coloured from R.color.c_ababab, the kind of view WarnManager.setWarnView accepts.
 */
package com.melrito.palerp.util.warn;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;

/**
 * 提示view的样式
 */
public class WarnViewSytleUtil {

	/**
	 * 图标在上、文字在下的提示view；resDrawId 为 0 时不显示图标
	 */
	public static View getViewWarn(Context context, int resDrawId, String warn) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		if (resDrawId != 0) {
			ImageView iv_warn = new ImageView(context);
			iv_warn.setImageResource(resDrawId);
			layout.addView(iv_warn);
		}
		TextView tv_warn = new TextView(context);
		tv_warn.setText(warn);
		tv_warn.setGravity(Gravity.CENTER);
		tv_warn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv_warn.setTextColor(context.getResources().getColor(R.color.c_ababab));
		// 10dp is converted to pixels for the screen density; for example, it becomes 20px at
		// density 2.0. The result is used on all four sides.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		tv_warn.setPadding(pad, pad, pad, pad);
		layout.addView(tv_warn);
		return layout;
	}
}
