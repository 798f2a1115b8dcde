/*
 * Opens group 7 from the group list and checks its title, history and sending, then the mention
 * flow. Typing "@" opens the member list, and the pick comes back as "@name" plus a tab. A
 * backspace over the tab removes the whole mention, and a long-press on a member's avatar inserts
 * it again.
 */
package com.melrito.palerp.ui.chat;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.melrito.palerp.R;

import java.util.Map;

import org.junit.Test;

/** Group chat, opened from the home grid's group list; "@" picks a member. */
public class ChatGroupActvityTest extends ChatTestBase {

    @Test
    public void groupOpensTitleHistorySendAndMention() {
        ChatGroupListActivity groups = openHomeEntry(ChatGroupListActivity.class);
        ListView list = (ListView) groups.findViewById(R.id.chatgroup_listview);
        // Position getHeaderViewsCount() is the first group after any list headers.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        ChatGroupActvity chat = started(ChatGroupActvity.class);
        assertEquals("7", sentWith("ImGroupInfo", "detailSimpleGroupId").get("detailSimpleGroupId"));
        // The title is the group name with its member count, 3.
        assertEquals("玻璃销售群[3]人", text(chat, R.id.title_name));
        assertEquals("7", sentWith("ImGroupMsg", "msgLogGroupId").get("msgLogGroupId"));
        assertEquals("报价单已发", msgs(chat).get(0).getContent());

        say(chat, "今天发货");
        Map<String, String> p = sent("ImGroupMsg", "POST");
        assertEquals("7", p.get("GroupId"));
        assertEquals("今天发货", p.get("Content"));
        assertEquals(1, lastMsg(chat).status);

        EditText et = (EditText) chat.findViewById(R.id.chat_msg_et);
        et.getText().append("@");
        ChatGroupUserListActivity users = started(ChatGroupUserListActivity.class);
        assertEquals("7", sentWith("ImGroupInfo", "detailGroupId").get("detailGroupId"));
        ListView members = (ListView) users.findViewById(R.id.list_group_users);
        click(row(members, 0).findViewById(R.id.sort_key_layout));
        deliver(chat, users);
        // Four characters: @ at 0, the name at 1 and 2, and the tab at 3, which the next line
        // deletes.
        assertEquals("@李工\t", et.getText().toString());
        et.getText().delete(3, 4);   // backspace over the tab removes the whole mention
        // The result is read after 100 ms, so the screen's reaction to the deletion has landed.
        settle(100);
        assertEquals("", et.getText().toString());
        msgRow(chat, 0).findViewById(R.id.chat_msg_img_head).performLongClick();   // long-press 李工's avatar
        assertEquals("@李工\t", et.getText().toString());
    }
}
