package com.melrito.palerp.util.doman;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Numeric fields are held as Integer but read as String. Null reads as "".
 */
public class FileModel implements Serializable {

	private ID Id;
	private String AliasFileName;
	private String ExtensionName;
	private Integer FileLength;
	private String Description;
	private String Md5;
	private String FileKey;
	private String FilePath;
	private String FileType;
	private Integer VVLength;
	private String UpdatedTime;

	private Integer ImageWidth;
	private Integer ImageHeight;
	private String ThumbnailFilePath;
	/**
	 * This local path is not included in toString().
	 */
	public String locaPath;//本地文件路径
	
	public String getUpdatedTime() {
		return UpdatedTime;
	}

	public void setUpdatedTime(String updatedTime) {
		UpdatedTime = updatedTime;
	}

	/**
	 * @return the id
	 */
	public ID getId() {
		return Id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(ID id) {
		Id = id;
	}

	/**
	 * @return the fileType
	 */
	public String getFileType() {
		return FileType;
	}

	/**
	 * @param fileType
	 *            the fileType to set
	 */
	public void setFileType(String fileType) {
		FileType = fileType;
	}

	/**
	 * @return the fileKey
	 */
	public String getFileKey() {
		return FileKey;
	}

	/**
	 * @param fileKey
	 *            the fileKey to set
	 */
	public void setFileKey(String fileKey) {
		FileKey = fileKey;
	}

	/**
	 * @return the filePath
	 */
	public String getFilePath() {
		return FilePath;
	}

	/**
	 * @param filePath
	 *            the filePath to set
	 */
	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	/**
	 * @return the AliasFileName
	 */
	public String getAliasFileName() {
		return AliasFileName;
	}

	/**
	 * @param aliasFileName
	 *            the aliasFileName to set
	 */
	public void setAliasFileName(String aliasFileName) {
		AliasFileName = aliasFileName;
	}

	/**
	 * @return the ThumbnailFilePath
	 */
	public String getThumbnailFilePath() {
		return ThumbnailFilePath;
	}

	/**
	 * @param thumbnailFilePath
	 *            the thumbnailFilePath to set
	 */
	public void setThumbnailFilePath(String thumbnailFilePath) {
		ThumbnailFilePath = thumbnailFilePath;
	}

	/**
	 * @return the ExtensionName
	 */
	public String getExtensionName() {
		return ExtensionName;
	}

	/**
	 * @param extensionName
	 *            the extensionName to set
	 */
	public void setExtensionName(String extensionName) {
		ExtensionName = extensionName;
	}

	/**
	 * @return the FileLength
	 */
	public String getFileLength() {
		// A null length returns "", not "0", so callers can tell unset from zero.
		return FileLength == null ? "" : "" + FileLength;
	}

	/**
	 * @param fileLength
	 *            the fileLength to set
	 */
	public void setFileLength(String fileLength) {
		// An empty or null value clears the length. A non-numeric value, or one above
		// Integer.MAX_VALUE such as "3000000000", is ignored and the previous length is kept.
		try {
			if (TextUtils.isEmpty(fileLength))
				FileLength = null;
			else
				FileLength = Integer.valueOf(fileLength);
		} catch (Exception e) {
		}
	}

	public void setFileLength(Integer fileLength) {
		FileLength = fileLength;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return Description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		Description = description;
	}

	/**
	 * @return the imageWidth
	 */
	public String getImageWidth() {
		return ImageWidth == null ? "" : "" + ImageWidth;
	}

	/**
	 * @param imageWidth
	 *            the imageWidth to set
	 */
	public void setImageWidth(String imageWidth) {
		// This follows the same rule as setFileLength: empty clears the value, and an unparsable
		// value keeps the old one.
		try {
			if (TextUtils.isEmpty(imageWidth))
				ImageWidth = null;
			else
				ImageWidth = Integer.valueOf(imageWidth);
		} catch (Exception e) {
		}
	}

	public void setImageWidth(Integer imageWidth) {
		ImageWidth = imageWidth;
	}

	/**
	 * @return the imageHeight
	 */
	public String getImageHeight() {
		return ImageHeight == null ? "" : "" + ImageHeight;
	}

	/**
	 * @param imageHeight
	 *            the imageHeight to set
	 */
	public void setImageHeight(String imageHeight) {
		// Same rule as setImageWidth.
		try {
			if (TextUtils.isEmpty(imageHeight))
				ImageHeight = null;
			else
				ImageHeight = Integer.valueOf(imageHeight);
		} catch (Exception e) {
		}
	}

	public void setImageHeight(Integer imageHeight) {
		ImageHeight = imageHeight;
	}

	/**
	 * @return the vVLength
	 */
	public String getVVLength() {
		return VVLength == null ? "" : "" + VVLength;
	}

	/**
	 * @param vVLength
	 *            the vVLength to set
	 */
	public void setVVLength(String vVLength) {
		// Same rule as setFileLength.
		try {
			if (TextUtils.isEmpty(vVLength))
				VVLength = null;
			else
				VVLength = Integer.valueOf(vVLength);
		} catch (Exception e) {
		}
	}

	public void setVVLength(Integer vVLength) {
		VVLength = vVLength;
	}

	/**
	 * @return the md5
	 */
	public String getMd5() {
		return Md5;
	}

	/**
	 * @param md5
	 *            the md5 to set
	 */
	public void setMd5(String md5) {
		Md5 = md5;
	}

	/**
	 * @return the locaPath
	 */
	public String getLocaPath() {
		return locaPath;
	}

	/**
	 * @param locaPath the locaPath to set
	 */
	public void setLocaPath(String locaPath) {
		this.locaPath = locaPath;
	}

	@Override
	public String toString() {
		return "FileModel [Id=" + Id + ", AliasFileName=" + AliasFileName
				+ ", ExtensionName=" + ExtensionName + ", FileLength="
				+ FileLength + ", Description=" + Description + ", Md5=" + Md5
				+ ", FileKey=" + FileKey + ", FilePath=" + FilePath
				+ ", FileType=" + FileType + ", VVLength=" + VVLength
				+ ", ImageWidth=" + ImageWidth + ", ImageHeight="
				+ ImageHeight + ", ThumbnailFilePath=" + ThumbnailFilePath
				+ ", UpdatedTime=" + UpdatedTime + "]";
	}

}
