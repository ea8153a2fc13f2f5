/*
 * Applies pinch scaling to an ImageViewTouch: multiplies the stored scale by the gesture factor,
 * clamps it between 0.9 and max zoom, zooms around the focus, and stores the result for the next
 * step.
 */
package garvovo.movies;

/**
 * zooming of ImageView
 */
final class ImageViewZoomListener implements ScaleListener
{
    ImageViewZoomListener(ImageViewTouch imageViewTouch)
    {
        imageView = imageViewTouch;
    }

    final ImageViewTouch imageView;

    @Override
    public final boolean onScale(float fScaleFactor, float focusX, float focusY)
    {
        // Sets the flag that keeps the gesture listener's long press from clicking.
        imageView.scaling = true;
        // Example: stored 2.0 times factor 1.1 gives 2.2.
        float fTargetScale = imageView.currentScaleFactor * fScaleFactor;
        fTargetScale = Math.min(imageView.getMaxZoom(),
                Math.max(fTargetScale, 0.9f));
        imageView.zoomTo(fTargetScale, focusX, focusY);
        imageView.currentScaleFactor = Math.min(imageView.getMaxZoom(),
                Math.max(fTargetScale, 0.9f));
        imageView.zoomDirection = 1;
        imageView.invalidate();
        return true;
    }

}
