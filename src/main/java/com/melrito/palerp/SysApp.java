/*
 * Acts as the process-wide application object that other code reaches through getApp(), setting up
 * shared services once in onCreate: the database manager, a one-thread executor, screen size,
 * broadcast receivers, version name, image loader, upload parameters, crash reporting, the WeChat
 * API and a persistent device ID. Activities register here by class name, and chat screens in two
 * lists, so exit, closeOther and resetApp can finish them in bulk. User and enterprise data live
 * as Gson JSON in AppStore. getUserModel re-reads that JSON on every call, and enterprise keys are
 * suffixed with the current account ID, so changing the stored user switches which records the
 * enterprise getters and setters use.
 */
package com.melrito.palerp;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.dbdao.DBHelper;
import com.melrito.palerp.util.dbdao.DatabaseManager;
import com.melrito.palerp.util.doman.login.LoginComModel;
import com.melrito.palerp.util.doman.more.EntMemberInfo2Model;
import com.melrito.palerp.util.doman.more.EntMemberInfoModel;
import com.melrito.palerp.util.doman.register.EntCustomInfoModel;
import com.melrito.palerp.util.downloads.DownLoadManager;
import com.melrito.palerp.util.downloads.PalDownloadService;
import com.melrito.palerp.util.downloads.UploadParamsModel;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.pushdao.impls.PalJiGuangPush;
import com.melrito.palerp.util.ui.receiver.DownSuccessReceiver;
import com.melrito.palerp.util.ui.receiver.NetReceiver;
import com.melrito.palerp.util.ui.receiver.UnReadCountReceiver;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.FIFOLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.eltatro.base.util.common.L;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Only one instance exists per process; the static app reference is set at the start of onCreate,
 * so getApp() returns null to anything that runs before it.
 */
public class SysApp extends Application {

    /**
     * Re-fetched from the system on every MobileToShake call; nothing else reads it.
     */
    private Vibrator vibrator;
	// ////////----UIL-------////////////////////////////
	public DisplayImageOptions options;

	/**
	 * Filled only by getImageLoader, so recyleImageLoader has nothing to clear until some caller
	 * has asked for the loader at least once.
	 */
	public ImageLoader imageLoader;
	/**
	 * Created lazily by setChangeLiang and kept for reuse across acquire and release pairs.
	 */
	private PowerManager.WakeLock wl;
	/**
	 * 创建通知
	 */
	public NotificationManager mNotificationManager;

	// 存放activity的map，用于管理activity，关闭不用的activity
	private Map<String, Activity> activityList = new HashMap<String, Activity>();
	/**
	 * Assigned before any init step runs, because initUploadParamsModel and initImageLoader obtain
	 * the context through getApp() rather than this.
	 */
	private static SysApp app = null;

	public String mobileModel = "";

	public String versionName = "";

	/**
	 * Set back to 0 by resetData on logout or app reset.
	 */
	public int unReadCount = 0;
	private MediaPlayer mMediaPlayer;
	/**
	 * Both stay 0 until initGetWindowWith runs; the getters retry the measurement while the value
	 * is 0.
	 */
	private int screenWith;
	private int screenHeight;

	/**
	 * Set to null by resetData and rebuilt on the next getUpdModel call, which also rereads the
	 * stored cookie.
	 */
	private UploadParamsModel uploadParamsModel;

	/**
	 * Duplicates are possible because addChatActivity does not check membership; remove takes out
	 * one matching entry at a time.
	 */
	private List<Activity> chatList = new ArrayList<Activity>();

	private List<Activity> chatGroupList = new ArrayList<Activity>();

	/**
	 * Despite being built with newFixedThreadPool, it has one worker, so tasks submitted through
	 * getSignalThread run one at a time in submission order; it stays null until onCreate reaches
	 * its creation.
	 */
	private ExecutorService singleThreadExecutor;

	private PalJiGuangPush jPush;

	/**
	 * Static, so every SysApp caller shares one API handle, and getWeChatApi can recreate it if it
	 * is null.
	 */
	private static IWXAPI api;

	private UnReadCountReceiver unReadCountReceiver;

