/*
 * A loading dialog whose whole content is one ProgressBar, styled only by the theme it is given.
 */
package com.melrito.palerp.util.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;

/**
 * 无背景、无文字的加载对话框，只有一个转圈。
 */
public class LoadingNoBgDialog extends Dialog {

	public LoadingNoBgDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new ProgressBar(getContext()));
		// A tap outside does not close it; whether Back closes it is left to the default
		// cancelable setting.
		setCanceledOnTouchOutside(false);
	}
}
