/*
 * Runs the registration form, which has fields for mobile number, SMS code, name and password.
 * "Get code" sends request 202 and starts a 60-second countdown on getCodeHandler. That handler
 * posts itself again once a second and keeps the mobile field and the button locked until the
 * count reaches zero. Commit checks each field in order, shows the first problem in tv_warn, and
 * sends request 203 only when every check passes. httpHandler dispatches on msg.arg1. On a 203
 * success it stores the response as "userInfo" and opens MainActivity.
 */
package com.melrito.palerp.ui.loginandregister;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.util.common.StringUtils;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;

public class RegisterActivity extends BaseLoginAndRegisterActivity implements View.OnClickListener, TextWatcher {
	protected ImageView btnBack;
	protected TextView title_name;
	protected TextView regist_read_remark;
	protected EditText regist_mobile;
	protected EditText regist_passcode;
	protected Button regist_get_passcode;
	protected EditText regist_username;
	protected EditText regist_password;
	protected Button regist_commit;
	/**
	 * Holds the seconds left in the code countdown. getPassCode resets it to 60, and each
	 * countdown message lowers it by one.
	 */
	private int miao = 60;
	/**
	 * Set to true when a registration request is sent, and back to false when a reply arrives.
	 */
	private boolean isRejects = false;
	protected Handler getCodeHandler;
	private TextView tv_warn;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_activity);
		hasMess = false;
		findViewById();
		setListener();
		init();

		// Each message shows the current count, lowers it, and posts another message one second
		// later. Starting at 60, the label runs from 60 down to 1. The message that follows then
		// finds 0 and restores the controls.
		getCodeHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (miao > 0) {
					// The mobile field is locked so the number cannot change while a code for it
					// is pending.
					regist_mobile.setEnabled(false);
					regist_get_passcode.setEnabled(false);
					regist_get_passcode.setText(miao + "秒");
					miao--;
					getCodeHandler.sendEmptyMessageDelayed(1, 1000);
				} else {
					regist_mobile.setEnabled(true);
					regist_get_passcode.setEnabled(true);
					regist_get_passcode.setText("重新获取");
				}
			}
		};
	}

	protected void findViewById() {
		btnBack = (ImageView) this.findViewById(R.id.btn_back);
		title_name = (TextView) this.findViewById(R.id.title_name);
        tv_warn = (TextView) this.findViewById(R.id.tv_warn);
		title_name.setText("注册");

		regist_read_remark = (TextView) this.findViewById(R.id.regist_read_remark);
		regist_mobile = (EditText) this.findViewById(R.id.regist_mobile);
		regist_passcode = (EditText) this.findViewById(R.id.regist_passcode);
		regist_get_passcode = (Button) this.findViewById(R.id.regist_get_passcode);
		regist_username = (EditText) this.findViewById(R.id.regist_username);
		regist_password = (EditText) this.findViewById(R.id.regist_password);
		regist_commit = (Button) this.findViewById(R.id.regist_commit);
	}

	protected void setListener() {
		btnBack.setOnClickListener(this);
		regist_read_remark.setOnClickListener(this);
		regist_mobile.addTextChangedListener(this);
		regist_passcode.addTextChangedListener(this);
		regist_get_passcode.setOnClickListener(this);
		regist_username.addTextChangedListener(this);
		regist_password.addTextChangedListener(this);
		regist_commit.setOnClickListener(this);
	}

	protected void init() {
		String mobilePh = this.getIntent().getStringExtra("mobilePh");
		// Prefills only an 11-character value. Any other length leaves the field empty.
		if (mobilePh != null && mobilePh.length() == 11) { // 不空
			regist_mobile.setText(mobilePh);
		}
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown messages so that none of them touch views after the activity is
		// destroyed.
		getCodeHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:// 返回按钮
			this.finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.regist_get_passcode:// 获取验证码
			tv_warn.setVisibility(View.INVISIBLE);
			getPassCode();
			break;
		case R.id.regist_read_remark:// 阅读说明
			intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("http://agreement.example/Register/Agreement?name=示例应用&gotoUrl=http://mobile.example?ignorePersonal=ignorePersonal&to=");
			intent.setData(content_url);
			startActivity(intent);
			break;
		case R.id.regist_commit://注册
			// Only the mobile number is trimmed. Each failed check sets its message and breaks out
			// of the switch, so nothing is sent.
			String mobile = regist_mobile.getText().toString().trim();
			String passcode = regist_passcode.getText().toString();
			String name = regist_username.getText().toString();
			String pwd = regist_password.getText().toString();
			if (TextUtils.isEmpty(mobile)){
				tv_warn.setText("*  请先填写手机号");
				tv_warn.setVisibility(View.VISIBLE);
				break;
			}else{
				if(StringUtils.isMobile(mobile)) {

				}else{
					tv_warn.setText("*  请先填写正确的手机号");
					tv_warn.setVisibility(View.VISIBLE);
					break;
				}
			}
			// The code must be exactly 6 characters. For example, 5 or 7 are both rejected.
			if (TextUtils.isEmpty(passcode)||passcode.length() != 6){
				tv_warn.setText("*  请先填写6位验证码");
				tv_warn.setVisibility(View.VISIBLE);
				break;
			}
			if (TextUtils.isEmpty(name)){
				tv_warn.setText("*  请先填写姓名");
				tv_warn.setVisibility(View.VISIBLE);
				break;
			}
			// Lengths from 6 to 20 inclusive pass. For example, 5 is rejected and 20 is accepted.
			if (TextUtils.isEmpty(pwd)||pwd.length() > 20 || pwd.length() < 6) {
				tv_warn.setText("*  请填写6到20位密码");
				tv_warn.setVisibility(View.VISIBLE);
				break;
			}
			tv_warn.setVisibility(View.INVISIBLE);
			this.showLoadingDlg("正在注册...",false);
			isRejects = true;
			// RegistCommit reads the fields again itself, so the mobile number is sent as typed
			// rather than trimmed.
			RegistCommit();
			break;
		}
	}

	/**
	 * Code 202 only shows a notice. Code 203 completes registration. A failure of either code
	 * hides the dialog and clears isRejects, but it does not stop a countdown that is already
	 * running.
	 */
	public HttpHandler httpHandler = new HttpHandler(RegisterActivity.this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String data = getResult(msg);
				String error = getError(msg);
				if (data != null && "".equals(error)) {
					if (msg.arg1 == 202) {
						showShortMessage("验证码已发出，请注意查收短信");
					} else if (msg.arg1 == 203) {
						hideLoadingDlg();
						isRejects = false;
						AppStore.putSettingValue(RegisterActivity.this, "userInfo", data);
						final Intent intent = new Intent();
						intent.setClass(getApplicationContext(), MainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
						// This screen is finished after starting MainActivity, so back from there
						// does not return to the form.
						finish();
						AnimationUtil.rightIn(RegisterActivity.this);
					}
				} else {
					hideLoadingDlg();// 有错误则隐藏菊花
					isRejects = false;
				}
			} catch (Exception e) {
				// Exceptions are only printed here. The dialog and isRejects are left as they
				// were.
				e.printStackTrace();
			}
		}

	};

	// 获取验证码
	public String getPassCode() {
		// The countdown starts immediately after the request is queued, without waiting for the
		// reply. The method always returns null.
		String mobilePh = regist_mobile.getText().toString();
		params = new HashMap<String, String>();
		params.put("mobilePh", "" + mobilePh);
		params.put("sendPhoneCode", "");
		AsyncHttpTask.execute(httpHandler, params, 202);
		miao = 60;
		// The first message is sent with no delay, so the label shows the full count at once.
		getCodeHandler.sendEmptyMessage(1);
		return null;
	}

	// 注册提交
	public void RegistCommit() {
		params = new HashMap<String, String>();
		// Registration uses capitalized keys, unlike the lowercase "mobilePh" sent by the code
		// request.
		params.put("MobilePh", regist_mobile.getText().toString());
		params.put("Password", regist_password.getText().toString());
		params.put("Name", regist_username.getText().toString());
		params.put("PhoneCode", regist_passcode.getText().toString());
		AsyncHttpTask.execute(this.httpHandler, params, 203);

	}
	@Override
	protected void clickBar(View v) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String mobile = regist_mobile.getText().toString().trim();
		String passcode = regist_passcode.getText().toString();
		String name = regist_username.getText().toString();
		String pwd = regist_password.getText().toString();
		// An 11-character trimmed number enables "Get code". While the countdown runs, its label
		// contains the seconds suffix, so typing in other fields does not re-enable the button or
		// reset its text early.
		if (!TextUtils.isEmpty(mobile) && mobile.length() == 11) {
			if(!regist_get_passcode.getText().toString().contains("秒")) {
				regist_get_passcode.setEnabled(true);
				regist_get_passcode.setText("获取验证码");
			}
		}else{
			regist_get_passcode.setEnabled(false);
		}
		if (!TextUtils.isEmpty(mobile) && mobile.length() == 11 && !TextUtils.isEmpty(passcode) && passcode.length() == 6 && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(pwd) && pwd.length() > 5) {
		}
	}

	/**
	 * Back only closes this form and returns to the previous screen.
	 */
	public void onBackPressed() {
		this.finish();
	}


}
