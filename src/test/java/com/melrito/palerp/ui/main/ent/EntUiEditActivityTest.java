/*
 * Edits the company settings opened from the home grid. The screen fills its fields from the
 * getMyEntInfo reply. Saving first checks the address and then that a WeChat QR picture exists.
 * The picture is chosen through the intent that the picture button starts, answered here with a
 * content URI that the nested Gallery provider resolves to a real PNG. A full save uploads the
 * picture, posts the form with the upload's key, and finishes with RESULT_OK. Gallery.path is
 * static state that must be set before the pick result is delivered.
 */
package com.melrito.palerp.ui.main.ent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.R;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Company settings from the home grid, with the QR picture upload. */
public class EntUiEditActivityTest extends AppTestBase {

    /**
     * WxQrCodeImgUrl and WxQrCodeImgKey are empty, so the screen starts without a QR picture,
     * which is why the second save is refused.
     */
    @Override
    protected String data() {
        return "{" + LOGIN + ", \"MyEntInfo\": {\"getMyEntInfo\": {\"CompanyName\": \"示例玻璃\", \"ContactName\": \"李工\","
                + " \"ContactPhone\": \"13700000000\", \"CompanyMajor\": \"钢化玻璃\", \"CompanyAddress\": \"工业路1号\","
                + " \"WxQrCodeImgUrl\": \"\", \"WxQrCodeImgKey\": \"\"}, \"POST\": {}}}";
    }

    @Test
    public void checksFieldsUploadsQrAndSaves() throws Exception {
        EntUiEditActivity ent = openHomeEntry(EntUiEditActivity.class);
        EditText address = (EditText) ent.findViewById(R.id.ed_ent_address);
        assertEquals("工业路1号", address.getText().toString());

        // A lone space counts as no address: the first save stops with the address toast.
        address.setText(" ");
        ent.findViewById(R.id.layout_right2).performClick();
        assertEquals("请先填写公司地址", lastToast());
        address.setText("工业路2号");
        ent.findViewById(R.id.layout_right2).performClick();
        assertEquals("请先添加微信二维码图片", lastToast());

        // An 8x8 RGB PNG in a temp file gives the upload a real image to read.
        File png = File.createTempFile("wxqr", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri picked = Uri.parse("content://" + Gallery.AUTHORITY + "/images/7");
        // Registers Gallery under its authority, so resolving the picked URI reaches its query.
        Robolectric.setupContentProvider(Gallery.class, Gallery.AUTHORITY);
        // Set before the result arrives, because query hands this path back as the DATA column.
        Gallery.path = png.getAbsolutePath();
        ent.findViewById(R.id.btn_editurl).performClick();
        // Takes the pick intent that the button started and answers it with RESULT_OK and the
        // content URI, as a gallery app would.
        Intent pick = shadowOf(ent).getNextStartedActivityForResult().intent;
        shadowOf(ent).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        ent.findViewById(R.id.layout_right2).performClick();
        // settle(1000) gives the upload and the POST time to finish before they are inspected.
        settle(1000);
        Map<String, String> saved = sent("MyEntInfo", "POST");
        assertEquals("工业路2号", saved.get("CompanyAddress"));
        // Untouched fields are posted too, with their loaded values.
        assertEquals("示例玻璃", saved.get("CompanyName"));
        // The posted WxQrCodeImgKey is found on the server, so the picture went up before the form
        // was saved.
        assertNotNull(server.get(saved.get("WxQrCodeImgKey")));
        assertTrue(ent.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ent).getResultCode());
    }

    /** The gallery app's provider: one picture, found by its DATA column. */
    public static class Gallery extends ContentProvider {
        /**
         * Matches the authority in the picked URI, so the resolver routes that URI to this class.
         */
        static final String AUTHORITY = "test.gallery";
        /**
         * Static, so the test can set it on the instance that Robolectric creates. It is null
         * until set.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the URI, projection, selection and order: every query returns one row whose only
         * column, DATA, holds path.
         */
        @Override public Cursor query(Uri u, String[] cols, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {path});
            return c;
        }
        @Override public String getType(Uri u) { return "image/png"; }
        /**
         * Read-only: insert gives null, and delete and update report zero rows.
         */
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
