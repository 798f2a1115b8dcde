/*
 * Shows a menu of three rows, factory settings, factory position and buy-and-ask, each opening its
 * own activity through onClick. onCreate calls findViewById before setListener because the
 * listeners go on the views found there. init does nothing, so the screen loads no data, and the
 * right bar button is hidden.
 */
package com.melrito.palerp.ui.glassoo;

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

public class GlassOOMainListActivity extends BaseActivity implements View.OnClickListener{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.glassoo_activity_mainlist);
		
		findViewById();
		setListener();
		init();
	}
	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("玻璃圈圈");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// GONE hides the right bar button, which is why clickBar has no action for layout_right2.
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		
		layout_factoryset = findViewById(R.id.layout_factoryset);
		layout_factoryposition = findViewById(R.id.layout_factoryposition);
		layout_buyandask = findViewById(R.id.layout_buyandask);
		
	}
	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		
		// The activity is the listener for all four clickable views, and onClick tells them apart
		// by id.
		layout_factoryset.setOnClickListener(this);
		layout_factoryposition.setOnClickListener(this);
		layout_buyandask.setOnClickListener(this);
		
	}
	
	@Override
	protected void init() {
		
	}
	
	@Override
	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {

		}
	}
	
	View layout_factoryset;
	View layout_factoryposition;
	View layout_buyandask;
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_factoryset://工厂设置
			startActivity(GlassOOFactorySetActivity.class);
			
			break;
		case R.id.layout_factoryposition://工厂位置
			startActivity(GlassOOFactoryPointActivity.class);
			
			break;
		case R.id.layout_buyandask://求购和询货
			startActivity(GlassOOBuyAndAskActivity.class);
			
			break;	
		case R.id.btn_back:
			finish();
			// finish runs first, then LeftIn plays the closing transition.
			AnimationUtil.LeftIn(this);
			break;

		default:
			break;
		}
	}
	
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				final String result = getResult(msg);
				final String error = getError(msg);
				// Failure is a non-empty error or a null result, and only closes the loading
				// dialogs; replies are otherwise ignored.
				if (!"".equals(error) || result == null) {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", "value");
		// Sends a single key/value pair tagged with code 204, which httpHandler does not check.
		AsyncHttpTask.execute(httpHandler, params, 204);
		
	}
}
