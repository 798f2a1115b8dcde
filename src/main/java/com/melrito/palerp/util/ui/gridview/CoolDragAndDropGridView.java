package com.melrito.palerp.util.ui.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可拖动排序的网格,拖到边缘时的滚动由 ScrollingStrategy 处理
 */
public class CoolDragAndDropGridView extends GridView {

    public CoolDragAndDropGridView(Context context) {
        super(context);
    }

    public CoolDragAndDropGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
