/*
 * Loading dialog with a caption, fixed to the oa_MyDialogStyleTop theme.
 */
package com.melrito.palerp.util.ui.dialog;

import android.content.Context;

import com.melrito.palerp.R;

/**
 * 带说明文字的加载对话框，使用默认的顶部对话框样式。
 */
public class LoadingDlg extends LoadingDialog {

	public LoadingDlg(Context context, String remark) {
		super(context, R.style.oa_MyDialogStyleTop, remark);
	}
}
