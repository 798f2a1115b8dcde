package com.melrito.palerp.util.ui.viewgroup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.SysApp;

/**
 * 标题栏右边的按钮：一个文字或一个图标。
 * initValue 的第一个参数不为空时显示文字（以 http 开头时当作网络图片显示），为空时显示图标。
 */
public class ActionBarRightLayout extends LinearLayout {

	/**
	 * 点击回调，back 收到的是本控件本身，可用 getId() 区分。
	 */
	public interface clikBack {
		void back(View view);
	}

	private TextView tv_right;
	private ImageView iv_right;

	public ActionBarRightLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		setGravity(Gravity.CENTER);
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		setPadding(pad, 0, pad, 0);
		tv_right = new TextView(context);
		tv_right.setTextColor(Color.WHITE);
		tv_right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv_right.setGravity(Gravity.CENTER);
		tv_right.setVisibility(View.GONE);
		addView(tv_right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		iv_right = new ImageView(context);
		iv_right.setVisibility(View.GONE);
		addView(iv_right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * @param value 文字，或以 http 开头的图片地址，为空时显示 defaultdraw
	 * @param defaultdraw 图标资源，0 表示没有图标
	 */
	public void initValue(String value, int defaultdraw) {
		if (!TextUtils.isEmpty(value) && value.startsWith("http")) {
			tv_right.setVisibility(View.GONE);
			iv_right.setVisibility(View.VISIBLE);
			if (defaultdraw != 0) {
				iv_right.setImageResource(defaultdraw);
			}
			SysApp.getApp().getImageLoader().displayImage(value, iv_right);
		} else if (!TextUtils.isEmpty(value)) {
			iv_right.setVisibility(View.GONE);
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(value);
		} else {
			tv_right.setVisibility(View.GONE);
			if (defaultdraw != 0) {
				iv_right.setImageResource(defaultdraw);
				iv_right.setVisibility(View.VISIBLE);
			} else {
				iv_right.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 给文字加一个图标。
	 *
	 * @param drawId 图标资源
	 * @param visible View.VISIBLE 时显示图标，否则去掉
	 * @param args 图标位置：0 左，1 上，2 右，3 下
	 */
	public void setTextDrawable(int drawId, int visible, int args) {
		int[] draws = new int[4];
		if (visible == View.VISIBLE && args >= 0 && args < 4) {
			draws[args] = drawId;
		}
		tv_right.setCompoundDrawablesWithIntrinsicBounds(draws[0], draws[1], draws[2], draws[3]);
	}

	public void setOnClickListener(final clikBack back) {
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (back != null) {
					back.back(ActionBarRightLayout.this);
				}
			}
		});
	}
}
