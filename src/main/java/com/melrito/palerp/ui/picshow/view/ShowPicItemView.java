/*
 * Shows one picture in a zoomable PhotoView, with a progress overlay while the full image
 * downloads. setData stores the model and runs initPic on the app's background executor. If the
 * full file is on disk, initPic decodes it into mBitmap and posts message 1 to the handler; if
 * not, it shows the thumbnail (message 6) and starts a download (message 7). When the download
 * succeeds, the view tree is rebuilt and initPic runs again. The background runnable, the download
 * callbacks and saveBitMap all share mBitmap, isLoading and canClick, and a long press offers to
 * save the picture to the gallery.
 */
package com.melrito.palerp.ui.picshow.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.ui.picshow.AnimateFirstDisplayListener;
import com.melrito.palerp.ui.picshow.ShowPicModel;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.app.PictureCompressHelper;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.common.SDCardUtil;
import com.melrito.palerp.util.downloads.DownLoadThreadCallBack;
import com.melrito.palerp.util.downloads.DownloadThread;
import com.melrito.palerp.util.downloads.DownloadUtil;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.ui.dialog.ChooseDialog;
import com.melrito.palerp.util.ui.imageview.photoview.PhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eltatro.base.util.common.L;

import java.io.File;
import java.util.Date;

/**
 * 带转圈的图片
 */
public class ShowPicItemView extends FrameLayout implements android.view.View.OnClickListener {
    private ShowPicModel mObject;
    private Context mContext;
    private RelativeLayout rly_progress;
    private CircleProgress progress;
    private ProgressBar progress_pb;
    private TextView tv_progress;
    private PhotoView ivPic;
    /**
     * The decoded full-size picture: set by initPic or onSuccess, shown by message 1, handed to
     * saveBitMap on long press, and released by recycle.
     */
    private Bitmap mBitmap;

    ClickPic clickPic;
    private ImageLoader imageLoader;
    private DisplayImageOptions imgLoadingOptions;

    private PictureCompressHelper picHelper;
    /**
     * The most recent download, kept so onDestroy can stop it.
     */
    private DownloadThread yun;
    /**
     * True from the moment a download is queued until it succeeds, fails, is cancelled or stops.
     * While it is set, initPic only shows the thumbnail and does not start a second download.
     */
    private boolean isLoading = false;
    private boolean canClick = false;// 加载完成，SD卡中有缓存图片，则可以点击拖动查看

