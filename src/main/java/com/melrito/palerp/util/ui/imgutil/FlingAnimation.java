/*
 * Moves content by a decaying velocity. Each update turns the per-second velocities into a pixel
 * offset for the elapsed time and reports it to the listener. It then shrinks both velocities by
 * factor. The return value stays true only while both speeds exceed threshold; once that fails,
 * the listener also gets onComplete.
 */
package com.melrito.palerp.util.ui.imgutil;

/**
*
*
* 浮动动画
*
*/
public class FlingAnimation implements Animation
{
    /////////////////////////////////////////////////////////////////////////
    // Instance Variables
    /////////////////////////////////////////////////////////////////////////

    // This controls how "slippery" the fling is. Bigger = slower slow down
    private float factor = 0.95f;
    private float threshold = 10;

    private float velocityX;				// pixels / seconds
    private float velocityY;				// pixels / seconds
    private FlingAnimationListener listener;


    @Override
    public boolean update(GestureImageView imageView, long deltaTimeMs)
    {
        // Allows the linear velocity to act
        float deltaX = velocityX * (deltaTimeMs / 1000f);
        float deltaY = velocityY * (deltaTimeMs / 1000f);

        // Gradually slow down these values
        velocityX *= factor;
        velocityY *= factor;

        // Decay is per call, not per second: from 1000 px/s at 0.95 the speed drops below 10 after
        // 90 calls, whatever deltaTimeMs is.
        boolean isComplete = Math.abs(velocityX)>threshold && Math.abs(velocityY)>threshold;

        if(listener != null)
        {
            listener.onMove(deltaX, deltaY);
            if(!isComplete) listener.onComplete();
        }


        return isComplete;
    }

    /////////////////////////////////////////////////////////////////////////
    // Property
    /////////////////////////////////////////////////////////////////////////

    public void setVelocityX(float velocityX)
    {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY)
    {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor)
    {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener)
    {
        this.listener = listener;
    }
}
