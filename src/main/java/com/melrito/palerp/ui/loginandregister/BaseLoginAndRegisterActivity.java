/*
 * Shared base for the login and registration screens. It holds the account, password and button
 * views plus request parameters for subclasses to fill in. It suggests account completions from an
 * array that subclasses supply, and enables the login button only when both account and password
 * are non-empty. EMAILS_SUFFIX must be assigned before addAutoComplete is called, because the
 * lookup reads it directly.
 */
package com.melrito.palerp.ui.loginandregister;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述:登录与注册基类
 */
public abstract class BaseLoginAndRegisterActivity extends BaseActivity implements View.OnClickListener {

    // 请求参数
    protected Map params = new HashMap();

    // 业务请求的返回结果
    protected String retJson = "";

    protected AutoCompleteTextView mActvAccount;
    protected EditText mEtPassword;
    protected Button mBtnLogin;
    protected Button mBtnRegister;
    protected TextView mTvFindPassword;
    protected ImageView mLoginImgSwitch;
    protected ImageView login_img_logo;

    protected int mChooseId = 0;

    protected String[] loginSrlArr;

    /**
     * Each call installs a new adapter on the account field, so the dropdown reflects only the
     * string passed in this time.
     */
    protected void addAutoComplete(String mobile) {
        String[] arrays = getAutoComplete(mobile);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, arrays);
        mActvAccount.setAdapter(adapter);
    }

    protected String[] EMAILS_SUFFIX ;

    /**
     * 带下划线的可点击文字
     */
    public class IntentSpan extends ClickableSpan {

        private final View.OnClickListener listener;

        public IntentSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super.updateDrawState applies the default link styling first, and the underline is
            // then forced on.
            super.updateDrawState(ds);
            ds.setUnderlineText(true);
        }

    }


    /**
     * 获得补全
     */
    private String[] getAutoComplete(String str) {
        // Collects every entry that contains str but is not equal to it, joins them with commas,
        // then splits them back into an array. With EMAILS_SUFFIX {"a@q", "ab@q"} and str "a",
        // both entries match and two suggestions result. With no match, splitting the empty string
        // gives a one-element array holding "".
        String ret = "";
        int count = 0;
        for (int i = 0; i < EMAILS_SUFFIX.length; i++) {
            if (EMAILS_SUFFIX[i] != null && EMAILS_SUFFIX[i].contains(str) && !EMAILS_SUFFIX[i].equals(str)) {
                if (count > 0) {
                    ret += "," + EMAILS_SUFFIX[i];
                } else {
                    ret += EMAILS_SUFFIX[i];
                }
                count++;
            }
        }
        return ret.split(",");
    }

    protected void isInput(String account, String pwd) {
        // The login button is enabled only when both fields are non-empty; a null string counts as
        // empty here.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            mBtnLogin.setEnabled(false);
        } else {
            mBtnLogin.setEnabled(true);
        }
    }
}
