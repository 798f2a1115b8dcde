/*
 * Checks where the start screen leads. On a first launch it shows the login and register panel; on
 * any later launch it opens login and finishes; with a stored session it waits, then opens the
 * main screen and finishes.
 */
package com.melrito.palerp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.loginandregister.LoginActivity;
import com.melrito.palerp.ui.loginandregister.RegisterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The splash and where it leads. */
public class StartActivityTest extends AppTestBase {

    @Test
    public void firstLaunchShowsLoginRegisterPanel() {
        StartActivity start = launchApp();
        assertEquals(View.VISIBLE, start.findViewById(R.id.lly_login).getVisibility());
        start.findViewById(R.id.btn_start_register).performClick();
        startedIntent(RegisterActivity.class);
        start.findViewById(R.id.btn_start_login).performClick();
        startedIntent(LoginActivity.class);
    }

    @Test
    public void laterLaunchGoesStraightToLogin() {
        // The first launch is what makes the second one count as a later launch.
        launchApp();
        StartActivity start = launchApp();
        startedIntent(LoginActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void storedSessionOpensMainAfterTwoSeconds() {
        signIn();
        StartActivity start = launchApp();
        // At 1000 ms nothing has started; after 2100 ms in all the main screen has, so the delay
        // lies between the two.
        settle(1000);
        assertEquals(null, shadowOfApp().peekNextStartedActivity());
        settle(1100);
        startedIntent(MainActivity.class);
        assertTrue(start.isFinishing());
    }

    /**
     * Robolectric's view of the application, used to see whether any activity was asked to start.
     */
    private static org.robolectric.shadows.ShadowApplication shadowOfApp() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
    }
}
