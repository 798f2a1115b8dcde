/*
 * Builds a filter form from the NormalReportModel passed as the "model" extra, with one inflated
 * row per query item whose widget depends on the item's data type. initView fills childView in the
 * same order as the query items and tags each row with its QueryItem. When the right action bar
 * button is pressed, getMsgCode walks childView in that order and returns the encoded values as
 * "msgCode" with RESULT_OK.
 */
package com.melrito.palerp.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.chat.NormalReportModel;
import com.melrito.palerp.util.doman.chat.QueryItem;
import com.melrito.palerp.util.ui.dialog.TimeDialog;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportScreenActivity extends BaseChatActivity implements
		View.OnClickListener {

	private LinearLayout layout_data;
	NormalReportModel reportModel;
	/**
	 * Row order must match getQueryItems, because getMsgCode emits values positionally.
	 */
	private List<View> childView = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_report_screen);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("条件筛选");
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// clickBar reacts to this button to confirm the form.
		initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_true);
		layout_data = (LinearLayout) findViewById(R.id.layout_data);
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
	}

	@Override
	protected void init() {
		reportModel = (NormalReportModel) getIntent()
				.getSerializableExtra("model");

		if (reportModel != null) {
			initView(reportModel);
		}

	}

	private void initView(NormalReportModel reportModel) {
		// Both are cleared so that a rebuild does not duplicate rows or encoded values.
		layout_data.removeAllViews();
		childView.clear();
		for (int i = 0; i < reportModel.getQueryItems().size(); i++) {
			QueryItem query = (QueryItem) reportModel.getQueryItems().get(i);

			View item = this.getLayoutInflater().inflate(
					R.layout.chat_layout_report_sceenitem, null);

			final View layout_item = item.findViewById(R.id.layout_item);

			TextView tv_title = (TextView) item.findViewById(R.id.tv_title);
			final EditText edit_item = (EditText) item
					.findViewById(R.id.edit_item);
			final CheckBox checkBox_item = (CheckBox) item
					.findViewById(R.id.checkBox_item);
			final View layout_right = item.findViewById(R.id.layout_right);

			tv_title.setText(query.getAliasName());

			// Type 3 is numeric; the fields @Year and @Month are prefilled from the current date,
			// matched case-insensitively.
			if (query.getDataType() == 3) {
				checkBox_item.setVisibility(View.GONE);
				layout_right.setVisibility(View.GONE);
				edit_item.setInputType(InputType.TYPE_CLASS_NUMBER);
				edit_item.setHint("请输入数字");
				if ("@Year".equalsIgnoreCase(query.getFieldName())) {
					edit_item.setText(TimeUtil.getYear7(TimeUtil
							.getTime2(new Date())));
				} else if ("@Month".equalsIgnoreCase(query.getFieldName())) {
					edit_item.setText(TimeUtil.getMonth7(TimeUtil
							.getTime2(new Date())));
				}
			} else if (query.getDataType() == 2) {
				// Type 2 shows only a checkbox, which starts unchecked, and is encoded as true or
				// false.
				checkBox_item.setVisibility(View.VISIBLE);
				checkBox_item.setChecked(false);
				layout_right.setVisibility(View.GONE);
				edit_item.setVisibility(View.INVISIBLE);
				edit_item.setEnabled(false);
				edit_item.setClickable(false);
			} else if (query.getDataType() == 4) {
				// Type 4 is a date: the text can't be typed but is clickable, and both the row and
				// the field open a TimeDialog; @To is prefilled with a one-day offset from today
				// and @From with a minus-one-month offset.
				checkBox_item.setVisibility(View.GONE);
				checkBox_item.setChecked(false);
				layout_right.setVisibility(View.VISIBLE);
				edit_item.setVisibility(View.VISIBLE);
				edit_item.setEnabled(false);
				edit_item.setClickable(true);

				if ("@To".equalsIgnoreCase(query.getFieldName())) {
					edit_item.setText(TimeUtil.addDayToDate(
							TimeUtil.getTime2(new Date()), 1));
				} else if ("@From".equalsIgnoreCase(query.getFieldName())) {
					edit_item.setText(TimeUtil.addMonthToDate(
							TimeUtil.getTime2(new Date()), -1));
				}

				layout_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new TimeDialog(ReportScreenActivity.this, edit_item,
								1, "选择时间").show();
					}
				});

				edit_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new TimeDialog(ReportScreenActivity.this, edit_item,
								1, "选择时间").show();
					}
				});

			} else {
				// Any other type is free text.
				checkBox_item.setVisibility(View.GONE);
				layout_right.setVisibility(View.GONE);
				edit_item.setInputType(InputType.TYPE_CLASS_TEXT);
				edit_item.setHint("请输入文字");
			}
			// The tag carries the QueryItem to getMsgCode, which picks checkbox or text reading
			// from it.
			item.setTag(query);
			childView.add(item);
			layout_data.addView(item);

		}
	}

	@Override
	protected void clickBar(View view) {
		if (view.getId() == R.id.layout_right2) {
			Intent intent = new Intent();
			intent.putExtra("msgCode", getMsgCode());
			this.setResult(Activity.RESULT_OK, intent);
			finishAndAnimation();
		}
	}

	private String getMsgCode() {
		StringBuffer msgCode = new StringBuffer("");
		// For example, menu 12 with a checked checkbox row and a text row "abc" gives "CBB 12
		// true,abc".
		msgCode.append("CBB " + reportModel.getMenuId() + " ");
		for (int i = 0; i < childView.size(); i++) {
			View child = childView.get(i);
			QueryItem query = (QueryItem) child.getTag();
			if (i != 0) {
				msgCode.append(",");
			}
			// A row without a tag still adds an empty slot, so later values keep their positions
			// between the commas.
			if (query == null) {
				msgCode.append("");
			} else if (query.DataType == 2) {
				CheckBox checkBox_item = (CheckBox) child
						.findViewById(R.id.checkBox_item);
				msgCode.append(checkBox_item.isChecked() ? "true" : "false");
			} else {
				EditText edit_item = (EditText) child
						.findViewById(R.id.edit_item);
				msgCode.append(edit_item.getText().toString());
			}
		}

		return msgCode.toString();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		default:
			break;
		}
	}
}
