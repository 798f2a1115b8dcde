/*
 * Shows a chat or profile image full screen, or previews a photo picked from the camera or gallery
 * before it is sent. init reads the intent extras, and dealImgByMsgType either decodes an existing
 * local file into imgMap for the gesture view or loads a URL into the placeholder view,
 * downloading profile images and then redisplaying them. A long press offers saving imgMap to the
 * gallery, and confirm compresses a picked photo into full and small copies and returns RESULT_OK.
 */
package com.melrito.palerp.util.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.picshow.AnimateFirstDisplayListener;
import com.melrito.palerp.util.app.PictureCompressHelper;
import com.melrito.palerp.util.common.BitmapUtils;
import com.melrito.palerp.util.common.DarkGreenDialog;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.common.SDCardUtil;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.downloads.DownLoadThreadCallBack;
import com.melrito.palerp.util.downloads.DownloadModel;
import com.melrito.palerp.util.downloads.DownloadThread;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.ui.dialog.ChooseDialog;
import com.melrito.palerp.util.ui.dialog.ProgressDlg;
import com.melrito.palerp.util.ui.imgutil.GestureImageView;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;
import com.eltatro.base.util.common.L;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

/**
 * 聊天图片查看页面
 */
public class ChatImageShow extends BaseActivity implements View.OnClickListener {
	private ImageView btnBack = null;
	private GestureImageView chat_img_show = null;
	private RelativeLayout chat_show_img_titlebar;
	private ImageView chat_img_init;
	private DarkGreenDialog gDialog;
	private ProgressDlg progressDlg;
	private String imgUrl = "";
	private String msgType = "";
	private String fileKey = "";
	private String fileDir = "";
	private String toPath = "";
	private String smalimgUrl = "";

	private File imgFile;
	private Bitmap imgMap;
	
