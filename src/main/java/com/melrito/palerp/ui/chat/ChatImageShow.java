/*
 * Full-screen viewer for one chat image, driven by the Intent extras msgType, fileDir, imgUrl,
 * imgUrl_small and fileKey. onCreate binds the views and listeners, and then init reads the extras
 * and hands msgType to dealImgByMsgType, which picks the source. A picked or captured file is
 * shown through the image loader. An existing local file is decoded directly. Otherwise the
 * thumbnail URL is shown while the full image downloads to toPath, and fileDir is then shown
 * again. imgMap holds the single decoded bitmap, and recylcBitMap frees it and stops an active
 * download before each new display and before leaving.
 */
package com.melrito.palerp.ui.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.picshow.AnimateFirstDisplayListener;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.app.PictureCompressHelper;
import com.melrito.palerp.util.common.BitmapUtils;
import com.melrito.palerp.util.common.DarkGreenDialog;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.common.SDCardUtil;
import com.melrito.palerp.util.downloads.DownLoadThreadCallBack;
import com.melrito.palerp.util.downloads.DownloadThread;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.ui.dialog.ProgressDlg;
import com.melrito.palerp.util.ui.imgutil.GestureImageView;
import com.eltatro.base.util.animation.AnimationUtil;
import com.eltatro.base.util.common.L;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Date;

public class ChatImageShow extends BaseActivity implements View.OnClickListener {
	private ImageView btnBack = null;
	private GestureImageView chat_img_show = null;
	private Button btnRight = null;
	private ImageView chat_img_init;
	private RelativeLayout chat_show_img_titlebar;

