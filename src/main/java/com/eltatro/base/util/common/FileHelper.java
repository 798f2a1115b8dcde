/*
 * Copies files and fingerprints them with MD5 so they can be compared against an expected value.
 * getFileMD5 hashes the whole content of files up to 10 MiB, hashes only the head and tail of
 * larger ones, and then appends the file length. checkFileMD5 and fileIsExitAndIsNotUpdate compare
 * a supplied string with that combined form, while getFileMD5NotFileSize returns the digest alone.
 * Both digest methods turn the raw bytes into lowercase hex through convertHashToString. Errors
 * are printed and swallowed rather than thrown, so callers get null, false or no copy instead of
 * an exception.
 */
package com.eltatro.base.util.common;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileHelper {

    /**
     * 复制文件
     *
     * @param oldPath 旧位置
     * @param newPath 新位置
     */
    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // A missing source is silently ignored, and an existing destination is truncated and
            // overwritten.
            if (oldfile.exists()) {  //文件存在时
                try (InputStream inStream = new FileInputStream(oldPath);
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                byte[] buffer = new byte[1444];
                // Only the byteread bytes actually filled are written, so a final partial buffer
                // is not padded.
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; //字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                inStream.close();//关闭输入流
                fs.close();
                }
            }

        } catch (Exception e) {
            // Any failure, such as a missing target directory or an error partway through, is
            // logged and swallowed, which can leave a partial copy.
            L.d("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * 获得该文件的MD5值+文件大小
     */
    public static String getFileMD5(File file) {
        int maxFileLength = 10 * 1024 * 1024;
        String fileMd5;
        // Only files strictly larger than 10485760 bytes use the sampled digest, so a file of
        // exactly that size is still hashed in full.
        if (file.length() > maxFileLength) {//大于 10M这个值
            //大文件
            fileMd5 = getFileMD5ByLarger10M(file);
        } else {
            fileMd5 = getFileMD5BySmaller10M(file);
        }
        // The result looks like 32 hex digits followed by _2048 for a 2048-byte file; if the
        // digest failed, it becomes null_2048.
        return fileMd5 + "_" + file.length();
    }

    public static boolean checkFileMD5(String filePath, String fileMD5) {
        // An empty or null expected value counts as a match, so callers without a checksum skip
        // verification.
        if (!TextUtils.isEmpty(fileMD5)) {
            File file = new File(filePath);
            String md5 = getFileMD5(file);
            return fileMD5.equals(md5);
        } else {
            return true;
        }
    }

    /**
     * 获得该文件的MD5值
     */
    public static String getFileMD5NotFileSize(File file) {
        int maxFileLength = 10 * 1024 * 1024;
        String fileMd5;
        if (file.length() > maxFileLength) {//大于 10M这个值
            //大文件
            fileMd5 = getFileMD5ByLarger10M(file);
        } else {
            fileMd5 = getFileMD5BySmaller10M(file);
        }
        return fileMd5;
    }

    /**
     * MD5文件是否有更新
     *
     * @param servicesMd5 服务器MD5
     * @param file        本地文件
     * @return true 没有更新 false 有更新
     */
    public static boolean fileIsExitAndIsNotUpdate(String servicesMd5, File file) {
        boolean fileIsUpdate = false;
        L.d("md5", servicesMd5 + ":" + file);
        // A null or missing file, or an empty server value, returns false; the server value must
        // be in the hex_length form from getFileMD5 to ever match.
        if (file != null && file.exists() && !TextUtils.isEmpty(servicesMd5)) {
            String s = getFileMD5(file);
            if (servicesMd5.equals(s)) {
                L.d("md5", file.getName() + ":md5 true");
                fileIsUpdate = true;
            } else {
                L.d("md5", file.getName() + ":md5 false");
            }
        }
        return fileIsUpdate;
    }

    public static String getFileMD5BySmaller10M(File file) {
        String md5String = null;
        String filePath = file.getAbsolutePath();
        InputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            int numRead = 0;
            // The loop runs until read returns -1, and reads of zero bytes are skipped by the
            // numRead check.
            while (numRead != -1) {
                numRead = fis.read(buffer);
                if (numRead > 0) {
                    algorithm.update(buffer, 0, numRead);
                }
            }
            byte[] md5Bytes = algorithm.digest();
            md5String = convertHashToString(md5Bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // This is null when opening or reading the file fails.
        return md5String;
    }

    /**
     * Hashes only the first and last 1 MiB, so edits confined to the middle of the file leave this
     * digest unchanged; only the length suffix added by getFileMD5 reflects size changes.
     */
    public static String getFileMD5ByLarger10M(File file) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        L.d("计算Md5》开始时间》》" + sdf.format(new Date()));
        String md5String = null;
        String filePath = file.getAbsolutePath();
        InputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            byte[] bufferBegin = new byte[1048576];
            byte[] bufferEnd = new byte[1048576];
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            int numReadBegin = fis.read(bufferBegin, 0, bufferBegin.length);
            if (numReadBegin > 0) {
                algorithm.update(bufferBegin);
            }
            // For a 20 MiB file, available reports about 19 MiB after the first read, so about 18
            // MiB is skipped and the next read takes the final 1 MiB.
            int dux = (fis.available() - bufferBegin.length);
            fis.skip(dux);//切换到结尾
            int numReadEnd = fis.read(bufferEnd);
            if (numReadEnd > 0) {
                algorithm.update(bufferEnd, 0, numReadEnd);
            }
            byte[] md5Bytes = algorithm.digest();
            md5String = convertHashToString(md5Bytes);
            L.d("计算Md5》结束时间》》" + sdf.format(new Date()));
            L.d("md5Str>>>" + md5String);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != fis) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return md5String;
    }


    private static String convertHashToString(byte[] md5Bytes) {
        String returnVal = "";
        // Adding 0x100 forces three hex digits and substring(1) keeps the low two, which preserves
        // leading zeros: byte 0x0a gives 266, then "10a", then "0a".
        for (int i = 0; i < md5Bytes.length; i++) {
            // 每个字节转为两位十六进制
            returnVal += Integer.toString((md5Bytes[i] & 0xff) + 0x100, 16).substring(1);
        }
        return returnVal.toLowerCase();
    }
}
