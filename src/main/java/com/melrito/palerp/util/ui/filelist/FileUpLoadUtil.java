/*
 * Uploads a chosen list of file models and reports each stage to the caller, then turns the
 * results into form parameters. startFileUpLoad splits the list into server-hosted entries
 * (isFromHttp) and local ones. Local files go through a background BackTask that may compress
 * them. Its completion reaches submitHandler, which starts the FileUpLoading upload. The upload
 * callback writes server metadata back into the local models and starts a second BackTask that
 * copies the files, and that task's completion posts the success status. Stage changes pass
 * through statusHandler to the UpLoadListener. The build*Params and getFileModelList methods read
 * the shared lists and path maps, so they give full results only after TYPE_UPLOAD_SUCCEED.
 */
package com.melrito.palerp.util.ui.filelist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.melrito.palerp.R;
import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.NetUtil;
import com.melrito.palerp.util.common.FileManager;
import com.melrito.palerp.util.common.task.FileTool;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.doman.file.FileUpLoading;
import com.melrito.palerp.util.threadtask.BackHandler;
import com.melrito.palerp.util.threadtask.BackTask;
import com.eltatro.base.util.doman.FileModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 包含压缩文件和上传到服务器操作
 */

public class FileUpLoadUtil {

    /**
     * These codes double as the Message.what values on statusHandler.
     */
    public static final  int TYPE_UPLOAD_FAILED=1;
    public static final  int TYPE_FILE_COPYING=2;
    public static final  int TYPE_FILE_LOAD=3;
    public static final  int TYPE_FILE_COMPRESSING=4;
    /**
     * A run ends with either TYPE_UPLOAD_FAILED or TYPE_UPLOAD_SUCCEED; the other three codes are
     * progress updates sent in between.
     */
    public static final int TYPE_UPLOAD_SUCCEED=5;

   /**
    * 外界接收的回调
    */
    public interface UpLoadListener{

       /**
        * type is one of the TYPE_ constants. On failure, message is the network-error string or
        * the text from the upload callback; every other type gets a fixed string chosen in
        * statusHandler.
        */
       public void onUpload(int type,String message);

    }

    /**
     * Built with the no-argument Handler constructor in initHandler, so messages posted from
     * background tasks are handled on the thread that created this object.
     */
    private Handler statusHandler;

    private Context context;

    /**
     * When this is null, statusHandler drops every message, including the terminal ones that would
     * call cancelChangeLiang.
     */
    private UpLoadListener listener;
    /**
     * 本地文件filepath_上传后的文件地址
     */
    private HashMap<String, String> filePathMap = new HashMap<String, String>();
    /**
     * 网络文件filepath_filepath
     */
    private HashMap<String, String> httpPathMap = new HashMap<String, String>();
    /**
     * 本地文件
     */
    private List<FileModels> LocalList = new ArrayList<FileModels>();
    /**
     * 网络文件
     */
    private List<FileModels> httpList = new ArrayList<FileModels>();
    /**
     * 选择的文件模型
     */
    private List<FileModels> fileMode_list = null;
    /**
     * 图片 压缩(默认是压缩)
     */
    private boolean isToCompress = true;
    /**
     * 高质量缩略图
     */
    private boolean highQualityImgThumb = false;

    public boolean isToCompress() {
        return isToCompress;
    }
    /**
     * 决定是否做压缩处理
     * isToCompress=true--则先进行压缩、再上传、上传完拷贝
     * isToCompress=false--则不压缩直接上传、上传完拷贝
     * @param isToCompress
     */
    public void setToCompress(boolean isToCompress) {
        // The flag is read when the background compress task runs, not when the upload starts;
        // when false, that task still runs and reports compressing, it just skips
        // FileTool.pic_compress.
        this.isToCompress = isToCompress;
    }

    /**
     * @param context
     */
    public FileUpLoadUtil(Context  context) {
        // initHandler creates an Android Handler, so construction must happen on a thread with a
        // Looper. Both handlers must exist before startFileUpLoad, which posts to statusHandler
        // and gives submitHandler to BackTask.
        this.context = context;
        this.initHandler();
    }
    /**
     * @param context
     * @param highQualityImgThumb  是否需要高质量缩略图
     */
    public FileUpLoadUtil(Context  context,boolean highQualityImgThumb) {
        this.context = context;
        // Passed on to FileUpLoading.startUpLoad on both upload paths.
        this.highQualityImgThumb = highQualityImgThumb;
        this.initHandler();
    }

