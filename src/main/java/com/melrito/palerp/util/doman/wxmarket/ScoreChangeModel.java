/*
 * Holds one score change record and renders it as text with a font tag around the change amount.
 */
package com.melrito.palerp.util.doman.wxmarket;

import java.io.Serializable;

public class ScoreChangeModel implements Serializable {

    public String OpUser;
    public String OpDate;
    public String OpContent;
    public boolean IsAdd;
    public String ScoreChange;

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("");
        buffer.append(OpUser);
        buffer.append("于"+OpDate);
        buffer.append(OpContent);
        // IsAdd picks one of two font colors; a null field appends the text null.
        buffer.append("<font color='#"+(IsAdd?"d73232":"1cbe83")+"'>"+ScoreChange+"</font>");
        return buffer.toString();
    }
}
