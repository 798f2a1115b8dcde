/*
 * Checks each way the chat sends a file: the plus panel's file picker, its picture chooser, its
 * camera entry, and the held record bar. Each case drives the picking screen or simulated input
 * and hands the result back to the chat. It then inspects the parameters of the last ImPerMsg POST
 * and checks that the newest message reached status 1. The nested Media provider feeds the picture
 * chooser one path, and menu opens the panel and clicks one grid cell by index.
 */
package com.melrito.palerp.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListView;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.chat.util.SendBarManager;
import com.melrito.palerp.ui.picshow.PicChooseMoreActivity;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.ui.file.ChoiceSDFileActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The "+" panel's 文件 and 照片, and a voice note; each is uploaded to the stand-in's file store, then posted. */
public class SendFileTest extends ChatTestBase {

    /** The media store: one picture. */
    public static class Media extends ContentProvider {
        /**
         * The test sets this path before the provider is registered.
         */
        static String picture;

        @Override public boolean onCreate() { return true; }
        /**
         * The URI, projection, selection and sort are ignored, so every query returns the same
         * single row holding picture in the DATA column.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{picture});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The 200 ms settle lets the panel open before the first page's grid is looked up. The cell
     * view comes from the adapter, where the tests use index 0 for the camera, 1 for pictures and
     * 2 for files.
     */
    private void menu(ChatActvity chat, int item) {
        click(chat, R.id.chat_more_btn);
        settle(200);
        GridView grid = (GridView) ((ViewPager) chat.findViewById(R.id.menu_viewpage)).getChildAt(0);
        click(grid.getAdapter().getView(item, null, grid));
    }

    @Test
    public void fileAndPictureAreUploadedAndPosted() throws Exception {
        // The file is three bytes long, which is why the posted FileLength below is 3.
        File doc = new File(Environment.getExternalStorageDirectory(), "报价.pdf");
        Files.write(doc.toPath(), "PDF".getBytes());
        ChatActvity chat = openChat();

        menu(chat, 2);   // 文件
        ChoiceSDFileActivity pick = started(ChoiceSDFileActivity.class);
        ListView files = (ListView) pick.findViewById(R.id.sd_file_listview);
        // Every row is scanned for the file name and the matching one is clicked, so the test does
        // not depend on the list's order.
        for (int i = 0; i < files.getCount(); i++) {
            if (text(files.getAdapter().getView(i, null, files), R.id.item_file_name).contains("报价.pdf"))
                files.performItemClick(null, i, 0);
        }
        // Hands the picker's result back to the chat, which uploads the file and then posts the
        // message whose parameters are read next.
        deliver(chat, pick);
        Map<String, String> p = sent("ImPerMsg", "POST");
        assertEquals("10002", p.get("ToUserId"));
        assertEquals("3", p.get("FileModel.FileType"));
        String key = p.get("FileModel.FileKey");
        // The posted path must end in /f/ followed by the upload key the same request carries.
        assertTrue(p.get("FileModel.FilePath").endsWith("/f/" + key));
        assertTrue(p.get("FileModel.AliasFileName").endsWith(".pdf"));
        assertEquals("3", p.get("FileModel.FileLength"));
        // Each send is checked to leave the newest message at status 1.
        assertEquals(1, lastMsg(chat).status);

        // The picture is copied into DCIM and its path is handed to Media before the provider is
        // set up under the media authority, so the chooser's query finds it.
        File png = new File(Environment.getExternalStorageDirectory(), "DCIM/a.png");
        png.getParentFile().mkdirs();
        Files.copy(new File("src/main/res/drawable/amp1.png").toPath(), png.toPath());
        Media.picture = png.getPath();
        Robolectric.setupContentProvider(Media.class, "media");
        menu(chat, 1);   // 照片
        PicChooseMoreActivity choose = started(PicChooseMoreActivity.class);
        GridView pics = (GridView) choose.findViewById(R.id.gridView1);
        click(pics.getAdapter().getView(0, null, pics).findViewById(R.id.layout_choose));
        click(choose, R.id.btn_ok);
        deliver(chat, choose);
        p = sent("ImPerMsg", "POST");
        assertEquals("1", p.get("FileModel.FileType"));
        // Although the source file is a PNG, the posted extension is .jpg.
        assertEquals(".jpg", p.get("FileModel.ExtensionName"));
        assertEquals(1, lastMsg(chat).status);
    }

    @Test
    public void cameraPhotoIsSent() throws Exception {
        ChatActvity chat = openChat();
        menu(chat, 0);   // 拍照
        // The camera entry starts an ACTION_IMAGE_CAPTURE intent whose EXTRA_OUTPUT names where
        // the photo has to be written.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(new File("src/main/res/drawable/amp1.png").toPath(), new File(out.getPath()).toPath());   // the camera's photo
        // Returning that same intent with RESULT_OK makes the chat read the file at the output
        // path and post it as FileType 1.
        shadowOf(chat).receiveResult(camera, Activity.RESULT_OK, null);
        settle();
        assertEquals("1", sent("ImPerMsg", "POST").get("FileModel.FileType"));
        assertEquals(1, lastMsg(chat).status);
    }

    @Test
    public void heldRecordBarSendsVoice() throws Exception {
        ChatActvity chat = openChat();
        // Switches the input to the record bar, whose position in the window is used so the touch
        // events land inside it.
        click(chat, R.id.chat_voice_btn);
        int[] at = new int[2];
        chat.findViewById(R.id.chat_tv_record).getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // The DOWN event goes to the activity's onTouchEvent five pixels inside the bar, after
        // which sendBarManager's private voiceName holds the recording's file name.
        chat.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        // Reflection reaches sendBarManager and its voiceName so that a small AMR header can be
        // written at the exact path the send will read.
        Field f = ChatActvity.class.getDeclaredField("sendBarManager");
        f.setAccessible(true);
        Field name = SendBarManager.class.getDeclaredField("voiceName");
        name.setAccessible(true);
        File amr = new File(HttpConstants.chat_Voice_PATH + name.get(f.get(chat)));
        Files.write(amr.toPath(), "#!AMR\n".getBytes());   // what the recorder would have written
        // The test waits 1100 ms and stamps the UP event 1100 ms after the DOWN, so the recording
        // counts as one second and is posted as VVLength 1.
        Thread.sleep(1100);
        chat.onTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        settle();
        Map<String, String> p = sent("ImPerMsg", "POST");
        assertEquals("2", p.get("FileModel.FileType"));
        assertEquals("1", p.get("FileModel.VVLength"));
        assertEquals(".amr", p.get("FileModel.ExtensionName"));
        // After the send, the voice area must not keep a background drawable.
        assertNull("no empty box stays over the chat", chat.findViewById(R.id.linear_chat_voice).getBackground());
        assertEquals(1, lastMsg(chat).status);
    }
}
