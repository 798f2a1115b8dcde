/*
 * A loading dialog built in code: a spinner, a hidden success icon and a line of text on a dark
 * rounded panel. The panel cannot be closed by tapping outside it. The views exist only after
 * onCreate. Before that, both setters just store remark, and onCreate shows it. showSuccessText
 * hides the spinner and reveals the icon, but only once the views exist.
 */
package com.melrito.palerp.util.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框：转圈加一行说明文字。showSuccessText 把转圈换成完成图标并显示成功文字。
 */
public class LoadingDialog extends Dialog {
	/**
	 * Protected so subclasses can read the current text, as LoadingSuccessDialog does after
	 * onCreate.
	 */
	protected String remark;
	private ProgressBar progress;
	private ImageView iv_success;
	private TextView tv_remark;

	public LoadingDialog(Context context, int theme, String remark) {
		super(context, theme);
		this.remark = remark;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 16 dp in pixels; the horizontal padding is twice this value, and the corner radius and
		// text gap are half of it.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(pad * 2, pad, pad * 2, pad);
		GradientDrawable bg = new GradientDrawable();
		// ARGB color: black with alpha 0xCC, roughly 80% opaque.
		bg.setColor(0xCC000000);
		bg.setCornerRadius(pad / 2);
		layout.setBackgroundDrawable(bg);

		progress = new ProgressBar(getContext());
		layout.addView(progress);
		iv_success = new ImageView(getContext());
		iv_success.setImageResource(android.R.drawable.checkbox_on_background);
		// Stays hidden until showSuccessText swaps it in for the spinner.
		iv_success.setVisibility(View.GONE);
		layout.addView(iv_success);
		tv_remark = new TextView(getContext());
		tv_remark.setTextColor(Color.WHITE);
		tv_remark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		tv_remark.setPadding(0, pad / 2, 0, 0);
		tv_remark.setText(remark);
		layout.addView(tv_remark);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 更新说明文字
	 */
	public void setRemarkText(String text) {
		remark = text;
		// Before onCreate the view is still null; the stored remark is picked up when onCreate
		// builds the text view.
		if (tv_remark != null) {
			tv_remark.setText(text);
		}
	}

	/**
	 * 显示完成状态和文字
	 */
	public void showSuccessText(String text) {
		remark = text;
		// The null check on tv_remark also protects progress and iv_success, because all three are
		// created together in onCreate.
		if (tv_remark != null) {
			progress.setVisibility(View.GONE);
			iv_success.setVisibility(View.VISIBLE);
			tv_remark.setText(text);
		}
	}
}
