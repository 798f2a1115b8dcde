/*
 * Serializable chat message with a creation time as text, a sender, text content, an optional
 * attached file, a server message ID, a local uuid and status, a recall flag and an optional
 * command. The four builders (setTextMsg, setVoiceMsg, setImageMsg, setFileMsg) fill an outgoing
 * message from a Date and a status and take the sender from the logged-in user held by SysApp. For
 * voice, image and file messages they attach a new ImFileModel carrying a type code and a local
 * path. getFileMode converts that attachment into FileModels.
 */
package com.melrito.palerp.util.doman.chat;

import android.graphics.BitmapFactory;

import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.common.TimeUtil;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.doman.login.LoginComModel;
import com.eltatro.base.util.common.L;

import java.io.Serializable;
import java.util.Date;

public class ImMsgLogModel implements Serializable {

    private String CreateTime = "";
    private EntUserModel User;
    private String Content = "";
    private ImFileModel ImFileModel;
    private String MsgId = "";
    public String uuid = "";
    public int status;
    private boolean HasRecalled;

    private MsgCmdModel MsgCmd;

    public MsgCmdModel getMsgCmd() {
        return MsgCmd;
    }

    public void setMsgCmd(MsgCmdModel msgCmd) {
        MsgCmd = msgCmd;
    }

    /**
     * 发送文本消息
     * @param context   内容
     * @param time  发送日期
     * @param status    状态
     */
    public void setTextMsg(String context, Date time, int status) {
        // Writes only Content, CreateTime, status and User, so an ImFileModel set earlier stays in
        // place.
        this.Content = context;
        // Formats through the shared TimeUtil.sdformat, so the stored text follows that
        // formatter's pattern, and getCreateTime returns it unchanged.
        this.CreateTime = TimeUtil.sdformat.format(time);
        this.status = status;
        // The sender is rebuilt from the login model on each call: EntId comes from the account
        // ID, Id from the user ID and Name from the user's name. This replaces any User set
        // before.
        LoginComModel userModel = SysApp.getApp().getUserModel(SysApp.getApp());
        User = new EntUserModel();
        User.setEntId(userModel.getUserModel().getAccountId());
        User.setId(userModel.getUserModel().getUserId());
        User.setName(userModel.getUserModel().getName());
    }

    /**
     * 语音消息
     * @param time  发送日期
     * @param status    状态
     * @param voicePath 文件路径
     * @param timeLenth 秒数
     */
    public void setVoiceMsg(Date time, int status, String voicePath, int timeLenth) {
        this.CreateTime = TimeUtil.sdformat.format(time);
        this.status = status;
        LoginComModel userModel = SysApp.getApp().getUserModel(SysApp.getApp());
        User = new EntUserModel();
        User.setEntId(userModel.getUserModel().getAccountId());
        User.setId(userModel.getUserModel().getUserId());
        User.setName(userModel.getUserModel().getName());
        // A fresh ImFileModel with type "2" replaces any earlier attachment. The voice length in
        // seconds goes into VVLength, and Content is left as it was.
        ImFileModel = new ImFileModel();
        ImFileModel.setFileType("2");
        ImFileModel.setLocaPath(voicePath);
        ImFileModel.setVVLength(timeLenth);
    }

