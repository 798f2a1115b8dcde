/*
 * Shows an image on click through DialogUtils.showPicture, passing the FileModel when one was
 * given. An http path with a key is shown from the copy at filePathKey if that is a non-empty
 * file, with no MD5 check. Otherwise a DownloadThread fetches it to the downLoad path behind a
 * LoadingDialog. On success the callback shows filePathKey without the FileModel and writes a
 * compressed copy beside it. Other paths, and any path when built without a key, are shown
 * directly.
 */
package com.melrito.palerp.util.ui.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.T;
import com.melrito.palerp.util.common.DialogUtils;
import com.melrito.palerp.util.common.task.FileTool;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.downloads.DownLoadThreadCallBack;
import com.melrito.palerp.util.downloads.DownloadThread;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.ui.dialog.LoadingDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownSwipeRefreshListView;
import com.eltatro.base.util.common.L;

import java.io.File;
import java.text.DecimalFormat;

public class ImageClickListener implements View.OnClickListener {
    protected LoadingDialog dlg;
    DownloadThread yunFileHelper;
    FileModel filemode;
    private UpOrDownSwipeRefreshListView mListView;
    private Activity activity;
    private String filePath;
    private String fileKey;
    private String filePathKey;
    private String downLoad;

    /**
     * filePathKey stays null here, so every path, http or not, goes straight to showPicture.
     */
    public ImageClickListener(Activity activity, String filePath) {
        super();
        this.activity = activity;
        this.filePath = filePath;
    }

    public ImageClickListener(Activity activity, String filePath, String fileKey) {
        super();
        this.activity = activity;
        this.filePath = filePath;
        this.fileKey = fileKey;
        // Both paths are fileKey appended to image-cache prefixes; a null key yields paths ending
        // in null.
        filePathKey = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH + fileKey;
        downLoad = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD + fileKey;
    }

    public ImageClickListener(Activity activity, String filePath, String fileKey, FileModel filemode) {
        super();
        this.activity = activity;
        this.filePath = filePath;
        this.fileKey = fileKey;
        this.filemode = filemode;
        filePathKey = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH + fileKey;
        downLoad = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD + fileKey;
    }

    public ImageClickListener(Activity activity, String filePath
            , String fileKey, UpOrDownSwipeRefreshListView mListView) {
        super();
        this.activity = activity;
        this.filePath = filePath;
        this.fileKey = fileKey;
        this.mListView = mListView;
        filePathKey = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH + fileKey;
        downLoad = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD + fileKey;
    }

    @Override
    public void onClick(View v) {
        // Opened rows are closed and the click still goes on to show the image.
        if (mListView != null) {
            mListView.closeOpenedItems();
        }
        // No try here: a null filePath or a failure in showPicture propagates out of onClick.
        if (filePath.startsWith("http") && filePathKey != null) {// 网络文件
            File file = new File(filePathKey);
            if (file.isFile() && file.exists() && file.length() > 0) {
                if (filemode != null) {
                    DialogUtils.showPicture(activity, filePathKey, filemode);
                } else {
                    DialogUtils.showPicture(activity, filePathKey);
                }
            } else {
                // A new DownloadThread per download; the dialog's cancel listener and the callback
                // both read this field.
                yunFileHelper = new DownloadThread(activity,
                        SysApp.getApp().getUpdModel());
                showLoadingDlg("正在连接...");
                yunFileHelper.download("1000", filePath, downLoad,
                        new MYunFileCallBack());
            }
        } else {// 本地文件
            if (filemode != null) {
                DialogUtils.showPicture(activity, filePath, filemode);
            } else {
                DialogUtils.showPicture(activity, filePath);
            }
        }
    }

    public void showLoadingDlg(String remark) {
        dlg = new LoadingDialog(activity,
                R.style.oa_MyDialogStyleTop, "" + remark);
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling stops the thread and deletes any file at filePathKey, so a later
                // click downloads again.
                yunFileHelper.stopDownload();
                File file = new File(filePathKey);
                if (null != file && file.exists()) {
                    file.delete();
                }
            }
        });
        dlg.show();
    }

    public void setLoadingText(String text) {
        if (dlg != null) {

            if (dlg.isShowing()) {
                dlg.setRemarkText(text);
            } else {
                try {
                    // Reached when dlg exists but is no longer showing, such as after a cancel; a
                    // new dialog then replaces it, and exceptions from showing it are swallowed.
                    showLoadingDlg(text);
                } catch (Exception e) {

                }
            }

        }
    }

    public void hideLoadingDlg() {
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    class MYunFileCallBack extends DownLoadThreadCallBack {
        @Override
        public void onLoading(long totalLength, long compeleteLength) {
            super.onLoading(totalLength, compeleteLength);
            // Example: 300 of 1200 bytes gives 25.0 and 下载中25.00%; a zero total yields NaN or
            // Infinity and fails the range check.
            double progress = compeleteLength * 1.0 / totalLength * 100;
            DecimalFormat df = new DecimalFormat(".00");
            if (!yunFileHelper.isDownStop) {
                if (progress > 0 && progress <= 100) {
                    setLoadingText("下载中" + df.format(progress) + "%");
                }

            } else {
                // After a stop, progress reports only hide the dialog.
                hideLoadingDlg();
            }

        }

        @Override
        public void onSuccess() {
            super.onSuccess();

            hideLoadingDlg();
            try {
                L.d("图片下载回调》》》onSuccess方法》成功！！！");
                // Shown without filemode, even if the constructor received one.
                DialogUtils.showPicture(activity, filePathKey);
            } catch (Exception e) {
                L.d("图片显示失败》》》" + e);
                T.showLong(activity, "图片显示失败");
            }
            // Runs after the show attempt whether or not it succeeded, writing to filePathKey plus
            // the suffix small; it sits outside the try, so its exceptions propagate.
            FileTool.pic_compress_small(new File(filePathKey),
                    new File(filePathKey + "small"));
        }

        @Override
        public void onFail(String string) {
            super.onFail(string);
            hideLoadingDlg();
            // A null message shows as the text null.
            T.showLong(activity, "" + string);
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }

    }
}
