/*
 * Launches the pickers and the camera that an Activity uses to get images, videos and attached
 * files, and holds a few small UI helpers. Each launcher calls startActivityForResult with one of
 * the request codes declared at the top, so the calling Activity's onActivityResult must switch on
 * those codes to read the result. The camera paths differ from the pickers: the method builds a
 * target file path, hands it to the camera as EXTRA_OUTPUT and returns it. The caller must keep
 * that path, because the camera writes the photo there and does not return it. Screen transitions
 * after a launch come from AnimationUtil.rightIn or overridePendingTransition.
 */
package com.melrito.palerp.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.melrito.palerp.R;
import com.melrito.palerp.ui.picshow.PicChooseMoreActivity;
import com.melrito.palerp.util.app.T;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.ui.ChatImageShow;
import com.melrito.palerp.util.ui.dialog.ChooseDialog;
import com.melrito.palerp.util.ui.file.ChoiceSDFileActivity;
import com.eltatro.base.util.animation.AnimationUtil;

import java.io.File;

public class DialogUtils {

	/**
	 * Request codes for startActivityForResult; they must stay distinct, because the Activity
	 * tells the results apart only by this number.
	 */
	public static final int PHOTO_CAMERA = 10001;
	public static final int PHOTO_PICTURE = 10002;
	public static final int VIDEO_RECORD = 10003;
	public static final int SDFILE_RECORD = 10004;
	public static final int SDFILE_VIDEO = 10005;
	public static final int PHOTO_PICTURE_CUSTOM = 10006;

