/*
 * Four integer page constants, numbered 0 to 3.
 */
package com.melrito.palerp.ui.main;

public class View_Util {
    public final static int homePage = 0;
    public final static int MsgCenter = 1;
    public final static int Me = 2;
    public final static int Ent = 3;
}
