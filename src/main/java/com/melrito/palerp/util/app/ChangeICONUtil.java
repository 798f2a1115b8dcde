/*
 * Puts a company-branded shortcut on the home screen and keeps the company's images in local
 * storage. setModel stores the company info and, by querying the default launcher's favorites
 * table, records whether a shortcut with that name already exists. downLoad then fetches the
 * desktop, index and left-corner images, but only for member types 3 and 4. Once the desktop image
 * file is present, it is decoded through the 150 by 150 helper and broadcast to the launcher as a
 * shortcut that opens StartActivity. The class is usually reached through a lazily created
 * instance built with SysApp.getApp(), so the model and the creation flag are shared by every
 * caller of getInstance.
 */
package com.melrito.palerp.util.app;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.StartActivity;
import com.melrito.palerp.util.common.SDCardUtil;
import com.melrito.palerp.util.doman.register.EntCustomInfoModel;
import com.melrito.palerp.util.downloads.DownLoadThreadCallBack;
import com.melrito.palerp.util.downloads.DownloadThread;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.eltatro.base.util.common.L;

import java.io.File;
import java.util.List;

public class ChangeICONUtil {
    /**
     * Company info set by setModel; downLoad does nothing while it is null, and the download
     * callbacks read image keys from it.
     */
    EntCustomInfoModel model;
    Context context;
    private static ChangeICONUtil instance;
    /**
     * Public, so callers can also build separate instances that do not share the singleton's model
     * or flag.
     */
    public ChangeICONUtil(Context mContext) {
        context = mContext;
    }
    
    /**
     * Builds the shared instance on the first call and returns that same object afterwards.
     */
    public static ChangeICONUtil getInstance(){                
        if (instance == null) {
            instance = new ChangeICONUtil(SysApp.getApp());
        }
        return instance;
    }
    
    /**
     * True means a shortcut should still be created when the desktop image arrives; setModel
     * recomputes it and the step 0 success callback clears it.
     */
    private boolean isCreatICON = true;
    public void setIsCreatICON(boolean isCreatICON) {
        this.isCreatICON = isCreatICON;
    }
    public boolean isCreatICON() {
        return isCreatICON;
    }
  
    /**
     * 设置企业信息，并根据桌面是否已有同名图标决定是否需要创建快捷方式
     */
    public void setModel(EntCustomInfoModel model) {
         // Model must be non-null. hasShortcut returns false on any failure, so a failed query
         // leaves the shortcut to be created.
         isCreatICON = !hasShortcut(model.Name);
        this.model = model;
    } 
  
