/*
 * Checks a set of Android runtime permissions, asks for the missing ones through a confirmation
 * dialog, and afterwards sends the user to the app's system settings page for any that are still
 * denied. The host activity creates an instance with its permission list and calls RequestPremiss
 * first. It must then pass its own permission-result callback on to onRequestPermissionsResult. A
 * stored setting value decides whether a missing permission is requested again or only offered
 * through settings. unAddPermission carries the settings-only permissions from the first step to
 * the second.
 */
package com.melrito.palerp.util.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.melrito.palerp.R;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.ui.dialog.ChooseRemindDialog;
import com.eltatro.base.util.common.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PermissionUtil {
    String[] permissions;
    private Activity activity;
    /**
     * Empty until the dialog has once triggered a system request; it is read only in the
     * constructor, so a value stored later does not change this instance.
     */
    private String isFirstRequest;
    /**
     * Maps permission names to the labels listed in the dialogs.
     */
    HashMap<String, String> permissionStrings = new HashMap<>();
    /**
     * Missing permissions that will not be re-requested; RequestPremiss adds to it and
     * onRequestPermissionsResult merges it into its denied list.
     */
    List<String> unAddPermission = new ArrayList<>();

    public PermissionUtil(Activity activity, String[] permissions) {
        initPermission();
        this.activity = activity;
        this.permissions = permissions;
        isFirstRequest = AppStore.getSettingValue(activity, "requestPermission", "");
    }

    private void initPermission() {
        permissionStrings.clear();
        permissionStrings.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储空间权限");
        permissionStrings.put(Manifest.permission.CAMERA, "相机(拍照)");
        permissionStrings.put(Manifest.permission.RECORD_AUDIO, "录音权限(麦克风)");
    }

    /**
     * Falls back to the raw permission name, so a permission with no mapped label, such as
     * ACCESS_FINE_LOCATION, is listed under its full constant string.
     */
    private String getStrForPermission(String key) {
        return permissionStrings.containsKey(key) ? permissionStrings.get(key) : key;
    }

    /**
     * Below Android M nothing runs, since permissions are granted at install there.
     */
    public void RequestPremiss() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> neededPermissions = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                int checkResult = ContextCompat.checkSelfPermission(activity, permissions[i]);
                if (checkResult != PackageManager.PERMISSION_GRANTED) {
                    L.d("isFirstRequest:" + isFirstRequest + "  shouldShowRequestPermissionRationale:" + ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]));
                    // Denied before with "don't ask again": only the settings page can grant it
                    if (TextUtils.isEmpty(isFirstRequest) || ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i])) {
                        neededPermissions.add(permissions[i]);
                    } else {
                        unAddPermission.add(permissions[i]);
                    }
                }
            }
            // Builds a numbered list, e.g. two permissions give the header followed by "<br
            // />1.label<br />2.label".
            if (neededPermissions.size() > 0) {
                StringBuffer sb = new StringBuffer("");
                sb.append("示例办公需要获取以下权限，否则您将无法正常使用示例办公:");
                for (int i = 0; i < neededPermissions.size(); i++) {
                    sb.append("<br />" + (i + 1) + "." + getStrForPermission(neededPermissions.get(i)));
                }
                new ChooseRemindDialog(activity, R.style.oa_MyDialogStyleTop, "获取权限", sb.toString(), "开启", "取消", 3) {
                    @Override
                    public void doBtn1Click() {
                        super.doBtn1Click();
                        // Stored once the system request is made. Later denials without a
                        // rationale then take the settings path.
                        AppStore.putSettingValue(PermissionUtil.this.activity, "requestPermission", "nofirst");
                        // Request code 321 must match the check in onRequestPermissionsResult, or
                        // the result is ignored.
                        ActivityCompat.requestPermissions(PermissionUtil.this.activity, neededPermissions.toArray(new String[neededPermissions.size()]), 321);
                    }
                }.setIsShowTitle(true).show();
            } else if (unAddPermission.size() > 0) {
                // Nothing can be requested but some permissions are settings-only, so the result
                // handler runs at once with empty arrays. unAddPermission is non-empty here, which
                // leads to the settings dialog, so the null callback is never used.
                onRequestPermissionsResult(321, new String[]{}, new int[]{}, null);
            }
        }
    }

    /**
     * grantResults is read index by index alongside permissions, so both arrays must have the same
     * length.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, final PermissBack permissBack) {
        if (requestCode == 321) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> neededPermissions = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        neededPermissions.add(permissions[i]);
                    }
                }
                neededPermissions.addAll(unAddPermission);
                // With nothing denied, the callback gets true only if the system returned at least
                // one permission.
                if (neededPermissions.size() > 0) {
                    StringBuffer sb = new StringBuffer("");
                    sb.append("示例办公需要获取以下权限，否则您将无法正常使用示例办公:");
                    for (int i = 0; i < neededPermissions.size(); i++) {
                        sb.append("<br />" + (i + 1) + "." + getStrForPermission(neededPermissions.get(i)));
                    }
                    new ChooseRemindDialog(activity, R.style.oa_MyDialogStyleTop, "获取权限", sb.toString(), "立即开启", "取消", 3) {
                        @Override
                        public void doBtn1Click() {
                            super.doBtn1Click();
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", PermissionUtil.this.activity.getPackageName(), null);
                            intent.setData(uri);
                            // Opens this app's details page in system settings, where the user
                            // grants permissions by hand; 123 is the request code the activity
                            // receives on return.
                            PermissionUtil.this.activity.startActivityForResult(intent, 123);
                        }
                    }.setIsShowTitle(true).show();
                } else {
                    // permissBack must be non-null when this branch is reached. Below Android M,
                    // this callback is never invoked.
                    permissBack.onBack(permissions.length > 0);
                }
            }
        }
    }

    /**
     * Lets the caller learn the outcome once no permission is left missing.
     */
    public interface PermissBack {
        void onBack(boolean ishas);
    }
}
