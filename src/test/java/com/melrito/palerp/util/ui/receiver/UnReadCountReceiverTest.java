/*
 * Checks that a local refresh broadcast makes the main screen fetch the chat sessions, sum their
 * unread counts and show the total on the message-center tab.
 */
package com.melrito.palerp.util.ui.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.util.common.BroadcastActionUtil;

import org.junit.Test;

/** The message-center badge: a refresh request sums the sessions' unread counts from the server. */
public class UnReadCountReceiverTest extends AppTestBase {

    @Override
    protected String data() {
        // The unread counts are strings: 2 + 3 + 0 = 5, and the zero session checks that it adds
        // nothing.
        return "{" + LOGIN + ", \"ImChatSession\": {\"mySession\": ["
                + "{\"Id\": \"s1\", \"Title\": \"张经理\", \"SourceType\": \"ImPerMsg\", \"SourceId\": \"10002\", \"UnReadCount\": \"2\"},"
                + "{\"Id\": \"s2\", \"Title\": \"销售群\", \"SourceType\": \"ImGroupMsg\", \"SourceId\": \"g1\", \"UnReadCount\": \"3\"},"
                + "{\"Id\": \"s3\", \"Title\": \"李工\", \"SourceType\": \"ImPerMsg\", \"SourceId\": \"10003\", \"UnReadCount\": \"0\"}]}}";
    }

    @Test
    public void refreshShowsTotalUnreadOnTab() {
        MainActivity main = signIn();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(BroadcastActionUtil.httpunreadcount));
        settle();
        // The mySession request must have been made by the refresh.
        sent("ImChatSession", "mySession");
        // unReadCount is static, so it holds the last total computed.
        assertEquals(5, UnReadCountReceiver.unReadCount);
        TextView badge = (TextView) main.findViewById(R.id.tv_unread_count);
        // A nonzero total makes the badge visible with the number as text.
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("5", badge.getText().toString());
    }
}
