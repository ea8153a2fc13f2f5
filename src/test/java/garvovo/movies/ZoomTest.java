/*
 * Drives ImageViewTouch with synthetic touch streams and checks the resulting scale and image
 * matrix. A 300×150 bitmap in a 300×300 view fits at scale 1 with a 75 px vertical offset. send
 * builds multi-pointer MotionEvents, and settle advances the main looper alongside real time so
 * animations can finish. doubleTap and fling replay fixed gestures built on send. The tests cover
 * double-tap zoom steps, pinch limits, panning only when zoomed, fling glide and recentring, and
 * clicks that a pinch suppresses.
 */
package garvovo.movies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomTest {

    private ImageViewTouch view;
    private int clicks;
    private int longClicks;

    @Before
    public void setUp() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        view = new ImageViewTouch(activity, null);
        // At fitted scale 1 the bitmap fills the width and is offset (300 − 150) / 2 = 75 px
        // vertically, the MTRANS_Y checked at the end of the first test.
        view.setImageBitmap(Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888));
        view.setOnClickListener(v -> clicks++);
        // The listener increments the count and returns true, since the count is positive after
        // the increment.
        view.setOnLongClickListener(v -> ++longClicks > 0);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(view, new FrameLayout.LayoutParams(300, 300));
        activity.setContentView(frame);
        // settle(0) only idles the looper once, which lets layout and the initial fit run before
        // any test reads the matrix.
        settle(0);
    }

    /** Runs the main looper for about ms of real time, which the animations follow. */
    private void settle(int ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // ms is covered in 20 ms steps, rounding up, so settle(400) sleeps 20 times.
        for (int t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /**
     * xy holds x,y pairs, one pair per pointer, and pointer ids equal their index. Down time is
     * now and event time is now + at, so at is the event's offset within the gesture.
     */
    private void send(int action, long at, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + at, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /**
     * The second tap lands 100 ms after the first, and the 400 ms wait lets the zoom animation
     * complete.
     */
    private void doubleTap(float x, float y) throws InterruptedException {
        send(MotionEvent.ACTION_DOWN, 0, x, y);
        send(MotionEvent.ACTION_UP, 10, x, y);
        send(MotionEvent.ACTION_DOWN, 100, x, y);
        send(MotionEvent.ACTION_UP, 110, x, y);
        settle(400);
    }

    /**
     * Each call returns a fresh array, so a saved "before" snapshot does not change later.
     */
    private float[] matrix() {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void doubleTapZoomsAboutTheTapAndGoesBackAtTheMaximum() throws InterruptedException {
        // The screen tap point is mapped into bitmap coordinates so it can be mapped forward after
        // zooming, showing the tapped spot stays under the finger.
        float[] point = {100, 150};
        Matrix inverse = new Matrix();
        view.getImageMatrix().invert(inverse);
        inverse.mapPoints(point);
        send(MotionEvent.ACTION_DOWN, 0, 100, 150);
        send(MotionEvent.ACTION_UP, 10, 100, 150);
        send(MotionEvent.ACTION_DOWN, 100, 100, 150);
        // The zoom is triggered on the second down but only animates once the looper runs.
        assertEquals(1f, view.getScale(), 0.001f);
        settle(400);
        assertEquals(2f, view.getScale(), 0.001f);
        view.getImageMatrix().mapPoints(point);
        assertEquals(100f, point[0], 0.5f);
        assertEquals(150f, point[1], 0.5f);
        send(MotionEvent.ACTION_UP, 110, 100, 150);
        // Zooming ×2 about x 100 gives tx = 100 − 2·100 = −100, and the 200 px leftward drag
        // brings it to −300. That is the leftmost position, since the image is now 600 px wide in
        // a 300 px view.
        send(MotionEvent.ACTION_DOWN, 0, 250, 100);
        send(MotionEvent.ACTION_MOVE, 500, 150, 100);
        send(MotionEvent.ACTION_MOVE, 510, 50, 100);
        send(MotionEvent.ACTION_UP, 1000, 50, 100);
        settle(400);
        assertEquals(-300f, matrix()[Matrix.MTRANS_X], 0.5f);
        // From scale 2 a double tap goes to 4, and from 4 it resets to the fitted scale with
        // offsets 0 and 75.
        doubleTap(100, 150);
        assertEquals(4f, view.getScale(), 0.001f);
        doubleTap(100, 150);
        assertEquals(1f, view.getScale(), 0.001f);
        assertEquals(0f, matrix()[Matrix.MTRANS_X], 0.5f);
        assertEquals(75f, matrix()[Matrix.MTRANS_Y], 0.5f);
    }

    @Test
    public void pinchZoomsAboutItsFocusWithinLimits() {
        send(MotionEvent.ACTION_DOWN, 0, 100, 150);
        // The pointer index 1 is packed into the action bits to mark the second finger going down.
        send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 100, 150, 200, 150);
        // The span grows from 100 to 200 about focus x 150, so the scale becomes 2 and tx = 150 −
        // 2·150 = −150.
        send(MotionEvent.ACTION_MOVE, 20, 50, 150, 250, 150);
        assertEquals(2f, view.getScale(), 0.001f);
        assertEquals(150f - 2 * 150f, matrix()[Matrix.MTRANS_X], 0.5f);
        // Shrinking the span to 2 px is clamped at a minimum scale of 0.9.
        send(MotionEvent.ACTION_MOVE, 30, 149, 150, 151, 150);
        assertEquals(0.9f, view.getScale(), 0.001f);
        // A 300 px span is far past the limit, so the scale is clamped to getMaxZoom().
        send(MotionEvent.ACTION_MOVE, 40, 0, 150, 300, 150);
        assertEquals(view.getMaxZoom(), view.getScale(), 0.001f);
    }

    @Test
    public void dragPansOnlyAZoomedImage() throws InterruptedException {
        float[] before = matrix();
        send(MotionEvent.ACTION_DOWN, 0, 100, 100);
        // At fitted scale a 40 px drag must leave the translation unchanged.
        send(MotionEvent.ACTION_MOVE, 10, 140, 100);
        send(MotionEvent.ACTION_UP, 20, 140, 100);
        assertEquals(before[Matrix.MTRANS_X], matrix()[Matrix.MTRANS_X], 0.001f);

        doubleTap(150, 150);
        before = matrix();
        send(MotionEvent.ACTION_DOWN, 0, 100, 100);
        send(MotionEvent.ACTION_MOVE, 500, 120, 100);
        send(MotionEvent.ACTION_MOVE, 510, 160, 110);
        send(MotionEvent.ACTION_UP, 1000, 160, 110);
        // Once zoomed, the total drag of 60 px right and 10 px down moves the translation one to
        // one.
        assertEquals(before[Matrix.MTRANS_X] + 60, matrix()[Matrix.MTRANS_X], 0.5f);
        assertEquals(before[Matrix.MTRANS_Y] + 10, matrix()[Matrix.MTRANS_Y], 0.5f);
    }

    /**
     * Moves 10 px every 10 ms, about 1000 px/s, over a 30 px drag.
     */
    private void fling() {
        send(MotionEvent.ACTION_DOWN, 0, 100, 150);
        send(MotionEvent.ACTION_MOVE, 10, 110, 150);
        send(MotionEvent.ACTION_MOVE, 20, 120, 150);
        send(MotionEvent.ACTION_UP, 30, 130, 150);
    }

    @Test
    public void flingGlidesByAThirdOfItsVelocityAndRecentres() throws InterruptedException {
        float[] fitted = matrix();
        // At fitted scale the fling must end back at the fitted offsets.
        fling();
        settle(700);
        assertEquals(fitted[Matrix.MTRANS_X], matrix()[Matrix.MTRANS_X], 0.5f);
        assertEquals(fitted[Matrix.MTRANS_Y], matrix()[Matrix.MTRANS_Y], 0.5f);

        // Two double taps take the scale from 1 to 4, so there is room to glide.
        doubleTap(150, 150);
        doubleTap(150, 150);
        float before = matrix()[Matrix.MTRANS_X];
        fling();
        settle(700);
        // 30 px dragged, then 1000 px/s / 3 glided.
        assertEquals(before + 30 + 333, matrix()[Matrix.MTRANS_X], 15f);
    }

    @Test
    public void tapClicksAndLongPressLongClicksButNotInAPinch() {
        send(MotionEvent.ACTION_DOWN, 0, 100, 100);
        send(MotionEvent.ACTION_UP, 10, 100, 100);
        // The click is asserted only after the looper has advanced 500 ms past the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, clicks);

        send(MotionEvent.ACTION_DOWN, 0, 100, 100);
        // Holding the finger down for 1 s must fire the long click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        send(MotionEvent.ACTION_UP, 1000, 100, 100);
        assertEquals(1, longClicks);

        send(MotionEvent.ACTION_DOWN, 0, 100, 150);
        send(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 100, 150, 200, 150);
        send(MotionEvent.ACTION_MOVE, 20, 50, 150, 250, 150);
        // The same hold during a pinch must not add a second long click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, longClicks);
    }
}
