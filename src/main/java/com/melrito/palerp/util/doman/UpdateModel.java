/*
 * Version-update details: three read-only texts for the latest version, the minimum allowed
 * version and the change notes; toString lists all three.
 */
package com.melrito.palerp.util.doman;

/**
 * 版本更新信息（检查更新回复，或 "update" 推送消息的正文）
 */
public class UpdateModel {

	private String Version;// 最新版本
	private String MinVersion;// 最低可用版本，低于它须强制升级
	private String Updates;// 升级内容

	public String getVersion() {
		return Version;
	}

	public String getMinVersion() {
		return MinVersion;
	}

	public String getUpdates() {
		return Updates;
	}

	@Override
	public String toString() {
		return "UpdateModel [Version=" + Version + ", MinVersion=" + MinVersion + ", Updates=" + Updates + "]";
	}
}
