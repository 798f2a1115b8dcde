/*
 * Checks a server for a newer app version, shows a forced or an optional upgrade dialog, downloads
 * the package on a background thread with a progress dialog, and hands it to the installer only
 * when its signing certificates match the installed app's. checkVersionToUpdate sends request 206.
 * httpHandler parses the JSON reply into UpdateModel and compares it, through
 * checkServerAndClientVersion, with the version read in the constructor. An upgrade button calls
 * showWaitDialog before downloadTheFile, because the download loop and mHandler use the dialog and
 * progress bar it creates. newVersionName, set by checkVersion, becomes part of the saved file's
 * name.
 */
package com.melrito.palerp.util.app;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.common.AssistUtil;
import com.melrito.palerp.util.common.SDCardUtil;
import com.melrito.palerp.util.common.StringUtils;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.UpdateModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.eltatro.base.util.common.L;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * <pre>
 * 升级工具类
 * </pre>
 */
public class AutoUpdate {

    private static final String TAG = "AutoUpdate";

    /**
     * Used for dialogs, package lookups and starting the installer. The AlertDialogs built from it
     * need a window, so in practice this must be an Activity.
     */
    public Context activity = null;
    /**
     * Filled in by getCurrentVersion. It stays 0, and versionName stays "", if the package lookup
     * fails.
     */
    public int versionCode = 0;
    public String versionName = "";
    /**
     * Holds the version string last passed to checkVersion. The download is saved as "oa" + this +
     * ".apk", so "2.1.0" gives oa2.1.0.apk.
     */
    public String newVersionName = "";
    /**
     * The progress dialog from the most recent showWaitDialog call. It is dismissed when the
     * download ends or fails.
     */
    private Dialog dialog;

    private String currentTempFilePath = "";
    /**
     * Default download address: the "palerp.server" system property, or its fallback, followed by
     * "/d/android". Every upgrade button uses it.
     */
    private String strURL = System.getProperty("palerp.server", "http://update.example")+"/d/android";
    /**
     * When false, the "checking", "already latest" and "check failed" toasts are not shown.
     */
    private boolean isToast=true;
    /**
     * Settings key under which the optional dialog's "下次" button stores the current time. When
     * empty, nothing is stored.
     */
    private String saveKey="";

    /**
     * Each constructor reads the installed version at once, so checkVersion has something to
     * compare against.
     */
    public AutoUpdate(Context context) {
        activity = context;
        getCurrentVersion();
    }

    public AutoUpdate(Context context ,boolean isToast) {
        activity = context;
        this.isToast=isToast;
        getCurrentVersion();
    }

    public AutoUpdate(Context context ,boolean isToast,String saveKey) {
        activity = context;
        this.isToast=isToast;
        this.saveKey=saveKey;
        getCurrentVersion();
    }

