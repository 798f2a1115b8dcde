/*
 * Loads and shows the details of one of the user's coupons. init reads the coupon id from the
 * intent and Http_getData sends it as userCouponId, tagging the request 936. The handler parses
 * the reply into MalUserCouponDetailModel and initDetail fills the title, validity dates, amounts
 * and shop views, and stores the model in detailModel. The shop row and the use button both open
 * MallShopActivity with the shop account id, but only once detailModel with shop info has been
 * loaded.
 */
package com.melrito.palerp.ui.mall;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.mall.MalUserCouponDetailModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠券信息
 */
public class MallCouponInfoActivity extends BaseActivity implements View.OnClickListener {

	TextView tv_coupon_title, tv_coupon_time, tv_coupon_num2, tv_coupon_num1;

	View layout_shop;
	ImageView img_shopurl;
	TextView tv_shopname;

	Button btn_touse;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mall_activity_mycouponinfo);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("优惠券");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		tv_coupon_title = (TextView) findViewById(R.id.tv_coupon_title);
		tv_coupon_time = (TextView) findViewById(R.id.tv_coupon_time);
		tv_coupon_num2 = (TextView) findViewById(R.id.tv_coupon_num2);
		tv_coupon_num1 = (TextView) findViewById(R.id.tv_coupon_num1);

		layout_shop = findViewById(R.id.layout_shop);
		img_shopurl = (ImageView) findViewById(R.id.img_shopurl);
		tv_shopname = (TextView) findViewById(R.id.tv_shopname);

		btn_touse = (Button) findViewById(R.id.btn_touse);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_touse.setOnClickListener(this);
		layout_shop.setOnClickListener(this);
	}

	/**
	 * Taken from the intent extra "id" in init and sent as userCouponId; if the extra is absent it
	 * is null and is still put into the request params.
	 */
	String id;

	@Override
	protected void init() {
		id = getIntent().getStringExtra("id");
		Http_getData();
	}

	@Override
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_shop:
			// Both the shop row and the use button do the same thing; a tap before the detail
			// reply arrives, or when the coupon has no shop info, does nothing.
			if (detailModel != null && detailModel.getShopInfo() != null) {
				Bundle bundle = new Bundle();
				bundle.putString("id", "" + detailModel.getShopInfo().getShopAccountId());
				startActivity(MallShopActivity.class, bundle);
			}
			break;
		case R.id.btn_touse:
			if (detailModel != null && detailModel.getShopInfo() != null) {
				Bundle bundle = new Bundle();
				bundle.putString("id", "" + detailModel.getShopInfo().getShopAccountId());
				startActivity(MallShopActivity.class, bundle);
			}
			break;
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		default:
			break;
		}
	}

	MalUserCouponDetailModel detailModel;

	/**
	 * Stores the model even when it is null, which keeps the click handlers disabled; a null model
	 * leaves every view unchanged.
	 */
	private void initDetail(MalUserCouponDetailModel model) {
		detailModel = model;
		if (model != null) {

			// Title and shop name need shop info; without it they keep their layout text while
			// dates and amounts are still filled.
			if (model.getShopInfo() != null) {
				tv_coupon_title.setText(model.getShopInfo().getName() + "店铺优惠券");

				tv_shopname.setText(model.getShopInfo().getName());
			}

			// Both validity dates go through TimeUtil.formatTime2 and are joined into one line.
			tv_coupon_time.setText("有效期:" + TimeUtil.formatTime2(model.getValidFromDate()) + "到" + TimeUtil.formatTime2(model.getValidToDate()));

			tv_coupon_num2.setText("￥" + model.getDiscountMoney() + "元");//金额
			tv_coupon_num1.setText("满" + model.getConditionMoney() + "元可使用");//使用条件

			if (model.getShopInfo() != null) {
				imageLoader.displayImage(model.getShopInfo().getImgUrl(), img_shopurl, OptionsUtil.PicNormal());
			}

		}
	}

	HttpHandler httpHandler = new HttpHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = this.getResult(msg);
				String error = this.getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 936:
						// This local hides the field of the same name; initDetail is what writes
						// the field.
						MalUserCouponDetailModel detailModel = GsonUtil.getGson().fromJson(result, MalUserCouponDetailModel.class);
						initDetail(detailModel);

						break;
					}
				} else {
					// A failed request only hides the loading dialogs; no retry and no message, so
					// the views stay as laid out.
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 936:
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	};

	/**
	 * The reply arrives on httpHandler under tag 936, the only tag it handles.
	 */
	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userCouponId", id);
		params.put("getUserCouponDetail", "");

		AsyncHttpTask.execute(httpHandler, params, 936);
	}
}