    public HashMap<String, String> getFilePathMap() {
        // Returns the live map, so changes made by the caller show up in later buildParams and
        // getFileModelList output.
        return filePathMap;
    }
    /**
     * 初始化文件的路径
     *
     * @param filePathMap
     */
    public void setFilePathMap(HashMap<String, String> filePathMap) {
        // Entries mapping a local path to a server URL let buildParams fill FilePath for files
        // that were not uploaded in this run; later uploads add their entries to the supplied map.
        this.filePathMap = filePathMap;
    }

    /**
     * Action codes for BackTask completions, dispatched in submitHandler.end; they only need to
     * differ from each other.
     */
    private  static final int action_pic_compress=1;
    /**
     * Chosen when startFileUpLoad gets flag false; after compression it leads to
     * upLoadFileToYunServer(false, ...).
     */
    private static final int action_pic_compress_2 = 112313;//上传时标志为false
    private  static final int action_file_copy=2;
    /**
     * 开始上传文件
     * @param fileMode_list 选择的文件列表
     */

    public void  startFileUpLoad(List<FileModels> fileMode_list,UpLoadListener listener){
        this.listener=listener;
        this.fileMode_list=fileMode_list;
        // The default flag true routes compression completion through action_pic_compress, which
        // uploads with falg true.
        startUpLoad(fileMode_list,true);
    }


    /**
     * 开始上传文件
     * @param fileMode_list 选择的文件列表
     */

    public void  startFileUpLoad(List<FileModels> fileMode_list,UpLoadListener listener,boolean flag){
        this.listener=listener;
        this.fileMode_list=fileMode_list;
        // flag only decides which compress action code is used, and so which boolean FileUpLoading
        // receives.
        startUpLoad(fileMode_list,flag);
    }
    /**
     * 构建提交参数
     *
     * @param params 整合参数
     */
    public void buildFileParams(final Map<String, String> params) {
        // Keys come out as, for example, "AttachFiles[0].FileType" and "AttachFiles[1].FilePath".
        this.buildParams(params, "AttachFiles");
    }

    /**
     * 构建提交参数
     *
     * @param params 整合参数
     */
    public void buildFileParams(final Map<String, String> params, String title) {
        this.buildParams(params, title);
    }
    /**
     * 构建提交参数
     * @param params 整合参数
     * @param title
     * @param fileMode_list
     */
    public void buildFileParams(final Map<String, String> params, String title,List<FileModels> fileMode_list){
        // Takes its entries from the given list but still resolves FilePath through httpPathMap
        // and filePathMap as filled by the last upload.
        this.buildParams(params, title,fileMode_list);
    }

    public void buildCheckPhotoFileParams(final Map<String, String> params) {
        // Writes only the first stored file, under the fixed "File." prefix.
        this.buildCheckPhotoParams(params);
    }

