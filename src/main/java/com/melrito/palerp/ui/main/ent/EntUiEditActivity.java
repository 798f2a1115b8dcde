/*
 * Lets the user edit the company's name, contact, phone, main business, address and WeChat QR code
 * image. On start it requests the current settings and fills the form from the reply. Saving first
 * checks the form, then uploads a newly picked image if there is one, and sends the form once the
 * upload reports success. Both replies arrive on httpHandler, which tells them apart by msg.arg1,
 * 1501 for loading and 1500 for saving. fileNow holds an image picked from the gallery and
 * myEntInfoModel the last loaded settings; together they decide whether an upload is needed and
 * which image key is sent.
 */
package com.melrito.palerp.ui.main.ent;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrito.palerp.BaseActivity;
import com.melrito.palerp.R;
import com.melrito.palerp.util.app.GsonUtil;
import com.melrito.palerp.util.app.OptionsUtil;
import com.melrito.palerp.util.common.DialogUtils;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.common.ShowPicUtils;
import com.melrito.palerp.util.doman.FileModel;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.doman.entinfo.MyEntInfoModel;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.filelist.FileUpLoadUtil;
import com.melrito.palerp.util.ui.listener.CompletedBackListener;
import com.melrito.palerp.util.ui.viewgroup.ActionBarRightLayout;
import com.eltatro.base.util.animation.AnimationUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司设置修改
 */
public class EntUiEditActivity extends BaseActivity implements View.OnClickListener, FileUpLoadUtil.UpLoadListener {
    EditText ed_ent_sortname;
    EditText ed_ent_username;
    EditText ed_ent_userphone;
    EditText ed_ent_detail;
    EditText ed_ent_address;
    ImageView img_url;
    Button btn_editurl;
    private FileUpLoadUtil fileUpLoadUtil;
    /**
     * Null until a gallery picture is chosen in onActivityResult; when set, saving uploads it
     * before the form is sent.
     */
    FileModels fileNow;
    /**
     * Settings from the 1501 reply, null until that reply parses; its image URL and key are used
     * when no new image is picked.
     */
    MyEntInfoModel myEntInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before listeners are attached, and init comes last: it creates the
        // uploader and starts loading, so the reply finds the widgets already in place.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_entuiedit);

