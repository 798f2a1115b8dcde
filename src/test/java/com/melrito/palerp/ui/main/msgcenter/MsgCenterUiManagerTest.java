/*
 * Tests the message-centre tab. The sessions in the ImChatSession.mySession reply fill the list,
 * and onRefresh asks the server again. Tapping a private-message row opens chat under the
 * session's title. The search screen filters sessions as the text changes. The other two tests
 * swap the replies with useData before signIn: one shows the empty-list warning, and one shows a
 * session whose SourceType is not one of the two in SESSIONS, whose dialogs raise no toast.
 */
package com.melrito.palerp.ui.main.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.ui.chat.ChatActvity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The sessions page and the local search. */
public class MsgCenterUiManagerTest extends AppTestBase {

    /**
     * Two sessions, one ImPerMsg and one ImGroupMsg. Only the first title contains 张, so that
     * search finds one row.
     */
    public static final String SESSIONS = "{" + LOGIN + ", \"ImChatSession\": {\"mySession\": ["
            + "{\"Id\": \"s1\", \"Title\": \"张经理\", \"Content\": \"订单已确认\", \"SourceType\": \"ImPerMsg\", \"SourceId\": \"10002\", \"UnReadCount\": \"2\"},"
            + "{\"Id\": \"s2\", \"Title\": \"玻璃销售群\", \"Content\": \"报价单已发\", \"SourceType\": \"ImGroupMsg\", \"SourceId\": \"g1\", \"UnReadCount\": \"0\"}]}}";

    @Override
    protected String data() {
        return SESSIONS;
    }

    @Test
    public void sessionsShownRefreshedAndSearched() {
        MainActivity main = signIn();
        main.findViewById(R.id.tab_msgcenter).performClick();
        settle();
        ListView list = (ListView) main.findViewById(R.id.msg_listview);
        // Adapter count minus header and footer views leaves the session rows: 2.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Counting requests before and after onRefresh shows that the refresh went to the server.
        int before = requests().size();
        MsgCenterUiManager.getInstance().onRefresh();
        settle();
        assertTrue(requests().size() > before);
        // The mySession parameter goes out as an empty string.
        assertEquals("", sent("ImChatSession", "mySession").get("mySession"));
        // The row at the first position after the headers is the first session. Clicking it opens
        // chat titled with its Title.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        assertEquals("张经理", startedIntent(ChatActvity.class).getStringExtra("userName"));

        main.findViewById(R.id.layout_search).performClick();
        MsgSearchChatMsgActivity search = started(MsgSearchChatMsgActivity.class);
        EditText box = (EditText) search.findViewById(R.id.edit_search);
        // Firing the search action on an empty box is refused with a toast.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请先输入搜索内容", lastToast());
        // No search action follows the typing: the list updates from the text change after
        // settle(), leaving one row.
        box.setText("张");
        settle();
        assertEquals(1, ((ListView) search.findViewById(R.id.listView1)).getAdapter().getCount());
        box.setText("李四");
        settle();
        // With no match, the list is empty and the not-found text appears in the window.
        assertEquals(0, ((ListView) search.findViewById(R.id.listView1)).getAdapter().getCount());
        assertTrue(texts(search.getWindow().getDecorView()).contains("搜索的内容不存在"));
    }

    @Test
    public void noSessionsShowsWarn() throws Exception {
        // useData replaces the replies before sign-in, here with an empty session list.
        useData("{" + LOGIN + ", \"ImChatSession\": {\"mySession\": []}}");
        MainActivity main = signIn();
        main.findViewById(R.id.tab_msgcenter).performClick();
        settle();
        View page = main.findViewById(R.id.msg_listview).getRootView();
        assertTrue(texts(page).contains("暂无会话"));
    }

    @Test
    public void unknownSessionOffersUpdateAndLaterIsNoTimeout() throws Exception {
        // The version reply reports 9.0, and New_Type is a SourceType outside those used in
        // SESSIONS.
        useData("{" + LOGIN + ", \"u/android\": {\"GET\": {\"Version\": \"9.0\", \"MinVersion\": \"1.0\"}},"
                + " \"ImChatSession\": {\"mySession\": [{\"Id\": \"s9\", \"Title\": \"审批\", \"SourceType\": \"New_Type\", \"UnReadCount\": \"0\"}]}}");
        MainActivity main = signIn();
        main.findViewById(R.id.tab_msgcenter).performClick();
        settle();
        ListView list = (ListView) main.findViewById(R.id.msg_listview);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        // Two dialogs follow in turn. The first one's first button is pressed, then the latest
        // one's second button.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1).performClick();
        settle();
        // Clearing toasts here lets assertNull prove that the last button raised no toast at all.
        ShadowToast.reset();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_2).performClick();
        settle();
        assertNull(lastToast());
    }
}
