package com.melrito.palerp.util.downloads;

/**
 * 文件对应来源SubId
 */
public interface FileSuId {
	//默认值
	static final String DEFAULT = "0";
}
