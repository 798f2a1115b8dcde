/*
 * Tests file transfer both ways. For downloads, DownLoadManager queues models and starts
 * PalDownloadService, which the test runs by hand. The test then checks the progress broadcasts,
 * the saved files, the status records in AppStore, and the final toast. For uploads, FileUpLoading
 * first asks UploadForMobileErp for a sign per file, then posts to Uploader/Upload2. A callback
 * reports the success flag, the file keys, and an error text.
 */
package com.melrito.palerp.util.downloads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.eltatro.base.util.common.FileHelper;
import com.eltatro.base.util.doman.FileModel;
import com.melrito.palerp.AppTestBase;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.MainActivity;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.doman.file.FileUpLoading;
import com.melrito.palerp.util.httpdao.HttpConstants;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Downloads through DownLoadManager / PalDownloadService, uploads through DownloadThread. */
public class TransferTest extends AppTestBase {

    /** HttpConstants.sdCard was fixed when the first test loaded it: make sure it is there. */
    @Before
    public void appStorageDirectory() {
        // Both downloads and the upload helper write under this directory.
        HttpConstants.sdCard.mkdirs();
    }

    /**
     * Builds a waiting, all-networks model named key.txt. Its path is relative to
     * SAVE_FILE_PATH_DOWN and is joined with sdCard when checked.
     */
    private static DownloadModel file(String key, String url) {
        DownloadModel m = new DownloadModel();
        m.setFilekey(key);
        m.setFilename(key + ".txt");
        m.setUrl(url);
        m.setFilepath(HttpConstants.SAVE_FILE_PATH_DOWN + key + ".txt");
        m.setStatus(DownConstansts.STATUS_WAITING);
        m.setDowntype(DownConstansts.DOWNLOAD_MODEL_ALL);
        return m;
    }