    /*
     *============================================================================================
     *                                       开始内部编写
     */
    /**
     * 开始上传方法
     */
    private void startUpLoad(List<FileModels> fileMode_list,boolean flag) {
        this.fileMode_list = fileMode_list;
        // 检测网络异常
        if (!NetUtil.isNetConnected(context)) {
            Message msg = new Message();
            // A missing network is reported as a failed upload carrying the text from
            // R.string.oa_net_error_tip.
            msg.what = TYPE_UPLOAD_FAILED;
            // No background work starts in this branch, and setChangeLiang is not called.
            msg.obj = context.getResources().getString(R.string.oa_net_error_tip);
            statusHandler.sendMessage(msg);
        } else {
            // Paired with cancelChangeLiang, which statusHandler calls on TYPE_UPLOAD_FAILED and
            // TYPE_UPLOAD_SUCCEED when a listener is set.
            SysApp.getApp().setChangeLiang();
            // 区分网络文件和本地文件，本地文件在后台线程压缩
            this.httpPathMap.clear();
            this.httpList.clear();
            this.LocalList.clear();
            for (FileModels model : fileMode_list) {
                if (model.isFromHttp() == true) {
                    this.httpList.add(model);
                    // A server-hosted file maps to its own path, so buildParams sends that path
                    // back unchanged as FilePath.
                    this.httpPathMap.put(model.getFilepath(), model.getFilepath());
                }else {
                    this.LocalList.add(model);
                }
            }
            // For example, two server files and one local file give LocalList size 1 and start the
            // compress task; a list of only server files skips upload entirely.
            if (this.LocalList.size() > 0) {
                BackTask task_pic_compress = new BackTask(submitHandler,
                        !flag?action_pic_compress_2:action_pic_compress) {
                    @Override
                    public Object onBack() {
                        // Posted from the background thread; statusHandler delivers it on its own
                        // thread.
                        statusHandler.sendEmptyMessage(TYPE_FILE_COMPRESSING);
                        if (isToCompress) {
                            FileTool.pic_compress(LocalList);
                        }
                        return null;
                    }
                };
                task_pic_compress.start();
            } else {
                // Nothing needs uploading, so success is reported at once and the server paths
                // come from httpPathMap.
                statusHandler.sendEmptyMessage(TYPE_UPLOAD_SUCCEED);
            }
        }
    }
    /**
     * 上传服务器操作
     */
    private void upLoadFileToYunServer(){
        // Default upload path: falg true plus the thumbnail quality chosen in the constructor.
        this.upLoadFileToYunServer(true,highQualityImgThumb);

    }
    /**
     * 上传服务器操作，上传成功后复制本地文件
     * @param falg 传给FileUpLoading的标志，默认true
     */
    private void upLoadFileToYunServer(boolean falg,boolean highQualityImgThumb) {
        // Only LocalList is uploaded; the callback below pairs its results with LocalList by
        // position.
        FileUpLoading fileUpLoading=new FileUpLoading(context,this.LocalList);
        fileUpLoading.startUpLoad(new FileUpLoading.FileUplod() {
            @Override
            public void fileUploadCallback(Boolean isSuccess,List<FileModel> models, String message) {
                if (isSuccess) {
                    // models.get(i) is matched with LocalList.get(i), so the results must come
                    // back in the same order as LocalList.
                    for (int i = 0; i < models.size(); i++) {
                        FileModels fModel = LocalList.get(i);
                        FileModel fromYunPanModel = models.get(i);
                        // A null entry ends the whole run with failure. Entries before it are
                        // already updated and in filePathMap, and no copy task starts.
                        if (fromYunPanModel == null) {
                            Message msg = new Message();
                            msg.what = TYPE_UPLOAD_FAILED;
                            msg.obj = message;
                            statusHandler.sendMessage(msg);
                            return;
                        }
                        System.out.println("~~~附件" + i + "上传");
                        // The server's key, size, type and md5 overwrite the local model's values.
                        // The type just set decides which branch below reads the extension info.
                        fModel.setFilekey(fromYunPanModel.getFileKey());
                        fModel.setFilelength("" + fromYunPanModel.getSize());
                        fModel.setFiletype(fromYunPanModel.getType());
                        fModel.setMd5(fromYunPanModel.getMd5());
                        // Local path maps to the server URL; buildParams and getFileModelList read
                        // this as FilePath.
                        filePathMap.put(fModel.getFilepath(), fromYunPanModel.getFileUrl());
                        String imgRule = null;
                        if ("1".equals(fModel.getFiletype())) {//图片，扩展信息为“宽*高”
                            imgRule = fromYunPanModel.getFileExInfo();
                            Log.d("imgRule》》》》:", "" + imgRule);
                            // Extension info for images is "width*height", so "800*600" gives
                            // width "800" and height "600" as strings.
                            String width = imgRule.substring(0, imgRule.indexOf("*"));
                            String height = imgRule.substring(imgRule.indexOf("*") + 1, imgRule.length());
                            fModel.setImagewidth(width);
                            fModel.setImageheight(height);
                            fModel.setThumbnailfilepath(fromYunPanModel.getThumbImgUrl());
                            Log.d("width》》》》:", "" + width);
                            Log.d("height》》》》:", "" + height);
                        } else if ("2".equals(fModel.getFiletype())) {//语音
                            imgRule = fromYunPanModel.getFileExInfo();
                            // For type "2" the extension info is stored whole as the voice length.
                            fModel.setVoicelength(imgRule);
                        } else if("4".equals(fModel.getFiletype())||"3".equals(fModel.getFiletype())){
                            // For types "3" and "4", a non-empty extension info replaces the
                            // length taken from getSize a few lines above.
                            if(fromYunPanModel.getFileExInfo()!=null && !"".equals(fromYunPanModel.getFileExInfo())){
                                fModel.setFilelength(fromYunPanModel.getFileExInfo());
                            }
                        }else if("5".equals(fModel.getFiletype())){//视频
                            imgRule = fromYunPanModel.getFileExInfo();
                            fModel.setVideolength(imgRule);
                        }
                    }
                        // Starts only after every returned model has been applied; its completion
                        // arrives as action_file_copy and posts TYPE_UPLOAD_SUCCEED.
                        BackTask task_file_copy = new BackTask(submitHandler,
                                action_file_copy) {

                            @Override
                            public Object onBack() {
                                statusHandler.sendEmptyMessage(TYPE_FILE_COPYING);
                                FileTool.file_copy(LocalList);
                                return null;
                            }
                        };
                        task_file_copy.start();
                } else {
                    // The upload's own message becomes the text the listener receives.
                    Message msg = new Message();
                    msg.what = TYPE_UPLOAD_FAILED;
                    msg.obj = message;
                    statusHandler.sendMessage(msg);
                }
            }
        },falg,highQualityImgThumb);

    }