    /**
     * Every message first makes the PhotoView's enabled and focusable state match canClick, so
     * drag and zoom stay off until a full bitmap has been decoded.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 图片加载完成前禁止拖动
            if (canClick) {
                ivPic.setFocusable(true);
                ivPic.setEnabled(true);
            } else {
                ivPic.setFocusable(false);
                ivPic.setEnabled(false);
            }
            switch (msg.what) {
                // The full bitmap is ready: hide both progress indicators and show mBitmap.
                case 1:
                    progress_pb.setVisibility(View.GONE);
                    rly_progress.setVisibility(View.GONE);
                    ivPic.setImageBitmap(mBitmap);
                    break;
                // No full image yet: hide the spinner and let ImageLoader show the small URL as a
                // placeholder.
                case 6:
                    progress_pb.setVisibility(View.GONE);
                    imageLoader.displayImage(mObject.getSmallUrl(), ivPic, imgLoadingOptions, AnimateFirstDisplayListener.getListener());
                    break;
                // Sent from the background runnable so the download, and the overlay changes it
                // makes, start from the handler.
                case 7:
                    initDownloadThread();
                    break;
                default:
                    break;
            }
        }
    };

    public ShowPicItemView(Context context) {
        super(context);
        mContext = context;
        imageLoader = SysApp.getApp().getImageLoader();
        imgLoadingOptions = OptionsUtil.PicNormal_CCC();
        // The decode target is the average of the two screen sides, used for both width and
        // height. A 1080 by 1920 screen gives (1080 + 1920) / 2 = 1500.
        int picPixels = (SysApp.getApp().getScreenWith() + SysApp.getApp().getScreenHeight()) / 2;
        picHelper = new PictureCompressHelper(picPixels, picPixels);
        setupViews();
    }

    public ShowPicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        imageLoader = SysApp.getApp().getImageLoader();
        imgLoadingOptions = OptionsUtil.PicNormal_CCC();
        int picPixels = (SysApp.getApp().getScreenWith() + SysApp.getApp().getScreenHeight()) / 2;
        picHelper = new PictureCompressHelper(picPixels, picPixels);
        setupViews();
    }

    private void setupViews() {
        // The layout is inflated without a parent and then added, so removeAllViews followed by
        // setupViews swaps in fresh child views and rebinds every view field.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.oa_show_pic_item, null);
        progress = (CircleProgress) view.findViewById(R.id.progress);
        rly_progress = (RelativeLayout) view.findViewById(R.id.rly_progress);
        progress_pb = (ProgressBar) view.findViewById(R.id.progress_pb);
        tv_progress = (TextView) view.findViewById(R.id.tv_progress);

        ivPic = (PhotoView) view.findViewById(R.id.iv_pic);
        ivPic.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                saveBitMap(mBitmap);
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling on release may still run.
                return false;
            }
        });
        // Clicks are forwarded through onClick to the ClickPic callback, if one is set.
        ivPic.setOnClickListener(this);

        addView(view);
    }

    // -----------------------main method--------------------------------//
    public ImageView getMultiTouchImageView() {
        return ivPic;
    }

    public void saveBitMap(final Bitmap imgMap) {
        // With a file object, the save copies its remote file path into LOCALPIC_PATH under a
        // millisecond-timestamp name. Otherwise the in-memory bitmap is written straight to
        // MediaStore.
        if (mObject.getFileObject() != null) {
            ChooseDialog cdl = new ChooseDialog(mContext, R.style.MyDialogStyleTop, "", "保存图片到相册", "") {

                @Override
                public void doBtn1Click() {
                    dismiss();
                    if (SDCardUtil.checkSDCardState()) {
                        DownloadUtil.downLoadFile(mContext, mObject.getFileObject().getFilePath(),
                                HttpConstants.LOCALPIC_PATH + "/" + System.currentTimeMillis() + ".jpg",
                                new DownloadUtil.FileDownLoadBack() {
                                    @Override
                                    public void onFileDownLoadBack(boolean isSuccess) {
                                        if (isSuccess) {
                                            Toast.makeText(mContext, "图片已成功保存到相册!", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mContext, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    } else {
                        SDCardUtil.showSDCardError(mContext);
                    }
                }

                @Override
                public void doBtn2Click() {
                    dismiss();
                }
            };
            cdl.show();

        } else {
            ChooseDialog cdl = new ChooseDialog(mContext, R.style.MyDialogStyleTop, "", "保存图片到相册") {
                @Override
                public void doBtn1Click() {
                    dismiss();
                    if (SDCardUtil.checkSDCardState()) {
                        try {
                            // insertImage returns the new image's URI string, or null when the
                            // insert fails. The current time in milliseconds is used as the title.
                            String str = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), imgMap,
                                    "" + new Date().getTime(), "");
                            if (str == null) {
                                Toast.makeText(mContext, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(mContext, "图片已成功保存到相册!", Toast.LENGTH_SHORT).show();
                                FileUtils.RemindSystem(str, mContext);
                            }
                        } catch (Exception e) {
                            Toast.makeText(mContext, "保存失败，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        SDCardUtil.showSDCardError(mContext);
                    }
                }
            };
            cdl.show();
        }
    }

    public void setData(ShowPicModel object) {
        mObject = object;
        initPic();
    }

    /**
     * The spinner is shown on the calling thread. The file checks and decoding then run on the
     * executor, so setData returns without waiting for disk access.
     */
    private void initPic() {
        progress_pb.setVisibility(View.VISIBLE);
        Runnable initPicRunnable = new Runnable() {
            @Override
            public void run() {
                mObject.getUrl();
                String picPath = mObject.getFilePath();
                // Two places are checked: picPath on its own, and picPath under
                // HttpConstants.SDCARD. A download writes to the prefixed location, as onSuccess
                // shows.
                File picFile = new File((HttpConstants.SDCARD + picPath));
                L.d("file:" + picFile.getAbsolutePath() + "--filePath:" + picPath);
                if (isLoading) {// 正在下载图片
                    // 先显示缩略图
                    uiHandler.sendEmptyMessage(6);
                } else {
                    // The download only starts when neither location holds the file. Setting
                    // isLoading here, before message 7 is handled, stops a second initPic from
                    // queuing another download.
                    if (!FileUtils.isFileExist(picPath) && !picFile.exists()) {
                        // 先显示缩略图
                        uiHandler.sendEmptyMessage(6);
                        if (!isLoading) {
                            isLoading = true;
                            uiHandler.sendEmptyMessage(7);
                        }
                    } else {
                        // 图片存在，直接显示大图
                        if (FileUtils.isFileExist(picPath)) {
                            // The unprefixed path wins when both exist, and the same choice
                            // decides which file is deleted below if decoding fails.
                            mBitmap = picHelper.compressPic(picPath);
                        } else {
                            mBitmap = picHelper.compressPic(HttpConstants.SDCARD + picPath);
                        }
                        if (mBitmap != null && !mBitmap.isRecycled()) {
                            // canClick is set before message 1 is sent, so the handler enables
                            // dragging in the same pass that shows the bitmap.
                            canClick = true;
                            uiHandler.sendEmptyMessage(1);

                            // 广播通知图片已显示
                            Intent intent = new Intent("com.eltatro.oa.showpicitemview.show");
                            // Local receivers get the model as a Serializable extra under the key
                            // "ShowPicModel".
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("ShowPicModel", mObject);
                            intent.putExtras(bundle);
                            L.d("sendBroadcast:com.eltatro.oa.showpicitemview.show");
                            LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                        } else {
                            // 图片无法使用，删除文件后重新下载
                            if (FileUtils.isFileExist(picPath)) {
                                // A file that exists but cannot be decoded is deleted, and initPic
                                // runs again on this thread. With the file gone, that second pass
                                // shows the thumbnail and starts a fresh download.
                                new File(picPath).delete();
                            } else {
                                picFile.delete();
                            }
                            // 重新加载大图片
                            initPic();
                        }
                    }
                }
            }
        };
        SysApp.getApp().getSignalThread().execute(initPicRunnable);
    }

