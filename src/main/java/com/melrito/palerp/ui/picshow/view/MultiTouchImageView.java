/*
 * An image view that takes all its pinch-zoom and pan behaviour from PhotoView and only passes its
 * constructors through.
 */
package com.melrito.palerp.ui.picshow.view;

import android.content.Context;
import android.util.AttributeSet;

import com.melrito.palerp.util.ui.imageview.photoview.PhotoView;

/**
 * 多点触控缩放查看的图片
 */
public class MultiTouchImageView extends PhotoView {

    public MultiTouchImageView(Context context) {
        super(context);
    }

    public MultiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
