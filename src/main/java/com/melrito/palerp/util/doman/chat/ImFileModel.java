/*
 * Serializable description of a file attached to a chat message: a type code, a server key and
 * path, a thumbnail path, the image size, a media length, the size as text, an extension, an alias
 * name, a description, an MD5 and a local path. When ImMsgLogModel builds an outgoing voice, image
 * or file message, it fills the type, the local path and the size or length. ImMsgLogModel also
 * converts the fields into FileModels, and initMolde copies another instance field by field.
 */
package com.melrito.palerp.util.doman.chat;

import java.io.Serializable;

public class ImFileModel implements Serializable {

    /**
     * A text code: the builders in ImMsgLogModel set "1" for images, "2" for voice and "4" for
     * files.
     */
    private String FileType;
    private String FileKey;
    private String FilePath;
    private String ThumbnailFilePath;
    private int ImageWidth;
    private int ImageHeight;
    /**
     * A length for voice or video. setVoiceMsg stores the recording's seconds here, and
     * getFileMode copies the value to the video length, voice length and voice time.
     */
    private int VVLength;
    private String FileLength = "";   //图片，视频，文件大小
    private String ExtensionName = "";
    private String AliasFileName = "";
    private String Description = "";
    private String Md5 = "";
    /**
     * Public local path, set by ImMsgLogModel from the path a message was built from; those
     * builders do not set FilePath or FileKey.
     */
    public String locaPath;

    public String getFileType() {
        return FileType;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }

    public String getFileKey() {
        return FileKey;
    }

    public void setFileKey(String fileKey) {
        FileKey = fileKey;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getThumbnailFilePath() {
        return ThumbnailFilePath;
    }

    public void setThumbnailFilePath(String thumbnailFilePath) {
        ThumbnailFilePath = thumbnailFilePath;
    }

    public int getImageWidth() {
        return ImageWidth;
    }

    public void setImageWidth(int imageWidth) {
        ImageWidth = imageWidth;
    }

    public int getImageHeight() {
        return ImageHeight;
    }

    public void setImageHeight(int imageHeight) {
        ImageHeight = imageHeight;
    }

    public int getVVLength() {
        return VVLength;
    }

    public void setVVLength(int vVLength) {
        this.VVLength = vVLength;
    }

    public String getFileLength() {
        return FileLength;
    }

    public void setFileLength(String fileLength) {
        FileLength = fileLength;
    }

    public String getExtensionName() {
        return ExtensionName;
    }

    public void setExtensionName(String extensionName) {
        ExtensionName = extensionName;
    }

    public String getAliasFileName() {
        return AliasFileName;
    }

    public void setAliasFileName(String aliasFileName) {
        AliasFileName = aliasFileName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getMd5() {
        return Md5;
    }

    public void setMd5(String md5) {
        Md5 = md5;
    }

    public String getLocaPath() {
        return locaPath;
    }

    public void setLocaPath(String locaPath) {
        this.locaPath = locaPath;
    }

    /**
     * 赋值
     * @param imFileModel   文件实体
     */
    public void initMolde(ImFileModel imFileModel) {

            // A null source leaves every field unchanged. Otherwise all thirteen fields, including
            // locaPath and Md5, are overwritten with the source's values.
            if (imFileModel != null) {
                this.setAliasFileName(imFileModel.getAliasFileName());
                this.setDescription(imFileModel.getDescription());
                this.setExtensionName(imFileModel.getExtensionName());
                this.setFileKey(imFileModel.getFileKey());
                this.setFileLength(imFileModel.getFileLength());
                this.setFilePath(imFileModel.getFilePath());
                this.setFileType(imFileModel.getFileType());
                this.setImageHeight(imFileModel.getImageHeight());
                this.setImageWidth(imFileModel.getImageWidth());
                this.setLocaPath(imFileModel.getLocaPath());
                this.setMd5(imFileModel.getMd5());
                this.setThumbnailFilePath(imFileModel.getThumbnailFilePath());
                this.setVVLength(imFileModel.getVVLength());
            }

    }
}
