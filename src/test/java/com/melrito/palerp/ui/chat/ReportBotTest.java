/*
 * Walks the report bot from the message center. The chat menu's first tap posts a query to the
 * bot, and a push for the bot's session leads to a getMyReportsList request. The second tap on the
 * same entry opens that list, then a screen for one report, and on return the chosen report's code
 * is sent to the bot. data() patches the base fixture so that a system user exists and the
 * session's unread list already holds the bot's reply.
 */
package com.melrito.palerp.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.doman.msg.PushMsgModel;

import org.junit.Test;

/** The report bot of the system chat. */
public class ReportBotTest extends ChatTestBase {

    /**
     * Both edits are plain string replacements on the base fixture: the first inserts SysInfo
     * right after the first opening brace, and the second matches only the exact empty message
     * list of session c1, so if that text changes the replace returns the data unchanged.
     */
    @Override
    protected String data() {
        // the system account (506), and the bot's unread answer once the report list is ready
        return super.data().replaceFirst("\\{", "{\"SysInfo\": {\"GET\": {\"UserId\": 10002, \"Name\": \"报表助手\"}},").replace("\"unReadMsgUserId\": \"10002\"}, \"body\": {\"ChatSessionId\": \"c1\", \"ImMsgLogModelList\": []",
                "\"unReadMsgUserId\": \"10002\"}, \"body\": {\"ChatSessionId\": \"c1\", \"ImMsgLogModelList\": [{\"MsgId\": \"m9\", \"CreateTime\": \"2024-05-06 10:00:00\", \"User\": {\"UserId\": 10002}, \"Content\": \"CBB FINISHED\"}]");
    }

    @Test
    public void menuFetchesReportsThenSendsTheChosenReport() {
        MainActivity main = signIn();
        click(main, R.id.tab_msgcenter);
        ChatActvity chat = open(row((ListView) main.findViewById(R.id.msg_listview), 0), ChatActvity.class);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.layout_menu).getVisibility());
        assertEquals("查看报表", text(chat, R.id.chat_menu_tv1));

        // With nothing fetched yet, the tap shows a toast and posts the query content to the bot
        // instead of opening a list.
        click(chat, R.id.chat_menu_tv1);
        assertEquals("您的报表还没有获取,正在为您获取。。。", lastToast());
        assertEquals("CBB ?", sent("ImPerMsg", "POST").get("Content"));
        // A push for the bot's session makes the chat read the patched reply, after which the
        // report list is requested.
        chat.onMessage(GsonUtil.getGson().fromJson("{\"SourceType\": \"ImPerMsg\", \"SourceId\": \"10002|10001\"}", PushMsgModel.class));
        settle();
        sent("NormalReport", "getMyReportsList");

        // This time the same menu entry opens the report list, which now holds two entries.
        ReportlListActivity list = open(chat, R.id.chat_menu_tv1, ReportlListActivity.class);
        ListView reports = (ListView) list.findViewById(R.id.listView_model);
        assertEquals(2, rows(reports));
        ReportScreenActivity screen = open(row(reports, 0).findViewById(R.id.layout_item), ReportScreenActivity.class);
        ViewGroup items = (ViewGroup) screen.findViewById(R.id.layout_data);
        ((CheckBox) items.getChildAt(1).findViewById(R.id.checkBox_item)).setChecked(true);
        // After the second data item is checked, the bar button returns a result, and each deliver
        // passes one activity's result to the activity below it: screen to list, then list to
        // chat.
        clickBar(screen);
        deliver(list, screen);
        deliver(chat, list);
        // The four-digit part of the code varies between runs, so it is matched by a pattern.
        String code = sent("ImPerMsg", "POST").get("Content");
        assertTrue(code, code.matches("CBB 0101 \\d{4},true"));
    }
}
