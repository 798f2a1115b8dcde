/*
 * Extends the shared L logger only to add an HTTP tag constant.
 */
package com.melrito.palerp.util.app;

import com.eltatro.base.util.common.L;

public class LUtil extends L {
    /**
     * Public, static and not final, so any caller can reassign it.
     */
    public static String TAGHTTP = "HTTP";
}
