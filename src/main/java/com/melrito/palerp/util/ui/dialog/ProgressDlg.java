/*
 * Processing dialog with a caption on the default top theme; it cannot be cancelled.
 */
package com.melrito.palerp.util.ui.dialog;

import android.content.Context;

import com.melrito.palerp.R;

/**
 * 处理中对话框：转圈加一行提示，不可取消。
 */
public class ProgressDlg extends LoadingDialog {

	public ProgressDlg(Context context, String remark) {
		super(context, R.style.oa_MyDialogStyleTop, remark);
		// Blocks Back and outside taps, so only code can dismiss this dialog.
		setCancelable(false);
	}
}
