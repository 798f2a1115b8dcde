package com.melrito.palerp.util.doman;

/**
 * 服务器错误回复：{"error": "提示文字", "back": {"Code": ..., "Msg": ...}}
 * （HttpUtil 把响应头 ErpErrMsg 转成这种格式）
 */
public class ErrorModel {

	private String error;// 错误提示
	private ResultModel back;// 错误详情

	public String getError() {
		return error;
	}

	public ResultModel getBack() {
		return back;
	}
}
