/*
 * Opens group 7's details from the group chat's first menu entry and checks its name and three
 * members. It then toggles message reminding, which sends isSilience true and swaps the button
 * image, and the show-names switch, which only changes a local setting.
 */
package com.melrito.palerp.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.melrito.palerp.R;
import com.melrito.palerp.util.dbdao.AppStore;

import java.util.Map;

import org.junit.Test;

/** Group details from the group chat's menu; mute (317) and the local show-names switch. */
public class ChatGroupInfoTest extends ChatTestBase {

    @Test
    public void detailsMuteAndShowNames() {
        ChatGroupActvity chat = openGroup();
        View menu = menu(chat);
        assertEquals("详情", text(menu, R.id.popwindow_btn_1));
        ChatGroupInfoActivity info = open(menu.findViewById(R.id.popwindow_btn_1), ChatGroupInfoActivity.class);
        assertEquals("7", sentWith("ImGroupInfo", "detailGroupId").get("detailGroupId"));
        assertEquals("玻璃销售群", text(info, R.id.tv_groupname));
        assertEquals(3, rows((ListView) info.findViewById(R.id.listView1)));

        click(info, R.id.iv_group_msg_remind);
        Map<String, String> p = sentWith("ImGroupInfo", "isSilience");
        assertEquals("7", p.get("groupId"));
        assertEquals("true", p.get("isSilience"));
        // The button's background is checked by the drawable resource it was made from.
        assertEquals(R.drawable.chat_group_btn_remind_open,
                shadowOf(info.findViewById(R.id.iv_group_msg_remind).getBackground()).getCreatedFromResId());

        click(info, R.id.iv_group_msg_showname);
        // The switch is kept per group under Chat_Group_7; reading "false" against a default of
        // "true" proves the toggle stored a value.
        assertEquals("false", AppStore.getSettingValue(info, "Chat_Group_7", "true"));
    }
}
