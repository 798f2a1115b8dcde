/*
 * Lets the user change the amount still to be paid on an order and save it with a remark. init
 * reads "money", "payMoney" and "dealId" from the intent and shows both amounts formatted. The
 * save button checks the entered amount and then sends request 1007 with the order id, the typed
 * amount and the remark. On success httpHandler sends a broadcast, shows a success dialog and
 * closes the screen when that dialog reports completion.
 */
package com.melrito.palerp.ui.mallback;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.common.StringHelper;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改待付款金额
 * 
 *
 */
public class MallBackEditPayMoneyActivity extends BaseActivity implements View.OnClickListener {

	// 待付款框
	EditText tv_paymoney;
	// 备注
	EditText tv_editremark;
	// 商品金额显示框
	TextView tv_productmoney;
	// 保存按钮
	Button btn_toedit;
	/**
	 * money is the goods amount, shown only; payMoney is the starting value of the editable field;
	 * both default to 0 when the extra is missing.
	 */
	double money = 0, payMoney = 0;
	String dealId = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mallback_activity_deal_editprice);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("修改待付金额");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);
		tv_productmoney = (TextView) findViewById(R.id.tv_productmoney);
		tv_paymoney = (EditText) findViewById(R.id.tv_paymoney);
		tv_editremark = (EditText) findViewById(R.id.tv_editremark);
		btn_toedit = (Button) findViewById(R.id.btn_toedit);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_toedit.setOnClickListener(this);
	}

	@Override
	protected void init() {
		money = getIntent().getDoubleExtra("money", 0);
		dealId = getIntent().getStringExtra("dealId");
		payMoney = getIntent().getDoubleExtra("payMoney", 0);
		tv_paymoney.setText(StringHelper.getDouble(payMoney));
		tv_productmoney.setText(StringHelper.getDouble(money));
	}

	/**
	 * bar的点击事件
	 * 
	 * @param v
	 */
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.btn_toedit:
			// An empty field is rejected before parsing, with a prompt to fill in the amount.
			if (TextUtils.isEmpty(tv_paymoney.getText().toString())) {
				showShortMessage("请先填写待付金额");
				return;
			}
			double pay = 0;
			// Text that does not parse as a number leaves pay at 0, so it is rejected by the check
			// below instead of throwing.
			try {
				pay = Double.valueOf(tv_paymoney.getText().toString());
			} catch (Exception e) {
			}
			// Example: "0.005" or "abc" is rejected and "0.01" is accepted. Only this check uses
			// the parsed value.
			if (pay < 0.01) {
				showShortMessage("待付金额必须大于0.01");
				return;
			}
			Http_getData();
			break;
		}
	}

	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", dealId);// 订单id
		// The amount is sent as the raw typed text, so "5.50" goes out as "5.50" and not as a
		// reformatted number.
		params.put("payMoney", tv_paymoney.getText().toString());// 待付金额
		params.put("discountRemarks", tv_editremark.getText().toString());// 备注
		params.put("modifyOrderPayMoney", "");
		AsyncHttpTask.execute(httpHandler, params, 1007);
	}

	HttpHandler httpHandler = new HttpHandler(this) {

		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				// On failure this screen only hides the loading dialogs and stays open so the
				// amount can be edited again.
				if (!"".equals(error) || result == null) {
					// 访问解析出错;
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 1001:
						break;
					}
				} else { // 访问解析成功
					switch (msg.arg1) {
					case 1007:
						// Sends the broadcast action named for the deal list, so any receiver
						// registered for that action can react to the changed amount.
						BroadcastActionUtil.sendBroadcast(MallBackEditPayMoneyActivity.this, "com.melrito.palerp.ui.mallback.deallist");
						showSuccessDlg("修改成功!", new CompletedBackListener() {
							@Override
							public void OnCompletedBack(Object object) {
								// The screen closes only after the success dialog calls back, not
								// right after the reply arrives.
								finishAndAnimation();
							}
						});
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
