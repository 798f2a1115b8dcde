/*
 * A menu screen with three entry rows that open the user, factory and buy list screens, plus a
 * back button. onCreate calls findViewById, setListener and init in that order: setListener
 * attaches this activity as click listener to the views that findViewById looked up, so swapping
 * the order would touch null fields. Every click goes to the single onClick switch, keyed by view
 * id.
 */
package com.melrito.palerp.ui.palsystemback;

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

public class PalSystemBackMainActivity extends BaseActivity implements View.OnClickListener {

	View layout_factorymanagement;
	View layout_usermanagement;
	View layout_buymanagement;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palsystemback_activity_main);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("玻璃圈圈后台");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// Passes View.GONE, so the right-hand bar layout is set up but not shown, and clickBar's
		// branch for it has nothing to react to.
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		layout_factorymanagement = findViewById(R.id.layout_factorymanagement);
		layout_usermanagement = findViewById(R.id.layout_usermanagement);
		layout_buymanagement = findViewById(R.id.layout_buymanagement);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_factorymanagement.setOnClickListener(this);
		layout_usermanagement.setOnClickListener(this);
		layout_buymanagement.setOnClickListener(this);
	}

	@Override
	protected void init() {

	}

	@Override
	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {

		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			// Finishing first and then applying the LeftIn animation gives the closing transition
			// of this screen.
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.layout_usermanagement:
			startActivity(PalSystemBackUserListActivity.class);
			break;
		case R.id.layout_factorymanagement:
			startActivity(PalSystemBackFactoryListActivity.class);
			break;
		case R.id.layout_buymanagement:
			startActivity(PalSystemBackBuyListActivity.class);
			break;
		}
	}

	/**
	 * The callback for replies from AsyncHttpTask.execute. A reply counts as successful only when
	 * the error text is exactly empty and the result is non-null. msg.arg1 is compared against the
	 * same code passed as the third argument of execute, here 204.
	 */
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 204:

						break;
					}
				} else {
					// On failure both loading dialogs are hidden, whichever one was showing.
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 204:

						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", "value");
		AsyncHttpTask.execute(httpHandler, params, 204);
	}
}
