package com.melrito.palerp.util.doman;

/**
 * 服务器处理结果（响应头 ErpErrMsg 的内容，及错误回复中的 back）：Code 为错误编码，Msg 为提示文字
 */
public class ResultModel {

	private String Code;
	private String Msg;

	public String getCode() {
		return Code;
	}

	public String getMsg() {
		return Msg;
	}
}