    /**
     * 获取文件列表信息
     * @return
     */
    public List<com.melrito.palerp.util.doman.FileModel> getFileModelList() {
        List<com.melrito.palerp.util.doman.FileModel> list = new ArrayList<com.melrito.palerp.util.doman.FileModel>();
        // A null or empty stored list gives an empty list, never null.
        if (fileMode_list != null && fileMode_list.size() != 0) {
            for (FileModels fileModel_local : fileMode_list) {
                com.melrito.palerp.util.doman.FileModel fileModel = FileModels.copyProperty(fileModel_local);
                fileModel.setAliasFileName(this.getFileName(fileModel_local));
                // Only local files uploaded in this run, or entries placed through setFilePathMap,
                // have a key here; any other path gets null.
                fileModel.setFilePath(this.filePathMap.get(fileModel_local.getFilepath()));
                list.add(fileModel);
            }
        }
        return list;
    }

    /**
     * 获取文件列表信息
     * @return
     */
    public List<com.melrito.palerp.util.doman.FileModel> getFileModelList(List<FileModels> fileMode_list) {
        // Same mapping as the method above, applied to the given list instead of the stored one.
        List<com.melrito.palerp.util.doman.FileModel> list = new ArrayList<com.melrito.palerp.util.doman.FileModel>();
        if (fileMode_list != null && fileMode_list.size() != 0) {
            for (FileModels fileModel_local : fileMode_list) {
                com.melrito.palerp.util.doman.FileModel fileModel = FileModels.copyProperty(fileModel_local);
                fileModel.setAliasFileName(this.getFileName(fileModel_local));
                fileModel.setFilePath(this.filePathMap.get(fileModel_local.getFilepath()));
                list.add(fileModel);
            }
        }
        return list;
    }

