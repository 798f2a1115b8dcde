/*
 * Opens an attachment on click. A non-http path, or any path when built without a key, goes
 * straight to an ACTION_VIEW intent typed by FileUtils. An http path with a key opens the copy at
 * filePathKey if it is a non-empty file whose MD5 matches fileMD5. Otherwise a DownloadThread
 * fetches it to the downLoad path behind a LoadingDialog, and the inner callback updates the
 * dialog, hides it, and finally opens filePathKey. Cancelling the dialog stops the thread and
 * deletes the file at filePathKey.
 */
package com.melrito.palerp.util.ui.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.T;
import com.melrito.palerp.util.common.DialogUtils;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.downloads.DownLoadThreadCallBack;
import com.melrito.palerp.util.downloads.DownloadThread;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.ui.dialog.LoadingDialog;
import com.melrito.palerp.util.ui.listview.UpOrDownSwipeRefreshListView;
import com.eltatro.base.util.common.FileHelper;
import com.eltatro.base.util.common.L;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 打开附件
 */
public class FileClickListener implements View.OnClickListener {
    protected LoadingDialog dlg;
    /**
     * Made anew for each download and read both by the dialog's cancel listener and by the
     * callback's isDownStop check.
     */
    DownloadThread yunFileHelper;
    private UpOrDownSwipeRefreshListView mListView;
    private Activity activity;
    private String filePath;
    private String fileKey;
    private String filePathKey;
    private String downLoad;

    /**
     * Row index; the list is queried and closed at position + 1.
     */
    private int position;

    // 文件MD5校验码
    private String fileMD5 = "";

    // 设置文件MD5
    public FileClickListener setFileMD5(String fileMD5) {
        this.fileMD5 = fileMD5;
        // Returns this so the setter can be chained right after a constructor.
        return this;
    }

    /**
     * filePathKey stays null here, so onClick treats even an http path as local and hands it
     * straight to the viewer.
     */
    public FileClickListener(Activity activity, String filePath) {
        super();
        this.activity = activity;
        this.filePath = filePath;
    }

    public FileClickListener(Activity activity, String filePath, String fileKey) {
        super();
        this.activity = activity;
        this.filePath = filePath;
        this.fileKey = fileKey;
        // Both paths are fileKey appended to fixed prefixes; a null key gives paths ending in
        // null.
        filePathKey = HttpConstants.SAVE_FIle_PATH_TOSD + fileKey;
        downLoad = HttpConstants.SAVE_FILE_PATH_DOWN + fileKey;
    }

    public FileClickListener(Activity activity, String filePath
            , String fileKey, UpOrDownSwipeRefreshListView mListView, int position) {
        super();
        this.activity = activity;
        this.filePath = filePath;
        this.fileKey = fileKey;
        this.mListView = mListView;
        this.position = position;
        filePathKey = HttpConstants.SAVE_FIle_PATH_TOSD + fileKey;
        downLoad = HttpConstants.SAVE_FILE_PATH_DOWN + fileKey;
    }

    @Override
    public void onClick(View v) {

        // Only the five-argument constructor sets mListView; if that row's swipe menu is open, the
        // click just closes it and opens nothing.
        if (null != mListView && mListView.getisOpen(position + 1)) {
            mListView.closeOpenedItem(position + 1);
        } else {
            try {
                // A null filePath throws here and lands in the catch below as the 无法打开该文件 toast.
                if (filePath.startsWith("http") && filePathKey != null) {// 网络文件
                    File file = new File(filePathKey);
                    // Missing, non-file, empty or MD5-mismatched copies all lead to a fresh
                    // download.
                    if (!file.isFile() || !file.exists()
                            || file.length() <= 0 || !FileHelper.checkFileMD5(filePathKey, fileMD5)) {
                        yunFileHelper = new DownloadThread(activity,
                                SysApp.getApp().getUpdModel());
                        // The dialog goes up before the download starts, so its cancel listener
                        // already has yunFileHelper to stop.
                        showLoadingDlg("正在连接...");
                        yunFileHelper.download("1000", filePath, downLoad,
                                new MYunFileCallBack());
                    } else {
                        startFileActivity(filePathKey);
                    }

                } else {// 本地文件

                    startFileActivity(filePath);
                }

            } catch (Exception e) {
                // hideLoadingDlg checks dlg for null, so this also runs when the failure came
                // before any dialog existed.
                hideLoadingDlg();
                DialogUtils.showToast(activity, "无法打开该文件");
            }
        }
    }

    private void startFileActivity(String filePath) {
        try {

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(android.content.Intent.ACTION_VIEW);
            File file = new File(filePath);
            // Uri.fromFile gives a file URI; if no app accepts it, the catch below shows a toast
            // instead of letting the exception escape.
            intent.setDataAndType(Uri.fromFile(file),
                    FileUtils.getMIMEType(file));
            L.d("FileClickListener", FileUtils.getMIMEType(new File(filePath)));
            activity.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            T.showShort(activity, "您的手机暂不支持打开该类型的文件");
        }

    }


    public void showLoadingDlg(String remark) {

        dlg = new LoadingDialog(activity,
                R.style.oa_MyDialogStyleTop, "" + remark);
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {

                {
                    yunFileHelper.stopDownload();
                    File file = new File(filePathKey);
                    if (null != file && file.exists()) {
                        file.delete();
                    }
                }
            }
        });
        dlg.show();
    }

    /**
     * If dlg exists but is no longer showing, for example after a cancel, a new dialog is shown
     * with the text, and exceptions from showing it are dropped.
     */
    public void setLoadingText(String text) {
        if (dlg != null) {
            if (dlg.isShowing()) {
                dlg.setRemarkText(text);
            } else {
                try {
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

            // Example: 512 of 2048 bytes gives 25.0, shown as 下载中25.00%; a zero total gives NaN or
            // Infinity, which the range check skips.
            double progress = compeleteLength * 1.0 / totalLength * 100;
            // The pattern .00 formats values below one without a leading zero, so 0.5 shows as
            // .50.
            DecimalFormat df = new DecimalFormat(".00");
            if (!yunFileHelper.isDownStop) {
                if (progress > 0 && progress <= 100) {
                    setLoadingText("下载中" + df.format(progress) + "%");
                }

            } else {
                hideLoadingDlg();
            }
        }

        @Override
        public void onSuccess() {
            super.onSuccess();

            // The dialog is hidden before the viewer starts; startFileActivity handles its own
            // errors.
            hideLoadingDlg();
            try {
                startFileActivity(filePathKey);
            } catch (Exception e) {
            }
        }

        @Override
        public void onFail(String string) {
            super.onFail(string);
            hideLoadingDlg();
            T.showLong(activity, "" + string);
        }

        @Override
        public void onCancel() {
            super.onCancel();
        }

    }

}
