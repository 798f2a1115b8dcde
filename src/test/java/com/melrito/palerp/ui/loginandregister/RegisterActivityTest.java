/*
 * Covers registration, started from the launch screen's register button. The test types a valid
 * mobile number, which enables the code button. Requesting a code sends the number and turns the
 * button into a countdown. Submitting the filled form posts four fields, opens MainActivity and
 * stores the user from the reply. The second test shows that a bad phone number or a short
 * password stops at the warning line, and no Register POST is recorded.
 */
package com.melrito.palerp.ui.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.util.dbdao.AppStore;

import java.util.Map;

import org.junit.Test;

/** Register. */
public class RegisterActivityTest extends AppTestBase {

    /**
     * The replies are keyed by the same names later passed to sent() and request(). The POST
     * reply's UserId 10009 is what the last assertion finds in the stored userInfo setting.
     */
    @Override
    protected String data() {
        return "{\"Register\": {\"sendPhoneCode\": {}, \"POST\": {\"SessionId\": \"s2\","
                + " \"UserModel\": {\"UserId\": \"10009\", \"AccountId\": \"20009\", \"Name\": \"新用户\"}}}}";
    }

    @Test
    public void codeThenRegisterOpensMain() {
        RegisterActivity reg = openRegister();
        type(reg, R.id.regist_mobile, "13900000000");
        // An 11-digit number beginning with 1 is enough to enable the code button, before any
        // other field is filled.
        assertTrue(reg.findViewById(R.id.regist_get_passcode).isEnabled());
        reg.findViewById(R.id.regist_get_passcode).performClick();
        // settle() lets the code request complete before its parameters and the toast are read.
        settle();
        assertEquals("13900000000", sent("Register", "sendPhoneCode").get("mobilePh"));
        assertEquals("验证码已发出，请注意查收短信", lastToast());
        // Once the code is out, the button text becomes a 60-second countdown.
        assertEquals("60秒", text(reg, R.id.regist_get_passcode));

        type(reg, R.id.regist_passcode, "123456");
        type(reg, R.id.regist_username, "新用户");
        type(reg, R.id.regist_password, "abcdef");
        reg.findViewById(R.id.regist_commit).performClick();
        // The commit reaches MainActivity first, and only then are the posted fields checked.
        startedIntent(MainActivity.class);
        Map<String, String> p = sent("Register", "POST");
        assertEquals("13900000000", p.get("MobilePh"));
        assertEquals("abcdef", p.get("Password"));
        assertEquals("新用户", p.get("Name"));
        assertEquals("123456", p.get("PhoneCode"));
        // The stored userInfo setting holds the UserId from the POST reply, 10009, so the reply
        // was saved.
        assertTrue(AppStore.getSettingValue(reg, "userInfo", "").contains("10009"));
    }

    @Test
    public void checksStopBeforeSending() {
        RegisterActivity reg = openRegister();
        // A number starting with 2 fails the mobile check, and the warning line asks for a correct
        // phone number.
        type(reg, R.id.regist_mobile, "23900000000");
        reg.findViewById(R.id.regist_commit).performClick();
        assertEquals("*  请先填写正确的手机号", text(reg, R.id.tv_warn));
        type(reg, R.id.regist_mobile, "13900000000");
        type(reg, R.id.regist_passcode, "123456");
        type(reg, R.id.regist_username, "新用户");
        // Three characters is below the six-to-twenty range that the next warning states.
        type(reg, R.id.regist_password, "abc");
        reg.findViewById(R.id.regist_commit).performClick();
        settle();
        assertEquals("*  请填写6到20位密码", text(reg, R.id.tv_warn));
        // Neither failed attempt produced a Register POST, since both checks stop before sending.
        assertNull(request("Register", "POST"));
    }

    /**
     * Goes through the launched app's register button, so the screen opens the same way a user
     * reaches it.
     */
    private RegisterActivity openRegister() {
        launchApp().findViewById(R.id.btn_start_register).performClick();
        return started(RegisterActivity.class);
    }
}
