/*
 * Checks the group list and its search screen, then a forward mode chosen by intent extras. The
 * list sends myGroups with an empty value and shows two groups. The search refuses an empty query,
 * filters by text and opens the found group, and handing its result back closes the list. In
 * forward mode layout_right2 is hidden, and tapping a group asks first, then opens the group and
 * posts the handed message there once.
 */
package com.melrito.palerp.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.melrito.palerp.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My group chats (home grid), the local search, and the forward mode. */
public class ChatGroupListTest extends ChatTestBase {

    @Test
    public void listSearchAndOpen() {
        ChatGroupListActivity groups = openHomeEntry(ChatGroupListActivity.class);
        assertEquals("", sent("ImGroupInfo", "myGroups").get("myGroups"));
        assertEquals(2, rows((ListView) groups.findViewById(R.id.chatgroup_listview)));
        assertEquals(View.VISIBLE, groups.findViewById(R.id.layout_search).getVisibility());

        ChatGroupListSearchActivity search = open(groups, R.id.layout_search, ChatGroupListSearchActivity.class);
        EditText box = (EditText) search.findViewById(R.id.edit_search);
        // Pressing search on the empty box only shows a toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请先输入搜索内容", lastToast());
        // Setting the text alone narrows the list to the one matching group, without a search
        // press.
        box.setText("钢化");
        ListView found = (ListView) search.findViewById(R.id.listView1);
        assertEquals(1, rows(found));
        found.performItemClick(null, 0, 0);
        assertEquals("8", startedIntent(ChatGroupActvity.class).getStringExtra("groupId"));
        // Handing the search screen's result back to the list makes the list finish.
        deliver(groups, search);
        assertTrue(groups.isFinishing());
    }

    @Test
    public void forwardAsksThenSends() {
        signIn();
        // forward mode: a message handed over as "MsgModel" (nothing in the app opens this mode yet)
        Intent forward = new Intent(RuntimeEnvironment.getApplication(), ChatGroupListActivity.class)
                .putExtra("hideRight", true)
                .putExtra("MsgModel", "{\"Content\": \"请看报价\", \"User\": {\"UserId\": 10002}}");
        ChatGroupListActivity groups = launch(ChatGroupListActivity.class, forward);
        assertEquals(View.GONE, groups.findViewById(R.id.layout_right2).getVisibility());
        ListView list = (ListView) groups.findViewById(R.id.chatgroup_listview);
        // Position getHeaderViewsCount() is the first group, 玻璃销售群, named in the question that
        // follows.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您确定要发送到玻璃销售群"));
        confirm();
        ChatGroupActvity chat = started(ChatGroupActvity.class);
        assertEquals("请看报价", sent("ImGroupMsg", "POST").get("Content"));
        assertEquals("7", sent("ImGroupMsg", "POST").get("GroupId"));
        chat.onRefresh(); // older history
        settle();
        // The refresh only asks for older history, so the message is still posted just once.
        assertEquals(1, count("ImGroupMsg", "POST"));
    }
}