	/**
	 * 显示Toast消息
	 * 
	 * @param msg
	 */
	public static void showToast(Activity activity, String msg) {
		Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 查看放大图片
	 */

	public static void showPicture(Activity activity, String fileDir) {
		// Opens ChatImageShow with the image location under the fileDir extra; the overload below
		// also adds the FileModel under filemodel, which only compiles if FileModel is
		// Serializable or Parcelable.
		Intent i = new Intent(activity, ChatImageShow.class);
		i.putExtra("fileDir", fileDir);
		activity.startActivity(i);
		AnimationUtil.rightIn(activity);
	}

	/**
	 * 查看放大图片
	 */
	public static void showPicture(Activity activity, String fileDir,
			FileModel filemodel) {
		Intent i = new Intent(activity, ChatImageShow.class);
		i.putExtra("fileDir", fileDir);
		i.putExtra("filemodel", filemodel);
		activity.startActivity(i);
		AnimationUtil.rightIn(activity);
	}

	// ////////////////////////////////////图片相关操作/////////////////////////////////////

	
	/**
	 * 点击选择弹出框(图片)
	 * 
	 * @param activity 传递过来的Activity
	 */

	public static String showGetPicDialog(final Activity activity) {
		// The path is fixed and returned before the user chooses; it only matters if the camera is
		// picked, since an album pick comes back under PHOTO_PICTURE with its own data.
		final String photoPath = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH
				+ StringUtils.getlongDate() + ".jpg";
		ChooseDialog choDlg = new ChooseDialog(activity,
				R.style.MyDialogStyleTop, "选择图片来源", "拍照", "相册") {
			@Override
			public void doBtn1Click() {
				dismiss();
				// Called with the cache directory before the camera is launched, because the
				// camera writes its photo into that directory.
				FileUtils.createFile(HttpConstants.SAVE_IMAGELOAD_CACHE_PATH);
				// 设置手机系统相机为启动应用
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(photoPath)));
				activity.startActivityForResult(intent, PHOTO_CAMERA);
			}

		

			@Override
			public void doBtn2Click() {
				dismiss();
				showChoosePic(activity);
			}
		};
		choDlg.show();
		return photoPath;
	}
	/**
	 * 自定义
	 * 
	 * @param activity 传递过来的Activity
	 */
	public static String showGetPicDialog_Custom(final Activity activity) {
		final String photoPath = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH
				+ StringUtils.getlongDate() + ".jpg";
		ChooseDialog choDlg = new ChooseDialog(activity,
				R.style.MyDialogStyleTop, "选择图片来源", "拍照", "相册") {
			@Override
			public void doBtn1Click() {
				dismiss();
				FileUtils.createFile(HttpConstants.SAVE_IMAGELOAD_CACHE_PATH);
				// 设置手机系统相机为启动应用
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(photoPath)));
				activity.startActivityForResult(intent, PHOTO_CAMERA);
			}

		
			@Override
			public void doBtn2Click() {
				dismiss();
				// Unlike showGetPicDialog, the album option opens the in-app
				// PicChooseMoreActivity, so the result comes back under PHOTO_PICTURE_CUSTOM.
				showChoosePic_Custom(activity);
			}
		};
		choDlg.show();
		return photoPath;
	}

	/**
	 * Same dialog as the one-argument variant, except that MaxSize is passed to
	 * PicChooseMoreActivity as the "MaxSize" extra when the album is chosen; the camera branch
	 * ignores it.
	 */
	public static String showGetPicDialog_Custom(final Activity activity, final int MaxSize) {
		final String photoPath = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH
				+ StringUtils.getlongDate() + ".jpg";
		ChooseDialog choDlg = new ChooseDialog(activity,
				R.style.MyDialogStyleTop, "选择图片来源", "拍照", "相册") {
			@Override
			public void doBtn1Click() {
				dismiss();
				FileUtils.createFile(HttpConstants.SAVE_IMAGELOAD_CACHE_PATH);
				// 设置手机系统相机为启动应用
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(photoPath)));
				activity.startActivityForResult(intent, PHOTO_CAMERA);
			}

			@Override
			public void doBtn2Click() {
				dismiss();
				showChoosePic_Custom(activity, MaxSize);
			}
		};
		choDlg.show();
		return photoPath;
	}

	/**
	 * 从系统相册选择照片
	 * @param activity  传递过来的Activity
	 */
	public static void showChoosePic(final Activity activity) {		
		// Opens the system picker over external image storage; the chosen image's URI comes back
		// as the data of the result Intent under PHOTO_PICTURE.
		Intent i = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		activity.startActivityForResult(i, PHOTO_PICTURE);
	}
	/**
	 * 选择照片 自定义布局
	 * @param activity
	 */
	public static void showChoosePic_Custom(final Activity activity) {

		Intent intent = new Intent(activity, PicChooseMoreActivity.class);
		activity.startActivityForResult(intent, PHOTO_PICTURE_CUSTOM);
		AnimationUtil.rightIn(activity);
	}

	public static void showChoosePic_Custom(final Activity activity, final int MaxSize) {

		Intent intent = new Intent(activity, PicChooseMoreActivity.class);
		intent.putExtra("MaxSize", MaxSize);
		activity.startActivityForResult(intent, PHOTO_PICTURE_CUSTOM);
		AnimationUtil.rightIn(activity);
	}

	/**
	 * 直接调用相机拍照(图片)
	 * 
	 * @param activity 传递过来的Activity
	 */

	public static String showChooseTakePic(final Activity activity) {

		// Skips the chooser and opens the camera directly; as in the dialog variants, the returned
		// path is where the photo will be written, and the caller keeps it until onActivityResult
		// for PHOTO_CAMERA.
		final String photoPath = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH
				+ StringUtils.getlongDate() + ".jpg";
		FileUtils.createFile(HttpConstants.SAVE_IMAGELOAD_CACHE_PATH);
		// 设置手机系统相机为启动应用
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
				photoPath)));
		activity.startActivityForResult(intent, PHOTO_CAMERA);
		return photoPath;
	}

	// ////////////////////////////////////视频录制/////////////////////////////////////

	/**
	 * 本地视频文件获取
	 * 
	 * @param activity
	 */
	public static void showGetVideo(final Activity activity) {
		// If no app handles ACTION_PICK for videos, startActivityForResult throws, and the catch
		// passes a short message to T.showShort instead of letting the app crash.
		try {
			Intent picIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(picIntent, SDFILE_VIDEO);
		} catch (Exception e) {
			e.printStackTrace();
			T.showShort(activity, "手机不支持视频选择功能");
		}
	}

	/**
	 * 视频拍摄(暂不支持，仅提示)
	 * 
	 * @param activity 传递过来的Activity
	 */
	public static String showGetVideoDialog(final Activity activity) {

		// Video capture is not offered: the method only shows a toast and returns an empty path,
		// so there is no file for the caller to wait for.
		showToast(activity, "暂不支持视频拍摄功能");
		return "";
	}

	// ///////////////////////////////////////////////////////////////////////////////

	/**
	 * 选择本地附件
	 * 
	 * @param activity
	 * @param relativeDir
	 *            相对路径
	 */
	public static void showGetAttachmentDialog(final Activity activity,
			String relativeDir) {

		Intent i = new Intent(activity, ChoiceSDFileActivity.class);
		i.putExtra("parentPath", relativeDir);
		activity.startActivityForResult(i, SDFILE_RECORD);
		// Called right after the activity starts so the slide transition applies to this launch.
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);

	}

	public static void showGetAttachmentDialog(final Activity activity) {
		Intent i = new Intent(activity, ChoiceSDFileActivity.class);
        // Same as the two-argument version, with an empty string as the parentPath extra instead
        // of a relative directory.
        i.putExtra("parentPath", "");
		activity.startActivityForResult(i, SDFILE_RECORD);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);

	}

	// 功能方法
	/**
	 * 检测键盘是否显示，并隐藏键盘
	 * 
	 * @param activity
	 * @param parentView
	 * @param editView
	 */
	public static boolean checkKeyboardShowing(Context activity, View parentView,
			EditText editView) {
		// Moving focus to the parent first takes it away from editView before the keyboard is
		// hidden.
		parentView.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Checked before hiding, so the return value tells whether the input method was active for
		// editView when the method was called, not afterwards.
		boolean isOpen = imm.isActive(editView);
		// HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
		imm.hideSoftInputFromWindow(editView.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		editView.clearFocus();
		return isOpen;
	}

	// *********************************回调接口方法**********************************//

	public static abstract interface DialogCallback {
		public void PositiveButton(int id);

	}

	
}
