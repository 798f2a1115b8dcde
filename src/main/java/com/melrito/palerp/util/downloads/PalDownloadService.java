/*
 * Runs a background download queue for the current user's rows read through AppStore, with at most
 * three DownloadThread instances at once. Each change to the observed download URI, each
 * connectivity change and each cancel, start or pause-all broadcast queues a scan on the
 * single-thread threadPool. A scan re-reads running and waiting rows, stops threads whose rows
 * left the running set or whose downtype matches the current network type, and replaces
 * lineLoadingList and LineWaitList with the fresh lists. It then posts messages to queryHandler,
 * which starts threads for loading entries that lack one and fills free slots from the wait list.
 * Each thread's callback writes status and sizes back, keeps speedMap and the totals current,
 * broadcasts progress locally and pulls the next waiting task.
 */
package com.melrito.palerp.util.downloads;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.NetUtil;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.doman.login.LoginComModel;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PalDownloadService extends Service {

    /**
     * Network kinds stored in CURRNETTYPE. A task is stopped when its downtype equals the current
     * kind and is started only when it differs, so downtype 2 can start on both wifi and 2G, and
     * nothing starts with no network.
     */
    private static final int NETTYPE_WIFI = 0;
    private static final int NETTYPE_2G = 1;
    private static final int NETTYPE_NO = 2;
    private DbChangeObserver dbChangeObserver;
    private IntentFilter mFilter;
    private IntentFilter opFilter;
    private NetReceiver netReceiver;
    private OpReceiver opReceiver;
    private ExecutorService threadPool;
    ExecutorService threadPool_progress;
    /**
     * Each scan replaces this list wholesale with the list queried from AppStore, so afterwards it
     * is the same object as dbLoadingList; callbacks remove finished or failed entries from it.
     */
    List<DownloadModel> lineLoadingList = new ArrayList<>();//正在下载的队列
    List<DownloadModel> LineWaitList = new ArrayList<>();//正在等待的队列
    /**
     * One entry per file key with a live thread. Its size, not the size of lineLoadingList, caps
     * concurrency at three, and clear() swaps in a new map rather than emptying this one in place.
     */
    Map<String, DownloadThread> loadThreadMap = new HashMap<>();//正在下载任务map
    /**
     * Latest byte/s per file key, written by the progress runnable; checkSpeedMap drops keys no
     * longer in lineLoadingList, and each progress broadcast sums the values into allspeed.
     */
    Map<String, Long> speedMap = new HashMap<>();//下载任务速度
    long totalSize = 0;//总共需要下载的大小，byte
    long totalCurrSize = 0;//总共当前下载大小，byte
    /**
     * Set true at the start of every scan and bulk operation and reset by queryHandler or clear();
     * while it is true, startDownLoad with isFirst false refuses to start a thread.
     */
    private boolean isCheckData = false;//防止线程错乱
    List<DownloadModel> dbLoadingList = null;
    List<DownloadModel> dbWaitList = null;
    /**
     * Stays true from onCreate until queryHandler handles startup message 2; until then
     * DbChangeObserver only sets hasChange instead of queueing another scan.
     */
    private boolean isStarting = false;//正在启动下载服务
    private boolean hasChange = false;//是否第一次启动后用户对数据库有修改
    SpeedModel speedModel = null;
    /**
     * Holds 1 until checkNetWork runs in onCreate.
     */
    private int CURRNETTYPE = 1;//1:2G，0:wifi，2:没有网络连接

    /**
     * Binding is not offered; the service is driven only by database notifications and broadcasts.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        speedModel = new SpeedModel();
        isStarting = false;
        hasChange = false;
        // Both executors are single-threaded: threadPool runs scans and bulk operations strictly
        // one after another, and threadPool_progress runs the per-download progress runnables.
        threadPool = Executors.newSingleThreadExecutor();
        threadPool_progress = Executors.newSingleThreadExecutor();
        isStarting = true;
        // The network type must be known before the startup scan, because that scan uses it to
        // stop and to pick tasks.
        checkNetWork();
        threadPool.execute(startDbRunnable);
        dbChangeObserver = new DbChangeObserver(new Handler());
        // With notifyForDescendants false, only notifications on exactly this URI reach the
        // observer. Changes seen before message 2 are kept in hasChange and replayed once.
        getContentResolver().registerContentObserver(DownConstansts.DOWNLOAD_DB_URI_TO_ERVICE, false, dbChangeObserver);
        initBroadCast();
    }

    private void initBroadCast() {
        netReceiver = new NetReceiver();
        mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity changes come as a system broadcast, while the bulk operations below arrive
        // only through LocalBroadcastManager, so the two receivers are registered and later
        // unregistered through different APIs.
        registerReceiver(netReceiver, mFilter);
        opReceiver = new OpReceiver();
        opFilter = new IntentFilter();
        opFilter.addAction("com.eltatro.downloads.service.cancel.all");//取消全部
        opFilter.addAction("com.eltatro.downloads.service.start.all");//开始全部
        opFilter.addAction("com.eltatro.downloads.service.stop.all");//暂停全部
        LocalBroadcastManager.getInstance(this).registerReceiver(opReceiver, opFilter);
    }

    private void checkNetWork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // Any available network that NetUtil does not report as wifi counts as 2G; a missing or
        // unavailable active network becomes NETTYPE_NO.
        if (info != null && info.isAvailable()) {
            String name = info.getTypeName();
            L.d("mark", "当前网络名称：" + name);
            if (NetUtil.isWifi(PalDownloadService.this)) {
                CURRNETTYPE = NETTYPE_WIFI;
            } else {
                CURRNETTYPE = NETTYPE_2G;
            }
        } else {
            L.d("mark", "没有可用网络");
            CURRNETTYPE = NETTYPE_NO;
        }
    }

    //此次没有可用的线程
    private void sendNoThread() {
        Intent intent = new Intent("com.eltatro.downloads.no.thread");
        LocalBroadcastManager.getInstance(PalDownloadService.this).sendBroadcast(intent);
    }

    private void stopDownLoadByNetWork() {
        // Runs on threadPool right after dbLoadingList is re-read and before it becomes
        // lineLoadingList, so removed entries never reach the loading list. A removed entry with a
        // thread is stopped and dropped from both maps; one without a thread has its row written
        // back as paused with size 0.
        boolean isChangePAUSE = false;
        boolean isToStopDown = false;
        Iterator<DownloadModel> iterator = dbLoadingList.iterator();
        while (iterator.hasNext()) {
            DownloadModel downloadModel = iterator.next();
            switch (CURRNETTYPE) {
                case NETTYPE_2G://2G，3G网络
                    if (downloadModel.getDowntype() == NETTYPE_2G) {
                        iterator.remove();
                        DownloadThread yunFileHelper = loadThreadMap.get(downloadModel.getFilekey());
                        if (yunFileHelper != null) {
                            yunFileHelper.stopDownload();
                            loadThreadMap.remove(downloadModel.getFilekey());
                            speedMap.remove(downloadModel.getFilekey());
                            isToStopDown = true;
                        } else {//没有下载任务
                            changeDownStatusToPAUSED(downloadModel, 0);
                            isChangePAUSE = true;
                        }
                    }
                    break;
                case NETTYPE_WIFI://WIFI网络
                    if (downloadModel.getDowntype() == NETTYPE_WIFI) {
                        iterator.remove();
                        DownloadThread yunFileHelper = loadThreadMap.get(downloadModel.getFilekey());
                        if (yunFileHelper != null) {
                            yunFileHelper.stopDownload();
                            loadThreadMap.remove(downloadModel.getFilekey());
                            speedMap.remove(downloadModel.getFilekey());
                            isToStopDown = true;
                        } else {//没有下载任务
                            changeDownStatusToPAUSED(downloadModel, 0);
                            isChangePAUSE = true;
                        }
                    }
                    break;
                case NETTYPE_NO://没有网络
                    iterator.remove();
                    DownloadThread yunFileHelper = loadThreadMap.get(downloadModel.getFilekey());
                    if (yunFileHelper != null) {
                        yunFileHelper.stopDownload();
                        loadThreadMap.remove(downloadModel.getFilekey());
                        speedMap.remove(downloadModel.getFilekey());
                        isToStopDown = true;
                    } else {//没有下载任务
                        changeDownStatusToPAUSED(downloadModel, 0);
                        isChangePAUSE = true;
                    }
                    break;
            }
        }
        // A database notification goes out only when rows were rewritten and no thread was
        // stopped. For example, two thread-less rows paused on losing the network give one
        // notification, while any stopped thread suppresses it.
        if (isChangePAUSE && !isToStopDown) {//只改动了数据库
            isToNotify(true);
        }
    }

    /**
     * 将下载状态改成暂停
     */
    private void changeDownStatusToPAUSED(DownloadModel downloadModel, long currDownSize) {
        // Every caller here passes 0 for currDownSize, so the stored progress is reset along with
        // the status.
        LoginComModel userModel = SysApp.getApp().getUserModel(PalDownloadService.this);
        AppStore.upDataDownloadModel(
                userModel.getUserModel().getUserId(),
                downloadModel.getFilekey(),
                new String[]{
                        DownloadModel.STATUS,
                        DownloadModel.CURRSIZE
                },
                new String[]{
                        "" + DownConstansts.STATUS_PAUSED_BY_APP,
                        "" + currDownSize
                });
    }

    /**
     * 启动正在下载列表中还没有下载线程的任务
     */
    private void startNotInThread() {
        // Runs on the main thread for message 3, after a scan has installed the fresh lists.
        // Entries already owned by a thread are skipped. The rest start with isFirst true, which
        // bypasses isCheckData, leaves them where they are and ignores the three-thread cap.
        Iterator<DownloadModel> iterator = lineLoadingList.iterator();
        while (iterator.hasNext()) {
            DownloadModel downloadModel = iterator.next();
            if (downloadModel != null && loadThreadMap.get(downloadModel.getFilekey()) == null) {
                switch (CURRNETTYPE) {
                    case NETTYPE_WIFI://WIFI网络
                        if (downloadModel.getDowntype() == NETTYPE_2G || downloadModel.getDowntype() == 2) {
                            startDownLoad(downloadModel, true);
                        }
                        break;
                    case NETTYPE_2G://2G，3G网络
                        if (downloadModel.getDowntype() == NETTYPE_WIFI || downloadModel.getDowntype() == 2) {
                            startDownLoad(downloadModel, true);
                        }
                        break;
                }
            }
        }
    }

    /**
     * 放在正在下载列表里面，但是库里没有的数据，停止下载
     */
    private List<DownloadModel> getNoInLoadingList() {
        // Works on a copy so lineLoadingList stays untouched. Example: loading A, B and C against
        // running rows A and C leaves [B], whose thread queryDbRunnable then stops.
        List<DownloadModel> tempLoadingList = new ArrayList<>();
        tempLoadingList.addAll(lineLoadingList);
        Iterator<DownloadModel> iterator = tempLoadingList.iterator();
        while (iterator.hasNext()) {
            DownloadModel next = iterator.next();
            for (int i = 0; i < dbLoadingList.size(); i++) {
                DownloadModel downloadModel = dbLoadingList.get(i);
                if (next.getFilekey().equals(downloadModel.getFilekey())) {
                    iterator.remove();
                    break;
                }
            }
        }
        return tempLoadingList;
    }

    /**
     * isFirst false is the path from the wait list: it refuses to start during a scan, checks
     * again after the map entry is added, and moves the model from LineWaitList to
     * lineLoadingList. isFirst true serves models already in lineLoadingList and skips all three
     * steps.
     */
    private DownloadThread startDownLoad(final DownloadModel load, boolean isFirst) {
        if (!isFirst && isCheckData) {
            return null;
        }
        DownloadThread yunFileHelper = new DownloadThread(PalDownloadService.this);
        // The thread is put in the map before it starts, so the slot count in
        // startDownLoad(boolean) already includes it.
        loadThreadMap.put(load.getFilekey(), yunFileHelper);
        if (!isFirst && isCheckData) {
            loadThreadMap.remove(load.getFilekey());
            return null;
        }
        if (!isFirst) {
            LineWaitList.remove(load);
            lineLoadingList.add(load);
        }
        LoginComModel userModel = SysApp.getApp().getUserModel(PalDownloadService.this);
        // The row is written as running before the download begins, so the next scan reads it into
        // dbLoadingList and getNoInLoadingList does not treat it as gone.
        AppStore.upDataDownloadModel(
                userModel.getUserModel().getUserId(),
                load.getFilekey(),
                new String[]{
                        DownloadModel.STATUS
                },
                new String[]{
                        "" + DownConstansts.STATUS_RUNNING
                });
        getContentResolver().notifyChange(DownConstansts.DOWNLOAD_DB_URI_FROM_ERVICE, null);
        // The callback fields belong to this one download: current and count follow the latest
        // onLoading values, and startTime is taken when the callback is created.
        yunFileHelper.download(null, load.getUrl(), load.getFilepath(), new DownLoadThreadCallBack() {
            long current = 0;//当前已经下载的文件大小，单位byte
            private long count = 0;//需要下载的文件大小，单位byte
            long startTime = System.currentTimeMillis();
            long currentTime;
            long lastTime = startTime;
            boolean isFirst = true;
            long speed = 0;//当前下载速度,单位：byte/s

            Runnable runnableProgress = new Runnable() {
                @Override
                public void run() {
                    // lastTime moves only when this runnable runs, so the one-second throttle in
                    // onLoading counts from the last progress update actually handled.
                    lastTime = currentTime;
                    isFirst = false;
                    long currTime = currentTime - startTime;
                    if (currTime > 0) {
                        // Speed is the average since startTime. For example, 3,000,000 bytes after
                        // 2,000 ms gives 3,000,000 * 1000 / 2000 = 1,500,000 byte/s; at zero
                        // elapsed time the previous speed is kept.
                        speed = current * 1000 / currTime;//byte/s
                    }
                    speedMap.put(load.getFilekey(), speed);
                    checkSpeedMap();
                    sendProgressBroadcast(3);
                }
            };

            /**
             * 获取链接
             */
            @Override
            public void onGetConnection() {
                // current stays -1 until the first onLoading, and compTotalSizeAndCurrProgress
                // treats a non-positive size as no progress.
                current = -1;
                load.setCurrsize(current);
                sendProgressBroadcast(4);
            }

            /**
             * @param count   需要下载的文件大小
             * @param current 如果当前以下载文件大小
             */
            @Override
            public void onLoading(long count, long current) {
                this.count = count;
                this.current = current;
                load.setCurrsize(current);
                load.setTotalsize(count);
                currentTime = System.currentTimeMillis();
                // A progress runnable is queued on the first call and afterwards only once at
                // least 1000 ms have passed since lastTime. Nothing is queued once
                // threadPool_progress is shut down, because a shut-down executor rejects new tasks
                // by throwing.
                if (!threadPool_progress.isShutdown() && (currentTime - lastTime >= 1000 || isFirst)) {
                    threadPool_progress.execute(runnableProgress);
                }
            }

            /**
             * 下载成功
             */
            @Override
            public void onSuccess() {
                // The row is marked finished (600) first, so a scan does not take it back into
                // the loading list. The map entry is then removed so that startDownLoad(true)
                // below sees a free slot.
                LoginComModel userModel = SysApp.getApp().getUserModel(PalDownloadService.this);
                AppStore.upDataDownloadModel(
                        userModel.getUserModel().getUserId(),
                        load.getFilekey(),
                        new String[]{
                                DownloadModel.STATUS,
                                DownloadModel.TOTALSIZE,
                                DownloadModel.CURRSIZE
                        },
                        new String[]{
                                "" + DownConstansts.STATUS_SUCCESS,
                                "" + count,
                                "" + count
                        });
                loadThreadMap.remove(load.getFilekey());//删除线程
                speedMap.remove(load.getFilekey());
                Iterator<DownloadModel> iterator = lineLoadingList.iterator();
                while (iterator.hasNext()) {
                    DownloadModel next = iterator.next();
                    if (next != null && next.getFilekey().equals(load.getFilekey())) {
                        iterator.remove();
                        break;
                    }
                }
                sendSuccessOrFailBroadcast(1);
                sendProgressBroadcast(1);
                // The finish broadcast goes out when the wait list is empty, even if other threads
                // still run; startDownLoad(true) then fills the freed slot or, with nothing
                // startable, notifies listeners.
                checkHasMoreCanDownload();
                startDownLoad(true);
            }

            /**
             * 下载失败，已取消的改为暂停
             */
            @Override
            public void onFail(String msg) {
                LoginComModel userModel = SysApp.getApp().getUserModel(PalDownloadService.this);
                // A failure whose message equals this cancel text is stored as paused, and any
                // other failure as failed; both store count as the total and reset CURRSIZE to 0.
                if ("文件下载已取消".equals(msg)) {
                    AppStore.upDataDownloadModel(
                            userModel.getUserModel().getUserId(),
                            load.getFilekey(),
                            new String[]{
                                    DownloadModel.STATUS,
                                    DownloadModel.TOTALSIZE,
                                    DownloadModel.CURRSIZE
                            },
                            new String[]{
                                    "" + DownConstansts.STATUS_PAUSED_BY_APP,
                                    "" + count,
                                    "" + 0
                            });
                } else {
                    AppStore.upDataDownloadModel(
                            userModel.getUserModel().getUserId(),
                            load.getFilekey(),
                            new String[]{
                                    DownloadModel.STATUS,
                                    DownloadModel.TOTALSIZE,
                                    DownloadModel.CURRSIZE
                            },
                            new String[]{
                                    "" + DownConstansts.STATUS_FAILED,
                                    "" + count,
                                    "" + 0
                            });
                }
                // Same cleanup as in onSuccess: drop the thread and its speed, remove the first
                // loading entry with this key, broadcast, and refill the freed slot.
                loadThreadMap.remove(load.getFilekey());//删除线程
                speedMap.remove(load.getFilekey());
                Iterator<DownloadModel> iterator = lineLoadingList.iterator();
                while (iterator.hasNext()) {
                    DownloadModel next = iterator.next();
                    if (next != null && next.getFilekey().equals(load.getFilekey())) {
                        iterator.remove();
                        break;
                    }
                }
                sendSuccessOrFailBroadcast(2);
                sendProgressBroadcast(2);
                checkHasMoreCanDownload();
                startDownLoad(true);
            }

            private void sendSuccessOrFailBroadcast(int flag) {
                Intent intent = new Intent("com.eltatro.downloads.succeed.or.fail");
                Bundle bundle = new Bundle();
                // The whole DownloadModel is sent serialized, with flag 1 for success and 2 for
                // failure.
                bundle.putSerializable("downloadmodel", load);
                intent.putExtra("successorfail", flag);//成功1，失败2
                intent.putExtras(bundle);
                LocalBroadcastManager.getInstance(PalDownloadService.this).sendBroadcast(intent);
            }

            /**
             * 1成功，2失败，3当前进度，4获取链接
             */
            final void sendProgressBroadcast(int flag) {
                try {
                    long allSpeed = 0;
                    // allspeed sums every speedMap entry; for example, 200,000 and 50,000 byte/s
                    // give 250,000.
                    Iterator<Map.Entry<String, Long>> iterator = speedMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, Long> next = iterator.next();
                        allSpeed += next.getValue();
                    }
                    // Recomputing here first copies this model's sizes into its loading-list
                    // entry, so totalcount and totalcurrent include the latest values.
                    compTotalSizeAndCurrProgress(load);
                    Intent intent = new Intent("com.eltatro.downloads.progress.updata.fromservice");
                    intent.putExtra("successorfail", flag);//成功1，失败2，当前进度3，获取链接4
                    intent.putExtra("count", count);
                    intent.putExtra("filekey", load.getFilekey());
                    intent.putExtra("current", current);
                    intent.putExtra("speed", speed);
                    intent.putExtra("allspeed", allSpeed);
                    Bundle bundle = new Bundle();
                    if (speedModel == null) {
                        speedModel = new SpeedModel();
                    }
                    // speedModel carries a reference to the service's own speedMap, not a separate
                    // map.
                    speedModel.speedMap = speedMap;
                    bundle.putSerializable("speedmodel", speedModel);
                    intent.putExtras(bundle);
                    intent.putExtra("downloadcount", lineLoadingList.size());
                    intent.putExtra("downloadwaitcount", LineWaitList.size());
                    intent.putExtra("totalcount", totalSize);
                    intent.putExtra("totalcurrent", totalCurrSize);
                    LocalBroadcastManager.getInstance(PalDownloadService.this).sendBroadcast(intent);
                } catch (Exception e) {
                    // Any exception while gathering values is written through ErrorUtil, and that
                    // broadcast is not sent.
                    ErrorUtil.writeMsgDownloadError(e != null ? e.getMessage() : e.toString());
                }
            }

        });
        // This calls the boolean overload, which starts the next eligible waiting task while fewer
        // than three threads exist; each start calls it again, so one call fills every free slot.
        startDownLoad(false);
        return yunFileHelper;
    }

    /**
     * 检查列表中的速度，不在下载列表的，remove
     */
    final void checkSpeedMap() {
        try {
            // Example: speeds for A and B with only A still loading leave just A. Any exception is
            // written through ErrorUtil.
            Iterator<String> iterator = speedMap.keySet().iterator();
            while (iterator.hasNext()) {
                String next = iterator.next();
                boolean isContain = false;
                for (DownloadModel model : lineLoadingList) {
                    if (model.getFilekey().equals(next)) {
                        isContain = true;
                        break;
                    }
                }
                if (!isContain) {
                    iterator.remove();
                }
            }
        } catch (Exception e) {
            ErrorUtil.writeMsgDownloadError(e != null ? e.getMessage() : e.toString());
        }
    }

    /**
     * 检查是否还有需要下载的任务
     */
    final void checkHasMoreCanDownload() {
        if (LineWaitList == null || LineWaitList.size() <= 0) {
            LocalBroadcastManager.getInstance(PalDownloadService.this).sendBroadcast(new Intent("com.eltatro.downloads.finish"));
        }
    }

    /**
     * 把当前要下载的文件和原来的 合成总共需要下载的大小 以及目前已经下载的大小
     */
    final void compTotalSizeAndCurrProgress(DownloadModel currModel) {
        // A loading entry counts only when its total is at least its current size: its current is
        // added when positive, and its total when positive or else 1000000. Waiting entries add
        // only their total, or 1000000. Example: loading A 5,000/2,000 and B 0/-1, plus waiting C
        // 0, give totalSize 2,005,000 and totalCurrSize 2,000.
        long totalCount = 0;
        long totalCurrent = 0;
        try {
            Iterator<DownloadModel> lineIterator = lineLoadingList.iterator();
            while (lineIterator.hasNext()) {
                DownloadModel next = lineIterator.next();
                if (next == null) {
                    continue;
                }
                // After a scan the loading entry can be a different object from currModel, so the
                // callback's sizes are copied into it before summing.
                if (next.getFilekey().equals(currModel.getFilekey())) {
                    next.setCurrsize(currModel.getCurrsize());
                    next.setTotalsize(currModel.getTotalsize());
                }
                if (next.getTotalsize() >= next.getCurrsize()) {
                    if (next.getCurrsize() > 0) {
                        totalCurrent += next.getCurrsize();
                    }
                    if (next.getTotalsize() > 0) {
                        totalCount += next.getTotalsize();
                    } else {
                        totalCount += 1000000;
                    }
                }
            }
            Iterator<DownloadModel> waitIterator = LineWaitList.iterator();
            while (waitIterator.hasNext()) {
                DownloadModel next = waitIterator.next();
                if (next == null) {
                    continue;
                }
                if (next.getTotalsize() > 0) {
                    totalCount += next.getTotalsize();
                } else {
                    totalCount += 1000000;
                }
            }
            // Both fields change only after both loops finish, so an exception leaves the previous
            // totals in place.
            totalSize = totalCount;
            totalCurrSize = totalCurrent;
        } catch (Exception e) {
            ErrorUtil.writeMsgDownloadError(e != null ? e.getMessage() : e.toString());
        }
    }

    /**
     * 从等待列表中开始下载，最多同时3个任务；没有可下载的任务时，isToNotify 为 true 则通知刷新界面
     */
    final void startDownLoad(boolean isToNotify) {
        // Example: with two threads and a startable waiting task, that task starts; at three
        // threads, or with nothing startable, it only notifies, and only when isToNotify is true.
        if (loadThreadMap.size() < 3) {
            DownloadModel downloadModel = getWaitListCanDownLoadCount();
            if (downloadModel != null) {
                startDownLoad(downloadModel, false);
                return;
            }
        }
        isToNotify(isToNotify);
    }

    /**
     * 从等待列表中找到当前网络下可以下载的任务
     */
    private DownloadModel getWaitListCanDownLoadCount() {
        // Returns the first waiting model, in list order, whose downtype fits the current network;
        // under NETTYPE_NO no case matches, so it returns null.
        for (int count = 0; LineWaitList != null && LineWaitList.size() > count; count++) {
            DownloadModel model = LineWaitList.get(count);
            switch (CURRNETTYPE) {
                case NETTYPE_WIFI://WIFI网络
                    if (model.getDowntype() == NETTYPE_2G || model.getDowntype() == 2) {
                        return model;
                    }
                    break;
                case NETTYPE_2G://2G，3G网络
                    if (model.getDowntype() == NETTYPE_WIFI || model.getDowntype() == 2) {
                        return model;
                    }
                    break;
            }
        }
        return null;
    }

    /**
     * @param isToNotify true时通知更新界面
     */
    private void isToNotify(boolean isToNotify) {
        if (isToNotify) {
            //更新数据库数据
            getContentResolver().notifyChange(DownConstansts.DOWNLOAD_DB_URI_FROM_ERVICE, null);
        }
    }

    /**
     * 停止获取的数据
     *
     * @param modelList 需要停止的任务
     */
    private void stopDownLoad(List<DownloadModel> modelList) {
        // Only models that have a thread are touched; their rows are not rewritten here, and a
        // null or empty list does nothing.
        if (modelList != null && modelList.size() > 0) {
            for (int i = 0; i < modelList.size(); i++) {
                DownloadModel model = modelList.get(i);
                DownloadThread yunFileHelper = loadThreadMap.get(model.getFilekey());
                if (yunFileHelper != null) {
                    yunFileHelper.stopDownload();
                    loadThreadMap.remove(model.getFilekey());
                    speedMap.remove(model.getFilekey());
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer and receivers are removed before clear(true), so no further scan is queued
        // onto the executors that clear shuts down.
        if (dbChangeObserver != null) {
            getContentResolver().unregisterContentObserver(dbChangeObserver);
        }
        if (opReceiver != null) {
            LocalBroadcastManager.getInstance(PalDownloadService.this).unregisterReceiver(opReceiver);
        }
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
        }
        clear(true);
        SysApp.getApp().getServicehandler().sendEmptyMessageDelayed(1, 2 * 1000);
    }

    private void clear(boolean isClose) {
        // With isClose false the executors are kept for later scans. The old thread map is
        // detached before its threads are stopped, so the loop iterates a map the rest of the
        // service no longer changes.
        if (isClose) {
            threadPool.shutdown();
            threadPool_progress.shutdown();
        }
        lineLoadingList.clear();
        LineWaitList.clear();
        Map<String, DownloadThread> tempMap = loadThreadMap;
        loadThreadMap = new HashMap<>();
        Iterator<Map.Entry<String, DownloadThread>> iterator = tempMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DownloadThread> next = iterator.next();
            DownloadThread value = next.getValue();
            if (value != null) {
                value.stopDownload();
            }
        }
        tempMap.clear();
        speedMap.clear();
        totalSize = 0;
        totalCurrSize = 0;
        isCheckData = false;
    }

    /**
     * 取消全部
     */
    Runnable cancelAll = new Runnable() {
        @Override
        public void run() {
            // Each bulk operation stops every thread, rewrites or deletes the user's rows, then
            // notifies the observed URI; DbChangeObserver then queues queryDbRunnable, which
            // rebuilds the lists from the new statuses.
            isCheckData = true;
            clear(false);
            LoginComModel userModel = SysApp.getApp().getUserModel(PalDownloadService.this);
            AppStore.deleteAllDownloadModel(userModel.getUserModel().getUserId());
            getContentResolver().notifyChange(DownConstansts.DOWNLOAD_DB_URI_TO_ERVICE, null);
        }
    };
    /**
     * 暂停全部
     */
    Runnable pasueAll = new Runnable() {
        @Override
        public void run() {
            isCheckData = true;
            clear(false);
            LoginComModel userModel = SysApp.getApp().getUserModel(PalDownloadService.this);
            // The rescan reads only running and waiting rows, so rows now set to paused get no
            // thread.
            AppStore.upDataDownloadAllToStatus(userModel.getUserModel().getUserId(), DownConstansts.STATUS_PAUSED_BY_APP);
            getContentResolver().notifyChange(DownConstansts.DOWNLOAD_DB_URI_TO_ERVICE, null);
        }
    };
    /**
     * 开始全部
     */
    Runnable startAll = new Runnable() {
        @Override
        public void run() {
            isCheckData = true;
            clear(false);
            LoginComModel userModel = SysApp.getApp().getUserModel(PalDownloadService.this);
            // The rescan picks up the rows now waiting, and message 1 starts them up to three at a
            // time.
            AppStore.upDataDownloadAllToStatus(userModel.getUserModel().getUserId(), DownConstansts.STATUS_WAITING);
            getContentResolver().notifyChange(DownConstansts.DOWNLOAD_DB_URI_TO_ERVICE, null);
        }
    };


    /**
     * It is built with the Handler made in onCreate, so onChange runs on the main thread, the same
     * thread queryHandler uses to read and clear isStarting and hasChange.
     */
    class DbChangeObserver extends ContentObserver {
        public DbChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Every change to the observed URI is relayed on the FROM URI before any rescan.
            getContentResolver().notifyChange(DownConstansts.DOWNLOAD_DB_URI_FROM_ERVICE, null);
            if (isStarting) {
                hasChange = true;
            } else {
                threadPool.execute(queryDbRunnable);
            }
        }
    }

    // 拷贝数据库分线程
    Runnable startDbRunnable = new Runnable() {
        @Override
        public void run() {
            // Unlike queryDbRunnable, it skips getNoInLoadingList. Message 3 is sent only on
            // success and before message 2 from finally, so thread-less loading entries start
            // before the wait list is drawn from; after an exception only message 2 arrives, and
            // isCheckData is still cleared.
            isCheckData = true;
            try {
                LoginComModel userModel = SysApp.getApp().getUserModel(PalDownloadService.this);
                dbLoadingList = AppStore.getAllDownloadsByStatus(userModel.getUserModel().getUserId(), DownConstansts.STATUS_RUNNING);//查询正在下载的
                stopDownLoadByNetWork();
                dbWaitList = AppStore.getAllDownloadsByStatus(userModel.getUserModel().getUserId(), DownConstansts.STATUS_WAITING);//查询准备下载的
                // This list is the same object as dbLoadingList, already trimmed by
                // stopDownLoadByNetWork.
                lineLoadingList = dbLoadingList;
                LineWaitList = dbWaitList;
                queryHandler.sendEmptyMessage(3);
            } catch (Exception e) {
                L.e("PalDownloadService", "服务校验数据的时候 出现错误");
                e.printStackTrace();
            } finally {
                queryHandler.sendEmptyMessage(2);
            }
        }

    };

    // 检查是否更新和删除数据库分线程
    Runnable queryDbRunnable = new Runnable() {
        @Override
        public void run() {
            isCheckData = true;
            try {
                LoginComModel userModel = SysApp.getApp().getUserModel(PalDownloadService.this);
                dbLoadingList = AppStore.getAllDownloadsByStatus(userModel.getUserModel().getUserId(), DownConstansts.STATUS_RUNNING);//查询正在下载的
                // Threads for keys missing from the fresh running rows are stopped first,
                // comparing the new dbLoadingList with the old lineLoadingList before either is
                // replaced.
                stopDownLoad(getNoInLoadingList());
                stopDownLoadByNetWork();
                dbWaitList = AppStore.getAllDownloadsByStatus(userModel.getUserModel().getUserId(), DownConstansts.STATUS_WAITING);//查询准备下载的
                lineLoadingList = dbLoadingList;
                LineWaitList = dbWaitList;
                queryHandler.sendEmptyMessage(3);
            } catch (Exception e) {
                L.e("PalDownloadService", "服务校验数据的时候 出现错误");
                e.printStackTrace();
            } finally {
                queryHandler.sendEmptyMessage(1);
            }
        }

    };

    Handler queryHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after onDestroy has shut down threadPool are ignored, because
            // they would queue work on a terminated executor.
            if (threadPool == null || threadPool.isShutdown()) {
                return;
            }
            switch (msg.what) {
                case 2://启动数据库对比后
                    isCheckData = false;
                    startDownLoad(false);
                    // hasChange is replayed before isStarting is cleared; from then on
                    // DbChangeObserver queues scans directly.
                    if (hasChange) {
                        threadPool.execute(queryDbRunnable);
                        hasChange = false;
                    }
                    isStarting = false;
                    break;
                case 1://每次更改下载数据库后
                    isCheckData = false;
                    startDownLoad(false);
                    // After a scan that leaves no thread running, either because nothing is queued
                    // or nothing fits the network, listeners are told through
                    // com.eltatro.downloads.no.thread.
                    if (loadThreadMap.size() == 0) {
                        sendNoThread();
                    }
                    break;
                case 3://启动还没有下载线程的任务
                    startNotInThread();
                    break;
            }
        }
    };


    /**
     * 处理取消全部、开始全部、暂停全部的广播
     */
    class OpReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.eltatro.downloads.service.cancel.all")) {//取消全部（包括下载完成的）
                // Each bulk operation is queued on threadPool, so it runs after any scan already
                // queued and before the scan its own notification triggers.
                threadPool.execute(cancelAll);
            } else if ("com.eltatro.downloads.service.start.all".equals(action)) {//开始全部
                threadPool.execute(startAll);
            } else if ("com.eltatro.downloads.service.stop.all".equals(action)) {//暂停全部
                threadPool.execute(pasueAll);
            }
        }
    }

    class NetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                checkNetWork();
                // With the new type recorded, the rescan stops tasks whose downtype now matches it
                // and, through messages 3 and 1, starts tasks that now fit.
                threadPool.execute(queryDbRunnable);
            }
        }
    }

}
