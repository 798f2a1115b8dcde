package com.melrito.palerp.util.doman.gzhset;

import java.io.Serializable;

/**
 * One order step that can be chosen: its bit, its name and whether it is chosen.
 */
public class DealSetItem implements Serializable {
    public int ItemId;
    public String ShowName;
    public boolean IsChoose;

    public DealSetItem(int itemId, String showName, boolean isChoose) {
        ItemId = itemId;
        ShowName = showName;
        IsChoose = isChoose;
    }

    public int getItemId() {
        return ItemId;
    }

    public String getShowName() {
        return ShowName;
    }

    public boolean isChoose() {
        return IsChoose;
    }

    public void setIsChoose(boolean isChoose) {
        IsChoose = isChoose;
    }
}