	FileModel fileModel;
	private DownloadModel downloadModel;
	private DownloadThread downloadThread;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SysApp.getApp().closeActivity(ChatImageShow.class.getName());
		SysApp.getApp().addActivity(this);
		setContentView(R.layout.chat_show_image);
		// Views are bound first because setListener and init dereference them.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		this.btnBack = (ImageView) this.findViewById(R.id.btn_back);
		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        // The confirm button is always set up here; init hides the whole title bar unless the
        // photo was picked.
        initRightLayout_2(View.VISIBLE, "确认", 0);
		chat_show_img_titlebar = (RelativeLayout) findViewById(R.id.action_bar2);
		chat_img_show = (GestureImageView) this
				.findViewById(R.id.chat_img_show);
		chat_img_init = (ImageView) this.findViewById(R.id.chat_img_init);
	}

	@Override
	protected void setListener() {
		btnBack.setOnClickListener(this);
		chat_img_show.setOnClickListener(this);
		chat_img_show.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showOperDialog();
				return false;
			}
		});
	}

	public void showOperDialog() {
		// A FileModel extra adds a second, forward option; without it only saving is offered.
		if (fileModel != null) {
			new ChooseDialog(this, R.style.MyDialogStyleTop, "",
					"保存图片到相册", "转发给同事") {
				@Override
				public void doBtn1Click() {
					this.dismiss();
					// Saving needs external storage; otherwise only an error toast is shown.
					if (SDCardUtil.checkSDCardState()) {
						saveBitMap();
					} else {
						SDCardUtil
								.showSDCardError(ChatImageShow.this
										.getApplicationContext());
					}
				}

				@Override
				public void doBtn2Click() {
					this.dismiss();

				}
			}.show();
		} else {
			new ChooseDialog(this, R.style.MyDialogStyleTop, "",
					"保存图片到相册") {
				@Override
				public void doBtn1Click() {
					this.dismiss();
					if (SDCardUtil.checkSDCardState()) {
						saveBitMap();
					} else {
						SDCardUtil
								.showSDCardError(ChatImageShow.this
										.getApplicationContext());
					}
				}
			}.show();
		}
	}

	@Override
	protected void init() {
		Intent intent = this.getIntent();
		// Any extra may be missing; a null msgType matches neither picked-photo check and is
		// handled as a viewed image.
		msgType = intent.getStringExtra("msgType");
		fileDir = intent.getStringExtra("fileDir");
		imgUrl = intent.getStringExtra("imgUrl");
		fileKey = intent.getStringExtra("fileKey");
		smalimgUrl = intent.getStringExtra("smallUrl");
		fileModel = (FileModel) intent.getSerializableExtra("filemodel");
		downloadModel = (DownloadModel) intent
				.getSerializableExtra("DownloadModel");
		if ("cho_pic_camera".equals(msgType)
				|| "cho_pic_photo".equals(msgType)) {
			layout_right2.setVisibility(View.VISIBLE);
			layout_right2.initValue("确认", 0);
		} else {
			chat_show_img_titlebar.setVisibility(View.GONE);
		}
		imageLoader = SysApp.getApp().getImageLoader();
		dealImgByMsgType(msgType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_img_show:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.btn_back:
			recylcBitMap();
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.btn_right:
			compressPic();
			break;
		default:
			break;
		}
	}

	private void stopDownload(){
		if (downloadThread!=null) {
			if (!downloadThread.isDownStop) {
				downloadThread.stopDownload();
			}
		}
	}
	public void dealImgByMsgType(String msgType) {
		if ("cho_pic_camera".equals(msgType)
				|| "cho_pic_photo".equals(msgType)) {
			imgFile = new File(fileDir);
			String smallImgDir = "file:///" + fileDir;
			showImgToImgView("0", smallImgDir);
		} else {
			// Appending "" turns a null fileDir into the path "null", so a missing extra is
			// checked like any other path instead of throwing.
			imgFile = new File(fileDir + "");
			L.d("图片查看》》"+imgFile.exists()+"路径》》"+fileDir);
			if (imgFile.exists()) {
				showImgToImgView("1", fileDir);
			} else {
				if ("userInfo".equals(msgType)) {
					if (!imgFile.exists()) {
						// A 300x300 thumbnail of the URL is shown while the full image downloads
						// to /oa/headimg/ plus fileKey; onSuccess then redisplays from fileDir.
						showImgToImgView("0", imgUrl + "?imageMogr/thumbnail/300x300");
						toPath = "/oa/headimg/" + fileKey;
						// "".equals(null) is false, so a null imgUrl passes the first test and is
						// stopped by the second.
						if (!("").equals(imgUrl) && imgUrl != null) {
							downLoadImgByUrl();
						}
					}
				} else {
					chat_img_show.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * Type "1" decodes a local path into imgMap for the gesture view; any other type loads picPath
	 * asynchronously into chat_img_init.
	 */
	public void showImgToImgView(String type, String picPath) {
		try {
			// Releasing the previous bitmap first means at most one decoded bitmap is held.
			recylcBitMap();
			if ("1".equals(type)) {
				// A sample size of at most 4 at 1280x1280 bounds is decoded here; a larger one,
				// such as 8, hands the file to showLocalPic and closes this screen, leaving imgMap
				// null.
				if (BitmapUtils.calculateInSampleSizeWH(picPath, 1280, 1280)<=4) {
					imgMap = picHelper.compressPic(picPath);
				} else {
					BitmapUtils.showLocalPic(this,picPath);
					finish();
				}
				if (imgMap != null) {
					chat_img_show.setVisibility(View.VISIBLE);
					chat_img_show.setImageBitmap(imgMap);
					chat_img_init.setVisibility(View.GONE);
				}
			} else {
				chat_img_init.setVisibility(View.VISIBLE);
				chat_img_init.setImageBitmap(imgMap);
				chat_img_show.setVisibility(View.GONE);
				imageLoader.displayImage(picPath, chat_img_init,options,
						AnimateFirstDisplayListener.getListener());
			}
		} catch (OutOfMemoryError e) {
			showError();
		}
	}
	public void saveBitMap() {
		try {
			// insertImage returns the new image's URI string, or null on failure; the title is the
			// current time in milliseconds.
			String str = MediaStore.Images.Media.insertImage(getContentResolver(), imgMap, new Date().getTime() + "", "");
			if (str == null) {
				showShortMessage("保存失败，请稍后重试");
				return;
			}
			showShortMessage("图片已成功保存到相册!");
			FileUtils.RemindSystem(str, this);
		} catch (Exception e) {
			showShortMessage("保存失败，请稍后重试");
		}
	}

	public void downLoadImgByUrl() {
		showLoadingDlg("正在连接...");
		if (!SDCardUtil.checkSDCardState()) {
			hideLoadingDlg();
		} else if ( imgUrl != null &&  !imgUrl.contains("http://") &&
				!imgUrl.contains("https://")) {
			hideLoadingDlg();
		} else {
			downloadThread = new DownloadThread(getApplicationContext(), SysApp.getApp().getUpdModel());
			downloadThread.download("1036", imgUrl, toPath,new DownLoadThreadCallBack() {
						@Override
						public void onLoading(long count, long current) {
							// Progress is current/count times 100, so 512 of 2048 gives 25.0,
							// shown as "25.00". A zero count yields Infinity or NaN, which fails
							// the range check and leaves the text unchanged.
							double rate = (current * 1.0) / count;
							double progress = rate * 100;
							DecimalFormat df = new DecimalFormat(".00");
							if (progress > 0 && progress <= 100) {
								dlg.setRemarkText("下载中" + df.format(progress)
										+ "%");
							}
						}

						@Override
						public void onSuccess() {
							super.onSuccess();
							closeDialog();
							if (imgMap != null && !imgMap.isRecycled()) {
								imgMap.recycle();
							}
							showImgToImgView("1",fileDir);
						}
						
						@Override
						public void onFail(String msg) {
							super.onFail(msg);
							closeDialog();
						}
					}
					);
		}
	}

	/**
	 * Both bounds are the mean of screen width and height, so 1080x1920 gives 1500. Field
	 * initializers run at construction, so SysApp must already know the screen size.
	 */
	PictureCompressHelper picHelper = new PictureCompressHelper(
			(SysApp.getApp().getScreenWith() + SysApp.getApp().getScreenHeight()) / 2,
			(SysApp.getApp().getScreenWith() + SysApp.getApp().getScreenHeight()) / 2);
	PictureCompressHelper smallPicHelper = new PictureCompressHelper(100, 150);
	public void compressPic() {
		try {
			progressDlg = new ProgressDlg(this, "正在处理，请稍候...");
			progressDlg.show();
			// Outputs go to sdCard/zht/image/ under the source file's name, and the small copy
			// gets a "_small" suffix.
			File outFile = new File(HttpConstants.sdCard + "/zht/image/"
					+ imgFile.getName());
			File smallFile = new File(HttpConstants.sdCard + "/zht/image/"
					+ imgFile.getName() + "_small");
			// Camera shots are moved into the output folder and compressed there. Gallery photos
			// stay in place, and only their small copy is written, from the original file.
			if (!"cho_pic_photo".equals(msgType)){
				imgFile.renameTo(outFile);
				picHelper.compressPic(outFile);
			}
			smallPicHelper.compressPic("cho_pic_photo".equals(msgType) ? imgFile : outFile, smallFile);
			closeDialog();
			setResult(RESULT_OK);
			finish();
		} catch (OutOfMemoryError e) {
			showError();
			L.d("处理图片失败OutOfMemoryError："+((e!=null)?e.getMessage():e.toString()));
		} catch (Exception e) {
			showError();
			L.d("处理图片失败Exception："+((e!=null)?e.getMessage():e.toString()));

		}

	}

	/**
	 * Shared failure exit for decoding and compressing: it closes dialogs, shows a toast, returns
	 * RESULT_CANCELED and finishes.
	 */
	public void showError() {
		closeDialog();
		showShortMessage("图片处理失败，本次操作未完成，请稍后重试");
		setResult(RESULT_CANCELED);
		finish();
	}

	public void recylcBitMap() {
		L.d("关闭图片查看，释放内存");
		// SysApp's image loader is told to release as well, even when imgMap is null.
		SysApp.getApp().recyleImageLoader();
		if (imgMap != null && !imgMap.isRecycled()) {
			imgMap.recycle();
			// Nulling after recycle lets later null checks skip the released bitmap; gc runs only
			// when one was released.
			imgMap = null;
			L.d("关闭图片查看，调用System.gc()");
			System.gc();
		}
	}

	public void closeDialog() {
		if (null != dlg) {
			dlg.dismiss();
		}
		if (null != progressDlg) {
			progressDlg.dismiss();
		}
	}
	@Override
	protected void onDestroy() {
		// A profile download that is still running is stopped before the activity is torn down.
		stopDownload();
		super.onDestroy();
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			recylcBitMap();
			finish();
		}
		// Every key-up is consumed, not only the back key.
		return true;
	}
	@Override
	protected void clickBar(View view) {
		// The title-bar confirm runs the same compression as btn_right.
		if (view.getId() == R.id.layout_right2) {
			compressPic();
		}
	}

}
