/*
 * A vertical LinearLayout whose first child is a PullToRefreshHeader, hidden by negative top
 * padding, and whose second child is the subclass's refreshable view. onInterceptTouchEvent claims
 * a gesture once the child is at its top and the finger has moved down past the touch slop.
 * onTouchEvent then scrolls the whole layout by half the drag and switches the header between its
 * pull and release states around the header's height. On release it either animates to hold the
 * header open and calls the RefreshListener, or animates back to 0. Touches are not intercepted
 * while refreshing, so onRefreshComplete must be called to allow a new pull.
 */
package garvovo.movies;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds a PullToRefreshHeader above a refreshable view. Pulling the view down from its top
 * scrolls the header in; letting go past the header's height refreshes.
 */
public abstract class PullToRefreshBase extends LinearLayout {

    /**
     * State moves PULL to RELEASE and back while dragging. A release in RELEASE moves to
     * REFRESHING, and only onRefreshComplete returns to PULL.
     */
    private static final int PULL_TO_REFRESH = 0;
    private static final int RELEASE_TO_REFRESH = 1;
    private static final int REFRESHING = 2;
    /** The header moves half as far as the finger. */
    private static final float FRICTION = 2.0f;

    final View refreshableView;
    private final PullToRefreshHeader header;
    private final int headerHeight;
    private final int touchSlop;
    private final Handler handler = new Handler();
    /**
     * At most one animator runs, because smoothScrollTo cancels the previous one before posting
     * the next.
     */
    private HeaderScrollAnimator animator;
    private RefreshListener refreshListener;
    private int state = PULL_TO_REFRESH;
    /**
     * True once this layout has claimed the current gesture from its child.
     */
    private boolean pulling;
    /**
     * The Y of ACTION_DOWN, used as the origin for both the slop check and the drag distance.
     */
    private float initialMotionY;

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        Resources res = context.getResources();
        header = new PullToRefreshHeader(context, 1, res.getString(R.string.pull_to_refresh_release_label),
                res.getString(R.string.pull_to_refresh_pull_label), res.getString(R.string.pull_to_refresh_refreshing_label));
        header.showPullState();
        addView(header, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Measured without limits because the layout has no size yet. The height sets both the
        // hiding padding and the release threshold.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        // The header sits above the top edge until it is scrolled in.
        setPadding(0, -headerHeight, 0, 0);
        refreshableView = createRefreshableView(context, attrs);
        // A height of 0 with weight 1 gives the view all the height left below the header.
        addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
    }

    protected abstract View createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view is at its top, so that a pull shows the header. */
    protected abstract boolean isReadyForPull();

    public final void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * A negative y scrolls content down and brings the header in: -headerHeight shows all of it.
     */
    final void setHeaderScroll(int y) {
        scrollTo(0, y);
    }

    /** Ends the refreshing state and scrolls the header away. */
    public final void onRefreshComplete() {
        // Resets the state even when no refresh was running, and animates from the current scroll.
        state = PULL_TO_REFRESH;
        header.showPullState();
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int y) {
        if (animator != null) {
            animator.cancel();
        }
        // Each animator starts from the current scroll, so an interrupted animation continues
        // smoothly.
        animator = new HeaderScrollAnimator(this, handler, getScrollY(), y);
        handler.post(animator);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing, the child gets every touch and no new pull can start.
        if (state == REFRESHING) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialMotionY = event.getY();
            pulling = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && isReadyForPull()
                && event.getY() - initialMotionY > touchSlop) {
            pulling = true;
        }
        // Once this returns true, the child receives ACTION_CANCEL and the rest of the gesture
        // comes to onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: down at y=100, now at 400 gives min(-300, 0) / 2 = -150. With a 120 px
            // header, 150 > 120, so the state moves to RELEASE. Dragging above the start gives 0,
            // so the layout never scrolls the other way.
            int scroll = Math.round(Math.min(initialMotionY - event.getY(), 0) / FRICTION);
            setHeaderScroll(scroll);
            if (state == PULL_TO_REFRESH && -scroll > headerHeight) {
                state = RELEASE_TO_REFRESH;
                header.showReleaseState();
            } else if (state == RELEASE_TO_REFRESH && -scroll <= headerHeight) {
                state = PULL_TO_REFRESH;
                header.showResetState();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            pulling = false;
            if (state == RELEASE_TO_REFRESH) {
                state = REFRESHING;
                header.showRefreshingState();
                // Holds the header fully visible until onRefreshComplete scrolls it away.
                smoothScrollTo(-headerHeight);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            } else {
                smoothScrollTo(0);
            }
        }
        // Consumes every event of a claimed gesture.
        return true;
    }
}
