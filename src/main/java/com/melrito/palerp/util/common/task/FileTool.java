/*
 * Compresses and copies media files described by FileModels entries into cache and storage
 * directories, using PictureCompressHelper instances held in static fields. Each helper is created
 * on the first call of the method that uses it and is then reused by every later caller.
 * pic_compress points each image entry at its compressed copy when that copy looks usable.
 * file_copy sends each entry to a directory chosen by its type code, names the copy by its file
 * key, and also writes a 100x100 thumbnail for images.
 */
package com.melrito.palerp.util.common.task;

import com.melrito.palerp.SysApp;
import com.melrito.palerp.util.app.PictureCompressHelper;
import com.melrito.palerp.util.common.FileUtility;
import com.melrito.palerp.util.doman.FileModels;
import com.melrito.palerp.util.httpdao.HttpConstants;

import java.io.File;
import java.util.List;

public class FileTool {

    /**
     * Default-sized helper used only by pic_compress.
     */
    private static PictureCompressHelper picHelp = null;
    /**
     * These three helpers are fixed at 100x100, fixed at 400x400, and based on the screen size;
     * each belongs to one method.
     */
    private static PictureCompressHelper smallPicHelp = null;
    private static PictureCompressHelper smallPicHelp400 = null;
    private static PictureCompressHelper smallPicHelp800 = null;

    /**
     * 压缩图片
     */
    public static void pic_compress(List<FileModels> fileMode_list) {
        for (FileModels fileModels : fileMode_list) {
            // Only type code "1" (images, which file_copy also thumbnails) is compressed; all
            // other entries are left untouched.
            if ("1".equals(fileModels.getFiletype())) {
                String filepath = fileModels.getFilepath();
                String orignName = FileUtility.getFileCompName(filepath);
                // The output keeps the original file name but sits in the image cache directory,
                // so two sources with the same name map to the same output file.
                String newFileName = HttpConstants.SAVE_IMAGELOAD_CACHE_PATH  + orignName;
                if (picHelp == null)
                    picHelp = new PictureCompressHelper();
                File outfile = new File(newFileName);

                picHelp.compressPic(new File(filepath), outfile);
                // The path is switched only if the output exists and is over 100 bytes; otherwise
                // the entry keeps its original path, so a failed or near-empty compression falls
                // back without notice.
                if (outfile.exists() && outfile.length() > 100) {
                    fileModels.setFilepath(newFileName);
                }
            }
        }
    }

    /**
     * 压缩一个小图 100*100
     *
     * @param src
     * @param desPath
     */
    public static void pic_compress_small(File src, File desPath) {
        if (smallPicHelp == null)
            smallPicHelp = new PictureCompressHelper(100, 100);
        smallPicHelp.compressPic(src, desPath);
    }

    /**
     * 压缩一个中图 400*400
     * @param src
     * @param desPath
     */
    public static void pic_compress_small400(File src, File desPath) {
        if (smallPicHelp400 == null)
            smallPicHelp400 = new PictureCompressHelper(400, 400);
        smallPicHelp400.compressPic(src, desPath);

    }

    /**
     * 压缩一个大图(按屏幕宽高的平均值)
     * @param src
     * @param desPath
     */
    public static void pic_compress_small800(File src, File desPath) {
        if (smallPicHelp800 == null)
            smallPicHelp800 = new PictureCompressHelper((SysApp.getApp().getScreenWith()+SysApp.getApp().getScreenHeight())/2, (SysApp.getApp().getScreenWith()+SysApp.getApp().getScreenHeight())/2);
        smallPicHelp800.compressPic(src, desPath);

    }

    /**
     * copy文件
     */
    public static void file_copy(List<FileModels> fileMode_list){
        for (FileModels fileModels : fileMode_list) {
            if("1".equals(fileModels.getFiletype())){
                // Images are copied into the image cache under their file key, plus a thumbnail
                // named key + "small" made from the source file rather than the copy.
                FileUtility.copyFile(fileModels.getFilepath(), HttpConstants.SAVE_IMAGELOAD_CACHE_PATH + fileModels.getFilekey());
                pic_compress_small(new File(fileModels.getFilepath()),new File(HttpConstants.SAVE_IMAGELOAD_CACHE_PATH + fileModels.getFilekey() + "small"));
            }else if("2".equals(fileModels.getFiletype())){
                FileUtility.copyFile(fileModels.getFilepath(), HttpConstants.SAVE_MIC_PATH_TOSD + fileModels.getFilekey());
            }else if("4".equals(fileModels.getFiletype())){
                FileUtility.copyFile(fileModels.getFilepath(), HttpConstants.SAVE_FIle_PATH_TOSD + fileModels.getFilekey());
            }else if("5".equals(fileModels.getFiletype())){
                FileUtility.copyFile(fileModels.getFilepath(), HttpConstants.SAVE_VIDEO_PATH_TOSD + fileModels.getFilekey());
            }
        }
    }

}