    /**
     * 图片消息
     * @param time  发送日期
     * @param status    状态
     * @param picPath   图片地址
     */
    public void setImageMsg(Date time, int status, String picPath) {
        this.CreateTime = TimeUtil.sdformat.format(time);
        this.status = status;
        LoginComModel userModel = SysApp.getApp().getUserModel(SysApp.getApp());
        User = new EntUserModel();
        User.setEntId(userModel.getUserModel().getAccountId());
        User.setId(userModel.getUserModel().getUserId());
        User.setName(userModel.getUserModel().getName());
        ImFileModel = new ImFileModel();
        ImFileModel.setFileType("1");
        // With inJustDecodeBounds set, BitmapFactory only reads the image size into options and
        // loads no pixels, so large pictures cost no bitmap memory here.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(picPath, options);
        // 获取到这个图片的原始宽度和高度
        L.d("chat_sendimg:" + options.outWidth + "--" + options.outHeight);
        int picWidth = 0;
        int picHeight = 0;
        // Only non-zero sizes are stored; a zero leaves ImageHeight or ImageWidth at its default
        // of 0. For example, a 1080 by 1920 picture stores width 1080 and height 1920.
        if (options.outHeight != 0) {
            picHeight = options.outHeight;
            ImFileModel.setImageHeight(picHeight);
        }
        if (options.outWidth != 0) {
            picWidth = options.outWidth;
            ImFileModel.setImageWidth(picWidth);
        }
        ImFileModel.setLocaPath(picPath);
    }

    /**
     * 文件消息
     * @param time  发送日期
     * @param status    状态
     * @param filePath  文件路径
     */
    public void setFileMsg(Date time, int status, String filePath) {
        this.CreateTime = TimeUtil.sdformat.format(time);
        this.status = status;
        LoginComModel userModel = SysApp.getApp().getUserModel(SysApp.getApp());
        User = new EntUserModel();
        User.setEntId(userModel.getUserModel().getAccountId());
        User.setId(userModel.getUserModel().getUserId());
        User.setName(userModel.getUserModel().getName());
        ImFileModel = new ImFileModel();
        // Type "4" marks a generic file. Only the local path is recorded here; the size, name and
        // extension keep their defaults.
        ImFileModel.setFileType("4");
        ImFileModel.setLocaPath(filePath);
    }

    /**
     * Creates and stores an empty EntUserModel when no sender is set, so callers always get an
     * object to read or fill.
     */
    public EntUserModel getUser() {
        if (User == null) {
            User = new EntUserModel();
        }
        return User;
    }

    public void setUser(EntUserModel user) {
        User = user;
    }

    public String getCreateTime() {
        return CreateTime == null ? "" : CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public ImFileModel getImFileModel() {
        return ImFileModel;
    }

    public void setImFileModel(ImFileModel imFileModel) {
        ImFileModel = imFileModel;
    }

    public String getMsgId() {
        return MsgId == null ? "" : MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    public boolean isHasRecalled() {
        return HasRecalled;
    }

    public void setHasRecalled(boolean hasRecalled) {
        HasRecalled = hasRecalled;
    }

    /**
     * Returns null when there is no attachment. Otherwise it copies the attachment into a new
     * FileModels and turns numbers into text, so ImageHeight 480 becomes "480". VVLength goes to
     * the video length, voice length and voice time. Md5 and locaPath are not copied, and a null
     * FileType becomes the text "null". The result is marked with fromHttp set to true.
     */
    public FileModels getFileMode() {
        if (ImFileModel == null) {
            return null;
        } else {
            FileModels fileModels = new FileModels();
            fileModels.setFilekey(ImFileModel.getFileKey());
            fileModels.setFilepath(ImFileModel.getFilePath());
            fileModels.setFiletype(ImFileModel.getFileType() + "");
            fileModels.setImageheight(ImFileModel.getImageHeight() + "");
            fileModels.setImagewidth(ImFileModel.getImageWidth() + "");
            fileModels.setThumbnailfilepath(ImFileModel.getThumbnailFilePath());
            fileModels.setVideolength(ImFileModel.getVVLength() + "");
            fileModels.setVoicelength(ImFileModel.getVVLength() + "");
            fileModels.setVoiceTime(ImFileModel.getVVLength() + "");
            fileModels.setAliasfilename(ImFileModel.getAliasFileName());
            fileModels.setDescription(ImFileModel.getDescription());
            fileModels.setExtensionname(ImFileModel.getExtensionName());
            fileModels.setFilelength(ImFileModel.getFileLength());
            fileModels.setFromHttp(true);
            return fileModels;
        }

    }
}
