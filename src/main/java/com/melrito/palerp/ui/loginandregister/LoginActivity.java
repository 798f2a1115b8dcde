/*
 * Runs the login screen, which takes an account and a password, sends them as one request and
 * reacts to the reply. Every edit to either field, and every resume, passes both values to the
 * inherited isInput check. Tapping login, or pressing Enter in the password field, calls
 * checkAccount. checkAccount disables the login button, shows a loading dialog and starts an
 * AsyncHttpTask with request code 200. httpHandler receives the reply with that code in msg.arg1.
 * On success it stores the raw response and opens MainActivity. On failure it re-enables the
 * button so the user can try again.
 */
package com.melrito.palerp.ui.loginandregister;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.login.LoginComModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;

public class LoginActivity extends BaseLoginAndRegisterActivity implements View.OnClickListener, TextWatcher {


	public final static String checkAccount = "checkAccount";
	private String tokenId = "";
	private InputMethodManager imm;
	
	private TextView tv_warn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		// The exit and closeOtherActivity calls run before addActivity below, so this screen is
		// added to the set only after that clearing.
		if(getIntent().getBooleanExtra("isToFinishAll", false)){
			SysApp.getApp().exit();
			this.closeOtherActivity();
		} 
		  //增加到Activity集合中
		SysApp.getApp().addActivity(this);
		hasMess = false;
		// findViewById must run before setListener, because setListener attaches to the fields
		// assigned there.
		findViewById();
		setListener();
		init();

	}

	@Override
	protected void findViewById() {
		mActvAccount = (AutoCompleteTextView) findViewById(R.id.account);
		mEtPassword = (EditText) findViewById(R.id.password);

		mBtnLogin = (Button) findViewById(R.id.login);
		mBtnRegister = (Button) findViewById(R.id.register);
		mBtnRegister.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		mTvFindPassword = (TextView) findViewById(R.id.findpassword);
		mTvFindPassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		btn_back = (ImageView) this.findViewById(R.id.btn_back);
		title_name = (TextView) this.findViewById(R.id.title_name);
		tv_warn = (TextView) this.findViewById(R.id.tv_warn);
		title_name.setText("登录");

		// Wider screens get a larger margin: 1080 px and up gives 200, 720 to 1079 gives 150,
		// anything smaller gives 100. For example, 800 px gives 800 - 150 = 650.
		int mobileWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		int widthDel;
		if (mobileWidth >= 1080) {
			widthDel = 200;
		} else if (mobileWidth >= 720) {
			widthDel = 150;
		} else {
			widthDel = 100;
		}
		int contentWidth = this.getWindowManager().getDefaultDisplay().getWidth() - widthDel;

		// Kept in a field so that checkAccount can hide the soft keyboard before the request
		// starts.
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void setListener() {
		btn_back.setOnClickListener(this);
		mBtnLogin.setOnClickListener(this);
		mBtnRegister.setOnClickListener(this);
		mActvAccount.addTextChangedListener(this);
		mEtPassword.addTextChangedListener(this);
		mTvFindPassword.setOnClickListener(this);
		mActvAccount.setOnClickListener(this);
		mEtPassword.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				// This fires only on ACTION_DOWN, so one Enter press submits once rather than on
				// both down and up. Returning true consumes the key. Like the button, Enter needs
				// both fields filled.
				if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN
						&& mBtnLogin.isEnabled()) {
					// 登录
					checkAccount();
                   ret = true;
				}
				return ret;
			}
		});
	}

	@Override
	protected void init() {
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// The animation call comes after finish, so it applies to this screen's exit.
		case R.id.btn_back:// 返回
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.login:// 登录
			// checkAccount also hides the keyboard through imm, so the keyboard is hidden on both
			// the click path and the Enter path.
			hideKeyboard();
			checkAccount();
			break;
		case R.id.register://注册
			// The typed account goes along as mobilePh. RegisterActivity uses it only when it is
			// exactly 11 characters long.
			intent = new Intent();
			intent.putExtra("mobilePh", mActvAccount.getText().toString());
			intent.setClass(getApplicationContext(), RegisterActivity.class);
			startActivity(intent);
			break;
		case R.id.findpassword:// 找回密码
			intent = new Intent();
			intent.putExtra("mobilePh", mActvAccount.getText().toString());
			intent.setClass(getApplicationContext(), FindPasswordActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * msg.arg1 carries the request code given to AsyncHttpTask.execute, and only 200 is sent from
	 * this screen. A reply counts as a success only when the error is the empty string and the
	 * data is non-null.
	 */
	public HttpHandler httpHandler = new HttpHandler(LoginActivity.this) {
		// 登录返回
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String data = getResult(msg);
				String error = getError(msg);
				if ("".equals(error) && data != null) {
					if (msg.arg1 == 200) {// 登录接口
						LoginComModel loginComModel = GsonUtil.getGson().fromJson(data, LoginComModel.class);
						// A null model is handled like a rejected login: the button is re-enabled
						// and the warning is shown.
						if (loginComModel != null) {
							hideLoadingDlg();
							// The raw JSON string is stored under "userInfo", not the parsed
							// model, so later readers must parse it again.
							AppStore.putSettingValue(LoginActivity.this, "userInfo", data);
							Intent intent = new Intent();
							intent.setClass(LoginActivity.this.getApplicationContext(), MainActivity.class);
							// With CLEAR_TOP, an existing MainActivity in the task is brought
							// forward and any activities above it are closed.
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
							AnimationUtil.rightIn(LoginActivity.this);
						} else {
							hideLoadingDlg();
							mBtnLogin.setEnabled(true);
							tv_warn.setVisibility(View.VISIBLE);
						}
					}
				} else { // 不成功请求
					// Any failed request frees the button, but the warning appears only for
					// failures of the login request, code 200.
					hideLoadingDlg();
					mBtnLogin.setEnabled(true);
					if(msg.arg1==200){
						tv_warn.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception while handling the reply restores the button, so the screen is
				// never left disabled and waiting.
				hideLoadingDlg();
				mBtnLogin.setEnabled(true);
			}
		}
	};

	public void checkAccount() {
		// The warning from an earlier failure is hidden before each new attempt.
		tv_warn.setVisibility(View.INVISIBLE);
		imm.hideSoftInputFromWindow(mActvAccount.getWindowToken(), 0);
		showLoadingDlg("正在登录...");
		// The button stays disabled until httpHandler re-enables it on failure, which blocks a
		// second submission while a request is in flight.
		mBtnLogin.setEnabled(false);
		String accountid = mActvAccount.getText().toString();
		String pwd = mEtPassword.getText().toString();
		// The stored "cookie_oa" value is emptied before each login request is sent.
		AppStore.putSettingValue(this.getApplicationContext(), "cookie_oa", "");
		params = new HashMap<String, String>();
		// The request carries an empty-valued "login" key next to the credentials. Code 200 routes
		// the reply to the login branch of httpHandler.
		params.put("login", "");
		params.put("mobilePh", accountid);
		params.put("password", pwd);
		AsyncHttpTask.execute(httpHandler, params, 200);
	}

	/**
	 * Reads the lowest byte first. For example, 0x0100A8C0 gives 192.168.0.1. Each shift is masked
	 * with 0xff, so a negative int still yields values from 0 to 255.
	 */
	private String intToIp(int address) {
		return ((address & 0xff) + "." + ((address >> 8) & 0xff) + "."
				+ ((address >> 16) & 0xff) + "."
				+ ((address >> 24) & 0xff));
	}
	@Override
	protected void clickBar(View v) {
	}

	// 输入信息验证
	@Override
	public void afterTextChanged(Editable s) {
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs for both the account and the password field, since this listener is registered on
		// each.
		checkBtnLogin();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks on resume, so text restored or typed before returning is reflected at once.
		checkBtnLogin();
	}
	private void checkBtnLogin() {
		String account = mActvAccount.getText().toString();
		String password = mEtPassword.getText().toString();
		isInput(account, password);
	}
	@Override
	public void onBackPressed() {
		// Back exits through SysApp and finishes this screen, instead of only going back one
		// screen.
		SysApp.getApp().exit();
		this.finish();
	}
}
