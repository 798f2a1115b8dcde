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
import com.melrito.palerp.util.downloads.DownLoadThreadCallBack;
import com.melrito.palerp.util.downloads.DownloadThread;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.ui.dialog.LoadingDialog;

import java.io.File;
import java.text.DecimalFormat;

public class VideoPlayListener implements View.OnClickListener {
    protected LoadingDialog dlg;
    DownloadThread yunFileHelper;
    private Activity activity;
    private String filePath;
    private String fileKey;
    private String filePathKey;
    private String downLoad;

    /**
     * Without a key, filePathKey is null, so an http URL keeps its scheme in startFileActivity and
     * the player gets the remote address directly.
     */
    public VideoPlayListener(Activity activity, String filePath) {
        super();
        this.activity = activity;
        this.filePath = filePath;
    }

    public VideoPlayListener(Activity activity, String filePath, String fileKey) {
        super();
        this.activity = activity;
        this.filePath = filePath;
        this.fileKey = fileKey;
        // Both paths append fileKey to video prefixes; a null key yields paths ending in null.
        filePathKey = HttpConstants.SAVE_VIDEO_PATH_TOSD + fileKey;
        downLoad = HttpConstants.SAVE_VIDEO_PATH_DOWN + fileKey;
    }

    @Override
    public void onClick(View v) {
        try {
            if (filePath.startsWith("http") && filePathKey != null) {// 网络文件
                File file = new File(filePathKey);
                // There is no MD5 check here: any non-empty file is played as is.
                if (!file.isFile() || !file.exists() || file.length() <= 0) {
                    yunFileHelper = new DownloadThread(activity,
                            SysApp.getApp().getUpdModel());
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
            // Errors caught here include those from startFileActivity, which has no try of its
            // own, such as having no app that plays video.
            hideLoadingDlg();
            DialogUtils.showToast(activity, "无法打开该文件");
        }
    }

    /**
     * Uri.parse keeps the path as given; a plain file path with no scheme is turned into a file URI.
     */
    private void startFileActivity(String filePath) {
        Uri uri = Uri.parse(filePath);
        if (uri.getScheme() == null) {
            uri = Uri.fromFile(new File(filePath));
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setType clears the URI set by the constructor, so it is setDataAndType that leaves both
        // data and type on the intent.
        intent.setType("video/*");
        intent.setDataAndType(uri, "video/*");

        activity.startActivity(intent);
    }

    public void showLoadingDlg(String remark) {

        dlg = new LoadingDialog(activity,
                R.style.oa_MyDialogStyleTop, "" + remark);
        dlg.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

                {
                    // Cancelling stops the download and removes any file at filePathKey, so the
                    // next click fetches it again.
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

    public void setLoadingText(String text) {
        if (dlg != null) {
            if (dlg.isShowing()) {
                dlg.setRemarkText(text);
            } else {
                try {
                    // A dismissed but non-null dlg is replaced by a new one showing the text;
                    // exceptions from showing it are swallowed.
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
            // Example: 1 MB of 4 MB gives 25.0 and 下载中25.00%; a zero total gives NaN or Infinity,
            // which fails the range check.
            double progress = compeleteLength * 1.0 / totalLength * 100;
            DecimalFormat df = new DecimalFormat(".00");
            if (!yunFileHelper.isDownStop) {
                if (progress > 0 && progress <= 100) {
                    setLoadingText("下载中" + df.format(progress) + "%");
                }

            } else {
                // Once the thread reports a stop, further progress only hides the dialog.
                hideLoadingDlg();
            }

        }

        @Override
        public void onSuccess() {
            super.onSuccess();

            hideLoadingDlg();
            try {
                // Errors here, such as no app to play the video, show a toast, as in onClick.
                startFileActivity(filePathKey);
            } catch (Exception e) {
                DialogUtils.showToast(activity, "无法打开该文件");
            }
        }

        @Override
        public void onFail(String string) {
            super.onFail(string);
            hideLoadingDlg();
            // Prefixing an empty string shows a null message as the text null.
            T.showLong(activity, "" + string);
        }
    }
}
