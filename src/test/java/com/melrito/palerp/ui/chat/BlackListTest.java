/*
 * Drives the group chat menu's second entry. It reads 加入黑名单 when the data marks the WeChat user as
 * not blocked, and 查看黑名单 when it is blocked. Blocking asks first, sends blockUser for group 7 and
 * closes the chat. The list screen shows the blocked entries, unblocks one through a long-press
 * and shows 暂无数据 when there are none.
 */
package com.melrito.palerp.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.blacklist.BlackListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Block a group's WeChat users from the chat menu; list and unblock them. */
public class BlackListTest extends ChatTestBase {

    @Test
    public void blockFromTheChatMenu() {
        ChatGroupActvity chat = openGroup();
        View menu = menu(chat);
        assertEquals("加入黑名单", text(menu, R.id.popwindow_btn_2));
        click(menu.findViewById(R.id.popwindow_btn_2));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("确定加入黑名单？"));
        confirm();
        assertEquals("7", sent("ImGroupBlockUser", "blockUser").get("groupId"));
        assertEquals("已加入黑名单", lastToast());
        assertTrue(chat.isFinishing());
    }

    @Test
    public void listAndUnblock() throws Exception {
        // The data is changed by plain text replacement before the chat opens, so it must contain
        // exactly "IsWxUserBlocked": false for the menu to switch.
        useData(data().replace("\"IsWxUserBlocked\": false", "\"IsWxUserBlocked\": true"));
        ChatGroupActvity chat = openGroup();
        View menu = menu(chat);
        assertEquals("查看黑名单", text(menu, R.id.popwindow_btn_2));
        BlackListActivity black = open(menu.findViewById(R.id.popwindow_btn_2), BlackListActivity.class);
        ListView list = (ListView) black.findViewById(R.id.listView1);
        assertEquals(1, rows(list));
        View row = row(list, 0);
        new FrameLayout(black).addView(row);   // as in the list, the row has a parent
        assertEquals("成员:微信客户", text(row, R.id.tv_users));
        // The long-press opens a choice dialog whose first item unblocks; settle lets the request
        // run before blockId 15 is read.
        row.findViewById(R.id.layout_item).performLongClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        loadedList(choose.getWindow().getDecorView()).performItemClick(null, 0, 0);
        settle();
        assertEquals("15", sent("ImGroupBlockUser", "unBlockUser").get("blockId"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("移出成功!"));
    }

    @Test
    public void emptyListSaysNoData() throws Exception {
        useData(data().replace("\"IsWxUserBlocked\": false", "\"IsWxUserBlocked\": true")
                .replace("{\"ImGroupBlockUserModelList\": [", "{\"ImGroupBlockUserModelList\": [], \"none\": ["));
        ChatGroupActvity chat = openGroup();
        BlackListActivity black = open(menu(chat).findViewById(R.id.popwindow_btn_2), BlackListActivity.class);
        assertTrue(shows(black, "暂无数据"));
    }
}
