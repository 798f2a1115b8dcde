/*
 * Holds two int counters, MsgCount and ReadDotCount, each read and written through a plain getter
 * and setter with no checks, so zero or negative values are kept as given.
 */
package com.melrito.palerp.util.doman.find;

public class MsgRedDotCountModel {
    private int MsgCount;
    private int ReadDotCount;

    public int getMsgCount(){
        return MsgCount;
    }
    public void setMsgCount(int mMsgCount){
        this.MsgCount = mMsgCount;
    }

    public int getReadDotCount(){
        return ReadDotCount;
    }

    public void setReadDotCount(int mReadDotCount){
        this.ReadDotCount = mReadDotCount;
    }
}
