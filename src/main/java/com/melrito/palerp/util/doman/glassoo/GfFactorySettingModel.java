/*
 * Serializable pair of boolean flags, AcceptBuyerBatchMsg and AcceptBuyerMsg, read through
 * is-prefixed getters. Both are false on a new instance, and each can be set independently.
 */
package com.melrito.palerp.util.doman.glassoo;

import java.io.Serializable;

public class GfFactorySettingModel implements Serializable {
    public boolean AcceptBuyerBatchMsg;
    public boolean AcceptBuyerMsg;

    public boolean isAcceptBuyerBatchMsg() {
        return AcceptBuyerBatchMsg;
    }

    public void setAcceptBuyerBatchMsg(boolean acceptBuyerBatchMsg) {
        AcceptBuyerBatchMsg = acceptBuyerBatchMsg;
    }

    public boolean isAcceptBuyerMsg() {
        return AcceptBuyerMsg;
    }

    public void setAcceptBuyerMsg(boolean acceptBuyerMsg) {
        AcceptBuyerMsg = acceptBuyerMsg;
    }
}
