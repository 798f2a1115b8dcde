/*
 * Serializable record of one download: sizes, status code, network mode, URL, folder, times, file
 * name, key and local path, plus SubId, Group and file id. The static strings name the t_downloads
 * table and its columns; DownLoadManager passes STATUS and DOWNTYPE to AppStore as column names.
 * Most string setters turn null or empty input into "", so values written through them are never
 * null.
 */
package com.melrito.palerp.util.downloads;

import android.text.TextUtils;

import java.io.Serializable;

public class DownloadModel implements Serializable {
	public static String TABLENAME = "t_downloads";// 表名
	public static String ENTUSERID = "entUserId";
	public static String ENTID = "entId";
	public static String TOTALSIZE = "totalsize";
	public static String CURRSIZE = "currsize";
	public static String STATUS = "status";
	public static String URL = "url";
	public static String DIRID = "dirid";// 文件夹id
	public static String DIRNAME = "dirname";// 文件夹名字
	public static String STARTTIME = "starttime";
	public static String ENDTIME = "endtime";// 截至时间
	public static String FILETYPE = "filetype";
	public static String FILENAME = "filename";// 文件名字
	public static String FILEPATH = "filepath";// 文件路径
	/**
	 * Unlike the other strings, speed has no default and stays null until setSpeed runs. It also
	 * has no column-name constant.
	 */
	private String speed;
	public static String FILEKEY = "filekey";// 文件唯一标实
	public static String DOWNTYPE = "downtype";
	public static String SORT = "sort";
	public static String SUBID = "SubId";
	public static String GROUP = "Group";

	/**
	 * Sizes start at 0, as do status and downtype, and 0 is not one of the DownConstansts STATUS_
	 * codes.
	 */
	private long totalsize = 0;
	private long currsize = 0;
	private int status;
	private int downtype;

	/**
	 * These string defaults mean a model built with the no-argument constructor has no null
	 * strings except speed.
	 */
	private String url = "";// 下载地址
	private String dirid = "";// 文件夹id
	private String dirname = "";// 文件夹名字
	private String starttime = "";// 开始下载时间
	private String endtime = "";// 结束下载时间
	private int filetype;
	private String filename = "";// 文件名字
	private String filekey = "";// 文件唯一标实
	private String filepath = "";// 文件路径
	private String smallimageruri = "";
	private String Extensionname = "";
	private String SubId = "";
	private String Group = "";
	private String fileid = "";

	public DownloadModel() {
		super();
	}

	/**
	 * Assigns every argument as given, without the empty-string handling the setters do, so null
	 * arguments stay null. In the parameter list, Group comes before SubId.
	 */
	public DownloadModel(long totalsize, long currsize, int status,
						 int downtype, String url, String dirid, String dirname,
						 String starttime, String endtime, int filetype, String filename,
						 String filekey, String filepath, String smallimageruri,
						 String Extensionname, String Group, String SubId, String fileid) {
		super();
		this.totalsize = totalsize;
		this.currsize = currsize;
		this.status = status;
		this.downtype = downtype;
		this.url = url;
		this.dirid = dirid;
		this.dirname = dirname;
		this.starttime = starttime;
		this.endtime = endtime;
		this.filetype = filetype;
		this.filename = filename;
		this.filekey = filekey;
		this.filepath = filepath;
		this.smallimageruri = smallimageruri;
		this.Extensionname = Extensionname;
		this.Group = Group;
		this.SubId = SubId;
		this.fileid = fileid;

	}

	public String getFileid() {
		return fileid;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public String getSubId() {
		return SubId;
	}

	public void setSubId(String SubId) {
		this.SubId = SubId;
	}

	public String getGroup() {
		return Group;
	}

	public void setGroup(String Group) {
		this.Group = Group;
	}

	public String getSmallimageruri() {
		return smallimageruri;
	}

	public void setSmallimageruri(String smallimageruri) {
		this.smallimageruri = smallimageruri;
	}

	public String getExtensionname() {
		return Extensionname;
	}

	public void setExtensionname(String Extensionname) {
		this.Extensionname = Extensionname;
	}

	public int getDowntype() {
		return downtype;
	}

	public void setDowntype(int downtype) {
		this.downtype = downtype;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		// TextUtils.isEmpty is true for both null and "", so both are stored as "".
		this.filename = TextUtils.isEmpty(filename) ? "" : filename;
	}

	public String getFilekey() {
		return filekey;
	}

	public void setFilekey(String filekey) {
		this.filekey = TextUtils.isEmpty(filekey) ? "" : filekey;
	}

	public long getTotalsize() {
		return totalsize;
	}

	public void setTotalsize(long totalsize) {
		this.totalsize = totalsize;
	}

	public long getCurrsize() {
		return currsize;
	}

	public void setCurrsize(long currsize) {
		this.currsize = currsize;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = TextUtils.isEmpty(url) ? "" : url;
	}

	public String getDirid() {
		return dirid;
	}

	public void setDirid(String dirid) {
		this.dirid = TextUtils.isEmpty(dirid) ? "" : dirid;
	}

	public String getDirname() {
		return dirname;
	}

	public void setDirname(String dirname) {
		this.dirname = TextUtils.isEmpty(dirname) ? "" : dirname;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = TextUtils.isEmpty(starttime) ? "" : starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = TextUtils.isEmpty(endtime) ? "" : endtime;
	}

	public int getFiletype() {
		return filetype;
	}

	public void setFiletype(int filetype) {
		this.filetype = filetype;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = TextUtils.isEmpty(filepath) ? "" : filepath;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

}
