/*
 * Tests the multi-picture chooser and two image viewers against three PNG files placed in external
 * storage. A content provider registered under the media authority lists those files as query
 * results. Before each test the files are created and a save target is bound to the insert URI.
 * The chooser tests cover picking across folders, preview, the returned list, and the maximum
 * count. The viewer tests cover saving to the album and the chat viewer's confirm button.
 */
package com.melrito.palerp.ui.picshow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;
import com.melrito.palerp.util.ui.ChatImageShow;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Pick several pictures by folder, preview them, view one and save it to the album. */
public class PicturesTest extends AppTestBase {
    /**
     * These paths are relative to external storage: two files sit in DCIM and one in Pictures,
     * which gives the chooser two folders besides its all-pictures entry.
     */
    static final String[] PICS = {"DCIM/a.png", "DCIM/b.png", "Pictures/c.png"};

    /** The media store with the three pictures. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String pic : PICS) c.addRow(new Object[]{new File(Environment.getExternalStorageDirectory(), pic).getPath()});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return Uri.withAppendedPath(uri, "1"); }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * The file that receives the bytes the album save writes.
     */
    static File saved() {
        return new File(Environment.getExternalStorageDirectory(), "saved.jpg");
    }

    @Before
    public void pictures() throws Exception {
        for (String pic : PICS) {
            File f = new File(Environment.getExternalStorageDirectory(), pic);
            // The parent folders must exist before the copy, or Files.copy throws.
            f.getParentFile().mkdirs();
            // Every picture is a copy of the same drawable, so each one is a real image file.
            Files.copy(new File("src/main/res/drawable/amp1.png").toPath(), f.toPath());
        }
        // MediaStore URIs use the authority "media", so the app's picture queries and inserts
        // reach Media instead of the platform's store.
        Robolectric.setupContentProvider(Media.class, "media");
        // Binds the URI Media.insert returns to a stream on saved(), so whatever the app writes
        // after inserting lands in that file.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), new FileOutputStream(saved()));
    }

    /**
     * Signs in first, then launches the chooser with MaxSize as the cap on how many pictures can
     * be picked.
     */
    private PicChooseMoreActivity chooser(int max) {
        signIn();
        return launch(PicChooseMoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PicChooseMoreActivity.class).putExtra("MaxSize", max));
    }

    /**
     * Asks the adapter for a fresh view at position i and clicks its choose area; a click on
     * imageView1 opens the preview instead.
     */
    private void choose(PicChooseMoreActivity a, int i) {
        GridView grid = (GridView) a.findViewById(R.id.gridView1);
        click(grid.getAdapter().getView(i, null, grid).findViewById(R.id.layout_choose));
    }

    @Test
    public void pickFromTwoFoldersPreviewAndReturn() {
        PicChooseMoreActivity a = chooser(9);
        // With no folder chosen, all three pictures are shown.
        assertEquals(3, ((GridView) a.findViewById(R.id.gridView1)).getAdapter().getCount());
        choose(a, 0);
        click(a, R.id.tv_dir);
        ListView dirs = (ListView) a.findViewById(R.id.lv_dirs);
        assertEquals(3, dirs.getAdapter().getCount());   // 所有图片, DCIM, Pictures
        // Position 2 is the Pictures folder, after the all-pictures entry and DCIM, so grid
        // position 0 then shows c.png.
        click(dirs.getAdapter().getView(2, null, dirs));
        assertEquals("Pictures", text(a, R.id.tv_dir));
        choose(a, 0);
        // The first pick from DCIM is kept when the folder changes, which gives 2 of 9.
        assertEquals("完成(2/9)", text(a, R.id.btn_ok));

        GridView grid = (GridView) a.findViewById(R.id.gridView1);
        click(grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageView1));
        assertEquals(View.VISIBLE, a.findViewById(R.id.vp_preview).getVisibility());
        // Back first closes the preview and leaves the chooser open.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.vp_preview).getVisibility());

        click(a, R.id.btn_ok);
        ArrayList<String> picked = shadowOf(a).getResultIntent().getStringArrayListExtra("picList");
        assertEquals(2, picked.size());
        // The returned list keeps pick order, so index 1 is c.png, the picture chosen second.
        assertTrue(picked.get(1).endsWith("Pictures/c.png"));
    }

    @Test
    public void moreThanTheMaximumIsRefused() {
        PicChooseMoreActivity a = chooser(1);
        choose(a, 0);
        // With MaxSize 1 the second pick is refused with a toast, and the count stays at 1/1.
        choose(a, 1);
        assertEquals("最多只能选择1张图片", lastToast());
        assertEquals("完成(1/1)", text(a, R.id.btn_ok));
    }

    @Test
    public void viewerSavesToAlbum() {
        signIn();
        String path = new File(Environment.getExternalStorageDirectory(), PICS[0]).getPath();
        ChatImageShow show = launch(ChatImageShow.class,
                new Intent(RuntimeEnvironment.getApplication(), ChatImageShow.class).putExtra("fileDir", path));
        View img = show.findViewById(R.id.chat_img_show);
        assertEquals(View.VISIBLE, img.getVisibility());
        // A long press opens a dialog, and its first button saves the picture through Media.insert
        // into saved().
        img.performLongClick();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_1));
        assertEquals("图片已成功保存到相册!", lastToast());
        // A non-empty saved() shows the bytes went through the registered stream.
        assertTrue(saved().length() > 0);
    }

    @Test
    public void chatViewerShowsAPickedPictureWithItsConfirmButton() {
        String path = new File(Environment.getExternalStorageDirectory(), PICS[0]).getPath();
        // This viewer is a different class from the one above, and with msgType cho_pic_camera it
        // shows a right-hand button labelled as a confirm. This test does not sign in.
        com.melrito.palerp.ui.chat.ChatImageShow show = launch(com.melrito.palerp.ui.chat.ChatImageShow.class,
                new Intent(RuntimeEnvironment.getApplication(), com.melrito.palerp.ui.chat.ChatImageShow.class)
                        .putExtra("msgType", "cho_pic_camera").putExtra("fileDir", path));
        assertTrue(visible(show, R.id.btn_right));
        assertEquals("确认", text(show, R.id.btn_right));
    }
}
