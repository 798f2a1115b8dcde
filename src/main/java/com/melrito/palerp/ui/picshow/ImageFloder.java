/*
 * Groups image paths under one folder name, keeps the first added path as the cover, and carries a
 * chosen flag for the folder list.
 */
package com.melrito.palerp.ui.picshow;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片所在的文件夹:名称、其中的图片路径和第一张图片(作封面)
 */
public class ImageFloder {
    private String name;
    private String firstImagePath;
    /**
     * Returned as is by getImgPath, so adapters given this list see later additions.
     */
    private List<String> imgPath = new ArrayList<String>();
    private boolean isChoose = false;

    public ImageFloder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public List<String> getImgPath() {
        return imgPath;
    }

    /**
     * 加入一张图片,第一张作为封面
     */
    public void addImgPath(String path) {
        // Only the first addition sets the cover. Adding a, b and c leaves firstImagePath as a;
        // before any addition it is null.
        if (imgPath.size() == 0) {
            firstImagePath = path;
        }
        imgPath.add(path);
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