	private String imgUrl = "";
	private String imgUrl_small = "";
	private String msgType = "";
	private String fileKey = "";
	private String fileDir = "";
	private File imgFile;
	private Bitmap imgMap;
	private DarkGreenDialog gDialog;
	private String toPath = "";
	DownloadThread downloader;
	/**
	 * The target size for both sides is the mean of the screen width and height; for example, a
	 * 1080x1920 screen gives 1500x1500.
	 */
	PictureCompressHelper picHelper = new PictureCompressHelper(
			(SysApp.getApp().getScreenWith() + SysApp.getApp().getScreenHeight()) / 2,
			(SysApp.getApp().getScreenWith() + SysApp.getApp().getScreenHeight()) / 2);
	PictureCompressHelper smallPicHelper = new PictureCompressHelper(100, 150);
    /**
     * Set by the first progress callback and cleared on success, failure, cancel or a successful
     * local decode; recylcBitMap stops the downloader only while this is true.
     */
    boolean isOnDownLoad=false;
    private ProgressDlg progressDlg;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks the app to close any earlier viewer of this class before registering this instance.
		SysApp.getApp().closeActivity(ChatImageShow.class.getName());
		SysApp.getApp().addActivity(this);
		setContentView(R.layout.chat_show_image);
		// Views must be bound before setListener and init touch them.
		findViewById();
		setListener();
		init();
	}

	@Override
	protected void findViewById() {
		btnBack = (ImageView) findViewById(R.id.btn_back);
		btnRight = (Button) findViewById(R.id.btn_right);
		chat_show_img_titlebar = (RelativeLayout) findViewById(R.id.action_bar2);
		chat_img_show = (GestureImageView) findViewById(R.id.chat_img_show);
		chat_img_init = (ImageView) findViewById(R.id.chat_img_init);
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
	/**
	 * The dialog has one action: its first button saves imgMap when the storage check passes, and
	 * its second button only dismisses the dialog.
	 */
	public void showOperDialog(){
		gDialog = new DarkGreenDialog(this, R.style.MyDialogStyleTop,"保存到相册", "", "", ""){
			@Override
			public void doBtn1Click() {
				this.dismiss();
				if (SDCardUtil.checkSDCardState()) {
					saveBitMap();
				}else{
					SDCardUtil.showSDCardError(getApplicationContext());
				}

			}

			@Override
			public void doBtn2Click() {
				this.dismiss();
			}

		};

		gDialog.show();

	}
	@Override
	protected void init() {
		Intent intent = getIntent();
		msgType = intent.getStringExtra("msgType");
		fileDir = intent.getStringExtra("fileDir");
		imgUrl = intent.getStringExtra("imgUrl");
		imgUrl_small = intent.getStringExtra("imgUrl_small");
		fileKey = intent.getStringExtra("fileKey");
		// Picked or captured images keep the title bar with a confirm button; every other type
		// hides the bar so the image fills the screen.
		if ("cho_pic_camera".equals(msgType)
				|| "cho_pic_photo".equals(msgType)) {
			btnRight.setVisibility(View.VISIBLE);
			btnRight.setText("确认");
		} else {
			chat_show_img_titlebar.setVisibility(View.GONE);
		}
		// These must be assigned before dealImgByMsgType, because the URL branch of
		// showImgToImgView displays through them.
		imageLoader = SysApp.getApp().getImageLoader();
		options = OptionsUtil.PicNormal();
		dealImgByMsgType(msgType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_img_show:
			// While the title bar is visible, the first tap only hides it, so closing takes a
			// second tap.
			if (chat_show_img_titlebar.getVisibility() == View.VISIBLE) {
				chat_show_img_titlebar.setVisibility(View.GONE);
			} else {
				recylcBitMap();
				finish();
			}

			break;
		case R.id.btn_back:
			recylcBitMap();
			finish();
			AnimationUtil.LeftIn(this);
			break;

		default:
			break;
		}
	}


	/**
	 * 根据消息分类处理图片
	 * 
	 * @param msgType
	 */
	public void dealImgByMsgType(String msgType) {
		if ("cho_pic_camera".equals(msgType)
				|| "cho_pic_photo".equals(msgType)) {
			imgFile = new File(fileDir);
			String smallImgDir = "file:///" + fileDir;
			showImgToImgView("0", smallImgDir);
		} else {
			imgFile = new File(fileDir);
			L.d("图片查看》》" + imgFile.exists() + "路径》》" + fileDir);
			// A false result from the direct decode (null bitmap) falls back to the thumbnail and
			// a fresh download.
			if (imgFile.exists()) {
				// 文件存在，显示原图
				if(!showImgToImgView("1", fileDir)){
					// imgUrl is used as the thumbnail when imgUrl_small is empty.
					showImgToImgView("0", TextUtils.isEmpty(imgUrl_small)?imgUrl:imgUrl_small);
					// The download target is the chat image directory plus fileKey; recylcBitMap
					// compares this path to decide whether to stop the downloader.
					toPath = HttpConstants.CHAT_IMAGE_PATH_NOSDCARD + fileKey;
					if (!"".equals(imgUrl) && imgUrl != null) {
						downLoadImgByUrl();
					}
				}

			} else if ("chat".equals(msgType)) {
				if (!imgFile.exists()) {
					// 文件不存在，根据小图的url显示小图
					showImgToImgView("0", TextUtils.isEmpty(imgUrl_small)?imgUrl:imgUrl_small);
					toPath = HttpConstants.CHAT_IMAGE_PATH_NOSDCARD + fileKey;
					if (!"".equals(imgUrl) && imgUrl != null) {
						downLoadImgByUrl();
					}
				}
			} else if ("friendInfo".equals(msgType)) {
				// 文件不存在，根据小图的url显示小图
				chat_img_show.setImageResource(R.drawable.me_workmateicon);
				showImgToImgView("0",  TextUtils.isEmpty(imgUrl_small)?imgUrl:imgUrl_small);
				toPath = HttpConstants.CHAT_IMAGE_PATH_NOSDCARD + fileKey;
				if (!"".equals(imgUrl) && imgUrl != null) {
					downLoadImgByUrl();
				}

			} else if ("entInfo".equals(msgType)) {
				// 文件不存在，根据小图的url显示小图
				showImgToImgView("0", TextUtils.isEmpty(imgUrl_small)?imgUrl:imgUrl_small);
				toPath = HttpConstants.CHAT_IMAGE_PATH_NOSDCARD + fileKey;
				if (!"".equals(imgUrl) && imgUrl != null) {
					downLoadImgByUrl();
				}

			} else if ("worksShow".equals(msgType)) {
				// 文件不存在，根据小图的url显示小图
				showImgToImgView("0",  TextUtils.isEmpty(imgUrl_small)?imgUrl:imgUrl_small);
				toPath = HttpConstants.CHAT_IMAGE_PATH_NOSDCARD + fileKey;
				if (!"".equals(imgUrl) && imgUrl != null) {
					downLoadImgByUrl();
				}

			} else {
				// An unknown msgType with no local file leaves nothing shown.
				chat_img_show.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 根据文件路径或者图片url显示图片
	 * 
	 * @param type
	 *            图片类型 "1" 本地存在的图片文件，其他 按url显示
	 * @param picPath
	 *            本地路径或图片url
	 * @return 是否已处理显示
	 */
	public boolean showImgToImgView(String type, String picPath) {
		// True once a display was started or handed off; an empty path or a null decode leaves it
		// false, so callers can fall back.
		boolean result=false;
		if (!TextUtils.isEmpty(picPath)) {
			try {
				recylcBitMap();
				if ("1".equals(type)) {//本地存在图片文件
					//---先计算图片尺寸是否过大，过大则交给showLocalPic显示
					if(BitmapUtils.calculateInSampleSize(picPath, picHelper.w, picHelper.h)<=3){
						imgMap = picHelper.compressPic(picPath);

						if (imgMap != null) {
							chat_img_show.setVisibility(View.VISIBLE);
							chat_img_show.setImageBitmap(imgMap);
							chat_img_init.setVisibility(View.GONE);
							isOnDownLoad=false;
							result=true;
						}
					}else{
						BitmapUtils.showLocalPic(this, picPath);
						this.finish();
						result=true;
					}
				} else {
					// URL images go to chat_img_init, with the gesture view hidden, so the gesture
					// view only ever shows bitmaps decoded here.
					chat_img_init.setVisibility(View.VISIBLE);
					chat_img_init.setImageBitmap(imgMap);
					chat_img_show.setVisibility(View.GONE);
					imageLoader.displayImage(picPath, chat_img_init, options,
							AnimateFirstDisplayListener.getListener());
					result=true;
				}

			} catch (OutOfMemoryError e) {
				showError();
			}
		}
		return result;
	}

	
	/**
	 * 
	 * 保存图片到相册
	 */
	public void saveBitMap() {
		String url = null;
		try {
			// The current time in milliseconds is the gallery title; a null URI means the insert
			// failed.
			url = MediaStore.Images.Media.insertImage(this.getContentResolver(),
					imgMap, new Date().getTime() + "", "");
			if (url == null) {
				showShortMessage("保存失败，请稍后重试");
				return;
			}
			showShortMessage("图片已成功保存到相册!");
			FileUtils.RemindSystem(url, this);
		} catch (Exception e) {
			showShortMessage("保存失败，请稍后重试");
		}

	}

	/**
	 * 
	 * 根据url到服务器下载图片
	 */
	public void downLoadImgByUrl() {
		showLoadingDlg("正在连接...");
		if (!SDCardUtil.checkSDCardState()) {
			hideLoadingDlg();
		} else {
			if (imgUrl != null && !imgUrl.contains("http://") && !imgUrl.contains("https://")) {
				hideLoadingDlg();
			} else {
				downloader = new DownloadThread(getApplicationContext());
				downloader.download("S001",imgUrl, toPath,new DownLoadThreadCallBack() {

					@Override
					public void onLoading(long count, long current) {
						// For example, 512 of 2048 bytes gives 25.0, shown as "25.00%"; values are
						// clamped to 0–100.
						double percent = (current * 1.0 / count) * 100;
						if (percent < 0.0)
							percent = 0.0;
						else if (percent > 100.0)
							percent = 100.0;
						DecimalFormat df = new DecimalFormat(".00");
						isOnDownLoad=true;
						dlg.setRemarkText("下载中" + df.format(percent)+"%");
					}

					@Override
					public void onSuccess() {
						super.onSuccess();
						closeDialog();
						isOnDownLoad=false;
						// The thumbnail-era bitmap is freed before the downloaded file is decoded.
						if (imgMap != null && !imgMap.isRecycled()) {
							imgMap.recycle();
							imgMap = null;
						}
						//下载完成后显示本地图片
						showImgToImgView("1", fileDir);
					}

					@Override
					public void onFail(String S003) {
						super.onFail(S003);
						closeDialog();
						L.d("yun.download:fail--"+S003);
						isOnDownLoad=false;
					}

					@Override
					public void onCancel() {
						super.onCancel();
						L.d("yun.download:--onCancel");
						isOnDownLoad=false;
					}

				});

			}

		}

	}

	/**显示错误提示  */
	public void showError() {
		closeDialog();
		showShortMessage("图片处理失败，本次操作未完成，请稍后重试");
		setResult(RESULT_CANCELED);
		finish();
	}

	public void recylcBitMap() {
		L.d("关闭图片查看，释放内存");
		// Only a running download whose target matches toPath is stopped, so another download
		// thread's file is left alone.
		if (isOnDownLoad&&downloader!=null&&!TextUtils.isEmpty(toPath)&&downloader.filePath.equals(toPath)) {
			downloader.stopDownload();
			L.d("yun.stopdownload:"+toPath);
		}
		// System.gc is requested only when a bitmap was actually recycled.
		SysApp.getApp().recyleImageLoader();
		if (imgMap != null && !imgMap.isRecycled()) {
			imgMap.recycle();
			imgMap = null;
			L.d("关闭图片查看，调用System.gc()");
			System.gc();
		}

	}

	public void closeDialog() {
		if (dlg != null) {
			dlg.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void clickBar(View view) {
	
	}

	
	/**
	 * Every key-up is consumed; only Back frees memory and closes.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			recylcBitMap();
			finish();
		}
		return true;
	}

}
