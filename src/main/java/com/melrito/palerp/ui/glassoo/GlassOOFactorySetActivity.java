/*
 * Loads two buyer-message settings from the server into checkboxes and saves them back. init sends
 * the 1102 fetch. The save button shows a loading dialog and sends the 1103 update built from the
 * current checkbox states. httpHandler handles both replies by msg.arg1. A fetched model fills the
 * boxes and reveals layout_data, a successful save shows a success dialog that closes the screen,
 * and a failed fetch hides the data area behind a warning.
 */
package com.melrito.palerp.ui.glassoo;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.glassoo.GfFactorySettingModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

public class GlassOOFactorySetActivity extends BaseActivity implements
		View.OnClickListener {

	// View
	CheckBox checkBox1, checkBox2;
	Button btn_saveset;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glassoo_activity_factoryset);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("加工厂设置");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
		checkBox2 = (CheckBox) findViewById(R.id.checkBox2);
		btn_saveset = (Button) findViewById(R.id.btn_saveset);
		layout_data = findViewById(R.id.layout_data);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_saveset.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// Fetched on every creation; the boxes are set only when the reply arrives.
		Http_getData();
	}

	@Override
	protected void clickBar(View v) {
		switch (v.getId()) {
		case R.id.layout_right2: {

		}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_saveset: {
			// 保存设置
			showLoadingDlg("保存设置中...");
			Http_saveData();
		}
			break;
		// 离开
		case R.id.btn_back: {
			finish();
			AnimationUtil.LeftIn(this);
		}
			break;
		}
	}

	// 网络

	private void Http_getData() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("getFactorySetting", "");
		AsyncHttpTask.execute(httpHandler, values, 1102);
	}

	/**
	 * Booleans are sent as the strings True and False. For example, checkBox1 checked and
	 * checkBox2 unchecked sends AcceptBuyerMsg=True and AcceptBuyerBatchMsg=False.
	 */
	private void Http_saveData() {
		Map<String, String> values = new HashMap<String, String>();
		values.put("AcceptBuyerMsg", checkBox1
				.isChecked() ? "True" : "False");
		values.put("AcceptBuyerBatchMsg", checkBox2
				.isChecked() ? "True" : "False");
		// 提交
		AsyncHttpTask.execute(httpHandler, values, 1103);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && null != result) {
					switch (msg.arg1) {
					case 1102: {
						GfFactorySettingModel m = GsonUtil.getGson()
								.fromJson(result, GfFactorySettingModel.class);
						if (null != m) {
							// layout_data becomes visible only once there is a parsed model for
							// the boxes to reflect. A null parse hides it and shows a warning
							// instead.
							layout_data.setVisibility(View.VISIBLE);
							hideWarn();
							checkBox1.setChecked(m.isAcceptBuyerMsg());
							checkBox2.setChecked(m.isAcceptBuyerBatchMsg());
						} else {
							layout_data.setVisibility(View.GONE);
							showWarn(0, "数据错误，请返回重试");
						}
					}
						break;
					case 1103: {

						// 保存设置成功返回
						// 成功后退
						showSuccessDlg("设置保存成功!",
								new CompletedBackListener() {
									@Override
									public void OnCompletedBack(Object t) {
										// The screen closes from the dialog's completion callback
										// rather than right away.
										finishAndAnimation();
									}
								});
					}
						break;
					default:
						break;
					}
				} else {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					// Only a failed fetch changes the screen. A failed save just dismisses the
					// dialogs, leaving the screen open to retry.
					switch (msg.arg1) {
					case 1102: {
						layout_data.setVisibility(View.GONE);
						showWarn(0, "数据错误，请返回重试");
					}
						break;
					default:
						break;
					}
				}

			} catch (Exception e) {
				// Exceptions, including Gson parse errors, are only logged; no dialog or warning
				// is changed.
				e.printStackTrace();
			}
		}
	};
}
