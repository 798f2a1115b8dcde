/*
 * Central entry point for download bookkeeping. Each method that changes download state first
 * starts PalDownloadService, then changes the current user's download rows or settings through
 * AppStore, then tells the service. Row and setting changes are announced with notifyChange on
 * DOWNLOAD_DB_URI_TO_ERVICE, while bulk pause, start and cancel send local broadcasts. The user id
 * is fetched from SysApp on every call, so a user model must exist before these methods are used.
 */
package com.melrito.palerp.util.downloads;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.login.LoginComModel;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownLoadManager {
    /**
     * Created lazily in getInstance; the private constructor leaves getInstance as the only
     * creator.
     */
    public static DownLoadManager instance;
    private ExecutorService downloadThreadPool;

    /**
     * The fixed pool has DOWNLOAD_THREAD_POOL_SIZE (5) threads; extra tasks wait in its queue
     * until a thread frees up.
     */
    private DownLoadManager() {
        downloadThreadPool = Executors
                .newFixedThreadPool(DownConstansts.DOWNLOAD_THREAD_POOL_SIZE);
    }

    public static DownLoadManager getInstance() {
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (DownLoadManager.class) {
                if (instance == null)
                    instance = new DownLoadManager();
            }
        }
        return instance;
    }

    public ExecutorService getDownloadThreadPool() {
        if (downloadThreadPool == null) {
            downloadThreadPool = Executors
                    .newFixedThreadPool(DownConstansts.DOWNLOAD_THREAD_POOL_SIZE);
        }

        return downloadThreadPool;
    }

    /**
     * 获取下载网络设置
     */
    public int getDownloadSetNetType() {
        // Reads the "downloadtype" setting with default "1". Integer.valueOf throws
        // NumberFormatException if the stored text is not a number.
        String downloadtype = AppStore.getSettingValue("downloadtype", "1");
        return Integer.valueOf(downloadtype);
    }

    /**
     * 设置下载网络设置
     *
     * @param donwloadtype
     */
    public void setDownloadSetNetType(Context context, int donwloadtype) {
        // setDownloadType validates first and throws before the next line runs, so an invalid type
        // never reaches this setting. Its false result on a failed database update is ignored, and
        // the value is still stored.
        getInstance().setDownloadType(context, donwloadtype);
        AppStore.putSettingValue("downloadtype", donwloadtype + "");
    }

    /**
     * Returns false only when the database update fails, and throws IllegalStateException for a
     * type other than the three DOWNLOAD_MODEL values. Example: with stored mode "1" and new type
     * 2, the values differ, so AppStore sets downtype "2" for this user id, the setting is saved
     * and the service is notified. With new type 1, only the setting is rewritten.
     */
    public boolean setDownloadType(Context context, int downloadType) {
        startService();
        String downType = AppStore.getSettingValue(context,
                DownConstansts.MODEL_FILED, "1");

        Integer resultType = 1;
        // A non-numeric stored value is ignored, and the previous mode is taken as 1.
        try {
            resultType = Integer.valueOf(downType);
        } catch (Exception e) {

        }
        if (DownConstansts.DOWNLOAD_MODEL_WIFI == downloadType
                || DownConstansts.DOWNLOAD_MODEL_ALL == downloadType || downloadType == DownConstansts.DOWNLOAD_MODEL_2G) {

        } else {
            throw new IllegalStateException(
                    "downladType  is not in DownConstansts");
        }

        // Integer.equals receives the autoboxed int, so this compares values, not references.
        if (!resultType.equals(downloadType)) {
            LoginComModel loginComModel = SysApp.getApp()
                    .getUserModel(context);
            //改变数据库 下载过的文件的downtype
            boolean isSuccess = AppStore.upDataDownloadModel(loginComModel.getUserModel().getUserId(), new String[]{DownloadModel.DOWNTYPE}, new String[]{downloadType + ""});
            // On failure neither the setting nor the service is touched.
            if (!isSuccess) return false;

            //变更downtype
            AppStore.putSettingValue(context,
                    DownConstansts.MODEL_FILED, downloadType + "");
            context.getContentResolver().notifyChange(
                    DownConstansts.DOWNLOAD_DB_URI_TO_ERVICE, null);

        } else {
            AppStore.putSettingValue(context,
                    DownConstansts.MODEL_FILED, downloadType + "");

        }

        return true;

    }

    /**
     * 设置下载状态
     *
     * @param context
     * @param downstatus 下载状态
     */
    public boolean updataDownLoadModelStatus(Context context, String filekey,
                                             int downstatus) {
        startService();
        // Validation runs after the service start above, so an invalid code still starts the
        // service before throwing.
        if (DownConstansts.STATUS_BAD_REQUEST == downstatus
                || DownConstansts.STATUS_FAILED == downstatus
                || DownConstansts.STATUS_PAUSED_BY_APP == downstatus
                || DownConstansts.STATUS_RUNNING == downstatus
                || DownConstansts.STATUS_SUCCESS == downstatus
                || DownConstansts.STATUS_WAITING == downstatus) {

        } else {
            throw new IllegalStateException(
                    "downstatus  is not in DownConstansts");
        }

        LoginComModel loginComModel = SysApp.getApp().getUserModel(context);
        boolean success = AppStore.upDataDownloadModel(loginComModel
                .getUserModel().getUserId(), filekey,
                new String[]{DownloadModel.STATUS},
                new String[]{downstatus + ""});
        if (success)
            context.getContentResolver().notifyChange(
                    DownConstansts.DOWNLOAD_DB_URI_TO_ERVICE, null);
        return success;
    }

    /**
     * @param context
     * @param filekey
     * @return 删除一条下载数据
     */
    public boolean deleteDownLoadModel(Context context, String filekey) {
        startService();
        LoginComModel loginComModel = SysApp.getApp().getUserModel(context);
        boolean success = AppStore.deleteDownloadModel(loginComModel
                .getUserModel().getUserId(), filekey);
        if (success) {
            context.getContentResolver().notifyChange(
                    DownConstansts.DOWNLOAD_DB_URI_TO_ERVICE, null);
        }
        return success;
    }

    /**
     * @param context
     * @return 删除所有下载数据
     */
    public boolean deleteAllDownLoadModel(Context context) {
        startService();
        LoginComModel loginComModel = SysApp.getApp().getUserModel(context);
        // Deleting everything cancels running work through the SERVICE_BROADCAST_CANCEL_ALL local
        // broadcast rather than the URI notification.
        boolean success = AppStore.deleteAllDownloadModel(loginComModel
                .getUserModel().getUserId());
        if (success) {
            LocalBroadcastManager
                    .getInstance(context)
                    .sendBroadcast(
                            new Intent(DownConstansts.SERVICE_BROADCAST_CANCEL_ALL));
        }
        return success;
    }

    /**
     * 删除成功的下载列表
     *
     * @param context
     */
    public boolean deleteAllDownloadModelSuccess(Context context) {
        startService();
        LoginComModel loginComModel = SysApp.getApp().getUserModel(context);
        boolean success = AppStore.deleteAllDownloadModelSuccess(loginComModel
                .getUserModel().getUserId());
        if (success) {
            context.getContentResolver().notifyChange(
                    DownConstansts.DOWNLOAD_DB_URI_TO_ERVICE, null);
        }
        return success;
    }

    /**
     * @param context
     * @return 停止所有下载
     */
    public boolean upDataDownloadAllToPause(Context context) {
        startService();
        LoginComModel loginComModel = SysApp.getApp().getUserModel(context);
        // The database status is written first, and the pause broadcast follows only if that
        // succeeded.
        boolean success = AppStore.upDataDownloadAllToStatus(loginComModel
                .getUserModel().getUserId(),
                DownConstansts.STATUS_PAUSED_BY_APP);
        if (success) {
            LocalBroadcastManager
                    .getInstance(context)
                    .sendBroadcast(
                            new Intent(DownConstansts.SERVICE_BROADCAST_PASUE_ALL));
        }

        return success;

    }

    /**
     * Ignores any result of AppStore.saveDownloads and notifies unconditionally; the notification
     * goes through the application's content resolver, not the passed context's.
     */
    public void addDocFileModels(Context context, List<DownloadModel> downList) {
        startService();
        LoginComModel loginComModel = SysApp.getApp().getUserModel(context);
        AppStore.saveDownloads(loginComModel.getUserModel().getUserId(),
                downList);
        SysApp.getApp().getContentResolver()
                .notifyChange(DownConstansts.DOWNLOAD_DB_URI_TO_ERVICE, null);
    }

    /**
     * @param context
     * @return 开始所有下载
     */
    public boolean upDataDownloadAllToStart(Context context) {
        startService();
        LoginComModel loginComModel = SysApp.getApp().getUserModel(context);
        // Moves rows to STATUS_WAITING, not STATUS_RUNNING, and broadcasts start-all only on
        // success.
        boolean success = AppStore.upDataDownloadAllToStatus(loginComModel
                .getUserModel().getUserId(),
                DownConstansts.STATUS_WAITING);
        if (success) {
            LocalBroadcastManager
                    .getInstance(context)
                    .sendBroadcast(
                            new Intent(DownConstansts.SERVICE_BROADCAST_START_ALL));
        }

        return success;

    }

    /**
     * Called at the start of each state-changing method so the service is running to receive the
     * notification or broadcast that follows. Starting an already running service does not create
     * a second instance.
     */
    public void startService() {
        SysApp.getApp().startService(new Intent(SysApp.getApp(), PalDownloadService.class));
    }

}
