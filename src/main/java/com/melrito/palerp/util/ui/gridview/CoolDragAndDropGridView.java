/*
 * A GridView subclass that adds no behavior and has only the layout-inflation constructor, so it
 * acts as a standard grid under its own type.
 */
package com.melrito.palerp.util.ui.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 拖动排序网格的类型（ScrollingStrategy 的参数）。应用中不拖动排序，这里只是普通 GridView
 */
public class CoolDragAndDropGridView extends GridView {

    public CoolDragAndDropGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
