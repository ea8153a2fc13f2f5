/*
 * Abstract touch handler with a touch on/off check and a package-visible gesture detector field.
 */
package garvovo.movies;

import android.view.GestureDetector;
import android.view.MotionEvent;

public abstract class TouchHandler {
    public abstract boolean handleTouch(MotionEvent event);
    public abstract boolean isTouchEnabled();

    GestureDetector gestureDetector;

}
