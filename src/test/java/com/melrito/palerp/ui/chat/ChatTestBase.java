package com.melrito.palerp.ui.chat;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.ui.chat.adapter.MessAdapter;
import com.melrito.palerp.ui.mallback.BackOfficeTestBase;
import com.melrito.palerp.util.doman.chat.ImMsgLogModel;

import java.net.ServerSocket;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;
import java.util.List;
import java.util.Map;

import standin.StubServer;

/** Chat tests: the stand-in runs on chat-data.json, whose "$BASE" is the stand-in's own address (for file URLs). */
public abstract class ChatTestBase extends BackOfficeTestBase {

    @Override
    protected String data() {
        return dataFrom("/com/melrito/palerp/ui/chat/chat-data.json");
    }

    @Override
    protected void useData(String json) throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        if (server != null) server.stop();
        server = StubServer.start(port, json.replace("$BASE", "http://127.0.0.1:" + port));
        System.setProperty("palerp.server", server.baseUrl());
    }

    /** Signs in; the upload settings are made again as the app makes them at its start (here the stand-in is set later). */
    @Override
    protected MainActivity signIn(String mobile, String password) {
        MainActivity main = super.signIn(mobile, password);
        SysApp.getApp().initUploadParamsModel();
        return main;
    }

    /** The parameters of the last request to endpoint that carried param (for GETs whose action is only "GET"). */
    protected Map<String, String> sentWith(String endpoint, String param) {
        List<StubServer.Request> all = requests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).endpoint.equalsIgnoreCase(endpoint) && all.get(i).params.containsKey(param)) return all.get(i).params;
        }
        throw new AssertionError("no " + endpoint + " with " + param + " in " + all);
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
