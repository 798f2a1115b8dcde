/*
 * Opens full-screen picture viewers and draws images through the app's shared ImageLoader. Each
 * list method keeps only picture records (file type "1") and turns them into ShowPicModel items
 * that hold a local path and remote URLs. The list is handed over through a static field on
 * IntentStaticData, while the Intent carries only a "has" flag, the start position and a display
 * type. A viewer is launched only when at least one picture remains. The displayImage overloads
 * use a disk-cached copy of a URL when one exists before passing the URL to ImageLoader.
 */
package com.melrito.palerp.util.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.picshow.ShowPicListActivity;
import com.melrito.palerp.ui.picshow.ShowPicModel;
import com.melrito.palerp.ui.picshow.showlocaldelete.ShowPicLoaclListActivity;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.doman.chat.ImMsgLogModel;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.DiscCacheUtil;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.eltatro.base.util.animation.AnimationUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowPicUtils {
	/**
	 * Loader taken from the application object when the class initialises; every displayImage
	 * overload reads its disk cache and draws through it.
	 */
	static ImageLoader imageLoader = SysApp.getApp().getImageLoader();
	public static final int Request_LocalCanDelete = 114644156;
	/*********************************** FileModels模型 *******************************************************/
	/***
	 * 把FileModels对象转换成图片显示所需要的 ShowPicModelS model
	 * 
	 * @param item
	 *            转换后选中的哪一个图片对象
	 * @param context
	 * @param showList
	 *            原有的图片模型对象
	 */
	public static void FileModelsToPicList(int item, Context context, List<FileModels> showList) {
		// item indexes showList, but the viewer needs an index into the filtered list, so
		// "position" is set to list.size() - 1 right after that entry is added; e.g. types [2, 1,
		// 1] with item 2 give two entries and position 1. If item names a skipped entry, no
		// position extra is sent.
		List<ShowPicModel> list = new ArrayList<>();
		// 通过Intent传递参数
		Intent intent = new Intent(context, ShowPicListActivity.class);
		for (int i = 0; i < showList.size(); i++) {
			FileModels model = showList.get(i);
			if ("1".equals(model.getFiletype())) {// 保持不能现实视频
				ShowPicModel showModel = new ShowPicModel();
				// A server file key takes priority: the local path is the image-loader cache
				// directory plus the key, and the thumbnail and full URLs let the viewer fetch the
				// image.
				if (!TextUtils.isEmpty(model.getFilekey())) {
					showModel.setFilePath(HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD + model.getFilekey());
					showModel.setSmallUrl(model.getThumbnailfilepath());
					showModel.setUrl(model.getFilepath());
				} else if (!TextUtils.isEmpty(model.getLocalpath())) {
					// Without a key, the local file is used, with every occurrence of the SD card
					// root's absolute path removed before it is stored.
					showModel.setFilePath(model.getLocalpath().replace(HttpConstants.SDCARD.getAbsolutePath(), ""));
				} else {
					// Records with neither a key nor a local path are dropped and do not count
					// toward later positions.
					continue;
				}
				list.add(showModel);
				if (item == i) {
					intent.putExtra("position", list.size() - 1);
				}
			}

		}
		// Nothing is launched when no picture entry remains, e.g. for an empty showList.
		if (list.size() > 0) {
			// The list travels in this static field rather than in the Intent, and it is set
			// before startActivity so it is in place when the viewer starts.
			IntentStaticData.DefalutToShowPiList = list;// IntentStatic接受数据；
			intent.putExtra("ShowPicModelList", "has");
			intent.putExtra("showPicListType", ShowPicListActivity.Type_clickdiss_hidetitle_bottomdiss);
			context.startActivity(intent);
		}
	}

	public static void FileModelsToPicList(FileModels filemodel, Context context, List<FileModels> showList) {
		List<ShowPicModel> list = new ArrayList<>();
		// 通过Intent传递参数
		Intent intent = new Intent(context, ShowPicListActivity.class);
		// isTrue marks that the current entry matches filemodel, by file key when the entry has
		// one and otherwise by local path. It is cleared after use, so only a matching entry sets
		// "position". If several entries match, the last one wins because putExtra overwrites; if
		// none match, no position is sent.
		boolean isTrue = false;
		for (int i = 0; i < showList.size(); i++) {
			FileModels model = showList.get(i);
			if ("1".equals(model.getFiletype())) {// 保持不能现实视频
				ShowPicModel showModel = new ShowPicModel();
				if (!TextUtils.isEmpty(model.getFilekey())) {
					showModel.setFilePath(HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD + model.getFilekey());
					showModel.setSmallUrl(model.getThumbnailfilepath());
					showModel.setUrl(model.getFilepath());
					if (model.getFilekey().equals(filemodel.getFilekey())) {
						isTrue = true;
					}
				} else if (!TextUtils.isEmpty(model.getLocalpath())) {
					showModel.setFilePath(model.getLocalpath().replace(HttpConstants.SDCARD.getAbsolutePath(), ""));
					if (model.getLocalpath().equals(filemodel.getLocalpath())) {
						isTrue = true;
					}
				} else {
					continue;
				}
				list.add(showModel);
				if (isTrue) {
					intent.putExtra("position", list.size() - 1);
					isTrue = false;
				}
			}

		}
		if (list.size() > 0) {
			IntentStaticData.DefalutToShowPiList = list;// IntentStatic接受数据；
			intent.putExtra("ShowPicModelList", "has");
			intent.putExtra("showPicListType", ShowPicListActivity.Type_clickdiss_hidetitle_bottomdiss);
			context.startActivity(intent);
		}
	}

	public static void FileModelToPicList(FileModel item, Activity context, List<FileModel> showList, final int Type) {
		// Unlike the FileModels versions, entries without a server key are skipped, with no
		// local-path fallback, and each entry keeps its source FileModel.
		List<ShowPicModel> list = new ArrayList<>();
		// 通过Intent传递参数
		Intent intent = new Intent(context, ShowPicListActivity.class);
		for (int i = 0; i < showList.size(); i++) {
			FileModel model = showList.get(i);
			if ("1".equals(model.getFileType())) {// 保持不能现实视频
				ShowPicModel showModel = new ShowPicModel();
				if (!TextUtils.isEmpty(model.getFileKey())) {
					showModel.setFilePath(HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD + model.getFileKey());
					showModel.setSmallUrl(model.getThumbnailFilePath());
					showModel.setUrl(model.getFilePath());
					showModel.setFileObject(model);
					// "position" is taken before the add, so list.size() already equals the new
					// entry's index; item's key must be non-null because equals is called on it.
					if (item.getFileKey().equals(model.getFileKey())) {
						intent.putExtra("position", list.size());
					}
					list.add(showModel);
				}

			}

		}
		if (list.size() > 0) {
			IntentStaticData.DefalutToShowPiList = list;// IntentStatic接受数据；
			intent.putExtra("ShowPicModelList", "has");
			// The caller chooses the display type instead of the fixed type used by the FileModels
			// overloads.
			intent.putExtra("showPicListType", Type);
			context.startActivity(intent);
			AnimationUtil.rightIn(context);
		}
	}

	/**
	 * Same as the four-argument overload, plus a "description" extra.
	 */
	public static void FileModelToPicList(FileModel item, Activity context, List<FileModel> showList, final int Type, String description) {
		List<ShowPicModel> list = new ArrayList<>();
		// 通过Intent传递参数
		Intent intent = new Intent(context, ShowPicListActivity.class);
		for (int i = 0; i < showList.size(); i++) {
			FileModel model = showList.get(i);
			if ("1".equals(model.getFileType())) {// 保持不能现实视频
				ShowPicModel showModel = new ShowPicModel();
				if (!TextUtils.isEmpty(model.getFileKey())) {
					showModel.setFilePath(HttpConstants.SAVE_IMAGELOAD_CACHE_PATH_NOSDCARD + model.getFileKey());
					showModel.setSmallUrl(model.getThumbnailFilePath());
					showModel.setUrl(model.getFilePath());
					showModel.setFileObject(model);
					if (item.getFileKey().equals(model.getFileKey())) {
						intent.putExtra("position", list.size());
					}
					list.add(showModel);
				}

			}

		}
		if (list.size() > 0) {
			IntentStaticData.DefalutToShowPiList = list;// IntentStatic接受数据；
			intent.putExtra("ShowPicModelList", "has");
			intent.putExtra("description", description);
			intent.putExtra("showPicListType", Type);
			context.startActivity(intent);
			AnimationUtil.rightIn(context);
		}
	}

	/***
	 * 把FileModels对象转换成图片显示所需要的 ShowPicModelS model
	 * 
	 * @param item
	 *            转换后选中的哪一个图片对象
	 * @param context
	 * @param showList
	 *            原有的图片模型对象
	 */
	public static void FileModelsToPicList_LocalCanDelet(int item, Activity context, List<FileModels> showList, int requestCode) {
		// The FileModels records are passed on without conversion and filtered by type only;
		// "position" maps item onto the filtered list as in FileModelsToPicList.
		List<FileModels> list = new ArrayList<>();
		// 通过Intent传递参数
		Intent intent = new Intent(context, ShowPicLoaclListActivity.class);
		for (int i = 0; i < showList.size(); i++) {
			FileModels model = showList.get(i);
			if ("1".equals(model.getFiletype())) {// 保持不能现实视频
				list.add(model);
				if (item == i) {
					intent.putExtra("position", list.size() - 1);
				}
			}

		}
		if (list.size() > 0) {
			// Uses its own static field and a "FileModelsList" flag instead of the ShowPicModel
			// hand-off.
			IntentStaticData.DefalutLocalToShowPicLocalList = list;// IntentStatic接受数据；
			intent.putExtra("FileModelsList", "has");
			intent.putExtra("showPicListType", ShowPicListActivity.Type_clickshow_hidetitle_bottomdiss);
			// Started for a result with the caller's requestCode, so whatever the viewer returns
			// reaches the caller's onActivityResult.
			context.startActivityForResult(intent, requestCode);
			AnimationUtil.rightIn(context);
		}
	}

	/*********************************** IM消息记录模型 *******************************************************/
	/***
	 * 把ImMsgLogModel对象转换成图片显示所需要的 ShowPicModelS model
	 * 
	 * @param item
	 *            转换后选中的哪一个图片对象
	 * @param context
	 * @param showList
	 *            原有的图片模型对象
	 */
	public static void ChatToPicList(int item, Context context, List<ImMsgLogModel> showList) {
		List<ShowPicModel> list = new ArrayList<>();
		// 通过Intent传递参数
		Intent intent = new Intent(context, ShowPicListActivity.class);
		for (int i = 0; i < showList.size(); i++) {
			ImMsgLogModel model = showList.get(i);
			// A chat record qualifies only when it carries an IM file whose type is "1".
			if (null != model.getImFileModel() && model.getImFileModel().getFileType().equals("1")) {// 保持不能现实视频
				ShowPicModel showModel = new ShowPicModel();
				// The attached file object is copied from getFileMode(), a different getter from
				// the getImFileModel() used for the paths.
				showModel.setFileObject(FileModels.copyProperty(model.getFileMode()));
				if (!TextUtils.isEmpty(model.getImFileModel().getFileKey())) {
					// Chat pictures are cached under the chat image directory, not the
					// image-loader cache used for FileModels.
					showModel.setFilePath(HttpConstants.CHAT_IMAGE_PATH_NOSDCARD + model.getImFileModel().getFileKey());// 设置本地的图片路径
					showModel.setSmallUrl(model.getImFileModel().getThumbnailFilePath());
					showModel.setUrl(model.getImFileModel().getFilePath());// 想要加载的原图的地址
				} else if (!TextUtils.isEmpty(model.getImFileModel().getLocaPath())) {
					showModel.setFilePath(model.getImFileModel().getLocaPath().replace(HttpConstants.SDCARD.getAbsolutePath(), ""));
				} else {
					continue;
				}
				list.add(showModel);
				// As elsewhere, item indexes showList and "position" is its index in the filtered
				// list.
				if (item == i) {
					intent.putExtra("position", list.size() - 1);
				}
			}

		}
		if (null == list || list.size() == 0) {
			return;
		}
		IntentStaticData.DefalutToShowPiList = list;// IntentStatic接受数据；
		intent.putExtra("ShowPicModelList", "has");
		intent.putExtra("showPicListType", ShowPicListActivity.Type_clickdiss_hidetitle_bottomdiss);
		context.startActivity(intent);
	}

	public static void StringToPicList(String url, Context context) {
		List<ShowPicModel> list = new ArrayList<>();
		// 通过Intent传递参数
		Intent intent = new Intent(context, ShowPicListActivity.class);
		ShowPicModel showModel = new ShowPicModel();
		String path = url.replace("/", "");
		if (path.length() > 30) {
			path = path.substring(path.length() - 30, path.length());
		}
		showModel.setFilePath(HttpConstants.CHAT_IMAGE_PATH_NOSDCARD + path);// 设置本地的图片路径
		showModel.setUrl(url);// 想要加载的原图的地址
		list.add(showModel);

		if (null == list || list.size() == 0) {
			return;
		}
		IntentStaticData.DefalutToShowPiList = list;// IntentStatic接受数据；
		intent.putExtra("ShowPicModelList", "has");
		intent.putExtra("showPicListType", ShowPicListActivity.Type_clickdiss_hidetitle_bottomdiss);
		context.startActivity(intent);
	}

	/**
	 * 把图片信息显示 图片显示
	 * 
	 * @param url
	 * @param img
	 */
	public static void displayImage(String url, ImageView img, DisplayImageOptions options) {
		String pic_url = url;
		try {
			File file = DiscCacheUtil.findInCache(pic_url, imageLoader.getDiscCache());
			if (null != file && file.exists()) {
				pic_url = "file://" + file.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageLoader.displayImage(pic_url, img, options);
	}

	/**
	 * Same cache-first lookup, using the loader's default display options.
	 */
	public static void displayImage(String url, ImageView img) {
		String pic_url = url;
		try {
			File file = DiscCacheUtil.findInCache(pic_url, imageLoader.getDiscCache());
			if (null != file && file.exists()) {
				pic_url = "file://" + file.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageLoader.displayImage(pic_url, img);
	}

	/**
	 * Same cache-first lookup, forwarding a listener for load events.
	 */
	public static void displayImage(String url, ImageView img, ImageLoadingListener listener) {
		String pic_url = url;
		try {
			File file = DiscCacheUtil.findInCache(pic_url, imageLoader.getDiscCache());
			if (null != file && file.exists()) {
				pic_url = "file://" + file.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageLoader.displayImage(pic_url, img, listener);
	}

	/**
	 * Same cache-first lookup, forwarding both options and a listener.
	 */
	public static void displayImage(String url, ImageView img, DisplayImageOptions options, ImageLoadingListener listener) {
		String pic_url = url;
		try {
			File file = DiscCacheUtil.findInCache(pic_url, imageLoader.getDiscCache());
			if (null != file && file.exists()) {
				pic_url = "file://" + file.getAbsolutePath();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		imageLoader.displayImage(pic_url, img, options, listener);
	}
}
