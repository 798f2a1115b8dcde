/*
 * Walks the password reset from the login screen against a reply table holding only ForgetPwd.
 * sendPhoneCode replies with an empty body. POST replies with a session cookie and a user model,
 * so a successful reset also signs the user in.
 */
package com.melrito.palerp.ui.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.util.dbdao.AppStore;

import java.util.Map;

import org.junit.Test;

/** Reset the password from the login screen. */
public class FindPasswordActivityTest extends AppTestBase {

    @Override
    protected String data() {
        // The POST reply's setCookie is what later shows up in cookie_oa as s3.
        return "{\"ForgetPwd\": {\"sendPhoneCode\": \"\", \"POST\": [{\"setCookie\": \"ASP.NET_SessionId=s3; path=/\","
                + " \"body\": {\"SessionId\": \"s3\", \"UserModel\": {\"UserId\": \"10001\", \"AccountId\": \"20001\", \"Name\": \"测试用户\"}}}]}}";
    }

    @Test
    public void codeThenNewPasswordSignsIn() {
        launchApp().findViewById(R.id.btn_start_login).performClick();
        LoginActivity login = started(LoginActivity.class);
        // The mobile number typed on the login screen carries over to the reset screen, and the
        // code request sends it as mobilePh.
        LoginActivityTest.fill(login, "13800000000", "");
        login.findViewById(R.id.findpassword).performClick();
        FindPasswordActivity find = started(FindPasswordActivity.class);

        find.findViewById(R.id.findpassword_btn_getcode).performClick();
        settle();
        assertEquals("13800000000", sent("ForgetPwd", "sendPhoneCode").get("mobilePh"));
        assertEquals("验证码已发出，请注意查收短信！", lastToast());

        // next stays disabled until a code is typed.
        assertFalse(find.findViewById(R.id.next).isEnabled());
        type(find, R.id.findpwd_code, "654321");
        assertTrue(find.findViewById(R.id.next).isEnabled());
        type(find, R.id.findpwd_newpwd, "newpass");
        type(find, R.id.findpwd_pwdsure, "other");
        // Mismatched passwords are caught before any request is sent.
        find.findViewById(R.id.next).performClick();
        settle();
        assertEquals("新密码与密码确认不一致！请确认！", lastToast());
        assertNull(request("ForgetPwd", "POST"));

        type(find, R.id.findpwd_pwdsure, "newpass");
        find.findViewById(R.id.next).performClick();
        // A matching pair posts MobilePh, PhoneCode and Password and opens the main screen. The
        // returned user and cookie are saved.
        startedIntent(MainActivity.class);
        Map<String, String> p = sent("ForgetPwd", "POST");
        assertEquals("13800000000", p.get("MobilePh"));
        assertEquals("654321", p.get("PhoneCode"));
        assertEquals("newpass", p.get("Password"));
        assertTrue(AppStore.getSettingValue(find, "userInfo", "").contains("测试用户"));
        assertTrue(AppStore.getSettingValue(find, "cookie_oa", "").contains("s3"));
    }
}
