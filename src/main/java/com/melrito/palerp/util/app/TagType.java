/*
 * Two int codes that mark an item as information or as a comment.
 */
package com.melrito.palerp.util.app;

public interface TagType {
    //信息
    public static final int INFO = 0;
    //评论
    public static final int COMMENT = 1;
}
