/*
 * Serializable holder for one picture shown in the pager. It carries a remote URL and a
 * small-image URL, a local file path, identifiers and an attached FileModel, all exposed through
 * plain getters and setters.
 */
package com.melrito.palerp.ui.picshow;

import com.melrito.palerp.util.doman.FileModel;

import java.io.Serializable;

public class ShowPicModel implements Serializable {
    private String url;
    /**
     * uuid, fileSuid and fileGroup start as empty strings, while url, smallUrl and FilePath stay
     * null until set.
     */
    private String uuid = "";
    private String smallUrl;
    // Non-empty for a local picture
    private String FilePath;
    private String fileSuid = "";
    private String fileGroup = "";

    public String getFileSuid() {
        return fileSuid;
    }

    public void setFileSuid(String fileSuid) {
        this.fileSuid = fileSuid;
    }

    public String getFileGroup() {
        return fileGroup;
    }

    public void setFileGroup(String fileGroup) {
        this.fileGroup = fileGroup;
    }
    /**
     * Serializing an instance with a non-null fileObject needs FileModel to be Serializable too;
     * otherwise Java serialization throws NotSerializableException.
     */
    private FileModel fileObject;

    public String getSmallUrl() {
        return smallUrl;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setSmallUrl(String smallUrl) {
        this.smallUrl = smallUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {

        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public FileModel getFileObject() {
        return fileObject;
    }

    public void setFileObject(FileModel fileObject) {
        this.fileObject = fileObject;
    }
}
