/*
 * Displays the ERP account bound to the user and lets the user unbind it. init() requests the
 * details with code 503. httpHandler parses the reply into MyInfoDetailForErpInfoModel, and
 * initDetail shows the ERP user id and bind time, or a warning when no id is bound. The unbind
 * button asks for confirmation and sends request 505; on success it shows a dialog whose callback
 * runs initDetail(null), which switches the screen to the unbound warning.
 */
package com.melrito.palerp.ui.myset;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.more.MyInfoDetailForErpInfoModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的ERP信息
 */
public class MyInfoErpActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_erpId, tv_erptime;
	private Button btn_unbind;

	/**
	 * Holds the id and time rows; it is visible only while a bound id is shown.
	 */
	private View layout_data;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oa_myinfo_activity_erp);
		findViewById();
		setListener();
		init();

	}

	@Override
	protected void findViewById() {

		btn_back = (ImageView) findViewById(R.id.btn_back);

		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("我的ERP信息");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// The right bar button is hidden, so clickBar has nothing to handle for it.
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		layout_data = findViewById(R.id.layout_data);
		// 详情
		tv_erpId = (TextView) findViewById(R.id.tv_erpId);
		tv_erptime = (TextView) findViewById(R.id.tv_erptime);
		btn_unbind = (Button) findViewById(R.id.btn_unbind);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_unbind.setOnClickListener(this);
	}

	@Override
	protected void init() {
		Http_getData();
	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
		// Falls through to default and does nothing.
		case R.id.layout_right2:

		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;

		case R.id.btn_unbind:
			// The first button confirms: it shows the loading dialog, then sends the 505 request.
			new ChooseRemindDialog(this, "提醒", "确定解绑ERP", "确定", "取消") {

				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					showLoadingDlg("解绑中...");
					Http_unbing();
				}

			}.show();
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * Http_getData:获取数据. <br/>
	 */
	private void Http_getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("getMyInfoDetailForErpInfo", "");
		// Code 503 comes back in msg.arg1 and routes the parsed reply to initDetail.
		AsyncHttpTask.execute(httpHandler, params, 503);
	}

	/**
	 * 解绑接口
	 */
	private void Http_unbing() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("unBindERPClerk", "");
		AsyncHttpTask.execute(httpHandler, params, 505);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);// 错误信息
				// The 503 reply is parsed with the shared GsonUtil instance, while 505 acts on
				// success alone and ignores the body.
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 503:
						MyInfoDetailForErpInfoModel erpInfoModel = GsonUtil
								.getGson().fromJson(result,
										MyInfoDetailForErpInfoModel.class);
						initDetail(erpInfoModel);
						break;

					case 505:
						showSuccessDlg("解绑成功", new CompletedBackListener() {

							@Override
							public void OnCompletedBack(Object object) {
								initDetail(null);
							}

						});
						break;
					}
				} else {
					// On any failure both loading dialog variants are hidden. Only a failed detail
					// load (503) shows a warning; a failed unbind just closes the dialog.
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 503:
						showWarn(0, "数据加载错误");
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

	private void initDetail(MyInfoDetailForErpInfoModel erpInfoModel) {
		// Hidden first so the data rows appear only in the bound case. A null model and an empty
		// id both lead to the same not-bound warning.
		layout_data.setVisibility(View.GONE);
		if (erpInfoModel != null) {
			if (TextUtils.isEmpty(erpInfoModel.getBindErpUserId())) {
				showWarn(0, "您还没有绑定ERP,请先到示例ERP进行绑定");
			} else {
				hideWarn();
				layout_data.setVisibility(View.VISIBLE);
				tv_erpId.setText("ID:" + erpInfoModel.getBindErpUserId());
				// The bind time is passed through TimeUtil.formatTime before display.
				tv_erptime.setText(TimeUtil.formatTime(erpInfoModel
						.getBindErpTime()));
			}
		} else {
			showWarn(0, "您还没有绑定ERP,请先到示例ERP进行绑定");
		}

	}

}
