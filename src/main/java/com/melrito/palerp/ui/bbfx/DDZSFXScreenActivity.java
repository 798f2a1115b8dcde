/*
 * Lets the user choose the filter for the order trend analysis (a preset time span or a custom
 * range by day or by month, plus the order target) and hands the choices back in a RESULT_OK
 * Intent. onCreate binds the views, wires the clicks and then calls init, which restores earlier
 * choices from the launching Intent's extras. init reads the same keys that the result later
 * carries. initTimeType is the one place that shows or hides the custom range rows and fills
 * default dates. Each selection dialog updates a shared index field and its label, and the confirm
 * button checks the length of custom ranges before returning everything.
 */
package com.melrito.palerp.ui.bbfx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ListChooseDialog;
import com.melrito.palerp.util.ui.dialog.TimeDialog;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类说明： 订单走势分析 - 条件筛选
 */
public class DDZSFXScreenActivity extends BaseActivity implements
		View.OnClickListener {

	View layout_time;
	TextView tv_time;

	View layout_customtime_1;
	TextView tv_customtime_1;

	View layout_customtime_2;
	View layout_customtime_2_start;
	TextView tv_customtime_2_start;
	View layout_customtime_2_end;
	TextView tv_customtime_2_end;

	View layout_target;
	TextView tv_target;


	Button btn_true;

	// 显示的混存data
	List<String> timeChoose = new ArrayList<String>();
	int timeType = 0;// 0 三天 1七天 2一个月 3三个月 4半年 5一年6自定义

	List<String> customChoose = new ArrayList<String>();
	int customType = 0;// 0按天查看 1按月查看

	/**
	 * Mode passed to both TimeDialog pickers. initTimeType sets it to 1 in by-day mode and to 4 in
	 * by-month mode, so the pickers follow the chosen custom unit.
	 */
	int timeDialogType = 1;
	/**
	 * Custom range bounds as formatted strings, shared by the pickers, the confirm check and the
	 * result. When either is null or empty, initTimeType fills defaults in custom mode.
	 */
	String startTime, endTime;

	List<String> targetChoose = new ArrayList<String>();
	int targetType = 0; // 0全部订单 1微信订单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbfx_activity_ddfx_screen);
		// Views must be bound first, because setListener and init dereference them.
		findViewById();
		setListener();
		init();
	}

	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("订单走势条件筛选");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(
				8,
				"",
				R.drawable.btn_bg_bar_true);

		layout_time = findViewById(R.id.layout_time);
		tv_time = (TextView) findViewById(R.id.tv_time);

		layout_customtime_1 = findViewById(R.id.layout_customtime_1);
		tv_customtime_1 = (TextView) findViewById(R.id.tv_customtime_1);

		layout_customtime_2 = findViewById(R.id.layout_customtime_2);
		layout_customtime_2_start = findViewById(R.id.layout_customtime_2_start);
		tv_customtime_2_start = (TextView) findViewById(R.id.tv_customtime_2_start);
		layout_customtime_2_end = findViewById(R.id.layout_customtime_2_end);
		tv_customtime_2_end = (TextView) findViewById(R.id.tv_customtime_2_end);

		layout_target = findViewById(R.id.layout_target);
		tv_target = (TextView) findViewById(R.id.tv_target);

		btn_true = (Button) findViewById(R.id.btn_true);
	}

	protected void setListener() {
		btn_back.setOnClickListener(this);
		layout_time.setOnClickListener(this);
		layout_customtime_1.setOnClickListener(this);
		layout_customtime_2_start.setOnClickListener(this);
		layout_customtime_2_end.setOnClickListener(this);
		layout_target.setOnClickListener(this);
		btn_true.setOnClickListener(this);
	}

	protected void clickBar(View v) {
		switch (v.getId()) {
		case R.id.layout_right2:
			break;
		}
	}

	protected void init() {
		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras fall back to index 0 for each choice and to null dates.
			timeType = intent.getIntExtra("timeType", 0);
			customType = intent.getIntExtra("customType", 0);
			targetType = intent.getIntExtra("targetType", 0);
			startTime = intent.getStringExtra("startTime");
			endTime = intent.getStringExtra("endTime");
		}

		// Lists are filled only when empty, so repeated calls do not duplicate entries. Their
		// order must match the index meanings noted on the fields, because indexes are stored
		// rather than labels.
		if (timeChoose.isEmpty()) {
			timeChoose.add("三天");
			timeChoose.add("七天");
			timeChoose.add("一个月");
			timeChoose.add("三个月");
			timeChoose.add("半年");
			timeChoose.add("一年");
			timeChoose.add("自定义");
		}
		// timeType must lie in 0 to 6, otherwise get throws IndexOutOfBoundsException.
		tv_time.setText(timeChoose.get(timeType));

		if (customChoose.isEmpty()) {
			customChoose.add("按天查看");
			customChoose.add("按月查看");
		}

		// Runs after customChoose is filled because in custom mode it reads
		// customChoose.get(customType).
		initTimeType();

		if (targetChoose.isEmpty()) {
			targetChoose.add("全部订单");
			targetChoose.add("微信订单");
		}
		// targetType must be 0 or 1 for this lookup to succeed.
		tv_target.setText(targetChoose.get(targetType));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_time:
			new ListChooseDialog(this,
					"时间选择",
					timeChoose)
					.setOnItemClick(new ListChooseDialog.ItemOnClickListener() {
						@Override
						public void itemClick(ListChooseDialog dialog,
								int position) {
							dialog.dismiss();
							tv_time.setText(timeChoose.get(position));
							timeType = position;
							// Choosing position 6 reveals the custom rows. Defaults are filled
							// only if a bound is still empty, so dates picked earlier survive
							// switching away from custom and back.
							initTimeType();
						}
					}).show();
			break;
		case R.id.layout_customtime_1:
			new ListChooseDialog(
					this,
					"自定义单位",
					customChoose)
					.setOnItemClick(
							new ListChooseDialog.ItemOnClickListener() {
								@Override
								public void itemClick(ListChooseDialog dialog,
										int position) {
									dialog.dismiss();
									customType = position;
									tv_customtime_1.setText(customChoose
											.get(position));
									// Both dates are cleared because day and month mode format
									// them differently. initTimeType then fills fresh defaults,
									// for example switching to by-month gives six months back up
									// to the current month.
									startTime = null;
									endTime = null;
									initTimeType();
								}
							}).show();
			break;
		case R.id.layout_customtime_2_start:// 起始时间
			new TimeDialog(this, startTime, timeDialogType, "开始时间") {
				public void doBtn1Click(String time) {
					super.doBtn1Click(time);
					// The picked start is rejected when TimeUtil.isBigDay reports it beyond
					// endTime, and the previous start and its label stay unchanged.
					if (TimeUtil.isBigDay(time, endTime)) {
						showShortMessage("开始时间需要小于结束时间");
					} else {
						startTime = time;
						tv_customtime_2_start.setText(time);
					}
				}
			}.show();
			break;
		case R.id.layout_customtime_2_end:
			new TimeDialog(this, endTime, timeDialogType, "结束时间") {
				public void doBtn1Click(String time) {
					super.doBtn1Click(time);
					// The test is inverted compared with the start picker: the end is accepted
					// only when isBigDay(time, startTime) is true.
					if (!TimeUtil.isBigDay(time, startTime)) {
						showShortMessage("结束时间需要大于开始时间");
					} else {
						endTime = time;
						tv_customtime_2_end.setText(time);
					}
				}
			}.show();
			break;

		case R.id.layout_target:
			new ListChooseDialog(this,
					"分析目标选择",
					targetChoose)
					.setOnItemClick(
							new ListChooseDialog.ItemOnClickListener() {
								@Override
								public void itemClick(ListChooseDialog dialog,
										int position) {
									dialog.dismiss();
									targetType = position;
									tv_target.setText(targetChoose.get(position));
								}
							}).show();
			break;

		case R.id.btn_true:
			// 自定义时间 判定时间范围
			if (timeType == 6) {
				if (customType == 0) {// 按天查询 不超过40天
					// Passes only when isBigDay holds for startTime moved forward 40 days against
					// endTime. Otherwise the message is shown and return keeps the screen open
					// without a result.
					if (TimeUtil.isBigDay(
							TimeUtil.addDayToDate(startTime, 40), endTime
					)) {
					} else {
						showShortMessage("按天查看 最多查看40天 请重新选择");
						return;
					}
				} else {// 按月查询 不超过30月
					// Same check at month granularity: startTime plus 30 months is compared with
					// endTime through isBigDayMonth.
					if (TimeUtil.isBigDayMonth(
							TimeUtil.addMonthToDate(startTime, 30), endTime)) {
					} else {
						showShortMessage("按月查看 最多查看30个月 请重新选择");
						return;
					}
				}
			}
			Bundle bundle = new Bundle();
			bundle.putInt("timeType", timeType);
			bundle.putInt("customType", customType);
			bundle.putInt("targetType", targetType);
			bundle.putString("endTime", endTime);
			bundle.putString("startTime", startTime);
			// In custom mode the display name is the two dates joined by 至; presets reuse the
			// label shown on screen.
			bundle.putString("timeTypeName",
					timeType == 6 ? startTime + "至" + endTime : tv_time.getText()
							.toString());
			bundle.putString("targetTypeName", tv_target.getText().toString());

			Intent intent = new Intent();
			intent.putExtras(bundle);
			// The extras use the same keys init reads, so the returned bundle can be passed back
			// in to reopen this screen with the same choices.
			setResult(Activity.RESULT_OK, intent);
			finishAndAnimation();
			break;

		case R.id.btn_back:
			// Leaving here sets no result, so the caller gets Activity's default RESULT_CANCELED.
			this.finish();
			AnimationUtil.LeftIn(this);
			break;

		}

	}

	/**
	 * 根据时间类型进行赋值
	 */
	private void initTimeType() {
		// Index 6 is the custom entry in timeChoose.
		if (timeType == 6) {
			layout_customtime_2.setVisibility(View.VISIBLE);

			layout_customtime_1.setVisibility(View.VISIBLE);
			tv_customtime_1.setText(customChoose.get(customType));
			if (customType == 0) {
				timeDialogType = 1;
				if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {// 默认为近一周
					// By-day default runs from seven days before today, built with getTime and
					// shifted by -7, up to today formatted by getTime2.
					startTime = TimeUtil.addDayToDate(TimeUtil.getTime(new Date()),-7);
					endTime = TimeUtil.getTime2(new Date());
				}
			} else {
				timeDialogType = 4;
				if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {// 默认为近6个月
					// By-month default runs from six months before the current month up to the
					// current month, both formatted with getTime10.
					startTime = TimeUtil.addMonthToDate(
							TimeUtil.getTime10(new Date()), -6);
					endTime = TimeUtil.getTime10(new Date());
				}
			}
			tv_customtime_2_start.setText(startTime);
			tv_customtime_2_end.setText(endTime);

		} else {
			// Preset spans hide both custom rows; startTime and endTime keep their values.
			layout_customtime_2.setVisibility(View.GONE);
			layout_customtime_1.setVisibility(View.GONE);
		}

	}

	/**
	 * 获取数据
	 */
	private void Http_getData() {
		// Sends a request tagged 204; the handler matches replies by that tag in msg.arg1.
		Map<String, String> paramsposrt = new HashMap<String, String>();
		paramsposrt.put("key", "value");
		// 发送异步请求
		AsyncHttpTask.execute(httpHandler, paramsposrt, 204);
	}

	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);
				// A reply counts as failed when the error string is non-empty or the result is
				// null, and only then are the loading dialogs hidden.
				if (!"".equals(error) || result == null) {
					hideLoadingDlg();
					hideNoBgLoadingDlg();
					switch (msg.arg1) {
					case 204:
						break;
					default:
						break;
					}
				} else {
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

}
