package com.melrito.palerp.util.ui.imgutil;

/** Allows for controlled image-space animation. */
public interface Animation
{
    /**
     * deltaTimeMs is elapsed milliseconds; implementations scale their per-second rates by it.
     */
    public boolean update(GestureImageView imageView, long deltaTimeMs);
}