    /**
     * 创建快捷方式，appName为名称；resourceId为图标资源
     * @param appName
     * @param resourceId
     */
    public void createShortCut(String appName,int resourceId) {
        // Legacy launcher broadcast; the icon comes from a resource, so this overload skips the
        // created-name check used by the bitmap overload.
        Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutintent.putExtra("duplicate", false); // 不允许重复创建
        // 需要显示的名称
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
        // 快捷图片
        Parcelable icon =  Intent.ShortcutIconResource.fromContext(context, resourceId);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
    
        // 快捷方式的动作
        shortcutintent.putExtra(
                Intent.EXTRA_SHORTCUT_INTENT,
                new Intent(context, StartActivity.class).setAction(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER));
    
        context.sendBroadcast(shortcutintent);
    }
    /**
     * 创建快捷方式，appName为名称；bitmap为图标(请勿传入太大的图片，这里不会缩放，需要手动操作缩放大小)
     * @param appName
     * @param bitmap
     */
    public void createShortCut(String appName,Bitmap bitmap) {
        // SysApp keeps a per-name created mark; if it is already set, nothing is sent.
        if (SysApp.getApp().isCreateICON(context, appName)) return;
        Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutintent.putExtra("duplicate", false); // 不允许重复创建
        // 需要显示的名称
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
        // 快捷图片
        if (bitmap != null) {
            shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON, bitmap);
            
            // 快捷方式的动作
            shortcutintent.putExtra(
                    Intent.EXTRA_SHORTCUT_INTENT,
                    new Intent(context, StartActivity.class).setAction(Intent.ACTION_MAIN)
                            .addCategory(Intent.CATEGORY_LAUNCHER));
            
            context.sendBroadcast(shortcutintent);
            // Records the name only after the broadcast, so a repeat call for the same name
            // returns at the guard above.
            SysApp.getApp().setIsCreateICON(context, true, appName);
        }
    }
    /**
     * Scans running processes and returns the first whose name contains both "launcher" and
     * "android", for example "com.android.launcher3"; null if none match.
     */
    private String getLauncherPkgName() {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : list) {
            String processName = info.processName;
            L.d("getLauncherPkgName", processName);
            if (!(processName.contains("launcher") && processName.contains("android"))) {
                continue;
            }
            L.d("getLauncherPkgName", processName);
            return processName;
        }
        return null;
    }
    
    
    // 通过默认桌面(HOME)的解析结果来确定launcher的包名
    public static String getLauncherPackageName(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
       
        final ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0);
        if (res.activityInfo == null) {
            return null;
        }
        if (res.activityInfo.packageName.equals("android")) {
            // No default selected: no package found
            return null;
        } else {
            return res.activityInfo.packageName;
        }
    }
    /**
     * 判断桌面是否已创建图标
     * @param lableName
     * @return
     */
    public boolean hasShortcut_old(String lableName) {
        // Picks a fixed provider authority by API level instead of asking which launcher is the
        // default.
        boolean isinstallshortcut = false;
        // 获取系统的sdk版本号，2.2以上的版本采用新的路径
        int currentapiversion = Integer.parseInt(Build.VERSION.SDK);
        String url = "";
        // API level 8 is Android 2.2. Android 2.2 and later use the launcher2 provider authority.
        if (currentapiversion < 8) {
            url = "content://com.android.launcher.settings/favorites?notify=true";
        } else {
            url = "content://com.android.launcher2.settings/favorites?notify=true";
        }
        ContentResolver cr = context.getContentResolver();
        // 查找给定title的记录是否存在
        Cursor cursor = cr.query(Uri.parse(url), null, "title=?", new String[]{lableName},
                null);
        // 如果数据库中存在则cursor不空
        if (null != cursor && cursor.moveToFirst()) {
            isinstallshortcut = true;
        }
        if (null != cursor) {
            cursor.close();
        }
        return isinstallshortcut;
    }
    /**
     * 判断桌面是否已创建图标
     * @param lableName
     * @return
     */
    public boolean hasShortcut(String lableName) {
        // Stays false unless the query returns at least one row.
        boolean isinstallshortcut = false;
        try {
            // The authority is built from the default HOME package, so the result depends on that
            // launcher exposing a favorites provider under "<package>.settings".
            String url = "content://" + getLauncherPackageName(context) + ".settings/favorites?notify=true";
            ContentResolver cr =  context.getContentResolver();
    
            // Selects favorites whose title equals the label exactly; only the row count is used,
            // not the columns.
            Cursor c = cr.query(Uri.parse(url), new String[]{
                    "title", "iconResource"
            }, "title=?",
                    new String[]{
                    lableName
            }, null);
    
            if (c.getCount() > 0) {
                isinstallshortcut = true;
                c.close();
            } else {
                isinstallshortcut = false;
                c.close();
            }
    
        } catch (Exception e) {
            L.d("changeUtil", "hasShortcut\t"+(e!=null?e.getMessage():e.toString()));
            e.printStackTrace();
            isinstallshortcut = false;
        } catch (Error e) {
            L.d("changeUtil", "hasShortcut\t"+(e!=null?e.getMessage():e.toString()));
            e.printStackTrace();
            isinstallshortcut = false;
        }
        return isinstallshortcut;
    }
    
    /**
     * 删除桌面快捷图标
     * @param appName
     */
    public void deleteShortCut(String appName) {
        // 创建删除快捷方式的意图，删除快捷方式的行为过程为"com.android.launcher.action.UNINSTALL_SHORTCUT"
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        // 设置快捷方式的标题
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, appName);
        
        // 设置快捷方式的意图类，此处作用和点击快捷方式的图标一致
        shortcut.putExtra(
                Intent.EXTRA_SHORTCUT_INTENT,
                new Intent(context, StartActivity.class).setAction(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_LAUNCHER));
            
        // 发送删除快捷添加的广播，删除指定快捷方式
        context.sendBroadcast(shortcut);
    }
    /**
     * Steps 0, 1 and 2 fetch the desktop, index and left-corner images; each runs independently,
     * so one failing does not stop the others.
     */
    public void downLoad() {
        if (model == null)    return;
        if (model.MemberType != 3 && model.MemberType != 4)  return; 
        startLoad(0);
        startLoad(1);
        startLoad(2);
        
    }
    /**
     * toPath is relative; downLoadImgByUrl and the callbacks prefix it with HttpConstants.SDCARD
     * to reach the real file.
     */
    private void startLoad(final int step) {
        String url = "";
        String toPath = "";
        if (step == 0) {
            url = model.getDesktopImgUrl();
            toPath = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD + model.getDesktopImgKey();
        } else if (step == 1) {
            url = model.getIndexImgUrl();
            toPath = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD + model.getIndexImgKey();
        } else if (step == 2) {
            url = model.getLeftCornerImgUrl();
            toPath = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD + model.getLeftCornerImgKey();
        } else {
            return;
        }
        L.d("changeUtil","toPath:"+toPath+"\nstep:"+step+"\nimageurl"+url);
        // The callback captures step, so one class body serves all three downloads.
        downLoadImgByUrl(url, toPath, new DownLoadThreadCallBack(){
            @Override
            public void onSuccess() {
                super.onSuccess();
                // This runs only when step 0 (the desktop image) succeeds. The flag is
                // cleared after the first attempt, so later successes do not repeat it.
                if (step == 0 && isCreatICON && !TextUtils.isEmpty(model.getDesktopImgUrl())) {
                    L.d("changeUtil","onsuccess.dest:"+model.getDesktopImgUrl());
                    // Decodes the just-saved desktop file with type 2, the 150 by 150 helper, from
                    // the same path the download wrote.
                    createShortCut(model.getName(), getBitmap(2,  HttpConstants.SDCARD + HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD+model.getDesktopImgKey()));
                    // Cleared even when the decode gave null and createShortCut sent nothing, so
                    // no retry happens until setModel resets the flag.
                    isCreatICON = false;
                }
                L.d("changeUtil","onsuccess:"+step);
            }
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // Removes the file left for the failed step; otherwise the next run would see it
                // in downLoadImgByUrl and report success for an incomplete image.
                if (step == 0) {
                    File f = new File(HttpConstants.SDCARD + HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD+model.getDesktopImgKey());
                    if (f.exists()) {
                        f.delete();
                    }

                } else if (step == 1) {
                    File f = new File(HttpConstants.SDCARD + HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD+model.getIndexImgKey());
                    if (f.exists()) {
                        f.delete();
                    }
                } else if (step == 2) {
                    File f = new File(HttpConstants.SDCARD + HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD+model.getLeftCornerImgKey());
                    if (f.exists()) {
                        f.delete();
                    }
                }
                L.d("changeUtil","onfail:"+step+"\tmsg:"+msg);
            }
        });
    }
  /**
   * 通过Url 下载图片文件
   * @param imgurl 例子：String imgurl = "http://images.example/sample.jpg"; 
   * @param toPath 例子定义： String FILE = "userfile/sample.jpg"; 
   * @param downloadcallback
   */
    public void downLoadImgByUrl(String imgurl, String toPath, final DownLoadThreadCallBack downloadcallback) {
        
        // On these early returns neither onSuccess nor onFail is called, so step 0 never creates a
        // shortcut when storage is unavailable or the URL is empty.
        if (!SDCardUtil.checkSDCardState() || TextUtils.isEmpty(imgurl) || TextUtils.isEmpty(toPath))  return;
        if (imgurl != null && !imgurl.contains("http://") && !imgurl.contains("https://"))   return;
        // 本地已存在该文件则直接回调成功，否则下载
        if ((new File(HttpConstants.SDCARD + toPath)).exists()) {
            downloadcallback.onSuccess();
        } else {
            DownloadThread mDownloadThreadPic = new DownloadThread(context,SysApp.getApp().getUpdModel());
            mDownloadThreadPic.download("1036", imgurl, toPath, downloadcallback);
        }
          
    }
    
    /**
     * Built when the instance is created, sized to the screen for the index image, 160 square for
     * the left-corner icon and 150 square for the desktop icon.
     */
    PictureCompressHelper picHelper = new PictureCompressHelper(SysApp.getApp().getScreenWith(),SysApp.getApp().getScreenHeight());
    PictureCompressHelper smallPicHelper = new PictureCompressHelper(160, 160);
    PictureCompressHelper deskHelper = new PictureCompressHelper(150,150);
    /**
     * 从本地获取图片
     * @param type       0 index；1 左上角图标；2 桌面图标
     * @param picPath 
     * @return
     */
    public Bitmap getBitmap(int type, String picPath) {
        // Any type other than 0, 1 or 2 returns null.
        Bitmap imgMap = null;
        try {
            if (type == 0) {
                imgMap = picHelper.compressPic(picPath);
            } else if (type == 1) {
                imgMap = smallPicHelper.compressPic(picPath);
            } else if (type == 2) {
                 imgMap = deskHelper.compressPic(picPath);
            } 
            
        } catch (OutOfMemoryError e) {
        }   
        return imgMap;
    }
  
}