    private void initDownloadThread() {
        rly_progress.setVisibility(View.VISIBLE);
        final String url = mObject.getUrl();
        final String filePath = mObject.getFilePath();
        yun = new DownloadThread(mContext);
        // filePath is passed on unprefixed, but onSuccess decodes it from under
        // HttpConstants.SDCARD, which is also where initPic looks.
        yun.download("1036", url, filePath, new DownLoadThreadCallBack() {
            @Override
            public void onLoading(long count, long current) {
                super.onLoading(count, current);
                if (rly_progress.getVisibility() == View.GONE) {
                    rly_progress.setVisibility(View.VISIBLE);
                }

                // （当前已完成比count）
                int completeRate = (int) ((current * 1.0 / count) * 100);
                // 超过100时显示99
                completeRate = completeRate > 100 ? 99 : completeRate;
                // The rate is current / count * 100, cut to an int: 500 of 2000 bytes gives 25.
                // Anything over 100 shows as 99. A count of zero gives Infinity, which casts to
                // Integer.MAX_VALUE and so shows 99, or NaN when current is also zero, which casts
                // to 0.
                progress.setSubProgress(completeRate);
                if (completeRate >= 0) {
                    tv_progress.setText(completeRate + "%");
                }
                // A stopped download clears isLoading, so a later initPic may download again.
                if (yun.isDownStop) {
                    isLoading = false;
                }
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                rly_progress.setVisibility(View.GONE);
                isLoading = false;
                // The downloaded file is decoded directly here as a check. The bitmap actually
                // shown comes from the initPic that follows.
                mBitmap = picHelper.compressPic(HttpConstants.SDCARD + filePath);
                if (mBitmap != null) {
                    canClick = true;
                    // Rebuilding the views gives a PhotoView in its initial zoom state, and
                    // initPic then finds the file on disk and displays it.
                    removeAllViews();
                    setupViews();
                    initPic();
                }
                // 广播通知图片下载成功
                Intent intent = new Intent("com.eltatro.oa.showpicitemview.downloadsuccess");
                // This broadcast is sent whether or not the downloaded file decoded.
                Bundle bundle = new Bundle();
                bundle.putSerializable("ShowPicModel", mObject);
                intent.putExtras(bundle);
                L.d("sendBroadcast:com.eltatro.oa.showpicitemview.downloadsuccess");
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
            }

            @Override
            public void onFail(String e) {
                super.onFail(e);
                // The thumbnail stays on screen, and with isLoading cleared, the next setData or
                // reload retries the download.
                isLoading = false;
                rly_progress.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                isLoading = false;
                rly_progress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 释放bitmap
     */
    public void recycle() {
        try {
            // The bitmap is nulled after recycling, so a repeated call does nothing. Any exception
            // during release is ignored.
            if (mBitmap != null && !mBitmap.isRecycled()) {
                mBitmap.recycle();
                mBitmap = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * 二次加载，使PhotoView恢复初始状态
     */
    public void reload() {
        // Same sequence as a successful download: fresh views, then a new load from disk or the
        // network.
        removeAllViews();
        setupViews();
        initPic();
    }

    /**
     * 释放bitmap并停止下载
     */
    public void onDestroy() {
        recycle();
        // yun is only set once a download has started, so it can be null here.
        if (yun != null) {
            yun.stopDownload();
        }
    }

    // ####################listener#######################//
    public void setClickPic(ClickPic click) {
        clickPic = click;
    }

    public interface ClickPic {
        void onPicClick(final View view);
    }

    @Override
    public void onClick(View v) {
        // Both ids forward to clickPic. Within this class, only ivPic is given this listener.
        switch (v.getId()) {
            case R.id.layout_item_showpic:
                if (clickPic != null) {
                    clickPic.onPicClick(v);
                }
                break;
            case R.id.iv_pic:
                if (clickPic != null) {
                    clickPic.onPicClick(v);
                }
                break;

            default:
                break;
        }
    }
    // ####################listener#######################//
}
