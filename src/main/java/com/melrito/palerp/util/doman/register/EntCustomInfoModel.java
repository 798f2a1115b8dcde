/*
 * Holds one custom panel's settings: a name, a member type id and key/url pairs for three images.
 * The fields are public and also have getters and setters, so they can be written either way.
 * isequls is the only method with logic, comparing all eight values of two instances.
 */
package com.melrito.palerp.util.doman.register;

/***
 * CustomInfo {
 *     DesktopImgKey	string
 * 桌面壁纸访问Key
 * DesktopImgUrl	string
 * 桌面壁纸访问Url
 * IndexImgKey	string
 * 主页背景图访问Key
 * IndexImgUrl	string
 * 主页背景图访问Url
 * LeftCornerImgKey	string
 * 主页左上角图标访问Key
 * LeftCornerImgUrl	string
 * 主页左上角图标访问Url
 * MemberType	int
 * 自定义角色访问类型id
 * Name	string
 * 自定义面板名称
 * }
 */
public class EntCustomInfoModel {
    public String DesktopImgKey;
    public String DesktopImgUrl;
    public int MemberType;
    public String Name;
    public String IndexImgKey;
    public String IndexImgUrl;
    public String LeftCornerImgKey;
    public String LeftCornerImgUrl;

    public String getDesktopImgKey() {
        return DesktopImgKey;
    }

    public void setDesktopImgKey(String desktopImgKey) {
        DesktopImgKey = desktopImgKey;
    }

    public String getDesktopImgUrl() {
        return DesktopImgUrl;
    }

    public void setDesktopImgUrl(String desktopImgUrl) {
        DesktopImgUrl = desktopImgUrl;
    }

    public int getMemberType() {
        return MemberType;
    }

    public void setMemberType(int memberType) {
        MemberType = memberType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIndexImgKey() {
        return IndexImgKey;
    }

    public void setIndexImgKey(String indexImgKey) {
        IndexImgKey = indexImgKey;
    }

    public String getIndexImgUrl() {
        return IndexImgUrl;
    }

    public void setIndexImgUrl(String indexImgUrl) {
        IndexImgUrl = indexImgUrl;
    }

    public String getLeftCornerImgKey() {
        return LeftCornerImgKey;
    }

    public void setLeftCornerImgKey(String leftCornerImgKey) {
        LeftCornerImgKey = leftCornerImgKey;
    }

    public String getLeftCornerImgUrl() {
        return LeftCornerImgUrl;
    }

    public void setLeftCornerImgUrl(String leftCornerImgUrl) {
        LeftCornerImgUrl = leftCornerImgUrl;
    }

    /**
     * Calls equals on this instance's strings, so every string field here must be non-null, or a
     * NullPointerException is thrown; a null on the argument's side only yields false. The model
     * passed in must not be null. The checks run left to right and stop at the first mismatch, so
     * a Name that differs returns false before any image key or url is read.
     */
    public boolean isequls(EntCustomInfoModel model) {
        return Name.equals(model.Name) && MemberType == model.MemberType
                && DesktopImgKey.equals(model.DesktopImgKey) && DesktopImgUrl.equals(model.DesktopImgUrl)
                && IndexImgKey.equals(model.IndexImgKey) && IndexImgUrl.equals(model.IndexImgUrl)
                && LeftCornerImgKey.equals(model.LeftCornerImgKey) && LeftCornerImgUrl.equals(model.LeftCornerImgUrl);
    }
}
