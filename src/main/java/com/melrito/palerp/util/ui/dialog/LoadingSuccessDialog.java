/*
 * LoadingDialog variant that opens straight into the completed state, showing the check icon and
 * the given text.
 */
package com.melrito.palerp.util.ui.dialog;

import android.content.Context;
import android.os.Bundle;

/**
 * 显示完成图标和文字的对话框。
 */
public class LoadingSuccessDialog extends LoadingDialog {

	public LoadingSuccessDialog(Context context, int theme, String remark) {
		super(context, theme, remark);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come after super.onCreate, because showSuccessText changes views only once
		// they exist.
		showSuccessText(remark);
	}
}
