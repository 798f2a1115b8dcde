/*
 * Serializable command carried by a chat message: a start page and its parameters, both stored as
 * plain text.
 */
package com.melrito.palerp.util.doman.chat;

import java.io.Serializable;

public class MsgCmdModel implements Serializable {

    private String StartPage;
    private String Params;

    public String getStartPage() {
        return StartPage;
    }

    public void setStartPage(String startPage) {
        StartPage = startPage;
    }

    public String getParams() {
        return Params;
    }

    public void setParams(String params) {
        Params = params;
    }
}