    /**
     * 构建提交参数
     *
     * @param params 整合参数
     */
    private void buildParams(final Map<String, String> params, String title) {
        // With a null or empty stored list, params is left untouched.
        if (fileMode_list != null && fileMode_list.size() != 0) {
            for (int i = 0; i < fileMode_list.size(); i++) {
                FileModels fileModel_local = fileMode_list.get(i);
                // Index i is the position in the full list, so server and local files share one
                // numbering: for example, [http, local] gives title[0] for the server file and
                // title[1] for the local one.
                params.put(title + "[" + i + "].FileType", fileModel_local.getFiletype());
                // A missing key is sent as an empty string rather than null.
                params.put(title + "[" + i + "].FileKey", fileModel_local.getFilekey() == null ? "" : fileModel_local
                        .getFilekey());
                // Server files send back their existing path; local files send the URL recorded by
                // the upload.
                params.put(title + "[" + i + "].FilePath", fileModel_local.isFromHttp() ? this.httpPathMap.get(fileModel_local.getFilepath()) : this.filePathMap.get(fileModel_local.getFilepath()));
                // Without an alias or description the name contains the current time, so two calls
                // can give the same file different names.
                params.put(title + "[" + i + "].AliasFileName", this.getFileName(fileModel_local));
                params.put(title + "[" + i + "].ThumbnailFilePath", fileModel_local.getThumbnailfilepath());
                params.put(title + "[" + i + "].ExtensionName", fileModel_local.getExtensionname());
                params.put(title + "[" + i + "].Md5", fileModel_local.getMd5());
                if (fileModel_local.isFromHttp()) {
                    params.put(title + "[" + i + "].FileLength", fileModel_local.getFilelength());
                } else {
                    // For local files the length is read from the file on disk when this runs, not
                    // taken from the model.
                    params.put(title + "[" + i + "].FileLength", String.valueOf(FileManager.getFileByte(fileModel_local.getFilepath())));
                }
                params.put(title + "[" + i + "].Description", fileModel_local.getDescription() == null ? "" : fileModel_local.getDescription());
                // Missing width or height is sent as "0".
                params.put(title + "[" + i + "].ImageWidth", fileModel_local.getImagewidth() == null ? "0" : fileModel_local.getImagewidth());
                params.put(title + "[" + i + "].ImageHeight", fileModel_local.getImageheight() == null ? "0" : fileModel_local.getImageheight());
                // VVLength: type "5" uses videolength, type "2" uses voiceTime, and any other type
                // sends "0"; a type "5" model with null videolength also sends "0".
                if("5".equals(fileModel_local.getFiletype())){//视频
                    params.put(title + "[" + i + "].VVLength", fileModel_local.getVideolength() == null? "0" : fileModel_local
                            .getVideolength());
                }else if("2".equals(fileModel_local.getFiletype())){//音频
                    params.put(title + "[" + i + "].VVLength", fileModel_local.getVoiceTime() == null? "0" : fileModel_local
                            .getVoiceTime());
                }else{//其他
                    params.put(title + "[" + i + "].VVLength", "0");
                }
            }
        }
    }
    /**
     * 构建提交参数
     *
     * @param params 整合参数
     * @param title 服务器接收字段
     * @param fileMode_list 要上传的文件列表
     */
    private void buildParams(final Map<String, String> params, String title,List<FileModels> fileMode_list) {
        // Same output as the other overload, but iterating over the list passed in.
        if (fileMode_list != null && fileMode_list.size() != 0) {
            for (int i = 0; i < fileMode_list.size(); i++) {
                FileModels fileModel_local = fileMode_list.get(i);
                params.put(title + "[" + i + "].FileType", fileModel_local.getFiletype());
                params.put(title + "[" + i + "].FileKey", fileModel_local.getFilekey() == null ? "" : fileModel_local
                        .getFilekey());
                // Path lookup still uses the maps filled by the last upload.
                params.put(title + "[" + i + "].FilePath", fileModel_local.isFromHttp() ? this.httpPathMap.get(fileModel_local.getFilepath()) : this.filePathMap.get(fileModel_local.getFilepath()));
                params.put(title + "[" + i + "].AliasFileName", this.getFileName(fileModel_local));
                params.put(title + "[" + i + "].ThumbnailFilePath", fileModel_local.getThumbnailfilepath());
                params.put(title + "[" + i + "].ExtensionName", fileModel_local.getExtensionname());
                params.put(title + "[" + i + "].Md5", fileModel_local.getMd5());
                if (fileModel_local.isFromHttp()) {
                    params.put(title + "[" + i + "].FileLength", fileModel_local.getFilelength());
                } else {
                    params.put(title + "[" + i + "].FileLength", String.valueOf(FileManager.getFileByte(fileModel_local.getFilepath())));
                }
                params.put(title + "[" + i + "].Description", fileModel_local.getDescription() == null ? "" : fileModel_local.getDescription());
                params.put(title + "[" + i + "].ImageWidth", fileModel_local.getImagewidth() == null ? "0" : fileModel_local.getImagewidth());
                params.put(title + "[" + i + "].ImageHeight", fileModel_local.getImageheight() == null ? "0" : fileModel_local.getImageheight());
                if("5".equals(fileModel_local.getFiletype())){//视频
                    params.put(title + "[" + i + "].VVLength", fileModel_local.getVideolength() == null? "0" : fileModel_local
                            .getVideolength());
                }else if("2".equals(fileModel_local.getFiletype())){//音频
                    params.put(title + "[" + i + "].VVLength", fileModel_local.getVoiceTime() == null? "0" : fileModel_local
                            .getVoiceTime());
                }else{//其他
                    params.put(title + "[" + i + "].VVLength", "0");
                }
            }
        }
    }



