/*
 * Tracks a two-finger gesture and reports each move to a TwoFingerListener. A second pointer going
 * down starts tracking and copies the event as the baseline. Each ACTION_MOVE computes finger
 * deltas, focus point, elapsed time and pressure against that baseline, and the baseline advances
 * only when the listener returns true, so unaccepted changes accumulate. A pointer up, up or
 * cancel recycles the held events and ends the gesture. Spans are computed on demand from the
 * deltas and cached until the next move.
 */
package garvovo.movies;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Detects motion of two fingers touching the screen.
 */
public final class TwoFingerGestureDetector 
{
    /**
     * Copy of the latest move event, recycled and replaced on each move.
     */
    private MotionEvent prevEvent;
    private float prevDeltaY;
    private float prevDeltaX;
    private float deltaY;
    private float deltaX;
    /**
     * -1 marks a cached span as stale; processMotionEvent sets both to -1 on each move.
     */
    private float cachedPrevSpan;
    private float cachedSpan;
     float prevPressureSum;
     long timeDelta;
     float focusY;
     float focusX;
     boolean inProgress;
     MotionEvent currentEvent;
     float pressureSum;
     /**
     * Scaled edge slop from the view configuration
     */
     float edgeSlop;
     boolean isStarted;
     float prevFocusSpan;
     Context context;
     TwoFingerListener listener;
     float fingerPadX;
     float fingerPadY;

    public TwoFingerGestureDetector(final Context context, final TwoFingerListener listener)
    {
        ViewConfiguration config = ViewConfiguration.get(context);
        this.context = context;
        this.listener = listener;
        // ViewConfiguration scales the edge slop for the screen density.
        edgeSlop = config.getScaledEdgeSlop();
    }

    /**
     * Feeds a touch event: a second finger down starts the gesture, each move while two fingers
     * are down reports the change to the listener, and a finger going up ends it.
     */
    public final boolean onTouchEvent(final MotionEvent motionEvent)
    {
        int action = motionEvent.getActionMasked();
        // Only the change to exactly two pointers starts a gesture; a third finger going down
        // matches no branch and is ignored.
        if (action == MotionEvent.ACTION_POINTER_DOWN && motionEvent.getPointerCount() == 2)
        {
            // Old copies are recycled first; obtain makes a copy the detector owns.
            reset();
            currentEvent = MotionEvent.obtain(motionEvent);
            isStarted = true;
            inProgress = true;
        }
        else if (inProgress && action == MotionEvent.ACTION_MOVE)
        {
            processMotionEvent(motionEvent);
            // A handled change becomes the baseline for the next one.
            if (listener.onTwoFingerEvent(this))
            {
                // The old baseline is recycled before a copy of the accepted move replaces it.
                currentEvent.recycle();
                currentEvent = MotionEvent.obtain(motionEvent);
            }
        }
        else if (action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_UP
                || action == MotionEvent.ACTION_CANCEL)
        {
            reset();
        }
        // Returns true for every event, including ones that match no branch.
        return true;
    }

    public final boolean isInProgress()
    {
        return inProgress;
    }

    static float computeSpanX(final MotionEvent motionEvent)
    {
        float offsetX = motionEvent.getX() - motionEvent.getRawX();
        return offsetX + motionEvent.getX(1);
    }

    static float computeSpanY(final MotionEvent motionEvent)
    {
        float offsetY = motionEvent.getY() - motionEvent.getRawY();
        return offsetY + motionEvent.getY(1);
    }

    final void reset() 
    {
        if (currentEvent != null) 
        {
            currentEvent.recycle();
            currentEvent = null;
        }
        if (prevEvent != null) 
        {
            prevEvent.recycle();
            prevEvent = null;
        }
        isStarted = false;
        inProgress = false;
    }

    public final float getCurrentSpan() 
    {
        if (cachedSpan == -1)
        {
            // Distance between the two fingers; e.g. deltas 30 and 40 give 50.
            float interimValue = (deltaX * deltaX) + (deltaY * deltaY);
            cachedSpan = (float) Math.sqrt(interimValue);
        }
        return cachedSpan;
    }

    public final float getPreviousSpan() 
    {
        if (cachedPrevSpan == -1)
        {
            float interimValue = (prevDeltaX * prevDeltaX) + (prevDeltaY * prevDeltaY);
            cachedPrevSpan = (float) Math.sqrt(interimValue);
        }
        return cachedPrevSpan;
    }
    
    final void processMotionEvent(final MotionEvent motionEvent)
    {
        if (prevEvent != null)
        {
            prevEvent.recycle();
        }
        prevEvent = MotionEvent.obtain(motionEvent);
        cachedSpan = -1;
        cachedPrevSpan = -1;
        prevFocusSpan = -1;

        MotionEvent prev = currentEvent;
        float prevX0 = prev.getX(0);
        float prevY0 = prev.getY(0);
        float prevX1 = prev.getX(1);
        float prevY1 = prev.getY(1);
        float currX0 = motionEvent.getX(0);
        float currY0 = motionEvent.getY(0);
        float currX1 = motionEvent.getX(1);
        float currY1 = motionEvent.getY(1);

        deltaX = (currX1 - currX0);
        deltaY = (currY1 - currY0);
        prevDeltaX = (prevX1 - prevX0);
        prevDeltaY = (prevY1 - prevY0);
        // Focus is the midpoint between the fingers: pointer 0 at (100,200) and pointer 1 at
        // (300,400) give (200,300).
        focusX = currX0 + (deltaX * 0.5f);
        focusY = currY0 + (deltaY * 0.5f);
        // Measured from the baseline, not the previous move, because the baseline advances only
        // when the listener accepts a change.
        timeDelta = motionEvent.getEventTime() - prev.getEventTime();

        pressureSum = motionEvent.getPressure(0) + motionEvent.getPressure(1);
        prevPressureSum = prev.getPressure(0) + prev.getPressure(1);
    }

}
