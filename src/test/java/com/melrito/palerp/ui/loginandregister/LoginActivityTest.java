/*
 * Checks sign-in. signIn() from the base class covers the success path. The other tests open the
 * login screen from the start page to cover a refused account, an unreadable HTML reply and empty
 * fields. fill() is static so FindPasswordActivityTest can type into the login screen the same
 * way.
 */
package com.melrito.palerp.ui.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.util.dbdao.AppStore;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Sign in. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void goodAccountKeepsReplyAndCookieAndOpensMain() {
        MainActivity main = signIn();
        Map<String, String> p = sent("Login", "login");
        assertEquals("13800000000", p.get("mobilePh"));
        assertEquals("123456", p.get("password"));
        String userInfo = AppStore.getSettingValue(main, "userInfo", "");
        // userInfo is the assertion message, so a failure shows what was stored.
        assertTrue(userInfo, userInfo.contains("测试用户"));
        assertTrue(AppStore.getSettingValue(main, "cookie_oa", "").contains("test-session"));
    }

    @Test
    public void refusedAccountToastsAndStays() {
        LoginActivity login = openLogin();
        fill(login, "13800000000", "bad");
        login.findViewById(R.id.login).performClick();
        settle();
        assertEquals("用户名或密码错误", lastToast());
        // A refusal shows tv_warn and re-enables the button so the user can try again.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_warn).getVisibility());
        assertTrue(login.findViewById(R.id.login).isEnabled());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unreadableReplyLetsTheUserTryAgain() throws Exception {
        // The whole reply table is replaced, so login returns HTML instead of JSON.
        useData("{\"Login\": {\"login\": \"<html>\"}}");
        LoginActivity login = openLogin();
        fill(login, "13800000000", "123456");
        login.findViewById(R.id.login).performClick();
        settle();
        // A reply that can't be parsed leaves the button usable and starts nothing.
        assertTrue(login.findViewById(R.id.login).isEnabled());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsKeepButtonDisabled() {
        LoginActivity login = openLogin();
        // The button stays disabled until both fields are non-empty.
        assertFalse(login.findViewById(R.id.login).isEnabled());
        fill(login, "13800000000", "");
        assertFalse(login.findViewById(R.id.login).isEnabled());
        // Enter on the password field is another way to submit, and with an empty password it must
        // send nothing.
        login.findViewById(R.id.password).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        settle();
        assertNull("Enter must not send empty fields", request("Login", "login"));
        // A one-character password is enough to enable the button.
        fill(login, "13800000000", "1");
        assertTrue(login.findViewById(R.id.login).isEnabled());
    }

    private LoginActivity openLogin() {
        launchApp().findViewById(R.id.btn_start_login).performClick();
        return started(LoginActivity.class);
    }

    static void fill(LoginActivity login, String mobile, String password) {
        ((EditText) login.findViewById(R.id.account)).setText(mobile);
        ((EditText) login.findViewById(R.id.password)).setText(password);
    }
}