    @Test
    public void serviceDownloadsThreeAtATime() throws Exception {
        MainActivity main = signIn();
        final List<Intent> progress = new ArrayList<Intent>();
        // Collects every progress broadcast in order, and the first one is checked below.
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                progress.add(i);
            }
        }, new IntentFilter(DownConstansts.DOWNLOAD_BROADCAST_UPDATA_PROGRESS));
        List<DownloadModel> list = new ArrayList<DownloadModel>();
        for (int i = 1; i <= 4; i++) {
            // Each file is served under its key and fetched from /f/ plus that key.
            server.put("d" + i, ("文件" + i).getBytes("UTF-8"));
            list.add(file("d" + i, server.baseUrl() + "/f/d" + i));
        }
        DownLoadManager.getInstance().addDocFileModels(main, list);
        // Adding the models asks for the service to start; Robolectric only records that start, so
        // the test builds and runs the service from the recorded intent.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PalDownloadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(PalDownloadService.class, service).create().startCommand(0, 1);
        settle();

        // the first three start together, the fourth waits for a free slot
        assertEquals(3, progress.get(0).getIntExtra(DownConstansts.PROGRESS_DOWNLOADING_SIZE, 0));
        assertEquals(1, progress.get(0).getIntExtra(DownConstansts.PROGRESS_DOWNLOADING_WAIT_SIZE, 0));
        for (int i = 1; i <= 4; i++) {
            File f = new File(HttpConstants.sdCard + HttpConstants.SAVE_FILE_PATH_DOWN + "d" + i + ".txt");
            assertEquals("文件" + i, new String(Files.readAllBytes(f.toPath()), "UTF-8"));
        }
        String user = SysApp.getApp().getUserModel(main).getUserModel().getUserId();
        // Each of the four downloads ends as a success record for the signed-in user.
        assertEquals(4, AppStore.getAllDownloadsByStatus(user, DownConstansts.STATUS_SUCCESS).size());
        assertTrue(lastToast().startsWith("下载完成："));
    }

    @Test
    public void missingFileFailsAndWifiOnlyWaitsOnMobile() throws Exception {
        MainActivity main = signIn();
        DownloadModel wifiOnly = file("w1", server.baseUrl() + "/f/w1");
        wifiOnly.setDowntype(DownConstansts.DOWNLOAD_MODEL_WIFI);
        // Nothing is served for gone, so that download fails. The wifi-only model is queued in the
        // same batch.
        DownLoadManager.getInstance().addDocFileModels(main, Arrays.asList(file("gone", server.baseUrl() + "/f/gone"), wifiOnly));
        Robolectric.buildService(PalDownloadService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().startCommand(0, 1);
        settle();
        String user = SysApp.getApp().getUserModel(main).getUserModel().getUserId();
        assertEquals("gone", AppStore.getAllDownloadsByStatus(user, DownConstansts.STATUS_FAILED).get(0).getFilekey());
        // The wifi-only model stays in the waiting state rather than failing.
        assertEquals("w1", AppStore.getAllDownloadsByStatus(user, DownConstansts.STATUS_WAITING).get(0).getFilekey());
        assertEquals("下载失败：gone.txt", lastToast());
    }

    /** Uploads the files the app's way (FileUpLoading → DownloadThread); returns [ok, keys, error]. */
    private Object[] upload(String... texts) throws Exception {
        MainActivity main = signIn();
        List<FileModels> files = new ArrayList<FileModels>();
        // Each text is written to upN.txt, in order, so keys and sign requests follow that order.
        for (int i = 0; i < texts.length; i++) {
            File f = new File(HttpConstants.sdCard, "up" + i + ".txt");
            Files.write(f.toPath(), texts[i].getBytes("UTF-8"));
            FileModels m = new FileModels();
            m.setFilepath(f.getPath());
            files.add(m);
        }
        // The callback fills got; entries stay null if it never runs.
        final Object[] got = new Object[3];
        new FileUpLoading(main, files).startUpLoad(new FileUpLoading.FileUplod() {
            @Override
            public void fileUploadCallback(Boolean yn, List<FileModel> list, String error) {
                List<String> keys = new ArrayList<String>();
                for (FileModel m : list) keys.add(m.getFileKey());
                got[0] = yn;
                got[1] = keys;
                got[2] = error;
            }
        }, true, false);
        // Settling lets the upload finish and the callback run before got is returned.
        settle();
        return got;
    }

    @Test
    public void uploadSignsThenStoresFiles() throws Exception {
        Object[] got = upload("报价单", "合同");
        assertEquals(Boolean.TRUE, got[0]);
        List<?> keys = (List<?>) got[1];
        // Keys come back in file order, and the server stores each file's bytes under its key.
        assertArrayEquals("报价单".getBytes("UTF-8"), server.get((String) keys.get(0)));
        assertArrayEquals("合同".getBytes("UTF-8"), server.get((String) keys.get(1)));
        // This is the sign request for up1.txt, the last file; each file is signed with its name
        // and MD5.
        Map<String, String> sign = sent("UploadForMobileErp", "GET");
        assertEquals("up1.txt", sign.get("fileName"));
        assertEquals(FileHelper.getFileMD5(new File(HttpConstants.sdCard, "up1.txt")), sign.get("fileMd5"));
        // The sign request carries the signed-in session cookie.
        assertTrue(request("UploadForMobileErp", "GET").cookie.contains("test-session"));
        Map<String, String> post = sent("Uploader/Upload2", "POST");
        // The post carries the sign returned by the sign request, along with the file name.
        assertTrue(post.get("sign").startsWith("standin-sign-"));
        assertEquals("up1.txt", post.get("fileName"));
    }

    @Test
    public void knownFileIsNotSentAgain() throws Exception {
        // A sign reply that already holds a FileModel makes the file count as uploaded: its key
        // old1 is returned and nothing is posted.
        useData("{" + LOGIN + ", \"UploadForMobileErp\": {\"GET\": {\"Sign\": \"s1\", \"FileModel\": {\"FileKey\": \"old1\"}}}}");
        Object[] got = upload("报价单");
        assertEquals(Boolean.TRUE, got[0]);
        assertEquals(Arrays.asList("old1"), got[1]);
        assertNull(request("Uploader/Upload2", "POST"));
    }

    @Test
    public void refusedSignFailsTheUpload() throws Exception {
        // An empty Sign fails the upload with the retry message, and no post is made.
        useData("{" + LOGIN + ", \"UploadForMobileErp\": {\"GET\": {\"Sign\": \"\"}}}");
        Object[] got = upload("报价单");
        assertEquals(Boolean.FALSE, got[0]);
        assertEquals("文件上传失败，请重试", got[2]);
        assertNull(request("Uploader/Upload2", "POST"));
    }
}
