/*
 * Shared keys for the download module: broadcast action strings, content URIs, intent extra names,
 * and int codes for list types, network modes and download states. Interface members are
 * implicitly public static final, so these are compile-time constants.
 */
package com.melrito.palerp.util.downloads;

import android.net.Uri;

public interface DownConstansts {
	 String DOWNLOAD_BROADCAST_UPDATA_PROGRESS = "com.eltatro.downloads.progress.updata.fromservice";
	 String DOWNLOAD_BROADCAST_DOWNLOAD_ALL_FINISH = "com.eltatro.downloads.finish";
	 String DOWNLOAD_BROADCAST_DOWNLOAD_NO_THREAD = "com.eltatro.downloads.no.thread";
	 String DOWNLOAD_BROADCAST_SUCCEED_OR_FAIL = "com.eltatro.downloads.succeed.or.fail";
	 String DOWNLOAD_MODEL_CHANGE = "com.eltatro.oa.download.model.change";
	
	 /**
	  * DownLoadManager notifies observers of this URI after download-mode, status and single-file
	  * database changes. Bulk pause, start and cancel use the broadcasts below instead.
	  */
	 Uri DOWNLOAD_DB_URI_TO_ERVICE = Uri
	 				.parse("content://com.eltatro.oa/downloads/dbupdata/toservice");
 	 Uri DOWNLOAD_DB_URI_FROM_ERVICE = Uri
 			.parse("content://com.eltatro.oa/downloads/dbupdata/fromservice");
	
	 /**
	  * DownLoadManager sends these through LocalBroadcastManager, so only receivers in this app
	  * process get them.
	  */
	 String SERVICE_BROADCAST_PASUE_ALL ="com.eltatro.downloads.service.stop.all";
	 String SERVICE_BROADCAST_START_ALL = "com.eltatro.downloads.service.start.all";
	 String SERVICE_BROADCAST_CANCEL_ALL ="com.eltatro.downloads.service.cancel.all";
	//progress
		 String PROGRESS_FILEKEY = "filekey";
		 String PROGRESS_CURRENT = "current";
		 String PROGRESS_TOTALCOUNT = "count";
		 String PROGRESS_SPEED = "speed";
		 String PROGRESS_SPEED_MODEL= "speedmodel";
		 String PROGRESS_ALLSPEED="allspeed";
		 //下载总数================================
		 String PROGRESS_DOWNLOADING_SIZE = "downloadcount";
		 String PROGRESS_DOWNLOADING_WAIT_SIZE = "downloadwaitcount";//等待任务的数量
		 String PROGRESS_DOWNLOADING_TOTAL_SIZE = "totalcount";//总任务的数量
		 //成功还是失败
		 String PROGRESS_SUCCESS_OR_FAIL_OR_LOADING = "successorfail";
		 /**
		  * Same string value as MODEL_FILED.
		  */
		 String  SUCCEED_OR_FAIL_DOWNLOADMODEL= "downloadmodel";
		 String PROGRESS_DOWNLOADING_TOTAL_CURR_SIZE="totalcurrent";


	 	//加载列表类型
	    int TYPE_SUCCESS = 1;
        int TYPE_FAIL = 2;
        int TYPE_LOADING =3;
        int TYPE_GETINGCONECTION=4;
		 //下载模式 key 及类型
		 String MODEL_FILED = "downloadmodel";
		 /**
		  * setDownloadType accepts only these three values and throws for any other.
		  */
		 int DOWNLOAD_MODEL_2G =0;
		 int DOWNLOAD_MODEL_WIFI=1;
		 int DOWNLOAD_MODEL_ALL=2;

	String cancelDownErrorInfo="文件下载已取消";
	 int reset_Download_count =1;//正常情况下的重连次数
	 int reset_Download_count_by_wifi =5;//在wifi网络下，重连次数

	int CURRSIZE_GETCONNECTION=-1;//获取链接时没有任何下载数据
/*
 * 下载状态code
 * */
	 int STATUS_RUNNING = 100;
	 int STATUS_WAITING = 200;
	 int STATUS_PAUSED_BY_APP = 300;
	 int STATUS_FAILED = 400;
	 int STATUS_BAD_REQUEST = 500;
	int STATUS_SUCCESS=600;


/*
 *
 * 下载线程池的数量
 * */
	 int DOWNLOAD_THREAD_POOL_SIZE = 5;
	 int MAX_LOAD_THREAD = 3;



}
