/*
 * Shows a password-entry dialog with a title, an optional reminder line and up to two buttons, and
 * passes the typed text to button hooks that callers override. The constructors only store
 * strings. onCreate inflates the layout, binds the views and applies those strings, so every view
 * field is null until the dialog is first created. The show listener raises the soft keyboard on
 * the password field. The click, cancel and dismiss paths lower it through hideKeyboard, and
 * showing and hiding share one InputMethodManager that is fetched on first use.
 */
package com.melrito.palerp.util.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.eltatro.base.util.common.L;

public class CheckPasswordDialog extends Dialog implements View.OnClickListener {

	private String titleStr = "";// 每个按钮的字符串内容

	private String btn1Str = "";
	private String btn2Str = "";
	/**
	 * Hint for the password field and text of the reminder line. Only the seven-argument
	 * constructor sets them, so the other constructors leave the hint blank and the reminder line
	 * hidden.
	 */
	private String editHide = "";
	private String tvRemid = "";

	private TextView dialog_title;
	private TextView dialog_remind;
	private EditText  password;
	private LayoutInflater factory;

	/**
	 * Fetched on first use by hideKeyboard or showKeyboard, then reused by both.
	 */
	InputMethodManager inputManger;

	private Button dialog_btn_1;
	private Button dialog_btn_2;

	Activity mContext;

	public CheckPasswordDialog(Activity context, int theme, String title,String btn1Name) {
		super(context, theme);
		factory = LayoutInflater.from(context);
		titleStr = title;
		btn1Str = btn1Name;
		mContext = context;
	}

	public CheckPasswordDialog(Activity context, int theme, String title,String btn1Name,String btn2Name) {
		super(context, theme);
		factory = LayoutInflater.from(context);
		titleStr = title;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
		mContext = context;
	}

	public CheckPasswordDialog(Activity context, int theme, String title,String btn1Name,String btn2Name,String remind,String edithide) {
		super(context, theme);
		factory = LayoutInflater.from(context);
		titleStr = title;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
		editHide = edithide;
		tvRemid = remind;
		mContext = context;
	}

	/**
	 * Uses the platform default dialog theme instead of a theme passed by the caller.
	 */
	public CheckPasswordDialog(Activity context, String title,String btn1Name,String btn2Name) {
		super(context);
		mContext = context;
		factory = LayoutInflater.from(context);
		titleStr = title;
		btn1Str = btn1Name;
		btn2Str = btn2Name;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(factory.inflate(R.layout.oa_choose_dialog_quitcompany,
				null));

		dialog_title = (TextView) findViewById(R.id.dialog_title);
		dialog_remind=(TextView)findViewById(R.id.dialog_remind);
		password = (EditText) findViewById(R.id.password);

		dialog_btn_1 = (Button) findViewById(R.id.dialog_btn_1);
		dialog_btn_2 = (Button) findViewById(R.id.dialog_btn_2);

		dialog_btn_1.setOnClickListener(this);
		dialog_btn_2.setOnClickListener(this);

		password.setHint(editHide);

		dialog_title.setText(titleStr);
		dialog_remind.setText(tvRemid);
		dialog_btn_1.setText(btn1Str);
		dialog_btn_2.setText(btn2Str);
		// The title and reminder lines collapse when their text is null or empty. The second
		// button is checked with equals, so it is hidden only for exactly "", and a null name
		// leaves it visible.
		dialog_title.setVisibility(TextUtils.isEmpty(titleStr)?View.GONE:View.VISIBLE);
		dialog_remind.setVisibility(TextUtils.isEmpty(tvRemid)?View.GONE:View.VISIBLE);
		if ("".equals(btn2Str)) {
			dialog_btn_2.setVisibility(View.GONE);
		}


		// Cancel and dismiss both lower the keyboard before running the dialog's back-press
		// handling.
		setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				L.d("DialogInterface.OnCancelListener");
					hideKeyboard();
					onBackPressed();
			}
		});
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				L.d("DialogInterface.OnDismissListener");
				hideKeyboard();
				onBackPressed();
			}
		});
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface arg0) {
				L.d("DialogInterface.OnShowListener");
				// Runs once the window is showing, so the password field is attached to a window
				// when the implicit keyboard request is made.
				showKeyboard(password);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each button first lowers the keyboard, then passes the current password text to its
		// hook. The text is an empty string if nothing was typed.
		switch (v.getId()) {
			case R.id.dialog_btn_2:
				hideKeyboard();
				doBtn2Click(password.getText().toString());
				break;
			case R.id.dialog_btn_1:
				hideKeyboard();
				doBtn1Click(password.getText().toString());
				break;
		}
	}

	/**
	 * Empty hooks for overrides. Nothing in onClick dismisses the dialog, so an override must call
	 * dismiss itself when it is done.
	 */
	public void doBtn1Click(String edit) {
	}

	public void doBtn2Click(String edit) {
	}

	public void hideKeyboard() {
		if (inputManger == null) {
			inputManger = (InputMethodManager) mContext
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
		}
		if (inputManger != null) {
			// Without a window token the field is not attached to a window, so nothing is hidden.
			IBinder binder = password.getWindowToken();
			if (binder != null) {
				L.d("hide");
				inputManger.hideSoftInputFromWindow(binder,
						InputMethodManager.HIDE_NOT_ALWAYS);
				inputManger.hideSoftInputFromWindow(
						password.getWindowToken(), 0);
				// Besides hiding the keyboard now, this switches the host activity's window to
				// always-hidden, so the keyboard does not reappear when focus returns to the
				// activity.
				mContext.getWindow()
						.setSoftInputMode(
								WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				WindowManager.LayoutParams lp = mContext.getWindow()
						.getAttributes();
				lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
			}
		}
	}

	public void showKeyboard(View v) {
		if (inputManger == null) {
			inputManger = (InputMethodManager) mContext
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
		}
		// Uses the same cached manager as hideKeyboard. SHOW_IMPLICIT asks for the keyboard
		// without forcing it.
		inputManger.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
	}
}
