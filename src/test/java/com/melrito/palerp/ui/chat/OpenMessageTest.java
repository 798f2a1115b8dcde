/*
 * Drives the message rows of an opened chat through their tap actions and checks each outcome. A
 * picture row opens a pager with one page. A file row saves the stored bytes and fires a view
 * intent on the saved copy. A voice row saves its note once and replays it from disk. A command
 * row opens the group list, and a long-press dialog copies text to the clipboard.
 */
package com.melrito.palerp.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.picshow.ShowPicListActivity;
import com.melrito.palerp.util.httpdao.HttpConstants;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import standin.StubServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Tapping a picture, a file, a voice note or a command message; long-press copies text. */
public class OpenMessageTest extends ChatTestBase {

    @Test
    public void pictureFileVoiceCommandAndCopy() throws Exception {
        // The three stored files are put on the server before the chat opens, and the picture uses
        // a real drawable so its bytes form an actual image.
        server.put("p1", Files.readAllBytes(new File("src/main/res/drawable/amp1.png").toPath()));
        server.put("k1", "报价".getBytes("UTF-8"));
        server.put("v1", "#!AMR\n".getBytes());
        ChatActvity chat = openChat();

        ShowPicListActivity pics = open(msgRow(chat, 2).findViewById(R.id.chat_msg_img_only), ShowPicListActivity.class);
        assertEquals(1, ((ViewPager) pics.findViewById(R.id.viewpager)).getAdapter().getCount());

        click(msgRow(chat, 3).findViewById(R.id.chat_msg_img_chat));
        // The file row ends in an ACTION_VIEW intent pointing at the saved local file, so reading
        // that path back as UTF-8 proves the stored bytes arrived unchanged.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("报价", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), "UTF-8"));

        // The first tap saves the note into the SD card voice folder under its key v1.
        click(msgRow(chat, 5).findViewById(R.id.chat_msg_voice));
        assertTrue(new File(HttpConstants.SDCARD + HttpConstants.CHAT_VOICE_PATH_NOSDCARD + "v1").exists());
        // Two more taps follow, and counting the f/v1 requests afterwards must still give exactly
        // one.
        click(msgRow(chat, 5).findViewById(R.id.chat_msg_voice));
        click(msgRow(chat, 5).findViewById(R.id.chat_msg_voice));
        int downloads = 0;   // played again from the saved file, not downloaded again
        for (StubServer.Request r : requests()) if (r.endpoint.equals("f/v1")) downloads++;
        assertEquals(1, downloads);

        click(msgRow(chat, 4).findViewById(R.id.chat_msg_tv_content));
        assertEquals("msg", startedIntent(ChatGroupListActivity.class).getStringExtra("from"));

        // The long-press opens a dialog whose first button copies the row's text, so the
        // clipboard's first clip item must then hold that message.
        msgRow(chat, 0).findViewById(R.id.chat_msg_tv_content).performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1));
        ClipboardManager cb = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("明天的订单已经确认", cb.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
