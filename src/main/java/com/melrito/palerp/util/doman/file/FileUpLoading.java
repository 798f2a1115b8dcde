/*
 * Uploads a list of local files one at a time, starting each upload from the success callback of
 * the previous one and collecting the returned FileModel results. The shared field num holds the
 * index of the next file, and yunFileModelList gathers results across calls. On the last success
 * or on any failure, the dialog is closed and the FileUplod callback gets the collected list.
 */
package com.melrito.palerp.util.doman.file;

import android.content.Context;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.downloads.DownLoadThreadCallBack;
import com.melrito.palerp.util.downloads.DownloadThread;
import com.melrito.palerp.util.ui.dialog.LoadingDialog;
import com.eltatro.base.util.common.L;
import com.eltatro.base.util.doman.FileModel;

import java.util.ArrayList;
import java.util.List;

public class FileUpLoading {
	private LoadingDialog loadingview;
	private List<FileModels> appFileModeList;
	/**
	 * Results of the successful uploads, in order. A retry after a failure appends to the earlier
	 * results, because startUpLoad clears the list only after a full run.
	 */
	private List<FileModel> yunFileModelList;
	private Context context;
	/**
	 * Advanced only on success, so after a failure it still points at the file that failed.
	 */
	private int num = 0;

	public FileUpLoading(Context context){
		this.context = context;
	}
	public FileUpLoading(Context context,List<FileModels> mess_list) {
		yunFileModelList = new ArrayList<FileModel>();
		this.appFileModeList = mess_list;
		this.context = context;
	}

	/**
	 * An empty list only closes the dialog, and the callback is never called. num is reset only
	 * once every file has finished, so a second call after a failure starts from the current count,
	 * not the first file.
	 */
	public void startUpLoad(final FileUplod fileUpCallback,boolean isShowLoading,boolean highQualityImgThumb){
		if(num == appFileModeList.size()){
			num = 0;
			yunFileModelList = new ArrayList<FileModel>();
		}
		if(appFileModeList.size() == 0){
			stoploading();
		} else {
			fileUpload(num,fileUpCallback,isShowLoading,highQualityImgThumb);
		}
	}
	/**
	 * Continues from the field num, not from nums, so a direct call should pass nums equal to num.
	 * It always sends "true" as the first upload argument.
	 */
	public void fileUpload(final int nums,final FileUplod fileUpCallback) {
		FileModels message = appFileModeList.get(nums);
		String filePath = message.getFilepath();
		DownloadThread downTool  = new DownloadThread(context,SysApp.getApp().getUpdModel());
		downTool.upload("true","1036",filePath, new DownLoadThreadCallBack() {
			@Override
			public void onSuccess(FileModel t) {
				L.d("upload",t.toString());
				yunFileModelList.add(t);
				num++;
				if(num != appFileModeList.size()){
					fileUpload(num,fileUpCallback);
				} else {
					stoploading();
					fileUpCallback.fileUploadCallback(true,yunFileModelList,null);
				}
			}

			@Override
			public void onFail(String error) {
				L.d("upload",error);
				// A failure ends the chain with no retry. The callback gets false, the results
				// gathered so far and the error text.
				stoploading();
				fileUpCallback.fileUploadCallback(false,yunFileModelList,error);
			}

			@Override
			public void onLoading(long total, long current) {

			}

			@Override
			public void onYunUploadState(boolean isUploading) {
				L.d("upload","onYunUploadState"+isUploading);
			}
		});
	}


	public void fileUpload(final int nums,final FileUplod fileUpCallback,final boolean isShowLoading,final boolean highQualityImgThumb) {
		FileModels message = appFileModeList.get(nums);
		String filePath = message.getFilepath();
		DownloadThread downTool  = new DownloadThread(context,SysApp.getApp().getUpdModel());
		// isShowLoading is sent as the string "true" or "false". highQualityImgThumb is passed as
		// the last argument, and both are reused for every file in the run.
		downTool.upload(isShowLoading?"true":"false","1036",filePath, new DownLoadThreadCallBack() {
			@Override
			public void onSuccess(FileModel t) {
				yunFileModelList.add(t);
				num++;
				if(num != appFileModeList.size()){
					fileUpload(num,fileUpCallback,isShowLoading,highQualityImgThumb);
				} else {
					stoploading();
					fileUpCallback.fileUploadCallback(true,yunFileModelList,null);
				}
			}

			@Override
			public void onFail(String error) {
				L.d("upload",error);
				stoploading();
				fileUpCallback.fileUploadCallback(false,yunFileModelList,error);
			}

			@Override
			public void onLoading(long total, long current) {

			}

			@Override
			public void onYunUploadState(boolean isUploading) {
				L.d("upload","onYunUploadState"+isUploading);
			}
		},highQualityImgThumb);
	}
	private void startloading(Context context,String msg) {
		if (null != loadingview&&loadingview.isShowing()) {
			loadingview.setRemarkText(msg);
		} else {
			loadingview = new LoadingDialog(context,
					R.style.MyDialogStyleTop,""+msg);
			loadingview.show();
		}
	}
	/**
	 * Dismisses only a dialog that exists and is showing, so it does nothing when none was opened.
	 */
	private void stoploading() {
			// 关闭对话框
			if (null != loadingview
					&& loadingview.isShowing()) {
				loadingview.dismiss();
			}
	}
	/**
	 * Called once per run: with true, all results and a null error after the last file, or with
	 * false, the partial results and the error message.
	 */
	public interface FileUplod{
		void fileUploadCallback(Boolean yn,List<FileModel> list,String error);
	}
}
