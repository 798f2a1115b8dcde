/*
 * Deducts points from one member's score. The member arrives as a serialized UserScoreInfoModel
 * extra under "model", and its name, phone and current score are shown. The user enters an amount
 * and a description. The edit button checks both fields and sends request 805. On success a dialog
 * is shown, and once the user acknowledges it the screen finishes with RESULT_OK.
 */
package com.melrito.palerp.ui.wxmarket;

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
import com.melrito.palerp.util.doman.wxmarket.UserScoreInfoModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Function:会员积分抵扣
 *
 */
public class WXMarketCustomerScoreInfoActivity extends BaseActivity implements
		View.OnClickListener {
	TextView tv_customername, tv_phone, tv_score_sum;
	EditText edit_score, edit_score_remark;
	Button btn_edit;

	UserScoreInfoModel infoModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxmarket_activity_customerscoreedit_info);

		findViewById();
		setListener();
		init();

	}

	@Override
	protected void findViewById() {
		// 获取title控件Id
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("积分抵扣");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "",
				R.drawable.btn_bg_bar_true);

		tv_customername = (TextView) findViewById(R.id.tv_customername);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_score_sum = (TextView) findViewById(R.id.tv_score_sum);
		edit_score = (EditText) findViewById(R.id.edit_score);
		edit_score_remark = (EditText) findViewById(R.id.edit_score_remark);
		btn_edit = (Button) findViewById(R.id.btn_edit);
	}

	@Override
	protected void setListener() {
		// 基础方法
		btn_back.setOnClickListener(this);
		
		btn_edit.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// 初始化数据刷新
		infoModel = (UserScoreInfoModel) getIntent().getSerializableExtra(
				"model");
		// Without the model there is no userId to send, so the screen closes at once.
		if (infoModel == null) {
			finish();
		} else {
			tv_customername.setText(infoModel.getUserName());
			tv_phone.setText(infoModel.getMobilePh());
			tv_score_sum.setText("" + infoModel.getScore());
		}

	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
		// 处理ActionBar点击事件
		case R.id.layout_right2:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回按钮
			// 返回时结束此Activity
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.btn_edit:
			// Only emptiness after trimming is checked; Http_getData sends the text exactly as
			// typed.
			if (TextUtils.isEmpty(edit_score.getText().toString().trim())) {
				showShortMessage("请先输入抵扣积分");
				break;
			}
			if (TextUtils.isEmpty(edit_score_remark.getText().toString().trim())) {
				showShortMessage("请先输入抵扣说明");
				break;
			}

			Http_getData();
			break;
		default:// 其他控件
			break;
		}

	}

	/**
	 * 功能：消息
	 */
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);// 请求结果
				String error = getError(msg);// 错误信息

				if ("".equals(error) && result != null) {// 请求成功，服务器返回数据正确
					switch (msg.arg1) {// 根据方法回调区分
					case 805:// 积分抵扣

						// The result is set only inside the dialog callback, so the caller
						// receives RESULT_OK only after the user acknowledges the success message.
						showSuccessDlg("积分抵扣成功！", new CompletedBackListener() {

							@Override
							public void OnCompletedBack(Object object) {
								setResult(RESULT_OK);
								finishAndAnimation();
							}
						});

						break;
					}
				} else {// 请求失败
					// On failure the progress dialog opened by Http_getData is hidden and the
					// screen stays open, so the user can try again.
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {// 根据方法回调区分
					case 805:// 积分抵扣

						break;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	private void Http_getData() {
		showLoadingDlg("正在抵扣积分...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", "" + infoModel.getUserId());
		// The amount goes to the server as the raw text of the field; no number format is applied
		// here.
		params.put("useScore", edit_score.getText().toString());
		params.put("useScoreDesc", edit_score_remark.getText().toString());
		params.put("useUserScore", "");
		AsyncHttpTask.execute(httpHandler, params, 805);
	}
}
