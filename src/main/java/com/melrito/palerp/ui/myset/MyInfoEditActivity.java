/*
 * Edits one profile field, chosen by the type extra: userName, entName, entSName, mobilePh,
 * shortPh, email or position. init() reveals the matching EditTextView, prefills it from the value
 * extra, and caps its length when tvmax_length is positive. Saving is started from the right bar
 * button through clickBar. It reads that field and its hint, rejects an empty value except for
 * shortPh, and posts the value under a field-specific key. entName and entSName use request code
 * 504 and the other fields use 502; httpHandler treats both alike, showing 修改成功 (changed
 * successfully) and finishing.
 */
package com.melrito.palerp.ui.myset;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.edittext.EditTextView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;

/** 
 * 个人信息——编辑
 */
public class MyInfoEditActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView myinfo_title;
	private EditTextView myinfo_edit_username, myinfo_edit_entname,
			myinfo_edit_zhiwu, myinfo_edit_mobile, myinfo_edit_email,
			myinfo_edit_entshortname, myinfo_edit_entsmobile;

	private int tvmaxLength;
	/**
	 * type is fixed by init(). MyInfoSaveEdit overwrites value and hint from the visible field
	 * before validating.
	 */
	private String type, value = "", hint = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myinfo_edit);
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		// Shows the right bar button, which triggers saving through clickBar.
		initRightLayout_2(View.VISIBLE, "", R.drawable.btn_bg_bar_true);
		myinfo_title = (TextView) findViewById(R.id.title_name);

		// 普通输入
		myinfo_edit_username = (EditTextView) findViewById(R.id.myinfo_edit_username);
		myinfo_edit_entname = (EditTextView) findViewById(R.id.myinfo_edit_entname);
		myinfo_edit_mobile = (EditTextView) findViewById(R.id.myinfo_edit_mobile);
		myinfo_edit_entsmobile = (EditTextView) findViewById(R.id.myinfo_edit_entsmobile);
		myinfo_edit_email = (EditTextView) findViewById(R.id.myinfo_edit_email);
		myinfo_edit_entshortname = (EditTextView) findViewById(R.id.myinfo_edit_entshortname);
		myinfo_edit_zhiwu = (EditTextView) findViewById(R.id.myinfo_edit_zhiwu);

	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
	}

	@Override
	protected void init() {
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		String value = intent.getStringExtra("value");
		// Defaults to -1 when the caller sends no tvmax_length, which skips every length filter
		// below; MyInfoActivity sends none.
		int size = intent.getIntExtra("tvmax_length", -1);
		myinfo_title.setText(title);
		type = intent.getStringExtra("type");

		// Each branch reveals exactly one input. For an unknown or null type, none is shown and
		// only the title is set.
		if ("userName".equals(type)) {
			// Only the userName branch skips setText for an empty value; the other branches call
			// setText unconditionally.
			if (!"".equals(value)) {
				myinfo_edit_username.setText(value);
			}
			// 输入长度限制
			if (size > 0) {
				// LengthFilter caps typed and pasted text. For example, with size 20, a
				// 25-character paste keeps its first 20 characters.
				InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(
						size) };
				myinfo_edit_username.setFilters(filter);
			}
			myinfo_edit_username.setVisibility(View.VISIBLE);

		} else if ("entName".equals(type)) {
			if (size > 0) {
				InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(
						size) };
				myinfo_edit_entname.setFilters(filter);
			}
			myinfo_edit_entname.setText(value);
			myinfo_edit_entname.setVisibility(View.VISIBLE);
		} else if ("entSName".equals(type)) {
			if (size > 0) {
				InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(
						size) };
				myinfo_edit_entshortname.setFilters(filter);
			}
			myinfo_edit_entshortname.setText(value);
			myinfo_edit_entshortname.setVisibility(View.VISIBLE);
		} else if ("mobilePh".equals(type)) {
			if (size > 0) {
				InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(
						size) };
				myinfo_edit_mobile.setFilters(filter);
			}
			myinfo_edit_mobile.setText(value);
			myinfo_edit_mobile.setVisibility(View.VISIBLE);
		} else if ("shortPh".equals(type)) {
			if (size > 0) {
				InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(
						size) };
				myinfo_edit_entsmobile.setFilters(filter);
			}
			myinfo_edit_entsmobile.setText(value);
			myinfo_edit_entsmobile.setVisibility(View.VISIBLE);
		} else if ("email".equals(type)) {
			if (size > 0) {
				InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(
						size) };
				myinfo_edit_email.setFilters(filter);
			}
			myinfo_edit_email.setText(value);
			myinfo_edit_email.setVisibility(View.VISIBLE);
		} else if ("position".equals(type)) {
			if (size > 0) {
				InputFilter[] filter = new InputFilter[] { new InputFilter.LengthFilter(
						size) };
				myinfo_edit_zhiwu.setFilters(filter);
			}
			myinfo_edit_zhiwu.setText(value);
			myinfo_edit_zhiwu.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.btn_right:
			MyInfoSaveEdit();
			break;
		default:
			break;
		}
	}

	/**
	 * 个人信息更新
	 */
	public void MyInfoSaveEdit() {

		// Reads the field that matches type. For an unmatched type, value and hint keep their
		// previous contents.
		if ("userName".equals(type)) {
			value = myinfo_edit_username.getText().toString();
			hint = myinfo_edit_username.getHint().toString();

		} else if ("entName".equals(type)) {
			value = myinfo_edit_entname.getText().toString();
			hint = myinfo_edit_entname.getHint().toString();

		} else if ("entSName".equals(type)) {
			value = myinfo_edit_entshortname.getText().toString();
			hint = myinfo_edit_entshortname.getHint().toString();
		} else if ("mobilePh".equals(type)) {
			value = myinfo_edit_mobile.getText().toString();
			hint = myinfo_edit_mobile.getHint().toString();
		} else if ("shortPh".equals(type)) {
			value = myinfo_edit_entsmobile.getText().toString();
			hint = myinfo_edit_entsmobile.getHint().toString();
		} else if ("email".equals(type)) {
			value = myinfo_edit_email.getText().toString();
			hint = myinfo_edit_email.getHint().toString();
		} else if ("position".equals(type)) {
			value = myinfo_edit_zhiwu.getText().toString();
			hint = myinfo_edit_zhiwu.getHint().toString();
		}

		// 短号允许为空，其余为空时提示
		if ("".equals(value) && !"shortPh".equals(type)) {
			 showShortMessage(hint);
		} else {
			showLoadingDlg("正在提交...");
			params = new HashMap<String, String>();
			if ("userName".equals(type)) {
				params.put("userName", value);
				// Personal fields use code 502; the enterprise names below use 504.
				AsyncHttpTask.execute(httpHandler, params, 502);
			} else if ("entName".equals(type)) {
				params.put("entName", value);
				AsyncHttpTask.execute(httpHandler, params, 504);
			} else if ("entSName".equals(type)) {
				params.put("entSName", value);
				AsyncHttpTask.execute(httpHandler, params, 504);
			} else if ("mobilePh".equals(type)) {
				params.put("mobilePh", value);
				AsyncHttpTask.execute(httpHandler, params, 502);
			} else if ("shortPh".equals(type)) {
				params.put("shortPh", value);
				AsyncHttpTask.execute(httpHandler, params, 502);
			} else if ("email".equals(type)) {
				// Server keys do not always match the type name: email is sent as Email and
				// position as Position.
				params.put("Email", value);
				AsyncHttpTask.execute(httpHandler, params, 502);
			} else if ("position".equals(type)) {
				params.put("Position", value);
				AsyncHttpTask.execute(httpHandler, params, 502);

			}
		}

	}

	public HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result = getResult(msg);
				String error = getError(msg);// 错误信息
				// Needs a non-null result and an empty error. Otherwise only the loading dialog is
				// hidden, and the typed text stays in the field for another try.
				if (result != null && "".equals(error)) {
					if (msg.arg1 == 502) {
						// On success the activity finishes without returning a result to the
						// caller.
						showShortMessage("修改成功");
						finish();
					} else if (msg.arg1 == 504) {
						showShortMessage("修改成功");
						finish();
					}
				} else {
					hideLoadingDlg();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	@Override
	public void onBackPressed() {
		// Finishes directly, without the LeftIn transition that btn_back applies.
		finish();
	}

	@Override
	protected void clickBar(View view) {
		switch (view.getId()) {
		// The right bar button, shown in findViewById, is the save trigger.
		case R.id.layout_right2:
			MyInfoSaveEdit();
			break;

		default:
			break;
		}
	}

}
