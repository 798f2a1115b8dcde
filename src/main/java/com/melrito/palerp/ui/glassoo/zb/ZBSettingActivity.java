/*
 * Settings screen with a checkbox, minimum and maximum edit fields and an area row. Of its clicks,
 * only the back button acts, closing the screen with a left-in animation. Http_getData posts a
 * one-entry map with request code 204, and the handler hides both loading dialogs when the reply
 * has an error or no result.
 */
package com.melrito.palerp.ui.glassoo.zb;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * @see 我的招标的设置页面
 */
public class ZBSettingActivity extends BaseActivity implements OnClickListener {
	CheckBox checkBox_unzb;// 不能被招标CheckBox
	EditText ed_min;
	EditText ed_max;
	View layout_zbaddress;// 招标区域
	TextView tv_zbaddress;// 招标区域的文字提示内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zb_activity_setting);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("招标设置");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// The right action-bar item is shown with empty text and the R.drawable.btn_bg_bar_true
		// background.
		initRightLayout_2(View.VISIBLE,
				"", R.drawable.btn_bg_bar_true);

		checkBox_unzb = (CheckBox) findViewById(R.id.checkBox_unzb);
		ed_min = (EditText) findViewById(R.id.ed_min);
		ed_max = (EditText) findViewById(R.id.ed_max);
		layout_zbaddress = findViewById(R.id.layout_zbaddress);
		tv_zbaddress = (TextView) findViewById(R.id.tv_zbaddress);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		// The area row's click reaches onClick, which has no case for it and falls to default.
		layout_zbaddress.setOnClickListener(this);
	}

	@Override
	protected void init() {

	}

	@Override
	protected void clickBar(View view) {
		// A right action-bar tap matches here and performs no action.
		if (view.getId() == R.id.layout_right2) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取招标设置
	 */
	private void Http_getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", "value");
		// The handler below does not read msg.arg1, so it treats any reply the same way.
		AsyncHttpTask.execute(httpHandler, map, 204);
	}

	HttpHandler httpHandler = new HttpHandler(ZBSettingActivity.this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				// The base handler runs first, before the result and error are read.
				super.handleMessage(msg);
				String s = getResult(msg);
				String error = getError(msg);
				// A reply counts as failed when the error text is not empty or the result is null;
				// only then are the dialogs hidden.
				if (!"".equals(error) || s == null) {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