    /**
     * 构建提交参数
     *
     * @param params 整合参数
     */
    private void buildCheckPhotoParams(final Map<String, String> params) {
        if (fileMode_list != null && fileMode_list.size() != 0) {
                // Only index 0 is used; any further files are ignored.
                FileModels fileModel_local = fileMode_list.get(0);
                params.put("File.FileType", fileModel_local.getFiletype());
                params.put("File.FileKey", fileModel_local.getFilekey() == null ? "" : fileModel_local
                        .getFilekey());
                // FilePath follows the same rule as in buildParams: server files keep their own
                // path, local files get the uploaded URL.
                params.put("File.FilePath", fileModel_local.isFromHttp() ? this.httpPathMap.get(fileModel_local.getFilepath()) : this.filePathMap.get(fileModel_local.getFilepath()));
                params.put("File.AliasFileName", this.getFileName(fileModel_local));
                params.put("File.ThumbnailFilePath", fileModel_local.getThumbnailfilepath());
                params.put("File.ExtensionName", fileModel_local.getExtensionname());
                params.put("File.Md5", fileModel_local.getMd5());
                if (fileModel_local.isFromHttp()) {
                    params.put("File.FileLength", fileModel_local.getFilelength());
                } else {
                    params.put("File.FileLength", String.valueOf(FileManager.getFileByte(fileModel_local.getFilepath())));
                }
                params.put("File.Description", fileModel_local.getDescription() == null ? "" : fileModel_local.getDescription());
                params.put("File.ImageWidth", fileModel_local.getImagewidth() == null ? "0" : fileModel_local.getImagewidth());
                params.put("File.ImageHeight", fileModel_local.getImageheight() == null ? "0" : fileModel_local.getImageheight());
                // VVLength is "0" here whatever the file type.
                params.put("File.VVLength", "0");
        }
    }

    /**
     * Name priority: alias, then description, then current time in milliseconds with the extension
     * appended (for example the millisecond count followed by ".jpg").
     */
    private String getFileName(FileModels line) {
        String aliasFileName;
        if (TextUtils.isEmpty(line.getAliasfilename())) {
            if (TextUtils.isEmpty(line.getDescription())) {
                aliasFileName = System.currentTimeMillis() + line.getExtensionname();
            } else {
                aliasFileName = line.getDescription();
            }
        } else {
            aliasFileName = line.getAliasfilename();
        }
        return aliasFileName;
    }

    /**
     * Receives BackTask completions and chains compress, upload and copy.
     */
    private BackHandler submitHandler;
    /**
     * 初始化handler
     */
    private void initHandler() {
        submitHandler = new BackHandler() {

            @Override
            public void start(int action) {

            }

            @Override
            public void end(int action, Object obj) {
                // action is the code the finished BackTask was created with; unknown codes are
                // ignored.
                switch (action) {
                    // 压缩完毕，开始上传
                    case action_pic_compress:
                        // Compression is done: report the upload stage, then upload with falg
                        // true.
                        statusHandler.sendEmptyMessage(TYPE_FILE_LOAD);
                        upLoadFileToYunServer();
                        break;
                    // 复制文件完毕
                    case action_file_copy:
                        // Copy is done; this is the only success report for runs that had local
                        // files.
                        statusHandler.sendEmptyMessage(TYPE_UPLOAD_SUCCEED);
                        break;
                    case action_pic_compress_2:
                        statusHandler.sendEmptyMessage(TYPE_FILE_LOAD);
                        // Same as action_pic_compress except that FileUpLoading gets false.
                        upLoadFileToYunServer(false,highQualityImgThumb);
                        break;

                    default:
                        break;
                }
            }
        };
        statusHandler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                super.handleMessage(msg);
                // All listener calls happen on the thread this handler was created on.
                if(listener!=null){
                    switch (msg.what) {
                        case TYPE_UPLOAD_FAILED:
                            // Terminal state: the marker set in startUpLoad is released before the
                            // listener is told.
                            SysApp.getApp().cancelChangeLiang();
                            // For failures obj is expected to hold a String: either the
                            // network-error text or the upload callback's message.
                            listener.onUpload(TYPE_UPLOAD_FAILED,(String)msg.obj);
                            break;
                        case TYPE_FILE_COPYING:
                            listener.onUpload(TYPE_FILE_COPYING,"复制文件中");
                            break;
                        case TYPE_FILE_LOAD:
                            listener.onUpload(TYPE_FILE_LOAD,"开始上传文件");
                            break;
                        case TYPE_UPLOAD_SUCCEED:
                            // Reached after the copy task ends, or straight from startUpLoad when
                            // there were no local files.
                            SysApp.getApp().cancelChangeLiang();
                            listener.onUpload(TYPE_UPLOAD_SUCCEED,"上传附件完毕");
                            break;
                        case TYPE_FILE_COMPRESSING:
                            listener.onUpload(TYPE_FILE_COMPRESSING,"压缩文件");
                            break;
                    }
                }
            }
        };
    }
}