        findViewById();
        setListener();
        init();
    }

    /**
     * 查找控件
     */
    @Override
    protected void findViewById() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        title_name = (TextView) findViewById(R.id.title_name);
        title_name.setText("配置");
        layout_right2 = (ActionBarRightLayout) findViewById(R.id.layout_right2);
        initRightLayout_2(View.VISIBLE, "保存", 0);

        ed_ent_sortname = (EditText) findViewById(R.id.ed_ent_sortname);
        ed_ent_username = (EditText) findViewById(R.id.ed_ent_username);
        ed_ent_userphone = (EditText) findViewById(R.id.ed_ent_userphone);
        ed_ent_detail = (EditText) findViewById(R.id.ed_ent_detail);
        ed_ent_address = (EditText) findViewById(R.id.ed_ent_address);
        img_url = (ImageView) findViewById(R.id.img_url);
        btn_editurl = (Button) findViewById(R.id.btn_editurl);
    }

    /**
     * 设置事件监听
     */
    @Override
    protected void setListener() {
        btn_back.setOnClickListener(this);
        btn_editurl.setOnClickListener(this);
        img_url.setOnClickListener(this);
    }

    /**
     * 初始化
     */
    @Override
    protected void init() {
        fileUpLoadUtil = new FileUpLoadUtil(this);
        Http_getData();
    }

    /**
     * 顶部栏点击：校验并保存
     */
    @Override
    protected void clickBar(View view) {
        // Fields are checked in form order, and only the first empty one is reported; text of
        // spaces only counts as empty. An image is required, either a newly picked file or a URL
        // from the loaded settings. A new file is uploaded first and the save continues from
        // onUpload; otherwise the form is saved at once with the existing image key.
        switch (view.getId()) {
            case R.id.layout_right2:
                if (TextUtils.isEmpty(ed_ent_sortname.getText().toString().trim())) {
                    showShortMessage("请先填写公司简称");
                } else if (TextUtils.isEmpty(ed_ent_username.getText().toString().trim())) {
                    showShortMessage("请先填写联系人");
                } else if (TextUtils.isEmpty(ed_ent_userphone.getText().toString().trim())) {
                    showShortMessage("请先填写联系电话");
                } else if (TextUtils.isEmpty(ed_ent_detail.getText().toString().trim())) {
                    showShortMessage("请先填写公司主营");
                } else if (TextUtils.isEmpty(ed_ent_address.getText().toString().trim())) {
                    showShortMessage("请先填写公司地址");
                } else if (fileNow == null && (myEntInfoModel == null || TextUtils.isEmpty(myEntInfoModel.getWxQrCodeImgUrl()))) {
                    showShortMessage("请先添加微信二维码图片");
                } else if (fileNow != null) {
                    showLoadingDlg("正在保存...");
                    List<FileModels> fileModelsList = new ArrayList<>();
                    fileModelsList.add(fileNow);
                    // The activity is the upload listener, so the result comes back in onUpload.
                    fileUpLoadUtil.startFileUpLoad(fileModelsList, this);
                } else {
                    Http_saveData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUpload(int type, String message) {
        // Only failure and completion are acted on; other values are ignored.
        switch (type) {
            case FileUpLoadUtil.TYPE_UPLOAD_FAILED:// 上传失败
                // Closes the loading dialog opened by clickBar and shows the uploader's message;
                // fileNow stays set, so the next save tries the upload again.
                hideLoadingDlg();
                showShortMessage(message);
                break;
            case FileUpLoadUtil.TYPE_UPLOAD_SUCCEED:// 上传完成
                // The form is sent only after the upload, so the uploader's file list holds the
                // key that Http_saveData reads.
                Http_saveData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_url:
                // Tapping an existing QR image opens it for viewing, and tapping an empty one
                // starts picking a picture; the button picks a picture in every case.
                if (myEntInfoModel != null && !TextUtils.isEmpty(myEntInfoModel.getWxQrCodeImgUrl()))
                    ShowPicUtils.StringToPicList(myEntInfoModel.getWxQrCodeImgUrl(), this);
                else
                    DialogUtils.showChoosePic(this);
                break;
            case R.id.btn_editurl:
                DialogUtils.showChoosePic(this);
                break;
            case R.id.btn_back:
                finish();
                AnimationUtil.LeftIn(this);
                break;
        }
    }

    /**
     * 选择图片返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Turns the picked image's content Uri into a file path through the MediaStore DATA
        // column; a null cursor, an empty result or a missing column leaves fileNow unchanged.
        switch (requestCode) {
            case DialogUtils.PHOTO_PICTURE:// 从相册选择图片
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        if (cursor == null) break;
                        String picturePath = null;
                        try {
                            if (cursor.moveToFirst()) {
                                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                                if (columnIndex >= 0) picturePath = cursor.getString(columnIndex);
                            }
                        } finally {
                            // Closed in finally, so the cursor is released even if reading the
                            // column throws.
                            cursor.close();
                        }
                        if (picturePath == null) break;

                        // The new picture replaces any earlier pick; it is only kept locally and
                        // shown as a preview until the user saves.
                        fileNow = new FileModels();
                        fileNow.setFiletype("1");
                        fileNow.setFilepath(picturePath);
                        fileNow.setLocalpath(picturePath);
                        fileNow.setThumbnailfilepath(picturePath);
                        fileNow.setExtensionname(".jpg");
                        fileNow.setDescription(FileUtils.getFileName(picturePath));

                        // 显示原图
                        imageLoader.displayImage("file:///" + picturePath,
                                img_url, OptionsUtil.PicNormal_UrlRId(R.drawable.chat_add_normal));
                    }
                }
                break;
        }
    }

    // 取设置数据
    private void Http_getData() {
        // The params map carries only this key, with an empty value; httpHandler matches code 1501
        // to fill the form.
        Map<String, String> params = new HashMap<>();
        params.put("getMyEntInfo", "");
        AsyncHttpTask.execute(httpHandler, params, 1501);
    }

    // 保存公司数据
    private void Http_saveData() {
        // Field values are sent as typed, untrimmed, although clickBar checks them trimmed.
        Map<String, String> params = new HashMap<>();
        params.put("CompanyName", ed_ent_sortname.getText().toString());
        params.put("ContactName", ed_ent_username.getText().toString());
        params.put("ContactPhone", ed_ent_userphone.getText().toString());
        params.put("CompanyMajor", ed_ent_detail.getText().toString());
        params.put("CompanyAddress", ed_ent_address.getText().toString());
        // A picked picture whose upload produced a file gives the first uploaded file's key;
        // otherwise the key from the loaded settings is sent, so an unchanged image keeps its key.
        if (fileNow != null) {
            List<FileModel> fileModel = fileUpLoadUtil.getFileModelList();
            if (fileModel != null && fileModel.size() > 0) {
                FileModel item = fileModel.get(0);
                if (item != null)
                    params.put("WxQrCodeImgKey", item.getFileKey());
            }
        }
        if (!params.containsKey("WxQrCodeImgKey")) {
            params.put("WxQrCodeImgKey", myEntInfoModel.getWxQrCodeImgKey());
        }
        AsyncHttpTask.execute(httpHandler, params, 1500);
    }


    /**
     * 异步请求数据
     */
    HttpHandler httpHandler = new HttpHandler(this) {
        @Override
        public void handleMessage(Message msg) {
            // Any exception while handling a reply, such as a parse failure, is caught and
            // printed, so the activity keeps running.
            try {
                super.handleMessage(msg);
                String result = getResult(msg);
                String error = getError(msg);

                // Only an empty error string together with a non-null result counts as success;
                // anything else hides both loading dialogs.
                if ("".equals(error) && result != null) {

                    switch (msg.arg1) {
                        case 1501:// 取设置数据
                            // A reply that parses to null leaves the form as it is. Otherwise the
                            // fields take the loaded values, and the button reads "添加图片" when
                            // there is no image URL and "更改图片" when there is one.
                            myEntInfoModel = GsonUtil.getGson().fromJson(result, MyEntInfoModel.class);
                            if (myEntInfoModel != null) {
                                ed_ent_address.setText(myEntInfoModel.getCompanyAddress());
                                ed_ent_detail.setText(myEntInfoModel.getCompanyMajor());
                                ed_ent_sortname.setText(myEntInfoModel.getCompanyName());
                                ed_ent_username.setText(myEntInfoModel.getContactName());
                                ed_ent_userphone.setText(myEntInfoModel.getContactPhone());
                                // 显示原图
                                imageLoader.displayImage(myEntInfoModel.getWxQrCodeImgUrl(),
                                        img_url, OptionsUtil.PicNormal_UrlRId(R.drawable.chat_add_normal));
                                if (TextUtils.isEmpty(myEntInfoModel.getWxQrCodeImgUrl())) {
                                    btn_editurl.setText("添加图片");
                                } else {
                                    btn_editurl.setText("更改图片");
                                }
                            }
                            break;
                        case 1500:// 保存数据
                            // Once the success dialog completes, the activity returns RESULT_OK to
                            // its caller and closes.
                            showSuccessDlg("保存成功！", new CompletedBackListener() {
                                @Override
                                public void OnCompletedBack(Object object) {
                                    setResult(RESULT_OK);
                                    finishAndAnimation();
                                }
                            });
                            break;
                        default:
                            break;
                    }
                } else {
                    hideLoadingDlg();
                    hideNoBgLoadingDlg();
                    switch (msg.arg1) {
                        case 1501:
                            break;
                        case 1500:
                            break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
