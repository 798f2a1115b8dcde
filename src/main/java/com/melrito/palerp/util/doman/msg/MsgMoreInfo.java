/*
 * A push-message body that carries only a hint text.
 */
package com.melrito.palerp.util.doman.msg;

/**
 * 推送消息正文（JSON）中带提示文字的消息，如企业申请通过
 */

public class MsgMoreInfo {
    private String Msg;//提示文字

    public String getMsg() {
        return Msg;
    }
}
