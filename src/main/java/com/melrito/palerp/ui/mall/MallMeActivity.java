/*
 * Shows the mall's personal page, a menu leading to orders, coupons and receipt addresses. After
 * onCreate binds the views and click listeners, init asks the server for the coupon red-dot flag
 * (request 938), and the HttpHandler turns the boolean reply into the dot's visibility.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 介绍:我的
 * 
 */
public class MallMeActivity extends BaseActivity implements View.OnClickListener {

	/**************************************************************************
	 * 专用变量
	 **************************************************************************/
	View layout_mydeal, layout_myaddress, layout_mycoupon;
	View view_red_coupon;

	/**************************************************************************
	 * 方法
	 **************************************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_me);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("我的");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// The right bar button is hidden here, and its case in clickBar does nothing.
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		layout_mycoupon = findViewById(R.id.layout_mycoupon);
		layout_mydeal = findViewById(R.id.layout_mydeal);
		layout_myaddress = findViewById(R.id.layout_myaddress);

		view_red_coupon = findViewById(R.id.view_red_coupon);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_mycoupon.setOnClickListener(this);
		layout_mydeal.setOnClickListener(this);
		layout_myaddress.setOnClickListener(this);
	}

	@Override
	protected void init() {
		http_getmallred();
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.layout_mydeal:
			startActivity(MallMyDealActivity.class);
			break;
		case R.id.layout_mycoupon:
			// Hides the red dot locally before opening the coupon list; it shows again only if a
			// later 938 reply returns true.
			view_red_coupon.setVisibility(View.GONE);
			startActivity(MallMyCouponListActivity.class);
			break;
		case R.id.layout_myaddress:
			Bundle bundle = new Bundle();
			// This page always opens the receipt list with type 1 in its extras.
			bundle.putInt("type", 1);
			startActivity(MallReceiptListActivity.class, bundle);
			break;
		}
	}

	/**************************************************************************
	 * 网络请求
	 **************************************************************************/
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				// Only an exactly empty error string with a non-null result counts as success.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 204:

						break;
					case 938:
						// Gson parses the body as a Boolean: true shows the dot, false hides it; a
						// null parse throws on unboxing, is caught below, and leaves the dot
						// unchanged.
						boolean hasred = GsonUtil.getGson().fromJson(result,
								Boolean.class);
						view_red_coupon.setVisibility(hasred ? View.VISIBLE
								: View.GONE);
						break;
					default:
						break;
					}
				} else {
					// On failure both loading dialogs are dismissed, and the dot keeps its current
					// state.
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 204:

						break;
					default:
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

	/**
	 * Uses the same request code 938 and parameters as the mall home and coupon list screens; each
	 * screen handles the reply in its own handler.
	 */
	void http_getmallred() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("hasCouponRedDot", "");
		AsyncHttpTask.execute(httpHandler, params, 938);
	}
}
