/*
 * Serves as the back-office menu: each of five tiles opens its own management activity, and the
 * back button closes this screen with a left-in animation. Http_getData sends a single key/value
 * pair tagged 204. The handler recognises 204 in both its branches but takes no action on it.
 */
package com.melrito.palerp.ui.mallback;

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

public class MallBackMainActivity extends BaseActivity implements View.OnClickListener{

	View layout_dealmanagement;
	View layout_productmanagement;
	View layout_usersmanagement;
	View layout_shop;
	View layout_couponmanagement;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallback_activity_main);
		findViewById();
		setListener();
		// findViewById must run before setListener, because setListener attaches listeners to the
		// views it looks up.
		init();
	}
	
	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("示例商城后台");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// The right-hand bar button is hidden, so clickBar's layout_right2 branch is not reached
		// from this layout.
		initRightLayout_2(View.GONE,"",R.drawable.btn_bg_bar_true);
		
		layout_dealmanagement = findViewById(R.id.layout_dealmanagement);
		layout_productmanagement = findViewById(R.id.layout_productmanagement);
		layout_usersmanagement = findViewById(R.id.layout_usersmanagement);
		layout_shop = findViewById(R.id.layout_shop);
		layout_couponmanagement = findViewById(R.id.layout_couponmanagement);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_dealmanagement.setOnClickListener(this);
		layout_productmanagement.setOnClickListener(this);
		layout_usersmanagement.setOnClickListener(this);
		layout_shop.setOnClickListener(this);
		layout_couponmanagement.setOnClickListener(this);
	}

	@Override
	protected void init() {

	}

	@Override
	protected void clickBar(View v) {
		int vid = v.getId();
		if(vid ==  R.id.layout_right2){
			
		}
	}

	/**
	 * This method serves as the click listener for the back button and all five tiles, and it
	 * dispatches on the view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_shop:
			startActivity(MallBackShopActivity.class);
			break;
		case R.id.layout_productmanagement:
			startActivity(MallBackProductListActivity.class);
			break;
		case R.id.layout_dealmanagement:
			startActivity(MallBackDealListActivity.class);
			break;
		case R.id.layout_usersmanagement:
			startActivity(MallBackUserListActivity.class);
			break;
		case R.id.layout_couponmanagement:
			startActivity(MallBackCouponListActivity.class);
			break;
		case R.id.btn_back:
			// The activity finishes first, and then the left-in transition is applied to the
			// close.
			finish();
			AnimationUtil.LeftIn(this);
			break;
		}
	}
	
	private void Http_getData(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("key", "value");
		AsyncHttpTask.execute(httpHandler, params, 204);
	}
	
	HttpHandler httpHandler = new HttpHandler(this){
		public void handleMessage(Message msg) {
			try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);
				// Success needs an error of exactly the empty string and a non-null result.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 204:
						break;
					}
				} else {
					// On failure both loading dialogs are hidden before the request code is
					// checked.
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 204:
						break;
					}
				}
			} catch (Exception e) {
				// Exceptions are only printed, so no dialog is hidden and no UI change happens on
				// this path.
				e.printStackTrace();
			}
		};
	};
	
}