	/**
	 * Any message, whatever its what or payload, makes the handler start PalDownloadService. The
	 * handler is bound to the looper of the thread that constructs the application.
	 */
	private Handler servicehandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Intent localIntent = new Intent();
			localIntent.setClass(SysApp.this, PalDownloadService.class);
			startService(localIntent);

		};
	};

	@Override
	public void onCreate() {
		super.onCreate();
		app = this;

        // The runnable is called directly on the thread running onCreate, not on a new thread. An
        // exception or error in any step silently skips every later step. The version lookup has
        // its own catch, so its failure only leaves versionName as an empty string.
        Runnable loadArray_Loop = new Runnable() {
            public void run() {
                try {
                	// Runs first so database-backed helpers are ready before the later steps and
                	// any activity uses them.
                	DatabaseManager.initializeInstance(new DBHelper(app));
                	singleThreadExecutor = Executors.newFixedThreadPool(1);
                	// Screen size is measured before broadcast registration and image setup, so
                	// the getters normally find non-zero values.
                	initGetWindowWith();
                	initBroadCast();
                	try {
                		PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0x00000002);
                		versionName = info.versionName;
                	} catch (Exception e) {
                		e.printStackTrace();
                	}
                	initImageLoader();
                	initUploadParamsModel();
                	initBugly();
                	initWechat();
                	// Runs last. It reads and writes the device ID file path from HttpConstants as
                	// well as AppStore.
                	initDeviceId();
				} catch (Exception e) {
				} catch (Error e) {
				}
            }
        };
        loadArray_Loop.run();
    }
	
	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Memory pressure and termination both re-arm the restart alarm, so the broadcast keeps
		// firing after the process is gone.
		initGuardService();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		initGuardService();
	}
	
	/**
	 * Reconciles the device ID kept in the file at SAVE_DEVICEID and in the AppStore key
	 * deviceUUID. If both are empty, a new ID goes to both. If only the store has one, it is
	 * copied to the file, and if only the file has one, it is copied to the store. If both exist,
	 * neither is touched, even when they differ. In the store-only case the log line shows the
	 * empty file value.
	 */
	private void initDeviceId(){
		String uuid = FileUtils.readFileSdcardFile(HttpConstants.SAVE_DEVICEID);
		if (TextUtils.isEmpty(uuid)) {
			String uuid_appstore = 	AppStore.getSettingValue(this, "deviceUUID", "").replace("-", "");
			if (TextUtils.isEmpty(uuid_appstore)) {
				UUID uid = UUID.randomUUID();
				// randomUUID().toString() gives 36 characters with four hyphens; removing them
				// leaves a 32-character hex string.
				uuid = uid.toString().replace("-", "");
				FileUtils.writeFileSdcardFile(HttpConstants.SAVE_DEVICEID, uuid, HttpConstants.SAVE_DEVICEID_PATH);
				AppStore.putSettingValue("deviceUUID", uuid);
			}else {
				FileUtils.writeFileSdcardFile(HttpConstants.SAVE_DEVICEID, uuid_appstore, HttpConstants.SAVE_DEVICEID_PATH);
			}
		}else {
			String uuid_appstore = 	AppStore.getSettingValue(this, "deviceUUID", "").replace("-", "");
			if (TextUtils.isEmpty(uuid_appstore)) {
				uuid_appstore = uuid;
				AppStore.putSettingValue("deviceUUID",uuid_appstore);
			}
		}
		L.d("device", "initDeviceId:"+uuid);
	}
	
	
	/**
	 * 开启守护进程
	 */
	public void initGuardService() {
		// With request code 0 and flags 0, every call produces a PendingIntent that matches the
		// earlier one, so cancel removes any previous schedule before the new one is set and only
		// one repeating alarm exists.
		Intent intent = new Intent();
        intent.setAction("paloa.service.restart.checkin");
		PendingIntent sender = PendingIntent.getBroadcast(this, 0, intent, 0);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, 5);
		AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		//清除前周期性的定时器
		alarm.cancel(sender);
		// First fire is five seconds from now, then every 10 * 1000 = 10000 ms; RTC_WAKEUP wakes
		// the device for each delivery.
		alarm.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 10 * 1000, sender);
	}

	/**
	 * Records when the contact list was last sent, keyed as "time_" plus the user ID. It is
	 * skipped when the ID is empty or "0", which isCanPostContactList also treats as not logged
	 * in.
	 */
	public void saveContactDate(){
		if (!TextUtils.isEmpty(getUserModel(SysApp.this).getUserModel().getUserId())&&!"0".equals(getUserModel(SysApp.this).getUserModel().getUserId())) {
			AppStore.putSettingValue(this, "time_" + getUserModel(SysApp.this).getUserModel().getUserId(), System.currentTimeMillis() + "");
		}
	}
	
	/**
	 * Returns true only when a real user ID exists and more than 12 hours have passed since
	 * saveContactDate. A missing key reads as "0", so the first check for a user is true. A
	 * non-numeric stored value throws inside the try and yields false.
	 */
	public boolean isCanPostContactList(){
		boolean flag = false;
		try {
			if (!TextUtils.isEmpty(getUserModel(SysApp.this).getUserModel().getUserId())&&!"0".equals(getUserModel(SysApp.this).getUserModel().getUserId())) {
				String time = AppStore.getSettingValue(this, "time_" + getUserModel(SysApp.this).getUserModel().getUserId(), "0");
				long time_old = Long.valueOf(time);
				// 1000*60*60*12 = 43,200,000 ms, which still fits in int. A time saved at 09:00
				// gives false at 20:00 and true after 21:00.
				if (System.currentTimeMillis() - time_old > (1000*60*60*12)) {
					flag = true;	
					L.d("contactpost", "PostContactService.true");
				}else {
					L.d("contactpost", "PostContactService.false_time");
				}
			}else{
				L.d("contactpost", "PostContactService.false_nopersonId");
			}
		} catch (Exception e) {
			L.d("contactpost", "PostContactService.false_exception");
			e.printStackTrace();
		}catch (Error e) {
			L.d("contactpost", "PostContactService.false_error");
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 获取卸载后不会发生变化的id
	 */
	public String getDeviceId_2() {
		// The file is preferred. When it is empty, initDeviceId creates or restores the ID, and
		// the value is then read from AppStore, where initDeviceId has placed it in either branch.
		String uuid = FileUtils.readFileSdcardFile(HttpConstants.SAVE_DEVICEID);
		if (TextUtils.isEmpty(uuid)) {
			initDeviceId();
			uuid = AppStore.getSettingValue(this, "deviceUUID", "");
		}else {
			L.d("device", "getDeviceId:"+uuid);
		}
		return uuid;
	}

	public void initBugly() {
		// The crash-report channel comes from the manifest meta-data key UMENG_CHANNEL and falls
		// back to "palerp" when the key is absent or empty.
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
		String msg = null;
		try {
			msg = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (TextUtils.isEmpty(msg)) {
			msg = "palerp";
		}
		strategy.setAppChannel(msg); // 设置渠道

		CrashReport.initCrashReport(this, "BUGLY_APP_ID", false, strategy);

		// Tags crash reports with the same "userId@accountId" format that getKeyEntUser builds.
		CrashReport.setUserId(getUserModel(SysApp.this).getUserModel().getUserId()+"@"+ getUserModel(SysApp.this).getUserModel().getAccountId());
	}
	/**
	 * Recreates the handle if it was never set or was lost, so callers always receive a registered
	 * API.
	 */
	public IWXAPI getWeChatApi(){
    	if (api==null) {
    		initWechat();
		}
    	return api;
    }
	
    private void initWechat() {
        api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID", true);
        api.registerApp("WECHAT_APP_ID");
    }

	public Handler getServicehandler() {
		return servicehandler;
	}

	/**
	 * Reads the default display's pixel size; the values depend on the current orientation when
	 * this runs.
	 */
	public void initGetWindowWith() {
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(dm);
		screenWith = dm.widthPixels;
		screenHeight = dm.heightPixels;
	}

	public int getScreenWith() {
		if (screenWith == 0) {
			initGetWindowWith();
		}
		// Falls back to 720 wide, and 1280 high in getScreenHeight, when measuring still yields 0
		// or less, so layout math never divides by a zero size.
		return screenWith <= 0?720:screenWith;
	}

	public int getScreenHeight() {
		if (screenHeight == 0) {
			initGetWindowWith();
		}
		return screenHeight <= 0? 1280:screenHeight;
	}

	/**
	 * Created on the first call and reused after that.
	 */
	public PalJiGuangPush getjPush() {
		if (jPush==null) {
			jPush = new PalJiGuangPush();
		}
		return jPush;
	}

	/**
	 * The cookie comes from AppStore key cookie_oa. Both the sign URL and the upload URL use the
	 * palerp.server system property as base, or the built-in default when it is unset, followed by
	 * the same upload path.
	 */
	public void initUploadParamsModel() {
		uploadParamsModel = new UploadParamsModel();
		String cookie_oa = AppStore.getSettingValue(SysApp.getApp(), "cookie_oa", "");
		uploadParamsModel.setAppCookie(cookie_oa);
		uploadParamsModel.setAppSignUrl(System.getProperty("palerp.server", "http://upload.example")+"/api//UploadForMobileErp?");
		uploadParamsModel.setAppUploadYunUrl(System.getProperty("palerp.server", "http://upload.example")+"/api//UploadForMobileErp?");
	}
	
	/**
	 * Two receivers go through LocalBroadcastManager and see only in-process broadcasts for the
	 * unread count and download results. The connectivity receiver is registered with the system,
	 * because CONNECTIVITY_ACTION comes from outside the app.
	 */
	private void initBroadCast() {
		unReadCountReceiver = new UnReadCountReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.eltatro.oa.ui.main.httpunreadcount");
        LocalBroadcastManager.getInstance(this).registerReceiver(unReadCountReceiver,intentFilter);
        
    	DownSuccessReceiver downSuccessReceiver = new DownSuccessReceiver();
        IntentFilter intentFilter_down = new IntentFilter();
        intentFilter_down.addAction("com.eltatro.downloads.succeed.or.fail");
        LocalBroadcastManager.getInstance(this).registerReceiver(downSuccessReceiver,intentFilter_down);
        
        NetReceiver netReceiver = new NetReceiver();
        IntentFilter intentFilter_net = new IntentFilter();
        intentFilter_net.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, intentFilter_net);
	}

	/**
	 * Returns null if onCreate stopped before the executor was created.
	 */
	public ExecutorService getSignalThread() {
		return singleThreadExecutor;
	}

	/**
	 * Three loader threads run at below-normal priority, and LIFO order loads the most recently
	 * requested image first. The memory cache is FIFO-limited to 10*1024*1024 = 10,485,760 bytes,
	 * and disk files at SAVE_IMAGELOAD_CACHE_PATH are named by MD5 of the URL. A configuration
	 * failure is only printed, leaving the loader uninitialized.
	 */
	public void initImageLoader() {
		try {
			final ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder( 
					getApp())
					.threadPriority(Thread.NORM_PRIORITY - 2)
					.threadPoolSize(3)
					.denyCacheImageMultipleSizesInMemory()
					.tasksProcessingOrder(QueueProcessingType.LIFO)
					.discCache(new UnlimitedDiscCache(new File(HttpConstants.SAVE_IMAGELOAD_CACHE_PATH),new Md5FileNameGenerator())) 
					.memoryCache(new FIFOLimitedMemoryCache(10*1024*1024))
					.memoryCacheSize(10*1024*1024)
					.discCacheSize(200*1024*1024)						
					.defaultDisplayImageOptions(OptionsUtil.defaultOptions()) 
					.build();
			ImageLoader.getInstance().init(config);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Always returns the library singleton; caching it here lets recyleImageLoader reach it later.
	 */
	public ImageLoader getImageLoader() {
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
		return imageLoader;
	}

	public void recyleImageLoader() {
		if (imageLoader != null) {
			imageLoader.clearMemoryCache();
		}
	}

	/**
	 * Looked up once and reused by all callers.
	 */
	public NotificationManager getNotificationManager() {
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		}
		return mNotificationManager;
	}

	public UploadParamsModel getUpdModel() {
		if (uploadParamsModel == null) {
			initUploadParamsModel();
		}
		return uploadParamsModel;
	}

	public static SysApp getApp() {
		return app;
	}

	/**
	 * close all聊天
	 */
	public void clearAllChatActivity() {
		// Finishes each tracked chat screen but leaves it in the list; entries go away through
		// removeChatActivity or resetData.
		for (Activity act : chatList) {
			if (act != null)
				act.finish();
		}
	}

	/**
	 * add聊天 activity
	 */
	public void addChatActivity(Activity act) {
		// Callers pair this with removeChatActivity so finished screens are not finished again by
		// a later clear.
		chatList.add(act);
	}

	/**
	 * remove聊天 activity
	 */
	public void removeChatActivity(Activity act) {
		chatList.remove(act);
	}

	/**
	 * close all 聊天群
	 */
	public void clearAllChatGroupActivity() {
		for (Activity act : chatGroupList) {
			if (act != null)
				act.finish();
		}
	}

	/**
	 * add 群聊天 activity
	 */
	public void addChatGroupActivity(Activity act) {
		chatGroupList.add(act);
	}

	/**
	 * remove 群聊天 activity
	 */
	public void removeChatGroupActivity(Activity act) {
		chatGroupList.remove(act);
	}

	/**
	 * Uses its own preferences file, separate from the AppStore settings that hold user and device
	 * data.
	 */
	public String getPreference(String name, String defalutValue) {
		SharedPreferences settings = getSharedPreferences("com.eltatro.PocketPal_ZHT", Context.MODE_PRIVATE);
		return settings.getString(name, defalutValue);
	}

	/**
	 * 保存偏好设置的属性值
	 * 
	 * @param name
	 * @param value
	 */
	public boolean setPreference(String name, String value) {
		SharedPreferences settings = getSharedPreferences("com.eltatro.PocketPal_ZHT", Context.MODE_PRIVATE);
		// commit writes synchronously and returns whether the write succeeded.
		return settings.edit().putString(name, value).commit();
	}

	/**
	 * 新建了一个activity
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		// Keyed by class name, so only one instance per activity class is tracked; put replaces an
		// earlier instance of the same class without finishing it.
		Activity oldActivity = activityList.get(activity.getClass().getName());
		if (oldActivity != null)
			activityList.remove(oldActivity);
		activityList.put(activity.getClass().getName(), activity);
		L.d("activityList大小》》》" + activityList.size());
	}

	/**
	 * Finishes the chat screens and every registered activity, but not the group chat list. Map
	 * entries stay until resetData or closeActivity removes them.
	 */
	public void exit() {
		clearAllChatActivity();
		Set<String> keys = activityList.keySet();
		for (String key : keys) {
			L.d("activityList.key:" + key);
			Activity activity = activityList.get(key);
			if (activity != null)
				activity.finish();
		}
	}

	/**
	 * Finishes and untracks a single activity by class name, calls setUserModelToNull, and
	 * requests garbage collection.
	 */
	public void closeActivity(String name) {
		setUserModelToNull();
		Activity activity = activityList.get(name);
		if (activity != null) {
			activity.finish();
			activityList.remove(name);
		}
		System.gc();
	}

	/**
	 * Finishes the registered activities other than act's class, skipping any already finishing.
	 * Entries stay in the map.
	 */
	public void closeOther(Activity act) {
		Set<String> keys = activityList.keySet();
		for (String key : keys) {
			if (key != act.getClass().getName()) {
				Activity activity = activityList.get(key);
				if (activity != null && activity.isFinishing() == false) {
					activity.finish();
				}
			}
		}
	}

	/**
	 * Forgets every tracked activity without finishing any, then registers act as the only entry.
	 */
	public void closeOtherMain(Activity act) {
		activityList.clear();
		addActivity(act);
	}

	public boolean isContainActivity(String name) {
		return activityList.containsKey(name);
	}

	/**
	 * 重置app，清除所有内存信息
	 */
	public void resetApp() {
        // Downloads are paused first, then all screens are finished and the launch activity is
        // started with CLEAR_TOP. In-memory state is cleared last.
        DownLoadManager.getInstance().upDataDownloadAllToPause(this);
        
        exit();
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

        
        resetData();
	}

	/**
	 * Synchronized so concurrent first calls create a single player for the raw office sound; the
	 * same player is shared afterwards.
	 */
	public synchronized MediaPlayer getMediaPlayer() {
		if (mMediaPlayer == null) {
			mMediaPlayer = MediaPlayer.create(SysApp.this, R.raw.office);
		}
		return mMediaPlayer;
	}
	
	public void MobileToShake()
	{
		vibrator =(Vibrator)getSystemService(SysApp.this.VIBRATOR_SERVICE);
		// The pattern waits 100 ms, vibrates 10 ms, waits 100 ms, then vibrates 500 ms; repeat
		// index -1 plays it once.
		vibrator.vibrate(new long[]{100,10,100,500},-1);
	}
	
	/**
	 * Never returns null. Gson returns null for the empty default, so a blank model is created,
	 * and malformed JSON is caught with the same result. The no-argument overload below does the
	 * same with this as the context.
	 */
	public LoginComModel getUserModel(Context context) {
		LoginComModel userModel = null;
		try {
			String userInfo = AppStore.getSettingValue(context, "userInfo", "");
			userModel = new Gson().fromJson(userInfo, LoginComModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (userModel == null) {
			userModel = new LoginComModel();
		}
		L.d("userInfo", userModel.toString());
		return userModel;
	}
	
	public LoginComModel getUserModel() {
		LoginComModel userModel = null;
		try {
			String userInfo = AppStore.getSettingValue(this, "userInfo", "");
			userModel = new Gson().fromJson(userInfo, LoginComModel.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (userModel == null) {
			userModel = new LoginComModel();
		}
		L.d("userInfo", userModel.toString());
		return userModel;
	}

	/**
	 * A null model is ignored and keeps the stored user.
	 */
	public void setUserModel(Context context, LoginComModel model) {
		if (model != null) {
			String userInfo = new Gson().toJson(model);
			// 存储转换后的json字符串
			AppStore.putSettingValue(context, "userInfo", userInfo);
			L.d("userInfo", "保存" + userInfo);
		}
	}

	/**
	 * Returns true when nothing is stored for the user or the stored value equals the user ID.
	 * setIsCreateICON stores the ID for true and "false" for false, so for user "42" the stored
	 * "42" means true and "false" means false.
	 */
	public boolean isCreateICON(Context context, String userID) {
		String userInfo = AppStore.getSettingValue(context, "userCreate_" + userID, "");
		L.d("userInfo", "" + userInfo);
		if (TextUtils.isEmpty(userInfo) || userInfo.equals(userID)) {
			return true;
		} else {
			return false;
		}
	}

	public void setIsCreateICON(Context context, boolean create, String userID) {
		String flag = String.valueOf(create);
		AppStore.putSettingValue(context, "userCreate_" + userID, create ? userID : flag);
		L.d("userInfo", "保存" + flag);
	}
	/**
	 * Defaults to "true", so sound is on until set. Boolean.valueOf gives true only for "true",
	 * ignoring case.
	 */
	public boolean IsSound(Context context){
		String userInfo = AppStore.getSettingValue(context, "isSound", "true");
		return Boolean.valueOf(userInfo);
	}
	public void setIsShake(Context context, boolean isShake){
		AppStore.putSettingValue(context, "isShake", "" + isShake);
	}
	public boolean IsShake(Context context){
		String userInfo = AppStore.getSettingValue(context, "isShake", "true");
		return Boolean.valueOf(userInfo);
	}
	public void setIsSound(Context context, boolean issound){
		AppStore.putSettingValue(context, "isSound", "" + issound);
	}
	/**
	 * The key is "entcustominfo" plus the current account ID, so each account has its own record;
	 * an empty stored value yields a blank model instead of null.
	 */
	public EntCustomInfoModel getEntCustomInfo(Context context) {
		String entcustominfo = AppStore.getSettingValue(context, "entcustominfo"+getUserModel(context).getUserModel().getAccountId(), "");
		EntCustomInfoModel entcustomModel = new Gson().fromJson(entcustominfo, EntCustomInfoModel.class);
		if (entcustomModel == null) {
			entcustomModel = new EntCustomInfoModel();
		}
		L.d("entcustominfo", entcustomModel.toString());
		return entcustomModel;
	}

	public void setEntCustomInfo(Context context, EntCustomInfoModel model) {
		if (model != null) {
			String userInfo = new Gson().toJson(model);
			// 存储转换后的json字符串
			AppStore.putSettingValue(context, "entcustominfo"+getUserModel(context).getUserModel().getAccountId(), userInfo);
			L.d("entcustominfo", "保存" + userInfo);
		}
	}
	/**
	 * 当前企业用户的信息
	 * @param context
	 */
	public EntMemberInfoModel getEntMemberInfo(Context context) {
		// Unlike getEntCustomInfo, this returns null when nothing is stored for the current
		// account.
		String entmemberinfo = AppStore.getSettingValue(context, "entmemberinfo"+getUserModel(context).getUserModel().getAccountId(), "");
		return new Gson().fromJson(entmemberinfo, EntMemberInfoModel.class);
	}

	public void setEntMemberInfo(Context context, EntMemberInfoModel model) {
		if (model != null) {
			String userInfo = new Gson().toJson(model);
			// 存储转换后的json字符串
			AppStore.putSettingValue(context, "entmemberinfo"+getUserModel(context).getUserModel().getAccountId(), userInfo);
			L.d("entcustominfo", "保存" + userInfo);
		}
	}
	/**
	 * 当前企业用户的信息改变
	 * @param context
	 */
	public EntMemberInfo2Model getEntMember2Info(Context context) {
		// Stored under its own "entmember2info" key per account, separate from getEntMemberInfo's
		// record.
		String entmemberinfo = AppStore.getSettingValue(context, "entmember2info"+getUserModel(context).getUserModel().getAccountId(), "");
		return new Gson().fromJson(entmemberinfo, EntMemberInfo2Model.class);
	}

	public void setEntMember2Info(Context context, EntMemberInfo2Model model) {
		if (model != null) {
			String userInfo = new Gson().toJson(model);
			// 存储转换后的json字符串
			AppStore.putSettingValue(context, "entmember2info"+getUserModel(context).getUserModel().getAccountId(), userInfo);
			L.d("entcustominfo", "保存" + userInfo);
		}
	}

	/**
	 * 当前登录的企业用户标识 "userId@accountId"，本地按用户保存的数据（消息列表、聊天记录）以此区分
	 */
	public String getKeyEntUser() {
		// For user ID "12" and account ID "3" this returns "12@3"; the model comes from the
		// no-argument getUserModel, so it reflects the stored JSON at call time.
		LoginComModel userModel = getUserModel();
		return userModel.getUserModel().getUserId() + "@" + userModel.getUserModel().getAccountId();
	}

	/**
	 * 刷新内存中的用户数据：用户信息每次都从 AppStore 读取，内存中不另存，这里无需清除
	 */
	public void setUserModelToNull() {
	}

	/**
	 * 清除内存信息（退出登录、重置app时）
	 */
	public void resetData() {
		// Clears the unread count, the upload parameters, and every activity and chat list without
		// finishing any screen. Finishing is left to exit or the callers.
		setUserModelToNull();
		unReadCount = 0;
		uploadParamsModel = null;
		activityList.clear();
		chatList.clear();
		chatGroupList.clear();
	}

	public void showShortMessage(String message) {
		// Uses the application context, so the toast can be shown without an activity.
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 保持屏幕常亮（如上传文件期间），与 cancelChangeLiang 成对使用
	 */
	public void setChangeLiang() {
		// The lock is made once and not reference counted, so a single cancelChangeLiang releases
		// it no matter how many times this acquired it. SCREEN_DIM keeps the screen on, dimmed,
		// and ON_AFTER_RELEASE extends the screen timeout after release. The acquire has no
		// timeout.
		if (wl == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "palerp:changliang");
			wl.setReferenceCounted(false);
		}
		wl.acquire();
	}

	/**
	 * 取消屏幕常亮
	 */
	public void cancelChangeLiang() {
		if (wl != null) {
			// Only touches the lock if setChangeLiang has created it at least once.
			wl.release();
		}
	}
}