    /**
     * Returns true only when an active network exists and reports itself connected. Any exception,
     * such as a SecurityException from a missing permission, leaves the result false.
     */
    public static boolean isNetworkAvailable(Context ctx) {
        boolean netStat = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) ctx
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                netStat = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return netStat;

    }

    /**
     * 设置取消点击事件
     *
     * @param listener
     */
    public void setCancelClickListener(DialogInterface.OnClickListener listener) {
        // Replaces the listener on the "确认" button of the low-storage alerts in downloadTheFile.
        // The default listener only logs.
        cancel_listener = listener;
    }

    public void showDlgAndDownloadFile() {
        showWaitDialog();
        this.downloadTheFile(strURL);
    }

    /**
     * A string that URLUtil.isNetworkUrl rejects is only logged by doDownloadTheFile, and nothing
     * is fetched.
     */
    public void showDlgAndDownloadFile(String downLoadUrl) {
        showWaitDialog();
        this.downloadTheFile(downLoadUrl);
    }

    /**
     * 显示强制更新对话框
     */
    public void showMustUpdateDialog(String title,String msg) {
        // Forced variant: a single "升级" button (the second label is empty), and
        // setCancelable(false), so back can't close it.
        ChooseRemindDialog rmdDlg = new ChooseRemindDialog(activity, R.style.MyDialogStyleTop, title, msg, "升级",
                "", 3) {

            @Override
            public void doBtn1Click() {
                // Downloading needs writable storage, so a bad card state shows the storage error
                // instead.
                if (SDCardUtil.checkSDCardState()) {
                    showWaitDialog();
                    downloadTheFile(strURL);
                } else {
                    SDCardUtil.showSDCardError(SysApp.getApp());
                }
            }
        }.setIsShowTitle(true);

        rmdDlg.setCancelable(false);
        rmdDlg.show();
    }

    /**
     * 显示更新对话框
     */
    public void showUpdateDialog(String title,String msg) {
        // Optional variant: "下次" closes the dialog and, when saveKey is set, stores the current
        // formatted time under that key.
        ChooseRemindDialog rmdDlg=new ChooseRemindDialog(activity, R.style.MyDialogStyleTop, title, msg, "升级",
                "下次", 3, 3, true) {

            @Override
            public void doBtn1Click() {
                if (SDCardUtil.checkSDCardState()) {
                    showWaitDialog();
                    downloadTheFile(strURL);
                } else {
                    SDCardUtil.showSDCardError(SysApp.getApp());
                }
            }

            @Override
            public void doBtn2Click() {
                dismiss();
                if (!TextUtils.isEmpty(saveKey)) {
                    AppStore.putSettingValue(SysApp.getApp(), saveKey,TimeUtil.getTimesdf(new Date()));
                }
            }
        };
        rmdDlg.setCancelable(false);
        rmdDlg.show();
    }

    /**
     * 显示更新对话框
     */
    public void showUpdateDialogByStart(String title,String msg,final HttpHandler httpHandler) {
        // Startup variant: "下次" sends the caller's handler a message with arg1 205 before closing,
        // and stores no time.
        ChooseRemindDialog rmdDlg=new ChooseRemindDialog(activity, R.style.MyDialogStyleTop, title, msg, "升级",
                "下次", 3, 3,true) {

            @Override
            public void doBtn1Click() {
                if (SDCardUtil.checkSDCardState()) {
                    showWaitDialog();
                    downloadTheFile(strURL);
                } else {
                    SDCardUtil.showSDCardError(SysApp.getApp());
                }
            }

            @Override
            public void doBtn2Click() {
                Message msg=new Message();
                msg.arg1= 205;
                httpHandler.sendMessage(msg);
                dismiss();
            }
        };
        rmdDlg.setCancelable(false);
        rmdDlg.show();
    }

    /**
     * Builds a non-cancelable dialog from a layout and keeps its ProgressBar in mProgress. Each
     * call replaces both dialog and mProgress.
     */
    public void showWaitDialog() {

        AlertDialog.Builder downloadBuilder = new AlertDialog.Builder(activity)
                .setTitle("下载中，请稍候...");

        View v = LayoutInflater.from(activity).inflate(
                R.layout.autoupdate_layout_progress, null);

        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
        downloadBuilder.setView(v);
        downloadBuilder.setCancelable(false);

        dialog = downloadBuilder.create();
        dialog.show();

    }

    /**
     * Reads this app's own versionCode and versionName. On NameNotFoundException the earlier
     * values are kept.
     */
    public void getCurrentVersion() {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
            versionCode = info.versionCode;
            versionName = info.versionName;

            L.d(TAG, "当前客户端versionCode=" + versionCode
                    + ",versionName=" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs on the caller's thread. If free space is below 5 it shows an alert, closes the wait
     * dialog and returns. Otherwise it starts a new thread for doDownloadTheFile, and failures on
     * that thread are reported back through mHandler.
     */
    private void downloadTheFile(final String strPath) {

        try {
            if (AssistUtil.ExistSDCard()) {
                L.d("SD卡剩余空间：", AssistUtil.getSDFreeSize() + "");
                if (AssistUtil.getSDFreeSize() < 5) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                            .setTitle("系统升级").setMessage("SD卡剩余空间不足，无法进行"
                                    + "下载升级，请删减后重试！");
                    builder.setNegativeButton("确认", cancel_listener);
                    builder.show();
                    if (dialog != null) {
                        dialog.cancel();
                        dialog.dismiss();
                    }
                    return;
                }

            } else if (AssistUtil.getSystemDataFreeSize() < 5) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle("系统升级").setMessage("SD卡不可用，且手机存储空间不足，"
                                + "无法进行下载升级！");
                builder.setNegativeButton("确认", cancel_listener);
                builder.show();
                if (dialog != null) {
                    dialog.cancel();
                    dialog.dismiss();
                }
                return;

            }

            // Network I/O on the main thread throws NetworkOnMainThreadException, so the blocking
            // download runs on its own thread.
            Runnable r = new Runnable() {
                public void run() {
                    try {
                        doDownloadTheFile(strPath);
                    } catch (Exception e) {
                        L.d(TAG + e != null ? e.getMessage() : e.toString(), (e != null ? e.getMessage() : e.toString()));
                        // Views may only be touched on the thread that owns them, so the dismiss
                        // and the toast are posted through mHandler.
                        mHandler.post(new Runnable() {
                            public void run() {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                T.show(activity, "下载失败，请重试", Toast.LENGTH_SHORT);
                            }
                        });
                    }
                }
            };

            new Thread(r).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking download: it saves to an "oa" folder on external storage, or under the app's files
     * folder when there is no SD card. It reads 1 KB at a time and posts progress after each read.
     * At end of stream it closes the streams, dismisses the dialog, and either opens the installer
     * or deletes the file.
     */
    private void doDownloadTheFile(String strPath) throws Exception {
        Log.i(TAG, "getDataSource()");
        // URLUtil.isNetworkUrl accepts http and https addresses.
        if (URLUtil.isNetworkUrl(strPath)) {
            URL myURL = new URL(strPath);
            URLConnection conn = myURL.openConnection();


            conn.connect();
            InputStream is = conn.getInputStream();
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            /**
             * 建立一个新的文件
             */
            File path = null;
            if (AssistUtil.ExistSDCard()) {
                path = new File(Environment.getExternalStorageDirectory()
                        + "/oa");
            } else {
                path = new File("/data/data/com.eltatro.oa/files/oa");
            }
            if (!path.exists()) {
                // mkdir creates only the last folder, so its parent must already exist.
                path.mkdir();
            }
            // Targets the internal folder path whichever folder was chosen. exec starts the
            // process without waiting for it, and only a failure to start it is caught.
            String cmd = "chmod " + 705 + " " + "/data/data/com.eltatro.oa/files/oa";
            try {
                Runtime.getRuntime().exec(cmd);
            } catch (IOException e) {
                e.printStackTrace();
            }
            File myTempFile = new File(path + "/oa" + newVersionName + ".apk");

            /**
             * 将数据全部读出并写到新创建的文件当中
             */
            FileOutputStream fos = new FileOutputStream(myTempFile);
            try {
            int count = 0;
            // Returns the server's declared size, used as the denominator for progress.
            int length = conn.getContentLength();
            byte buf[] = new byte[1024];
            do {
                int numread = is.read(buf);
                count += numread;
                // Percentage of bytes received, e.g. 512 of 2048 bytes gives 25.
                progress = (int) (((float) count / length) * 100);
                // 更新进度
                mHandler.sendEmptyMessage(DOWNLOAD);
                // read returns -1 at end of stream, and any non-positive count is treated as the
                // end.
                if (numread <= 0) {
                    Log.i(TAG, "getDataSource()" + " Download  ok...");

                    dialog.cancel();
                    dialog.dismiss();
                    // 下载完成通知安装
                    try {
                        is.close();
                        // The file is flushed and closed before the signature check, so the check
                        // reads the complete package.
                        fos.flush();
                        fos.close();
                    } catch (Exception ex) {
                        if (dialog != null) {
                            dialog.cancel();
                            dialog.dismiss();
                        }

                        L.d(TAG + "getDataSource() error: "
                                + ex.getMessage(), (ex.getMessage()));
                        ex.printStackTrace();
                    }
                    // Only a package signed like the installed app goes to the installer. Any
                    // other package is deleted.
                    if (hasSameSignature(myTempFile)) {
                        openFile(myTempFile);
                    } else {
                        Log.i(TAG, "getDataSource()" + " signature mismatch, package discarded");
                        myTempFile.delete();
                    }
                    break;
                } else {
                    fos.write(buf, 0, numread);
                }

            } while (true);
            } finally {
                // Closes again to cover an exception in mid-transfer. After a normal finish, a
                // second close of the FileOutputStream has no effect.
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.i(TAG, "getDataSource()" + " It's a wrong URL!");
        }

    }

    /**
     * 校验下载的安装包签名与当前应用签名一致
     */
    private boolean hasSameSignature(File f) {
        // Compares signing certificates as sets, so order doesn't matter: {A} equals {A}, but
        // {A,B} doesn't equal {A}. A missing or empty list, or any exception, gives false.
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(f.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 运行并打开文件
     */
    private void openFile(File f) {
        // ACTION_VIEW with the package MIME type opens the system installer. NEW_TASK lets a
        // non-activity context start it.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        String type = getMIMEType(f);
        // Without an SD card the package sits under the app's files folder, so that folder's mode
        // is set to 777 before the file URI is handed out.
        if (!AssistUtil.ExistSDCard()) {
            String cmd = "chmod " + 777 + " " + "/data/data/com.eltatro.oa/files/oa";
            try {
                Runtime.getRuntime().exec(cmd);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        intent.setDataAndType(Uri.fromFile(f), type);
        activity.startActivity(intent);

    }

    /**
     * Returns stderr text, then a newline, then stdout text. Stdout is drained on a second thread
     * while stderr is read here, so neither pipe can fill and stall the child. The result stays ""
     * if anything throws before the end.
     */
    public static String exec(String[] command) {
        String result = "";
        ProcessBuilder processBuilder = new ProcessBuilder(command);
        Process process = null;
        InputStream errIs = null;
        InputStream inIs = null;
        try {
            int read = -1;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            process = processBuilder.start();

            inIs = process.getInputStream();
            final InputStream outStream = inIs;
            final ByteArrayOutputStream outBaos = new ByteArrayOutputStream();
            Thread outThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        int r;
                        while ((r = outStream.read()) != -1) {
                            outBaos.write(r);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
            outThread.start();

            errIs = process.getErrorStream();
            while ((read = errIs.read()) != -1) {
                baos.write(read);
            }
            baos.write('\n');

            // Waits until all stdout has been copied before it is appended after stderr.
            outThread.join();
            outBaos.writeTo(baos);

            byte[] data = baos.toByteArray();
            // Bytes are decoded with the platform default charset.
            result = new String(data);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (errIs != null) {
                    errIs.close();
                }
                if (inIs != null) {
                    inIs.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * Deletes the file at currentTempFilePath if it exists.
     */
    public void delFile() {
        Log.i(TAG, "The TempFile(" + currentTempFilePath + ") was deleted.");
        File myFile = new File(currentTempFilePath);

        if (myFile.exists()) {
            myFile.delete();
        }

    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     *
     * @param f
     */
    private String getMIMEType(File f) {
        String type = "";
        String fName = f.getName();
        // Takes the text after the last dot, in lower case. With no dot, lastIndexOf returns -1,
        // so the whole name is used.
        String end = fName
                .substring(fName.lastIndexOf(".") + 1, fName.length())
                .toLowerCase();

        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid")
                || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png")
                || end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else {
            type = "*";
        }
        if (end.equals("apk")) {
        } else {
            type += "/*";
        }
        return type;
    }

    private ProgressBar mProgress;
    /**
     * Written by the download thread and read by mHandler on the main thread.
     */
    private int progress;
    private static final int DOWNLOAD = 1;

    HashMap<String, String> mHashMap;



    /**
     * A Handler built without a Looper binds to the thread that constructs this object. AutoUpdate
     * must therefore be constructed on the main thread for progress updates and error toasts to
     * reach the views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only DOWNLOAD is acted on, and it copies the latest progress into the bar.
            switch (msg.what) {
                case DOWNLOAD:
                    // 更新进度
                    mProgress.setProgress(progress);
                    break;
                default:
                    break;
            }

        };
    };

    /**
     * Does the same as the upgrade buttons, for use on plain AlertDialog buttons.
     */
    DialogInterface.OnClickListener ok_listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            if (SDCardUtil.checkSDCardState()) {
                showWaitDialog();
                downloadTheFile(strURL);
            } else {
                SDCardUtil.showSDCardError(SysApp.getApp());
            }

        }

    };

    DialogInterface.OnClickListener cancel_listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
            L.d(TAG, "cancel_listener...");
        }

    };

    /**
     * 比较版本号大小
     *
     * @param versionName
     * @return
     */
    public boolean checkVersion(String versionName) {
        // Stores the argument even when the result is false, so newVersionName always holds the
        // last version checked.
        newVersionName = versionName;
        // 0为相同， 正数为大， 负数为小
        int exc = compareVersion(versionName, this.versionName);
        // True only when the given version is strictly newer than the installed one.
        if (exc > 0) {
            return true;
        }
        return false;
    }

    /**
     * 按点分隔的各段数字比较版本号，如 "1.10" 大于 "1.9"
     */
    private static int compareVersion(String v1, String v2) {
        // Compares the version strings segment by segment, and missing segments count as 0. "1.10"
        // vs "1.9" compares 10 with 9 and returns 1. "2.0" vs "2" returns 0. A null string throws
        // at split.
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? StringUtils.toInt(a[i], 0) : 0;
            int y = i < b.length ? StringUtils.toInt(b[i], 0) : 0;
            if (x != y) {
                return x - y;
            }
        }
        return 0;
    }

    /**
     * 检查是否需要强制升级
     *
     * @param model
     * @return
     */
    public String checkServerAndClientVersion(UpdateModel model) {
        //服务器的版本
        String version = "" + model.getVersion();
        //服务器的最低版本
        String minVersion = model.getMinVersion();

        // Returns "2" when the server's minimum is newer than the installed version, else "1" when
        // the latest is newer, else "0". For installed 1.2, minimum 1.3 and latest 1.5, the result
        // is "2" and newVersionName ends as "1.3", because the second check is skipped.
        L.d("version:" + version + " this.version:" + versionName);

        // 最低版本号大于当前版本号， 为2时需要强制升级，
        if (checkVersion(minVersion))
            return "2";
            // 最新版本
        else if (checkVersion(version)) {
            return "1";
        } else
            return "0";
    }
    /**
     * 检查并更新app版本
     */
    public void checkVersionToUpdate() {
        //客户端检查更新
        if (SDCardUtil.checkSDCardState()) {
            // Sends request 206 with no parameters only when storage is ready. httpHandler handles
            // the reply.
            if(isToast)
            T.show(activity,"正在检查新版本，请稍后...", Toast.LENGTH_SHORT);
            Map<String, String> params = new HashMap<String, String>();
            AsyncHttpTask.execute(httpHandler,params, 206);
        } else {
            SDCardUtil.showSDCardError(SysApp.getApp());
        }
    }
    /**
     * 检查并更新app版本
     */
    public void checkVersionToUpdate(HttpHandler httpHandler) {
        // Shows the storage error when the card isn't ready, but sends request 206 in either case.
        // The reply goes to the caller's handler instead of httpHandler.
        if (!SDCardUtil.checkSDCardState()) {
            SDCardUtil.showSDCardError(SysApp.getApp());
        }
        Map<String, String> params = new HashMap<String, String>();
        AsyncHttpTask.execute(httpHandler,params, 206);
    }
    /**
     * Acts only on reply 206 with a result and an empty error. A required upgrade opens the forced
     * dialog. An optional one caches the model JSON under "updateModel" and opens the optional
     * dialog. Otherwise the cache is cleared. Any exception, such as bad JSON, shows the failure
     * toast when isToast is set.
     */
    public HttpHandler httpHandler =new HttpHandler(activity){
        @Override
        public void handleMessage(Message msg) {
            try {
                String result = this.getResult(msg);
                String error = this.getError(msg);
                if (result != null && "".equals(error)) {
                    switch (msg.arg1) {
                        case 206:
                            Gson gson = new Gson();
                            UpdateModel model = gson.fromJson(result, UpdateModel.class);
                            String checkResult = checkServerAndClientVersion(model);
                            String updates = model.getUpdates();
                            if (checkResult.equals("2")) {
                                // The title falls back to "版本更新" when the server sends no version.
                                String title = TextUtils.isEmpty(model.getVersion()) ? "版本更新" : "最新版本:" + model.getVersion();
                                String msg1 = "您的客户端版本过低，为保证正常使用，请您升级客户端到最新版本<br/>";
                                msg1 += "本次升级内容：<br/>" + updates;
                                showMustUpdateDialog(title, msg1);// 强制升级
                            } else if (checkResult.equals("1")) {
                                AppStore.putSettingValue(activity,"updateModel",new Gson().toJson(model));
                                String title = TextUtils.isEmpty(model.getVersion()) ? "版本更新" : "最新版本:" + model.getVersion();
                                String msg1 = "本次升级内容：<br/>" + updates;
                                showUpdateDialog(title, msg1);// 非强制升级
                            } else {
                                AppStore.putSettingValue(activity, "updateModel", "");
                                if(isToast)
                                    T.show(activity, "您的客户端已经是最新版本", Toast.LENGTH_SHORT);
                            }
                            break;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                if(isToast)
                    T.show(activity, "检查新版本失败，请稍后重试", Toast.LENGTH_SHORT);
            }
        }
    };

}
