/*
 * An AnimatedOverlay whose show path always goes ahead: canShow returns true, and bindView keeps
 * the inflated admob_banner view and accepts it. The start, resume and pause calls only record a
 * word in state, so a caller can read back which of them came last.
 */
package garvovo.movies;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the AdMob network, whose SDK is not rebuilt here: it shows a placeholder banner
 * (layout admob_banner, a solid bar with the word "Ad") and keeps the lifecycle state it was
 * last given.
 */
final class AdMobNetwork extends AnimatedOverlay {

    /**
     * The view last passed to bindView. It is null until the overlay is first bound.
     */
    View banner;
    /**
     * Null until the first lifecycle call, then "started", "resumed" or "paused".
     */
    String state;

    @Override
    protected final boolean canShow() {
        return true;
    }

    @Override
    protected final boolean bindView(Activity parent, View view) {
        banner = view;
        return true;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.admob_banner;
    }

    @Override
    public final void start(Activity parent) {
        state = "started";
    }

    @Override
    public final void resume(Activity parent) {
        state = "resumed";
    }

    @Override
    public final void pause(Activity parent) {
        state = "paused";
    }
}
