/*
 * Image-loader listener that fades an ImageView in the first time a given URI finishes loading,
 * and shows later loads of the same URI at once. The record of seen URIs is one static,
 * synchronized list shared by every use of this listener.
 */
package com.melrito.palerp.ui.picshow;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片第一次显示时淡入，之后再显示同一地址的图片不再动画。
 */
public class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
    /**
     * Kept for the life of the process, so a URI fades at most once, even across screens.
     */
    static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    private static AnimateFirstDisplayListener listener;

    /**
     * Creates the single shared instance on first use.
     */
    public static ImageLoadingListener getListener() {
        if (listener == null) {
            listener = new AnimateFirstDisplayListener();
        }
        return listener;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // A null bitmap or a non-ImageView target is skipped and not recorded, so a later
        // successful load of that URI still fades.
        if (loadedImage != null && view instanceof ImageView) {
            boolean firstDisplay = !displayedImages.contains(imageUri);
            if (firstDisplay) {
                // Fade lasts 500 ms; the URI is recorded right after, so the next load shows
                // without animation.
                FadeInBitmapDisplayer.animate((ImageView) view, 500);
                displayedImages.add(imageUri);
            }
        }
    }
}
