/*
 * Shows one single inquiry record from the Intent's "model" extra, with factory name, user,
 * remarks and status, and offers the same three actions as PalSystemBackBuyMoreActivity. onCreate
 * binds the views and sets the listeners, then init reads the model and initDetail fills the
 * labels and decides which action buttons appear. A confirmed action posts batchMsgFactoryId with
 * a flag key under request code 1307, 1308 or 1309. On success, httpHandler broadcasts the
 * PalSystemBackBuy action, shows a success dialog and finishes the activity from its completion
 * callback.
 */
package com.melrito.palerp.ui.palsystemback;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.common.BroadcastActionUtil;
import com.melrito.palerp.util.doman.palsystemback.GOOAdminMsgFactoryModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 单独咨询详情
 */
public class PalSystemBackBuyOneActivity extends BaseActivity implements View.OnClickListener {

	private TextView tv_one_factoryname, tv_one_username, tv_one_content;
	View layout_bottom;

	Button btn_points, btn_unremind, btn_remind_msg;
	TextView tv_buystatus;
	/**
	 * Set in init and read by every Http_ method for its batchMsgFactoryId.
	 */
	GOOAdminMsgFactoryModel model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.palsystemback_activity_buyinfo_one);
		findViewById();
		setListener();
		// init needs the views bound by findViewById, since initDetail writes into them and
		// toggles their visibility.
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("单独咨询");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.GONE, "", R.drawable.btn_bg_bar_true);

		tv_one_factoryname = (TextView) findViewById(R.id.tv_one_factoryname);
		tv_one_username = (TextView) findViewById(R.id.tv_one_username);
		tv_one_content = (TextView) findViewById(R.id.tv_one_content);
		tv_buystatus = (TextView) findViewById(R.id.tv_buystatus);

		layout_data = findViewById(R.id.layout_data);
		layout_bottom = findViewById(R.id.layout_bottom);
		btn_points = (Button) findViewById(R.id.btn_points);
		btn_unremind = (Button) findViewById(R.id.btn_unremind);
		btn_remind_msg = (Button) findViewById(R.id.btn_remind_msg);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		btn_points.setOnClickListener(this);
		btn_remind_msg.setOnClickListener(this);
		btn_unremind.setOnClickListener(this);
	}

	@Override
	protected void init() {
		// This is null when the extra is absent, and initDetail then shows the error state.
		model = (GOOAdminMsgFactoryModel) getIntent().getSerializableExtra("model");
		initDetail(model);
	}

	@Override
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(PalSystemBackBuyOneActivity.this);
			break;
		case R.id.btn_points:
			// Only the confirm button (doBtn1Click) sends the request.
			new ChooseRemindDialog(PalSystemBackBuyOneActivity.this, "", "确认扣分?", "确认", "取消") {
				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					Http_tokoufen();
				}
			}.show();

			break;
		case R.id.btn_unremind:
			new ChooseRemindDialog(PalSystemBackBuyOneActivity.this, "", "确认不进行提醒?", "确认", "取消") {
				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					Http_tounremind();
				}
			}.show();

			break;
		case R.id.btn_remind_msg:
			new ChooseRemindDialog(PalSystemBackBuyOneActivity.this, "", "确认发送短信提醒?", "确认", "取消") {
				@Override
				public void doBtn1Click() {
					super.doBtn1Click();
					Http_toremind();
				}
			}.show();

			break;
		default:
			break;
		}
	}

	/**
	 * A null model hides the data and bottom areas and shows a warning; otherwise the labels and
	 * the button visibility come from the model.
	 */
	private void initDetail(GOOAdminMsgFactoryModel model) {
		if (model != null) {
			layout_data.setVisibility(View.VISIBLE);
			layout_bottom.setVisibility(View.VISIBLE);
			hideWarn();

			tv_one_factoryname.setText(model.getMsgToFactoryName());
			// The phone appears in parentheses only when non-empty: name "N" with phone "M" gives
			// "N(M)", and an empty phone gives "N".
			tv_one_username.setText(model.getMsgUserName() + (TextUtils.isEmpty(model.getMsgUserMobilePh()) ? "" : ("(" + model.getMsgUserMobilePh() + ")")));
			tv_one_content.setText(model.getRemarks());
			// Text and colour use different tests. Statuses 2, 4 and 8 have their own texts, and
			// anything else shows 待处理. Only 1 gets c_d73232 and only 4 gets c_00a6e4, with all
			// others in c_c7c7c7, so status 1 and status 0 both read 待处理 but in different colours.
			tv_buystatus.setText(model.getStatus() == 2 ? "已扣分" : (model.getStatus() == 4 ? "已短信提醒" : (model.getStatus() == 8 ? "不进行提醒" : "待处理")));
			tv_buystatus.setTextColor(getResources().getColor(model.getStatus() == 1 ? R.color.c_d73232 : (model.getStatus() == 4 ? R.color.c_00a6e4 : R.color.c_c7c7c7)));

			// Each button is visible only when isCanOps accepts its value: 1 to deduct points, 2
			// for the SMS reminder, 4 for no reminder.
			btn_points.setVisibility(model.isCanOps(1) ? View.VISIBLE : View.GONE);
			btn_remind_msg.setVisibility(model.isCanOps(2) ? View.VISIBLE : View.GONE);
			btn_unremind.setVisibility(model.isCanOps(4) ? View.VISIBLE : View.GONE);
		} else {
			layout_data.setVisibility(View.GONE);
			layout_bottom.setVisibility(View.GONE);
			showWarn(0, "数据错误，请重试");
		}
	}

	/**
	 * 推送扣分
	 */
	private void Http_tokoufen() {
		// The id becomes a string by concatenation, e.g. 15 becomes "15". minusScore goes as a key
		// with an empty value under request code 1307.
		Map<String, String> params = new HashMap<String, String>();
		params.put("batchMsgFactoryId", "" + model.getBatchMsgFactoryId());
		params.put("minusScore", "");
		AsyncHttpTask.execute(httpHandler, params, 1307);
	}

	/**
	 * 推送提醒
	 */
	private void Http_toremind() {
		// Same shape as Http_tokoufen, with key tmRemind and request code 1308.
		Map<String, String> params = new HashMap<String, String>();
		params.put("batchMsgFactoryId", "" + model.getBatchMsgFactoryId());
		params.put("tmRemind", "");
		AsyncHttpTask.execute(httpHandler, params, 1308);
	}

	/**
	 * 推送不用提醒
	 */
	private void Http_tounremind() {
		// Same shape as Http_tokoufen, with key notRemind and request code 1309.
		Map<String, String> params = new HashMap<String, String>();
		params.put("batchMsgFactoryId", "" + model.getBatchMsgFactoryId());
		params.put("notRemind", "");
		AsyncHttpTask.execute(httpHandler, params, 1309);
	}

	/**
	 * Success requires error to be exactly "" and result to be non-null. A null error goes to the
	 * failure branch, which hides both loading dialogs and leaves the screen open. Exceptions are
	 * printed and dropped.
	 */
	HttpHandler httpHandler = new HttpHandler(PalSystemBackBuyOneActivity.this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = this.getResult(msg);
				String error = this.getError(msg);
				if ("".equals(error) && result != null) {
					switch (msg.arg1) {
					case 1307:
						// Each success case broadcasts first, then shows its dialog;
						// finishAndAnimation runs only from that dialog's completion callback.
						BroadcastActionUtil.sendBroadcast(PalSystemBackBuyOneActivity.this, "com.melrito.palerp.ui.palsystemback.PalSystemBackBuy");
						PalSystemBackBuyOneActivity.this.showSuccessDlg("已扣分", new CompletedBackListener() {
							@Override
							public void OnCompletedBack(Object object) {
								PalSystemBackBuyOneActivity.this.finishAndAnimation();
							}
						});
						break;
					case 1308:
						BroadcastActionUtil.sendBroadcast(PalSystemBackBuyOneActivity.this, "com.melrito.palerp.ui.palsystemback.PalSystemBackBuy");
						PalSystemBackBuyOneActivity.this.showSuccessDlg("已发送短信提醒", new CompletedBackListener() {
							@Override
							public void OnCompletedBack(Object object) {
								PalSystemBackBuyOneActivity.this.finishAndAnimation();
							}
						});
						break;
					case 1309:
						BroadcastActionUtil.sendBroadcast(PalSystemBackBuyOneActivity.this, "com.melrito.palerp.ui.palsystemback.PalSystemBackBuy");
						PalSystemBackBuyOneActivity.this.showSuccessDlg("已设为不进行提醒", new CompletedBackListener() {
							@Override
							public void OnCompletedBack(Object object) {
								PalSystemBackBuyOneActivity.this.finishAndAnimation();
							}
						});
						break;
					}
				} else {
					PalSystemBackBuyOneActivity.this.hideLoadingDlg();
					PalSystemBackBuyOneActivity.this.hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 1308:
						break;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};

}
