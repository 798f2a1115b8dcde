/*
 * Resets a forgotten password in two requests that share httpHandler. A mobile number of at least
 * 11 characters enables the get-code button, and getCheckCode sends request 207. Success with an
 * empty reply body locks the number field and starts a once-per-second countdown on uiHandler that
 * keeps the button disabled. A 6-character code enables next, and modifyPwdCode checks that the
 * two new passwords match before sending request 201. Success there stores the reply as userInfo
 * and opens MainActivity, and onDestroy clears the countdown so no tick touches views after the
 * screen is gone.
 */
package com.melrito.palerp.ui.loginandregister;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.eltatro.base.util.animation.AnimationUtil;
import com.eltatro.base.util.common.L;

import java.util.HashMap;

/**
 * 描述:找回密码
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener,TextWatcher {

    protected AutoCompleteTextView findpwd_mobile;
    protected EditText findpwd_code;
    protected EditText findpwd_newpwd;
    protected EditText findpwd_pwdsure;
    protected Button mbtnGetCode;
    protected LinearLayout liner_findpwd_getcode;
    private Button next;
    // 重新获取验证码的倒计时秒数
    private int miao = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oa_findpassword_activity);
        hasMess=false;
        // Views are found before listeners are attached, and listeners are attached before init. A
        // number prefilled by init therefore already passes through the watcher that enables the
        // get-code button.
        findViewById();
        setListener();
        init();

    }

    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);

        title_name=(TextView)findViewById(R.id.title_name);
        title_name.setText("找回密码");
        findpwd_mobile = (AutoCompleteTextView) findViewById(R.id.findpassword_mobile);
        mbtnGetCode = (Button) findViewById(R.id.findpassword_btn_getcode);
        next = (Button) findViewById(R.id.next);
        findpwd_code = (EditText) findViewById(R.id.findpwd_code);
        findpwd_newpwd = (EditText) findViewById(R.id.findpwd_newpwd);
        findpwd_pwdsure = (EditText) findViewById(R.id.findpwd_pwdsure);
        liner_findpwd_getcode = (LinearLayout) findViewById(R.id.liner_findpwd_getcode);
    }

    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        findpwd_mobile.addTextChangedListener(this);
        mbtnGetCode.setOnClickListener(this);
        findpwd_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //验证码为6位时才可进行下一步
                String phoneNum=findpwd_code.getText().toString().trim();
                // phoneNum here holds the entered code. next is enabled only when the trimmed code
                // is exactly 6 characters, so 5 or 7 characters keep it disabled.
                if (!TextUtils.isEmpty(phoneNum) && phoneNum.length()==6){
                    next.setEnabled(true);
                }else {
                    next.setEnabled(false);
                }
            }
        });
        next.setOnClickListener(this);
        // This activity's own watcher is also attached to the code field and both password fields,
        // so editing any of them re-checks the mobile number through onTextChanged.
        findpwd_code.addTextChangedListener(this);
        findpwd_newpwd.addTextChangedListener(this);
        findpwd_pwdsure.addTextChangedListener(this);
    }

    @Override
    protected void init() {
        // A non-empty mobilePh extra prefills the number, and setText fires the watchers attached
        // above.
        String mobilePh = getIntent().getStringExtra("mobilePh");
        if (!TextUtils.isEmpty(mobilePh)){
            findpwd_mobile.setText(mobilePh);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
           case R.id.findpassword_btn_getcode:
               getCheckCode();
                break;
           case R.id.next:
                modifyPwdCode();
               break;
        }
    }
    //监听物理键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean result;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes the screen with the LeftIn transition and consumes the key; every
            // other key goes to the default handling.
            finish();
            AnimationUtil.LeftIn(this);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
    public void getCheckCode(){
        String AccountIdCode = findpwd_mobile.getText().toString();
        params= new HashMap();
        params.put("mobilePh",AccountIdCode);
        params.put("sendPhoneCode","");
        AsyncHttpTask.execute(httpHandler, params,207);
    }

    public void modifyPwdCode(){
        //两次输入的密码需一致
        String newPwd=findpwd_newpwd.getText().toString();
        String pwdSure=findpwd_pwdsure.getText().toString();
        // An empty new password is rejected before the comparison, so two empty fields never reach
        // the request.
        if (TextUtils.isEmpty(newPwd)){
            showShortMessage("请输入新密码！");
        }else if (!newPwd.equals(pwdSure)){
            showShortMessage("新密码与密码确认不一致！请确认！");
        }else {
            params = new HashMap();
            params.put("MobilePh", findpwd_mobile.getText().toString());
            params.put("PhoneCode", findpwd_code.getText().toString());
            params.put("Password", newPwd);
            // The loading dialog opened here is closed in httpHandler, both on the 201 success
            // path and on the error path.
            showLoadingDlg("正在修改，请稍候...");
            AsyncHttpTask.execute(httpHandler, params, 201);
        }
    }
    public HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {// 非耗时操作，主线程执行，可操作UI
            try {
                // Any exception thrown while handling a reply is printed rather than propagated
                // out of the handler.
                super.handleMessage(msg);

                String json = getResult(msg);
                String error = getError(msg);
                if (json != null && "".equals(error)) {
                    switch (msg.arg1){
                        case 201:
                            hideLoadingDlg();
                            // The reply body is saved as userInfo. MainActivity is then started
                            // with FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an
                            // existing MainActivity in the task, and this screen finishes.
                            AppStore.putSettingValue(FindPasswordActivity.this, "userInfo", json);
                            L.d("userInfo","登录");
                            Intent mainIntent=new Intent();
                            mainIntent.setClass(getApplicationContext(), MainActivity.class);
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mainIntent);
                            finish();
                            AnimationUtil.rightIn(FindPasswordActivity.this);
                            break;
                        case 207:
                            hideLoadingDlg();
                            // Request 207 counts as sent only when the reply body is empty. Any
                            // other body shows the failure message, and no countdown starts.
                            if ("".equals(json)) {
                                showShortMessage("验证码已发出，请注意查收短信！");
                                findpwd_mobile.setEnabled(false);
                                // The counter is reset to 60 before the first tick, so a new
                                // request after a finished countdown starts over.
                                miao = 60;
                                uiHandler.sendEmptyMessage(1);
                            } else {
                                showShortMessage("验证码发送失败，请稍候再试");
                            }
                            break;
                    }
                } else {
                    hideLoadingDlg();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Created while the activity is constructed on the main thread, so its ticks run there and may
     * change views.
     */
    Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Each tick shows the current count, decrements it and reschedules itself one second
            // later, so 60 shows first and 0 shows last. When the count reaches -1, the label is
            // restored and the number field re-enabled, about 61 seconds after the first tick.
            // isInput then decides whether the button is enabled.
            if (miao>=0){
                mbtnGetCode.setEnabled(false);
                mbtnGetCode.setText(miao+"秒");
                miao--;
                uiHandler.sendEmptyMessageDelayed(1, 1000);

            }else {
                mbtnGetCode.setText("重新获取");
                findpwd_mobile.setEnabled(true);
                isInput(findpwd_mobile.getText().toString().trim());
            }
        }
    };

    @Override
    public void clickBar(View v) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String acco = findpwd_mobile.getText().toString();
        isInput(acco);
    }

    protected void isInput(String name){
        // Numbers shorter than 11 characters disable the button and reset its label. A long enough
        // number enables the button only when its label lacks the seconds suffix 秒, so input
        // during a countdown cannot re-enable it early.
        if (TextUtils.isEmpty(name) || name.length()<11){
            mbtnGetCode.setEnabled(false);
            mbtnGetCode.setText("获取验证码");

        }else {
            if (!mbtnGetCode.getText().toString().contains("秒")){
                mbtnGetCode.setEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages stops the countdown loop, which would otherwise keep
        // rescheduling itself and updating views of a destroyed activity.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
