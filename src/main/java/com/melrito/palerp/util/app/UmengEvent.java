/*
 * String event names for four login routes; each value is the lowercase form of its constant's
 * name.
 */
package com.melrito.palerp.util.app;

/**
 * 程序中的常量
 */
public interface UmengEvent {
	
	public static final String COMM_LOGIN="comm_login";//自动登录
	public static final String MSG_LOGIN="msg_login";//验证码登录
	public static final String LOGIN_USERINFO="login_userinfo";//切换账号/首次登录
	public static final String FROM_ZHTLOGIN="from_zhtlogin";//从智慧通登录
}
