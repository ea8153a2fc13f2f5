/*
 * Turns gestures on an ImageViewTouch into zoom, fling, pan and click actions. Double tap animates
 * to a scale the view computes, clamped between 0.9 and its max zoom, and stores it in
 * currentScaleFactor, which the pinch listener also multiplies from. Fling and scroll are refused
 * while more than one finger is down or the scale detector is active, and scroll does nothing at
 * scale 1. Long press clicks only when no pinch has set the scaling flag.
 */
package garvovo.movies;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * The implementation of the gesture listener
 */
final class ImageViewGestureListener extends GestureDetector.SimpleOnGestureListener
{
    /**
     * The view this listener acts on
     */
    final ImageViewTouch imageView;

    ImageViewGestureListener(ImageViewTouch imageView)
    {
        this.imageView = imageView;
    }

    /**
     * On double tap handles Image Zoom
     */
    @Override
    public final boolean onDoubleTap(MotionEvent event)
    {
        float fScale = imageView.getScale();
        float fCenterX = event.getX();
        float fCenterY = event.getY();

        float targetZoom = imageView.computeDoubleTapScale(fScale,
                imageView.getMaxZoom());
        // Clamp example: a computed scale of 5 with max zoom 3 becomes 3, and 0.5 becomes 0.9.
        targetZoom = Math.min(imageView.getMaxZoom(),
                Math.max(targetZoom, 0.9f));
        imageView.currentScaleFactor = targetZoom;
        imageView.zoomToAnimated(targetZoom, fCenterX, fCenterY, 200.F);
        imageView.invalidate();
        return super.onDoubleTap(event);
    }

    /**
     * Flings the image with a third of the velocity
     */
    @Override
    public final boolean onFling(MotionEvent eventStart, MotionEvent eventCurrent, 
            float velocityX, float velocityY)
    {
        if (eventCurrent.getPointerCount() > 1 || eventStart.getPointerCount() > 1)
        {
            return false;
        }
        if (imageView.scaleDetector.isInProgress())
        {
            return false;
        }
        // Velocity is divided by three to damp the fling; e.g. 900 px/s becomes 300.
        imageView.flingBy(velocityX / 3, velocityY / 3);
        imageView.invalidate();
        return super.onFling(eventStart, eventCurrent, velocityX, velocityY);
    }

    @Override
    public final void onLongPress(MotionEvent event)
    {
        super.onLongPress(event);
        if (imageView.scaling == false)
        {
            imageView.performLongClick();
            ImageViewTouch.handleLongPress();
        }
    }

    @Override
    public final boolean onScroll(MotionEvent eventStart, MotionEvent eventCurrent, float distanceX, float distanceY)
    {
        if (eventStart == null || eventCurrent == null)
            return false;

        if (eventCurrent.getPointerCount() > 1 || eventStart.getPointerCount() > 1)
            return false;
        if (imageView.scaleDetector.isInProgress())
    		return false;
        
        if (imageView.getScale() == 1f)
            return false;

        // GestureDetector reports distance as previous minus current position, so negating it
        // moves the image with the finger.
        imageView.scrollImageBy(-distanceX, -distanceY);
        imageView.invalidate();
        return super.onScroll(eventStart, eventCurrent, distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event)
    {
        // When a click listener consumes the tap, its result is returned without the default
        // handling.
        boolean isPerformClick = imageView.performClick();
        if (isPerformClick)
        {
            return isPerformClick;
        }
        return super.onSingleTapConfirmed(event); // default behavior
    }
}
