/*
 * Transfers one file to or from a server and reports progress to a DownLoadThreadCallBack through
 * Android Handlers created on the calling thread. An upload checks the file, hashes it and asks
 * for a sign through HttpBaseTaskForUpload; httpHandler handles the reply. If the server already
 * has the file, success is reported; otherwise a new thread posts a multipart body. A download
 * streams a URL on the DownLoadManager pool into a .temp file, which is renamed to its target on
 * success. Worker threads write count, current, errorMsg and fileModel, and the handler reads them
 * when each message arrives; failures retry through counters that only the constructors reset.
 */
package com.melrito.palerp.util.downloads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.melrito.palerp.util.common.SDCardUtil;
import com.melrito.palerp.util.dbdao.AppStore;
import com.melrito.palerp.util.httpdao.HttpBaseTaskForUpload;
import com.melrito.palerp.util.httpdao.HttpConstants;
import com.melrito.palerp.util.httpdao.HttpHandler;
import com.melrito.palerp.util.ui.receiver.NetReceiver;
import com.eltatro.base.util.common.FileHelper;
import com.eltatro.base.util.common.L;
import com.eltatro.base.util.doman.FileModel;
import com.eltatro.base.util.doman.SignModel;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Each instance holds the state of one transfer; progress fields, error text and retry counters
 * carry over across the call and its retries.
 */
public class DownloadThread {
    /**
     * Created by uploadConfig; the upload worker and httpHandler post UPLOAD, UPLOAD_OK,
     * UPLOAD_ERROR and UPLOAD_YUN_STATE here, and it forwards each to callBack.
     */
    public Handler mUploadHandler;
    /**
     * Created by download; the download worker posts its codes here, and the handler relays them
     * to downCallBack and sets isDownStop on the ending codes.
     */
    public Handler mDownLoadHandler;
    /**
     * Message what codes; values 1 to 4 go to mUploadHandler.
     */
    public final int UPLOAD = 1;
    public final int UPLOAD_OK = 2;
    public final int UPLOAD_ERROR = 3;
    public final int UPLOAD_YUN_STATE = 4;

    /**
     * Codes 5 to 10 go to mDownLoadHandler; both handlers have a case for BEGIN_DOWNLOAD.
     */
    public final int DOWNLOAD = 5;
    public final int DOWNLOAD_OK = 6;
    public final int DOWNLOAD_ERROR = 7;
    public final int DOWNLOAD_GETCONECTION = 9;// 开始连接服务器
    public final int BEGIN_DOWNLOAD = 8;
    public final int DOWNLOAD_CANCEL = 10;

    public Context mContext;

    /**
     * Receives replies to the sign and save-to-cloud requests, told apart by msg.arg1.
     */
    public HttpHandler httpHandler;
    /**
     * callBack serves uploads and downCallBack serves downloads, so one instance can hold both.
     */
    public DownLoadThreadCallBack callBack, downCallBack;

    /**
     * Total bytes: the file length for an upload, or Content-Length for a download, which is -1
     * when the server sends none.
     */
    public long count = 0;
    /**
     * Bytes moved so far, written by the worker thread and read by the handler when a progress
     * message arrives.
     */
    public long current = 0;
    /**
     * Set to the download's toPath; ChangeFileTemp and the cancel cleanup build the .temp and
     * final names from it under HttpConstants.sdCard.
     */
    public String filePath = "";
    /**
     * Sent as the softId parameter of every request.
     */
    public String softId = "";

    /**
     * Sets no context and builds no handler, so httpHandler stays null.
     */
    public DownloadThread() {


    }

    /**
     * uploadParamsModel is still null here, so initHandler stores no cookie.
     */
    public DownloadThread(Context context) {
        mContext = context;
        reUploadCnt = 0;
        reDownloadCnt = 0;
        initHandler(context);

    }


    /**
     * uploadParamsModel is assigned before initHandler so initAppUploadParams can store its
     * cookie; the field initializer runs before this body and does not undo it.
     */
    public DownloadThread(Context context, UploadParamsModel upParDataModel) {
        uploadParamsModel = upParDataModel;
        mContext = context;
        reUploadCnt = 0;
        reDownloadCnt = 0;
        initHandler(context);
    }


    public DownloadThread(Context context, String softId) {
        this.softId = softId;
        reUploadCnt = 0;
        reDownloadCnt = 0;
        mContext = context;
        initHandler(context);
    }

