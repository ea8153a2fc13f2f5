package garvovo.movies;

import android.graphics.RectF;

/**
 * Image is being centered
 */
final class ImageCenterAnimation implements Runnable
{

    /**
     * View being animated
     */
    final ImageViewTouchBase imageViewTouchBase;
    /**
     * The time when the animation starts
     */
    final long startTime;
    /**
     * Horizontal offset applied so far
     */
    float mDeltaX;
    /**
     * Vertical offset applied so far
     */
    float mDeltaY;
    /**
     * Duration of the animation in milliseconds
     */
    final float mDuration;
    /**
     * Total horizontal offset
     */
    final float mTargetX;
    /**
     * Total vertical offset
     */
    final float mTargetY;

    ImageCenterAnimation(ImageViewTouchBase mViewTouchBase, long currentTime, 
            float mTargetX, float mTargetY)
    {
        this.imageViewTouchBase = mViewTouchBase;
        // This 500 is used as the animation length in milliseconds.
        mDuration = 500f;
        startTime = currentTime;
        this.mTargetX = mTargetX;
        this.mTargetY = mTargetY;
        mDeltaX = 0.0F;
        mDeltaY = 0.0F;
    }

    /**
     * Steps the pan animation and re-centers the image when it ends
     */
    @Override
    public final void run()
    {
        long now = System.currentTimeMillis();
        // Elapsed time is capped at 500 ms, so the last frame lands exactly on the eased end
        // value.
        float currentMs = Math.min(mDuration, now - startTime);
        float newX = Easing.easeOutCubic(currentMs, mTargetX, mDuration);
        float newY = Easing.easeOutCubic(currentMs, mTargetY, mDuration);
        // Pans by the change since the previous frame, so the steps add up to the eased total
        // without overshooting.
        imageViewTouchBase.panImageBy(newX - mDeltaX, newY - mDeltaY);
        mDeltaX = newX;
        mDeltaY = newY;
        // Reposts until 500 ms have passed. After that, any offset still left from center is
        // removed with a single scroll.
        if (currentMs < mDuration)
        {
            imageViewTouchBase.animationHandler.post(this);
        }
        else
        {
            RectF centerRect = imageViewTouchBase.getCenterOffset();
            if (centerRect.left != 0.0 || centerRect.top != 0.0)
            {
                imageViewTouchBase.scrollImageBy(centerRect.left, centerRect.top);
            }
        }
    }
}
