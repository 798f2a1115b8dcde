package com.melrito.palerp.util.downloads;

/**
 * 文件来源
 */
public interface FileGroup {
	// 正式
	public static final String Group_LINE = "正式";
	// 流程文件
	public static final String GROUP_PIPELINE = "流程文件";
}