    public DownloadThread(Context context, String softId, UploadParamsModel upParDataModel) {
        this.softId = softId;
        reUploadCnt = 0;
        reDownloadCnt = 0;
        mContext = context;
        uploadParamsModel = upParDataModel;
        initHandler(context);
    }

    public File uploadFile;
    /**
     * Set from the save-to-cloud reply: true for an empty response string, false for any other.
     */
    public boolean yunUploadState = true;
    /**
     * Replaced by the server's FileModel, either from the sign reply when the server already holds
     * the file or from the upload response.
     */
    public FileModel fileModel = new FileModel();
    /**
     * Text handed to onFail; it is set just before each error message is posted.
     */
    public String errorMsg = "";
    /**
     * String flag sent as isSecret with both the sign and upload parameters; only the upload
     * overloads that take it change it.
     */
    private String isSecret = "true";
    /**
     * Sent only with the upload parameters, not with the sign request.
     */
    private boolean highQualityImgThumb = false;


    /**
     * Runs only the multipart POST; stopUpload interrupts it.
     */
    public Thread uploadThread;

    public String signStr = "";
    public String fileMd5 = "";

    /**
     * Uploads retry at most once. Downloads retry up to 5 times on a mobile network and once
     * otherwise. Both counters are reset only in the constructors, so they count across every
     * attempt of this instance.
     */
    public int reUploadCnt = 0;// 上传失败的次数1次
    public int reDownloadCnt = 0;// 下载失败的次数5次
    /**
     * Polled by the download loop; set by stopDownload and by the handler on success, error or
     * cancel, and cleared before each retry.
     */
    public boolean isDownStop = false;// 标示该任务是否停止


    /**
     * Copies the app cookie into settings under cookie_oa, but only when a non-empty one was
     * given.
     */
    public void initAppUploadParams() {
        // Reads uploadParamsModel, so the constructors that take it must assign it before calling
        // initHandler.
        if (uploadParamsModel != null && !TextUtils.isEmpty(uploadParamsModel.getAppCookie())) {
            AppStore.putSettingValue(mContext, "cookie_oa", "" + uploadParamsModel.getAppCookie());
        }
    }

