/*
 * Holds one grid cell's child views so a recycled cell reuses them through its tag.
 */
package com.melrito.palerp.util.ui.gridview;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * gridview item实体类
 */
public class BaseViewHolder {
    public ImageView imageView;
    public ImageView imageViewAdd;
    public ImageView imageDelIcon;
    public TextView textView;
    public ImageView imageIsReadIcon;
}
