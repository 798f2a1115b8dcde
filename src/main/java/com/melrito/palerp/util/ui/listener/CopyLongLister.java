/*
 * Long-click handler that, for non-empty text, shows a ChooseDialog labelled 复制; picking that
 * option dismisses it and copies the text through StringUtils.
 */
package com.melrito.palerp.util.ui.listener;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melrito.palerp.R;
import com.melrito.palerp.util.common.StringUtils;
import com.melrito.palerp.util.ui.dialog.ChooseDialog;

public class CopyLongLister implements View.OnLongClickListener {

	Context context;
	String copyTxt;

	public CopyLongLister(String copyTxt, Context context) {
		this.context = context;
		this.copyTxt=copyTxt;
	}

	@Override
	public boolean onLongClick(View arg0) {
		if(!TextUtils.isEmpty(copyTxt)){
			ChooseDialog dialog=new ChooseDialog(context, R.style.MyDialogStyleTop, "","复制") {
				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					dismiss();
					StringUtils.copy(copyTxt,context);
				}
			};
			dialog.show();
		}
		// False leaves the long click unconsumed, so the view's own long-click handling still runs
		// after the dialog appears.
		return false;
	}
}
