/*
 * Models one operation record with its time, user name, operation name and detail. getInfo joins
 * these into a single line.
 */
package com.melrito.palerp.util.doman.mallback;

import java.io.Serializable;

public class MalAdminOpRecordModel implements Serializable{

	/**
	 * 拼接操作记录信息
	 */
	public String getInfo()
	{
		// Builds "time user name: detail" by appending the getters' values in that order. A null
		// field appears as the text null, because string concatenation converts it; with every
		// field null, the result is "null null null: null".
		String info = "";
		
		info += this.getOpTime() + " ";
		info += this.getUserName() + " ";
		info += this.getOpName() + ": ";
		info += this.getOpDetail();
		
		return info;
	}
	
	/**
	 * 操作细节
	 */
	public String OpDetail;
	
	public String getOpDetail()
	{
		return OpDetail;
	}
	public void setOpDetail(String opDetail)
	{
		this.OpDetail = opDetail;
	}
	
	/**
	 * 操作名称
	 */
	public String OpName;
	
	public String getOpName()
	{
		return OpName;
	}
	public void setOpName(String opName)
	{
		this.OpName = opName;
	}
	
	/**
	 * 操作时间
	 */
	public String OpTime;
	
	public String getOpTime()
	{
		return OpTime;
	}
	public void setOpTime(String opTime)
	{
		this.OpTime = opTime;
	}
	
	/**
	 * 用户名
	 */
	public String UserName;
	
	public String getUserName()
	{
		return UserName;
	}
	public void setUserName(String userName)
	{
		this.UserName = userName;
	}
	
}
