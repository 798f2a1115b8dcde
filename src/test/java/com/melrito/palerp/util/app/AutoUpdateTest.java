/*
 * Tests the version check started from the Me page. checkWith serves a version reply, signs in,
 * presses the check entry, and waits until the check has reached the server. The tests then cover
 * an optional update dialog that downloads the package, a forced dialog that cannot be cancelled,
 * the up-to-date toast, and a comparison that reads version parts as numbers.
 */
package com.melrito.palerp.util.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.util.doman.UpdateModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The update check from the Me page. */
public class AutoUpdateTest extends AppTestBase {

    /**
     * Only the two versions vary; the update notes stay fixed.
     */
    private MainActivity checkWith(String version, String minVersion) throws Exception {
        useData("{" + LOGIN + ", \"u/android\": {\"GET\": {\"Version\": \"" + version + "\", \"MinVersion\": \""
                + minVersion + "\", \"Updates\": \"修复问题\"}}}");
        MainActivity main = signIn();
        main.findViewById(R.id.tab_me).performClick();
        main.findViewById(R.id.me_layout_checkversion).performClick();
        settle();
        // Making sure the check reached the server before returning means every test starts from a
        // finished check.
        assertNotNull(request("u/android", "GET"));
        return main;
    }

    @Test
    public void newerVersionOffersUpdateAndFetchesApk() throws Exception {
        // Server version 1.10.0 with minimum 1.0.0 gives the dialog with a later button.
        checkWith("1.10.0", "1.0.0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("最新版本:1.10.0"));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("下次"));
        // The package bytes are served under the key android before accepting, so the download
        // request to d/android finds content.
        server.put("android", new byte[] {1, 2, 3});
        dialog.findViewById(R.id.dialog_btn_1).performClick();
        settle();
        assertNotNull(request("d/android", "GET"));
    }

    @Test
    public void newerMinVersionForcesUpdate() throws Exception {
        // A minimum of 1.9.1 turns the dialog into one the user cannot cancel.
        checkWith("1.10.0", "1.9.1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("您的客户端版本过低"));
        assertFalse(org.robolectric.Shadows.shadowOf(dialog).isCancelable());
    }

    @Test
    public void sameVersionIsUpToDate() throws Exception {
        // A Version of 1.0.0 gives the up-to-date toast and no dialog.
        checkWith("1.0.0", "0.9");
        assertEquals("您的客户端已经是最新版本", lastToast());
    }

    @Test
    public void versionsCompareByNumber() throws Exception {
        AutoUpdate update = new AutoUpdate(org.robolectric.RuntimeEnvironment.getApplication());
        // Setting versionName directly makes the result independent of the installed version.
        update.versionName = "1.9";
        UpdateModel model = new com.google.gson.Gson().fromJson("{\"Version\": \"1.10\", \"MinVersion\": \"1.8\"}", UpdateModel.class);
        // Compared part by part as numbers, 10 is greater than 9, so 1.10 is newer than 1.9; as
        // strings, "1.10" would sort below "1.9". The minimum 1.8 is below 1.9.
        assertEquals("1", update.checkServerAndClientVersion(model));
    }
}
