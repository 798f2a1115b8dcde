package com.melrito.palerp.util.common;

import com.melrito.palerp.util.doman.more.EntMemberInfoModel;

/**
 * 
 * Description : 部门 信息  接口回调
 *
 */
public interface  OnGetEntMemberInfoListener {

	/**
	 *  当请求失败的时候
	 */
	public void onGetInfoError();
	
	/**
	 * 点赞 余量足够
	 */
	public void onMoneyEnough();
	
	/**
	 * 点赞 余量不足
	 */
	public void onMoneyNotEnough();
	
	/**
	 * 当请求成功的时候
	 */
	public void onGetInfoSuccess(EntMemberInfoModel entmodel);

}
