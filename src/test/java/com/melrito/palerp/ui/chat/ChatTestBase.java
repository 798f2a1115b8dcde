package com.melrito.palerp.ui.chat;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.ui.chat.adapter.MessAdapter;
import com.melrito.palerp.util.doman.chat.ImMsgLogModel;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;
import java.util.List;

/** Chat tests (also push, pictures and member choosing): the stand-in runs on chat-data.json; a chat is reached from the message centre. */
public abstract class ChatTestBase extends AppTestBase {

    @Override
    protected String data() {
        return dataFrom("/com/melrito/palerp/ui/chat/chat-data.json");
    }

    /** Signs in, opens the message centre and taps session row i (0: 张经理, 1: the group). */
    protected MainActivity openSession(int i) {
        MainActivity main = signIn();
        click(main, R.id.tab_msgcenter);
        ListView sessions = (ListView) main.findViewById(R.id.msg_listview);
        click(row(sessions, i));
        return main;
    }

    protected ChatActvity openChat() {
        openSession(0);
        return started(ChatActvity.class);
    }

    /** Opens the group chat from its message-centre session. */
    protected ChatGroupActvity openGroup() {
        openSession(1);
        return started(ChatGroupActvity.class);
    }

    /** Opens the chat's "..." menu and returns its view. */
    protected View menu(ChatGroupActvity chat) {
        clickBar(chat);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    protected static MessAdapter mess(Activity chat) {
        ListAdapter a = ((ListView) chat.findViewById(R.id.mess_list)).getAdapter();
        return (MessAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
    }

    protected static List<ImMsgLogModel> msgs(Activity chat) {
        return mess(chat).getShowList();
    }

    protected static ImMsgLogModel lastMsg(Activity chat) {
        List<ImMsgLogModel> l = msgs(chat);
        return l.get(l.size() - 1);
    }

    /** A fresh view of message i (its listeners are live). */
    protected static View msgRow(Activity chat, int i) {
        return mess(chat).getView(i, null, (ListView) chat.findViewById(R.id.mess_list));
    }

    /** Types text into the send bar and presses 发送. */
    protected void say(Activity chat, String text) {
        type(chat, R.id.chat_msg_et, text);
        click(chat, R.id.chat_send_btn);
    }
}
