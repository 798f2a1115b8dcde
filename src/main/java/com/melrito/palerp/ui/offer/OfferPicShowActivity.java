/*
 * Shows one image, passed in as the serializable "fileModel" extra, and lets the user share it or
 * save it to local storage. init reads the extras and loads the image, with a loading dialog that
 * is hidden when the load completes, fails or is cancelled. The share bar button sends the same
 * file model to FileModelShareActivity, along with a fromType value derived from the one this
 * screen received. The download button checks the SD card, downloads to a local path built from
 * the model's local file name, and reports the outcome in a short message.
 */
package com.melrito.palerp.ui.offer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.ui.publicclass.FileModelShareActivity;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.common.SDCardUtil;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.downloads.DownloadUtil;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 显示图片
 */
public class OfferPicShowActivity extends BaseActivity implements
		View.OnClickListener {

	ImageView img_pic;
	View img_download;
	FileModels fileModels;

	/**
	 * Stays 0 when the starting intent carries no "fromType" extra.
	 */
	int fromType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.offer_activity_showpic);
		findViewById();
		setListener();
		init();
	}

	protected void findViewById() {
		// 自定义标题栏按钮可以加各种事件
		btn_back = (ImageView) findViewById(R.id.btn_back);
		title_name = (TextView) findViewById(R.id.title_name);
		title_name.setText("报价");

		layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
		initRightLayout_2(View.VISIBLE, "分享", 0);

		img_pic = (ImageView) findViewById(R.id.img_pic);
		img_download = findViewById(R.id.img_download);
	}

	protected void setListener() {
		btn_back.setOnClickListener(this);
		img_download.setOnClickListener(this);
	}

	@Override
	protected void init() {
		fileModels = (FileModels) getIntent().getSerializableExtra("fileModel");
		fromType = getIntent().getIntExtra("fromType", 0);
		// Without a file model there is nothing to show, so the screen closes and no image load
		// starts.
		if (fileModels == null)
			this.finish();
		else {
			imageLoader.displayImage(fileModels.getFilepath(), img_pic,
					OptionsUtil.PicNormal(), new ImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							// Every end state of the load below hides this dialog, so it does not
							// stay on screen.
							OfferPicShowActivity.this.showLoadingDlg("正在加载图片");
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							OfferPicShowActivity.this.hideLoadingDlg();
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							OfferPicShowActivity.this.hideLoadingDlg();
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							OfferPicShowActivity.this.hideLoadingDlg();
						}
					});

		}

	}

	@Override
	protected void clickBar(View v) {
		if (v.getId() == R.id.layout_right2) {
			Bundle bundle = new Bundle();
			// The fromType passed on is derived: an incoming 1 becomes 2, and any other value,
			// including the default 0, becomes 1.
			if (fromType == 1)
				bundle.putInt("fromType", 2);
			else
				bundle.putInt("fromType", 1);
			bundle.putSerializable("fileModel", fileModels);
			startActivity(FileModelShareActivity.class, bundle);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			AnimationUtil.LeftIn(this);
			break;
		case R.id.img_download:
			// A missing model makes the download button do nothing.
			if (fileModels != null) {
				if (SDCardUtil.checkSDCardState()) {
					showLoadingDlg("正在保存图片...");
					// The target is the local picture folder plus the model's local file name; the
					// path given to the system notice later puts HttpConstants.sdCard in front of
					// it.
					final String saveUrl = HttpConstants.LOCALPIC_PATH + "/"
							+ fileModels.getLocalFileName();
					DownloadUtil.downLoadFile(this, fileModels.getFilepath(),
							saveUrl, new DownloadUtil.FileDownLoadBack() {

								@Override
								public void onFileDownLoadBack(boolean flag) {
									// The callback hides the dialog before it branches, so the
									// dialog closes after both success and failure.
									hideLoadingDlg();
									if (flag) {
										showShortMessage("图片已成功保存到相册!");
										// After a good download, FileUtils.RemindSystemPath is
										// given the full saved path so the system is told about
										// the new image.
										FileUtils.RemindSystemPath(
												HttpConstants.sdCard + saveUrl,
												OfferPicShowActivity.this);// 通知系统
									} else {
										showShortMessage("保存失败，请稍后重试");
									}
								}
							});
				} else {
					SDCardUtil.showSDCardError(this);
				}
			}
			break;
		default:
			break;
		}
	}

	private void Http_getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("key", "value");

		// Sends a single key/value pair through httpHandler with request code 204.
		AsyncHttpTask.execute(httpHandler, map, 204);
	}

	// 网络响应,当网络请求成功，返回数据，修改界面
	HttpHandler httpHandler = new HttpHandler(this) {
		@Override
		public void handleMessage(Message msg) {
			try {
				super.handleMessage(msg);
				String result_json = this.getResult(msg);
				String errors = this.getError(msg);

				// On failure, both kinds of loading dialog are hidden; exceptions are printed and
				// dropped.
				if ("".equals(errors) && result_json != null) {
				} else {
					// 请求失败
					hideLoadingDlg();
					hideNoBgLoadingDlg();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
}
