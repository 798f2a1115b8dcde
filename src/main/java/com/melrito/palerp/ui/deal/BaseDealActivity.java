/*
 * Shared base for deal screens, holding a page size and a data view.
 */
package com.melrito.palerp.ui.deal;

import android.view.View;

import com.melrito.palerp.BaseActivity;

public abstract class BaseDealActivity extends BaseActivity {
    public int pageSize = 20;
    public View layout_data;
}
