/*
 * String codes for file categories, from image "1" to video "5", shared as interface constants.
 */
package com.melrito.palerp.util.doman.file;

public interface FileType {

    /**
     * 图片
     */
    String TYPE_IMAGE = "1";

    /**
     * 音频
     */
    String TYPE_VOICE = "2";

    /**
     *  文档
     */
    String TYPE_DOC = "3";

    /**
     * 其他附件
     */
    String TYPE_OTHER = "4";

    /**
     * 视频
     */
    String TYPE_VIDEO = "5";

}
