/*
 * Entry menu for mall administration. Tapping the deal-management row opens the order list screen,
 * and back closes this screen with a left-in animation. onCreate looks up views before setListener
 * attaches this activity as the click listener of both. The class also holds an HttpHandler, and a
 * helper that passes it, a parameter map and the code 204 to AsyncHttpTask.execute.
 */
package com.melrito.palerp.ui.mallsystemback;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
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

public class MallSystemBackMainActivity extends BaseActivity implements View.OnClickListener {

	 View layout_dealmanagement;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallsystemback_activity_main);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("示例商城管理");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "",R.drawable.btn_bg_bar_true);
		layout_dealmanagement =   findViewById(R.id.layout_dealmanagement);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_dealmanagement.setOnClickListener(this);
	}

	@Override
	protected void init() {
	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
			case R.id.layout_right2:
				break;

			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.layout_dealmanagement: {
				// No extras are passed, so the list screen starts on its first tab, since currPage
				// defaults to 0.
				startActivity(MallSystemBackDealListActivity.class);
				break;
			}
			case R.id.btn_back: {
				finish();
				AnimationUtil.LeftIn(this);
				break;
			}
		}
	}


	HttpHandler httpHandler = new HttpHandler(this) {

		public void handleMessage(Message msg) {
			// Any Exception thrown while handling the message is printed and swallowed rather than
			// passed on to the caller.
			try {
				super.handleMessage(msg);
				String s = getResult(msg);
				String error = getError(msg);
				// A non-empty error or a null result closes both loading dialogs and ends handling
				// before the switch on msg.arg1.
				if (!"".equals(error) || s == null) {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					return;
				}
				switch (msg.arg1) {
					case 204:{
						break;
					}
				}
			} catch (Exception e) {e.printStackTrace();
			}
		};
	};


	private void Http_getData() {

		Map<String, String> params = new HashMap<String, String>();
		params.put("key", "value");
		AsyncHttpTask.execute(httpHandler, params, 204);
	}
}
