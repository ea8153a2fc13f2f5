/*
 * Runnable that zooms an ImageViewTouchBase linearly from a start scale around a fixed focus
 * point, reposting itself on the view's animation handler until the duration has passed. Each step
 * derives the scale from elapsed time, so a late frame jumps to the right scale instead of
 * lagging.
 */
package garvovo.movies;

/**
 * Zooms the image
 */
final class ZoomAnimation implements Runnable
{
    /**
     * Zoom change per millisecond
     */
    final float zoomSpeed;
    /**
     * startTime
     */
	final long startTime;
    /**
     * Time taken for animation
     */
    final float duration;
    /**
     * X coordinate
     */
    final  float focusX;
    /**
     * Y coordinate
     */
    final float focusY;
    /**
     * Start Zoom
     */
    final  float startZoom;

    /**
     * ImageViewTouchBase object
     */
    final ImageViewTouchBase base;

    ZoomAnimation(ImageViewTouchBase base, float duration,
            long startTime, float startZoom, float zoomSpeed, float focusX,
            float focusY)
    {
        this.base = base;
        this.duration = duration;
        this.startTime = startTime;
        this.startZoom = startZoom;
        this.zoomSpeed = zoomSpeed;
        this.focusX = focusX;
        this.focusY = focusY;
    }

    /**
     * Steps the zoom animation
     */
    @Override
    public final void run() 
    {
        long now = System.currentTimeMillis();
        // Capping elapsed time at the duration makes the last step land on startZoom + zoomSpeed *
        // duration; e.g. start 1, speed 0.002 per ms and duration 500 give 2.
        float currentMs = Math.min(duration, now - startTime);
        float target = startZoom + zoomSpeed * currentMs;
        base.zoomTo(target, focusX, focusY);
        // The step where elapsed time reaches the duration does not repost, ending the animation.
        if (currentMs < duration)
        {
            base.animationHandler.post(this);
        }
    }
}
