/*
 * Checks the app's push handling. Sign-in must bind the device with the server, and a chat push
 * must refresh an open chat without notifying. On the main screen the same push must reload
 * sessions and post a notification that opens the chat. Pushes for other users or with no source
 * type must be dropped, and an update push must show the upgrade dialog. Pushes are delivered by
 * broadcasting the JPush receiver's intent, and each result is read back from recorded server
 * requests, the notification manager or the screens.
 */
package com.melrito.palerp.util.pushdao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.ui.chat.ChatActvity;
import com.melrito.palerp.ui.chat.ChatTestBase;
import com.melrito.palerp.ui.main.View_Util;
import com.melrito.palerp.util.app.UpdateUtil;
import com.melrito.palerp.util.dbdao.AppStore;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Push binding after sign-in, and a push arriving through the JPush receiver, and an update push. */
public class PushTest extends ChatTestBase {

    @Test
    public void signInBindsPushWithServer() {
        signIn();
        // The bind request has no empty action parameter, so it is recorded under its HTTP method,
        // GET.
        Map<String, String> p = sent("ImPushUserBind", "GET");
        String alias = AppStore.getSettingValue("deviceUUID", "");
        // The alias is the stored deviceUUID, which must be 32 characters long, and the same value
        // is sent as userTag.
        assertEquals(32, alias.length());
        assertEquals(alias, p.get("userTag"));
        assertEquals("1", p.get("deviceType"));
        assertEquals(Build.MODEL, p.get("deviceModel"));
        assertEquals(Build.VERSION.RELEASE, p.get("deviceVersion"));
        assertEquals(SysApp.getApp().versionName, p.get("appVersion"));
        // JPushInterface reads the stopped flag from SharedPreferences, and it stays false unless
        // stopPush was called, so sign-in must not stop push.
        assertFalse(JPushInterface.isPushStopped(RuntimeEnvironment.getApplication()));
    }

    /**
     * The unread fetch of the chat with 10002 then returns one message. If the base data lacks the
     * exact empty-list text, replace changes nothing and the message-count assertions fail.
     */
    @Override
    protected String data() {
        // the unread fetch of 张经理's chat brings one new message
        return super.data().replace("\"ImMsgLogModelList\": []", "\"ImMsgLogModelList\": [{\"MsgId\": \"m7\","
                + " \"CreateTime\": \"2024-05-06 10:00:00\", \"User\": {\"UserId\": 10002, \"Name\": \"张经理\"}, \"Content\": \"在吗\"}]");
    }

    /** The JPush SDK hands a custom message to the app's receiver. */
    private void push(String json) {
        // The category is the app's package, matching what the receiver is registered for.
        Intent i = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory("com.melrito.palerp")
                .putExtra(JPushInterface.EXTRA_MESSAGE, json);
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        // Settling lets the broadcast's handling finish before the caller asserts.
        settle();
    }

    /**
     * A personal message from 10002 to 10001. SourceId pairs the two users, and ToUserId 10001 is
     * the signed-in user, as the 99999 case in the dropping test shows.
     */
    private static final String CHAT_PUSH = "{\"SourceType\":\"ImPerMsg\",\"SourceId\":\"10001|10002\",\"ToUserId\":\"10001\","
            + "\"Title\":\"张经理\",\"Msg\":\"在吗\",\"SendTime\":\"2024-05-06 10:00:00\"}";

    private Notification notification() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The app posts under tag "PAL_ERP" with the app-name id, so this returns null when
        // nothing was posted.
        return shadowOf(nm).getNotification("PAL_ERP", R.string.app_name);
    }

    @Test
    public void chatPushRefreshesOpenChat() {
        ChatActvity chat = openChat();
        int before = msgs(chat).size();
        push(CHAT_PUSH);
        // The other party, 10002, is taken from the push and sent as unReadMsgUserId.
        assertEquals("10002", sentWith("ImPerMsg", "unReadMsgUserId").get("unReadMsgUserId"));
        assertEquals(before + 1, msgs(chat).size());
        assertEquals("在吗", lastMsg(chat).getContent());
        // While that chat is open, the message is only added to it and nothing is notified.
        assertNull(notification());
    }

    @Test
    public void mainScreenRefreshesSessionsAndNotifies() {
        MainActivity main = signIn();
        click(main, R.id.tab_msgcenter);
        int loads = count("ImChatSession", "mySession");
        push(CHAT_PUSH);
        // One push gives two mySession loads, for example 1 before and 3 after.
        assertEquals("the page reloads and the badge is counted again", loads + 2, count("ImChatSession", "mySession"));
        Notification n = notification();
        assertEquals("张经理", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("在吗", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap target is ChatActvity with userId 10002, so opening the notification goes to
        // that chat.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatActvity.class.getName(), open.getComponent().getClassName());
        assertEquals("10002", open.getStringExtra("userId"));
    }

    @Test
    public void othersPushesAreDroppedAndEntApplyOpensSessions() {
        signIn();
        // Addressed to user 99999, not the signed-in 10001.
        push("{\"SourceType\":\"TM_Task\",\"ToUserId\":\"99999\",\"Title\":\"任务\",\"Msg\":\"新任务\"}");
        // An empty SourceType is also ignored.
        push("{\"SourceType\":\"\",\"ToUserId\":\"10001\",\"Msg\":\"x\"}");
        assertNull(notification());
        push("{\"SourceType\":\"EntApply_New\",\"ToUserId\":\"10001\",\"Title\":\"企业\",\"Msg\":\"王五申请加入企业\"}");
        Notification n = notification();
        assertEquals("王五申请加入企业", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // An EntApply_New notification opens MainActivity on the message-center page.
        MainActivity opened = launch(MainActivity.class, shadowOf(n.contentIntent).getSavedIntent());
        assertEquals(View_Util.MsgCenter, ((ViewPager) opened.findViewById(R.id.main_viewpager)).getCurrentItem());
    }

    @Test
    public void updatePushOffersNewerVersionOverScreenInFront() {
        signIn();
        // Here Msg is an object holding the new version, the minimum version and the release
        // notes, not plain text.
        push("{\"SourceType\":\"update\",\"Msg\":{\"Version\":\"1.10.0\",\"MinVersion\":\"1.0.0\",\"Updates\":\"修复问题\"}}");
        String shown = texts(dialog().getWindow().getDecorView());
        // The dialog must show the upgrade title, the pushed notes and the postpone button.
        assertTrue(shown, shown.contains("系统升级") && shown.contains("修复问题") && shown.contains("下次"));
        assertEquals("1.10.0", UpdateUtil.getUpdateModel().getVersion());
    }
}
