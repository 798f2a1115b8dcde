/*
 * Shares content described by the launching Intent. The "fromType" extra picks the source: 0 is a
 * GfEntNewsModel under "model", 1 and 2 are a FileModels under "fileModel", and 3 is the plain
 * strings "url", "title" and "detail". Each share button handler reads its extra again on every
 * click and passes it to ShareUtil, and finishes the screen when the data is missing. Only type 2
 * shows the extra target, which sends the file key through AsyncHttpTask as request 1408.
 * httpHandler then shows a success dialog and closes the screen. init must run before any click,
 * because it sets fromType and creates oneKeyShareUtil.
 */
package com.melrito.palerp.ui.publicclass;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.doman.glassoo.GfEntNewsModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.share.ShareUtil;

import java.util.HashMap;
import java.util.Map;

public class FileModelShareActivity extends BaseActivity {

    /**
     * Defaults to 0 when the extra is absent. Any value outside 0 to 3 reaches the "cannot share"
     * message branches.
     */
    private int fromType=0;// 0-资讯，1、2-文件图片，3-网页链接
    private ShareUtil oneKeyShareUtil;

    View layout_sharegzh;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated by hand so a click listener can be attached to it below. A tap
        // that no child view consumes then closes the screen.
        View mView = getLayoutInflater().inflate(R.layout.public_activity_quote, null);
        setContentView(mView);
        hasMess = false;
        // findViewById must run before init, since init changes the visibility of layout_sharegzh.
        findViewById();
        setListener();
        init();
        //设置任意点击退出事件
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                com.eltatro.base.util.animation.AnimationUtil.LeftIn(FileModelShareActivity.this);
            }
        });
    }

    @Override
    protected void findViewById() {
        layout_sharegzh = findViewById(R.id.layout_sharegzh);
    }

    @Override
    protected void setListener() {
       
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // The share helper is created here, so the share_* handlers depend on init having run
        // first.
        oneKeyShareUtil = new ShareUtil(this);
        fromType = intent.getIntExtra("fromType", 0);
        //仅 fromType 为 2 时可以分享到公众号
        if(fromType == 2){
            layout_sharegzh.setVisibility(View.VISIBLE);
        }
       
    }

    /**
     * Picks the share call by fromType. It passes false as the flag that the moments variant sets
     * to true.
     */
    public void share_wechat(View v) {
        if (fromType == 0) {
            GfEntNewsModel model = (GfEntNewsModel) getIntent().getSerializableExtra("model");
            if (model == null) { 
                finish();
            } else {
                // The description is the factory name, one space, then postTime formatted by
                // TimeUtil.formatTime2.
                oneKeyShareUtil.shareWechatWeb(model.getNewsImgUrl(), model.getTitle(), false, model.getNewsDetailUrl(), model.getFactoryName() + " " +TimeUtil.formatTime2( model.getPostTime()));
            }
        } else if (fromType == 1) {
            FileModels model = (FileModels) getIntent().getSerializableExtra("fileModel");
            if (model == null) { 
                finish();
            } else {
                // Types 1 and 2 make the same call. They differ only in whether init shows the
                // extra target row.
                oneKeyShareUtil.shareWechat(model, model.getFilepath());
            }
        } else if (fromType == 2) {
            FileModels model = (FileModels) getIntent().getSerializableExtra("fileModel");
            if (model == null) { 
                finish();
            } else {
                oneKeyShareUtil.shareWechat(model, model.getFilepath());
            }
        }else if (fromType == 3) {
            String url = getIntent().getStringExtra("url");
            String title = getIntent().getStringExtra("title");
            String desc = getIntent().getStringExtra("detail");
            // Both url and title must be non-empty. desc may be null or empty and is passed as is.
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) { 
                finish();
            } else {
                oneKeyShareUtil.shareWechatWeb(title, false, url, desc);
            }
        } else {
            showShortMessage("暂时无法分享到微信");
        }
    }

    /**
     * Mirrors share_wechat, but passes true for web links and uses shareWechat_Momentpic for
     * files.
     */
    public void share_wechatmoments(View v) {
        if (fromType == 0) {
            GfEntNewsModel model = (GfEntNewsModel) getIntent().getSerializableExtra("model");
            if (model == null) { 
                finish();
            } else {
                oneKeyShareUtil.shareWechatWeb(model.getNewsImgUrl(), model.getTitle(), true, model.getNewsDetailUrl(), model.getFactoryName() + " " +TimeUtil.formatTime2( model.getPostTime()));
            }
        } else if (fromType == 1) {
            FileModels model = (FileModels) getIntent().getSerializableExtra("fileModel");
            if (model == null) { 
                finish();
            } else {
                oneKeyShareUtil.shareWechat_Momentpic(model, model.getFilepath());
            }
        } else if (fromType == 2) {
            FileModels model = (FileModels) getIntent().getSerializableExtra("fileModel");
            if (model == null) { 
                finish();
            } else {
                oneKeyShareUtil.shareWechat_Momentpic(model, model.getFilepath());
            }
        }else if (fromType == 3) {
            String url = getIntent().getStringExtra("url");
            String title = getIntent().getStringExtra("title");
            String desc = getIntent().getStringExtra("detail");
            if (TextUtils.isEmpty(url) || TextUtils.isEmpty(title)) { 
                finish();
            } else {
                oneKeyShareUtil.shareWechatWeb(title, true, url, desc);
            }
        } else {
            showShortMessage("暂时无法分享到朋友圈");
        }
    }
    
    /**
     * Only type 2 can reach the network call. Any other type only shows a message.
     */
    public void share_wechatgzh(View v) {
        if (fromType == 2) {
            FileModels model = (FileModels) getIntent().getSerializableExtra("fileModel");
            if (model == null) { 
                finish();
            } else {
                Http_shareto_gzh(model);
            }
        } else {
            showShortMessage("暂时无法分享到公众号");
        }
    }

    /**
     * Finishes through close and then plays the same exit animation as the background tap.
     */
    public void cancel(View v) {
        close(false);
        com.eltatro.base.util.animation.AnimationUtil.LeftIn(FileModelShareActivity.this);
    }

    /**
     * 关闭
     */
    private void close(boolean isToNotify) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void clickBar(View view) {
        
    }

    /**
     * 转发到公众号
     * @param fileModels
     */
    private void Http_shareto_gzh(FileModels fileModels) {
        // The loading dialog stays up until the handler answers. The error branch hides it.
        showLoadingDlg("正在分享...");
        Map<String, String> params = new HashMap<String, String>();
        /* fileKey 文件Key */
        params.put("fileKey", fileModels.getFilekey());
        params.put("shareImgToAllWxUser", "");
        // The handler matches this id, 1408, against msg.arg1 to pick the success action.
        AsyncHttpTask.execute(httpHandler, params, 1408);
    }

    /**
     * Created as a field initializer, so it exists from construction and is bound to this
     * activity.
     */
    HttpHandler httpHandler = new HttpHandler(this) {

        @Override
        public void handleMessage(Message msg) {
            try {
                super.handleMessage(msg);
                final String result = getResult(msg);// 结果字符串
                String error = getError(msg);// 含错误信息的字符串
                // 没有错误才会执行
                if ("".equals(error) && result != null) {
                    switch (msg.arg1) {  
                        case 1408:// 转发到公众号
                            // The screen closes only when the dialog reports completion through
                            // OnCompletedBack, not right away.
                            showSuccessDlg("分享成功！", new CompletedBackListener() {
                                @Override
                                public void OnCompletedBack(Object object) {
                                    finish();
                                }
                            });
                            break;

                        default:
                            break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    // 请求错误码
                    int errorCord = msg.arg1;
                }
            } catch (Exception e) {
                // Any exception in handling is printed and swallowed, so the screen stays open.
                e.printStackTrace();
            }
        }
    }; 

}
