/*
 * Robolectric tests of PullToRefreshListView's touch handling: pulling past the header height, the
 * header labels, the refresh callback, scrolling back after a release or after completion, a list
 * already scrolled down, and the empty view. setUp gives each test a fresh 50-row list and counts
 * refresh callbacks. Touches are dispatched synthetically at x 100 and only y varies.
 */
package garvovo.movies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    private Activity activity;
    private PullToRefreshListView list;
    private ArrayAdapter<String> adapter;
    private int refreshes;

    @Before
    public void setUp() throws InterruptedException {
        activity = Robolectric.setupActivity(Activity.class);
        list = new PullToRefreshListView(activity, null);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<>(Collections.nCopies(50, "row")));
        list.getListView().setAdapter(adapter);
        list.setOnRefreshListener(() -> refreshes++);
        activity.setContentView(list);
        // Lays out the list before any touch, so the header height and scroll position are real.
        idle(0);
    }

    /** Runs the main looper for about ms of real time, which the header's animation follows. */
    private void idle(int ms) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        // Steps of 20 ms, each slept in real time and then run on the looper; with ms 0 only the
        // first idle runs.
        for (int t = 0; t < ms; t += 20) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private void send(int action, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, and metaState is 0.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, y, 0));
    }

    /** Drags the finger down from y 10 to toY, lifting it when release is set. */
    private void drag(float toY, boolean release) {
        send(MotionEvent.ACTION_DOWN, 10);
        // The move to 30 comes before the final position, so each drag has more than one move
        // step.
        send(MotionEvent.ACTION_MOVE, 30);
        send(MotionEvent.ACTION_MOVE, toY);
        if (release) {
            send(MotionEvent.ACTION_UP, toY);
        }
    }

    private String label() {
        return ((TextView) list.findViewById(R.id.pull_to_refresh_text)).getText().toString();
    }

    private int headerHeight() {
        return ((View) list.findViewById(R.id.pull_to_refresh_text).getParent()).getHeight();
    }

    @Test
    public void pullShowsPullThenReleaseLabel() {
        drag(40, false);
        assertEquals("Pull to refresh", label());
        // Going from 10 to 40 is 30 px of finger travel, and the list scrolls up by 15, half of
        // it; the next move is sized from this ratio.
        assertEquals(-15, list.getScrollY());
        // 2 × header height + 4 px of travel gives a pull of header height + 2, just past the
        // header, which switches the label.
        send(MotionEvent.ACTION_MOVE, 10 + 2 * headerHeight() + 4);
        assertEquals("Release to refresh", label());
    }

    @Test
    public void releasePastHeaderRefreshesUntilComplete() throws InterruptedException {
        // 40 px beyond twice the header height is a pull of header height + 20, past the threshold
        // at release.
        drag(10 + 2 * headerHeight() + 40, true);
        assertEquals("Refreshing", label());
        assertEquals(View.VISIBLE, list.findViewById(R.id.pull_to_refresh_progress).getVisibility());
        // Exactly one callback, from the release; the later pull must not fire another.
        assertEquals(1, refreshes);
        idle(500);
        // While refreshing, the header settles fully in view at minus its height.
        assertEquals(-headerHeight(), list.getScrollY());

        list.onRefreshComplete();
        idle(500);
        // After onRefreshComplete the list scrolls back to 0 and a new pull shows the pull label
        // again.
        assertEquals(0, list.getScrollY());
        drag(40, false);
        assertEquals("Pull to refresh", label());
        assertEquals(1, refreshes);
    }

    @Test
    public void releaseBeforeHeaderScrollsBack() throws InterruptedException {
        // 30 px of travel is only a 15 px pull, under the header height, so the release scrolls
        // back without refreshing.
        drag(40, true);
        idle(500);
        assertEquals(0, list.getScrollY());
        assertEquals(0, refreshes);
    }

    @Test
    public void scrolledListScrollsInsteadOfPulling() throws InterruptedException {
        // With row 20 at the top the list is not at its start, so a downward drag scrolls the list
        // instead of pulling.
        list.getListView().setSelection(20);
        idle(0);
        drag(200, true);
        assertEquals(0, list.getScrollY());
        // Rows above 20 came into view, so the list itself took the drag.
        assertTrue(list.getListView().getFirstVisiblePosition() < 20);
    }

    @Test
    public void emptyViewShowsWhileAdapterIsEmpty() {
        adapter.clear();
        TextView empty = new TextView(activity);
        // Set through the wrapper, the empty view shows and the inner list hides while the adapter
        // is empty.
        list.setEmptyView(empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(View.GONE, list.getListView().getVisibility());
        TextView other = new TextView(activity);
        // Setting an empty view on the inner ListView directly works too, and the next add swaps
        // visibility back.
        list.getListView().setEmptyView(other);
        assertEquals(View.VISIBLE, other.getVisibility());
        adapter.add("row");
        assertEquals(View.GONE, other.getVisibility());
        assertEquals(View.VISIBLE, list.getListView().getVisibility());
    }
}
