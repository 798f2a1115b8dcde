/*
 * Opens the one-to-one chat from the first message-centre session and checks its requests: the
 * user lookup, the first history page, sending and paging back. A failed send marks the message,
 * and its error icon sends it again.
 */
package com.melrito.palerp.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melrito.palerp.R;

import java.util.Map;

import org.junit.Test;

/** One-to-one chat from a message-centre session. */
public class ChatActvityTest extends ChatTestBase {

    @Test
    public void sessionOpensHistoryAndSendsText() {
        ChatActvity chat = openChat();
        assertEquals("10002", sent("ImPerMsg", "getUser").get("userId"));
        assertEquals("张经理", text(chat, R.id.title_name));
        Map<String, String> page = sentWith("ImPerMsg", "msgLogUserId");
        assertEquals("10002", page.get("msgLogUserId"));
        assertEquals("0", page.get("pageIdx"));
        assertEquals("10", page.get("pageSize"));
        // Six messages come back on the first page of up to 10.
        assertEquals(6, msgs(chat).size());
        assertEquals("明天的订单已经确认", msgs(chat).get(0).getContent());

        // Surrounding spaces are trimmed before sending; once answered, the message has status 1
        // and the id m100.
        say(chat, " 明天发货 ");
        Map<String, String> p = sent("ImPerMsg", "POST");
        assertEquals("10002", p.get("ToUserId"));
        assertEquals("明天发货", p.get("Content"));
        assertEquals(1, lastMsg(chat).status);
        assertEquals("m100", lastMsg(chat).getMsgId());

        chat.onRefresh();   // pull down: the next older page
        settle();
        // Pull-down asks for page 1, one past the opening page 0.
        assertEquals("1", sentWith("ImPerMsg", "msgLogUserId").get("pageIdx"));
    }

    @Test
    public void failedSendShowsRedIconThatResends() {
        ChatActvity chat = openChat();
        // This content gets a failed send: a toast, status 2 and the red icon on its row.
        say(chat, "坏消息");
        assertEquals("发送失败", lastToast());
        assertEquals(2, lastMsg(chat).status);
        View row = msgRow(chat, msgs(chat).size() - 1);
        View error = row.findViewById(R.id.chat_msg_img_senderror);
        assertEquals(View.VISIBLE, error.getVisibility());
        int before = requests().size();
        click(error);
        // The click sends a new request with the same content.
        assertTrue(requests().size() > before);
        assertEquals("坏消息", sent("ImPerMsg", "POST").get("Content"));
    }
}
