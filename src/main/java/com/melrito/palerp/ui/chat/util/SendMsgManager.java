/*
 * Sends chat messages that carry a picture, voice clip or file, strictly one at a time, to a
 * single user or to a group. sendMessage queues each item and works only on the head of the queue.
 * It checks that the local file exists, compresses pictures, and uploads the file through
 * DownloadThread. The upload result becomes a FileModels, which selects one of six request codes.
 * The handler's reply for any of those codes, like every local or upload failure, removes the head
 * and starts the next item. Each outcome reaches the SendMsgManagerLisnter with a success flag.
 */
package com.melrito.palerp.ui.chat.util;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.common.FileManager;
import com.melrito.palerp.util.common.FileUtility;
import com.melrito.palerp.util.common.FileUtils;
import com.melrito.palerp.util.common.task.FileTool;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.doman.chat.ImFileModel;
import com.melrito.palerp.util.doman.chat.ImMsgLogModel;
import com.melrito.palerp.util.doman.login.LoginComModel;
import com.melrito.palerp.util.downloads.DownLoadThreadCallBack;
import com.melrito.palerp.util.downloads.DownloadThread;
import com.melrito.palerp.util.httpdao.AsyncHttpTask;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.eltatro.base.util.common.L;
import com.eltatro.base.util.doman.FileModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendMsgManager {
    private Context mContext;
    /**
     * Built in the constructor. Replies arrive here tagged in arg1 with the request code used at
     * sending time.
     */
    public HttpHandler httpHandler;
    private LoginComModel userModel;
    private String id;
    private SendMsgManagerLisnter lis;
    /**
     * type_chat sends the id as ToUserId and type_group sends it as GroupId. With any other value,
     * http_send_msg sends nothing.
     */
    private int type = type_chat;
    public static final int type_group = 1;
    public static final int type_chat = 2;//好友聊天

    /**
     * FIFO queue where index 0 is the item in flight. It stays at the head until a missing file,
     * an upload failure or a request reply removes it.
     */
    private List<ImMsgLogModel> msgSending = new ArrayList<>();

    /**
     * The argument is ignored. The call drops the finished head and, through the null overload,
     * starts the new head; an empty queue is left as it is.
     */
    public void sendMessage(String str) {
        if (msgSending.size() > 0) {
            msgSending.remove(0);
            //另外一个
            sendMessage((ImMsgLogModel) null);
        }
    }

    public void sendMessage(ImMsgLogModel newItem) {

        // A new item starts only if the queue was empty. For example, adding to an empty queue
        // gives size 1 and sends at once, while adding behind one in-flight item gives size 2 and
        // returns to wait.
        if (newItem != null) {
            msgSending.add(newItem);
            if (msgSending.size() > 1) {
                return;
            }
        } else if ((msgSending.size() <= 0)) {
            return;
        }
        ImMsgLogModel item = msgSending.get(0);

        String locaPath = null;

        // Type codes handled here: "1" picture, "2" voice, "3" and "4" file. Any other type skips
        // the local checks, so locaPath stays null.
        String fileType = item.getImFileModel().getFileType();
        if (fileType.equals("2")) {
            locaPath = item.getImFileModel().locaPath;
            File uploadFile = new File(locaPath);

            if (!uploadFile.exists()) {
                if (lis != null) {
                    lis.onCallBack(item, "发送失败，未找到语音文件", false);
                }
                // Reports the failure, then advances the queue so a missing file does not block
                // later items.
                sendMessage("next");
                return;
            }
        } else if (fileType.equals("3") || fileType.equals("4")) {
            locaPath = item.getImFileModel().locaPath;

            File uploadFile = new File(locaPath);
            if (!uploadFile.exists()) {
                if (lis != null) {
                    lis.onCallBack(item, "发送失败，未找到文件", false);
                }
                sendMessage("next");
                return;
            }
        } else if (fileType.equals("1")) {
            locaPath = item.getImFileModel().locaPath;

            File uploadFile = new File(locaPath);
            if (!uploadFile.exists()) {
                if (lis != null) {
                    lis.onCallBack(item, "发送图片失败，未找到文件", false);
                }
                sendMessage("next");
                return;
            }
            // The compressed copy keeps the source file's name under the chat image directory. The
            // existence check that follows catches a failed compression.
            File outPath = new File(HttpConstants.chat_Image_PATH + FileUtils.getFileName(locaPath));
            FileTool.pic_compress_small800(uploadFile, outPath);
            if (!outPath.exists()) {
                if (lis != null) {
                    lis.onCallBack(item, "发送图片失败，未找到文件", false);
                }
                sendMessage("next");
                return;
            }
            locaPath = outPath.getPath();
            // The compressed path is written back into the item, so the file-length fallback in
            // buildParams measures the file that was actually uploaded.
            item.getImFileModel().locaPath = locaPath;
        }

        // Copied into a separate variable because the anonymous callback reads it later to find
        // the extension.
        String filePath = locaPath;
        DownloadThread updHelper = new DownloadThread(mContext, SysApp.getApp().getUpdModel());
        // The upload reports back asynchronously. Until one of its callbacks calls
        // sendMessage("next"), this item stays at the head and later items wait.
        updHelper.upload("true", "1036", locaPath, new DownLoadThreadCallBack() {

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                // The toast shows the uploader's own message, while the listener receives a fixed
                // text. The queue then moves on.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                if (lis != null) {
                    lis.onCallBack(item, "发送失败，未找到语音文件", false);
                }
                sendMessage("next");
                L.d("文件上传失败~");
            }

            @Override
            public void onStart(long fileSize) {
            }


            @Override
            public void onSuccess(FileModel t) {
                super.onSuccess(t);
                FileModels fModel = new FileModels();
                fModel.setFilekey(t.getFileKey());
                fModel.setFilelength(t.getSize() + "");
                fModel.setFiletype(t.getType());
                fModel.setMd5(t.getMd5());
                fModel.setFilepath(t.getFileUrl());
                // This branch uses the type returned by the upload, while http_send_msg later
                // dispatches on the item's local type.
                if ("1".equals(fModel.getFiletype())) {
                    String imgRule = t.getFileExInfo();
                    Log.d("imgRule》》》》:", imgRule + "");
                    // fileExInfo is read as "width*height". For example, "800*600" gives width
                    // "800" and height "600"; an empty value or one without "*" gives "0" and "0".
                    if (TextUtils.isEmpty(imgRule) || !imgRule.contains("*")) {
                        imgRule = "0*0";
                    }
                    String width = imgRule.substring(0, imgRule.indexOf("*"));
                    String height = imgRule.substring(imgRule.indexOf("*") + 1, imgRule.length());
                    fModel.setImagewidth(width);
                    fModel.setImageheight(height);
                    fModel.setThumbnailfilepath(t.getThumbImgUrl());
                    Log.d("width》》》》:", width + "");
                    Log.d("height》》》》:", height + "");

                    // The alias is the current time in milliseconds followed by ".jpg".
                    fModel.setAliasfilename(System.currentTimeMillis() + ".jpg");
                    fModel.setExtensionname(".jpg");
                } else if ("3".equals(fModel.getFiletype()) || "4".equals(fModel.getFiletype())) {
                    String extensionName = FileUtility.getExtensionName(filePath);
                    // Strips every dot and adds a single leading one, so "pdf" and ".pdf" both
                    // become ".pdf".
                    extensionName = "." + extensionName.replace(".", "");
                    fModel.setAliasfilename(System.currentTimeMillis() + extensionName);
                    fModel.setExtensionname(extensionName);
                } else if ("2".equals(fModel.getFiletype())) {
                    // For voice, fileExInfo is stored as the voice length. buildParams still sends
                    // the item's own VVLength for this type.
                    fModel.setVoicelength(t.getFileExInfo());

                    fModel.setAliasfilename(System.currentTimeMillis() + ".amr");
                    fModel.setExtensionname(".amr");
                }
                http_send_msg(fModel, item);
            }

        });
    }

    /**
     * id is the peer user id or the group id, depending on type. The handler is built here so
     * replies can be routed before anything is sent.
     */
    public SendMsgManager(Context context, LoginComModel model, String UID, int type) {
        userModel = model;
        mContext = context;
        this.id = UID;
        this.type = type;
        initHattphandler();
    }

    public void setSendMsgManagerLisnter(SendMsgManagerLisnter listener) {
        this.lis = listener;
    }

    public interface SendMsgManagerLisnter {
        void onCallBack(ImMsgLogModel model, String msg, boolean isSuc);
    }

    //统一参数构造
    private void buildParams(Map<String, String> params, FileModels fModel, ImMsgLogModel item) {
        params.put("FileModel.FileType", fModel.getFiletype());
        params.put("FileModel.FileKey", fModel.getFilekey() == null ? "" : fModel.getFilekey());
        params.put("FileModel.FilePath", fModel.getFilepath());
        params.put("FileModel.AliasFileName", getFileName(fModel));
        params.put("FileModel.ThumbnailFilePath", fModel.getThumbnailfilepath());
        params.put("FileModel.ExtensionName", fModel.getExtensionname());
        params.put("FileModel.Md5", fModel.getMd5());
        // When the upload reports no size or "0", the length is measured from the local file at
        // the item's locaPath.
        params.put("FileModel.FileLength", (TextUtils.isEmpty(fModel.getFilelength()) || fModel.getFilelength().equals("0")) ? FileManager.getFileByte(item.getImFileModel().locaPath) + "" : fModel.getFilelength());
        params.put("FileModel.Description", fModel.getDescription() == null ? "" : fModel.getDescription());
        params.put("FileModel.ImageWidth", fModel.getImagewidth() == null ? "0" : fModel.getImagewidth());
        params.put("FileModel.ImageHeight", fModel.getImageheight() == null ? "0" : fModel.getImageheight());
        // VVLength comes from fModel's video length for type "5", from the item's recorded length
        // for voice, and is "0" otherwise.
        if ("5".equals(fModel.getFiletype())) {
            params.put("FileModel.VVLength", fModel.getVideolength() == null ? "0" : fModel.getVideolength());
        } else if ("2".equals(fModel.getFiletype())) {
            params.put("FileModel.VVLength", item.getImFileModel().getVVLength() + "");
        } else {
            params.put("FileModel.VVLength", "0");
        }
        ImFileModel imFileModel = item.getImFileModel();
        imFileModel.setFileKey(fModel.getFilekey());
        imFileModel.setFilePath(fModel.getFilepath());
        imFileModel.setAliasFileName(getFileName(fModel));
        imFileModel.setExtensionName(fModel.getExtensionname());
        imFileModel.setDescription(fModel.getDescription());
        imFileModel.setThumbnailFilePath(fModel.getThumbnailfilepath());
    }

    /**
     * The name is chosen in order: the alias, then the description, then the current milliseconds
     * plus the extension.
     */
    private String getFileName(FileModels fModel) {
        String alisName;
        if (TextUtils.isEmpty(fModel.getAliasfilename())) {
            if (TextUtils.isEmpty(fModel.getDescription())) {
                alisName = System.currentTimeMillis() + fModel.getExtensionname();
            } else {
                alisName = fModel.getDescription();
            }
        } else {
            alisName = fModel.getAliasfilename();
        }
        return alisName;
    }

    //上传完成之后，发送消息
    public void http_send_msg(FileModels fModel, ImMsgLogModel item) {
        // The chat or group choice, combined with the local file type, selects one of six senders,
        // each with its own request code.
        if (type == type_chat) {
            if (item.getImFileModel().getFileType().equals("2")) {//聊天语音文件
                http_send_voice_msg(fModel, item);
            } else if (item.getImFileModel().getFileType().equals("1")) {//聊天图片文件
                http_send_Image_msg(fModel, item);
            } else if (item.getImFileModel().getFileType().equals("3") || item.getImFileModel().getFileType().equals("4")) {//聊天文件
                http_send_File_msg(fModel, item);
            }
        } else if (type == type_group) {

            if (item.getImFileModel().getFileType().equals("2")) {//群聊语音文件
                http_send_group_voice_msg(fModel, item);
            } else if (item.getImFileModel().getFileType().equals("3") || item.getImFileModel().getFileType().equals("4")) {//群聊文件
                http_send_group_File_msg(fModel, item);
            } else if (item.getImFileModel().getFileType().equals("1")) {//群聊图片文件
                http_send_group_Image_msg(fModel, item);
            }
        }
    }

    //发送语音消息
    private void http_send_voice_msg(FileModels fModel, ImMsgLogModel item) {
        // The raw map also carries the item itself under "params_obj". The handler later casts
        // msg.obj back to ImMsgLogModel.
        HashMap params = new HashMap<>();
        params.put("ToUserId", id);
        params.put("params_obj", item);
        buildParams(params, fModel, item);
        // 311 is the one-to-one voice code that the handler matches. The other senders use 307,
        // 308, 309, 312 and 313.
        AsyncHttpTask.execute(httpHandler, params, 311);
    }

    //发送群 语音消息
    private void http_send_group_voice_msg(FileModels fModel, ImMsgLogModel item) {
        // The group senders use the same fields as the one-to-one senders, except that the id is
        // sent as GroupId.
        HashMap params = new HashMap<>();
        params.put("GroupId", id);
        params.put("params_obj", item);
        buildParams(params, fModel, item);
        AsyncHttpTask.execute(httpHandler, params, 307);
    }

    //发送图片文件
    private void http_send_Image_msg(FileModels fModel, ImMsgLogModel item) {
        HashMap params = new HashMap<>();
        params.put("ToUserId", id);
        params.put("params_obj", item);
        buildParams(params, fModel, item);
        AsyncHttpTask.execute(httpHandler, params, 312);
    }

    //发送文件
    private void http_send_File_msg(FileModels fModel, ImMsgLogModel item) {
        HashMap params = new HashMap<>();
        params.put("ToUserId", id);
        params.put("params_obj", item);
        buildParams(params, fModel, item);
        AsyncHttpTask.execute(httpHandler, params, 313);
    }

    //发送群文件（图片）
    private void http_send_group_Image_msg(FileModels fModel, ImMsgLogModel item) {
        HashMap params = new HashMap<>();
        params.put("GroupId", id);
        params.put("params_obj", item);
        buildParams(params, fModel, item);
        AsyncHttpTask.execute(httpHandler, params, 308);
    }

    //发送群文件（文件）
    private void http_send_group_File_msg(FileModels fModel, ImMsgLogModel item) {
        HashMap params = new HashMap<>();
        params.put("GroupId", id);
        params.put("params_obj", item);
        buildParams(params, fModel, item);
        AsyncHttpTask.execute(httpHandler, params, 309);
    }

    //处理回调结果
    private void initHattphandler() {
        httpHandler=new HttpHandler(mContext) {
            @Override
            public void handleMessage(Message msg) {
                try {
                    super.handleMessage(msg);
                    String result = getResult(msg);
                    String error = getError(msg);
                    // A non-empty error or a null result counts as failure. Replies whose arg1 is
                    // not one of the six send codes are ignored on both paths.
                    if (!"".equals(error) || result == null) {
                        switch (msg.arg1) {
                            case 311://发送单人语音消息
                            case 307://发送群语音消息
                            case 313://发送单人聊天文件
                            case 312://发送单人聊天图片文件
                            case 308://发送群聊天图片文件
                            case 309://发送群聊天文件
                                ImMsgLogModel failItem = (ImMsgLogModel) msg.obj;
                                // The queue advances before the listener runs, so the next upload
                                // has already started, or failed, when the listener sees this
                                // result.
                                SendMsgManager.this.sendMessage("next");
                                if (lis != null) {
                                    lis.onCallBack(failItem, "", false);
                                }
                                break;
                        }
                        return;
                    }
                    switch (msg.arg1) {
                        case 311://发送单人语音消息
                        case 307://发送群语音消息
                        case 313://发送单人聊天文件
                        case 312://发送单人聊天图片文件
                        case 308://发送群聊天图片文件
                        case 309://发送群聊天文件
                            ImMsgLogModel sentItem = (ImMsgLogModel) msg.obj;
                            SendMsgManager.this.sendMessage("next");
                            // A non-empty result is stored as the server's message id. An empty
                            // result still reports success and leaves the id unchanged.
                            if (!TextUtils.isEmpty(result))
                                sentItem.setMsgId(result);
                            if (lis != null) {
                                lis.onCallBack(sentItem, "", true);
                            }
                            break;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };
    }
}
