/*
 * Serializable row for one chat session, holding a title, the latest content, a logo URL, an
 * update time, a source type and ID, a message tag, an unread count, and top and silence flags.
 * Every String field starts as "". Each String getter turns null back into "", so display code can
 * use the values without null checks, even after a setter was given null.
 */
package com.melrito.palerp.util.doman.chat;

import java.io.Serializable;

public class ImChatSessionModel implements Serializable {

    private String Id = "";
    private String Title = "";
    private boolean IsTop;
    private String Content = "";
    private String LogoUrl = "";
    private String UpdatedTime = "";
    private String SourceType = "";
    private String SourceId = "";
    private int MsgTag;
    /**
     * Kept as text and starting at "0". getUnReadCount also maps null to "0", so a cleared count
     * reads as zero rather than "".
     */
    private String UnReadCount = "0";
    /**
     * Unlike the other fields this one is public, so it can be read directly as well as through
     * isIsSilence.
     */
    public boolean IsSilence;




    public String getId() {
        return Id == null ? "" : Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title == null ? "" : Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public boolean isIsTop() {
        return IsTop;
    }

    public void setIsTop(boolean isTop) {
        IsTop = isTop;
    }

    public String getContent() {
        return Content == null ? "" : Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getLogoUrl() {
        return LogoUrl == null ? "" : LogoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        LogoUrl = logoUrl;
    }

    public String getUpdatedTime() {
        return UpdatedTime == null ? "" : UpdatedTime;
    }

    public void setUpdatedTime(String updatedTime) {
        UpdatedTime = updatedTime;
    }

    public String getSourceType() {
        return SourceType == null ? "" : SourceType;
    }

    public void setSourceType(String sourceType) {
        SourceType = sourceType;
    }

    public String getSourceId() {
        return SourceId == null ? "" : SourceId;
    }

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }

    public int getMsgTag() {
        return MsgTag;
    }

    public void setMsgTag(int msgTag) {
        MsgTag = msgTag;
    }

    public String getUnReadCount() {
        return UnReadCount == null ? "0":UnReadCount;
    }

    public void setUnReadCount(String unReadCount) {
        UnReadCount = unReadCount;
    }

    public boolean isIsSilence() {
        return IsSilence;
    }

    public void setIsSilence(boolean isSilence) {
        IsSilence = isSilence;
    }
}
