/*
 * Adds an apply flag and an integer type to the enterprise entry; setType returns this, so it can
 * be chained right after construction.
 */
package com.melrito.palerp.util.doman.register;

public class EntCmnWithApplyModel extends EntCmnModel {
    private boolean IsApply;
    /**
     * Starts at 0 until setType is called.
     */
    private int type = 0;

    public boolean isIsApply() {
        return IsApply;
    }

    public void setIsApply(boolean isApply) {
        IsApply = isApply;
    }

    public int getType() {
        return type;
    }

    public EntCmnWithApplyModel setType(int type) {
        this.type = type;
        return this;
    }
}
