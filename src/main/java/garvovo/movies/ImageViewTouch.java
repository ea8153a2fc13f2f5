/*
 * Every touch goes to two detectors. TwoFingerGestureDetector turns the ratio of successive finger
 * spans into pinch steps for ImageViewZoomListener, and a GestureDetector hands taps, drags and
 * flings to ImageViewGestureListener. Those listeners can call back into computeDoubleTapScale,
 * zoomToAnimated and flingBy. Those methods post ZoomAnimation or ImageCenterAnimation runnables
 * to the base class's animationHandler, so zoom and glide run as main-thread animation steps. The
 * scaling flag is cleared at each ACTION_DOWN, so every new gesture starts unmarked.
 */
package garvovo.movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A zoomable image view: double tap zooms in and back, a pinch zooms about its focus, a drag
 * pans, a fling glides, a tap clicks and a long press long-clicks.
 */
public class ImageViewTouch extends ImageViewTouchBase {

    /** True from a pinch's first scale until the next gesture starts. */
    boolean scaling;
    /** The zoom that double taps and pinches continue from. */
    float currentScaleFactor = 1f;
    /** 1 after a pinch zoom. */
    int zoomDirection;
    final TwoFingerGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        final ImageViewZoomListener zoomListener = new ImageViewZoomListener(this);
        scaleDetector = new TwoFingerGestureDetector(context, new TwoFingerListenerAdapter() {
            @Override
            public boolean onTwoFingerEvent(TwoFingerGestureDetector detector) {
                // The span ratio is the step for this event. For example, spans of 200 then 220 px
                // give 1.1, a 10% zoom in, and fingers closing give a value below 1.
                return zoomListener.onScale(detector.getCurrentSpan() / detector.getPreviousSpan(),
                        detector.focusX, detector.focusY);
            }
        });
        gestureDetector = new GestureDetector(context, new ImageViewGestureListener(this));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            scaling = false;
        }
        // Both detectors see every event, in this order. Always returning true keeps the view
        // receiving the rest of the gesture.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /** The long click itself is performed by the view; nothing else is done on a long press. */
    static void handleLongPress() {
    }

    /** Doubles the zoom up to the maximum; at the maximum the next double tap goes back to 1. */
    float computeDoubleTapScale(float scale, float maxZoom) {
        // With maxZoom 4, scale 1 gives 2, 2 gives 4, and 3 gives min(6, 4) = 4. At 4 the gap is
        // under 0.01, so the result wraps back to 1.
        return maxZoom - scale < 0.01f ? 1f : Math.min(scale * 2, maxZoom);
    }

    void zoomToAnimated(float scale, float centerX, float centerY, float durationMs) {
        float oldScale = getScale();
        // The animation gets the per-millisecond change in scale. Going from 1 to 3 over 300 ms
        // gives 2/300 per ms.
        animationHandler.post(new ZoomAnimation(this, durationMs, System.currentTimeMillis(), oldScale,
                (scale - oldScale) / durationMs, centerX, centerY));
    }

    /** Glides the image by (dx, dy), then re-centres it. */
    void flingBy(float dx, float dy) {
        animationHandler.post(new ImageCenterAnimation(this, System.currentTimeMillis(), dx, dy));
    }
}