    public void initHandler(Context context) {
        initAppUploadParams();
        httpHandler = new HttpHandler(context) {

            @Override
            public void handleMessage(Message msg) {
                try {
                    // A null result is reported as a timeout upload error.
                    String result = getResult(msg);
                    if (result == null) {
                        errorMsg = "服务器连接超时，请重试";
                        mUploadHandler.sendEmptyMessage(UPLOAD_ERROR);
                    } else {
                        // 31：获取文件签名
                        if (msg.arg1 == HttpConstants.YunFileGetFileSign) {
                            L.d("获取文件签名：result》》》" + result);
                            // The reply is parsed as a SignModel from JSON; a parse failure falls
                            // into the catch below and is reported as an upload error.
                            SignModel model = new Gson().fromJson(result, SignModel.class);
                            signStr = model.getSign();
                            L.d("文件上传", "获取签名：" + signStr);
                            // An empty sign ends the upload with an error; a non-empty one lets it
                            // go on.
                            if (TextUtils.isEmpty(signStr)) {
                                errorMsg = "文件上传失败，请重试";
                                mUploadHandler.sendEmptyMessage(UPLOAD_ERROR);
                            } else {
                                // 2、签名通过，调用文件上传接口
                                Map<String, String> params = new HashMap<String, String>();
                                // ********系统参数**********
                                params.put("softId", softId);
                                // ********业务参数**********
                                params.put("fileName", uploadFile.getName());
                                // These upload parameters repeat the sign parameters and add
                                // highQualityImgThumb and the returned sign.
                                params.put("fileLength", "" + uploadFile.length());
                                params.put("fileMd5", fileMd5);
                                params.put("isSecret", isSecret);
                                params.put("highQualityImgThumb", highQualityImgThumb + "");
                                params.put("width", "50");
                                params.put("height", "50");
                                params.put("sign", signStr);
                                // When the reply already carries a FileModel, the file counts as
                                // stored, so success is reported without sending any bytes.
                                if (model.getFileModel() != null) {
                                    fileModel = model.getFileModel();
                                    mUploadHandler.sendEmptyMessage(UPLOAD_OK);
                                } else {
                                    // Otherwise the bytes are posted on a new thread.
                                    uploadFileThread(params);
                                }
                            }

                        } else if (msg.arg1 == HttpConstants.YunFileToYunPan) {
                            // 32：云盘保存结果
                            if (!result.equals("")) {
                                yunUploadState = false;
                            } else {
                                yunUploadState = true;
                            }
                            // Forwarded to onYunUploadState on the handler's thread.
                            mUploadHandler.sendEmptyMessage(UPLOAD_YUN_STATE);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    errorMsg = "文件上传失败，请重试";
                    mUploadHandler.sendEmptyMessage(UPLOAD_ERROR);
                }
            }

        };
    }

    /**
     * 上传之前先 设置监听器
     */
    public Handler upload(String softId, String filePath, DownLoadThreadCallBack callBack) {
        // Returns the handler that drives the callbacks; isSecret and highQualityImgThumb keep
        // their current values.
        uploadConfig(softId, filePath, callBack);
        return mUploadHandler;
    }

    /**
     * isSecret is set before uploadConfig because getFileSign reads it straight away.
     */
    public Handler upload(String isSecret, String softId, String filePath, DownLoadThreadCallBack callBack) {
        this.isSecret = isSecret;
        uploadConfig(softId, filePath, callBack);
        return mUploadHandler;
    }

    public Handler upload(String isSecret, String softId, String filePath, DownLoadThreadCallBack callBack, boolean highQualityImgThumb) {
        this.isSecret = isSecret;
        this.highQualityImgThumb = highQualityImgThumb;
        uploadConfig(softId, filePath, callBack);
        return mUploadHandler;
    }


    public void uploadConfig(String softId, String filePath, DownLoadThreadCallBack callBack) {
        this.softId = softId;
        uploadFile = new File(filePath);
        this.callBack = callBack;
        // Read once here; uploadFile reads the length again for the Range header.
        count = uploadFile.length();// 文件总大小
        // The no-argument Handler binds to the Looper of the thread calling upload, so the
        // callbacks run there and that thread must have a Looper. The handler must exist before
        // the sign request starts, since httpHandler posts to it.
        mUploadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case BEGIN_DOWNLOAD:
                        DownloadThread.this.callBack.onStart(count);
                        break;
                    case UPLOAD:
                        DownloadThread.this.callBack.onLoading(count, current);
                        break;
                    case UPLOAD_OK:
                        DownloadThread.this.callBack.onSuccess(fileModel);
                        break;
                    case UPLOAD_ERROR:
                        DownloadThread.this.callBack.onFail(errorMsg);
                        break;
                    case UPLOAD_YUN_STATE:
                        DownloadThread.this.callBack.onYunUploadState(yunUploadState);
                        break;
                }
            }
        };
        // Checks run in order: SD card, file existence, then zero length. The first check that
        // fails posts its own error and nothing is sent; for example, a file that exists but is
        // empty reaches the count == 0 branch.
        if (!SDCardUtil.checkSDCardState()) {
            errorMsg = "SD卡当前不可用，请检查SD卡后重试";
            mUploadHandler.sendEmptyMessage(UPLOAD_ERROR);
        } else if (uploadFile == null || !uploadFile.exists()) {
            errorMsg = "资源文件不存在";
            mUploadHandler.sendEmptyMessage(UPLOAD_ERROR);
        } else if (count == 0) {
            errorMsg = "文件上传失败(文件大小为0)";
            mUploadHandler.sendEmptyMessage(UPLOAD_ERROR);
        } else {
            // The MD5 is computed on the calling thread, then the sign request starts.
            createFileMd5();
        }

    }


    private void createFileMd5() {
        fileMd5 = FileHelper.getFileMD5(uploadFile);
        L.d("文件上传", "生成Md5：" + fileMd5);
        // 1、调用文件获取签名接口
        getFileSign();
    }


    /**
     * Builds the sign parameters and starts an HttpBaseTaskForUpload tagged YunFileGetFileSign;
     * the reply comes back to httpHandler with that tag in arg1.
     */
    private void getFileSign() {
        // 调用文件获取签名接口
        Map<String, String> params = new HashMap<String, String>();
        // ********系统参数**********
        params.put("softId", softId);
        // ********业务参数**********
        params.put("fileName", uploadFile.getName());
        params.put("fileLength", "" + uploadFile.length());
        params.put("fileMd5", fileMd5);
        params.put("isSecret", isSecret);
        params.put("width", "50");
        params.put("height", "50");

        // url is added only when a UploadParamsModel was given.
        if (null != uploadParamsModel) {
            params.put("url", "" + uploadParamsModel.getAppSignUrl());
        }

        L.d("文件上传", "获取签名：参数--》" + params.toString());

        HttpBaseTaskForUpload task = new HttpBaseTaskForUpload(mContext, "YunFileGetFileSign", httpHandler, params, HttpConstants.YunFileGetFileSign);
        task.start();
    }


    /**
     * 通知云盘将该文件保存到云盘
     */
    private void YunFileToYunPan() {
        // Sends the stored fileModel's key, name, size, type and metadata with an empty
        // folderCode; the reply arrives in httpHandler's YunFileToYunPan branch.
        Map<String, String> params = new HashMap<String, String>();
        // ********系统参数**********
        params.put("softId", softId);
        // ********业务参数**********
        params.put("folderCode", "");// 保存的目录 ID
        params.put("fileKey", fileModel.getFileKey());
        params.put("fileName", fileModel.getName());
        params.put("fileLength", "" + fileModel.getSize());// 文件字节
        params.put("fileType", fileModel.getType());// 文件类型
        params.put("fileExInfo", fileModel.getFileExInfo());// 文件元数据
        if (null != uploadParamsModel) {
            params.put("url", "" + uploadParamsModel.getAppUploadYunUrl());
        }
        L.d("文件上传", "请求云盘保存信息");

        HttpBaseTaskForUpload task = new HttpBaseTaskForUpload(mContext, "YunFileToYunPan", httpHandler, params, HttpConstants.YunFileToYunPan);
        task.start();

    }

    /**
     * Set only by the constructors that take it; read by initAppUploadParams, getFileSign and
     * YunFileToYunPan.
     */
    private UploadParamsModel uploadParamsModel = null;

    /**
     * 文件上传
     *
     * @param params
     */
    public void uploadFileThread(final Map<String, String> params) {
        // Exceptions that escape uploadFile are only logged here.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    uploadFile(params);
                } catch (Exception ex) {
                    L.d("上传文件", ex != null ? ex.getMessage() : ex.toString());
                }
            }
        };
        uploadThread = new Thread(runnable);
        uploadThread.start();
    }

    /**
     * 停止上传该任务
     */
    public void stopUpload() {
        // The interrupt takes effect at the next 2K chunk in uploadFile, which then returns false
        // without posting success or error.
        if (uploadThread != null) {
            uploadThread.interrupt();
        }
    }

    /**
     * 停止下载该任务
     */
    public void stopDownload() {
        // Only sets the flag; the download loop sees it once its current read returns, then
        // deletes the .temp file and posts DOWNLOAD_CANCEL.
        isDownStop = true;
    }

    /**
     * 文件上传
     *
     * @param params
     * @return
     */
    public boolean uploadFile(Map<String, String> params) {
        // Builds a multipart/form-data body by hand: one part per entry in params, then the file
        // as part file1, then the closing boundary. A retry calls this method again, which is why
        // current is reset first.
        L.d(">>>>>>>>>>>>>>>>>>>>>>" + params);
        // 初始化当前进度值
        current = 0;
        // 换行键
        String end = "\r\n";
        // 定界符
        String twoHyphens = "--";
        // 定义边界字符串
        String boundary = UUID.randomUUID().toString();
        L.d("文件上传", "开始上传");
        HttpURLConnection conn = null;
        DataOutputStream ds = null;
        FileInputStream fStream = null;
        try {
            // The base address comes from the palerp.server system property, with a default when
            // it is unset.
            URL url = new URL(System.getProperty("palerp.server", "http://upload.example")+"/Uploader/Upload2");
            L.d("文件上传", "请求地址:" + url.toString());
            // 建立http连接
            conn = (HttpURLConnection) url.openConnection();
            // Chunked streaming sends the body in 128K pieces instead of buffering it whole.
            conn.setChunkedStreamingMode(128 * 1024);// 128K

            // Used for the Range header, e.g. bytes=5000- for a 5000-byte file.
            long startpos = uploadFile.length();
            conn.setReadTimeout(5 * 60 * 1000);
            conn.setConnectTimeout(5 * 60 * 1000);
            // 允许从URL连接中读取数据
            conn.setDoInput(true);

            // 允许向URL连接中发送数据
            conn.setDoOutput(true);

            // 不使用缓存
            conn.setUseCaches(false);
            // 设置用于读取URL连接的方法。它的默认值是 get
            conn.setRequestMethod("POST");
            // Sets a process-wide system property, so it reaches other HTTP connections too.
            System.setProperty("http.keepAlive", "false");
            conn.setRequestProperty("Range", "bytes=" + startpos + "-");

            conn.setRequestProperty("Charset", "UTF-8");
            // The same UUID boundary is used in this header and in the body, where they must
            // match.
            conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // 建立输出流，向指定URL传入参数
            ds = new DataOutputStream(conn.getOutputStream());
            // 添加参数
            StringBuffer sb = new StringBuffer();
            // Each part is --boundary, a Content-Disposition line naming the key, a blank line,
            // the value, then CRLF.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(twoHyphens);
                sb.append(boundary);
                sb.append("\r\n");
                sb.append("Content-Disposition:form-data;name=\"").append(entry.getKey()).append("\"\r\n\r\n");
                sb.append(entry.getValue());
                sb.append(end);
            }
            sb.append(twoHyphens + boundary + end);

            // name是web_server端的参数名称,filename是发送文件名称
            sb.append("Content-Disposition: form-data;name=\"file1\";filename=\"" + uploadFile.getName() + "\"" + end);
            // 接收文件类型
            sb.append("Content-Type: application/octet-stream; charset=UTF-8" + end);
            sb.append(end);
            // getBytes uses the platform default charset for the header text and parameter values.
            ds.write(sb.toString().getBytes());
            // 创建输入流
            fStream = new FileInputStream(uploadFile);
            // 每次写入的大小
            int bufferSize = 1024 * 2;// 2K
            // Progress is counted per read. A 5000-byte file gives reads of 2048, 2048 and 904, so
            // current goes 2048, 4096, 5000, with one UPLOAD message for each read.
            byte[] buffer = new byte[bufferSize];
            int length = -1;
            // 循环写入数据
            while ((length = fStream.read(buffer)) != -1) {
                if (Thread.currentThread().isInterrupted()) {
                    return false;
                }
                // 上传进度增加
                current += length;
                // 输出流写入数据
                ds.write(buffer, 0, length);
                mUploadHandler.sendEmptyMessage(UPLOAD);
            }
            // CRLF ends the file part, and --boundary-- closes the body.
            ds.writeBytes(end);
            ds.writeBytes(twoHyphens + boundary + twoHyphens + end);
            ds.flush();
            fStream.close();
            ds.close(); // 关闭流：请求体写完，之后才读回应
            // 读取传输后的反馈信息
            String responseMessage = conn.getResponseMessage();
            // The code and message are only logged; the body is read next whatever the code is.
            int responseCode = conn.getResponseCode();
            L.d("文件上传", "responseMessage:" + responseMessage);
            L.d("文件上传", "responseCode:" + responseCode);
            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            int ch;
            StringBuffer reback = new StringBuffer();
            while ((ch = br.read()) != -1) {
                reback.append((char) ch);
            }
            // The response JSON becomes the FileModel handed to onSuccess.
            fileModel = new Gson().fromJson(reback.toString(), FileModel.class);
            L.d("result", "附件上传成功-->" + reback);
            mUploadHandler.sendEmptyMessage(UPLOAD_OK);

            br.close();
            conn.disconnect();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            // The first failure retries once, on the same thread, by recursion, and the retry
            // reports its own outcome through the handler. A second failure writes a crash file
            // and posts an error.
            if (reUploadCnt < 1) {
                reUploadCnt++;
                uploadFile(params);
            } else {
                saveCrashInfo2File(ex);
                errorMsg = "附件上传失败，请稍后重试";
                mUploadHandler.sendEmptyMessage(UPLOAD_ERROR);
            }
            return false;
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; this path
            // does not retry.
            errorMsg = "附件上传失败，文件过大";
            e.printStackTrace();
            saveCrashInfo2File(e);
            mUploadHandler.sendEmptyMessage(UPLOAD_ERROR);
            return false;
        } finally {
            // Closing again here covers the paths that leave before the explicit closes.
            closeQuietly(fStream);
            closeQuietly(ds);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Suffix of the in-progress download file; ChangeFileTemp renames it away on success.
     */
    public static final String fileTemp = ".temp";

    /**
     * Swallows close failures so cleanup cannot mask the earlier outcome.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Writes the throwable's message and stack trace to a text file under
     * HttpConstants.sdCard/zht/upderror/ and returns the file name, or returns null if writing
     * throws.
     */
    public static String saveCrashInfo2File(Throwable ex) { // 捕获写文件里去
        StringBuffer errorStrBuffer = new StringBuffer();
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Each cause in the chain is printed again after the main trace.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        errorStrBuffer.append(ex.getMessage() + "\n");
        errorStrBuffer.append(result);
        try {
            // The file name carries the month, day, hour, minute and second.
            SimpleDateFormat sdf = new SimpleDateFormat("MM_dd_HH_mm_ss");
            long timestamp = System.currentTimeMillis();
            String time = sdf.format(new Date());
            String fileName = "error_" + time + ".txt";
            String path = HttpConstants.sdCard + "/zht/upderror/";

            // When external storage is not mounted nothing is written, but the name is still
            // returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir = new File(path);
                if (!dir.exists())
                    dir.mkdirs();
                FileOutputStream fos = new FileOutputStream(path + fileName);
                fos.write(errorStrBuffer.toString().getBytes());
                fos.close();
            }
            return fileName;
        } catch (Exception e) {
            L.d("an error occured while writing file...", e != null ? e.getMessage() : e.toString());
        }
        return null;
    }


    /**
     * Builds the download handler on the calling thread, which must have a Looper. It then either
     * reports an SD card error at once through downCallBack.onFail or hands the transfer to the
     * pool.
     */
    public Handler download(String softId, String filePath, String toPath, DownLoadThreadCallBack callBack) {
        this.softId = softId;
        downCallBack = callBack;

        mDownLoadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case BEGIN_DOWNLOAD:
                        break;
                    case DOWNLOAD:
                        downCallBack.onLoading(count, current);
                        break;
                    case DOWNLOAD_GETCONECTION:
                        downCallBack.onGetConnection();
                        break;
                    case DOWNLOAD_OK:
                        // Renames the .temp file before onSuccess, so the callback sees the
                        // finished file at its final path.
                        isDownStop = true;
                        ChangeFileTemp();
                        downCallBack.onSuccess();
                        break;
                    case DOWNLOAD_ERROR:
                        isDownStop = true;
                        downCallBack.onFail(errorMsg);
                        break;
                    case DOWNLOAD_CANCEL:
                        isDownStop = true;
                        downCallBack.onCancel();
                        break;
                }
            }
        };
        if (!SDCardUtil.checkSDCardState()) {
            errorMsg = "SD卡当前不可用，请检查SD卡后重试";
            mDownLoadHandler.sendEmptyMessage(UPLOAD_ERROR);
            downCallBack.onFail(errorMsg);
        } else {
            downloadFileThread(filePath, toPath);
        }

        return mDownLoadHandler;
    }

    /**
     * Deletes any file already at the final path, then renames the .temp file onto it; exceptions
     * are swallowed and the rename result is not checked.
     */
    private void ChangeFileTemp() {

        try {
            File file = new File(HttpConstants.sdCard + filePath);
            File tempFile = new File(HttpConstants.sdCard + filePath + fileTemp);

            if (file.exists()) {
                file.delete();
            }
            // .temp重命名为标准文件
            tempFile.renameTo(file);
        } catch (Exception e) {
        }
    }

    /**
     * Runs doDownloadTheFile on the shared DownLoadManager pool; any exception that escapes
     * becomes DOWNLOAD_ERROR carrying the exception message.
     */
    public void downloadFileThread(final String filePath, final String toPath) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    doDownloadTheFile(filePath, toPath);
                } catch (Exception ex) {
                    errorMsg = ex != null ? ex.getMessage() : ex.toString();
                    mDownLoadHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                }
            }
        };
        DownLoadManager.getInstance().getDownloadThreadPool().execute(runnable);
    }

    /**
     * 这个是下载的重要代码段。
     * download the file here
     *
     * @param strPath
     * @throws Exception
     */
    private void doDownloadTheFile(String strPath, String toPath) throws Exception {
        // Storing toPath here lets ChangeFileTemp and the cancel branch find the same files.
        filePath = toPath;
        // Only network URLs, as judged by URLUtil, are fetched; any other path fails at once with
        // no retry.
        if (!URLUtil.isNetworkUrl(strPath)) {
            errorMsg = "错误的文件路径，下载文件失败";
            mDownLoadHandler.sendEmptyMessage(DOWNLOAD_ERROR);
            return;
        } else {
            InputStream in = null;
            FileOutputStream out = null;
            try {
                L.d("开始下载附件：" + strPath);
                // Lets the callback show a connecting state before any byte arrives.
                mDownLoadHandler.sendEmptyMessage(DOWNLOAD_GETCONECTION);

                // 1.网络连接.
                URL url = new URL(strPath);
                URLConnection conn = url.openConnection();
                conn.connect();
                in = conn.getInputStream();
                // The throw sends a null stream to the catch below, where the retry rule decides
                // what follows.
                if (in == null) {
                    errorMsg = "服务器数据有误";
                    if (reDownloadCnt >= 1) {
                        mDownLoadHandler.sendEmptyMessage(DOWNLOAD_ERROR);
                    }
                    throw new RuntimeException("stream is null");
                } else {
                    // 2.保存路径.
                    L.d("开始下载附件：" + HttpConstants.sdCard + toPath);
                    // download .temp file,download over the change to toPath
                    File aFile = new File(HttpConstants.sdCard + toPath + fileTemp);

                    if (!aFile.getParentFile().exists()) {
                        aFile.getParentFile().mkdirs();
                        L.d("创建上级目录");
                    }

                    // 3.下载文件.
                    out = new FileOutputStream(aFile);

                    // 4.数据合成.先下载到temp 目录下
                    current = 0;// 初始化下载值
                    // getContentLength returns -1 when the length is unknown, so count can be -1
                    // in progress callbacks.
                    count = conn.getContentLength();// 得到文件总大小
                    byte[] buf = new byte[1024];// 1K
                    int numread;
                    // Makes BEGIN_DOWNLOAD fire only on the first read that returns data.
                    int temp = 0;

                    // Ends on a stop request or on a read of zero or -1 bytes; a DOWNLOAD message
                    // is posted after every read, the last one included.
                    while (!isDownStop) {// 如果不是停止，就继续下载
                        numread = in.read(buf);
                        if (numread > 0) current += numread;
                        // 下载进度增加

                        mDownLoadHandler.sendEmptyMessage(DOWNLOAD);
                        if (numread > 0) {// 网络正常，且数据还没下载完
                            out.write(buf, 0, numread);

                            if (temp == 0) {
                                temp++;
                                mDownLoadHandler.sendEmptyMessage(BEGIN_DOWNLOAD);
                            }
                        } else {// 数据下载完
                            break;
                        }
                    }
                    in.close();
                    // 5.关闭流
                    out.flush();
                    out.close();
                    // A false isDownStop means the loop reached end of stream; true means a stop
                    // was requested.
                    if (!isDownStop) {
                        mDownLoadHandler.sendEmptyMessage(DOWNLOAD_OK);
                    } else {
                        errorMsg = "文件下载已取消";
                        // A cancelled transfer leaves no .temp file behind.
                        File file = new File(HttpConstants.sdCard + filePath + fileTemp);
                        if (file != null && file.exists()) {
                            file.delete();
                        }
                        mDownLoadHandler.sendEmptyMessage(DOWNLOAD_CANCEL);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                closeQuietly(in);
                closeQuietly(out);
                // The retry limit depends on NetReceiver.CURRNETTYPE. On a mobile network
                // reDownloadCnt can reach 5, giving up to six attempts; otherwise one retry gives
                // two attempts. Each retry restarts from byte 0 and overwrites the .temp file.
                if (NetReceiver.CURRNETTYPE == ConnectivityManager.TYPE_MOBILE) {
                    // 手机网络就重连
                    if (reDownloadCnt < 5) {
                        reDownloadCnt++;
                        // Clears the stop flag so the new attempt's loop runs.
                        isDownStop = false;
                        downloadFileThread(strPath, toPath);
                        return;// 有循环
                    }
                } else {
                    // 当前是WIFI等等的，就重连
                    if (reDownloadCnt < 1) {
                        reDownloadCnt++;
                        isDownStop = false;
                        downloadFileThread(strPath, toPath);
                        return;// 有循环
                    }
                }
                // With the retries used up, the stop flag is set and the exception message is
                // reported as DOWNLOAD_ERROR.
                stopDownload();
                errorMsg = ex.getMessage();
                mDownLoadHandler.sendEmptyMessage(DOWNLOAD_ERROR);

            }

        }
    }

}
