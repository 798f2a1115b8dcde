/*
 * Signs in, opens the Me tab and checks the user name and work id. It then signs out through the
 * confirm screen. The loginOut request must carry the user tag and the session cookie, push must
 * be stopped, and the saved cookie and user info must be blank.
 */
package com.melrito.palerp.ui.loginandregister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushInterface;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.util.dbdao.AppStore;

import org.junit.Test;
import standin.StubServer;

/** The Me page and signing out. */
public class ExitFromSettingsTest extends AppTestBase {

    @Test
    public void mePageShowsUserAndSignOutClearsSession() {
        MainActivity main = signIn();
        main.findViewById(R.id.tab_me).performClick();
        assertEquals("测试用户", text(main, R.id.me_tv_user_name));
        assertEquals("工号:10001", text(main, R.id.tv_workId));

        main.findViewById(R.id.btn_exit).performClick();
        ExitFromSettings exit = started(ExitFromSettings.class);
        exit.findViewById(R.id.exit_btn_ok).performClick();
        LoginActivity login = started(LoginActivity.class);
        StubServer.Request out = request("Login", "loginOut");
        assertTrue(out.params.containsKey("userTag"));
        // The cookie comes from the session saved at sign-in, so loginOut has to be sent before
        // the stored cookie is cleared.
        assertTrue("logout must carry the session: " + out, String.valueOf(out.cookie).contains("test-session"));
        assertTrue(JPushInterface.isPushStopped(login));
        assertEquals("", AppStore.getSettingValue(login, "cookie_oa", ""));
        assertEquals("", AppStore.getSettingValue(login, "userInfo", ""));
    }
}
